/*
 * Shows the author-signing screen from a fixed layout and sets its title; clicks go only to the
 * base class.
 */
package app.author.chapter;

import android.view.View;

import app.reader.res.LayoutRes;
import app.base.BaseFragment;

/**
 * 作家签约
 */
public class AuthorSignFragment extends BaseFragment {

	@Override
	public int getLayoutId() {
		return LayoutRes.ac_author_sign;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void initViews() {
		super.initViews();
		setTitle("作家签约");
	}

}
