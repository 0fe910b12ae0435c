/*
 * Key-value storage over one private SharedPreferences file chosen by name, opened with the
 * application context from AppContext. Primitive and string values map directly to the preference
 * store. putObject and getObject store any object by Java-serializing it and keeping the bytes as
 * a Base64 string. Every write uses commit, which writes to disk before returning and reports
 * success as a boolean.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.context.AppContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class PrefsHelper {

    public SharedPreferences preferences;

    public Context context;

    /**
     * @param preferenceName
     */
    public PrefsHelper(final String preferenceName) {
        context = AppContext.getContext();
        // MODE_PRIVATE limits the file to this app, and helpers created with the same name share
        // the same stored values.
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    /**
     * 清除
     * @param key
     */
    public void remove(final String key) {
        // Removing a key that is not present leaves the file unchanged.
        preferences.edit().remove(key).commit();
    }

    /**
     * 获取布尔值
     * 
     * @param key
     * @param defaultValue
     * @return
     */
    public boolean getBoolean(final String key, final boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * 获取整形数字
     * 
     * @param key
     * @param defaultValue
     * @return
     */
    public int getInt(final String key, final int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * 获取java对象 通过将java对象进行base64处理
     * 
     * @param key
     * @return
     */
    public <T> T getObject(final String key) {
        // The key must have been written by putObject. Decoding runs only when the key exists; a
        // missing key returns null.
        if (preferences.contains(key)) {
            byte[] base64Bytes = Base64.decode(preferences.getString(key, null),
                    Base64.DEFAULT);

            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = null;
            T result = null;
            // Any read or deserialization failure is printed and leaves result null, so callers
            // cannot tell a failure from a stored null.
            try {
                ois = new ObjectInputStream(bais);
                // The cast is unchecked, so a wrong type shows up as a ClassCastException where
                // the caller assigns the result, not here.
                result = (T) ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if (null != ois) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
        return null;
    }

    /**
     * 获取文本值
     * @param key
     * @param defaultValue
     * @return
     */
    public String getString(final String key, final String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * 放置布尔值
     * @param key
     * @param value
     * @return
     */
    public boolean putBoolean(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }

    /**
     * 放置整形数字
     * @param key
     * @param value
     * @return
     */
    public boolean putInt(final String key, final int value) {
        return preferences.edit().putInt(key, value).commit();
    }

    /**
     * 放置java对象 通过将java对象进行base64编码
     * 
     * @param key
     * @param obj
     */
    public void putObject(final String key, Object obj) {
        // Round trip: the object is serialized with ObjectOutputStream, the bytes are
        // Base64-encoded with DEFAULT flags, and the text is stored under key. getObject reverses
        // each step.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            // obj must implement Serializable. Otherwise NotSerializableException, which is an
            // IOException, is caught and nothing is stored.
            oos.writeObject(obj);
            String objBase64 = new String(
                    Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            preferences.edit().putString(key, objBase64).commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (null != oos) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 放置文本值
     * @param key
     * @param value
     * @return
     */
    public boolean putString(final String key, final String value) {
        return preferences.edit().putString(key, value).commit();
    }

}
