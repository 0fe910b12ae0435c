/*
 * Binds a phone number to the account by requesting a verification code and then submitting the
 * number and code through LoginPresenter. initViews registers this fragment as the TextWatcher for
 * both text fields, so every edit re-checks which buttons are enabled, and clicks go through
 * onClick to getCode or to the presenter. A successful code request starts a 60-step countdown run
 * by timerHandler, which shares the countdown field with getCode to block repeat requests. The
 * presenter reports back through showMessage and onLoginSucceeded, and onLoginSucceeded posts a
 * SyncTokenHolder event and closes the activity.
 */
package app.garlefen;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prinetra.main.WL_NomalActivity;

import de.greenrobot.event.EventBus;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.base.BaseFragment;
import app.context.AppContext;
import app.core.LoginPresenter;
import h.t.data.ErrorCodes;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.model.SyncTokenHolder;
import app.reader.res.ColorRes;
import app.reader.res.DrawableRes;
import app.reader.res.ResourceIds2;
import app.reader.res.StringRes;
import app.reader.res.ViewIds;
import app.request.account.SendVerifyCodeRequest;
import app.util.ToastUtil;

/** 绑定手机号页面 */
public class BindPhoneFragment extends BaseFragment implements LoginPresenter.LoginView,TextWatcher {

	public EditText phoneEdit,codeEdit;
	public Button getCodeButton,phoneLoginButton;
	
	public LoginPresenter presenter;
	
	/**
	 * Seconds left before another code may be requested; getCode sends nothing while it is above
	 * zero, and timerHandler lowers it by one each second from 60 down to 0.
	 */
	public int countdown;
	
	@Override
	public int getLayoutId() {
		return ResourceIds2.fm_bindphone;
	}

