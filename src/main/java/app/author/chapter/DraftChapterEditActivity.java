/*
 * Edits a chapter draft kept in the local AuthorChapterDao store. A positive localId from the
 * extras loads an existing draft; otherwise a new AuthorChapter is started. saveDraft is the
 * shared step: it copies the three fields into draft, counts non-whitespace characters, and writes
 * to the store only when that count is above zero. Back navigation saves and leaves, or warns
 * through exitDialog when there is nothing to keep. The submit button opens publishDialog: its
 * commit saves and then hands the draft to sendResult, and its cancel button saves and leaves.
 */
package app.author.chapter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;

import app.author.data.AuthorChapter;
import app.author.db.AuthorChapterDao;
import app.base.BaseFragment;
import app.book.store.BookConverter;
import app.navigation.Checkable;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.ui.dialog.ConfirmDialog;
import app.util.ToastUtil;
import app.util.TransitionUtil;

/**
 * 作者编辑草稿
 */
public class DraftChapterEditActivity extends BaseFragment implements Checkable,TextWatcher {
    /**
     * Zero marks a draft not yet stored; saveDraft replaces it with a newly allocated id.
     */
    public Long localId;
    public String bookId;
    public MaterialEditText titleEdit;
    public MaterialEditText authorSayEdit;
    public MaterialEditText contentEdit;
    public TextView countText;
    public Button submitButton;
    public ConfirmDialog exitDialog;
    public ConfirmDialog publishDialog;
    public AuthorChapter draft;
    public TextView composingButton;

    @Override
    public int getLayoutId() {
        return ResourceIds2.aa_ac_chapteredit;
    }

    public boolean saveDraft() {
        //是新建的草稿
        if (localId == 0 && bookId != null) {
            // A new draft takes the next value of the counter in UserSettings, so a stored 41
            // gives localId 42 and stores 42. This runs before the empty check, so the counter
            // advances even when nothing is saved. Because localId is then non-zero, the next call
            // reuses that id instead of allocating again.
            localId = (long) (UserSettings.getInstance().getLocalId() + 1);
            UserSettings.getInstance().setLocalId(UserSettings.getInstance().getLocalId() + 1);
            draft.setChapterId(localId);
            draft.setBookId(bookId);
        }
        draft.setChapterName(titleEdit.getText().toString());
        draft.setAuthorSay(authorSayEdit.getText().toString());
        draft.setContent(contentEdit.getText().toString());
        String sContent = contentEdit.getText().toString().replaceAll("\\s*|\t|\r|\n", "");
        int count = sContent.length();
        draft.setSum(count);
        // A count of 0, from empty or whitespace-only content, returns false without touching the
        // store; the draft object still holds the new field values.
        if (contentEdit.getText().toString() == null || count == 0) {
            return false;
        }else {
            AuthorChapterDao.saveOrUpdateChapter(draft);
            return true;
        }
    }


    @Override
    public boolean isChecked() {
        // Saving counts as leaving. On success the activity finishes and false is returned; only
        // when there is nothing to save is the exit dialog shown and true returned.
        if (saveDraft()) {
            getActivity().finish();
            TransitionUtil.applyExitTransition(getActivity());
            ToastUtil.showImageToast(true, "保存成功");
            return false;
        }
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
            try {
                if (!publishDialog.isShowing()) {
                    publishDialog.show();
                }
            } catch (Exception e) {

            }
        } else if (v.getId() == ViewIds.zz_nav_left) {
            if (saveDraft()) {
                getActivity().finish();
                TransitionUtil.applyExitTransition(getActivity());
                ToastUtil.showImageToast(true, "保存成功");
            } else {
                try {
                    if (!exitDialog.isShowing()) {
                        exitDialog.show();
                    }
                } catch (Exception e) {

                }
            }
        } else if (v.getId() == ViewIds.self_composing) {
            // Trims, removes tabs and all ASCII and full-width spaces, then indents the start and
            // every line with two full-width spaces. Running it again gives the same text.
            String sContent = contentEdit.getText().toString().trim().replaceAll("\t|\u3000|  | ","");
            sContent = sContent.replaceAll("\n", "\n　　");
            contentEdit.setText("　　"+sContent);
            contentEdit.setSelection(contentEdit.getText().length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // ASCII whitespace is left out of the count, but full-width indents are not.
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
        // A missing extra gives 0, the new-draft case.
        localId = in.getLongExtra("key_author_edit_localid",0L);
        bookId = in.getStringExtra("key_author_edit_bid");
    }

    @Override
    public void initViews() {
        super.initViews();
        getActivity().findViewById(ViewIds.zz_nav_right).setVisibility(View.VISIBLE);
        submitButton = (Button) getActivity().findViewById(ViewIds.zz_nav_right_iv);
        submitButton.setText("提交");
        submitButton.setOnClickListener(this);
        getActivity().findViewById(ViewIds.zz_nav_left).setOnClickListener(this);
        titleEdit = (MaterialEditText) findView(ViewIds.label_edit_text);
        authorSayEdit=(MaterialEditText) findView(ViewIds.label_edit_authorsay);
        contentEdit = (MaterialEditText) findView(ViewIds.content_edit_text);
        composingButton = (TextView) findView(ViewIds.self_composing);
        countText = (TextView) findView(ViewIds.opr_time_line_text);
        composingButton.setOnClickListener(this);
        contentEdit.addTextChangedListener(this);
        // Loads the stored draft into the three text fields; any other id starts from an empty
        // AuthorChapter that saveDraft fills.
        if (localId > 0) {
            draft = AuthorChapterDao.findChapterById(localId);
            titleEdit.setText(draft.getChapterName().toString());
            authorSayEdit.setText(draft.getAuthorSay().toString());
            contentEdit.setText(draft.getContent().toString());
        } else {
            draft = new AuthorChapter();
        }
        exitDialog = new ConfirmDialog(getActivity()) {
            @Override
            public void onCommit() {
                getActivity().finish();
                TransitionUtil.applyExitTransition(getActivity());
            }
        };
        exitDialog.setTitleText("章节内容为空，将不保留草稿……");
        publishDialog = new ConfirmDialog(getActivity()) {
            @Override
            public void onCommit() {
                if (saveDraft()) {
                    // Publishing saves first, so the draft has an id and its current text before
                    // it is converted and passed to sendResult.
                    sendResult(39, BookConverter.toBeanChapter(draft));
                } else {
                    ToastUtil.showImageToast(false, "发布失败，内容不能为空");
                }
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                // The dialog's cancel button, relabelled as save below, keeps the draft locally
                // and leaves without publishing.
                if (v.getId() == ViewIds.xm_dialog_cancel) {
                    if (saveDraft()) {
                        ToastUtil.showImageToast(true, "保存成功");
                        getActivity().finish();
                        TransitionUtil.applyExitTransition(getActivity());
                    } else {
                        ToastUtil.showImageToast(false, "保存失败，内容不能为空");
                    }
                }
            }
        };
        publishDialog.setTitleText("发布/保存");
        publishDialog.setCancelText("保存");
        publishDialog.setCommitText("发布");
    }


}
