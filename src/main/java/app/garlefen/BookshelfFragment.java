/*
 * Shows the user's saved books as a three-column grid, with a header for sign-in, an empty-shelf
 * prompt and a server-picked book, plus a bottom banner for a second recommendation. When the
 * fragment becomes visible, through onResume while not hidden or onHiddenChanged to shown, it
 * reloads books from ShelfStore into the shared books list the adapter renders. It then redraws
 * the sign state, asks the server which shelf books have new chapters, and fetches sign info,
 * whose reply comes back through EventBus. Edit mode, held in the static editMode flag, swaps the
 * toolbar and lets taps toggle each book's checked flag; selectedBooks gathers those books for the
 * delete dialog. initViews must run findViews before initHeadView, because the header is attached
 * to the adapter that findViews creates.
 */
package app.garlefen;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Getuserstoretuijian;
import com.prinetra.commont.bean.Bean_TuiJian;
import com.prinetra.commont.bean.GetTodaySignInfo_Bean;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.main.WL_MainActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.reader.R;
import app.ui.adapter.BookCheckAdapter;
import app.reader.util.ReaderLauncher;
import app.reader.storage.ChapterStore;
import app.book.store.BookConverter;
import app.book.store.ShelfStore;
import app.navigation.ActivityLauncher;
import app.popup.BookLongPressPopup;
import app.context.AppContext;
import app.ui.dialog.ConfirmDialog;
import app.request.ParamEncoder;
import app.request.book.BookUpdateRequest;
import app.request.ParamEncoder.HelpPageUrl;
import app.reader.request.book.StoreRecommendRequest;
import app.reader.request.user.SignRequest;
import app.settings.UserSettings;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.base.BaseFragment;
import frame.ui.core.base.ClickUtil;
import app.util.ToastUtil;


//书架

public class BookshelfFragment extends BaseFragment implements BookCheckAdapter.OnBookCheckedListener {
    /**
     * Loaded in initHeadView and played on the sign icon whenever today's sign-in is not recorded.
     */
    public ScaleAnimation scaleAnim;
    /**
     * Popup shown on a long press; findViews creates it once and rebinds it to the pressed book
     * each time.
     */
    public BookLongPressPopup itemDecoration;
    /**
     * Books ticked in edit mode, kept in step with each book's checked flag by onBookChecked, the
     * select-all toggle and the exit paths, and read by the delete dialog.
     */
    public List<Bean_Book> selectedBooks = new ArrayList<>();
    /**
     * Backing list handed to the adapter in findViews; refreshBooks clears and refills this same
     * list, so the adapter only sees changes made to this object.
     */
    public List<Bean_Book> books = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView noResultText;
    public TextView noResultSubText;
    public LinearLayout noResultLayout;
    public ImageView noResultImage;
    /**
     * Set to this fragment in findViews and handed to the adapter again after each change to the
     * checked flags.
     */
    public BookCheckAdapter.OnBookCheckedListener listener;
    public TextView chooseText;
    public TextView completeText;
    public LinearLayout recordLayout;
    public LinearLayout searchLayout;
    public LinearLayout moreLayout;
    public ImageView signIcon;
    public TextView signText;
    public TextView deleteText;
    public BookCheckAdapter adapter;
    public ConfirmDialog deleteDialog;
    public View headView;
    public ImageView headBookImage; //精品推荐
    public ImageView headIcon;
    public ImageView headCover;
    public TextView headName;
    public TextView headDesc;
    public RelativeLayout headBookLayout;
    public RelativeLayout bottomLayout;
    /**
     * Mirrors the last onHiddenChanged value so onResume skips reloading while the fragment is
     * hidden.
     */
    public boolean hidden = false;
    /**
     * Being static, the flag belongs to the class, so every instance of the fragment shares it and
     * it outlives any one instance.
     */
    public static boolean editMode = false;
    /**
     * Banner book from loadRecommend, opened when the bottom layout is tapped; stays null until a
     * successful reply arrives.
     */
    public Bean_TuiJian recommendBook;
    /**
     * First entry of the store recommendation list, used for the header text and its click target.
     */
    public Bean_Getuserstoretuijian userRecommend;

    @Override
    public int getLayoutId() {
        return R.layout.tr_fm_bookshelf;
    }