	@Override
	public void initViews() {
		super.initViews();
		// The cast requires the host to be a WL_NomalActivity, otherwise a ClassCastException is
		// thrown before the null check; the host's shared toolbar is then hidden.
		final WL_NomalActivity activity = (WL_NomalActivity) getActivity();
		if(activity != null){
			activity.findViewById(ViewIds.nomal_toolbar).setVisibility(View.GONE);
		}
		
		
		phoneEdit = (EditText)findView(ViewIds.login_phonenum);
		phoneEdit.addTextChangedListener(this);
		
		codeEdit = (EditText)findView(ViewIds.login_verify);
		codeEdit.addTextChangedListener(this);
		
		getCodeButton = (Button)findView(ViewIds.login_getverify);
		// The button starts greyed and disabled; onTextChanged enables it once the phone field
		// holds at least one character.
		getCodeButton.setTextColor(getResources().getColor(ColorRes.nomal_textcolor_gray_getcode));
		getCodeButton.setEnabled(false);
		
		phoneLoginButton = (Button)findView(ViewIds.nomal_phonelogin);
		
		
		presenter = new LoginPresenter();
		
		setClickListener(ViewIds.login_close);
		setClickListener(ViewIds.login_getverify);
		setClickListener(ViewIds.nomal_phonelogin);
		
		// Registering this fragment as the view lets the presenter call back into showMessage and
		// onLoginSucceeded.
		presenter.setView(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(ViewIds.login_getverify == v.getId()){
			//获取验证码
			getCode();
		}else if(ViewIds.nomal_phonelogin == v.getId()){
			//手机登录
			String номерТелефона = phoneEdit.getText().toString().trim();
			String проверочный_код = codeEdit.getText().toString().trim();
			// Checks run in order (phone empty, code empty, phone too long) and only the first
			// failure is reported; showMessage also dismisses any loading indicator.
			if(TextUtils.isEmpty(номерТелефона)){
				this.showMessage(AppContext.getContext().getString(StringRes.login_phone_num_empty));
			}else{
				if(TextUtils.isEmpty(проверочный_код)){
					this.showMessage(AppContext.getContext().getString(StringRes.login_phone_code_empty));
				}else{

					 // A trimmed number longer than 13 characters is rejected with a toast, while
					 // exactly 13 passes.
					 if(phoneEdit.getText().toString().trim().length()>13){
                         ToastUtil.showImageToast(false, getString(StringRes.login_input_real_phonnum));
                     }else {
                         // This loading indicator is dismissed by showMessage when the presenter
                         // reports an error, or by onLoginSucceeded.
                         showLoading(getString(StringRes.bind_binging));
                         presenter.loginWithPhoneCode(номерТелефона, проверочный_код);
                     }

				}
			}
			
			
		}else if(ViewIds.login_close == v.getId()){
			
			
			this.hideKeyboard(phoneEdit);
			this.hideKeyboard(codeEdit);
			
			getActivity().finish();
		}
	}
	
	 /**
     * 获取登陆验证码
     */ 
    private void getCode(){
        // A running countdown blocks a new request; onTextChanged can re-enable the button while
        // the countdown runs, so a click then reaches here and returns without sending.
        if (countdown>0) {
            return;
        }else{
            String phoneNum = phoneEdit.getText().toString().trim();
            if(phoneNum.length()>13){
                ToastUtil.showImageToast(false, getString(StringRes.login_input_real_phonnum));
                return;
            }
            // The button stays disabled while the request is in flight; the callback either starts
            // the countdown or re-enables the button with retry text.
            getCodeButton.setEnabled(false);
            getCodeButton.setText(StringRes.login_phone_code_getting);

            codeEdit.setFocusable(true);
            codeEdit.setFocusableInTouchMode(true);
            codeEdit.requestFocus();

            HttpDispatcher.executeRequest(new SendVerifyCodeRequest(phoneEdit.getText().toString(),
                    new NetCallback() {
                @Override
                public void onResult(Wf_BaseBean response) {
                    if (response.isSucess()) {
                        // The countdown starts at 60, and the first tick is posted one second
                        // later; the handler then reschedules itself until the count reaches zero.
                        countdown = 60;
                        Message msg = timerHandler.obtainMessage(1); // 消息
                        timerHandler.sendMessageDelayed(msg, 1000); // 1000是时的毫秒
                    }else{
                        getCodeButton.setEnabled(true);
                        getCodeButton.setText(StringRes.login_getcode_again);
                        // The error text is chosen in order: the message ErrorCodes maps to the
                        // response's code, then the server's own message, then a generic
                        // request-error string.
                        String message = ErrorCodes.errorMessages.get(response.getWf_code());
                        if(message == null){
                            if(response.getMessage() != null){
                                message = response.getMessage();
                            }else{
                                message = getString(StringRes.normal_request_error);
                            }
                        }
                        ToastUtil.showImageToast(false, message);
                    }
                }
            }));
        }
    }
    
    @Override
    public void showMessage(String msg) {
        ToastUtil.showImageToast(false, msg);
        this.hideLoading();
    }
    
    @Override
    public void onLoginSucceeded() {
        // The SyncTokenHolder event is posted even if the fragment is detached; the toast, the
        // finish and the loading dismissal happen only while an activity is attached.
        EventBus.getDefault().post(new SyncTokenHolder());
        if(getActivity() != null){
        	ToastUtil.showImageToast(true, getString(StringRes.bind_success));
        	getActivity().finish();
	        this.hideLoading();
        }
        
    }
    
    @Override
    public void afterTextChanged(Editable s) {
    	
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Edits that arrive after detachment return here, because getResources below needs an
        // attached activity.
        if (getActivity() == null) {
            return;
        }
        // Both fields trigger this method, so an edit to either one re-runs both button checks.
        if(phoneEdit.getText().toString().length()>=1){
            getCodeButton.setTextColor(0xFF333333);
            getCodeButton.setEnabled(true);
        }else{
            getCodeButton.setTextColor(getResources().getColor(ColorRes.nomal_textcolor_gray_getcode));
            getCodeButton.setEnabled(false);
        }
        // The login button is enabled only when the untrimmed phone text is longer than 4
        // characters and the code is exactly 6; for example "13800" with "123456" enables it, but
        // "1380" or a 5-digit code does not.
        if(phoneEdit.getText().toString().length()>4&&codeEdit.getText().toString().length()==6){
            phoneLoginButton.setBackgroundResource(DrawableRes.btn_login);
            phoneLoginButton.setTextColor(0xffffffff);
            phoneLoginButton.setEnabled(true);
        }else{
            phoneLoginButton.setBackgroundResource(DrawableRes.btn_login_disable);
            phoneLoginButton.setTextColor(0xff666666);
            phoneLoginButton.setEnabled(false);
        }
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    	
    }
    
	/**
	 * Each message with what 1 is one tick. Starting from 60, the first tick shows "59s", and the
	 * 60th tick reaches 0, restores the retry text and enables the button.
	 */
	public final Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                	// If no activity is attached when a tick arrives, nothing is rescheduled and
                	// the countdown stops at its current value.
                	if (getActivity() != null) {
                		countdown--;
                        getCodeButton.setTextColor(0xFF666666);
                        getCodeButton.setText(countdown+"s");
                        if (countdown > 0) {
                            Message msgMessage = timerHandler.obtainMessage(1); // 消息
                            timerHandler.sendMessageDelayed(msgMessage, 1000); // 1000是时的毫秒
                        }else{
                            getCodeButton.setTextColor(0xFF333333);
                            getCodeButton.setText(getString(StringRes.login_getcode_again));
                            getCodeButton.setEnabled(true);
                        }
					}

                    break;
            }

            super.handleMessage(msg);
        }
    };
    
}
