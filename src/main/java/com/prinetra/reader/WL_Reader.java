/*
 * A reader activity built as a chain of callbacks. onCreate finds the book on the shelf or asks
 * the server for it. loadCatalogue stores the catalogue and picks the start chapter. Q gets a
 * chapter ready from the cache, through a plain fetch, or through login and purchase. openChapter
 * builds the page view once and afterwards only feeds chapters to ReaderManager. Page turns come
 * back through the PageNavigator and PageCallback methods into Q. onDestroy clears instance and
 * ReaderManager.instance, and N resets after the first chapter opens.
 */
package com.prinetra.reader;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.reader.R;
import app.base.ui.BaseActivity;
import app.book.store.BookConverter;
import app.book.store.ShelfStore;
import app.bookshop.util.ReadPageManager;
import app.core.LoginGuard;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.model.BookmarkRecord;
import app.model.FontSpec;
import app.navigation.ActivityLauncher;
import app.reader.discount.ReaderSettingsDialog;
import app.reader.discount.WholeBookDiscountDialog;
import app.reader.net.request.BookRequest;
import app.reader.net.request.ChapterAuthRequest;
import app.reader.net.task.ChapterFetchTask;
import app.reader.page.PageCallback;
import app.reader.res.BoolRes;
import app.reader.res.DrawableRes;
import app.reader.res.ViewIds;
import app.reader.settings.ReaderSettings;
import app.reader.storage.ChapterStore;
import app.reader.storage.PageNavigator;
import app.request.book.ChapterLoadTask;
import app.settings.UserSettings;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ProgressDialog;
import app.util.JsonUtil;
import app.util.ToastUtil;
import de.greenrobot.event.EventBus;
import reader.danmu.DanmuController;
import reader.draw.ChapterInfo;
import reader.draw.IntentIds;
import reader.view.ReaderManager;
import reader.view.TextCrypto;

/**
 * The reader. Opens the book of the bid extra at the chapter of the tid extra (else where the
 * reading stopped, else at the first chapter): finds the book on the shelf or on the server,
 * fetches the catalogue and every chapter not cached yet (a VIP chapter through the purchase
 * check), shows the pages of ReaderManager and keeps the reading progress.
 */
public class WL_Reader extends BaseActivity implements PageNavigator.PageListener, PageCallback {

    /**
     * Set in onCreate and cleared in onDestroy only if it still points here, so a newer reader
     * created in the meantime keeps its reference.
     */
    public static WL_Reader instance;
    /**
     * Catalogue position of the chapter the reader opens with, until its pages show; -1 after. A
     * purchase dialog closed at this position also closes the reader, which has nothing to show.
     */
    public static int N = -1;

