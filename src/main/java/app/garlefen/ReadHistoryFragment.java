/*
 * Shows the locally stored reading history as a list, with a popup menu for each book and, for
 * logged-in users, a "continue reading" header filled from the server. The paging base class
 * drives loading: requestData answers at once with a local bean, and parseResult converts the
 * stored history books into list items, so every refresh reads the store again. Clicks from list
 * rows, the popup, the nav-bar button and the header all arrive in onClick, and selectedBook
 * carries the tapped book from opening the popup to the chosen action. initViews builds the popup,
 * header and clear-all dialog that the click handlers use, and both initViews and later resumes
 * ask the server which shelf books have newer chapters.
 */
package app.garlefen;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.main.WL_NomalActivity;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.adapter.ScrollListenerHelper;
import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.base.PagedListFragment;
import app.navigation.ActivityLauncher;
import app.helper.DialogHelper;
import app.home.adapter.HistoryBookAdapter;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.book.store.BookConverter;
import app.book.store.ShelfStore;
import app.reader.storage.ChapterStore;
import app.reader.util.DensityUtil;
import app.reader.util.ReaderLauncher;
import app.request.book.BookUpdateRequest;
import app.request.user.LastReadRequest;
import app.reader.res.LayoutIds;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.share.ShareDialog;
import app.ui.dialog.ConfirmDialog;
import app.util.ToastUtil;
import app.context.AppContext;

/**
 * 当前界面   读过的书   阅读记录
 */
public class ReadHistoryFragment extends PagedListFragment<Base_Bean> {

    /**
     * The book whose popup is open, set when a more button is tapped and then read by the popup's
     * delete, add-to-shelf, details and share actions.
     */
    public Bean_Book selectedBook;
    /**
     * The same adapter that createAdapter returns, kept so items can be added, removed and cleared
     * directly.
     */
    public MultiTypeAdapter<Base_Bean> listAdapter;
    public View popupView;
    public PopupWindow popupWindow;
    /**
     * Rebound to the list view on each resume, but only when it is set.
     */
    public ScrollListenerHelper pageLoader;
    /**
     * Clear-all confirmation dialog, built in initViews and opened by the nav-bar right button.
     */
    public ConfirmDialog moreMenu;
    /**
     * Header row for the last-read book; it is added to the header only after the server returns a
     * book, so its inner view always has a tag before it can be tapped.
     */
    public View lastReadView;
    public TextView lastReadPosView;
    public View lastReadInnerView;
    /**
     * Lets onResume skip the reload on the first resume, since initViews has just loaded and
     * synced.
     */
    public boolean firstResume = true;

    @Override
    public ActivityBaseAdapter<Base_Bean> createAdapter() {
        listAdapter = new MultiTypeAdapter<>(getActivity());
        // History rows use view type 0, the only type registered here.
        listAdapter.registerViewType(0, new HistoryBookAdapter(this));
        return listAdapter;
    }

    @Override
    public void clearData() {
        listAdapter.clearItems();
    }

    /** The local history comes whole: there is no second page. */
    @Override
    public boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void onEmptyClick() {
        ActivityLauncher.openMoreTagsList(getActivity(),
                "书库",
                "0");
    }

    @Override
    public String getEmptyText() {
        return "您还没有阅读记录，点我看看吧";
    }

    /**
     * No network call is made here. A locally built bean (code 1, page size 1) is passed straight
     * to the callback, and parseResult then reads the local history.
     */
    @Override
    public void requestData(int page, NetCallback callback) {
        Base_Bean baseBean = new Base_Bean();
        baseBean.setCode(1);
        baseBean.setWf_pagesize(1);
        callback.onResult(baseBean);
    }

    @Override
    public void addData(List<Base_Bean> books) {
        listAdapter.addItems(books);
    }

    @Override
    public List<Base_Bean> parseResult(Wf_BaseBean bean) {
        List<Base_Bean> books = new ArrayList<>();
        // A null result from the store gives an empty list, and rows that BookConverter turns into
        // null are skipped.
        List<Nomal_Book> noamlBooks = ShelfStore.loadHistoryBooks();
        if (noamlBooks != null) {
            for (Nomal_Book item : noamlBooks) {
                Bean_Book book = BookConverter.toBean(item);
                if (book != null)
                    books.add(book);
            }
        }
        return books;
    }

    public void dismiss() {
        // Called at the end of onClick for the popup actions, so the popup closes after any of
        // them.
        popupWindow.dismiss();
    }

