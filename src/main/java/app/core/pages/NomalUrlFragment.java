/*
 * Takes its address from key_nomal_url after the parent reads its arguments, replacing whatever
 * url the parent set.
 */
package app.core.pages;

import android.content.Intent;

import app.personal.WebViewFragment;

/**
 * A web page (page 23) whose address comes under key_nomal_url; shown and routed as WebViewFragment
 * does.
 */
public class NomalUrlFragment extends WebViewFragment {

	@Override
	public void readArguments(Intent intent) {
		super.readArguments(intent);
		url = intent.getStringExtra("key_nomal_url");
	}
}
