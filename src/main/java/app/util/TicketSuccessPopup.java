/*
 * Reads a whole text file in one call and turns a read failure into null instead of an exception.
 */
package app.util;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class TicketSuccessPopup {

    /**
     * The file's text as UTF-8; null when it can't be read (no catalogue yet).
     */
    public static String readFile(String path) {
        try {
            return FileUtils.readFileToString(new File(path), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Callers must check for null; an existing empty file gives an empty string, not null.
            return null;
        }
    }
}
