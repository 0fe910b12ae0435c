/*
 * Runs a Wf_ClientBean request and answers its listener with a bean built by
 * BeanHolder.getBean().buildBean, whether the data came from the network, the disk cache or
 * nowhere. executeRequest first refuses to send anything while a system HTTP proxy is configured.
 * It then routes by httptype to get or post, which pass the URL to HttpExecutor and turn its two
 * callbacks into beans. The last buildBean argument is true on the failure paths (the e callback,
 * a non-200 status or a proxy present) and false for status 200 and for cache reads. GET results
 * can be cached on disk and carry a request id taken from the URL's hash code; POST results do
 * neither.
 */
package app.http2;

import android.os.Build;
import android.text.TextUtils;

import app.holder.BeanHolder;
import app.http2.callback.NetCallback;
import app.context.AppContext;
import app.reader.res.StringRes;
import app.util.ToastUtil;

import h.k.a.a.c;
import h.k.a.a.d;

import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.bean.Wf_ClientBean;

public class HttpDispatcher {
    public static boolean isProxyEnabled() {
        String proxyHost;
        int proxyPort;

        // From API 14 the proxy comes from the http.proxyHost and http.proxyPort system
        // properties, and a missing port becomes -1; older releases ask android.net.Proxy instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            proxyHost = System.getProperty("http.proxyHost"); //$NON-NLS-1$
            String port = System.getProperty("http.proxyPort"); //$NON-NLS-1$
            proxyPort = Integer.parseInt((port != null) ? port : "-1"); //$NON-NLS-1$
        } else {
            proxyHost = android.net.Proxy.getHost(AppContext.getContext());
            proxyPort = android.net.Proxy.getPort(AppContext.getContext());
        }

        if (TextUtils.isEmpty(proxyHost) || proxyPort == -1) {
            return false;
        } else {
            return true;
        }
    } // isProxyEnabled

    public static <T extends Wf_BaseBean> void executeRequest(Wf_ClientBean<T> clientEntity) {
        // With a proxy set, no request is sent: the user sees the net_error toast and the listener
        // gets a bean built from null content with the last flag true.
        if (isProxyEnabled()) {
            ToastUtil.showToast(AppContext.getContext().getString(StringRes.net_error));
            T returnValue = BeanHolder.getBean().buildBean(clientEntity.cls, clientEntity.needCache, clientEntity.url, null, true);
            clientEntity.linstener.onResult(returnValue);
            return;
        }

        // Types other than 2 and 1 match no case, so nothing is sent and the listener is never
        // called.
        switch (clientEntity.httptype) {
            case 2: // GET
                get(clientEntity.url, clientEntity.linstener, clientEntity.cls, clientEntity.needCache);
                h.j.a.d.b.e("requstResult=====>" + clientEntity.url + "?" + clientEntity.requestParams);
                break;
            case 1: // POST
                // POST needs parameters, and commit() runs on the client bean before post sends
                // them.
                if (clientEntity.requestParams == null) {
                    throw new NullPointerException("Nt_ClientBean requestParams is null");
                }
                clientEntity.commit();
                post(clientEntity.url, clientEntity.requestParams, clientEntity.linstener, clientEntity.cls, clientEntity.needCache);
                h.j.a.d.b.e("requstResult=====>" + clientEntity.url + "?" + clientEntity.requestParams);
                break;
        }
    }

    /**
     * GET request, answered from the disk cache when allowed
     *
     * @param url
     * @param listener
     */
    public static <T extends Wf_BaseBean> void get(final String url, final NetCallback listener, final Class<T> cls, final boolean needCache) {
        d params = new d();
        // When caching is requested and shouldUseNetwork is true, the cached text is used without
        // a network call. An absent file gives an empty string, and this bean gets no request id.
        if (needCache && DiskCache.shouldUseNetwork(url)) {
            String cacheString = DiskCache.readCache(url);
            T returnValue = BeanHolder.getBean().buildBean(cls, false, url, cacheString, false);
            listener.onResult(returnValue);
        } else {
            HttpExecutor.get(url, params, new c() {
                @Override
                public void e(Throwable t, String strMsg) {
                    T returnValue = BeanHolder.getBean().buildBean(cls, needCache, url, strMsg, true);
                    returnValue.setWf_request_id(url.hashCode());
                    listener.onResult(returnValue);
                }

                @Override
                public void h(int statusCode, String content) {
                    h.j.a.d.b.e("get=====>" + content);

                    T returnValue;
                    if (statusCode == 200) {
                        returnValue = BeanHolder.getBean().buildBean(cls, needCache, url, content, false);
                        // cache successful responses
                        if (returnValue.isSucess()) {
                            if (needCache) {
                                DiskCache.writeCache(url, content);
                            }
                        }
                    } else {
                        returnValue = BeanHolder.getBean().buildBean(cls, needCache, url, content, true);
                    }
                    // The id is url.hashCode(), so repeated GETs to the same URL share an id.
                    returnValue.setWf_request_id(url.hashCode());
                    listener.onResult(returnValue);
                }
            });
        }
    }

    /**
     * POST request
     *
     * @param url
     * @param params
     * @param listener
     */
    public static <T extends Wf_BaseBean> void post(final String url, d params, final NetCallback listener, final Class<T> cls, final boolean needCache) {
        HttpExecutor.post(url, params, new c() {
            @Override
            public void e(Throwable t, String strMsg) {
                T returnValue = BeanHolder.getBean().buildBean(cls, needCache, url, strMsg, true);
                listener.onResult(returnValue);
            }

            @Override
            public void h(int statusCode, String content) {
                h.j.a.d.b.e("post=====>" + content);
                T returnValue;
                if (statusCode == 200) {
                    returnValue = BeanHolder.getBean().buildBean(cls, needCache, url, content, false);
                } else {
                    returnValue = BeanHolder.getBean().buildBean(cls, needCache, url, content, true);
                }
                listener.onResult(returnValue);
            }
        });
    }
}
