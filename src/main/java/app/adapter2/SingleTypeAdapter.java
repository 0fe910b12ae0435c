/*
 * Backs a list in which one BaseViewAdapter, given at construction, creates and binds every row
 * and also receives the activity. Items accumulate through addItems into a lazily created list,
 * and a null list counts as empty.
 */
package app.adapter2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BaseViewAdapter;

public class SingleTypeAdapter<T> extends ActivityBaseAdapter<T> {

    public BaseViewAdapter<T> viewHolder;

    public List<T> items;


    public SingleTypeAdapter(BaseViewAdapter<T> viewHolder, Activity activity) {
        super(activity);
        this.viewHolder = viewHolder;
        viewHolder.setActivity(activity);
    }

    /**
     * Appends in order without notifying observers, so the caller must call notifyDataSetChanged
     * to refresh the list.
     */
    public void addItems(List<T> lists) {
        if (items == null) {
            items = new ArrayList<T>();
        }
        items.addAll(lists);
    }

    public void clearItems() {
        if (items != null)
            items.clear();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Only an empty list yields null; a position past the end still throws from List.get.
        if (items == null || items.size() == 0) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views skip createView, so bindView must overwrite every field a previous row set.
        if (convertView == null) {
            convertView = viewHolder.createView(getItem(position), position, convertView, parent);
        }
        viewHolder.bindView(getItem(position), position, convertView);
        return convertView;
    }


}
