/*
 * Creates payment orders and hands each server reply to the matching payment launcher. Each
 * request method sets payType (1 Alipay, 3 Vpay, 4 WeChat, 5 web view) and sends an order request
 * with this object as callback. onResult then parses the order JSON and starts the flow chosen by
 * that payType. Because payType is shared, the most recent request decides how any reply is
 * handled. Alipay reports back through handler message 1 and Vpay through payListener. On success
 * both reach the PayCallback passed to the constructor.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.http2.HttpDispatcher;
import app.plugin.PlugRegistry;
import app.settings.UserSettings;
import app.ui.dialog.ProgressDialog;
import app.util.JsonUtil;
import app.util.ToastUtil;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prinetra.commont.bean.Bean_Pay;
import com.prinetra.commont.bean.Bean_Pay_Vpay;
import com.prinetra.commont.bean.UserBeans;

import app.net.request.PayOrderRequest;
import app.net.request.VpayOrderRequest;
import app.net.request.WebPayRequest;
import app.net.request.WxOrderRequest;
import app.pay.ParamUtils;
import vpay.core.PayLauncher;
import vpay.core.PayResultListener;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import app.http2.callback.NetCallback;
import org.json.JSONException;
import org.json.JSONObject;
import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * Payment processing presenter - handles all payment methods
 * Supports Alipay, WeChat Pay, and other payment providers
 */
public class PayPresenter implements NetCallback {

    /**
     * Read once when the class is initialized; used to sign Alipay order parameters in
     * startAlipay.
     */
    public static final String signKey = PlugRegistry.getToken().getSignKey();

    public PayCallback callback;
    public Activity activity;
    /**
     * Holds the last signature computed by buildPayUrl.
     */
    public String sign;
    public UserSettings userManager;
    public IWXAPI wxApi;
    public ProgressDialog loadingDialog;
    /**
     * A Handler built without a Looper binds to the thread that creates the presenter, so the
     * Alipay result is handled on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only the exact status string "9000" counts as success. Any other value,
                // including null, is reported through onFailure.
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.parse();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showImageToast(true, "");
                        notifySuccess();
                    } else {
                        onFailure("");
                    }
                    break;
                }
                case 2: {
                    ToastUtil.showToast("检查结果为：" + msg.obj);
                    break;
                }
            }
        }
    };
    /**
     * Multiplier for store ids in the Alipay and WeChat order requests: storeid 6 is sent as
     * "600". Vpay and web requests send the store id unchanged.
     */
    public int pageSize = 100;
    public int payType = 1;
    /**
     * Vpay results are forwarded to handlePayResult.
     */
    public PayResultListener payListener = new PayResultListener() {
        @Override
        public void onResult(int status, String message, String transactionId) {
            handlePayResult(status, message, transactionId);
        }
    };

    public String buildPayUrl(Bean_Pay_Vpay vpayBean) {
        String publicUrl = vpayBean.getRequrl();
        String price = vpayBean.getMz();
        String uid = vpayBean.getUid();
        String oid = vpayBean.getOid();
        String spid = vpayBean.getSpid();
        String spreq = vpayBean.getSpreq();
        String spsuc = vpayBean.getSpsuc();
        String md5 = vpayBean.getMob();

        // Hashes spid, oid, the Vpay key, price, spreq, spsuc and the mob field, joined in that
        // order, then keeps the result in sign.
        String calculatedMd5 = md5(spid + oid + PlugRegistry.getToken().getVpayKey() + price + spreq + spsuc + md5);
        this.sign = calculatedMd5;

        String endUrl;
        // The comparison is case-sensitive, and md5() returns uppercase hex, so the server's md5
        // must also be uppercase to match.
        if (sign.equals(vpayBean.getMd5())) {
            endUrl = publicUrl + "" + price + ""
                    + calculatedMd5 + "&uid=" + uid + ""
                    + oid + "&spid=" + spid;
        } else {
            // On a mismatch the caller gets null and the user sees a toast.
            endUrl = null;
            ToastUtil.showImageToast(false, "");
        }

        return endUrl;
    }

    public interface PayCallback {
        void onSuccess();
        void onFailure(String error);
    }

    /**
     * Sets up the WeChat API with the app id from the token and a loading dialog for the WeChat
     * order requests.
     */
    public PayPresenter(PayCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
        this.userManager = UserSettings.getInstance();
        this.wxApi = WXAPIFactory.createWXAPI(activity, PlugRegistry.getToken().getWxAppId());
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage("");
    }

