/*
 * Keeps one shared list of activities so they can all be closed at once: each is added with
 * addActivity and taken out with removeActivity, and finishAll calls finish on every one still
 * listed.
 */
package app.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities added here are finished together by finishAll; AppLifecycleCallbacks removes
 * each one when it is destroyed.
 */
public class ActivityStack {
    public static ActivityStack instance = new ActivityStack();

    public static ActivityStack getInstance() {
        return instance;
    }

    /**
     * Duplicates are allowed, and remove takes out only the first match.
     */
    public List<Activity> activities = new ArrayList<>();

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }
}