    /**
     * Joins the ids of all stored shelf books into one comma-separated string and sends it in a
     * single update request. Each returned book whose last chapter time is newer than the stored
     * update time gets that time and its update flag written back to storage. Example: stored ids
     * 12 and 34 give "12,34,".
     */
    public void syncBookUpdates() {
        List<Nomal_Book> self_books = ShelfStore
                .loadSelfBooks();
        StringBuilder builder = new StringBuilder();
        if (self_books != null) {
            for (Nomal_Book book : self_books) {
                Bean_Book bean = BookConverter.toBean(book);
                if (bean != null) {
                    // 添加每本书的 ID，逗号分隔
                    builder.append(bean.getNovelid());
                }
                // The comma is added even when conversion yields null, so a skipped book leaves an
                // empty slot, as in "12,,34,", and the string always ends with a comma.
                builder.append(",");
            }
        }
        // The string is empty only when no books are stored, so an empty shelf sends no request.
        if (!TextUtils.isEmpty(builder.toString())) {

            HttpDispatcher.executeRequest(new BookUpdateRequest(new NetCallback() {
                @Override
                public void onResult(Wf_BaseBean result) {
                    if (result.isSucess()) {// 获取书架书籍的最新更新
                        // The reply is cast to the book-list type only after it reports success.
                        List<Bean_Book> beans = ((ListBean.BookList) result).getResult();
                        if (beans != null) {
                            for (int i = 0; i < beans.size(); i++) {
                                Bean_Book books = beans.get(i);
                                if (books != null) {
                                    Nomal_Book book = ShelfStore.findBookById(books.getNovelid());
                                    //本地的最后更新时间比服务器获得的最新更新书更旧 则替换该书为有最新更新
                                    if (book.getUpdatetime() < books.getLastchaptertime()) {
                                        book.setUpdatetime(books.getLastchaptertime());
                                        book.setHasupdata(true);
                                        ShelfStore.saveReadRecord(book);
                                    }
                                }
                            }

                        }
                    }
                }
            }, builder.toString()));

        }

    }

    @Override
    public void initViews() {
        super.initViews();


        // findViews creates the adapter and the recycler reference that initHeadView needs, and
        // the delete dialog is built last, once per view setup.
        findViews();
        initHeadView();
        showDeleteDialog();
    }

    /**
     * In edit mode, back leaves edit mode the same way the complete button does, unticking every
     * book. Otherwise it asks the host activity to show its exit dialog.
     */
    public void handleBack() {
        //当处于编辑状态，点击返回键  恢复原来状态
        if (editMode) { //当处于编辑状态，点击返回键  恢复原来状态
            showNormalBar();
            editMode = false;
            selectedBooks.clear();
            for (Bean_Book book : books) {
                if (book.isChecked())
                    book.setChecked(false);
            }
            // Turning off checkable and then redrawing removes the checkboxes from every cell.
            adapter.setCheckable(false);
            // listener holds this fragment, set in findViews.
            adapter.setListener(listener);
            adapter.notifyDataSetChanged();

        } else {
            // The cast expects a WL_MainActivity host; any exception from the cast or the call is
            // swallowed, and back then does nothing here.
            try {
                ((WL_MainActivity) getActivity()).showExitDialog();
            } catch (Exception e) {

            }
        }
    }

    //加载签到信息
    public void loadSignInfo() {

        // Only logged-in users are queried. The reply updates the stored sign status and is posted
        // on the default EventBus, which onEventMainThread turns into a redraw of the sign button.
        final UserSettings settings = UserSettings.getInstance();
        final EventBus bus = EventBus.getDefault();
        if (settings.isLogged())  //登录用户
        {
            HttpDispatcher.executeRequest(new SignRequest(new NetCallback() {
                @Override
                public void onResult(Wf_BaseBean result) {
                    if (result instanceof ListBean.User_Sign) {
                        // Returns when the fragment has no activity, before getResources is used
                        // below.
                        if (getActivity() == null) return;
                        GetTodaySignInfo_Bean signInfo = ((ListBean.User_Sign) result).getResult();
                        //userissign  1：今日已签到 0：今日未签到
                        if (getResources().getBoolean(R.bool.globel_fenbaner))
                            settings.setSignStatus(signInfo.getUserissign());
                        else
                            settings.setSignStatus(signInfo.getTodaysigned());
                        bus.post(signInfo);
                    }
                }
            }));
        }
    }

