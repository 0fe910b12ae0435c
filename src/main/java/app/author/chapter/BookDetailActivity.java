/*
 * Shows an author's page for one book: badges with the number of locally stored draft chapters and
 * of deleted draft chapters, and four buttons that open other screens for the same book.
 * readArguments fills bookId, bookName and isSerial from intent extras. initViews registers the
 * buttons and keeps the two badge views. onResume queries AuthorChapterDao with bookId to refresh
 * both badges, so it needs the fields the other two methods set.
 */
package app.author.chapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import app.author.data.AuthorChapter;
import app.author.db.AuthorChapterDao;
import app.base.BaseFragment;
import app.navigation.ActivityLauncher;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.util.ToastUtil;

/**
 * 作者编辑书籍信息
 */
public class BookDetailActivity extends BaseFragment {
    public String bookId;
    public String bookName;
    public TextView chapterCountView;
    public TextView recycleCountView;
    /**
     * Read with a default of 1, so a missing extra leaves the ac_cg button opening its editor; any
     * other value makes that button show a toast saying the book is finished.
     */
    public int isSerial;

    @Override
    public int getLayoutId() {
        return ResourceIds2.aa_ac_bookdetails;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.ac_cg) {
            if(isSerial==1) {
                ActivityLauncher.openBookEdit(getActivity(), 37, bookId, bookName);
            }else {
                ToastUtil.showImageToast(false,"本书已完结~~");
            }
        } else if (v.getId() == ViewIds.ac_cp) {
            ActivityLauncher.openBookAuthorEdit(getActivity(), bookId,bookName,"章节列表");
        } else if (v.getId() == ViewIds.ac_recycle) {
            ActivityLauncher.openBookEdit(getActivity(), 38, bookId, bookName);
        }else if(v.getId()== ViewIds.ac_statis){
            ActivityLauncher.openBookEdit(getActivity(), 48, bookId, bookName);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Both lists are fetched again on every resume, so the counts are current each time this
        // screen comes back to the foreground.
        List<AuthorChapter> draftChapters = AuthorChapterDao.findChapters(bookId);

        List<AuthorChapter> recycleDraftChapters = AuthorChapterDao.findDeletedChapters(bookId);

        // A null or empty list hides the badge instead of showing 0; a list of 3 chapters shows
        // "3".
        if (draftChapters == null || draftChapters.size() == 0) {
            chapterCountView.setVisibility(View.GONE);
        } else {
            chapterCountView.setVisibility(View.VISIBLE);
            // Joining with "" passes a String; handing the int straight to setText would pick the
            // resource-id overload.
            chapterCountView.setText("" + draftChapters.size());
        }
        if (recycleDraftChapters == null || recycleDraftChapters.size() == 0) {
            recycleCountView.setVisibility(View.GONE);
        } else {
            recycleCountView.setVisibility(View.VISIBLE);
            recycleCountView.setText("" + recycleDraftChapters.size());
        }

    }

    @Override
    public void readArguments(Intent intent) {
        super.readArguments(intent);
        bookId = intent.getStringExtra("key_author_edit_bid");
        bookName = intent.getStringExtra("key_author_edit_bookname");
        isSerial=intent.getIntExtra("key_author_edit_islianzai",1);
    }

    /**
     * 绑定控件事件
     */
    @Override
    public void initViews() {
        super.initViews();
        setClickListener(ViewIds.ac_cg);
        setClickListener(ViewIds.ac_cp);
        setClickListener(ViewIds.ac_recycle);
        setClickListener(ViewIds.ac_statis);
        chapterCountView = (TextView) findView(ViewIds.ac_cg_num);
        recycleCountView = (TextView) findView(ViewIds.ac_recyle_num);
    }

}
