/*
 * Backs a list whose rows are drawn by different BaseViewAdapter instances, chosen per row by the
 * item's getWf_type value. Callers register one view adapter per type with registerViewType and
 * then feed items through addItems. For each row, getView looks up the adapter for that row's
 * type, creates a view only when there is none to recycle, and always binds the item. The items
 * list is created lazily, so count and item lookups treat a null list as empty.
 */
package app.adapter2;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BaseViewAdapter;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * Adapter whose items come in several view types.
 */
public class MultiTypeAdapter<T extends Wf_BaseBean> extends ActivityBaseAdapter<T> {


    /**
     * Keyed by view type; each entry receives the activity when it is registered.
     */
    public SparseArray<BaseViewAdapter<T>> viewHolders ;


    public List<T> items;

    /**
     * Number of view types, 20 by default.
     */
    public int viewTypeCount = 20;

    public MultiTypeAdapter(Activity activity) {
        super(activity);
	viewHolders = new SparseArray<BaseViewAdapter<T>>();
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    /**
     * Appends in order without calling notifyDataSetChanged, so after adding or clearing items the
     * caller must notify the list to redraw.
     */
    public void addItems(List<T> lists) {
        if (items == null) {
            items = new ArrayList<T>();
        }
        items.addAll(lists);
    }

    public void registerViewType(int viewtype, BaseViewAdapter<T> viewHolder) {
        viewHolders.put(viewtype, viewHolder);
        viewHolder.setActivity(activity);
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
        if (items == null || items.size() == 0) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Android requires each returned type to lie between 0 and getViewTypeCount() minus 1, so
     * every getWf_type value must stay below viewTypeCount (20 unless changed). A view adapter
     * must also be registered for every type before the list is shown.
     */
    @Override
    public int getItemViewType(int position) {
	// the view type is the item's getWf_type()
        return getItem(position).getWf_type();
    }

    public BaseViewAdapter<T> getViewHolder(int viewType) {
        return viewHolders.get(viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewAdapter<T> holder = viewHolders.get(getItemViewType(position));
        if (convertView == null) {
            View v = viewHolders.get(getItemViewType(position)).createView(getItem(position), position, convertView, parent);
            convertView = v;
            h.x.a.f.b.b(convertView);
        }
        holder.bindView(getItem(position), position, convertView);
        return convertView;
    }

    public void removeItem(T item) {
        items.remove(item);
    }

}
