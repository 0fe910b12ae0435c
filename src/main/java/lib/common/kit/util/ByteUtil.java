/*
 * Reads and writes whole files as byte arrays through commons-io FileUtils. IO errors come back as
 * null or false instead of exceptions.
 */
package lib.common.kit.util;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * The byte files of the chapter cache, as TextCrypto hands them paths: readFile reads a file's
 * bytes back, writeFile writes them.
 */
public class ByteUtil {

    /**
     * The whole file at the path; null when it can't be read (a chapter not cached).
     */
    public static byte[] readFile(String path) {
        try {
            return FileUtils.readFileToByteArray(new File(path));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes the bytes to the file at the path, its folders made as needed; true once written.
     */
    public static boolean writeFile(String path, byte[] bytes) {
        try {
            // An existing file's contents are replaced, not appended to.
            FileUtils.writeByteArrayToFile(new File(path), bytes);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