    /**
     * Requests the banner recommendation with argument "1". The banner and its image are shown
     * only when the reply succeeds and its valid flag equals 1; any other reply leaves their
     * visibility unchanged.
     */
    public final void loadRecommend() {
        HttpDispatcher.executeRequest(new HelpPageUrl(new NetCallback() {
            @Override
            public void onResult(Wf_BaseBean result) {
                if (!result.isSucess()) {
                } else {
                    if (getActivity() == null) return;
                    final ListBean.TuiJianClient client = (ListBean.TuiJianClient) result;
                    recommendBook = client.getResult();
                    if (recommendBook != null && recommendBook.getIsvalid() == 1)   //有效
                    {
                        bottomLayout.setVisibility(View.VISIBLE);
                        DrawableTypeRequest<String> user = Glide.with(getActivity()).load(recommendBook.getImage());
                        {
                            // DiskCacheStrategy.NONE keeps this image out of Glide's disk cache.
                            user.diskCacheStrategy(DiskCacheStrategy.NONE);
                            user.into(headBookImage);
                        }
                        headBookImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, "1"));
    }


    //服务器的书城推荐
    public final void loadUserRecommend() {
        // Fills the header from the first recommended book. A failed reply or an empty list falls
        // through to hiding the four header views, but a detached fragment returns first and
        // changes nothing.
        HttpDispatcher.executeRequest(new StoreRecommendRequest(new NetCallback() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onResult(Wf_BaseBean result) {
                if (result.isSucess()) {
                    if (getActivity() == null) return;
                    final ListBean.GetuserstoretuijianClient client = (ListBean.GetuserstoretuijianClient) result;
                    List<Bean_Getuserstoretuijian> recommends = client.getResult();
                    if (recommends != null && !recommends.isEmpty()) {

                        headIcon.setVisibility(View.VISIBLE);
                        headCover.setVisibility(View.VISIBLE);
                        headName.setVisibility(View.VISIBLE);
                        headDesc.setVisibility(View.VISIBLE);
                        userRecommend = recommends.get(0);
                        DrawableTypeRequest<String> user = Glide.with(getActivity()).load(userRecommend.getImage());
                        {
                            user.placeholder(R.drawable.icon_bookcover);
                            user.into(headCover);
                        }
                        headName.setText(userRecommend.getBookname());
                        headDesc.setText(userRecommend.getIntro());
                        headBookLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the whole reply along with the first book's id to the
                                // opened page.
                                ActivityLauncher.openStoreRecommend(getActivity(),"好书推送",client,userRecommend.getNovelid());
                            }
                        });
                        // Returning here skips the hiding below, so the header stays visible only
                        // on this path.
                        return;
                    }
                }
                headCover.setVisibility(View.GONE);
                headName.setVisibility(View.GONE);
                headDesc.setVisibility(View.GONE);
                headIcon.setVisibility(View.GONE);
            }
        }));
    }

