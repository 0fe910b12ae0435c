/*
 * Gives one shared instance through getInstance(). The instance is created when the class is
 * initialized, and the public constructor can still make more.
 */
package app.core;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityTracker {
    public ActivityTracker(){}
    public static ActivityTracker instance = new ActivityTracker();
    public static ActivityTracker getInstance(){
        return instance;
    }

    public void trackActivity(Activity activity){
        // 引用不会被保存
        new WeakReference<>(activity);
    }
}
