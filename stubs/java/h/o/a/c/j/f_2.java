// Replacement for the obfuscated image loader's scale types: the Universal Image Loader
// ImageScaleType constants the app names (c.b.B hands on by name).
package h.o.a.c.j;

public enum f_2 {
    IN_SAMPLE_INT, EXACTLY_STRETCHED
}
