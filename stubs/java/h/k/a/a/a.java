// Replacement for the obfuscated HTTP client (android-async-http's AsyncHttpClient) the app sends
// every server request with: real HTTP over java.net.HttpURLConnection, run on the thread pool
// given to l(...), with the timeout given to m(...). d(...) is GET (the params appended as the
// query), j(...) is POST (the params as a form-urlencoded body). The handler is told on the main
// looper: h(status, body) for a status below 300, otherwise e(error, body).
package h.k.a.a;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

public class a {
    public ThreadPoolExecutor threadPool;
    public int timeout = 10000;
    public final HttpClient httpClient = new HttpClient();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The underlying client's settings (kept, not used by this replacement). */
    public static class HttpClient {
        public final HttpParams params = new HttpParams();

        public HttpParams getParams() {
            return params;
        }
    }

    public static class HttpParams {
        public final Map<String, Object> values = new HashMap<>();

        public void setParameter(String name, Object value) {
            values.put(name, value);
        }
    }

    /**
     * send(...) hands every request to this pool, so l(...) must be called before the first
     * request; AsyncHttpClient instead builds a default pool of its own in its constructor.
     */
    public void l(ThreadPoolExecutor threadPool) {
        this.threadPool = threadPool;
    }

    public void m(int timeout) {
        this.timeout = timeout;
    }

    public HttpClient e() {
        return httpClient;
    }

    /** GET */
    public void d(String url, d params, c responseHandler) {
        String query = params == null ? "" : params.toString();
        if (!query.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        send(url, null, responseHandler);
    }

    /** POST */
    public void j(String url, d params, c responseHandler) {
        send(url, params == null ? "" : params.toString(), responseHandler);
    }

    public void send(final String url, final String formBody, final c responseHandler) {
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                String content = null;
                IOException error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);
                    if (formBody != null) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = connection.getOutputStream();
                        out.write(formBody.getBytes(StandardCharsets.UTF_8));
                        out.close();
                    }
                    status = connection.getResponseCode();
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    content = in == null ? null : readAll(in);
                    connection.disconnect();
                    if (status >= 300) {
                        error = new IOException("HTTP " + status);
                    }
                } catch (IOException e) {
                    error = e;
                }
                final int statusCode = status;
                final String body = content;
                final IOException failure = error;
                // The answer is always posted to the main looper here, whereas
                // AsyncHttpResponseHandler by default reports on the looper of the thread that
                // created it.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            responseHandler.h(statusCode, body);
                        } else {
                            responseHandler.e(failure, body);
                        }
                    }
                });
            }
        });
    }

    public static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
