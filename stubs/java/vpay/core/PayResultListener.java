// Stand-in for the vpay payment SDK: the listener a payment reports to (status 100 = paid).
package vpay.core;

public interface PayResultListener {
    void onResult(int status, String message, String transactionId);
}
