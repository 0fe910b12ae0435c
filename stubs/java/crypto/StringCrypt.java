// Replacement for the library that decodes the user fields the server sends: the data encoding
// shared with the stub server is Base64 of the UTF-8 text.
package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class StringCrypt {
    public static String decrypt(String encoded) {
        return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
