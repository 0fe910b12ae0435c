/*
 * Opens the given address in the web view with a reqmethod=post marker appended.
 */
package app.core.pages;

import android.content.Intent;

import app.personal.WebViewFragment;

/**
 * A web page for the logged-in user (page 73): the address under key_nomal_url is asked for with
 * reqmethod=post, so WebViewFragment posts the user's openid and signature to it (or asks for a
 * login); links are routed as WebViewFragment does.
 */
public class UrlPageFragment extends WebViewFragment {

	@Override
	public void readArguments(Intent intent) {
		super.readArguments(intent);
		String pageUrl = intent.getStringExtra("key_nomal_url");
		// Uses & when a query already exists. For example, page?id=5 becomes
		// page?id=5&reqmethod=post, while page becomes page?reqmethod=post.
		url = pageUrl + (pageUrl.contains("?") ? "&" : "?") + "reqmethod=post";
	}
}