    /**
     * Returns the digest as uppercase hex, two characters per byte.
     */
    public static String md5(String s) {
        byte[] input;
        try {
            input = MessageDigest.getInstance("").digest(s.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException("Huh, MD5 should be supported?", ex);
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", ex);
        }

        StringBuilder result = new StringBuilder(input.length * 2);
        for (byte b : input) {
            // Masking turns a signed byte into 0 to 255, so byte -1 becomes 255, which is "ff".
            int byt = b & 0xff;
            // Pads single-digit values, so 10 gives "0a" rather than "a", keeping every byte two
            // characters wide.
            if (byt < 16) result.append("0");
            result.append(Integer.toHexString(byt));
        }
        return result.toString().toUpperCase();
    }

    /**
     * Null-safe: with no callback set, failures are dropped.
     */
    public void onFailure(String message) {
        if (callback != null) {
            callback.onFailure(message);
        }
    }

    public void notifySuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    // ========== Payment result handlers ==========

    public void handlePayResult(int status, String message, String transactionId) {
        // Only status 100 calls notifySuccess. Status 109 shows a blank failure toast, and any
        // other status shows the listener's message. Neither of these failure cases reaches
        // PayCallback.onFailure.
        if (100 == status) {
            ToastUtil.showImageToast(true, "");
            notifySuccess();
        } else if (109 == status) {
            ToastUtil.showImageToast(false, "");
        } else {
            ToastUtil.showImageToast(false, message);
        }
    }

    // ========== 支付宝相关请求 ==========
    /**
     * Request Alipay order
     */
    public void requestPayOrder(int storeid) {
        this.payType = 1;
        String openid = userManager.getUser().getOpenid();
        String token = userManager.getUser().getToken();
        // The amount string is storeid times pageSize, e.g. 3 becomes "300".
        HttpDispatcher.executeRequest(new PayOrderRequest("" + storeid * pageSize, openid, token, this));
    }

    /**
     * Request Alipay order with an additional count parameter
     */
    public void requestPayOrderWithCount(int storeid, int count) {
        this.payType = 1;
        String openid = userManager.getUser().getOpenid();
        String token = userManager.getUser().getToken();
        // Same as requestPayOrder, but the count is also sent as a string.
        HttpDispatcher.executeRequest(new PayOrderRequest(String.valueOf(storeid * pageSize), openid, token, String.valueOf(count), this));
    }

    public void startAlipay(Bean_Pay payBean) {
        Map<String, String> params = ParamUtils.buildOrderParamMap(payBean, false);
        String orderParam = ParamUtils.buildOrderParam(params);
        String sign = ParamUtils.getSign(params, signKey, false);
        // The final order string is the encoded parameters followed by "&" and the signature built
        // from the same map with signKey.
        String orderInfo = orderParam + "&" + sign;

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 runs on the worker thread started below, which keeps the blocking call off
                // the calling thread; its result map goes back as message 1.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                getHandler(PayPresenter.this).sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    // ========== 网页支付相关请求 ==========
    public void requestChargeWeb(int storeid) {
        // Payment type 5 sends the raw store id for both request fields, without the pageSize
        // multiplier.
        payType = 5;
        HttpDispatcher.executeRequest(new WebPayRequest("" + storeid, "" + storeid, this));
    }

    // ========== Vpay 支付相关请求 ==========
    /**
     * Request Vpay order
     */
    public void requestVpayOrder(int storeid) {
        this.payType = 3;
        String openid = userManager.getUser().getOpenid();
        String token = userManager.getUser().getToken();
        HttpDispatcher.executeRequest(new VpayOrderRequest("" + storeid, openid, token, this));
    }

    /**
     * Request Vpay order; the count is not sent
     */
    public void requestVpayOrderWithCount(int storeid, int count) {
        this.payType = 3;
        String openid = userManager.getUser().getOpenid();
        String token = userManager.getUser().getToken();
        HttpDispatcher.executeRequest(new VpayOrderRequest("" + storeid, openid, token, this));
    }

    public void launchVpay(Bean_Pay_Vpay bean) {
        // If the signature check fails, endUrl is null and is passed to PayLauncher.launch as is.
        String endUrl = buildPayUrl(bean);
        String name = bean.getWzm();

        PayLauncher.launch(activity, endUrl, name, payListener);
    }

    // ========== 微信支付相关请求 ==========
    /**
     * Request WeChat order
     */
    public void requestWxOrder(int storeid) {
        this.payType = 4;
        String openid = userManager.getUser().getOpenid();
        String token = userManager.getUser().getToken();
        // The store id is multiplied by pageSize, as for Alipay.
        HttpDispatcher.executeRequest(new WxOrderRequest("" + storeid * pageSize, openid, token, this));

        // The loading dialog is shown after the request is queued and is cancelled at the end of
        // onResult. Exceptions from show(), e.g. when the activity is gone, are ignored.
        try {
            loadingDialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Request WeChat order with an additional count parameter
     */
    public void requestWxOrderWithCount(int storeid, int count) {
        this.payType = 4;
        String openid = userManager.getUser().getOpenid();
        String token = userManager.getUser().getToken();
        HttpDispatcher.executeRequest(new WxOrderRequest(String.valueOf(storeid * pageSize), openid, token, String.valueOf(count), this));

        try {
            loadingDialog.show();
        } catch (Exception ignored) {
        }
    }

    public void launchWxPay(String json) {
        try {
            JSONObject wxPayJson = new JSONObject(json);
            // A reply containing retcode is treated as a failed order. A parse error or a missing
            // field also lands in the catch with the same message.
            if (!wxPayJson.has("retcode")) {
                PayReq request = new PayReq();
                request.appId = wxPayJson.getString("appid");
                request.partnerId = wxPayJson.getString("partnerid");
                request.prepayId = wxPayJson.getString("prepayid");
                request.nonceStr = wxPayJson.getString("noncestr");
                request.timeStamp = wxPayJson.getString("timestamp");
                request.packageValue = wxPayJson.getString("package");
                request.sign = wxPayJson.getString("sign");
                request.extData = "app data";
                // The request is handed to the WeChat API built in the constructor; this class
                // receives no result for it.
                wxApi.sendReq(request);
            } else {
                onFailure("订单生成失败");
            }
        } catch (Exception e) {
            onFailure("订单生成失败");
        }
    }

    public void launchWebview(String json) {
        try {
            JSONObject wxPayJson = new JSONObject(json);

            // Same gate as launchWxPay: only JSON without retcode opens the web view, using its
            // req_url.
            if (!wxPayJson.has("retcode")) {
                OpenWebview.Req request = new OpenWebview.Req();
                request.url = wxPayJson.getString("req_url");
                wxApi.sendReq(request);
            } else {
                onFailure("订单生成失败");
            }
        } catch (Exception e) {
            onFailure("订单生成失败");
        }
    }

    /**
     * Only parses the JSON. A parse error is printed, and nothing reaches the callback in either
     * case.
     */
    public void validateJson(String json) {
        try {
            JSONObject validationJson = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(Wf_BaseBean bean) {
        if (bean.isSucess()) {
            // Every successful reply is cast to UserBeans.Order, so all request types above must
            // answer with that bean.
            UserBeans.Order payOrderBean = (UserBeans.Order) bean;
            String payJson = payOrderBean.getResult();

            // Dispatches on the payType set by the last request call, not on anything in the
            // reply.
            if (payType == 1) {
                Bean_Pay payBean = JsonUtil.parseObject(payJson, Bean_Pay.class);

                try {
                    // Exceptions while building or starting the Alipay order are swallowed, so no
                    // failure is reported for them.
                    startAlipay(payBean);
                } catch (Exception e) {
                }
            } else if (payType == 2) {
                validateJson(payJson);
            } else if (payType == 3) {
                Bean_Pay_Vpay vpayBean = JsonUtil.parseObject(payJson, Bean_Pay_Vpay.class);
                launchVpay(vpayBean);
            } else if (payType == 4) {
                launchWxPay(payJson);
            } else if (payType == 5) {
                launchWebview(payJson);
            }
        } else {
            // Code -1 shows the server's message without notifying the callback. Integer.MAX_VALUE
            // maps to the timeout message, and any other code maps to the generic order failure.
            if (bean.getWf_code() == -1) {
                ToastUtil.showImageToast(false, bean.getMessage());
            } else {
                onFailure(bean.getWf_code() == Integer.MAX_VALUE ? "连接超时，请重试" : "订单生成失败");
            }
        }
        try {
            // Runs for every reply, so the loading dialog from the WeChat requests always closes;
            // exceptions from cancel are ignored.
            loadingDialog.cancel();
        } catch (Exception e) {
        }
    }

    /**
     * Static accessor used by the Alipay worker Runnable to reach this presenter's handler.
     */
    public static Handler getHandler(PayPresenter presenter) {
        return presenter.handler;
    }
}
