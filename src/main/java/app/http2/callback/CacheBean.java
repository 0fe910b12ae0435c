package app.http2.callback;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * Builds the bean a request's listener gets from the server's answer; BeanHolder holds the one in
 * use. isError is true for a transport failure or a status other than 200.
 */
public interface CacheBean {

	<T extends Wf_BaseBean> T buildBean(Class<T> cls, boolean needCache, String url, String content, boolean isError);
}
