/*
 * Static front for a single BaseStore instance that holds app settings and session values. Each
 * accessor first calls ensureInstance, and if no store exists it returns a default (false, "", 0,
 * -1 or the caller's own value) instead of throwing. Values are read and written through BaseStore
 * get, put, putAll and getAll with a trailing 2 or 3. Session methods batch several entries into
 * one ShareValues, write them with a single putAll, and then pass the current key value, or null,
 * to AppState.
 */
package app.store;

import android.content.Context;

import app.push.util.StringUtils;

import app.push.util.prefs.BaseStore;

import cn.jiguang.android.ShareValues;

import app.push.core.AppConfig;

import app.push.log.Logger;

import push.control.ConnectType;

import java.io.Serializable;

public final class SettingsStore extends BaseStore {

    /**
     * volatile so that a store created by init on one thread is seen by accessors on others.
     */
    public static volatile SettingsStore instance = null;

    public SettingsStore(Context context) {
        super(context, keys[13]);
    }

    /**
     * Replaces any existing instance on every call and registers the new one with BaseStore.
     */
    public static void init(Context context) {
        instance = new SettingsStore(context);
        BaseStore.register(instance);
    }

    // Creates the store on first use, but only when a context is passed in.
    public static boolean ensureInstance(Context context) {
        if (instance != null) return true;
        // The application context is used so the store does not keep a shorter-lived context.
        // Accessors that pass null (isEnabled, getCount, setValue, getCachedString) therefore work
        // only after init or an earlier call with a context.
        Context ctx = context == null ? AppConfig.appContext : context.getApplicationContext();
        if (context != null)
            init(ctx);

        if (instance != null) return true;

        Logger.log(keys[11], keys[12]);
        return false;
    }

    public static void setString(Context context, String value) {
        if (ensureInstance(context))
            instance.put(keys[0], value, 3);
    }

    public static void setPrefixedString(Context context, String prefix, String value) {
        if (ensureInstance(context))
            instance.put(keys[1]+prefix, value, 2);
    }

    public static String getPrefixedString(Context context, String prefix) {
        if (ensureInstance(context))
            return instance.get(keys[1]+prefix, "", 2);

        return "";
    }

    public static void setBoolean(Context context, boolean value) {
        if (ensureInstance(context))
            instance.put(keys[2], value, 3);
    }

    /**
     * A missing entry reads as true, but an absent store gives false.
     */
    public static boolean isEnabled() {
        if (ensureInstance(null))
            return instance.get(keys[4], true, 2);
        return false;
    }

    public static <T extends Serializable> T getSerializable(Context context, String key, T value) {
        if (ensureInstance(context))
            return instance.get(key, value, 2);

        return value;
    }

    public static <T extends Serializable> void putSerializable(Context context, String key, T value) {
        if (ensureInstance(context))
            instance.put(key, value, 2);
    }

    public static void setInt(Context context, int value) {
        if (ensureInstance(context))
            instance.put(keys[9], value, 3);
    }

    public static int getCount() {
        if (ensureInstance(null))
            return instance.get(keys[9], 0, 3);

        return 0;
    }

    public static void setLong(Context context, long value) {
        if (ensureInstance(context))
            instance.put(keys[10], value, 2);
    }

    public static long getTimestamp(Context context) {
        if (ensureInstance(context))
            return instance.get(keys[10], -1L, 2);

        return -1;
    }

    public static void setValue(String value)  {
        if (ensureInstance(null)) instance.put(keys[8], value, 2);
    }

    public static String getCachedString() {
        if (ensureInstance(null)) return instance.get(keys[8], "", 2);
        return "";
    }

    public static void setType(Context context, ConnectType type)  {
        if (ensureInstance(context)) instance.put(keys[3], type.name(), 2);
    }

    public static ConnectType getChannelType(Context context) {
        if (ensureInstance(context)) {
            // The default is the name of ConnectType.b. valueOf throws IllegalArgumentException if
            // the stored text is not a constant name.
            String channelType = instance.get(keys[3], ConnectType.b.name(), 2);
            return ConnectType.valueOf(channelType);
        }
        return ConnectType.b;
    }

    /**
     * All five values go into one putAll batch instead of five separate writes.
     */
    public static void saveAll(Context context, String user, String name, String key, String cached, String channel) {
        if (ensureInstance(context)) {
            ShareValues values = new ShareValues();
            values.n(keys[7], user);
            values.n(keys[5], name);
            values.n(keys[0], key);
            values.n(keys[8], cached);
            values.n(keys[3], channel);

            instance.putAll(values, 3);
        }
    }

