/*
 * Builds a full-screen reading settings panel over a WL_Reader and forwards each control to the
 * ReaderManager, the reader activity or app-wide settings. The constructor looks up the views,
 * binds click handlers, fills a chapter drawer and preselects the background and page-turn buttons
 * from ReaderSettings. onClick then dispatches on the clicked view's id. Style changes such as
 * background, night mode, text size and flip style go straight to the ReaderManager. Brightness is
 * applied to the reader window while dragging and saved when the drag ends, while navigation
 * actions dismiss the panel and open other screens or popups.
 */
package app.reader.discount;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.reader.WL_Reader;

import de.greenrobot.event.EventBus;

import app.home.adapter.ChapterListAdapter;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ProgressDialog;
import app.core.LoginGuard;
import app.reader.res.DrawableRes;
import app.reader.res.ViewIds;
import app.reader.res.ResourceIds2;
import app.model.ImageTask;
import app.adapter2.SingleTypeAdapter;
import app.bookshop.util.BookText;
import app.book.store.BookConverter;
import app.reader.settings.ReaderSettings;
import reader.view.ReaderManager;
import app.popup.RewardPopup;
import app.popup.GuardPopup;
import app.reader.widget.dialog.PopupDialog;
import app.util.JsonUtil;
import app.util.ToastUtil;
import app.util.TimeUtil;
import app.settings.UserSettings;
import app.navigation.ActivityLauncher;
import app.core.DanmakuPresenter;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.request.action.SupportBookRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * 阅读器设置面板。
 */
public class ReaderSettingsDialog extends ConfirmDialog implements SeekBar.OnSeekBarChangeListener {

    /**
     * Receives every reading-style change made from this panel and supplies the chapter list,
     * current chapter and text size.
     */
    public ReaderManager dataManager;
    public RadioGroup bgGroup;
    public RadioGroup pageTurnGroup;
    /**
     * Shared ReaderSettings instance: read for the initial background, flip style and brightness,
     * and written when the flip style changes.
     */
    public ReaderSettings settings;
    public ProgressDialog loadingDialog;
    /**
     * Book bean converted from reader.bookInfo once in the constructor; the like flow updates its
     * support flag in place, so later clicks see the new value.
     */
    public Bean_Book book;
    public LoginGuard loginChecker;
    public TextView textSizeView;
    public View navView;
    public View bottomView;
    public View moreSetView;
    public View leftDrawer;
    public View contentView;
    public DrawerLayout drawerLayout;
    public TextView titleView2;
    public TextView statusView;
    public TextView chaptersLengthView;
    public ListView chapterListView;
    public SingleTypeAdapter<Nomal_Chapter> chapterAdapter;
    /**
     * True while the drawer lists chapters in their original order; the sort button flips it
     * together with sortIcon and the order of chapters.
     */
    public boolean chapterListAscending = true;
    public ImageView sortIcon;
    public SeekBar brightnessSeekBar;
    public ImageView dayNightIcon;
    public ImageView dmIcon;
    /**
     * Last progress seen by onProgressChanged, saved to ReaderSettings only when a drag ends.
     */
    public int brightness;
    public WL_Reader reader;
    /**
     * Separate ArrayList that the sort button reverses in place, so reversing it leaves the list
     * returned by dataManager.getChapters() in its own order.
     */
    public List<Nomal_Chapter> chapters;
    /**
     * Passed unchanged to ActivityLauncher.openOrderBook.
     */
    public String source = "0";

