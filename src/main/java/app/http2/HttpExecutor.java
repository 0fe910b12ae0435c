/*
 * Sends GET and POST calls through one shared instance of a, created lazily on first use. Each URL
 * passes through normalizeUrl, which returns it unchanged.
 */
package app.http2;

import app.bookshop.DebugLog;

import h.k.a.a.a;
import h.k.a.a.c;
import h.k.a.a.d;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Http core class
 */
public class HttpExecutor {

    public static a client;

    public static void get(final String url, d params, c responseHandler) {
        DebugLog.log("", url);
        a client = getClient();
        client.d(normalizeUrl(url), params, responseHandler);
    }

    public static a getClient() {
        // The pool keeps 3 core threads and grows toward 10 only after 10 tasks are already
        // queued; idle extra threads exit after 5 seconds. When all 10 threads are busy and the
        // queue is full, the oldest queued task is dropped to admit the new one.
        if (client == null) {
            client = new a();

            // bounded thread pool for the http client
            client.l(new ThreadPoolExecutor(
                    3, // core thread
                    10, // max thread
                    5L, TimeUnit.SECONDS, // live time for idle thread
                    new ArrayBlockingQueue<Runnable>(10), // thread queue
                    new ThreadPoolExecutor.DiscardOldestPolicy() // handler
            ));

            // allow circular redirects
            client.e().getParams().setParameter("http.protocol.allow-circular-redirects", true);
            client.m(60000);
        }
        return client;
    }

    public static String normalizeUrl(String url) {
        return url;
    }

    public static void post(final String urlNoNetwork, final d params, final c responseHandler) {
        a client = getClient();
        client.j(normalizeUrl(urlNoNetwork), params, responseHandler);
    }
}
