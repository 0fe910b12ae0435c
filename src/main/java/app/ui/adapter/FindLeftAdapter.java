/*
 * Binds book entries to RecyclerView cards showing author, title, category, intro, a word count
 * formatted by BookText.formatWords and a cover. The cover loads through the shared Universal
 * Image Loader with bookCoverOptions. A tap is passed on as the view and bound position to the
 * OnItemClickListener given through setListener. The adapter does no navigation itself, so that
 * listener must be set before a tap.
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

import app.bookshop.util.BookText;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import h.t.data.ImageOptions;

public class FindLeftAdapter extends RecyclerView.Adapter<FindLeftAdapter.FindLeftHolder> {
    public Context context;
    /**
     * Starts null, and the constructor does not take one.
     */
    public OnItemClickListener listener = null;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<Bean_Book> items;
    public ImageLoader imageLoader;

    public FindLeftAdapter(Context context, List<Bean_Book> bean_books) {
        this.context = context;
        this.items = bean_books;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public FindLeftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(ResourceIds2.find_left_item, parent, false);
        return new FindLeftHolder(v);
    }

    @Override
    public void onBindViewHolder(final FindLeftHolder holder, final int position) {
        holder.author.setText(items.get(position).getAuthorname());
        holder.name.setText(items.get(position).getBookname());
        holder.category.setText(items.get(position).getClassname());
        holder.wordCount.setText(BookText.formatWords(items.get(position).getWordcount()));
        holder.desc.setText(items.get(position).getIntro());
        imageLoader.displayImage(items.get(position).getImage(), holder.cover, ImageOptions.bookCoverOptions);
        // The final position is the one at bind time. After inserts or removals without a rebind,
        // the listener receives that older index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // items must be non-null, because the constructor stores the list as given.
        return items.size();
    }

    public class FindLeftHolder extends RecyclerView.ViewHolder {

        public final ImageView cover;
        public final TextView name;
        public final TextView author;
        public final TextView category;
        public final TextView wordCount;
        public final TextView desc;

        public FindLeftHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(ViewIds.mod3_bookcover1);
            name = itemView.findViewById(ViewIds.mod3_bookname1);
            author = itemView.findViewById(ViewIds.mod3_author1);
            category = itemView.findViewById(ViewIds.mod3_classfy1);
            wordCount = itemView.findViewById(ViewIds.mod3_wordcounts1);
            desc = itemView.findViewById(ViewIds.mod3_desc1);
        }
    }

    /**
     * Nested interfaces are implicitly static, so callers can implement it without an adapter
     * instance.
     */
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
