/*
 * A feedback form where the suggestion is required and the nickname and phone are optional.
 * onClick checks the suggestion and calls submitFeedback, which sends a FeedbackRequest with the
 * fragment as callback and shows a progress dialog. onResult shows a toast, finishes the host
 * activity on success and dismisses the dialog. onResume and onPause report page start and end to
 * MobclickAgent under the same name.
 */
package app.garlefen;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.prinetra.main.WL_NomalActivity;
import com.umeng.analytics.MobclickAgent;

import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.bean.Wf_ClientBean;

import app.base.BaseFragment;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.request.user.FeedbackRequest;
import app.ui.dialog.ProgressDialog;
import app.util.ToastUtil;

public class FeedbackFragment extends BaseFragment implements NetCallback{


    public EditText suggestEdit;

    public EditText nicknameEdit;

    public EditText phoneEdit;

    /**
     * Created once in initViews and shared by submitFeedback, onResult and onPause.
     */
    public ProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return ResourceIds2.tr_fm_callback;
    }

    /**
     * The request is sent first and the dialog shown after. The isShowing check keeps repeated
     * taps to one dialog. progressDialog is created in initViews, which must run before this.
     */
    public void submitFeedback(String nickname,String phone,String suggest){
        Wf_ClientBean req=new FeedbackRequest(nickname,phone,suggest,this);
        HttpDispatcher.executeRequest(req);
        if(!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    @Override
    public void onResult(Wf_BaseBean res) {
        boolean sucess=res.isSucess();
        if(sucess){
            // The host is finished only while it exists and the fragment is attached; the toast
            // shows either way.
            boolean suc=getActivity()!=null;
            if(!isDetached()&suc){
                getActivity().finish();
            }
            ToastUtil.showImageToast(true,"提交反馈成功");
        }else{
            ToastUtil.showImageToast(false,"提交反馈失败");
        }
        // The dialog is dismissed on both success and failure.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // If the host is not a WL_NomalActivity, the cast throws and the exception is swallowed,
        // so only the status-bar step is skipped.
        try {
            WL_NomalActivity wl=(WL_NomalActivity) getActivity();
            wl.setStatusBar();
        }catch (Exception e){}
        setTitle("意见反馈");
        setClickListener(ViewIds.dialog_btn_topic);
        suggestEdit=(EditText) findView(ViewIds.sent_to_suggest);
        nicknameEdit=(EditText) findView(ViewIds.send_to_nickname);
        phoneEdit=(EditText) findView(ViewIds.send_to_userphone);
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage("正在提交反馈，请稍后");

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.dialog_btn_topic) {
            String suggst=suggestEdit.getText().toString();
            // Only the suggestion is checked; empty nickname or phone values are sent as they are.
            if(TextUtils.isEmpty(suggst)){
                ToastUtil.showImageToast(false,"请输入内容");
                return;
            }
            String nickname=nicknameEdit.getText().toString();
            String phone=phoneEdit.getText().toString();
            submitFeedback(nickname,phone,suggst);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one in onPageStart so the pair is recorded together.
        MobclickAgent.onPageEnd("意见反馈");
        // Dismissing on pause keeps the dialog from outliving the visible screen; onResult checks
        // isShowing before dismissing again.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("意见反馈");
    }
}
