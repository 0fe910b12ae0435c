/*
 * Shows a mixed list of books where each Bean_Book subtype is used directly as the RecyclerView
 * view type. Subtypes 0 and 1 share one layout and BookItemViewHolder, filled with name, intro,
 * cover, author name and author avatar; subtype 2 uses a second layout whose single text is filled
 * from the intro. getItemViewType, onCreateViewHolder and onBindViewHolder must agree on these
 * values, since binding casts the holder by its view type. Subtype 1 rows and the text of subtype
 * 2 rows pass taps to the BookTypeClickListener.
 */
package app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.layout.core.util.ViewUtils;
import app.image.ImageLoader;
import app.bookshop.util.BookText;
import h.t.data.ImageOptions;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;

import com.prinetra.commont.bean.Bean_Book;

import java.util.List;

import org.elrivex.mini.ui.weiget.Wf_RoundImageView;

public class BookTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null; getItemCount returns 0 in that case, so no other method touches the list.
     */
    public List<Bean_Book> books = null;
    public BookTypeClickListener clickListener = null;
    public ImageLoader imageLoader;

    public BookTypeAdapter(List<Bean_Book> books) {
        this.books = books;
        imageLoader = ImageLoader.getInstance();
    }

    public void setOnItemClickListener(BookTypeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        if (books != null) {
            return books.size();
        }else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The book's subtype is the view type; only 0, 1 and 2 have layouts in onCreateViewHolder.
        return books.get(position).getSubtype();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder's view type came from getItemViewType for this position, so each case can
        // cast to the holder class it created.
        switch (holder.getItemViewType()) {
            // Subtype 0 fills the same fields as subtype 1 but attaches no click handler.
            case 0:
                BookItemViewHolder viewHolder=((BookItemViewHolder) holder);
                viewHolder.name.setText(books.get(position).getBookname());
                viewHolder.intro.setText(books.get(position).getIntro());
                imageLoader.displayImage(books.get(position).getImage(), viewHolder.cover, ImageOptions.bookCoverOptions);
                viewHolder.authorName.setText(books.get(position).getAuthorname());
                // The avatar URL is derived from the author id by BookText.getAvatarUrl.
                imageLoader.displayImage(BookText.getAvatarUrl(books.get(position).getAuthorid()), viewHolder.avatar, ImageOptions.bookCoverOptions);
                break;
            case 1:
                BookItemViewHolder viewHolder1=((BookItemViewHolder) holder);
                viewHolder1.name.setText(books.get(position).getBookname());
                viewHolder1.intro.setText(books.get(position).getIntro());
                imageLoader.displayImage(books.get(position).getImage(), viewHolder1.cover, ImageOptions.bookCoverOptions);
                viewHolder1.authorName.setText(books.get(position).getAuthorname());
                imageLoader.displayImage(BookText.getAvatarUrl(books.get(position).getAuthorid()), viewHolder1.avatar, ImageOptions.bookCoverOptions);
                viewHolder1.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClick(v, position);
                    }
                });

                break;
            case 2:
                AuthorBookViewHolder viewHolder2=((AuthorBookViewHolder) holder);
                viewHolder2.authorBook.setText(books.get(position).getIntro());
                // The handler sits on the text view, not the whole row, so only taps on that text
                // reach the listener.
                viewHolder2.authorBook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClick(v, position);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        switch (viewType){
            case 0:
                // Cases 0 and 1 inflate the same layout and holder; they differ only in how
                // onBindViewHolder treats them.
                holder = new BookItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceIds2.find_tabfirst_item, parent, false));
                break;
            case 1:
                holder = new BookItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceIds2.find_tabfirst_item, parent, false));
                break;
            case 2:
                holder = new AuthorBookViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceIds2.find_tabfirst_item2, parent, false));
                break;
        }
        return holder;
    }

    public class BookItemViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView intro;
        public ImageView cover;
        public Wf_RoundImageView avatar;
        public TextView authorName;

        public BookItemViewHolder(View itemView) {
            super(itemView);
            ViewUtils.adjustSize(itemView);
            name = (TextView) itemView.findViewById(ViewIds.nomal_author);
            intro = (TextView) itemView.findViewById(ViewIds.nomal_author_intro);
            cover = (ImageView) itemView.findViewById(ViewIds.tr_book_image);
            // The avatar is looked up as a Wf_RoundImageView, so the layout's view under this id
            // must be of that class.
            avatar = (Wf_RoundImageView) itemView.findViewById(ViewIds.find_tab_first_item_author_image);
            authorName = (TextView) itemView.findViewById(ViewIds.find_tab_first_item_author_name);
        }
    }

    public class AuthorBookViewHolder extends RecyclerView.ViewHolder {
        public TextView authorBook;

        public AuthorBookViewHolder(View itemView) {
            super(itemView);
            ViewUtils.adjustSize(itemView);
            // The only view this layout's rows need; it shows the book's intro text.
            authorBook = (TextView) itemView.findViewById(ViewIds.find_author_book);
        }
    }

    public interface BookTypeClickListener {
        public void onItemClick(View view, int position);
    }
}
