/*
 * Stores response strings as UTF-8 files under JsonCacheDir.path and names each file by an
 * MD5-based hash of its key, usually a request URL. Every read and write goes through resolvePath.
 * When the directory is unset, hasCache returns false, reads return an empty string and writes do
 * nothing. Read failures also yield an empty string, and write failures are only printed or
 * dropped, so callers never receive an exception.
 */
package app.http2;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

public class DiskCache {

    public static final Md5FileNameGenerator KEY_HASHER = new Md5FileNameGenerator();

    public static boolean hasCache(String fileName) {
        String cacheFileName = resolvePath(fileName);
        if (cacheFileName.equals("")) return false;
        File targetFile = new File(cacheFileName);
        if (targetFile.exists()) {
            return true;
        } else {
            return false;
        }
    }

    public static String hashKey(String key) {
        return KEY_HASHER.generate(key);
    }

    public static String readCache(String fileName) {
        if (hasCache(fileName)) {
            return readFile(fileName);
        }
        return "";
    }

    public static String readFile(String fileName) {
        String cacheFileName = resolvePath(fileName);
        if (cacheFileName.equals("")) return "";
        File targetFile = new File(cacheFileName);
        if (targetFile.exists()) {
            try {
                return FileUtils.readFileToString(targetFile, "UTF-8");
            } catch (Exception e) {
            }
            return "";
        } else {
            return "";
        }
    }

    public static String resolvePath(String fileName) {
        if (com.braletor.app.commont.JsonCacheDir.path == null) {
            return "";
        }
        // The directory is joined to the hash with no separator, so path must end with one.
        return com.braletor.app.commont.JsonCacheDir.path + hashKey(fileName);
    }

    /**
     * Returns true unless h.o.a.b.a.f() does. HttpDispatcher.get reads the cache instead of the
     * network when this returns true and caching was requested.
     */
    public static boolean shouldUseNetwork(String url) {
        if (h.o.a.b.a.f()) {
            return false;
        }
        return true;
    }

    public static void writeCache(String fileName, String content) {
        writeFile(fileName, content);
    }

    public static void writeFile(String fileName, String content) {
        String cacheFileName = resolvePath(fileName);
        if (cacheFileName.equals("")) return;
        try {
            FileUtils.writeStringToFile(new File(cacheFileName), content, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }
}
