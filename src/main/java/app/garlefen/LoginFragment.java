/*
 * Lets a user request a password reset for a typed email address, and offers social and
 * device-identifier sign-in. The email field controls an underline colour and enables the submit
 * button only for a well-formed address. Submitting sends ResetPasswordRequest and shows the
 * outcome on the button. The social buttons need the agreement checkbox checked;
 * SocialLoginManager then calls onAuthSuccess, which sends a login request with presenter as its
 * callback. Because presenter is bound to this view, it reports back through onLoginSucceeded or
 * showMessage.
 */
package app.garlefen;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;

import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.base.BaseFragment;
import app.context.AppContext;
import app.core.LoginPresenter;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.reader.res.ColorRes;
import app.reader.res.DrawableRes;
import app.reader.res.ResourceIds2;
import app.reader.res.StringRes;
import app.reader.res.ViewIds;
import app.reader.http.base.LoginRequest2;
import app.request.QqLoginRequest;
import app.request.SinaLoginRequest;
import app.request.WeixinLoginRequest;
import app.request.ParamEncoder;
import app.request.param.ResetPasswordRequest;
import app.settings.UserSettings;
import app.share.login.AuthAccount;
import app.share.login.AuthCallback;
import app.share.login.QqAccount;
import app.share.login.SinaAccount;
import app.share.login.SocialLoginManager;
import app.share.login.WeChatAccount;
import app.ui.dialog.PermissionPopup;
import frame.ui.core.util.DeviceUtil;
import app.util.ToastUtil;

