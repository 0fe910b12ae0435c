/*
 * Edits an existing chapter on a layout built from plain EditText views, then submits it with
 * ChapterEditRequest. readArguments copies the chapter id, book id, title, author note, body and
 * VIP flag from intent extras. initViews puts them in the fields, closes the activity if the id is
 * absent, and creates the exit and progress dialogs. onTextChanged keeps a live count of
 * non-whitespace characters. onClick validates and sends, confirms leaving, or reformats the body.
 */
package app.author.chapter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.socialize.utils.SocializeUtils;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.author.request.ChapterEditRequest;
import app.base.BaseFragment;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.navigation.Checkable;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ProgressDialog;
import app.util.ToastUtil;
import app.util.TransitionUtil;

/**
 * 作者编辑章节
 */
public class LowChapterEditActivity extends BaseFragment implements Checkable,TextWatcher {
    public String localId;
    public String bookId, title, content ,authorIntro;
    /**
     * Taken from the extra, with a default of false; when true, the submit minimum rises from 1000
     * to 3000 characters.
     */
    public boolean isVip;
    public EditText titleEdit;
    public EditText authorSayEdit;
    public EditText contentEdit;
    public TextView countText;
    public Button submitButton;
    public ConfirmDialog exitDialog;
    public ProgressDialog loadingDialog;
    public TextView composingButton;

    @Override
    public int getLayoutId() {
        return ResourceIds2.aa_ac_chapteredit_low;
    }

    /**
     * Shows the exit confirmation instead of leaving and returns true in every case; an exception
     * from show() is ignored.
     */
    @Override
    public boolean isChecked() {
        try {
            if (!exitDialog.isShowing()) {
                exitDialog.show();
            }
        } catch (Exception e) {

        }
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.zz_nav_right_iv) {
            // Counts characters with all ASCII whitespace removed; full-width spaces stay, because
            // \s does not match U+3000.
            String sContent = contentEdit.getText().toString().replaceAll("\\s*|\t|\r|\n", "");
            int count = sContent.length();
            // Rejections run in order: an empty raw title or body, then a VIP chapter under 3000,
            // then any chapter under 1000. A non-VIP body of 999 non-space characters is refused;
            // one of 1000 is sent.
            if (titleEdit.getText().toString().isEmpty() || contentEdit.getText().toString().isEmpty()) {
                ToastUtil.showImageToast(false, "标题和内容不能为空！");
            } else if(isVip&&count<3000){
                ToastUtil.showImageToast(false,"VIP章节字数不能少于3000字！");
            }else if (count < 1000) {
                ToastUtil.showImageToast(false, "章节字数不能少于1000字！");
            }    else {
                // The progress dialog stays up until the callback. The callback closes it on
                // success and on failure alike, and shows the server's message when the result is
                // not a success.
                SocializeUtils.safeShowDialog(loadingDialog);
                HttpDispatcher.executeRequest(new ChapterEditRequest(UserSettings.getInstance().getUser().getOpenid(), bookId, localId, titleEdit.getText().toString(), contentEdit.getText().toString(),authorSayEdit.getText().toString(),new NetCallback() {
                    @Override
                    public void onResult(Wf_BaseBean result) {
                        if (result.isSucess()) {
                            SocializeUtils.safeCloseDialog(loadingDialog);
                            ToastUtil.showImageToast(true, "提交成功");
                        }else{
                            SocializeUtils.safeCloseDialog(loadingDialog);
                            ToastUtil.showImageToast(false, result.getWf_message());
                        }
                    }
                }));
            }
        } else if (v.getId() == ViewIds.zz_nav_left) {
            try {
                if (!exitDialog.isShowing()) {
                    exitDialog.show();
                }
            } catch (Exception e) {

            }

        } else if (v.getId() == ViewIds.self_composing) {
            String sContent = contentEdit.getText().toString().trim().replaceAll("\t|\u3000|  | ","");
            sContent = sContent.replaceAll("\n", "\n　　");
            contentEdit.setText("　　"+sContent);
            // Moves the cursor to the end; the setText above already triggered onTextChanged.
            contentEdit.setSelection(contentEdit.getText().length());
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String sContent = contentEdit.getText().toString().replaceAll("\\s*|\t|\r|\n", "");
        int count_l = sContent.length();
        countText.setText(count_l + " / 3000+");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void readArguments(Intent in) {
        super.readArguments(in);
        localId = in.getStringExtra("key_author_edit_localid");
        bookId = in.getStringExtra("key_author_edit_bid");
        title = in.getStringExtra("key_author_edit_title");
        content = in.getStringExtra("key_author_edit_content");
        authorIntro = in.getStringExtra("key_author_edit_authorintro");
        in.getStringExtra("key_author_edit_bookname");
        isVip=in.getBooleanExtra("key_author_edit_isvip",false);
    }

    @Override
    public void initViews() {
        super.initViews();
        getActivity().findViewById(ViewIds.zz_nav_right).setVisibility(View.VISIBLE);
        // The submit button is taken from the activity's navigation bar and labelled here, with
        // this fragment as its listener.
        submitButton = (Button) getActivity().findViewById(ViewIds.zz_nav_right_iv);
        submitButton.setText("提交");
        submitButton.setOnClickListener(this);
        getActivity().findViewById(ViewIds.zz_nav_left).setOnClickListener(this);
        titleEdit = (EditText) findView(ViewIds.label_edit_text);
        authorSayEdit=(EditText) findView(ViewIds.label_edit_authorsay);
        contentEdit = (EditText) findView(ViewIds.content_edit_text);
        countText = (TextView) findView(ViewIds.opr_time_line_text);
        composingButton = (TextView) findView(ViewIds.self_composing);
        composingButton.setOnClickListener(this);
        contentEdit.addTextChangedListener(this);
        // A null chapter id closes the activity at once, though the dialogs are still built.
        if (localId != null) {
            titleEdit.setText(title);
            authorSayEdit.setText(authorIntro);
            contentEdit.setText(content);
        } else {
            getActivity().finish();
            TransitionUtil.applyExitTransition(getActivity());
        }
        // Committing finishes the activity and applies the exit transition.
        exitDialog = new ConfirmDialog(getActivity()) {
            @Override
            public void onCommit() {
                getActivity().finish();
                TransitionUtil.applyExitTransition(getActivity());
            }
        };
        exitDialog.setTitleText("退出修改章节");
        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setMessage("正在加载...");
    }

}
