/*
 * Shows a list of Bean_Book entries in a RecyclerView, one row per list element.
 * onCreateViewHolder inflates the row layout and BookViewHolder looks up its four child views
 * once, so onBindViewHolder only fills them from the book at the given position and loads the
 * cover through the shared ImageLoader. A tap on a row goes to the listener given to
 * setItemClickListener, together with the position that row was bound at.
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
import app.bookshop.util.BookText;
import h.t.data.ImageOptions;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import com.prinetra.commont.bean.Bean_Book;

import java.util.List;

public class BookListAdapter2 extends RecyclerView.Adapter<BookListAdapter2.BookViewHolder> {
    /**
     * Held by reference as passed to the constructor; the row count and contents follow this list,
     * so changes to it appear only after the RecyclerView is told to refresh.
     */
    public List<Bean_Book> mList;
    public Context mContext;
    public ItemClickListener mItemClickListener = null;
    public ImageLoader imageLoader;

    public BookListAdapter2(Context context, List<Bean_Book> list){
        this.mContext = context;
        this.mList = list;
        // One loader instance is fetched here and reused for every bind.
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final View view = inflater.inflate(ResourceIds2.list_two_item, parent, false);
        return new BookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BookViewHolder holder, final int position) {
        holder.name.setText(mList.get(position).getBookname());
        // This view shows the serial status and class name joined by " · ", not an author name.
        holder.author.setText(mList.get(position).getIsserial()+" · "+mList.get(position).getClassname());
        holder.category.setText(BookText.formatWords(mList.get(position).getWordcount()));
        imageLoader.displayImage(mList.get(position).getImage(), holder.cover, ImageOptions.bookCoverOptions);
        // A new listener is set on each bind, replacing the one from the row's earlier use; it
        // captures the position passed to this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public class BookViewHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final TextView name;
        public final TextView category;
        public final TextView author;

        public BookViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(ViewIds.mod5_bookcover1);
            name = (TextView) itemView.findViewById(ViewIds.mod5_bookname1);
            category = (TextView) itemView.findViewById(ViewIds.mod5_class1);
            author = (TextView) itemView.findViewById(ViewIds.mod5_author1);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }
}