    public ReaderSettingsDialog(WL_Reader context, ReaderManager dataManager,
                                String source) {
        super(context);
        setContentView(ResourceIds2.tr_reader_set);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.dataManager = dataManager;
        reader = context;
        this.source = source;
        settings = ReaderSettings.getInstance();
        drawerLayout = (DrawerLayout) findViewById(ViewIds.drawer_layout);
        drawerLayout.setDrawerShadow(DrawableRes.drawer_shadow, GravityCompat.START);
        contentView = findViewById(ViewIds.tr_reader_set_content);
        bgGroup = (RadioGroup) findViewById(ViewIds.readpage_radigroup);
        pageTurnGroup = (RadioGroup) findViewById(ViewIds.readset_fanye);
        navView = findViewById(ViewIds.inner_nav);
        bottomView = findViewById(ViewIds.book_inner_bottom);
        leftDrawer = findViewById(ViewIds.left_drawer);
        titleView2 = (TextView) findViewById(ViewIds.nomal_title);
        statusView = (TextView) findViewById(ViewIds.nomal_status);
        chaptersLengthView = (TextView) findViewById(ViewIds.chapterslength);
        sortIcon = (ImageView) findViewById(ViewIds.chapterlist_sort);
        chapterListView = (ListView) findViewById(ViewIds.chapter_list);
        brightnessSeekBar = (SeekBar) findViewById(ViewIds.wf_reader_progress_bar);
        // 255 is the top of the range; onProgressChanged divides by it to get a window brightness
        // between 0 and 1.
        brightnessSeekBar.setMax(255);
        // The listener is attached before the saved value is applied below, so setProgress also
        // pushes the saved brightness to the reader window through onProgressChanged.
        brightnessSeekBar.setOnSeekBarChangeListener(this);
        dayNightIcon = (ImageView) findViewById(ViewIds.aa_reader_daynight_iv);
        dmIcon = (ImageView) findViewById(ViewIds.dm_im);
        textSizeView = (TextView) findViewById(ViewIds.aa_reader_set_textsize);
        moreSetView = findViewById(ViewIds.reader_more_set);
        // The constructor label adds a trailing space, while the size buttons write the bare
        // number.
        textSizeView.setText(dataManager.getTextSize() + " ");
        // A stored -1 is skipped, leaving the seek bar at its default position and the window
        // brightness untouched.
        if (settings.getBrightness() != -1) {
            brightnessSeekBar.setProgress(settings.getBrightness());
        }
        // Each id bound here routes its clicks to onClick.
        bindClick(ViewIds.tr_reader_set_close);
        bindClick(ViewIds.tr_reader_set_reader_txtsizeadd);
        bindClick(ViewIds.tr_reader_set_reader_txtsizedel);
        bindClick(ViewIds.tr_reader_bg_01);
        bindClick(ViewIds.tr_reader_bg_02);
        bindClick(ViewIds.tr_reader_bg_03);
        bindClick(ViewIds.tr_reader_bg_04);
        bindClick(ViewIds.tr_reader_bg_05);
        bindClick(ViewIds.tr_reader_bg_06);
        bindClick(ViewIds.tr_reader_mulu);
        bindClick(ViewIds.nomal_set);
        bindClick(ViewIds.zz_nav_left);
        bindClick(ViewIds.zz_nav_shop);
        bindClick(ViewIds.aa_reader_daynight_ll);
        bindClick(ViewIds.aa_read_set_comment);
        bindClick(ViewIds.aa_read_setmore);
        bindClick(ViewIds.aa_dm_pop_senddm);
        bindClick(ViewIds.aa_dm_pop_showdm);
        bindClick(ViewIds.wl_bookinfo_support);
        bindClick(ViewIds.wl_bookinfo_redpack);
        bindClick(ViewIds.wl_bookinfo_ticket);
        bindClick(ViewIds.wl_bookifo_loadbook);
        bindClick(ViewIds.chapterlist_sort);
        bindClick(ViewIds.tr_reader_set_fangzhen);
        bindClick(ViewIds.tr_reader_set_fugai);
        bindClick(ViewIds.tr_reader_set_huadong);
        bindClick(ViewIds.wl_read_into_info);
        // The adapter starts with the ReaderManager's chapters in their given order, matching
        // chapterListAscending = true.
        chapterAdapter = new SingleTypeAdapter<Nomal_Chapter>(
                new ChapterListAdapter(this, dataManager), context);
        chapterAdapter.addItems(dataManager.getChapters());
        chapterListView.setBackgroundColor(0xFFFFFFFF);
        chapterListView.setAdapter(chapterAdapter);
        loginChecker = new LoginGuard(context);
        book = BookConverter.toBean(reader.bookInfo);
        loadingDialog = new ProgressDialog(context);
        titleView2.setText(book.getBookname());
        BookText.setSerialStatus(book.getIslianzai(), statusView);
        // Shows the total count; a 120-chapter book reads 共120章.
        chaptersLengthView.setText("共" + dataManager.getChapters().size() + "章");
        sortIcon.setImageResource(
                chapterListAscending ? DrawableRes.chapterlist_up : DrawableRes.chapterlist_down);
        // Maps the stored background index to its radio button: 1 to 5 pick bg_02 to bg_06, and 0
        // or any other value falls back to bg_01.
        int btnId = ViewIds.tr_reader_bg_01;
        switch (settings.getPageBg()) {
            case 1:
                btnId = ViewIds.tr_reader_bg_02;
                break;
            case 2:
                btnId = ViewIds.tr_reader_bg_03;
                break;
            case 3:
                btnId = ViewIds.tr_reader_bg_04;
                break;
            case 4:
                btnId = ViewIds.tr_reader_bg_05;
                break;
            case 5:
                btnId = ViewIds.tr_reader_bg_06;
                break;
            default:
                break;
        }
        bgGroup.check(btnId);
        // Any non-zero flip style checks tr_reader_set_fugai; only 0 checks
        // tr_reader_set_fangzhen.
        pageTurnGroup.check(settings.getFlipStyle() != 0 ? ViewIds
                .tr_reader_set_fugai : ViewIds.tr_reader_set_fangzhen);
        // Filled after the adapter, so the sort button can reverse this list without touching the
        // ReaderManager's list.
        chapters = new ArrayList<Nomal_Chapter>();
        chapters.addAll(dataManager.getChapters());
    }

