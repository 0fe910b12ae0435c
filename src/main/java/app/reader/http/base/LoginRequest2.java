/*
 * Every request subclass fills in two hooks, putParams and getUrl. commit() runs both and copies
 * the params into requestParams, so the subclass fields must be set before commit() runs.
 */
package app.reader.http.base;

import app.context.AppContext;
import app.http2.callback.NetCallback;

import h.k.a.a.d;

import org.mivalor.comment.net.bean.Wf_ClientBean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the app's requests, sent as POST. Subclasses set their fields after super(), so the
 * params (putParams) and the url (getUrl) are read in commit(), which HttpDispatcher calls
 * before sending.
 */
public abstract class LoginRequest2<T> extends Wf_ClientBean<T> {

    public LoginRequest2(NetCallback callback) {
        super(callback);
        this.httptype = POST;
        this.requestParams = new d();
    }

    public abstract void putParams(Map<String, String> params);

    public abstract String getUrl();

    public String getVersion() {
        return AppContext.getVersionName(AppContext.getContext());
    }

    @Override
    public void commit() {
        // A LinkedHashMap keeps the order in which putParams adds entries, so the params reach
        // requestParams in that order.
        Map<String, String> params = new LinkedHashMap<String, String>();
        putParams(params);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            requestParams.put(entry.getKey(), entry.getValue());
        }
        // The url is read here rather than in the constructor because subclass fields are still
        // null while super() runs.
        url = getUrl();
    }
}