    public static boolean isFlagSet(Context context) {
        if (ensureInstance(context))
            return instance.get(keys[2], false, 3);
        return false;
    }

    /**
     * Returns the boolean result of put, or false when there is no store.
     */
    public static boolean putString(Context context, String value) {
        if (ensureInstance(context))
            return instance.put(keys[5], value, 3);
        return false;
    }

    public static String getString(Context context) {
        if (ensureInstance(context))
            return instance.get(keys[7], "", 3);
        return "";
    }

    public static String getSessionString(Context context) {
        if (ensureInstance(context))
            return instance.get(keys[5], "", 3);
        return "";
    }

    public static String getToken(Context context) {
        if (ensureInstance(context))
            return instance.get(keys[6], "", 3);
        return "";
    }

    public static String getKeyValue(Context context) {
        if (ensureInstance(context))
            return instance.get(keys[0], "", 3);
        return "";
    }

    /**
     * Reads the expiry written by saveSession and saveSessionDetails, with 0 when the entry is
     * missing.
     */
    public static long getLong(Context context) {
        if (ensureInstance(context))
            return instance.get(keys[14], (long) 0, 3);
        return (long) 0;
    }

    public static void clearAll(Context context) {
        if (ensureInstance(context))
            instance.clear(context);
    }

    /**
     * Returns what getAll gives back for the passed values, or the same object unchanged when
     * there is no store.
     */
    public static ShareValues syncValues(Context context, ShareValues values) {
        if (ensureInstance(context))
            return instance.getAll(values, 2);
        return values;
    }

    public static void saveValues(Context context, ShareValues values) {
        if (ensureInstance(context))
            instance.putAll(values, 2);
    }

    /**
     * Checks only that the expiry is positive and the user string is non-empty; it is never
     * compared with the current time. After clearSession, the expiry is 0, so this returns false.
     */
    public static boolean hasValidSession(Context context) {
        long keepAliveExpires = getLong(context);
        String auName = getString(context);

        return (keepAliveExpires > 0 && !StringUtils.isEmpty(auName));
    }

    /**
     * Expiry and token are written in one batch, then AppState gets the keys[0] value read back
     * from the store.
     */
    public static void saveSession(Context context, long expires, String token) {
        if (ensureInstance(context)) {
            ShareValues values = new ShareValues();
            values.n(SettingsStore.keys[14], expires);
            values.g(SettingsStore.keys[6], token);
            instance.putAll(values, 3);
            AppState.updateSessionKey(getKeyValue(context));
        }
    }

    /**
     * decoded is written only when non-empty, so an empty argument keeps whatever value keys[5]
     * already holds.
     */
    public static void saveSessionDetails(Context context, long expires, String token, String userName, String decoded) {
        if (ensureInstance(context)) {
            ShareValues values = new ShareValues();
            values.n(SettingsStore.keys[14], expires);
            values.g(SettingsStore.keys[6], token);
            values.g(SettingsStore.keys[7], userName);
            if (!StringUtils.isEmpty(decoded)) values.g(SettingsStore.keys[5], decoded);
            instance.putAll(values, 3);
            AppState.updateSessionKey(getKeyValue(context));
        }
    }

    /**
     * Writes expiry 0 and empty strings so that hasValidSession returns false, and clears the
     * AppState key with null.
     */
    public static void clearSession(Context context) {
        if (ensureInstance(context)) {
            ShareValues values = new ShareValues();
            values.n(SettingsStore.keys[14], (long) 0);
            values.g(SettingsStore.keys[6], "");
            values.g(SettingsStore.keys[7], "");
            values.g(SettingsStore.keys[5], "");
            instance.putAll(values, 3);

            AppState.updateSessionKey(null);
        }
    }

    /**
     * Fifteen entry names and log texts; keys[13] is passed to the BaseStore constructor and
     * keys[11] and keys[12] to the log call.
     */
    public static final String[] keys;

    // Each key is decoded by XOR with a repeating sequence of five values.
    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        keys = new String[15];

        for (int i = 0; i < encoded.length; i ++) {
            char[] chars = encoded[i].toCharArray();
            char toConvert;

            int j = 0;
            do {
                switch (j % 5) {
                    case 0:
                        toConvert = 15;
                        break;
                    case 1:
                        toConvert = 14;
                        break;
                    case 2:
                        toConvert = 88;
                        break;
                    case 3:
                        toConvert = 7;
                        break;
                    default:
                        toConvert = 57;
                        break;
                }

                chars[j] ^= toConvert;
                j++;
            } while (j < chars.length);

            StringBuilder sb = new StringBuilder();
            for (char c : chars) sb.append(c);
            keys[i] = sb.toString().intern();
        }
    }
}
