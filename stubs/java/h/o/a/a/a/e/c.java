// Replacement for the obfuscated image loader's MD5 file-name generator: Universal Image
// Loader's Md5FileNameGenerator; a(key) is generate(key).
package h.o.a.a.a.e;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c extends Md5FileNameGenerator {
    public String a(String key) {
        return generate(key);
    }
}
