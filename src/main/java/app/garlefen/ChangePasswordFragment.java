/*
 * A password-change form. onClick checks the three fields and sends a ChangePasswordRequest with
 * the old password, the new password and the current user's openid, with the fragment as callback.
 * On success the user is logged out and the host activity finishes, so they must log in again. On
 * failure only a toast is shown.
 */
package app.garlefen;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.bean.Wf_ClientBean;

import app.base.BaseFragment;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.request.user.ChangePasswordRequest;
import app.settings.UserSettings;
import app.util.ToastUtil;

public class ChangePasswordFragment extends BaseFragment implements NetCallback{

    public EditText oldPasswordEdit;

    public EditText newPasswordEdit;

    public EditText confirmPasswordEdit;


    @Override
    public int getLayoutId() {
        return ResourceIds2.tr_fm_changepwd;
    }

    @Override
    public void onResult(Wf_BaseBean res) {
        boolean sucess=res.isSucess();
        if(sucess){
            // Logout runs before finish, so the stored session is cleared before the screen
            // closes.
            UserSettings.getInstance().logout();
            ToastUtil.showImageToast(true,"密码已修改，请重新登录");
            getActivity().finish();
        }else{
            ToastUtil.showImageToast(false,"修改失败，请重试");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only changepwd_commit is registered in initViews, so this handler runs for the commit
        // button. It needs a logged-in user, because getUser() is dereferenced directly.
        String oldpwd=oldPasswordEdit.getText().toString();
        String newpwd=newPasswordEdit.getText().toString();
        String confit=confirmPasswordEdit.getText().toString();
        String openid=UserSettings.getInstance().getUser().getOpenid();
        // Any one empty field stops submission with the same prompt.
        if((TextUtils.isEmpty(oldpwd)||TextUtils.isEmpty(newpwd))||TextUtils.isEmpty(confit)){
            ToastUtil.showImageToast(false, "请输入密码");
            return;
        }
        // The comparison is exact, so a trailing space in either field counts as a mismatch.
        if(!newpwd.equals(confit)){
            ToastUtil.showImageToast(false, "两次输入密码不一致，请重新输入");
            return;
        }
        Wf_ClientBean request=new ChangePasswordRequest(oldpwd,newpwd,openid,this);
        HttpDispatcher.executeRequest(request);
    }


    @Override
    public void initViews() {
        super.initViews();
        setTitle("修改密码");
        oldPasswordEdit=(EditText) findView(ViewIds.password_old);
        newPasswordEdit=(EditText) findView(ViewIds.password_new);
        confirmPasswordEdit=(EditText) findView(ViewIds.password_new_ok);

        setClickListener(ViewIds.changepwd_commit);
    }
}
