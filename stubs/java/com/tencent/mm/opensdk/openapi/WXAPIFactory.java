// Stand-in for the WeChat open SDK's factory. The API handle it makes answers a payment (PayReq)
// as the WeChat client does: it starts the app's <package>.wxapi.WXPayEntryActivity with the answer,
// which handleIntent hands to the given IWXAPIEventHandler. Nothing is paid: the answer is
// "cancelled" (ERR_USER_CANCEL) unless a test has called setTestErrCode(...); then the next payment
// answers that code once. Other requests reach no WeChat client: sendReq answers false.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {
    public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    public static Integer testErrCode;

    /** Test hook: the errCode the next payment answers with. */
    public static void setTestErrCode(int errCode) {
        testErrCode = errCode;
    }

    /**
     * appId is ignored here, while the SDK binds the handle to it.
     */
    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq request) {
                if (!(request instanceof PayReq)) {
                    return false;
                }
                Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra(EXTRA_ERR_CODE, testErrCode != null ? testErrCode : BaseResp.ErrCode.ERR_USER_CANCEL)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                testErrCode = null;
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Any intent is taken as an answer, and one without the extra reads as cancelled;
                // the SDK returns false for intents that did not come from WeChat.
                BaseResp response = new BaseResp() {
                };
                response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                handler.onResp(response);
                return true;
            }
        };
    }
}
