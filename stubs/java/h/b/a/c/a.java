// Replacement for the obfuscated ConvenientBanner library's holder creator: a() makes the holder
// for one page.
package h.b.a.c;

public interface a<Holder> {
    Holder a();
}
