/*
 * A container activity that hosts one page. onCreate reads the intent, sets the title, creates the
 * page through FragmentRouter and puts it in nomal_fragment_container. After that the page drives
 * the activity through public helpers such as initTitleBar, showRightNav, setStatusBar and
 * onEmptyAction. Title changes go from setTitle to onTitleChanged, which writes them into the bar.
 * The back key is offered to the page before the activity acts on it.
 */
package com.prinetra.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import app.base.ui.BaseActivity;
import app.navigation.Checkable;
import app.navigation.FragmentRouter;
import app.reader.R;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.util.TransitionUtil;

/**
 * Hosts one page fragment: the page type in the intent (TransitionUtil.getSubType) picks it from
 * FragmentRouter, key_title is the title. The title bar (nomal_toolbar with zz_nav_left,
 * zz_nav_topcenter, zz_nav_title, aa_nav_down, zz_nav_right, zz_nav_right_iv) is the fragments'
 * to use; setTitle shows its text there.
 */
public class WL_NomalActivity extends BaseActivity implements View.OnClickListener {
	public Fragment fragment;
	public TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds2.aa_nomal_activity);
		// Must be found before setTitle below, because Activity.setTitle calls onTitleChanged,
		// which writes into this view.
		titleView = (TextView) findViewById(ViewIds.zz_nav_title);
		findViewById(ViewIds.zz_nav_left).setOnClickListener(this);
		setTitle(getIntent().getStringExtra("key_title"));
		// Created again on every onCreate; replace puts it in place of whatever the container
		// holds, so after the system recreates the activity, the restored page gives way to the
		// new one.
		fragment = FragmentRouter.createFragment(TransitionUtil.getSubType(getIntent()), getIntent());
		getSupportFragmentManager().beginTransaction().replace(R.id.nomal_fragment_container, fragment).commit();
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		titleView.setText(title);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.zz_nav_left) {
			finish();
			// Comes right after finish, so the exit transition applies to the closing that finish
			// has just started.
			TransitionUtil.applyExitTransition(this);
		}
	}

	/** A page that is Checkable answers the back key first (true: it has handled it). */
	@Override
	public void onBackPressed() {
		// instanceof is false for null as well, so a missing page falls through to the normal back
		// handling.
		if (fragment instanceof Checkable && ((Checkable) fragment).isChecked()) {
			return;
		}
		super.onBackPressed();
	}

	/** Shows the title bar (a page may have hidden it). */
	public void initTitleBar() {
		findViewById(ViewIds.nomal_toolbar).setVisibility(View.VISIBLE);
	}

	/** Shows the right button of the title bar; the page sets its text and listener. */
	public void showRightNav() {
		findViewById(ViewIds.zz_nav_right).setVisibility(View.VISIBLE);
	}

	public void setStatusBar() {
		// Window.setStatusBarColor needs API 21 or later; it turns the status bar white while this
		// activity shows.
		getWindow().setStatusBarColor(Color.WHITE);
	}

	/** The empty page's button: leaves the page. */
	public void onEmptyAction() {
		finish();
	}
}
