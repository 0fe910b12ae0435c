/*
 * Hosts the app's main screen: a bottom radio group of four tabs swaps fragments in one container,
 * adding each fragment once and then only hiding or showing it. On create and on each restart, a
 * background IntentDispatchTask inspects the launch intent, the clipboard and the saved reading
 * position, and posts one message to a main-thread Handler, which opens the reader, restores the
 * bookshop tab or drives a login switch through the LoginPresenter. Time in the foreground runs
 * from resumeTime and is sent as a stay-duration request on stop or on confirmed exit.
 */
package com.prinetra.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import app.analytics.core.event.EventReporter;
import app.base.ui.BaseActivity;
import app.context.AppContext;
import app.reader.util.ReaderLauncher;
import app.core.LoginPresenter;
import app.core.RequestHelper;
import app.ui.dialog.ConfirmDialog;
import app.reader.net.request.StayDurationRequest;
import app.reader.res.BoolRes;
import app.reader.res.ColorRes;
import app.reader.res.DrawableRes;
import app.reader.res.ResourceIds2;
import app.reader.res.StringRes;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.reader.stats.StatsConfig;
import app.garlefen.BookshelfFragment;
import app.garlefen.DiscoverWebFragment;
import app.garlefen.FindFragment;
import app.garlefen.HomeFragment;
import app.garlefen.MeFragment;
import app.garlefen.RankFragment2;
import app.keyboard.LoadingHelper;
import app.update.UpdateFragment;
import app.update.UpdateManager;
import app.util.ToastUtil;
import app.util.TransitionUtil;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class WL_MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, LoginPresenter.LoginView {
    // 消息类型
    private static final int LOGIN_CONFLICT = 8193;
    private static final int LOGIN_WITHOUT_CONFLICT = 8195;
    private static final int OPEN_READER = 8196;
    private static final int RESTORE_TAB = 8197;

    public RadioGroup tab_group;
    public RadioButton readTab;     //阅读
    public RadioButton bookshopTab; //书城
    public RadioButton discoverTab; //发现
    public RadioButton meTab;       //我的
    public FragmentManager fragmentManager;
    public BookshelfFragment shelfFragment;
    public FindFragment bookshopFenbanFragment;
    public HomeFragment bookshopFragment;
    public DiscoverWebFragment discoverFragment;
    public RankFragment2 categoryFragment;
    public MeFragment meFragment;
    /**
     * Static reference to the running activity, set in onCreate and cleared both in onDestroy and
     * when the exit dialog is confirmed.
     */
    public static WL_MainActivity instance;
    public LoadingHelper statusBar;
    public ConfirmDialog exitDialog;
    /**
     * Timestamp in milliseconds taken by reportStayDuration just before it computes the elapsed
     * time.
     */
    public long stopTime;

    /**
     * Book and chapter to open, written by IntentDispatchTask before it posts OPEN_READER and read
     * by the handler on the main thread.
     */
    public String bookId;
    public String chapterId;
    public Handler handler;
    public ClipboardManager clipboardManager;

    public String clipboardText;
    /**
     * Sync action from the latest LOGIN_CONFLICT message; the conflict dialog's commit reads this
     * field, so a reused dialog always sends the newest value.
     */
    public String synchroAction;
    public String pendingSynchroAction;
    /**
     * Cleared when the user declines a login switch; only the clipboard branch of
     * IntentDispatchTask checks it, so declining suppresses clipboard-triggered switches but not
     * deep-link ones.
     */
    public boolean loginSwitchAllowed = true;

    public LoginPresenter synchroManager;
    public ConfirmDialog loginConflictDialog;
    public boolean restarted = false;
    /**
     * Start of the current foreground period in milliseconds, or -1 once the period has been
     * reported; reset in onCreate and onRestart.
     */
    public long resumeTime;

    @Override
    public void onLoginSucceeded() {
        ToastUtil.showImageToast(true, "登录成功");
        // The profile fragment is refreshed only when it exists and is visible, so a hidden
        // profile tab keeps its old data until something else refreshes it.
        if (MeFragment.instance != null && MeFragment.instance.isVisible()) {
            MeFragment.instance.refreshUserInfo();
        }

    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showImageToast(false, msg);
    }

    public final void initViews() {
        fragmentManager = getSupportFragmentManager();
        readTab = (RadioButton) findViewById(ViewIds.aa_main_bf);
        bookshopTab = (RadioButton) findViewById(ViewIds.aa_main_bookshop);
        discoverTab = (RadioButton) findViewById(ViewIds.aa_main_cate);
        meTab = (RadioButton) findViewById(ViewIds.aa_main_me);
        tab_group = (RadioGroup) findViewById(ViewIds.aa_main_bottom);
        tab_group.setOnCheckedChangeListener(this);
        // Icon size scales with screen width from a 48-pixel base at 720 wide; a 1080-pixel screen
        // gives 1080 * 48 / 720 = 72. Integer division truncates, so 1000 wide gives 66.
        int w = AppContext.getScreenWidth() * 48 / 720;
        Drawable marg_add = getResources().getDrawable(DrawableRes.aa_main_tab_01_bgs);
        // setCompoundDrawables uses the drawable's bounds as given, so bounds must be set first or
        // the icon is not drawn at the intended size.
        marg_add.setBounds(0, 0, w, w);
        readTab.setCompoundDrawables(null, marg_add, null, null);

        marg_add = getResources().getDrawable(DrawableRes.aa_main_tab_03_bgs);
        marg_add.setBounds(0, 0, w, w);
        bookshopTab.setCompoundDrawables(null, marg_add, null, null);

        marg_add = getResources().getDrawable(DrawableRes.aa_main_tab_02_bgs);
        marg_add.setBounds(0, 0, w, w);
        discoverTab.setCompoundDrawables(null, marg_add, null, null);

        marg_add = getResources().getDrawable(DrawableRes.aa_main_tab_04_bgs);
        marg_add.setBounds(0, 0, w, w);
        meTab.setCompoundDrawables(null, marg_add, null, null);
        // Calls switchTab directly instead of checking the radio button, so the bookshop fragment
        // is shown without going through onCheckedChanged.
        switchTab(ViewIds.aa_main_bookshop);//首次添加默认显示
    }

    public void hideAllFragments(FragmentTransaction transaction) {
        // Each tab is made clickable again on every switch, before the transaction hides whichever
        // fragments have been created so far.
        readTab.setClickable(true);
        bookshopTab.setClickable(true);
        discoverTab.setClickable(true);
        meTab.setClickable(true);
        if (shelfFragment != null) {
            transaction.hide(shelfFragment);
        }
        if (bookshopFragment != null) {
            transaction.hide(bookshopFragment);
        }
        if (categoryFragment != null) {
            transaction.hide(categoryFragment);
        }
        if (meFragment != null) {
            transaction.hide(meFragment);
        }
        if (bookshopFenbanFragment != null) {
            transaction.hide(bookshopFenbanFragment);
        }
        if (discoverFragment != null) {
            transaction.hide(discoverFragment);
        }
    }

    /**
     * Opens WL_NomalActivity with the given sub-type and title extra; the enter transition is
     * applied after startActivity so it animates the launch just made.
     */
    public void jumpToNomal(int subType, String title) {
        Intent intent = new Intent(this, WL_NomalActivity.class);
        TransitionUtil.setSubType(intent, subType);
        intent.putExtra("key_title", title);
        startActivity(intent);
        TransitionUtil.applyEnterTransition(this);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also forwarded to the share SDK so flows it started can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switchTab(checkedId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.wl_btn_continue_read) {//继续阅读
            RequestHelper.sendRequest("4", "1", "");
            // Sub-type 22 with its title opens the reading-history page after the request is sent.
            jumpToNomal(22, "阅读记录");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate so the window is created with the sensor
        // ignored.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system is recreating the activity; the app is then restarted
        // from the splash screen in a fresh task. Any failure is swallowed and setup below still
        // runs.
        if (savedInstanceState != null) {
            try {
                Intent i = new Intent(this, WL_SplashActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            } catch (Exception e) {
            }
        }
        resumeTime = System.currentTimeMillis();
        setContentView(ResourceIds2.aa_mainactivity);
        instance = this;
        // The handler is created on the main thread, so messages sent from the background
        // IntentDispatchTask are handled there and may touch views and dialogs.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case LOGIN_CONFLICT:
                        synchroAction = (String) msg.obj;
                        // The conflict dialog is built once and reused; later conflicts only
                        // update synchroAction and show it again if it is not already showing.
                        if (loginConflictDialog == null) {
                            loginConflictDialog = new ConfirmDialog(WL_MainActivity.this) {
                                @Override
                                public void onCommit() {
                                    // Confirming logs out the current user first and then asks the
                                    // presenter to sign in with the incoming account's sync
                                    // action.
                                    UserSettings.getInstance().logout();
                                    synchroManager.sendResetCode(synchroAction);
                                }

                                @Override
                                public void cancel() {
                                    super.cancel();
                                    loginSwitchAllowed = false;
                                }
                            };
                            loginConflictDialog.setTitleText("检测到您正在登录账号和已登录账号不一致，是否切换！");
                            loginConflictDialog.setCommitText("是");
                            loginConflictDialog.setCancelText("否");
                        }

                        if (!loginConflictDialog.isShowing()) {
                            loginConflictDialog.show();
                        }
                        break;
                    case LOGIN_WITHOUT_CONFLICT:
                        pendingSynchroAction = (String) msg.obj;
                        // With no one signed in, the sign-in proceeds at once without asking.
                        synchroManager.sendResetCode(pendingSynchroAction);
                        break;
                    case OPEN_READER:
                        ReaderLauncher.startReader(WL_MainActivity.this, bookId, chapterId);
                        break;
                    case RESTORE_TAB:
                        tab_group.check(ViewIds.aa_main_bookshop);
                        // Resetting the flag to -1 makes the forced return to the bookshop tab
                        // happen once per request set through UserSettings.
                        UserSettings.getInstance().setShowMainVp(-1);
                        break;
                }
            }
        };

        statusBar = LoadingHelper.with(this);
        //状态栏样式设置
        statusBar.setFitsSystemWindows(true);
        statusBar.setStatusBarDarkFont(false);
        statusBar.setStatusBarColor(ColorRes.WHITE);
        statusBar.setKeyboardEnabled(true);
        statusBar.init();
        initViews();

        UpdateManager.init(this);
        UpdateFragment.show(this);

        exitDialog = new ConfirmDialog(this) {
            @Override
            public void onCommit() {
                // Stay time is reported before the process-kill hook and finish, so the final
                // foreground period is sent on exit.
                reportStayDuration();
                MobclickAgent.onKillProcess(WL_MainActivity.this);
                WL_MainActivity.this.finish();
                if (instance != null) {
                    instance = null;
                }
            }
        };
        exitDialog.setTitleText("您正在退出！");
        synchroManager = new LoginPresenter();
        // The presenter reports back through this activity's LoginView methods, onLoginSucceeded
        // and showMessage.
        synchroManager.setView(this);

        clipboardManager = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // Intent and clipboard inspection runs off the main thread; its results come back only as
        // handler messages.
        Thread t = new Thread(new IntentDispatchTask());
        t.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance != null) {
            instance = null;
        }
        if (statusBar != null) {
            statusBar.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back on any tab other than the shelf returns to the shelf by checking its button,
            // which fires onCheckedChanged; on the shelf tab the fragment decides. The key is
            // always consumed, so back never finishes the activity here.
            if (tab_group.getCheckedRadioButtonId() != ViewIds.aa_main_bf) {
                readTab.setChecked(true);
            } else {
                shelfFragment.handleBack();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Each return from stopped re-runs the dispatch so a new deep link or copied link is
        // handled. restarted is set afterwards, which keeps the saved-book branch limited to the
        // first launch.
        Thread t = new Thread(new IntentDispatchTask());
        t.start();
        restarted = true;
        // Starts a new foreground period, since onStop has already reported and cleared the
        // previous one.
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A value of 1 in UserSettings requests a jump back to the bookshop tab; the switch is
        // posted rather than done inline.
        if (UserSettings.getInstance().getShowMainVp() == 1) {
            Message m = Message.obtain();
            m.what = RESTORE_TAB;
            handler.sendMessage(m);
        }
        MobclickAgent.onResume(this);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Every stop ends the foreground period; a later exit-dialog commit finds resumeTime at -1
        // and sends nothing twice.
        reportStayDuration();
    }

    public void switchTab(int checkedId) {
        readTab.setSelected(false);
        bookshopTab.setSelected(false);
        discoverTab.setSelected(false);
        meTab.setSelected(false);
        // All fragments are hidden first and only the chosen one is shown or added, so at most one
        // tab fragment is visible after commit.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏所有fragment，要显示的会再重新显示
        hideAllFragments(transaction);
        if (checkedId == ViewIds.aa_main_bf) {
            readTab.setSelected(true);
            // The in-app reporter fires only when stats are enabled, while the analytics SDK event
            // below is sent every time.
            if (StatsConfig.isEnabled(this)) {
                EventReporter.report("access_shujia");
            }
            MobclickAgent.onEvent(this, "access_shujia");
            if (shelfFragment != null) {
                transaction.show(shelfFragment);
            } else {
                shelfFragment = new BookshelfFragment();
                transaction.add(ViewIds.aa_main_fm, shelfFragment);
            }
        } else if (checkedId == ViewIds.aa_main_bookshop) {
            bookshopTab.setSelected(true);
            if (StatsConfig.isEnabled(this)) {
                EventReporter.report("access_shucheng");
            }
            MobclickAgent.onEvent(this, "access_shucheng");
            // A boolean resource chooses which fragment class fills the bookshop tab; the same
            // resource picks the discover tab's fragment below.
            if (getResources().getBoolean(BoolRes.globel_fenbaner)) {
                if (bookshopFenbanFragment != null) {
                    transaction.show(bookshopFenbanFragment);
                } else {
                    bookshopFenbanFragment = new FindFragment();
                    transaction.add(ViewIds.aa_main_fm, bookshopFenbanFragment);
                }
            } else {
                if (bookshopFragment != null) {
                    transaction.show(bookshopFragment);
                } else {
                    bookshopFragment = new HomeFragment();
                    transaction.add(ViewIds.aa_main_fm, bookshopFragment);
                }
            }
        } else if (checkedId == ViewIds.aa_main_cate) {
            discoverTab.setSelected(true);
            if (StatsConfig.isEnabled(this)) {
                EventReporter.report("access_discovery");
            }
            MobclickAgent.onEvent(this, "access_discovery");
            if (getResources().getBoolean(BoolRes.globel_fenbaner)) {
                if (discoverFragment != null) {
                    transaction.show(discoverFragment);
                } else {
                    discoverFragment = new DiscoverWebFragment();
                    transaction.add(ViewIds.aa_main_fm, discoverFragment);
                }
            } else {
                if (categoryFragment != null) {
                    transaction.show(categoryFragment);
                } else {
                    categoryFragment = new RankFragment2();
                    transaction.add(ViewIds.aa_main_fm, categoryFragment);
                }
            }

        } else if (checkedId == ViewIds.aa_main_me) {
            meTab.setSelected(true);
            if (StatsConfig.isEnabled(this)) {
                EventReporter.report("access_Personal");
            }
            MobclickAgent.onEvent(this, "access_Personal");
            if (meFragment != null) {
                transaction.show(meFragment);
            } else {
                meFragment = new MeFragment();
                transaction.add(ViewIds.aa_main_fm, meFragment);
            }
        }
        // If checkedId matches none of the four tabs, everything stays hidden and the commit shows
        // nothing.
        transaction.commit();
    }

    public void showExitDialog() {
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    public final void reportStayDuration() {
        // -1 marks a period already reported, which makes repeated calls from onStop and the exit
        // dialog harmless.
        if (resumeTime == -1) {
            return;
        }

        stopTime = System.currentTimeMillis();

        if (stopTime > resumeTime) {
            // Whole seconds, truncated: resume at 1000 ms and stop at 7500 ms gives 6500 / 1000 =
            // 6. A stop time not later than resumeTime sends nothing but still ends the period.
            long stayTime = (stopTime - resumeTime) / 1000;
            HttpDispatcher.executeRequest(new StayDurationRequest(stayTime, new NetCallback() {
                @Override
                public void onResult(Wf_BaseBean result) {

                }
            }));
        }

        resumeTime = -1;
    }

    /**
     * Runs on a background thread, checks three sources in order — a VIEW intent, a recent copied
     * app link, then the saved reading position — and posts at most one message. Any exception,
     * such as a missing query parameter, abandons the run silently.
     */
    public class IntentDispatchTask implements Runnable {

        @Override
        public void run() {
            try {
                Intent intent = getIntent();
                String action = intent.getAction();
                // The first clipboard item is cached on every run even when a VIEW intent is
                // handled instead; an empty or non-text clip leaves clipboardText null.
                if (clipboardManager.hasPrimaryClip()) {
                    ClipData clipData = clipboardManager.getPrimaryClip();
                    ClipData.Item item = clipData.getItemAt(0);
                    CharSequence clipText = item.getText();
                    clipboardText = clipText != null ? clipText.toString() : null;
                }
                Message msg = Message.obtain();
                if (Intent.ACTION_VIEW.equals(action) && intent.getData() != null) {
                    Uri uri = intent.getData();
                    // getIntent returns the same intent on later restarts, so its data is cleared
                    // to keep one deep link from being handled twice.
                    intent.setData(null);
                    if (uri.getPath().equals("/openbook")) {//打开书籍阅读页
                        bookId = uri.getQueryParameter("bookid");
                        chapterId = uri.getQueryParameter("chapterid");
                        // A missing chapter or chapter "0" becomes an empty string before
                        // OPEN_READER is posted.
                        if (chapterId == null || chapterId.equals("0")) {
                            chapterId = "";
                        }
                        msg.what = OPEN_READER;
                        handler.sendMessage(msg);
                    } else if (uri.getPath().equals("/login")) {
                        // A signed-in user whose id differs from the link's userid gets the
                        // confirmation dialog; a signed-in user with the same id gets no message
                        // at all.
                        if (UserSettings.getInstance().isLogged() && !UserSettings.getInstance().getUser().getUserid().equals(uri.getQueryParameter("userid"))) {
                            msg.what = LOGIN_CONFLICT;
                            msg.obj = uri.getQueryParameter("synchroaction");
                            handler.sendMessage(msg);
                        } else if (!UserSettings.getInstance().isLogged()) {
                            msg.what = LOGIN_WITHOUT_CONFLICT;
                            msg.obj = uri.getQueryParameter("synchroaction");
                            handler.sendMessage(msg);
                        }
                    }
                } else if (action == null && clipboardText != null && clipboardText.startsWith("examplereader://")
                        && Uri.parse(clipboardText).getHost().equals(getString(StringRes.app_host))
                        && System.currentTimeMillis() / 1000 - Long.parseLong(Uri.parse(clipboardText).getQueryParameter("t")) < 10 * 60) {
                    Uri scheme = Uri.parse(clipboardText);
                    if (UserSettings.getInstance().isLogged() && !UserSettings.getInstance().getUser().getUserid().equals(scheme.getQueryParameter("userid")) && loginSwitchAllowed) {
                        msg.what = LOGIN_CONFLICT;
                        msg.obj = scheme.getQueryParameter("synchroaction");
                        handler.sendMessage(msg);
                    } else if (!UserSettings.getInstance().isLogged() && loginSwitchAllowed) {
                        msg.what = LOGIN_WITHOUT_CONFLICT;
                        msg.obj = scheme.getQueryParameter("synchroaction");
                        handler.sendMessage(msg);
                    }
                } else if (!restarted && !UserSettings.getInstance().getReadBookId().equals("")) {
                    bookId = UserSettings.getInstance().getReadBookId();
                    chapterId = UserSettings.getInstance().getReadChapterId();
                    msg.what = OPEN_READER;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
            }
        }
    }
}
