// Stand-in for the vpay payment SDK: launch(...) pays nothing and reports status 109 (not paid,
// the user left the payment page), unless a test has called setTestResultStatus(...): then the
// next launch reports that status once.
package vpay.core;

import android.app.Activity;

public class PayLauncher {
    public static final int STATUS_NOT_PAID = 109;
    public static Integer testResultStatus;

    /** Test hook: the status the next launch reports. */
    public static void setTestResultStatus(int status) {
        testResultStatus = status;
    }

    public static void launch(Activity activity, String payUrl, String name, PayResultListener listener) {
        int status = testResultStatus != null ? testResultStatus : STATUS_NOT_PAID;
        testResultStatus = null;
        listener.onResult(status, "", "");
    }
}
