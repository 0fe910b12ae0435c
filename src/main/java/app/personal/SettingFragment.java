/*
 * Settings screen that shows the app version and the combined size of three cache directories,
 * with buttons to clear the cache, check for updates, log out and open the about page. initViews
 * must run first: it resolves the cache directories that calculateCacheSize and the clear action
 * read, and it builds the logout dialog used by onClick. Size and delete work runs on new threads,
 * and the label text is posted back through handler.
 */
package app.personal;

import android.view.View;
import android.widget.TextView;

import app.base.BaseFragment;
import app.model.PageTurnAnimator;
import app.reader.res.ResourceIds2;
import app.reader.res.StringRes;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.context.AppContext;
import app.book.store.ShelfStore;
import app.files.FileUtils;
import app.storage.StorageConfig;
import app.storage.StoragePaths;
import app.ui.dialog.ConfirmDialog;
import app.update.UpdateManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.DecimalFormat;

public class SettingFragment extends BaseFragment {
    public TextView versionText;
    public TextView cacheSizeText;
    public TextView logoutButton;
    public TextView aboutText;

    /**
     * Resolved in initViews. Both the size calculation and the cache clearing read them, so
     * neither may run earlier.
     */
    public File bookCacheDir, tempCacheDir, imageCacheDir;
    public ConfirmDialog logoutDialog;

    @Override
    public int getLayoutId() {
        return ResourceIds2.tr_fm_setting;
    }

    /**
     * Picks the largest binary unit the size reaches, dividing by 1024, 1048576 (1024²) or
     * 1073741824 (1024³), and formats with "#.00". For example, 1536 becomes 1536 / 1024 = 1.5,
     * shown as "1.50K", and 512 is shown as "512.00B".
     */
    public String formatSize(long s) {
        String ret = "";
        DecimalFormat df = new DecimalFormat("#.00");
        if (s < 1024) {
            ret = df.format((double) s) + "B";
        } else if (s < 1048576) {
            ret = df.format((double) s / 1024) + "K";
        } else if (s < 1073741824) {
            ret = df.format((double) s / 1048576) + "M";
        } else {
            ret = df.format((double) s / 1073741824) + "G";
        }
        return ret;
    }

    /**
     * Adds up the three directory sizes on a new thread, then posts the formatted text through
     * handler. The file walk runs off handler's thread, while the label update runs on it.
     */
    public void calculateCacheSize() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long cacheSize = FileUtils.getSize(bookCacheDir) + FileUtils.getSize(imageCacheDir) + FileUtils.getSize(tempCacheDir);
                    final String text = formatSize(cacheSize);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // "#.00" drops the leading zero of values below one
                            String toText = text.startsWith(".00") ? text.replace(".00", "0.00") : text;
                            cacheSizeText.setText(toText);
                        }
                    });
                } catch (Exception e) {
                    // If reading any size throws, the label shows zero: formatSize(0) gives
                    // ".00B", which the replace turns into "0.00B".
                    final String text = formatSize(0);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String toText = text.startsWith(".00") ? text.replace(".00", "0.00") : text;
                            cacheSizeText.setText(toText);
                        }
                    });
                }
            }
        }).start();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        final int viewId = v.getId();
        if (viewId == ViewIds.personal_setting_cache) {
            showLoading("正在清除缓存");
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // Deletes the three directories in order, then recalculates, which starts
                    // another thread to refresh the label. If a delete throws, the remaining
                    // directories are skipped, but the size is still recalculated.
                    try {
                        FileUtils.delete(bookCacheDir);
                        FileUtils.delete(imageCacheDir);
                        FileUtils.delete(tempCacheDir);
                        calculateCacheSize();
                        hideLoading();
                    } catch (Exception e) {
                        calculateCacheSize();
                        hideLoading();
                    }
                    hideLoading();
                }
            }).start();
        } else if (viewId == ViewIds.personal_setting_checkout) {
            // UpdateManager receives the activity and handles the whole update check from here.
            UpdateManager.checkUpdate(getActivity());
        } else if (viewId == ViewIds.personal_setting_out) {
            // The isShowing check stops a repeated tap from showing the dialog again.
            if (!logoutDialog.isShowing()) {
                logoutDialog.show();
            }
        } else if (v.getId() == ViewIds.set_about) {
            openPage(67);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle("设置");
        setClickListener(ViewIds.personal_setting_cache);
        setClickListener(ViewIds.personal_setting_checkout);
        setClickListener(ViewIds.personal_setting_out);
        setClickListener(ViewIds.set_about);

        versionText = (TextView) findView(ViewIds.personal_setting_version);
        cacheSizeText = (TextView) findView(ViewIds.personal_setting_size);
        logoutButton = (TextView) findView(ViewIds.personal_setting_out);
        aboutText = (TextView) findView(ViewIds.set_about_tv);

        aboutText.setText("关于" + getString(StringRes.app_name));

        bookCacheDir = StoragePaths.getBookCacheDir(getActivity());
        // Unlike the other two directories, the image cache path comes from StorageConfig and does
        // not depend on the activity.
        imageCacheDir = new File(StorageConfig.imageDir);
        tempCacheDir = StoragePaths.getTempCacheDir(getActivity());
        versionText.setText(AppContext.getVersionName(getActivity()));
        calculateCacheSize();
        // The logout button is shown only if a user is logged in when initViews runs.
        if (UserSettings.getInstance().isLogged()) {
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.GONE);
        }

        // Built last in initViews, so onClick relies on initViews having run. On commit it clears
        // the login, releases ShelfStore, posts the event and then closes the activity.
        logoutDialog = new ConfirmDialog(this.getActivity()) {
            @Override
            public void onCommit() {
                UserSettings.getInstance().logout();
                ShelfStore.release();
                EventBus.getDefault().post(new PageTurnAnimator());
                SettingFragment.this.getActivity().finish();
            }
        };

        logoutDialog.setTitleText("确定退出？");

    }
}
