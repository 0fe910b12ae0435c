// Stand-in for the analytics SDK's switch: the SDK is not here, so its event reporting is off.
package app.reader.stats;

import android.content.Context;

public class StatsConfig {
    public static boolean isEnabled(Context context) {
        return false;
    }
}
