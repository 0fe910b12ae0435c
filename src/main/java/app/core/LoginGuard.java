/*
 * Gates actions on login. checkLoggedIn returns true when UserSettings reports a logged-in user;
 * otherwise it shows a confirm dialog whose commit starts WL_NomalActivity with sub-type 3 and an
 * empty "key_title". The activity is held softly, and the launch is skipped once it is gone.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;

import com.prinetra.main.WL_NomalActivity;

import app.settings.UserSettings;
import app.ui.dialog.ConfirmDialog;
import app.util.TransitionUtil;

import java.lang.ref.SoftReference;

/**
 * 帮助检查当前是否已登录。
 * 如果未登录则提醒用户到登录界面登录。
 */
public class LoginGuard {


    public SoftReference<Activity> activityRef;

    public ConfirmDialog loginDialog;

    public LoginGuard(Activity activity) {
        this.activityRef = new SoftReference<>(activity);
        // One dialog is built per guard for the given activity, and its commit is routed to this
        // guard's launcher.
        this.loginDialog = new ConfirmDialog(activity) {
            @Override
            public void onCommit() {
                LoginGuard.this.startNormalActivity(3, "");
            }
        };
        this.loginDialog.setTitleText("您还没有登录，去登录？");
    }

    public boolean checkLoggedIn() {
        if (UserSettings.getInstance().isLogged()) {
            return true;
        } else {
            loginDialog.show();
            // false is returned at once, while the dialog stays open. The user's choice arrives
            // later through onCommit, so callers stop their action on false.
            return false;
        }
    }

    public void startNormalActivity(int type, String args) {
        Activity activity = activityRef.get();
        if (activity != null) {
            Intent intent = new Intent(activity, WL_NomalActivity.class);
            TransitionUtil.setSubType(intent, type);
            intent.putExtra("key_title", args);
            activity.startActivity(intent);
            TransitionUtil.applyEnterTransition(activity);
        }
    }

}