    /**
     * The ids from the launching intent: the book's id and the wanted chapter's id, which
     * getTopicId returns.
     */
    public IntentIds intentIds;
    public String bookId;
    /**
     * The shelf record found in ShelfStore, or one converted from the server's book when the shelf
     * has none; its read_tid and read_position carry the reading position.
     */
    public Nomal_Book bookInfo;
    /**
     * The server-side bean of the same book; Q reads isorder and wholeprice from it for the
     * whole-book offer.
     */
    public Bean_Book book;
    /**
     * Null until the catalogue answer arrives; Q and the page callbacks need it, so they must not
     * run before loadCatalogue's callback has set it.
     */
    public ChapterStore chapterStore;
    /**
     * Sent with a VIP chapter's purchase; "1" once the single chapter was chosen over the whole
     * book, which is then offered no more.
     */
    public String source = "0";
    /**
     * False until the first chapter has built the page view; saveReadProgress does nothing while
     * it is false.
     */
    public boolean opened = false;
    /**
     * The tid whose first page was laid out last; danmaku are fetched for it.
     */
    public String currentTid = "";
    public ProgressDialog loadingDialog;
    public ConfirmDialog rechargeDialog;
    public LoginGuard loginGuard;
    public RelativeLayout danmakuView;
    public DanmuController danmuController;
    /**
     * Checked before fetching comments when a chapter opens and when a danmaku is sent.
     */
    public boolean danmakuOn = false;
    /**
     * Turned on by startDanmaku and off by stopDanmaku.
     */
    public boolean danmuEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so code that reaches the reader through instance finds it from the start.
        instance = this;
        setContentView(R.layout.tr_book_contaner);
        danmakuView = (RelativeLayout) findViewById(ViewIds.aa_danmu_ll);
        danmuController = new DanmuController(this, danmakuView);
        danmuController.initDanmu();
        loadingDialog = new ProgressDialog(this);
        loginGuard = new LoginGuard(this);
        rechargeDialog = new ConfirmDialog(this) {
            @Override
            public void onCommit() {
                // A boolean resource chooses which recharge screen the dialog opens; both screens
                // get the same return label.
                if (WL_Reader.this.getResources().getBoolean(BoolRes.globel_fenbaner)) {
                    ActivityLauncher.openRecharge(WL_Reader.this, "返回继续阅读");
                } else {
                    ActivityLauncher.openRechargeTip(WL_Reader.this, "返回继续阅读");
                }
            }
        };
        rechargeDialog.setTitleText("余额不足，去充值？");
        // Registered before any request, so FontSpec and BookmarkRecord events reach this reader;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Measures the page area for this screen before ReaderManager lays out any text.
        ReaderSettings.getInstance().measurePage(this);
        intentIds = IntentIds.fromIntent(getIntent());
        bookId = intentIds.getBookId();
        bookInfo = ShelfStore.findBookById(bookId);
        // Stays visible across the book and catalogue requests until a chapter opens or a request
        // fails.
        loadingDialog.show();
        // Found on the shelf: the book request is skipped, and the bean is converted from the
        // stored record.
        if (bookInfo != null) {
            book = BookConverter.toBean(bookInfo);
            loadCatalogue();
            return;
        }
        // Not on the shelf: the server is asked for the book, and its callback continues to
        // loadCatalogue.
        HttpDispatcher.executeRequest(new BookRequest(new NetCallback() {
            @Override
            public void onResult(Wf_BaseBean bean) {
                // A failed answer or a missing result closes the reader with the server's message,
                // because there is nothing to show.
                if (!bean.isSucess() || ((ListBean.BookResult) bean).getResult() == null) {
                    ToastUtil.showImageToast(false, bean.getWf_message());
                    finish();
                    return;
                }
                book = ((ListBean.BookResult) bean).getResult();
                // From here on both bookInfo and book are set, which loadCatalogue and Q rely on.
                bookInfo = BookConverter.toNomalBook(book);
                loadCatalogue();
            }
        }, bookId));
    }

    /**
     * Stores the server's catalogue, then opens the chapter to read. Without an answer the stored
     * catalogue serves.
     */
    public void loadCatalogue() {
        HttpDispatcher.executeRequest(new ChapterLoadTask(new NetCallback() {
            @Override
            public void onResult(Wf_BaseBean bean) {
                // Only a successful answer with a result overwrites the stored catalogue; a
                // failure leaves the previous one in place.
                if (bean.isSucess() && ((ListBean.BookChapteList) bean).getResult() != null) {
                    TextCrypto.saveCatalog(bookId, JsonUtil.toJson(
                            BookConverter.toNomalChapters(((ListBean.BookChapteList) bean).getResult())));
                }
                // Built after saving, so it reads the catalogue just written, or the older one
                // when nothing was saved.
                chapterStore = new ChapterStore(bookInfo);
                // With no catalogue from either source, the reader closes.
                if (chapterStore.getChapters().size() == 0) {
                    ToastUtil.showImageToast(false, bean.getWf_message());
                    finish();
                    return;
                }
                // The start chapter is the first match in this order: the intent's tid, then where
                // reading stopped, then the first chapter. For example, an unknown intent tid and
                // an empty read_tid both miss, so the first chapter opens.
                String tid = intentIds.getTopicId();
                if (chapterStore.findChapter(tid) == null) tid = bookInfo.getRead_tid();
                if (chapterStore.findChapter(tid) == null) tid = chapterStore.getFirstChapterId();
                // The catalogue position minus one, the same conversion onChapterChanged makes
                // before it calls Q.
                N = chapterStore.getChapterPosition(tid) - 1;
                Q(N, tid);
            }
        }, bookId));
    }

    /**
     * Sets the source sent with later purchases; with "1", Q stops offering the whole book.
     */
    public void X(String source) {
        this.source = source;
    }

    /**
     * Opens the chapter tid, at position in the catalogue. One not cached yet is fetched first; a
     * VIP one needs a logged-in user and goes through the purchase, after the whole-book offer
     * where the book has one.
     */
    public void Q(int position, String tid) {
        // A cached chapter needs no request, and the loading dialog is not shown for it.
        if (ChapterStore.hasCachedChapter(bookInfo, tid)) {
            // Runs after the turn that asked for the chapter has finished with the pages.
            danmakuView.post(new Runnable() {
                @Override
                public void run() {
                    openChapter(tid);
                }
            });
            return;
        }
        // Precondition: tid must be in the catalogue, because chapter is dereferenced below.
        Nomal_Chapter chapter = chapterStore.findChapter(tid);
        // Shared by the plain fetch and the purchase request. On success it caches the chapter in
        // encrypted form and opens it. Code -300 or -200 shows the recharge dialog. Any other
        // failure shows the server's message.
        NetCallback callback = new NetCallback() {
            @Override
            public void onResult(Wf_BaseBean bean) {
                loadingDialog.dismiss();
                if (bean.isSucess()) {
                    // Saved before openChapter, which loads the chapter back through the store.
                    TextCrypto.saveEncryptedChapter(bookId, tid, JsonUtil.toJson(
                            BookConverter.toChapterDisplay(((ListBean.BookChapterRes) bean).getResult())));
                    openChapter(tid);
                } else if (bean.getWf_code() == -300 || bean.getWf_code() == -200) {
                    rechargeDialog.show();
                } else {
                    ToastUtil.showImageToast(false, bean.getWf_message());
                }
            }
        };
        if (!chapter.isVip()) {
            HttpDispatcher.executeRequest(new ChapterFetchTask(callback, bookId, tid));
        } else {
            // Dismissed because a VIP chapter may stop at the login check or at the offer; the
            // purchase path shows the dialog again further down.
            loadingDialog.dismiss();
            // When checkLoggedIn is false, nothing is requested.
            if (!loginGuard.checkLoggedIn()) return;
            // The whole book is offered only when all of these hold: source is not "1", the book
            // was not bought whole, and its price is neither empty nor "0". For example,
            // wholeprice "0" goes straight to the chapter purchase.
            if (!"1".equals(source) && !book.isorder() && !TextUtils.isEmpty(book.getWholeprice())
                    && !"0".equals(book.getWholeprice())) {
                Bean_Chapter beanChapter = new Bean_Chapter();
                // The tid must be numeric here, because parseLong throws on any other text.
                beanChapter.setChapterid(Long.parseLong(tid));
                beanChapter.setTitle(chapter.getTitle());
                // The catalogue position goes along so the dialog knows which entry it was opened
                // for.
                new WholeBookDiscountDialog(this, book, beanChapter, position).show();
                return;
            }
            // The purchase request carries the logged-in user's openid and token, the fixed "1"
            // argument and the current source, and its answer goes to the shared callback.
            HttpDispatcher.executeRequest(new ChapterAuthRequest(bookId, tid,
                    UserSettings.getInstance().getUser().getOpenid(),
                    UserSettings.getInstance().getUser().getToken(), "1", source, callback));
        }
        // Only the two request paths reach this line; the cache, login-stop and offer paths return
        // earlier.
        loadingDialog.show();
    }

    /**
     * The first chapter opened sets up the pages; later ones are shown from their first page.
     */
    public void openChapter(String tid) {
        // After the first chapter, only the new chapter's content goes to the existing page view.
        if (opened) {
            ReaderManager.getInstance().loadCachedChapter(chapterStore.loadChapter(tid));
            return;
        }
        // Only a different chapter resets the offset; reopening the chapter where reading stopped
        // keeps read_position, so the pages resume there.
        if (!tid.equals(bookInfo.getRead_tid())) {
            bookInfo.setRead_tid(tid);
            bookInfo.setRead_position(0);
        }
        loadingDialog.dismiss();
        ReaderManager manager = ReaderManager.getInstance();
        // Gets the store and the record whose read_tid and read_position were just settled, plus
        // two bitmaps decoded from drawable resources.
        manager.init(this, intentIds, chapterStore, bookInfo,
                BitmapFactory.decodeResource(getResources(), DrawableRes.icon_bookcover),
                BitmapFactory.decodeResource(getResources(), DrawableRes.icon_default));
        // Page turns and taps now come back to this activity.
        manager.setDrawListener(this);
        ((ViewGroup) findViewById(ViewIds.inner_book_contain)).addView(manager.getReaderView(), 0);
        // Set before saveReadProgress, which does nothing while opened is false.
        opened = true;
        N = -1;
        // The book joins the reading history (and the shelf's store) at once.
        saveReadProgress();
    }

    /**
     * Closing the purchase offer ends the wait for the chapter.
     */
    public void x() {
        loadingDialog.dismiss();
    }

    public ChapterStore getChapterStore() {
        return chapterStore;
    }

    /**
     * Writes into the same record that openChapter handed to ReaderManager.
     */
    public void setBookSelf(int bookSelf) {
        bookInfo.setBook_self(bookSelf);
    }

    @Override
    public void onChapterChanged(Nomal_Chapter chapter) {
        // Every chapter change runs Q's full path of cache, fetch or purchase, with the position
        // minus one, as in loadCatalogue.
        Q(chapterStore.getChapterPosition(chapter.getTid()) - 1, chapter.getTid());
    }

    @Override
    public void onNextChapterNeeded(ChapterInfo chapter) {
        // The neighbour is found from the chapter on the page, not from currentTid.
        Nomal_Chapter next = chapterStore.getNextChapterInfo(chapter);
        // At the last chapter, next is null and nothing happens; the previous-chapter case below
        // works the same way at the first chapter.
        if (next != null) onChapterChanged(next);
    }

    @Override
    public void onPrevChapterNeeded(ChapterInfo chapter) {
        Nomal_Chapter prev = chapterStore.getPrevChapterInfo(chapter);
        if (prev != null) onChapterChanged(prev);
    }

    /**
     * Called as each chapter's first page is laid out.
     */
    public void onChapterOpened(String tid) {
        currentTid = tid;
        // Stored per book when the first page shows, before any scroll has saved the progress.
        UserSettings.getInstance().setReadBook(bookId, tid);
        if (danmakuOn) danmuController.fetchComments(bookId, tid);
    }

    @Override
    public void onCenterTap() {
        new ReaderSettingsDialog(this, ReaderManager.getInstance(), source).show();
    }

    @Override
    public void onScrollUpdate() {
        saveReadProgress();
    }

    public void saveReadProgress() {
        // Guarded because ReaderManager has no pages to save before the first chapter builds them.
        if (!opened) return;
        ReaderManager.getInstance().saveReadProgress();
        // Takes the tid from ReaderManager, the chapter actually on screen, rather than
        // currentTid.
        UserSettings.getInstance().setReadBook(bookId, ReaderManager.getInstance().getCurrentTid());
    }

    public void applyDayNight() {
        // Night mode switches between the config's night background and its day background.
        findViewById(ViewIds.inner_book_contain).setBackgroundColor(ReaderSettings.getInstance().isNightMode()
                ? ReadPageManager.getConfig().nightBackground : ReadPageManager.getConfig().getBackground());
    }

    public void onNavBack() {
        finish();
    }

    public void startDanmaku() {
        danmuEnabled = true;
        // Fetches at once for currentTid, which is empty before the first page has been laid out.
        danmuController.fetchComments(bookId, currentTid);
    }

    public void stopDanmaku() {
        danmuEnabled = false;
        // Any exception while stopping the thread is ignored, so onDestroy, which calls this,
        // always carries on.
        try {
            danmuController.stopCurrentThread();
        } catch (Exception e) {
        }
    }

    public void addDanmaku(String text) {
        danmuController.resetAndShow(text);
    }

    /**
     * The whole book was bought: its chapters need no more offer.
     */
    public void onEventMainThread(FontSpec spec) {
        // After this, Q's check sees isorder as true and goes straight to the chapter purchase.
        book.setIsorder(true);
    }

    /**
     * A danmaku or comment was sent: the shown danmaku are fetched again.
     */
    public void onEventMainThread(BookmarkRecord record) {
        if (danmakuOn) danmuController.fetchComments(bookId, currentTid);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves whenever the screen is left, so the position is kept even if the process is later
        // killed.
        saveReadProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops bus events before the rest of the teardown.
        EventBus.getDefault().unregister(this);
        stopDanmaku();
        // Dismissed so the dialog's window does not outlive the activity.
        loadingDialog.dismiss();
        // The next reader builds its own page view.
        ReaderManager.instance = null;
        if (instance == this) instance = null;
    }
}
