/*
 * Lists a book's locally stored chapter drafts and opens the editor for a new or existing chapter.
 * It plugs into BaseListFragment without a network fetch: requestData passes a synthetic page on
 * at once, and parseResult builds the rows from AuthorChapterDao. The rows are converted to
 * chapter beans, which feeds chapterCount for the title. On setup and each refreshing resume,
 * syncBookUpdates also asks the server for updates to the user's own shelf books and flags those
 * with newer chapters.
 */
package app.author.chapter;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.main.WL_NomalActivity;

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
import app.navigation.ActivityLauncher;
import app.request.book.BookUpdateRequest;
import app.reader.res.ViewIds;

/**
 * 编辑/发布界面
 */

public class ChapterListFragment2 extends BaseListFragment<Base_Bean> {
    /**
     * A single view type, 0, is registered in createAdapter, and every row is a chapter bean shown
     * by ContributionChapterAdapter.
     */
    public MultiTypeAdapter<Base_Bean> adapter;
    public ScrollListenerHelper loader;
    public String bookId;
    public String bookName;
    public Button newButton;
    /**
     * Set by parseResult and shown in the title.
     */
    public int chapterCount;
    /**
     * When set, the next onResume skips one refresh and clears the flag again.
     */
    public boolean skipRefresh = false;

    @Override
    public ActivityBaseAdapter<Base_Bean> createAdapter() {
        adapter = new MultiTypeAdapter<Base_Bean>(getActivity());
        ContributionChapterAdapter chapterAdapter = new ContributionChapterAdapter(this);
        // The adapter gets this fragment, and its rows' clicks arrive in onClick with the
        // ac_cg_chapter id and the bean as tag.
        adapter.registerViewType(0, chapterAdapter);
        return adapter;
    }

    @Override
    public void clearData() {
        adapter.clearItems();
    }


    @Override
    public void onEmptyClick() {
        // The editor launch code depends on the platform: 52 below API level 21, 34 otherwise.
        // onClick makes the same choice for the new button.
        if (Build.VERSION.SDK_INT < 21) {
            ActivityLauncher.openBookEditWithLocalId(getActivity(), 52, bookId, null, bookName);
        } else {
            ActivityLauncher.openBookEditWithLocalId(getActivity(), 34, bookId, null, bookName);
        }

    }

    @Override
    public String getEmptyText() {
        return "您还没有编辑章节，点我创建新章节";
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
        WL_NomalActivity act = (WL_NomalActivity) getActivity();
        act.findViewById(ViewIds.zz_nav_right).setVisibility(View.VISIBLE);
        // The host activity must be a WL_NomalActivity; the cast fails otherwise.
        newButton = (Button) act.findViewById(ViewIds.zz_nav_right_iv);
        newButton.setText("新建");
        newButton.setOnClickListener(this);


        listView.setVerticalScrollBarEnabled(false);
        syncBookUpdates();
    }

    /**
     * Nothing is fetched. A synthetic bean with code 1 is passed on at once, so the list pipeline
     * goes on to parseResult, which reads local storage.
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
        List<AuthorChapter> beans = AuthorChapterDao.findChapters(bookId);
        if (beans != null) {
            // Counts every stored chapter, including any that the converter turns into null and
            // leaves out of the rows.
            chapterCount = beans.size();
            for (AuthorChapter bean : beans) {
                Bean_Chapter chapter = BookConverter.toBeanChapter(bean);
                if (chapter != null) {
                    authorChapters.add(chapter);
                }

            }
        }

        return authorChapters;
    }

    /**
     * Builds a comma-terminated list of the user's shelf book ids (ids 5 and 9 give "5,9,") and
     * sends it in one update request. A book that converts to null still adds a comma, so any
     * non-empty shelf sends a request.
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
                    // The response is cast to ListBean.BookList, so it must be that type whenever
                    // it reports success.
                    if (result.isSucess()) {
                        List<Bean_Book> books = ((ListBean.BookList) result).getResult();
                        for (int i = 0; books != null && i < books.size(); i++) {
                            Bean_Book book = books.get(i);
                            if (book != null) {
                                Nomal_Book nbc = ShelfStore.findBookById(book
                                        .getNovelid());
                                // Only a server last-chapter time newer than the stored update
                                // time marks the book as updated. The newer time is stored so the
                                // same update is not flagged again. findBookById must find each
                                // returned id on the shelf.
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
        // The row's tag carries its chapter bean; its chapter id becomes the local id passed to
        // the editor with code 36.
        if (view.getId() == ViewIds.ac_cg_chapter) {

            Bean_Chapter temp = (Bean_Chapter) view.getTag();
            ActivityLauncher.openBookEditWithLocalId(getActivity(), 36, bookId, temp.getChapterid(), bookName);
        } else if (view.getId() == ViewIds.zz_nav_right_iv) {
            if (Build.VERSION.SDK_INT < 21) {
                ActivityLauncher.openBookEditWithLocalId(getActivity(), 52, bookId, null, bookName);
            } else {
                ActivityLauncher.openBookEditWithLocalId(getActivity(), 34, bookId, null, bookName);
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // With a scroll helper set, it only rebinds the scroll listener. Otherwise it reloads the
        // drafts and syncs shelf updates on each resume, so chapters saved in the editor appear on
        // return.
        if (loader != null) {
            loader.bindScrollListener(listView, null);
        } else {
            if (skipRefresh) {
                skipRefresh = false;
            } else {
                onRefresh();
                syncBookUpdates();
            }
        }
        // The title shows the count from the latest parseResult, for example "Name(3)".
        setTitle(bookName + "(" + this.chapterCount + ")");
    }

    @Override
    public boolean isPagingEnabled() {
        // Paging is off because parseResult returns every stored chapter in one page.
        return false;
    }

}
