// Replacement for the obfuscated HTTP client's response handler: h(status, body) for an answer
// with a status below 300, e(error, body) for a failed request or any other status; both are
// called on the main looper.
package h.k.a.a;

public abstract class c {
    public abstract void e(Throwable error, String content);

    public abstract void h(int statusCode, String content);
}
