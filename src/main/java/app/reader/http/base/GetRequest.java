/*
 * A base for GET requests: build() fills the params through commit() and appends them to the url
 * as a query string.
 */
package app.reader.http.base;

import app.http2.callback.NetCallback;

/**
 * A request sent as GET. HttpDispatcher sends a GET's url as it stands without calling commit(),
 * so each subclass calls build() as the last step of its constructor: it puts the params into the
 * url's query.
 */
public abstract class GetRequest<T> extends LoginRequest2<T> {

    public GetRequest(NetCallback callback) {
        super(callback);
        this.httptype = GET;
    }

    public void build() {
        commit();
        String query = requestParams.toString();
        if (query.length() > 0) {
            // Uses & when the url already has a query, so a?x=1 becomes a?x=1&novelid=7.
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
    }
}
