/*
 * Formats a byte count in steps of 1024, and guesses a text file's encoding by strictly decoding
 * all of it as UTF-8.
 */
package app.util;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class FileSizeFormatter {

    /**
     * A size in bytes as text: "512B", "1.5KB", "2.3MB".
     */
    public static String format(long size) {
        // Below 1024 the exact count is shown, with no decimals.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Locale.US keeps the dot as decimal separator; for example, 1536 / 1024 = 1.5, shown
            // as 1.5KB.
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        }
        // MB is the largest unit, so a 1073741824-byte file shows as 1024.0MB.
        return String.format(Locale.US, "%.1fMB", size / (1024f * 1024f));
    }

    /**
     * "UTF-8" when the file is valid UTF-8, otherwise "GBK" (the other encoding txt books come in).
     */
    public static String detectEncoding(String path) {
        try {
            byte[] bytes = FileUtils.readFileToByteArray(new File(path));
            // A new decoder reports malformed input by throwing, so any invalid byte sequence
            // leads to GBK; the whole file is in memory at this point.
            StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes));
            return "UTF-8";
        } catch (CharacterCodingException e) {
            return "GBK";
        } catch (IOException e) {
            return "UTF-8";
        }
    }
}