@SuppressWarnings("deprecation")
public class LoginFragment extends BaseFragment implements LoginPresenter.LoginView, AuthCallback
		, TextWatcher {
	public EditText emailEdit;
	public Button loginButton;
	public TextView tipText;
	public LoginPresenter presenter;
	public View lineView;
	public SocialLoginManager thirdPartyLogin;
	public CheckBox agreeCheckBox;
	public TextView ruleText;

	@Override
	public int getLayoutId() {
		return ResourceIds2.aa_forgetpassword;
	}

	@Override
	public void readArguments(Intent intent) {
		super.readArguments(intent);
		intent.getBooleanExtra("key_from_reg", false);
	}

	@Override
	public void initViews() {
		super.initViews();
		// The presenter is created and bound here. onAuthSuccess reuses it as the request
		// callback, so initViews must run before any auth result arrives.
		presenter = new LoginPresenter();
		emailEdit = findView(ViewIds.aa_email_et);
		loginButton = findView(ViewIds.nomal_login);
		tipText = findView(ViewIds.aa_tishi);
		lineView = findView(ViewIds.line);
		agreeCheckBox = findView(ViewIds.login_checkbox);
		ruleText = findView(ViewIds.login_rule);
		emailEdit.addTextChangedListener(this);
		setClickListener(ViewIds.nomal_login);
		setClickListener(ViewIds.nomal_login_qq);
		setClickListener(ViewIds.nomal_login_weixin);
		setClickListener(ViewIds.nomal_login_sina);
		setClickListener(ViewIds.nomal_login_imei);
		presenter.setView(this);
		setTitle("找回密码");
		thirdPartyLogin = new SocialLoginManager(getActivity(), this);

		SpannableStringBuilder text = new SpannableStringBuilder();
		text.append("已阅读并同意《服务协议》和《隐私政策》");
		//获取点击事件内容
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				app.navigation.ActivityLauncher.openNomalUrl(getActivity(), ParamEncoder.getServiceAgreementUrl(), getString(StringRes.login_explain7));
				ruleText.setText(text);
			}
		};
		ClickableSpan clickableSpan1 = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				app.navigation.ActivityLauncher.openNomalUrl(getActivity(), ParamEncoder.getPrivacyPolicyUrl(), getString(StringRes.login_explain8));
				ruleText.setText(text);
			}
		};
		// Span offsets follow the agreement text: 已阅读并同意 fills 0-5, 《服务协议》 fills 6-11 (end 12
		// exclusive), 和 sits at 12, and 《隐私政策》 fills 13-18 (end 19). Editing the text means
		// recomputing these offsets.
		text.setSpan(clickableSpan, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(clickableSpan1, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
		ForegroundColorSpan foregroundSpan1 = new ForegroundColorSpan(Color.parseColor("#000000"));
		text.setSpan(foregroundSpan, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(foregroundSpan1, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Without LinkMovementMethod, taps never reach the ClickableSpans.
		ruleText.setMovementMethod(LinkMovementMethod.getInstance());
		ruleText.setText(text);
		// Above P (API 29 and up) the device sign-in button is hidden.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
			findView(ViewIds.nomal_login_imei).setVisibility(View.GONE);
		}
	}

	/**
	 * On API 29 and up it checks the account by DeviceUtil.getDeviceId with no permission step. On
	 * earlier versions an explanation popup comes first. Closing that popup records the choice in
	 * UserSettings and calls requestPhonePermission, and later calls skip the popup.
	 */
	public void startDeviceLogin() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
			showLoading("正在登录");
			this.presenter.checkAccountExists(DeviceUtil.getDeviceId());
			return;
		}
		if (!UserSettings.getInstance().isPhonePermission()) {
			PermissionPopup permissionPopup = new PermissionPopup(getActivity(),
					new PermissionPopup.PermissionListener() {
						@Override
						public void onClose(View view) {
							UserSettings.getInstance().setPhonePermission(true);
							requestPhonePermission();
						}

						@Override
						public void onDismiss(View view) {

						}
					});
			permissionPopup.setTitleAndDesc("开启电话权限", "游客登录需要获取您的手机设备信息，我们需要请求获取电话权限");
			permissionPopup.show();
		} else {
			requestPhonePermission();
		}
	}

	/**
	 * Passes READ_PHONE_STATE to h.w.a.b with two callbacks. The callback given to c shows a toast
	 * when the IMEI is empty, and otherwise starts the account check with the IMEI. The callback
	 * given to d offers a dialog that opens this app's settings page when h.w.a.b.b returns true
	 * for the list. Both callbacks do nothing once the fragment has no activity.
	 */
	public void requestPhonePermission() {
		h.w.a.b.e(getActivity())
				.b(Manifest.permission.READ_PHONE_STATE)
				.c(new h.w.a.a() {
					@Override
					public void a(List<String> list) {
						if (getActivity() != null) {
							if (TextUtils.isEmpty(DeviceUtil.getImei())) {
								ToastUtil.showImageToast(false, "对不起，获取不到您的设备号");
								return;
							}
							showLoading("正在登录");
							presenter.checkAccountExists(DeviceUtil.getImei());
						}
					}
				})
				.d(new h.w.a.a() {
					@Override
					public void a(List<String> list) {
						if (getActivity() != null) {
							if (h.w.a.b.b(getContext(), list)) {
								AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
								builder.setIcon(DrawableRes.ic_launcher);
								builder.setTitle(StringRes.app_name);
								builder.setMessage("使用游客登录，我们需要获取以下权限：\n\n" + "读取手机信息权限");
								builder.setPositiveButton("授予权限", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										Intent intent = new Intent();
										intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
										intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
										intent.addCategory("android.intent.category.DEFAULT");
										// NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings
										// page out of the back stack and out of recents.
										intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
										intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
										startActivityForResult(intent, 400);
									}
								});
								builder.setNegativeButton("不登录", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
									}
								});
								builder.show();
							}
						}
					}
				})
				.start();
	}

	/**
	 * Hides the keyboard for every tap. The submit button sends the reset request. Every other
	 * button requires the agreement checkbox before it starts its sign-in.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		hideKeyboard(emailEdit);
		if (ViewIds.nomal_login == v.getId()) {
			String string = this.emailEdit.getText().toString();
			if (string.matches("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")) {
				HttpDispatcher.executeRequest(new ResetPasswordRequest(string,
						new NetCallback() {
							@Override
							public void onResult(Wf_BaseBean wf_BaseBean) {
								// On success the button is locked with a grey background and the
								// tip is shown. On failure the tip is hidden and the server
								// message is shown in a toast; the message is read by casting to
								// Base_Bean, and nothing is shown if that cast fails.
								if (wf_BaseBean.isSucess()) {
									loginButton.setText("提交成功！");
									loginButton.setTextColor(getResources().getColor(ColorRes.main_top_navi_bg_color));
									loginButton.setEnabled(false);
									loginButton.setBackgroundResource(DrawableRes.aa_nomal_btn_login_gray);
									tipText.setVisibility(View.VISIBLE);
									ToastUtil.showImageToast(true, "请及时登录邮箱修改密码！");
								} else {
									tipText.setVisibility(View.GONE);
									try {
										ToastUtil.showImageToast(false, ((Base_Bean) wf_BaseBean).getMessage());
									} catch (Exception unused) {
									}
								}
							}
						}));
				return;
			} else {
				ToastUtil.showImageToast(false, "邮箱格式错误！");
				return;
			}
		} else if (ViewIds.nomal_login_weixin == v.getId()) {
			if (!agreeCheckBox.isChecked()) {
				ToastUtil.showImageToast(false, "请先阅读并同意下方条款");
				return;
			}
			thirdPartyLogin.loginWeixin();
		} else if (ViewIds.nomal_login_qq == v.getId()) {
			if (!agreeCheckBox.isChecked()) {
				ToastUtil.showImageToast(false, "请先阅读并同意下方条款");
				return;
			}
			if (AppContext.isAppInstalled(getActivity(),
					"com.tencent.mobileqq")) {
				thirdPartyLogin.loginQq();
			} else {
				ToastUtil.showImageToast(false, "未安装QQ客户端");
			}
		} else if (ViewIds.nomal_login_sina == v.getId()) {
			if (!agreeCheckBox.isChecked()) {
				ToastUtil.showImageToast(false, "请先阅读并同意下方条款");
				return;
			}
			thirdPartyLogin.loginSina();
		} else if (ViewIds.nomal_login_imei == v.getId()) {
			if (!agreeCheckBox.isChecked()) {
				ToastUtil.showImageToast(false, "请先阅读并同意下方条款");
				return;
			}
			startDeviceLogin();
		}
	}

	/**
	 * Closes the screen whenever it resumes with a user already logged in.
	 */
	public void onResume() {
		super.onResume();
		if (UserSettings.getInstance().isLogged())
			getActivity().finish();
	}

	/**
	 * Reads the field itself rather than the callback arguments. The underline uses the theme
	 * colour when the field has text and opaque grey 0xFFCECECE when it is empty.
	 */
	public void onTextChanged(CharSequence alteredParam, int start, int lengthBefore, int lengthAfter) {
		int color;
		View view = this.lineView;
		if (this.emailEdit.getText().toString().length() != 0) {
			color = getResources().getColor(
					ColorRes.main_top_navi_bg_color);
		} else {
			color = 0xFFCECECE;
		}
		view.setBackgroundColor(color);
		this.loginButton
				.setEnabled(this.emailEdit
						.getText()
						.toString()
						.matches(
								"^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$"));
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start,
	                              int count, int after) {
	}

	/**
	 * Each type casts authAccount to its own account class, shows loading and builds the request.
	 * An unknown type returns before loading is shown, so there is nothing to hide.
	 */
	public void onAuthSuccess(AuthAccount.LoginType loginType, AuthAccount authAccount) {
		LoginRequest2 request;
		if (loginType == AuthAccount.LoginType.QQ_TYPE) {
			showLoading("正在登录");
			QqAccount qqAccount = (QqAccount) authAccount;
			request = new QqLoginRequest(qqAccount.getNickname(), qqAccount.getOpenId(), presenter);
		} else if (loginType == AuthAccount.LoginType.WEIXIN_TYPE) {
			showLoading("正在登录");
			WeChatAccount weChatAccount = (WeChatAccount) authAccount;
			request = new WeixinLoginRequest(weChatAccount.getNickname(),
					weChatAccount.getOpenId(), weChatAccount.getUnionId(),
					presenter);
		} else if (loginType == AuthAccount.LoginType.SINA_TYPE) {
			showLoading("正在登录");
			SinaAccount sinaAccount = (SinaAccount) authAccount;
			request = new SinaLoginRequest(sinaAccount.getNickname(),
					sinaAccount.getUid(), presenter);
		} else {
			return;
		}
		HttpDispatcher.executeRequest(request);
	}

	public void onAuthUnavailable(AuthAccount.LoginType type) {
		ToastUtil.showImageToast(false, "登录失败");
	}

	@Override
	public void onLoginSucceeded() {
		// The guard covers results that arrive after the fragment is detached.
		if (getActivity() != null) {
			getActivity().finish();
			hideLoading();
		}
	}

	@Override
	public void showMessage(String paramString) {
		ToastUtil.showImageToast(false, paramString);
		hideLoading();
	}


}
