/*
 * Lists a book's chapters that were flagged as deleted and lets the user restore them or remove
 * them for good. Like ChapterListFragment2, it feeds BaseListFragment a synthetic page, and
 * parseResult reads the rows from AuthorChapterDao.findDeletedChapters. Clicking a row stores the
 * chapter bean and its stored draft, then opens a three-button dialog. The restore and remove
 * buttons act on those two fields, drop the row from the adapter and update the title. It also
 * runs the same shelf update sync as the list screen.
 */
package app.author.chapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.adapter.ScrollListenerHelper;
import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.author.adapter.ContributionChapterAdapter;
import app.author.data.AuthorChapter;
import app.author.db.AuthorChapterDao;
import app.base.BaseListFragment;
import app.book.store.BookConverter;
import app.book.store.ShelfStore;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.request.book.BookUpdateRequest;
import app.reader.res.ViewIds;
import app.ui.dialog.BookOperationDialog;

/**
 * 废稿箱
 */
public class RecycleBinFragment extends BaseListFragment<Base_Bean> {
    public MultiTypeAdapter<Base_Bean> adapter;
    public ScrollListenerHelper loader;
    public String bookId;
    public String bookName;
    public int chapterCount;
    /**
     * Three-button dialog opened by a row click; initViews sets its labels and routes its buttons
     * to onClick.
     */
    public BookOperationDialog recycleDialog;
    /**
     * The row bean last clicked. The dialog actions remove this object from the adapter.
     */
    public Bean_Chapter selectedChapter;
    /**
     * The stored chapter behind the clicked row, loaded by its chapter id. Restore and remove both
     * act on it, so a row click must come first.
     */
    public AuthorChapter selectedDraft;
    public boolean skipRefresh = false;

    @Override
    public ActivityBaseAdapter<Base_Bean> createAdapter() {
        adapter = new MultiTypeAdapter<Base_Bean>(getActivity());
        ContributionChapterAdapter chapterAdapter = new ContributionChapterAdapter(this);
        adapter.registerViewType(0, chapterAdapter);
        return adapter;
    }

    @Override
    public void clearData() {
        adapter.clearItems();
    }

    @Override
    public String getEmptyText() {
        return "回收箱空空如也~~";
    }

    @Override
    public void readArguments(Intent intent) {
        super.readArguments(intent);
        bookId = intent.getStringExtra("key_author_edit_bid");
        bookName = intent.getStringExtra("key_author_edit_bookname");
    }


    @Override
    public void initViews() {
        super.initViews();
        listView.setVerticalScrollBarEnabled(false);
        recycleDialog = new BookOperationDialog(getActivity());
        recycleDialog.setLabels("恢复", "删除", "取消");
        recycleDialog.findViewById(ViewIds.tr_dia_read_cont).setOnClickListener(this);
        recycleDialog.findViewById(ViewIds.tr_dia_bookinfo).setOnClickListener(this);
        recycleDialog.findViewById(ViewIds.tr_dia_bookdel).setOnClickListener(this);
        syncBookUpdates();
    }

    /**
     * Same synthetic page as ChapterListFragment2. The rows come from parseResult.
     */
    @Override
    public void requestData(int page, NetCallback callback) {
        Base_Bean bean = new Base_Bean();
        bean.setCode(1);
        bean.setWf_pagesize(1);
        callback.onResult(bean);
    }

    @Override
    public void addData(List<Base_Bean> result) {
        adapter.addItems(result);
    }

    @Override
    public List<Base_Bean> parseResult(Wf_BaseBean response) {
        List<Base_Bean> authorChapters = new ArrayList<Base_Bean>();
        List<AuthorChapter> beans = AuthorChapterDao.findDeletedChapters(bookId);
        if (beans != null) {
            for (AuthorChapter bean : beans) {
                // Set to the number of deleted chapters found, which onResume puts in the title.
                chapterCount = beans.size();

                Bean_Chapter chapter = BookConverter.toBeanChapter(bean);
                if (chapter != null) {
                    authorChapters.add(chapter);
                }

            }
        }

        return authorChapters;
    }

    /**
     * Same shelf update sync as in ChapterListFragment2: a comma-terminated id list, with books
     * flagged when the server's last-chapter time is newer than the stored one.
     */
    public void syncBookUpdates() {
        List<Nomal_Book> ncs = ShelfStore.loadSelfBooks();
        StringBuilder builder = new StringBuilder();
        if (ncs != null) {
            for (Nomal_Book nc : ncs) {
                Bean_Book chapter = BookConverter.toBean(nc);
                if (chapter != null) {
                    builder.append(chapter.getNovelid());
                }
                builder.append(",");
            }
        }

        if (!TextUtils.isEmpty(builder.toString())) {
            HttpDispatcher.executeRequest(new BookUpdateRequest(new NetCallback() {

                @Override
                public void onResult(Wf_BaseBean result) {
                    if (result.isSucess()) {
                        List<Bean_Book> books = ((ListBean.BookList) result).getResult();
                        for (int i = 0; books != null && i < books.size(); i++) {
                            Bean_Book book = books.get(i);
                            if (book != null) {
                                Nomal_Book nbc = ShelfStore.findBookById(book
                                        .getNovelid());
                                if (nbc.getUpdatetime() < book.getLastchaptertime()) {
                                    nbc.setUpdatetime(book.getLastchaptertime());
                                    nbc.setHasupdata(true);
                                    ShelfStore.saveReadRecord(nbc);
                                }
                            }

                        }
                    }
                }

            }, builder.toString()));
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == ViewIds.ac_cg_chapter) {
            // Row clicks arrive here from ContributionChapterAdapter, with the chapter bean as the
            // view's tag.
            this.selectedChapter = (Bean_Chapter) view.getTag();
            selectedDraft = AuthorChapterDao.findChapterById(selectedChapter.getChapterid());
            if (!recycleDialog.isShowing()) {
                recycleDialog.show();
            }
        } else if (view.getId() == ViewIds.tr_dia_read_cont) {
            // Restoring clears the delete flag and saves, which is the reverse of the delete in
            // ChapterPublishFragment.
            selectedDraft.setHasDelete(false);
            AuthorChapterDao.saveChapter(selectedDraft);
            adapter.removeItem(selectedChapter);
            refreshList();
            recycleDialog.dismiss();
            // The title uses the adapter's count after the removal. For example, 3 rows before a
            // restore leave "Name(2)".
            setTitle(bookName + "(" + adapter.getCount() + ")");
        } else if (view.getId() == ViewIds.tr_dia_bookinfo) {
            // Removes the stored chapter for good, unlike restore, which only saves it back
            // unflagged.
            AuthorChapterDao.removePermanently(selectedDraft);
            adapter.removeItem(selectedChapter);
            refreshList();
            recycleDialog.dismiss();
            setTitle(bookName + "(" + adapter.getCount() + ")");
        } else if (view.getId() == ViewIds.tr_dia_bookdel) {
            // The third button only closes the dialog and leaves the selection in place.
            recycleDialog.dismiss();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (loader != null) {
            loader.bindScrollListener(listView, null);
        } else {
            // skipRefresh suppresses only one refresh and then resets itself.
            if (skipRefresh) {
                skipRefresh = false;
            } else {
                onRefresh();
                syncBookUpdates();
            }
        }
        setTitle(bookName + "(" + this.chapterCount + ")");
    }

    @Override
    public boolean isPagingEnabled() {
        // Paging is off because parseResult returns every deleted chapter in one page.
        return false;
    }

}
