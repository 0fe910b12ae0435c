// Replacement for the obfuscated Glide request manager: r(url) starts a load; hands on to Glide
// 3.7.0's RequestManager.load.
package h.c.a;

public class RequestManager {
    public final com.bumptech.glide.RequestManager manager;

    public RequestManager(com.bumptech.glide.RequestManager manager) {
        this.manager = manager;
    }

    public a r(String url) {
        return new a(manager.load(url));
    }
}
