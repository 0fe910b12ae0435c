// Replacement for the obfuscated ConvenientBanner library's page click listener: a(position).
package h.b.a.d;

public interface b {
    void a(int position);
}
