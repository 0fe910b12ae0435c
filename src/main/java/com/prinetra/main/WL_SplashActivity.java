/*
 * A screen with no layout that only hands over to the main screen.
 */
package com.prinetra.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The entry screen: opens WL_MainActivity afresh (WL_MainActivity starts it again when the system
 * restores it from saved state).
 */
public class WL_SplashActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started before finish, so the main screen replaces the splash and pressing back from it
        // does not return here.
        startActivity(new Intent(this, WL_MainActivity.class));
        finish();
    }
}
