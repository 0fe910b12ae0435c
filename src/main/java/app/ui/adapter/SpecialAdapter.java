/*
 * Binds book entries to RecyclerView cards that show only the book name and an image loaded by the
 * shared Universal Image Loader with bannerOptions. Taps are forwarded as the view and bound
 * position to the OnItemClickListener set through setListener, which must be set before the first
 * tap. The adapter keeps no selection or navigation state of its own.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinetra.commont.bean.Bean_Book;

import java.util.List;

import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import h.t.data.ImageOptions;

public class SpecialAdapter extends RecyclerView.Adapter<SpecialAdapter.SpecialHolder> {

    public Context context;
    public OnItemClickListener listener = null;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<Bean_Book> items;
    public ImageLoader imageLoader;

    public SpecialAdapter(Context context, List<Bean_Book> bean_books) {
        this.context = context;
        this.items = bean_books;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public SpecialHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(ResourceIds2.special_item, parent, false);
        return new SpecialHolder(v);
    }

    @Override
    public void onBindViewHolder(final SpecialHolder holder, final int position) {
        holder.name.setText(items.get(position).getBookname());
        imageLoader.displayImage(items.get(position).getImage(), holder.cover, ImageOptions.bannerOptions);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time and can differ from the current
                // adapter position if the list changes without a rebind.
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // items must be non-null for the list to be counted.
        return items.size();
    }

    public class SpecialHolder extends RecyclerView.ViewHolder {

        public final ImageView cover;
        public final TextView name;

        /**
         * Both views are looked up once per holder and kept in final fields.
         */
        public SpecialHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(ViewIds.mod2_bookcover2);
            name = itemView.findViewById(ViewIds.mod2_bookname2);
        }
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
