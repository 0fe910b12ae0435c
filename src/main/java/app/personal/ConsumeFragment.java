/*
 * Shows a three-tab consumption-record screen. readArguments stores the launch mode, and initViews
 * binds the tab views, registers their clicks and shows the opening tab: the third tab when mode
 * is "VIP", otherwise the first. Each tab click recolours the tabs through one of the selectTab
 * methods, then calls showFragment. showFragment asks FragmentFactory for a child fragment keyed
 * by the clicked view id and swaps it into the consumes_fm container. readArguments has to run
 * before initViews, because initViews reads mode.
 */
package app.personal;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import app.base.BaseFragment;
import app.core.FragmentFactory;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;

public class ConsumeFragment extends BaseFragment {

	/**
	 * The text and background views of each tab are bound in initViews, and the selectTab methods
	 * use them, so those methods must not run before initViews.
	 */
	public TextView tabOneText, tabTwoText, tabThreeText;
	public View tabOne, tabTwo, tabThree;
	public String mode = "CONSUME";
	public Fragment currentFragment;

	@Override
	public int getLayoutId() {
		return ResourceIds2.tr_fm_consumes;
	}

	/**
	 * Gives tab one the accent colour for its background and text, and sets the other two to a
	 * white background and dark grey text. selectTabTwo and selectTabThree do the same for their
	 * own tab.
	 */
	public final void selectTabOne() {
		tabOne.setBackgroundColor(Color.parseColor("#Eb7b93"));
		tabTwo.setBackgroundColor(Color.parseColor("#FFFFFF"));
		tabThree.setBackgroundColor(Color.parseColor("#FFFFFF"));

		tabOneText.setTextColor(Color.parseColor("#Eb7b93"));
		tabTwoText.setTextColor(Color.parseColor("#454545"));
		tabThreeText.setTextColor(Color.parseColor("#454545"));
	}

	public final void selectTabThree() {
		tabOne.setBackgroundColor(Color.parseColor("#FFFFFF"));
		tabTwo.setBackgroundColor(Color.parseColor("#FFFFFF"));
		tabThree.setBackgroundColor(Color.parseColor("#Eb7b93"));

		tabOneText.setTextColor(Color.parseColor("#454545"));
		tabTwoText.setTextColor(Color.parseColor("#454545"));
		tabThreeText.setTextColor(Color.parseColor("#Eb7b93"));
	}

	public final void selectTabTwo() {
		tabOne.setBackgroundColor(Color.parseColor("#FFFFFF"));
		tabTwo.setBackgroundColor(Color.parseColor("#Eb7b93"));
		tabThree.setBackgroundColor(Color.parseColor("#FFFFFF"));

		tabOneText.setTextColor(Color.parseColor("#454545"));
		tabTwoText.setTextColor(Color.parseColor("#Eb7b93"));
		tabThreeText.setTextColor(Color.parseColor("#454545"));
	}

	/**
	 * Each call replaces the fragment in the consumes_fm container, and currentFragment keeps only
	 * the latest one.
	 */
	public final void showFragment(int viewId) {
		FragmentTransaction mFragmentTransaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		currentFragment = FragmentFactory.createConsumeFragment(viewId);
		mFragmentTransaction
				.replace(ViewIds.consumes_fm, currentFragment);
		mFragmentTransaction.commit();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The clicked id is also the key passed to FragmentFactory, so the fragment shown matches
		// the tab that was tapped.
		final int viewId = v.getId();
		if (viewId == ViewIds.consumes_one) {
			selectTabOne();
		}else if (viewId == ViewIds.consumes_two) {
			selectTabTwo();
		}else if (viewId == ViewIds.consumes_three) {
			selectTabThree();
		}

		// Runs for every click id that reaches this method, not only the three tab ids checked
		// above.
		showFragment(viewId);

	}

	@Override
	public void readArguments(Intent intent) {
		super.readArguments(intent);
		// initViews reads mode to pick the opening tab.
		mode = intent.getStringExtra("KEY_CONSUME");

	}

	@Override
	public void initViews() {
		super.initViews();

		setTitle("消费记录");

		setClickListener(ViewIds.consumes_one);
		setClickListener(ViewIds.consumes_two);
		setClickListener(ViewIds.consumes_three);

		tabOne = findView(ViewIds.consumes_one_view);
		tabTwo = findView(ViewIds.consumes_two_view);
		tabThree = findView(ViewIds.consumes_three_view);

		tabOneText = (TextView) findView(ViewIds.consumes_one_text);
		tabTwoText = (TextView) findView(ViewIds.consumes_two_text);
		tabThreeText = (TextView) findView(ViewIds.consumes_three_text);

		// Tab one is the default. A null or any other mode keeps it, since "VIP".equals(null) is
		// false, and only "VIP" moves both the highlight and the first fragment to tab three.
		int executeViewId = ViewIds.consumes_one;

		if ("VIP".equals(mode)) {
			selectTabThree();
			executeViewId = ViewIds.consumes_three;
		}

		showFragment(executeViewId);
	}

}
