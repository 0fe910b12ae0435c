/*
 * Static access to one SharedPreferences file, opened lazily by init and kept in the shared prefs
 * field. Methods that take a Context call init first, so they always have a file. The others read
 * the cached field and return the caller's default, or do nothing, while it is still null, so init
 * must run once before them. encryptString and decryptString pass strings through AesCipher with
 * the fixed cipherKey.
 */
package app.share.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.store.IdSequence;
import app.worker.crypto.AesCipher;
import app.share.log.Logger;
import cn.jiguang.android.ShareValues;

public abstract class PreferenceHelper {
   public static final String PREFS_NAME = "".intern();
   public static final String cipherKey = "".intern();
   public static  final String[] MESSAGES ={"".intern(),"".intern() };
   public static SharedPreferences prefs = null;

    public static void applyCachedValues(ShareValues predicate) {
        if(prefs != null) {
            predicate.m(prefs, true);
        }
    }

    /**
     * Unlike applyCachedValues, this opens the file first, so predicate.m always receives a
     * non-null prefs.
     */
    public static void applyValues(Context context, ShareValues predicate) {
        init(context);
        predicate.m(prefs, true);
    }

    public static String decryptString(String encodedInput, String defaultValue) {
        try {
            // On success the decrypted text replaces the default; if AesCipher throws, the error
            // is logged and the caller's default is returned unchanged.
            defaultValue = AesCipher.decryptString(encodedInput, cipherKey);
        } catch (Exception e) {
            Logger.error("",MESSAGES[1]);
        }
        return defaultValue;
    }

    public static String encryptString(String value) {
        String encodedInput = "";
        try {
            encodedInput = AesCipher.encrypt(value, cipherKey);
        } catch (Exception e) {
            Logger.error("",MESSAGES[0]);
        }
        return encodedInput;
    }

    public static int getInt(String key, int defaultValue) {
        int key1;
        if (prefs != null) {
            key1 = prefs.getInt(key, defaultValue);
        } else {
            key1 = defaultValue;
        }
        return key1;
    }

    public static long getLong(String key, long defaultValue) {
        long key1;
        if (prefs != null) {
            key1 = prefs.getLong(key, defaultValue);
        } else {
            key1 = defaultValue;
        }
        return key1;
    }

    public static String getString(Context context, String key, String message) {
        init(context);
        return prefs.getString(key, message);
    }

    public static String getCachedString(String key, String message) {
        if (prefs != null) {
            message = prefs.getString(key, message);
        }
        return message;
    }

    public static void init(Context context) {
        // The file is opened in mode 0 (Context.MODE_PRIVATE) only on the first call; later calls
        // keep that file, while IdSequence.init below runs on every call.
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREFS_NAME, 0);
        }
        IdSequence.init(context);
    }

    /**
     * Requires init to have run, because unlike the other cached helpers this one has no null
     * check on prefs. commit writes synchronously, whereas the save methods use apply, which
     * returns before the disk write.
     */
    public static void remove(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }

    public static void saveInt(String key, int value) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

    public static void saveLong(String key, long value) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, value);
            editor.apply();
        }
    }

    public static void saveString(Context context, String key, String value) {
        init(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void saveCachedString(String key, String value) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }
}
