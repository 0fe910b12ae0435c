// Replacement for the obfuscated ORM library's log utility: e(String) logs at error level.
package h.j.a.d;

import android.util.Log;

public class b {
    public static void e(String content) {
        Log.e("h.j.a", content);
    }
}
