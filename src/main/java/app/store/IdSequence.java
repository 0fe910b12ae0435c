/*
 * Hands out ids that continue from the last id stored in SharedPreferences, so the sequence
 * survives restarts. init must attach the preferences first. Without it, every call starts from a
 * new random seed and nothing is saved. nextValue steps to the next odd number and wraps modulo
 * 32767.
 */
package app.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public final class IdSequence {

    public static SharedPreferences prefs;

    /**
     * Synchronized so that two callers cannot read and advance the same stored value; -1 means
     * nothing is stored yet. In that case the id is seeded from a random value in 0..32766.
     */
    public static synchronized long nextId() {
        long id = -1;
        if (prefs != null) {
            id = prefs.getLong(keys[1], -1);
            if (id != -1) {
                id = nextValue(id);
                // commit writes synchronously, so the new value is stored before it is returned.
                prefs.edit().putLong(keys[1], id).commit();
            }
        }

        if (id == -1) {
            id = nextValue(Math.abs(new Random().nextInt(32767)));

            if (prefs != null)
                prefs.edit().putLong(keys[1], id).commit();
        }

        return id;
    }

    /**
     * Even values step by 1 and odd values step by 2, so results are odd until they wrap: 4 gives
     * 5, 5 gives 7, and 32765 gives 32767 % 32767 = 0.
     */
    public static long nextValue(long id) {
        long nextVal = id;
        nextVal += ((nextVal %2) == 0 ? 1 : 2);
        nextVal = nextVal % 32767;
        return nextVal;
    }

    /**
     * Binds the preferences only once, so later calls with another context have no effect; mode 0
     * is MODE_PRIVATE.
     */
    public static void init(Context context) {
        if (prefs == null)
            prefs = context.getSharedPreferences(keys[0], 0);
    }

    /**
     * keys[0] names the preferences file and keys[1] is the entry that holds the last id.
     */
    public static final String[] keys;

    // Each key is decoded by XOR with a repeating sequence of five values.
    static {
        String[] encoded = {"", ""};
        keys = new String[2];

        for (int i = 0; i < encoded.length; i ++) {
            char[] chars = encoded[i].toCharArray();
            char toConvert;

            int j = 0;
            do {
                switch (j % 5) {
                    case 0:
                        toConvert = 45;
                        break;
                    case 1:
                        toConvert = 61;
                        break;
                    case 2:
                        toConvert = 38;
                        break;
                    case 3:
                        toConvert = 55;
                        break;
                    default:
                        toConvert = 104;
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
