/*
 * Edits one locally stored chapter draft. readArguments takes the local id and book id. initViews
 * then loads the stored chapter, or starts a blank one, and wires the host activity's nav buttons
 * and two confirm dialogs. saveChapter copies title, author note and content into the chapter and
 * persists it only when the content has non-whitespace characters. The left nav button, isChecked
 * and the publish dialog all go through saveChapter, and publishing hands the converted chapter
 * back through sendResult with code 39.
 */
package app.author.chapter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;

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

public class ChapterEditFragment extends BaseFragment implements Checkable, TextWatcher {

    /**
     * Holds the host activity's right nav button, not a view from this fragment's layout;
     * initViews relabels it and routes its clicks to onClick.
     */
    public Button submitButton;
    public EditText titleEdit, authorSayEdit;

    public TextView wordCountText;
    public TextView selfComposingText;
    public EditText contentEdit;
    /**
     * The draft being edited. initViews replaces it with a stored or blank chapter, and
     * saveChapter writes the edit fields into it.
     */
    public AuthorChapter chapter;
    /**
     * Filled by readArguments, so that must run before initViews unboxes it; stays 0 until
     * saveChapter gives a new chapter its id.
     */
    public Long localId;
    public String bookId;
    public ConfirmDialog discardDialog;
    public ConfirmDialog publishDialog;

    @Override
    public int getLayoutId() {
        return ResourceIds2.aa_ac_chapteredit_low;
    }

