/*
 * Holds an activity through a soft reference and launches WL_NomalActivity from it, putting a
 * sub-type and a "key_title" extra on the intent and then applying the enter transition.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;

import com.prinetra.main.WL_NomalActivity;

import app.util.TransitionUtil;

import java.lang.ref.SoftReference;

public class ActivityPresenter {
    public SoftReference<Activity> activityRef;

    public ActivityPresenter(Activity activity) {
        this.activityRef = new SoftReference<>(activity);
    }

    public Activity getActivity() {
        return this.activityRef.get();
    }

    public void startNormalActivity(int type, String args) {
        // When the activity has been cleared, nothing is launched. getActivity() is read again at
        // each step instead of being stored in a local.
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), WL_NomalActivity.class);
            TransitionUtil.setSubType(intent, type);
            intent.putExtra("key_title", args);
            getActivity().startActivity(intent);
            TransitionUtil.applyEnterTransition(getActivity());
        }
    }
}
