/*
 * Base for list adapters that hold the hosting Activity, which the subclasses hand to their view
 * adapters, and an optional scroll listener set through setOnScrollListener.
 */
package app.adapter2;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public abstract class ActivityBaseAdapter<T> extends BaseAdapter {
    public Activity activity;
    public AbsListView.OnScrollListener scrollListener;

    public ActivityBaseAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }
}
