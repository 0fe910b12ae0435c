/*
 * Computes a hex MD5 digest of text with the JDK's MessageDigest; one static method, no state.
 */
package app.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CellCallback {

    /**
     * MD5 of the text's UTF-8 bytes as 32 lowercase hex digits.
     */
    public static String md5(String text) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen; wrapping it
            // unchecked spares callers a try block.
            throw new IllegalStateException(e);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Masking gives 0..255, so -1 becomes 255 and prints as ff; %02x pads, so 10 prints as
            // 0a, giving two digits per byte and 32 digits in all.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