    /**
     * Starts both recommendation requests, then rebuilds books from storage. With nothing stored
     * it shows the empty-shelf layout and returns with books empty. Otherwise it hides that
     * layout, adds every book that converts to a non-null bean, redraws and scrolls to the top.
     */
    public void refreshBooks() {
        loadUserRecommend();
        loadRecommend();

        // Clearing first means a shelf that became empty leaves the grid with no books.
        books.clear();
        List<Nomal_Book> self_books = ShelfStore
                .loadSelfBooks();
        if (self_books == null || self_books.size() == 0) {
            noResultLayout.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            return;
        } else noResultLayout.setVisibility(View.GONE);
        for (Nomal_Book book : self_books) {
            Bean_Book bean = BookConverter.toBean(book);
            if (bean != null)
                books.add(bean);
        }

        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    /**
     * Built once in initViews and reused for every delete.
     */
    public final void showDeleteDialog() {

        (deleteDialog = new ConfirmDialog(getActivity()) {
            // Deletes the stored record for each selected book, then clears saved loading
            // positions and starts removal of chapter and catalog caches for the collected ids.
            // With nothing selected, committing does nothing. Afterwards refreshBooks reloads the
            // shelf from storage and edit mode ends.
            @Override
            public void onCommit() {
                ArrayList<String> strings = new ArrayList<>();
                if (selectedBooks != null && selectedBooks.size() > 0) {
                    for (Bean_Book book : selectedBooks) {
                        if (book != null) {
                            strings.add(book.getNovelid());
                            Nomal_Book nomal_book = ShelfStore
                                    .findBookById(book.getNovelid());
                            ShelfStore.deleteBook(nomal_book);
                        }
                    }
                    UserSettings.getInstance().clearLoadingPositions(strings);
                    //删除缓存
                    ChapterStore.deleteBookDirsAsync(strings);
                    //刪除目录缓存
                    ChapterStore.deleteCatalogsAsync(strings);

                    // Cleared before the reload so books just deleted do not stay selected.
                    selectedBooks.clear();
                    refreshBooks();

                    editMode = false;
                    showNormalBar();
                    // Checkable is turned off only after the reload, so the redraw shows the
                    // rebuilt list without checkboxes.
                    adapter.setCheckable(false);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void cancel() {
                // Cancel only closes the dialog and leaves the selection as it was.
                super.cancel();
            }
        }).setTitleText(getResources().getString(R.string.self_delete_title));
    }

    /**
     * Uses recyclerView and adapter, so it must run after findViews, as initViews orders it.
     */
    public final void initHeadView() {
        // Inflated with the recycler's parent for layout parameters but not attached there,
        // because the adapter adds it as the header.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.bookshelf_head, (ViewGroup) recyclerView.getParent(), false);
        noResultLayout = (LinearLayout) headView.findViewById(R.id.bookshelf_noresult);
        noResultImage = (ImageView) headView.findViewById(R.id.bookshelf_noresult_image);
        noResultText = (TextView) headView.findViewById(R.id.bookshelf_noresult_txt);
        noResultSubText = (TextView) headView.findViewById(R.id.bookshelf_noresult_txt2);
        signText = (TextView) headView.findViewById(R.id.bookshelf_head_sign);
        headIcon = (ImageView) headView.findViewById(R.id.bookshelf_head_icon);
        headCover = (ImageView) headView.findViewById(R.id.bookshelf_head_image);
        headName = (TextView) headView.findViewById(R.id.bookshelf_head_name);
        headDesc = (TextView) headView.findViewById(R.id.bookshelf_head_desc);
        headBookLayout = (RelativeLayout) headView.findViewById(R.id.bookshelf_head_view);
        signIcon = (ImageView) headView.findViewById(R.id.bookshelf_head_sign_iv);
        adapter.addHeaderView(headView);
        noResultImage.setImageResource(R.drawable.nodata);
        noResultText.setText("您还没有收藏书籍，点我到书城看看吧");
        // The empty-shelf subtext and the sign text both send taps to this fragment's onClick.
        noResultSubText.setOnClickListener(BookshelfFragment.this);
        signText.setOnClickListener(BookshelfFragment.this);

        // The cast expects R.anim.scale_anim to define a scale animation.
        scaleAnim = (ScaleAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.scale_anim);
    }

    public final void findViews() {
        // Sizes the spacer view to the status bar height so the content starts below it.
        int statusBarHeight = getStatusBarHeight();
        View statusBarView = findView(R.id.bookshelf_statusBarView);
        statusBarView.getLayoutParams().height = statusBarHeight;
        statusBarView.setVisibility(View.VISIBLE);
        // Each registered id is handled in onClick.
        setClickListener(R.id.bookshelf_choose);
        setClickListener(R.id.bookshelf_complete);
        setClickListener(R.id.bookshelf_record);
        setClickListener(R.id.bookshelf_search);
        setClickListener(R.id.bookshelf_more);
        setClickListener(R.id.bookshelf_close);
        setClickListener(R.id.bookshelf_layout);
        chooseText = (TextView) findView(R.id.bookshelf_choose);
        completeText = (TextView) findView(R.id.bookshelf_complete);
        recordLayout = (LinearLayout) findView(R.id.bookshelf_record);
        searchLayout = (LinearLayout) findView(R.id.bookshelf_search);
        moreLayout = (LinearLayout) findView(R.id.bookshelf_more);
        recyclerView = (RecyclerView) findView(R.id.bookshelf_recycler);
        bottomLayout = (RelativeLayout) findView(R.id.bookshelf_layout);
        headBookImage = (ImageView) findView(R.id.bookshelf_image);
        // The delete button is looked up in the host activity's views, not in the fragment's own
        // layout, so this needs an attached activity.
        deleteText = (TextView) getActivity().findViewById(R.id.aa_self_alter_bottom_new);
        deleteText.setOnClickListener(BookshelfFragment.this);

        // Created once and kept, so calling findViews again reuses the same popup.
        if (itemDecoration == null) {
            itemDecoration = new BookLongPressPopup(getActivity(), this);
            itemDecoration.setPosition(16);
        }
        // Three columns, scrolling vertically.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The adapter shares the books list, so refreshBooks' in-place edits only need
        // notifyDataSetChanged.
        adapter = new BookCheckAdapter(R.layout.aa_self_tiled_item, books);
        recyclerView.setAdapter(adapter);

        this.listener = this;


        adapter.setOnItemClickListener(new h.d.a.c.a.a.f_2() {
            @Override
            public void a(h.d.a.c.a.a adapter, View view, int position) {
                // In edit mode a tap flips the book's checked flag, then hands the listener to the
                // adapter again and redraws.
                if (editMode) {
                    if (books.get(position).isChecked())
                        books.get(position).setChecked(false);
                    else
                        books.get(position).setChecked(true);
                    BookshelfFragment.this.adapter.setListener(listener);
                    BookshelfFragment.this.adapter.notifyDataSetChanged();
                } else {
                    // Outside edit mode a tap opens the reader. The chapter is "1" for a negative
                    // id, otherwise the stored read chapter if it is non-empty, else "". Example:
                    // id "-5" gives "1"; id "42" with stored chapter "7" gives "7".
                    String id = books.get(position).getNovelid();
                    Nomal_Book nomal_book = ShelfStore.findBookById(id);
                    String cid = "";
                    if (Long.valueOf(id) < 0) //ID 为负时阅读第一章
                        cid = "1";
                    else if (nomal_book != null && !nomal_book.getRead_tid().isEmpty()) {
                        cid = nomal_book.getRead_tid();
                    }
                    ReaderLauncher.startReader(getActivity(), id, cid);
                }
            }
        });

        adapter.setOnItemLongClickListener(new h.d.a.c.a.a.g_2() {
            @Override
            public boolean a(h.d.a.c.a.a adapter, View view, int position) {
                // Returning true consumes the long press so it does not also count as a tap.
                itemDecoration.bindBook(books.get(position));
                itemDecoration.show();
                return true;
            }
        });

    }

    @Override
    public void onBookChecked(Bean_Book book) {
        // The contains checks keep the list free of duplicates when the same book is reported more
        // than once.
        if (book.isChecked() && !selectedBooks.contains(book))
            selectedBooks.add(book);
        else if (!book.isChecked() && selectedBooks.contains(book))
            selectedBooks.remove(book);
    }

    /**
     * 显示编辑态操作栏
     */
    public void showEditBar() {
        // Hides search, more and record while edit mode lasts.
        deleteText.setVisibility(View.VISIBLE);
        chooseText.setVisibility(View.VISIBLE);
        completeText.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        moreLayout.setVisibility(View.GONE);
        recordLayout.setVisibility(View.GONE);
    }

    /**
     * 显示普通态操作栏
     */
    public void showNormalBar() {
        deleteText.setVisibility(View.GONE);
        chooseText.setVisibility(View.GONE);
        completeText.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        moreLayout.setVisibility(View.VISIBLE);
        recordLayout.setVisibility(View.VISIBLE);

        // The choose label is reset to select-all only when storage still holds books.
        List<Nomal_Book> self_books = ShelfStore
                .loadSelfBooks();
        if (self_books != null && self_books.size() > 0) {
            chooseText.setText(getResources().getString(R.string.quanxuan));
        }
    }

    /**
     * A logged-in user whose status is 1 sees the sign-out text with the icon still. Every other
     * case shows the sign-in text with the pulsing icon; guests get the pulse after a 1000 ms
     * delay.
     */
    public void updateSignState() {
        if (UserSettings.getInstance().isLogged()) {
            if (UserSettings.getInstance().getSignStatus() == 1) {
                signText.setText(R.string.me_sign_out);
                signIcon.clearAnimation();
            } else {
                signText.setText(R.string.me_sign_in);
                signIcon.startAnimation(scaleAnim);
            }
        } else {
            signText.setText(R.string.me_sign_in);
            // The Handler is bound to the calling thread's looper, which is the main thread for
            // these lifecycle callbacks.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    signIcon.startAnimation(scaleAnim);
                }
            }, 1000);
        }
    }

