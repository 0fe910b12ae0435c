/*
 * Declares a single method that accepts an AbsListView and its scroll listener.
 */
package app.adapter;

import android.widget.AbsListView;

public class ScrollListenerHelper {

	public void bindScrollListener(AbsListView list,
			AbsListView.OnScrollListener onScrollListener) {
		throw null;
	}

}
