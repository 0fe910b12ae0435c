/*
 * Shows at most ten books in a RecyclerView, each row with cover, name and author.
 * onBindViewHolder fills the row from the book at the position and loads the cover through the
 * shared ImageLoader. A tap on a row opens that book's detail screen through ActivityLauncher, so
 * the context given to the constructor must be an Activity.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;
import app.inject.view.util.ViewUtils;
import h.t.data.ImageOptions;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.navigation.ActivityLauncher;
import com.prinetra.commont.bean.Bean_Book;

import java.util.List;

public class PersonalEmptyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; only the first ten entries are ever shown.
     */
    public List<Bean_Book> books;
    public Context context;
    public ImageLoader imageLoader;

    public PersonalEmptyAdapter(List<Bean_Book> list, Context context) {
        this.books = list;
        this.context = context;
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * A null list gives 0; otherwise the count is capped, e.g. 25 books give 10 rows and 4 books
     * give 4.
     */
    @Override
    public int getItemCount() {
        // 最多显示10本
        return null != books ? books.size() >= 10 ? 10 : books.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PersonalEmptyViewHolder viewHolder = (PersonalEmptyViewHolder) holder;
        Bean_Book book = books.get(position);
        imageLoader.displayImage(book.getImage() , viewHolder.coverView, ImageOptions.bookCoverOptions);
        viewHolder.nameView.setText(book.getBookname());
        viewHolder.authorView.setText(book.getAuthorname());

        // The handler looks the book up by position again when clicked, so it reads the list as it
        // is at click time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity at click time, so a non-Activity context fails
                // only when a row is tapped.
                ActivityLauncher.openBookDetail((Activity)context , 1 , books.get(position).getNovelid() , books.get(position).getBookname());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonalEmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceIds2.item_personal_empty, parent,false));
    }

    public class PersonalEmptyViewHolder extends RecyclerView.ViewHolder{
        public TextView authorView;
        public TextView nameView;
        public ImageView coverView;

        public PersonalEmptyViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(itemView);
            // The author text goes into the view found by the _name id, and the book name into the
            // _book id.
            authorView = (TextView) itemView.findViewById(ViewIds.item_personal_empty_name);
            nameView = (TextView) itemView.findViewById(ViewIds.item_personal_empty_book);
            coverView = (ImageView) itemView.findViewById(ViewIds.item_personal_empty_image);
        }
    }
}
