/*
 * Gives two device identifiers through AppContext. The IMEI is cached in DeviceInfo after its
 * first successful read. The Android ID is read fresh on each call.
 */
package frame.ui.core.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.context.AppContext;
import h.t.data.DeviceInfo;

public class DeviceUtil {

    /**
     * The phone's IMEI, read once (needs the phone-state permission) and kept in DeviceInfo.
     */
    public static String getImei() {
        String imei = DeviceInfo.getInstance().getImei();
        // A null or empty cached value sends the read to TelephonyManager. If that also returns
        // nothing, the empty result is stored and the next call asks again.
        if (TextUtils.isEmpty(imei)) {
            TelephonyManager telephonyManager = (TelephonyManager) AppContext.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
            DeviceInfo.getInstance().setImei(imei);
        }
        return imei;
    }

    /**
     * The Android ID, which needs no permission.
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(AppContext.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