    @Override
    public void onClick(View view) {
        // Most branches return early; only choose, complete and more fall through to the redraw at
        // the end.
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == R.id.bookshelf_choose) {
            String opt = chooseText.getText().toString();
            int quanxuan = R.string.quanxuan;
            // The label decides the action. While it reads select-all, every book is checked and
            // added, and the label becomes cancel; otherwise all books are unticked and the
            // selection emptied.
            if (opt.equals(getResources().getString(quanxuan))) {
                //  全选
                chooseText.setText("取消");
                for (Bean_Book book : books) {
                    if (!book.isChecked()) {
                        book.setChecked(true);
                        if (!selectedBooks.contains(book))
                            selectedBooks.add(book);
                    }
                }
            } else {
                chooseText.setText(getResources().getString(quanxuan));
                selectedBooks.clear();
                for (Bean_Book book : books) {
                    if (book.isChecked())
                        book.setChecked(false);
                }
            }
            adapter.setListener(listener);
        } else if (viewId == R.id.bookshelf_complete) {
            showNormalBar();
            editMode = false;
            chooseText.setText(getResources().getString(R.string.quanxuan));
            selectedBooks.clear();
            for (Bean_Book book : books) {
                if (book.isChecked())
                    book.setChecked(false);
            }
            adapter.setCheckable(false);
            adapter.setListener(listener);
        } else if (viewId == R.id.bookshelf_record) { //阅读记录
            openPage(22, getResources().getString(R.string.me_readhistory));
            return;
        } else if (viewId == R.id.bookshelf_search) {
            // A fast repeated tap is ignored so the search page opens once.
            if (ClickUtil.isFastClick()) return;
            openPage(7);
            return;
        } else if (viewId == R.id.bookshelf_more) {
            // Edit mode is entered only when the shelf has at least one book.
            if (books == null || books.size() == 0) {
                ToastUtil.showImageToast(false, getResources().getString(R.string.go_bookshop));
                return;
            }
            editMode = true;
            showEditBar();
            adapter.setCheckable(true);
        } else if (viewId == R.id.aa_self_alter_bottom_new) {
            // Delete needs a selection. The dialog is shown only if not already open, and any
            // exception from show is ignored.
            if (selectedBooks.size() <= 0)
            {
                ToastUtil.showImageToast(false, getResources().getString(R.string.self_select_delete_book));
                return;
            }
            if (!deleteDialog.isShowing()) try {
                deleteDialog.show();
            } catch (Exception e) {

            }
            return;
        } else if (viewId == R.id.bookshelf_close) {
            // Closing the banner only hides it; it reappears when a later valid reply sets it
            // visible.
            bottomLayout.setVisibility(View.GONE);
            return;
        } else if (viewId == R.id.bookshelf_layout) {
            ActivityLauncher.openRecommend(getActivity(), recommendBook);
            return;
        } else if (viewId == R.id.bookshelf_head_sign) {
            // Guests are sent to page 3; logged-in users get the sign-in page URL.
            if (!UserSettings.getInstance().isLogged()) {
                openPage(3);
            } else {
                ActivityLauncher.openNomalUrl(getActivity(), ParamEncoder.getSignInUrl(), AppContext.getContext().getResources().getString(R.string.me_sign_in));
            }
            return;
        } else if (viewId == R.id.bookshelf_noresult_txt2) {
            ActivityLauncher.openMoreTagsList(getActivity(), getResources().getString(R.string.book_lib), "0");
            return;
        } else {
            return;
        }
        // Reached only from the choose, complete and more branches.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @SuppressWarnings("unused")
    public void onEventMainThread(GetTodaySignInfo_Bean message) {
        updateSignState();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            refreshBooks();
            updateSignState();
            syncBookUpdates();
            loadSignInfo();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden, since onHiddenChanged refreshes once the fragment is shown again.
        if (!hidden) {
            refreshBooks();
            updateSignState();
            syncBookUpdates();
            loadSignInfo();
        }


    }



}
