/*
 * The constructor stores itself as the row view's tag, which is how BaseListAdapter gets it back
 * for a recycled row; getView looks each id up once and reuses the view afterwards.
 */
package app.common.list;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holds one row of a BaseListAdapter and caches the row's views by id.
 */
public class CommonViewHolder {
    public View convertView;
    public SparseArray<View> views = new SparseArray<>();

    public CommonViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        // A lookup that found nothing is stored as null and so is tried again on the next call.
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public void setText(int id, String text) {
        // The id must name a TextView, or the cast fails.
        TextView textView = getView(id);
        textView.setText(text);
    }

    /**
     * VISIBLE when visible, GONE otherwise.
     */
    public void setVisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
