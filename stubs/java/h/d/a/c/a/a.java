// Replacement for the obfuscated RecyclerView adapter library's base adapter (BRVAH's
// BaseQuickAdapter): items are inflated from one layout and bound by l(holder, item); header
// views (addHeaderView) stand in one row above the items, spanning the whole width of a grid;
// item clicks and long clicks go to the f_2 / g_2 listeners with the item's position in the data.
// v is the context, set when the adapter creates its first row.
package h.d.a.c.a;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are always created as plain b holders cast to K, where the library instantiates the
 * adapter's own holder class K, so members a holder subclass adds are never present here; only
 * header views exist, in one row, with no footer, empty view or load-more row, which the library
 * also counts in getItemCount and subtracts from click positions.
 */
public abstract class a<T, K extends b> extends RecyclerView.Adapter<K> {
    public static final int HEADER_VIEW = 0x00000111;

    public interface f_2 {
        void a(a adapter, View view, int position);
    }

    public interface g_2 {
        boolean a(a adapter, View view, int position);
    }

    public final int layoutResId;
    public List<T> data;
    public Context v;
    public LinearLayout headerLayout;
    public f_2 onItemClickListener;
    public g_2 onItemLongClickListener;

    public a(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public abstract void l(K holder, T item);

    public void setOnItemClickListener(f_2 listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(g_2 listener) {
        onItemLongClickListener = listener;
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            headerLayout.addView(header);
            notifyItemInserted(0);
        } else {
            headerLayout.addView(header);
        }
    }

    public int getHeaderLayoutCount() {
        return headerLayout == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderLayoutCount() ? HEADER_VIEW : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        v = parent.getContext();
        if (viewType == HEADER_VIEW) {
            if (headerLayout.getParent() != null) {
                ((ViewGroup) headerLayout.getParent()).removeView(headerLayout);
            }
            return (K) new b(headerLayout);
        }
        final K holder = (K) new b(LayoutInflater.from(v).inflate(layoutResId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.a(a.this, view, holder.getLayoutPosition() - getHeaderLayoutCount());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return onItemLongClickListener != null
                        && onItemLongClickListener.a(a.this, view, holder.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() != HEADER_VIEW) {
            l(holder, data.get(position - getHeaderLayoutCount()));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == HEADER_VIEW ? manager.getSpanCount() : 1;
                }
            });
        }
    }
}
