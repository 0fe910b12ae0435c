/*
 * Binds Bean_Book entries to book tiles in a RecyclerView, each showing a cover loaded with the
 * book cover image options and the book name. onCreateViewHolder inflates the book item layout,
 * BookListViewHolder caches its two views, and onBindViewHolder fills them for a position. A tap
 * on a tile is passed to the BookListClickListener, along with the bound position.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;
import h.t.data.ImageOptions;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;

import com.prinetra.commont.bean.Bean_Book;

import java.util.List;

public class BookListAdapter3 extends RecyclerView.Adapter<BookListAdapter3.BookListViewHolder> {
    public Context context;
    public List<Bean_Book> books;
    public ImageLoader imageLoader;
    /**
     * Null until setOnItemClickListener runs; the row click handler calls it unchecked, so it has
     * to be set before users can tap.
     */
    public BookListClickListener clickListener = null;

    public BookListAdapter3(Context context, List<Bean_Book> books) {
        this.context = context;
        this.books = books;
        imageLoader = ImageLoader.getInstance();
    }

    public void setOnItemClickListener(BookListClickListener clickListener) {
        this.clickListener = clickListener;

   }

    @Override
    public int getItemCount() {
        // books has to be non-null here, since its size is returned with no fallback.
        return books.size();
    }

    @Override
    public void onBindViewHolder(BookListViewHolder holder, final int position) {
        // The cover is loaded asynchronously by ImageLoader into the holder's image view, using
        // the same options as other book cover lists.
        imageLoader.displayImage(books.get(position).getImage(), holder.cover, ImageOptions.bookCoverOptions);
        holder.name.setText(books.get(position).getBookname());
        // Rebinding replaces the previous handler, so a recycled view always reports the position
        // it was most recently bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(v, position);
            }
        });

    }

    @Override
    public BookListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(ResourceIds2.book_item, parent, false);
        BookListViewHolder vh = new BookListViewHolder(v);
        return vh;
    }

    public class BookListViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView name;

        public BookListViewHolder(View itemView) {
            super(itemView);

            // Both views are resolved once per holder and reused for every position the holder is
            // bound to.
            cover = (ImageView) itemView.findViewById(ViewIds.mod1_bookcover2);
            name = (TextView) itemView.findViewById(ViewIds.mod1_bookname2);
        }
    }

    public interface BookListClickListener {
        public void onItemClick(View view, int position);
    }
}
