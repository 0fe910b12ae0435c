/*
 * Handles the WeChat SDK's callback intent. onCreate builds an API object from the app id that
 * PlugRegistry's token supplies, and passes it the launching intent with this activity as handler,
 * so the result arrives in onResp.
 */
package app.reader.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import app.model.DownloadQueue;
import app.plugin.PlugRegistry;
import app.util.ToastUtil;

/**
 * The WeChat payment's answer: WeChat starts this activity (the SDK's
 * {@code <package>.wxapi.WXPayEntryActivity}) when a payment ends. A paid answer posts DownloadQueue,
 * which the recharge page turns into its popup; any other answer tells the user that the payment
 * didn't go through. It closes either way.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, PlugRegistry.getToken().getWxAppId()).handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp response) {
        // Only ERR_OK counts as paid; cancellations and errors alike take the toast branch.
        if (response.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new DownloadQueue());
        } else {
            ToastUtil.showImageToast(false, "支付未完成");
        }
        // finish runs in both branches, so the activity never stays open after a result.
        finish();
    }
}
