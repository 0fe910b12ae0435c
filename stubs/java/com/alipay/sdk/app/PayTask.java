// Stand-in for the Alipay SDK's payment task: payV2(orderInfo, showLoading) pays nothing and
// answers the result map of a payment the user cancelled (resultStatus "6001"), unless a test has
// called setTestResultStatus(...): then the next payV2 answers that status once.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String RESULT_CANCELLED = "6001";
    public static String testResultStatus;

    public final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Test hook: the resultStatus the next payV2 answers with. */
    public static void setTestResultStatus(String resultStatus) {
        testResultStatus = resultStatus;
    }

    /**
     * Returns at once on any thread; the SDK's payV2 blocks while the user pays.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", testResultStatus != null ? testResultStatus : RESULT_CANCELLED);
        result.put("result", "");
        result.put("memo", "");
        testResultStatus = null;
        return result;
    }
}
