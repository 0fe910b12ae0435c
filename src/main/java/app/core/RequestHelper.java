/*
 * Fires a GenericRequest with the given store id, user id and page size plus a fixed 1. Its
 * callback reads isSucess and discards it, so callers get no result.
 */
package app.core;

import app.http2.HttpDispatcher;
import app.net.request.GenericRequest;
import app.http2.callback.NetCallback;
import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * HTTP request helper
 * Simple utility for executing generic HTTP requests
 */
public class RequestHelper {

    public static void sendRequest(String storeid, String userid, String pagesize) {
        HttpDispatcher.executeRequest(new GenericRequest(storeid, userid, pagesize, 1, new NetCallback() {
            @Override
            public void onResult(Wf_BaseBean bean) {
                bean.isSucess();
            }
        }));
    }
}
