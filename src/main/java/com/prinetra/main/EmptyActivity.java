/*
 * Shows the push-popup layout, then finishes itself as soon as it resumes, so it appears only for
 * a moment before closing.
 */
package com.prinetra.main;

import android.app.Activity;
import android.os.Bundle;

import app.reader.res.ResourceIds2;

public class EmptyActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds2.popuppush_activity);

    }

    @Override
    public void onResume() {
        super.onResume();
        finish();
    }
}
