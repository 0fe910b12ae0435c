/*
 * A single-method callback through which a request's result bean, whether a success or an
 * ErrorBean, reaches the caller.
 */
package app.http2.callback;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/** Receives the bean a request was answered with (HttpDispatcher calls it on the main thread). */
public interface NetCallback {
    void onResult(Wf_BaseBean bean);
}