    @Override
    public void initViews() {
        super.initViews();
        getActivity().findViewById(ViewIds.zz_nav_right).setVisibility(View.VISIBLE);
        submitButton = (Button) getActivity().findViewById(ViewIds.zz_nav_right_iv);
        submitButton.setText("提交");
        submitButton.setOnClickListener(this);
        getActivity().findViewById(ViewIds.zz_nav_left).setOnClickListener(this);

        titleEdit = (EditText) findView(ViewIds.label_edit_text);
        authorSayEdit = (EditText) findView(ViewIds.label_edit_authorsay);
        contentEdit = (EditText) findView(ViewIds.content_edit_text);
        wordCountText = (TextView) findView(ViewIds.opr_time_line_text);
        selfComposingText = (TextView) findView(ViewIds.self_composing);
        selfComposingText.setOnClickListener(this);

        // The listener is attached before the stored text is loaded below, so loading an existing
        // chapter also fills the word counter.
        contentEdit.addTextChangedListener(this);

        // readArguments sets localId to 0 when the extra is absent, which means a new chapter.
        if (localId > 0) {
            // Assumes a chapter with this id exists; its name, author note and content are read
            // without a null check.
            chapter = AuthorChapterDao.findChapterById(localId);
            titleEdit.setText(chapter.getChapterName().toString());
            authorSayEdit.setText(chapter.getAuthorSay().toString());
            contentEdit.setText(chapter.getContent().toString());
        } else {
            chapter = new AuthorChapter();
        }

        // Confirming this dialog closes the screen without saving anything.
        discardDialog = new ConfirmDialog(getActivity()) {
            @Override
            public void onCommit() {
                ChapterEditFragment.this.getActivity().finish();
                TransitionUtil.applyExitTransition(ChapterEditFragment.this.getActivity());
            }
        };
        discardDialog.setTitleText("章节内容为空，将不保留草稿……");


        publishDialog = new ConfirmDialog(getActivity()) {
            @Override
            public void onCommit() {
                // Saves first, so only a chapter that passed the content check and was persisted
                // is sent back as a chapter bean.
                if (saveChapter()) {
                    ChapterEditFragment.publishWith(ChapterEditFragment.this, 39, BookConverter.toBeanChapter(chapter));
                } else {
                    ToastUtil.showImageToast(false, "发布失败，内容不能为空");
                }

            }

            @Override
            public void onClick(View view) {
                super.onClick(view);
                // The dialog's cancel button is reused as a save-and-close action, after the base
                // click handling runs.
                if (view.getId() == ViewIds.xm_dialog_cancel) {
                    if (saveChapter()) {
                        ToastUtil.showImageToast(true, "保存成功");
                        ChapterEditFragment.this.getActivity().finish();
                        TransitionUtil.applyExitTransition(ChapterEditFragment.this.getActivity());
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


    /**
     * Returns true only after persisting. False means the content had no non-whitespace
     * characters, and nothing was written.
     */
    public boolean saveChapter() {

        // A new chapter gets the next id from the counter in UserSettings. For example, a stored
        // counter of 7 gives the chapter id 8 and stores 8. The counter advances before the
        // content check below, so a rejected save still leaves localId set, and a later save
        // reuses that id.
        if (localId == 0 && bookId != null) {

            localId = (long) (UserSettings.getInstance().getLocalId() + 1);
            UserSettings.getInstance().setLocalId(UserSettings.getInstance().getLocalId() + 1);
            chapter.setChapterId(localId);
            chapter.setBookId(bookId);
        }

        chapter.setChapterName(titleEdit.getText().toString());
        chapter.setAuthorSay(authorSayEdit.getText().toString());
        chapter.setContent(contentEdit.getText().toString());
        // Counts characters after stripping all whitespace, so "a b\nc" gives 3. This same count
        // decides below whether anything is saved.
        int sum = contentEdit.getText().toString().replaceAll("\\s*|\t|\r|\n", "").length();
        chapter.setSum(sum);
        if (contentEdit.getText().toString() != null && sum != 0) {
            AuthorChapterDao.saveOrUpdateChapter(chapter);
            return true;
        }
        return false;

    }

    @Override
    public void readArguments(Intent intent) {
        super.readArguments(intent);
        // A missing extra yields 0, the marker initViews and saveChapter use for a chapter not yet
        // stored.
        localId = intent.getLongExtra("key_author_edit_localid", 0);
        bookId = intent.getStringExtra("key_author_edit_bid");

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Recounts the whole content on every change with the same stripping as saveChapter, so "a
        // b\nc" shows "3/3000+".
        wordCountText.setText(contentEdit.getText().toString().replaceAll("\\s*|\t|\r|\n", "").length() + "/3000+");

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {


    }

    /**
     * On a successful save it closes the screen and returns false. On an empty draft it shows the
     * discard dialog and returns true, leaving the screen open.
     */
    @Override
    public boolean isChecked() {
        if (saveChapter()) {
            getActivity().finish();
            TransitionUtil.applyExitTransition(getActivity());
            ToastUtil.showImageToast(true, "保存成功");
        } else {
            try {
                // The isShowing check keeps repeated triggers from stacking a second show of the
                // same dialog.
                if (!discardDialog.isShowing()) {
                    discardDialog.show();
                }
            } catch (Exception e) {

            }
            return true;
        }
        return false;
    }

	/**
	 * Static helper that forwards the code and bean to the fragment's sendResult, letting the
	 * anonymous dialog call it.
	 */
	public static void publishWith(ChapterEditFragment cef, int what, Base_Bean chapter){
    	cef.sendResult(what, chapter);
	}
	
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == ViewIds.zz_nav_right_iv) {
            try {
                if (!publishDialog.isShowing()) {
                    publishDialog.show();
                }
            } catch (Exception e) {

            }

        } else if (view.getId() == ViewIds.zz_nav_left) {
            // Same path as isChecked: save and close, or ask whether to drop an empty draft.
            if (saveChapter()) {
                getActivity().finish();
                TransitionUtil.applyExitTransition(getActivity());
                ToastUtil.showImageToast(true, "保存成功");
            } else {
                try {
                    if (!discardDialog.isShowing()) {
                        discardDialog.show();
                    }
                } catch (Exception e) {

                }

            }

        } else if (view.getId() == ViewIds.self_composing) {
            // Reformats the content as indented paragraphs. It trims the text, deletes tabs,
            // full-width spaces and ASCII spaces, then puts two full-width spaces at the start of
            // each line. For example, " a b\nc" becomes "ab\nc" and then two full-width spaces
            // before "ab" and before "c".
            String temp = contentEdit.getText().toString().trim();

            String WHITE_SPACE = "\t|　|  | ";
            temp = temp.replaceAll(WHITE_SPACE, "");
            contentEdit.setText("　　" + temp.replaceAll("\n", "\n　　"));
            // Setting the text resets the cursor, so it is moved back to the end of the
            // reformatted content.
            contentEdit.setSelection(contentEdit.getText().length());

        }

    }


}
