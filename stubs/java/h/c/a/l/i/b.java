// Replacement for the obfuscated Glide disk cache strategy: the DiskCacheStrategy constants the
// app names (a.x hands on by name).
package h.c.a.l.i;

public enum b {
    ALL, NONE
}