    /**
     * 检测更新服务器小说的时间
     */
    public void syncBooksUpdate() {
        // Builds a comma-separated id string, for example ids 12 and 34 give "12,34,". A comma is
        // appended for each stored shelf book even when its conversion returns null, so the string
        // is non-empty whenever the store returns at least one book.
        List<Nomal_Book> loadSelfBooks = ShelfStore.loadSelfBooks();
        StringBuilder aggregateGid = new StringBuilder();
        if (loadSelfBooks != null) {
            for (Nomal_Book item : loadSelfBooks) {
                Bean_Book book = BookConverter.toBean(item);
                if (book != null)
                    aggregateGid.append(book.getNovelid());
                aggregateGid.append(",");
            }
        }
        // With no shelf books, no request is sent.
        if (!TextUtils.isEmpty(aggregateGid.toString())) {
            HttpDispatcher.executeRequest(new BookUpdateRequest(new NetCallback() {
                @Override
                public void onResult(Wf_BaseBean baseBean) {
                    // For each returned book, the stored record is updated only when the server's
                    // last-chapter time is newer. For example, stored 100 and server 150 sets 150
                    // and the update flag; equal or older times are left alone, so a repeated sync
                    // does not mark the book again.
                    if (baseBean.isSucess()) {
                        ListBean.BookList bookList = (ListBean.BookList) baseBean;
                        List<Bean_Book> result = bookList.getResult();
                        for (int i = 0; result != null && i < result.size(); i++) {
                            Bean_Book item = result.get(i);
                            if (item != null) {
                                Nomal_Book book = ShelfStore.findBookById(item.getNovelid());
                                if (book != null && book.getUpdatetime() < item.getLastchaptertime()) {
                                    book.setUpdatetime(item.getLastchaptertime());
                                    book.setHasupdata(true);
                                    ShelfStore.saveReadRecord(book);
                                }
                            }
                        }
                    }
                }
            }, aggregateGid.toString()));
        }
    }

