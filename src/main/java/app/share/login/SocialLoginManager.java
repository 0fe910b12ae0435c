/*
 * Runs a Sina, QQ or WeChat login through the UMeng social SDK and hands the result to an
 * AuthCallback. Each login method makes a fresh account object for its platform, then authorize
 * asks UMShareAPI for the user's profile. The listener copies the returned map into that stored
 * account and reports it via onAuthSuccess. A shared ProgressDialog is shown when the SDK starts
 * and closed on completion, error or cancel.
 */
package app.share.login;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.ArrayList;
import java.util.Map;

import app.ui.dialog.ProgressDialog;
import app.util.ToastUtil;

public class SocialLoginManager {
    /**
     * Each login method clears this and adds just the chosen platform.
     */
    public ArrayList<SnsPlatform> snsPlatforms = new ArrayList<SnsPlatform>();
    public AuthCallback callback;
    public Context context;
    public ProgressDialog loadingDialog;

    /**
     * Each login method replaces its account with a new object before authorize, so values from an
     * earlier attempt do not carry over into the next result.
     */
    public QqAccount qqAccount;
    public WeChatAccount weixinAccount;
    public SinaAccount sinaAccount;

    /**
     * context must be an Activity, since authorize casts it; the dialog is built once here and
     * reused by every login.
     */
    public SocialLoginManager(Context context, AuthCallback callback) {
        this.context = context;
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage("正在登录");
        this.callback = callback;
    }

    public void loginSina() {
        snsPlatforms.clear();
        final SHARE_MEDIA platform = SHARE_MEDIA.SINA;
        if (!platform.toString().equals(SHARE_MEDIA.GENERIC.toString())) {
            snsPlatforms.add(platform.toSnsPlatform());
        }
        sinaAccount = new SinaAccount();
        authorize(platform);
    }

    public void loginQq() {
        snsPlatforms.clear();
        final SHARE_MEDIA platform = SHARE_MEDIA.QQ;
        if (!platform.toString().equals(SHARE_MEDIA.GENERIC.toString())) {
            snsPlatforms.add(platform.toSnsPlatform());
        }
        qqAccount = new QqAccount();
        authorize(platform);
    }

    public void loginWeixin() {
        // Without the WeChat package installed, it shows a toast, reports WEIXIN_TYPE through
        // onAuthUnavailable and returns before touching the SDK or the account fields.
        if (!app.context.AppContext.isAppInstalled(context, "com.tencent.mm")) {
            ToastUtil.showImageToast(false, "未安装微信客户端");
            callback.onAuthUnavailable(AuthAccount.LoginType.WEIXIN_TYPE);
            return;
        }

        snsPlatforms.clear();
        final SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        if (!platform.toString().equals(SHARE_MEDIA.GENERIC.toString())) {
            snsPlatforms.add(platform.toSnsPlatform());
        }
        qqAccount = new QqAccount();
        weixinAccount = new WeChatAccount();
        authorize(platform);
    }

    /**
     * Call through the matching login method, which creates the account the listener fills;
     * results arrive in the listener, not as a return value.
     */
    public final void authorize(SHARE_MEDIA platform) {
        UMShareAPI umShareAPI = UMShareAPI.get(context);
        umShareAPI.getPlatformInfo((Activity) context, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                if (platform == SHARE_MEDIA.QQ) {
                    // A null map skips onAuthSuccess, but the dialog is still closed below.
                    if (data != null) {
                        qqAccount.setOpenId(data.get("openid"));
                        qqAccount.setNickname(data.get("name"));
                        qqAccount.setLoginType(AuthAccount.LoginType.QQ_TYPE);
                        callback.onAuthSuccess(AuthAccount.LoginType.QQ_TYPE, qqAccount);
                    }
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    if (data != null) {
                        weixinAccount.setNickname(data.get("name"));
                        weixinAccount.setOpenId(data.get("openid"));
                        weixinAccount.setUnionId(data.get("unionid"));
                        weixinAccount.setLoginType(AuthAccount.LoginType.WEIXIN_TYPE);
                        callback.onAuthSuccess(AuthAccount.LoginType.WEIXIN_TYPE, weixinAccount);
                    }
                } else if (platform == SHARE_MEDIA.SINA) {
                    if (data != null) {
                        sinaAccount.setNickname(data.get("name"));
                        sinaAccount.setUid(data.get("uid"));
                        sinaAccount.setLoginType(AuthAccount.LoginType.SINA_TYPE);
                        callback.onAuthSuccess(AuthAccount.LoginType.SINA_TYPE, sinaAccount);
                    }
                }
                SocializeUtils.safeCloseDialog(loadingDialog);
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                SocializeUtils.safeShowDialog(loadingDialog);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int type, Throwable e) {
                // Error and cancel only close the dialog; the AuthCallback is not called.
                SocializeUtils.safeCloseDialog(loadingDialog);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                SocializeUtils.safeCloseDialog(loadingDialog);
            }
        });
    }
}
