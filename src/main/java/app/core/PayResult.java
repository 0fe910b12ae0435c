/*
 * Holds the map as given; the status is read out only when parse is called.
 */
package app.core;

import java.util.Map;

/**
 * The result map the Alipay SDK's PayTask.payV2 answers; parse() reads its resultStatus ("9000" =
 * paid).
 */
public class PayResult {
    public Map<String, String> rawResult;
    public String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    public void parse() {
        // getResultStatus is null until this runs, and stays null if the map has no resultStatus
        // entry.
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