    public void showPopup(View v) {
        // Anchored under the given view with no offset; focus and outside-touch are turned on
        // after showing, so update() is needed to apply them to the open window.
        popupWindow.showAsDropDown(v, 0, 0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks before the ids below are checked.
        super.onClick(v);

        if (v.getId() == ViewIds.aa_rh_pop_dele) {
            if (selectedBook != null) {
                Nomal_Book book = ShelfStore.findBookById(selectedBook.getNovelid());
                if (book != null) {
                    // Shelf books only lose their history flag and stay on the shelf. Any other
                    // book loses its stored record, and its chapter directory is removed
                    // asynchronously, keyed by book id.
                    if (book.getBook_self() == 1) {
                        //删除阅读记录
                        book.setBook_history(0);
                        ShelfStore.saveReadRecord(book);
                    } else {
                        //删除书籍
                        ShelfStore.deleteBook(book);
                        ChapterStore.deleteUserDirAsync(String.valueOf(book.getBookid()));
                    }
                }
                // The row is removed even when no stored record was found, and the list is then
                // reloaded from the store.
                listAdapter.removeItem(selectedBook);
                resetPage();
                onRefresh();
            }

        } else if (v.getId() == ViewIds.aa_rh_more_id || v.getId() == ViewIds.aa_rh_more_av) {
            //弹出更多菜单
            if (v.getTag() instanceof Bean_Book) {
                // Both more views carry the book as their tag; the popup is always anchored on the
                // more button found inside the tapped view. The early return keeps the popup from
                // being dismissed right after it opens.
                selectedBook = (Bean_Book) v.getTag();
                showPopup(v.findViewById(ViewIds.aa_rh_more_id));
            }
            return;

        } else if (v.getId() == ViewIds.aa_rh_pop_bf) {
            // A null selection also shows the "already on shelf" toast.
            if (selectedBook == null || ShelfStore.isSelfBook(selectedBook.getNovelid())) {
                ToastUtil.showImageToast(false, "已在书架");
            } else {
                Nomal_Book book = ShelfStore.findBookById(selectedBook.getNovelid());
                // Marks the stored record as a shelf book.
                book.setBook_self(1);
                ShelfStore.saveReadRecord(book);
                ToastUtil.showImageToast(true, "加入书架成功");
            }
        } else if (v.getId() == ViewIds.aa_rh_pop_info) {
            if (selectedBook != null) {
                ActivityLauncher.openBookDetail(getActivity(), 1,
                        selectedBook.getNovelid(), selectedBook.getBookname());
            }
        } else if (v.getId() == ViewIds.aa_rh_pop_share) {
            try {
                // If building or showing the share dialog throws, a toast appears instead.
                new ShareDialog(getActivity(), selectedBook, ShareDialog.ShareKind.SHARE_VIDEO).show();
            } catch (Exception e) {
                ToastUtil.showImageToast(false, "您的分享暂时无法使用哟");
            }
        } else if (v.getId() == ViewIds.zz_nav_right_iv) {//点击删除按钮
            // Opens the clear-all dialog and returns early, so the popup dismiss below is skipped.
            if (!moreMenu.isShowing()) {
                moreMenu.show();
            }
            return;
        } else if (v.getId() == ViewIds.nomal_contain_inner) {
            //跳转页面   打开书籍
            if (!(v.getTag() instanceof Bean_Book)) {
                return;
            }
            Bean_Book bookBean = (Bean_Book) v.getTag();
            if (bookBean == null) {
                return;
            }
            Nomal_Book book = ShelfStore.findBookById(bookBean.getNovelid());
            // Opens the reader at the stored chapter id when there is one; otherwise an empty
            // chapter id is passed.
            if (book != null && !book.getRead_tid().isEmpty()) {
                ReaderLauncher.startReader(getActivity(), bookBean.getNovelid(), book.getRead_tid());
            } else {
                ReaderLauncher.startReader(getActivity(), bookBean.getNovelid(), "");
            }
            return;
        } else if (v.getId() == ViewIds.wl_history_inner) {
            //继续阅读
            Bean_Book bookBean = (Bean_Book) v.getTag();
            if (bookBean == null) {
                return;
            }
            Nomal_Book book = ShelfStore.findBookById(bookBean.getNovelid());
            if (book == null) {
                ReaderLauncher.startReader(getActivity(), bookBean.getNovelid(), bookBean.getChapterid());
            } else {
                //强制跳转上一次阅读章节
                book.setRead_tid(bookBean.getChapterid());
                book.setRead_position(0);
                ShelfStore.saveReadRecord(book);
                ReaderLauncher.startReader(getActivity(), bookBean.getNovelid(), book.getRead_tid());
            }
            return;
        } else {
            // Any id not handled above returns without dismissing the popup; only the popup
            // actions reach dismiss.
            return;
        }
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pageLoader != null) {
            pageLoader.bindScrollListener(listView, null);
        }
        // The first resume is skipped because initViews already loads and syncs. Later resumes
        // reload the list and check for updates again.
        if (firstResume) {
            firstResume = false;
        } else {
            onRefresh();
            syncBooksUpdate();
        }
        try {
            // Closes the share loading dialog when returning from a share; any exception here is
            // ignored.
            if (ShareDialog.loadingDialog.isShowing()) {
                DialogHelper.dismissDialog(ShareDialog.loadingDialog);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        // If the host activity is not WL_NomalActivity the cast throws and the right nav is not
        // shown.
        try {
            ((WL_NomalActivity) getActivity()).showRightNav();
        } catch (Exception e) {
        }

        listView.setBackgroundColor(Color.WHITE);
        popupView = LayoutInflater.from(getActivity()).inflate(LayoutIds.aa_readhis_pop, null);
        // The popup is 93 by 140 dp, converted to pixels. A background drawable is set because
        // PopupWindow needs one for outside taps to dismiss it.
        popupWindow = new PopupWindow(popupView,
                DensityUtil.dpToPx(AppContext.getContext(), 93.0F), DensityUtil.dpToPx(AppContext.getContext(), 140.0F));
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupView.findViewById(ViewIds.aa_rh_pop_bf).setOnClickListener(this);
        popupView.findViewById(ViewIds.aa_rh_pop_dele).setOnClickListener(this);
        popupView.findViewById(ViewIds.aa_rh_pop_share).setOnClickListener(this);
        popupView.findViewById(ViewIds.aa_rh_pop_info).setOnClickListener(this);
        // The clear-all button is in the activity's nav bar, not in this fragment's layout.
        getActivity().findViewById(ViewIds.zz_nav_right_iv).setOnClickListener(this);

        lastReadView = inflateView(LayoutIds.wl_sysread_history);
        lastReadPosView = (TextView) lastReadView.findViewById(ViewIds.wl_history_read_pos);
        lastReadInnerView = lastReadView.findViewById(ViewIds.wl_history_inner);
        lastReadInnerView.setOnClickListener(this);

        // Only logged-in users request the last-read book; the header is added only on a
        // successful reply.
        if (UserSettings.getInstance().isLogged()) {
            HttpDispatcher.executeRequest(new LastReadRequest(UserSettings.getInstance().getUser().getOpenid(),
                    new NetCallback() {
                        @Override
                        public void onResult(Wf_BaseBean baseBean) {
                            if (baseBean.isSucess()) {
                                ListBean.BookResult booksInfo = (ListBean.BookResult) baseBean;
                                Bean_Book Bean = booksInfo.getResult();
                                lastReadPosView.setText("继续阅读：您上次读到《" +
                                        Bean.getBookname() + "》 " + Bean.getTitle());
                                lastReadInnerView.setTag(Bean);
                                headerLayout.addView(lastReadView);
                            }
                        }
                    }));
        }
        moreMenu = new ConfirmDialog(getActivity()) {
            @Override
            public void onCommit() {
                // Applies the same rule as the single delete to every history book. The ids of
                // deleted books are gathered so that their chapter directories are removed in one
                // asynchronous call. The list is then cleared and reloaded.
                ArrayList<String> deleIds = new ArrayList<>();
                List<Nomal_Book> historyBooks = ShelfStore.loadHistoryBooks();
                if (historyBooks != null) {
                    for (Nomal_Book item : historyBooks) {
                        if (item != null) {
                            if (item.getBook_self() == 1) {
                                //清除阅读记录
                                item.setBook_history(0);
                                ShelfStore.saveReadRecord(item);
                            } else {
                                //删除书籍
                                ShelfStore.deleteBook(item);
                                deleIds.add(String.valueOf(item.getBookid()));
                            }
                        }
                    }
                }
                ChapterStore.deleteBookDirsAsync(deleIds);
                listAdapter.clearItems();
                resetPage();
                onRefresh();
            }
        };
        moreMenu.setTitleText("是否清空阅读记录？");
        // First update check; later checks come from onResume.
        syncBooksUpdate();
    }
}
