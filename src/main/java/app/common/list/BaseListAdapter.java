/*
 * Each row is a CommonViewHolder, made with the inflated view the first time and found again
 * through the view's tag when the list recycles it; convert then fills it for the row's item.
 */
package app.common.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter whose rows all inflate layoutId; subclasses fill a row in convert.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    public Context context;
    public int layoutId;
    /**
     * Kept by reference: changes to this list show only after notifyDataSetChanged.
     */
    public List<T> datas;

    public BaseListAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    public abstract void convert(CommonViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder;
        if (convertView == null) {
            holder = new CommonViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        } else {
            holder = (CommonViewHolder) convertView.getTag();
        }
        // convert runs for new and recycled rows alike, so it must set every view it uses, not
        // only the changed ones.
        convert(holder, getItem(position), position);
        return holder.convertView;
    }
}
