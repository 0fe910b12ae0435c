/*
 * As an Application.ActivityLifecycleCallbacks, this class hears every activity's lifecycle, but
 * only destruction does any work. It keeps ActivityStack's list in step with the activities that
 * are still alive. The other callbacks are left empty.
 */
package com.braletor.app.commont;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.activity.ActivityStack;

/**
 * Drops each destroyed activity from ActivityStack, so finishAll only reaches live ones.
 */
public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public Application application;

    public AppLifecycleCallbacks(Application application) {
        this.application = application;
    }

    /**
     * The interface requires every callback, so the ones with no work have empty bodies.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Runs for every destroyed activity, including one the system destroys in order to
        // recreate it (for example on rotation), so the old instance never stays in the stack.
        ActivityStack.getInstance().removeActivity(activity);
    }
}
