// Replacement for the obfuscated file utility (commons-io's FileUtils): h(file) reads a file to a
// string (UTF-8, Android's default), l(file, text, charset) writes one, k(dir) is a directory's
// size, c(dir) deletes a directory; hands on to commons-io.
package l.a.a.a;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class b {
    public static String h(File file) throws IOException {
        return FileUtils.readFileToString(file, StandardCharsets.UTF_8);
    }

    public static void l(File file, String data, String charsetName) throws IOException {
        FileUtils.writeStringToFile(file, data, charsetName);
    }

    public static long k(File directory) {
        return FileUtils.sizeOfDirectory(directory);
    }

    public static void c(File directory) throws IOException {
        FileUtils.deleteDirectory(directory);
    }
}
