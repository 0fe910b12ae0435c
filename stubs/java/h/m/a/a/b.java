// Replacement for the obfuscated holder of the JSON cache directory: a_4 is the directory prefix
// (ending in '/') that DiskCache puts cache file names after, the same directory as
// Zz_Application's JsonCacheDir; null until set at start.
package h.m.a.a;

public class b {
    public static String a_4;
}
