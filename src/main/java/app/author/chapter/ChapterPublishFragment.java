/*
 * Shows one stored chapter read-only, with actions to publish it, move it to the recycle bin, or
 * reopen it in the editor. readArguments takes the local id, book id and book name. onResume
 * reloads the chapter from AuthorChapterDao each time, so edits made in the editor show on return.
 * Publishing sends the converted chapter through sendResult with code 39, and deleting only sets
 * the chapter's delete flag.
 */
package app.author.chapter;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.author.data.AuthorChapter;
import app.author.db.AuthorChapterDao;
import app.base.BaseFragment;
import app.book.store.BookConverter;
import app.navigation.ActivityLauncher;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.ui.dialog.ConfirmDialog;
import app.util.TransitionUtil;

public class ChapterPublishFragment extends BaseFragment {
    public Button publishButton;
    public TextView titleText, authorSayText, contentText;
    public AuthorChapter chapter;
    public ConfirmDialog deleteDialog;

    /**
     * Read from the intent with 0 as default; onResume looks the chapter up by this id and assumes
     * it exists.
     */
    public Long localId;
    public String bookId, bookName;

    @Override
    public int getLayoutId() {

        return ResourceIds2.aa_ac_chapter_publish;
    }

    @Override
    public void initViews() {
        super.initViews();
        getActivity().findViewById(ViewIds.zz_nav_right).setVisibility(View.VISIBLE);
        publishButton = (Button) getActivity().findViewById(ViewIds.zz_nav_right_iv);
        publishButton.setText("发布");
        publishButton.setOnClickListener(this);

        titleText = (TextView) findView(ViewIds.label_publish_title);
        authorSayText = (TextView) findView(ViewIds.label_publish_authorsay);
        contentText = (TextView) findView(ViewIds.content_publish_text);

        // Confirming flags the chapter as deleted and saves it rather than removing it.
        // RecycleBinFragment's restore clears this same flag.
        deleteDialog = new ConfirmDialog(getActivity()) {

            @Override
            public void onCommit() {
                ChapterPublishFragment.this.chapter.setHasDelete(true);
                AuthorChapterDao.saveChapter(ChapterPublishFragment.this.chapter);
                ChapterPublishFragment.this.getActivity().finish();
                TransitionUtil.applyExitTransition(ChapterPublishFragment.this.getActivity());
            }
        };
        deleteDialog.setTitleText("删除的内容可以在回收箱中找回！");
        // The delete and edit views are in this layout, and their clicks arrive in onClick.
        setClickListener(ViewIds.ac_publish_delete);
        setClickListener(ViewIds.ac_publish_edit);

    }


    @Override
    public void readArguments(Intent intent) {
        super.readArguments(intent);
        localId = intent.getLongExtra("key_author_edit_localid", 0);
        bookId = intent.getStringExtra("key_author_edit_bid");
        bookName = intent.getStringExtra("key_author_edit_bookname");
    }


    @Override
    public void onResume() {
        super.onResume();
        chapter = AuthorChapterDao.findChapterById(localId);
        String title = chapter.getChapterName().toString();

        // An empty stored title is shown with a placeholder label instead.
        if (title != null && !title.isEmpty()) {
            titleText.setText(title);
        } else {
            titleText.setText("未命名章节");
        }

        String authorSay = chapter.getAuthorSay().toString();
        if (authorSay != null && !authorSay.isEmpty()) {
            // The author-note row is hidden completely when the note is empty, not just left
            // blank.
            findView(ViewIds.ac_authorsay_ll).setVisibility(View.VISIBLE);
            authorSayText.setText(authorSay);
        } else {
            findView(ViewIds.ac_authorsay_ll).setVisibility(View.GONE);
        }

        contentText.setText(chapter.getContent().toString());

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == ViewIds.zz_nav_right_iv) {
            // Publishes whatever is stored at the last onResume, not a fresh read.
            sendResult(39, BookConverter.toBeanChapter(chapter));

        } else if (view.getId() == ViewIds.ac_publish_delete) {
            if (!deleteDialog.isShowing()) {
                deleteDialog.show();
            }
        } else if (view.getId() == ViewIds.ac_publish_edit) {
            // Reopens the editor on this chapter with launch code 52 below API level 21 and 34
            // otherwise, as the list screen does.
            if (Build.VERSION.SDK_INT < 21) {
                ActivityLauncher.openBookEditWithLocalId(getActivity(), 52, bookId, localId, bookName);
            } else {
                ActivityLauncher.openBookEditWithLocalId(getActivity(), 34, bookId, localId, bookName);
            }

        }

    }


}
