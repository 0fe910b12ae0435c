// Replacement for the obfuscated RecyclerView adapter library's view holder (BRVAH's
// BaseViewHolder): a(viewId) finds a view of the item, d(viewId, text) sets a TextView's text.
package h.d.a.c.a;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class b extends RecyclerView.ViewHolder {
    public final SparseArray<View> views = new SparseArray<>();

    public b(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T a(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public b d(int viewId, String text) {
        TextView view = a(viewId);
        view.setText(text);
        return this;
    }
}