    /**
     * Does nothing; every setting here takes effect as soon as its control is clicked.
     */
    @Override
    public void onCommit() {
    }

    /**
     * Hides the content and more-settings panels after the dialog closes, then unregisters this
     * instance from the default EventBus.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        hideContent();
        hideMoreSet();
        EventBus.getDefault().unregister(this);
    }

    public void hideMoreSet() {
        if (moreSetView.getVisibility() == View.VISIBLE) {
            moreSetView.setVisibility(View.GONE);
        }
    }

    public void hideContent() {
        if (contentView.getVisibility() == View.VISIBLE) {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the day image while night mode is on and the moon image otherwise, then asks the
     * reader to restyle itself; does nothing while dataManager is null.
     */
    public void updateDayNight() {
        if (dataManager == null) return;
        dayNightIcon.setImageResource(
                dataManager.isNightMode() ? DrawableRes.day : DrawableRes.moon);
        reader.applyDayNight();
    }

    public void toggleMoreSet() {
        moreSetView.setVisibility(
                moreSetView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Opening the content panel also hides the nav and bottom bars; closing it leaves them hidden
     * until show() makes them visible again.
     */
    public void toggleContent() {
        if (contentView.getVisibility() == View.VISIBLE) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            navView.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches on the clicked view's id after the parent's handling; ids with no branch do
     * nothing here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.tr_reader_mulu) {
            // Chapter-list button: toggles the drawer, and when opening it hides the other panels
            // and scrolls to the current chapter.
            if (drawerLayout.isDrawerOpen(leftDrawer)) {
                drawerLayout.closeDrawers();
            } else {
                hideContent();
                hideMoreSet();
                drawerLayout.openDrawer(leftDrawer);
                // The arithmetic treats getChapterPosition as one-based: with 10 chapters and the
                // current one at position 3, the ascending list selects index 2 and the reversed
                // list selects 10 - 3 = 7, where that chapter sits after reversing.
                if (dataManager.getCurrentChapter() != null) {
                    if (chapterListAscending) {
                        chapterListView
                                .setSelection(reader.getChapterStore()
                                        .getChapterPosition(dataManager.getCurrentChapter().getTid()) - 1);
                    } else {
                        // Only the reversed branch needs the store's size, so a null list returns
                        // here with the drawer already open.
                        if (reader.getChapterStore().getChapters() == null) return;
                        chapterListView.setSelection(
                                reader.getChapterStore().getChapters().size() - reader.getChapterStore()
                                        .getChapterPosition(dataManager.getCurrentChapter().getTid()));
                    }
                }
            }
        } else if (v.getId() == ViewIds.zz_nav_left) {
            // The nav bar's back arrow closes this panel and then lets the reader handle going
            // back.
            dismiss();
            reader.onNavBack();
        } else if (v.getId() == ViewIds.tr_reader_set_close) {
            dismiss();
        } else if (v.getId() == ViewIds.nomal_set) {
            toggleContent();
            hideMoreSet();
        } else if (v.getId() == ViewIds.chapter_ll) {
            // A row's tag must be a Nomal_Chapter; any other tag ignores the click.
            if (!(v.getTag() instanceof Nomal_Chapter)) return;
            if (drawerLayout.isDrawerOpen(leftDrawer)) drawerLayout.closeDrawers();
            Nomal_Chapter chapter = (Nomal_Chapter) v.getTag();
            // Loads the picked chapter, refreshes the rows and closes the panel.
            dataManager.loadChapter(chapter);
            chapterAdapter.notifyDataSetChanged();
            dismiss();
        } else if (v.getId() == ViewIds.tr_reader_bg_01) {
            // Background buttons pass indices 0 to 5 in the same order the constructor uses to
            // check them.
            if (dataManager != null) dataManager.setBackgroundColor(0);
        } else if (v.getId() == ViewIds.tr_reader_bg_02) {
            if (dataManager != null) dataManager.setBackgroundColor(1);
        } else if (v.getId() == ViewIds.tr_reader_bg_03) {
            if (dataManager == null) return;
            dataManager.setBackgroundColor(2);
        } else if (v.getId() == ViewIds.tr_reader_bg_04) {
            if (dataManager == null) return;
            dataManager.setBackgroundColor(3);
        } else if (v.getId() == ViewIds.tr_reader_bg_05) {
            if (dataManager == null) return;
            dataManager.setBackgroundColor(4);
        } else if (v.getId() == ViewIds.tr_reader_bg_06) {
            if (dataManager == null) return;
            dataManager.setBackgroundColor(5);
        } else if (v.getId() == ViewIds.aa_reader_daynight_ll) {
            // Flips night mode, then refreshes the icon and the reader's colours through
            // updateDayNight.
            if (dataManager != null) {
                if (dataManager.isNightMode()) {
                    dataManager.setNightMode(false);
                } else {
                    dataManager.setNightMode(true);
                }
                updateDayNight();
            }
        } else if (v.getId() == ViewIds.tr_reader_set_reader_txtsizeadd) {
            if (dataManager == null) return;
            // increaseTextSize returns the new size, which becomes the label.
            textSizeView.setText(dataManager.increaseTextSize() + "");
        } else if (v.getId() == ViewIds.tr_reader_set_reader_txtsizedel) {
            if (dataManager == null) return;
            textSizeView.setText(dataManager.decreaseTextSize() + "");
        } else if (v.getId() == ViewIds.aa_dm_pop_showdm) {
            // reader.danmakuOn is the shared switch: turning off hides the view and stops the
            // stream, turning on does the reverse, and the icon follows.
            if (reader.danmakuOn) {
                reader.danmakuOn = false;
                reader.danmakuView.setVisibility(View.GONE);
                reader.stopDanmaku();
                dmIcon.setImageResource(DrawableRes.dmclose);
            } else {
                reader.danmakuOn = true;
                reader.danmakuView.setVisibility(View.VISIBLE);
                reader.startDanmaku();
                dmIcon.setImageResource(DrawableRes.dmopen);
            }
        } else if (v.getId() == ViewIds.aa_dm_pop_senddm) {
            // Sending needs the switch on; otherwise a toast asks the user to turn it on first.
            if (!reader.danmakuOn) {
                ToastUtil.showImageToast(false, "您需要先打开弹幕");
                return;
            }
            if (book != null) {
                // The dialog receives the book and the current chapter's tid.
                DanmakuPresenter presenter = new DanmakuPresenter(reader);
                presenter.showDanmakuDialog(book, dataManager.getCurrentChapter()
                        .getTid());
            }
        } else if (v.getId() == ViewIds.wl_bookinfo_ticket) {
            // Ticket and red-pack popups each need a logged-in user; a failed check stops the
            // click, and otherwise the popup is shown and this panel closes.
            if (!loginChecker.checkLoggedIn()) return;
            PopupDialog window = new GuardPopup(reader, BookConverter.toBean(reader.bookInfo));
            window.setPosition(16);
            window.show();
            dismiss();
        } else if (v.getId() == ViewIds.wl_bookinfo_redpack) {
            if (!loginChecker.checkLoggedIn()) return;
            PopupDialog window = new RewardPopup(reader, BookConverter.toBean(reader.bookInfo)
                    .getNovelid());
            window.setPosition(16);
            window.show();
            dismiss();
        } else if (v.getId() == ViewIds.wl_bookifo_loadbook) {
            if (book != null) {
                dismiss();
                // The book is serialised to JSON for the order screen along with its novel id and
                // source.
                String oo = JsonUtil.toJson(book);
                ActivityLauncher.openOrderBook(reader, book.getNovelid(), oo, source);
            }
        } else if (v.getId() == ViewIds.wl_bookinfo_support) {
            // Liking needs a login and a book; a book already flagged as supported only gets a
            // toast saying it was liked today.
            if (!loginChecker.checkLoggedIn()) return;
            if (book == null) return;
            if (!book.isSupport()) {
                loadingDialog.setMessage("正在点赞");
                if (loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                // The request carries the novel id and the user's openid; the callback below runs
                // with the server's answer.
                String userId = UserSettings.getInstance().getUser().getOpenid();
                SupportBookRequest request = new SupportBookRequest(book.getNovelid(), userId,
                        new NetCallback() {
                            @Override
                            public void onResult(Wf_BaseBean response) {
                                if (response.isSucess()) {
                                    // On success, the book is marked supported locally and the
                                    // next midnight is stored per novel id, and an ImageTask event is
                                    // posted.
                                    book.setSupport(true);
                                    UserSettings.getInstance().setSupportFlag(book
                                            .getNovelid(), TimeUtil.getNextDayTime());
                                    EventBus.getDefault().post(new ImageTask());
                                    ToastUtil.showImageToast(true, "点赞+1");
                                } else {
                                    // -502: already liked, treat as liked
                                    if (response.getWf_code() == -502) {
                                        book.setSupport(true);
                                        UserSettings.getInstance().setSupportFlag(book
                                                .getNovelid(), TimeUtil.getNextDayTime());
                                        ToastUtil.showImageToast(false, response
                                                .getMessage());
                                        EventBus.getDefault().post(new ImageTask());
                                    } else {
                                        ToastUtil.showImageToast(false, response
                                                .getMessage());
                                    }
                                }
                            }
                        });
                // Sends the request; nothing after it in this method waits for the result.
                HttpDispatcher.executeRequest(request);
            } else {
                ToastUtil.showImageToast(false, "今天已赞过");
            }
        } else if (v.getId() == ViewIds.aa_read_set_comment) {
            dismiss();
            // Closes the panel and opens the book introduction with the book JSON and the label
            // 讨论区.
            String oo = JsonUtil.toJson(book);
            ActivityLauncher.openBookIntro(reader, reader.bookId, oo, "讨论区");
        } else if (v.getId() == ViewIds.aa_read_setmore) {
            toggleMoreSet();
        } else if (v.getId() == ViewIds.chapterlist_sort) {
            // Flips the order flag and icon, reverses the copy in place and refills the adapter;
            // setting the adapter again makes the list rebuild from its first row.
            if (chapterListAscending) {
                chapterListAscending = false;
                sortIcon.setImageResource(DrawableRes.chapterlist_down);
            } else {
                chapterListAscending = true;
                sortIcon.setImageResource(DrawableRes.chapterlist_up);
            }
            Collections.reverse(chapters);
            chapterAdapter.clearItems();
            chapterAdapter.addItems(chapters);
            chapterListView.setAdapter(chapterAdapter);
        } else if (v.getId() == ViewIds.tr_reader_set_fangzhen) {
            // Stores flip style 0 before createRenderer runs, then sets the reader as draw
            // listener again; the fugai branch does the same with 1.
            settings.setFlipStyle(0);
            dataManager.createRenderer();
            dataManager.setDrawListener(reader);
        } else if (v.getId() == ViewIds.tr_reader_set_fugai) {
            settings.setFlipStyle(1);
            dataManager.createRenderer();
            dataManager.setDrawListener(reader);
        } else if (v.getId() == ViewIds.tr_reader_set_huadong) {
            // This page-turn mode only shows a toast and changes no setting.
            ToastUtil.showImageToast(false, "正在努力开发中……");
        } else if (v.getId() == ViewIds.wl_read_into_info) {
            if (book != null) {
                dismiss();
                // Closes the panel and opens the book detail screen with the fixed argument 1, the
                // novel id and the name.
                ActivityLauncher.openBookDetail(reader, 1,
                        book.getNovelid(), book.getBookname());
            }
        }
    }

    /**
     * Consumes every key by always returning true. The menu key repeats the chapter-button drawer
     * logic and back cancels the dialog, and both act only when the repeat count is 0, so a held
     * key acts once.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (event.getRepeatCount() == 0) {
                if (drawerLayout.isDrawerOpen(leftDrawer)) {
                    drawerLayout.closeDrawers();
                } else {
                    hideContent();
                    hideMoreSet();
                    drawerLayout.openDrawer(leftDrawer);
                    if (dataManager.getCurrentChapter() != null) {
                        if (chapterListAscending) {
                            chapterListView
                                    .setSelection(reader.getChapterStore()
                                            .getChapterPosition(dataManager.getCurrentChapter()
                                                    .getTid()) - 1);
                        } else {
                            // Returns true here too, so the key stays consumed even when the list
                            // is null.
                            if (reader.getChapterStore().getChapters() == null) return true;
                            chapterListView.setSelection(
                                    reader.getChapterStore().getChapters().size() - reader.getChapterStore()
                                            .getChapterPosition(dataManager.getCurrentChapter()
                                                    .getTid()));
                        }
                    }
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                cancel();
            }
        }
        return true;
    }

    /**
     * Applies brightness to the reader's window on every change, whether dragged or set in code.
     * Progress is divided by 255 with 0 raised to 1, so 0 gives about 0.004, 128 about 0.50 and
     * 255 gives 1.0. A value of -1 sets the window back to following the system brightness.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Window window = reader.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (progress == -1) {
            attrs.screenBrightness = -1f;
        } else {
            attrs.screenBrightness = (float) ((progress <= 0 ? 1 : progress)) / 255;
        }
        window.setAttributes(attrs);
        brightness = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Saves only the last value once the drag ends, so a drag writes to ReaderSettings once rather
     * than at every step.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ReaderSettings.getInstance().setBrightness(brightness);
    }

    /**
     * Each time it appears, the panel shows only the nav and bottom bars, and the day/night icon
     * is refreshed from the current mode.
     */
    @Override
    public void show() {
        super.show();
        contentView.setVisibility(View.GONE);
        moreSetView.setVisibility(View.GONE);
        navView.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);
        updateDayNight();
    }
}
