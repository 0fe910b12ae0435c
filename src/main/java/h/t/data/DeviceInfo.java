/*
 * A lazily created singleton over a PrefsHelper store named wy_globel_set that saves and reads one
 * device identifier under key_imie. getImei returns an empty string when nothing has been saved.
 */
package h.t.data;

import app.util.PrefsHelper;

public class DeviceInfo {
    public PrefsHelper prefs;

    public DeviceInfo() {
        prefs = new PrefsHelper("wy_globel_set");
    }

    public static DeviceInfo instance;

    public static final DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /**
     * 读取已保存的设备标识
     */
    public String getImei() {
        String IMEI = prefs.getString("key_imie", "");
        return IMEI;
    }

    /**
     * 保存设备标识
     */
    public void setImei(String imei) {
        prefs.putString("key_imie", imei);
    }
}
