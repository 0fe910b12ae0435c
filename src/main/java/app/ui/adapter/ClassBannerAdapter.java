/*
 * Binds category entries to RecyclerView banner cards: two images from getImage1 and getImage2
 * loaded by the shared Universal Image Loader with bookCoverOptions, plus the category name and
 * book count. A tap first opens the tag screen for the category through ActivityLauncher, which
 * casts the context to Activity. It then reports the view and position to the listener, so
 * setListener has to be called before any card is tapped.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinetra.commont.bean.Bean_Book;

import java.util.List;

import h.t.data.ImageOptions;
import app.navigation.ActivityLauncher;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;

public class ClassBannerAdapter extends RecyclerView.Adapter<ClassBannerAdapter.ClassBannerHolder> {
    public Context context;
    /**
     * Uses BookListAdapter2's callback type and starts null until setListener is called.
     */
    public BookListAdapter2.ItemClickListener listener = null;

    public void setListener(BookListAdapter2.ItemClickListener listener) {
        this.listener = listener;
    }

    public List<Bean_Book> items;
    public ImageLoader imageLoader;

    public ClassBannerAdapter(Context context, List<Bean_Book> bean_books) {
        this.context = context;
        this.items = bean_books;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public ClassBannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(ResourceIds2.class_banner_item, parent, false);
        return new ClassBannerHolder(v);
    }

    @Override
    public void onBindViewHolder(final ClassBannerHolder holder, final int position) {
        imageLoader.displayImage(items.get(position).getImage1(), holder.cover1, ImageOptions.bookCoverOptions);
        imageLoader.displayImage(items.get(position).getImage2(), holder.cover2, ImageOptions.bookCoverOptions);
        holder.name.setText(items.get(position).getClassname());
        holder.numbers.setText(items.get(position).getBooknums());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation is started before the listener call, so the callback runs after the
                // launch request has been made.
                ActivityLauncher.openMoreTags((Activity) context, items.get(position).getClassname(), items.get(position).getClassid());
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so items must be non-null from construction on.
        return items.size();
    }

    public class ClassBannerHolder extends RecyclerView.ViewHolder {

        public final ImageView cover1;
        public final ImageView cover2;
        public final TextView name;

        public final TextView numbers;

        /**
         * The fields are final, so each holder stays tied to the views of the layout it was
         * created with.
         */
        public ClassBannerHolder(View itemView) {
            super(itemView);
            cover1 = itemView.findViewById(ViewIds.mod4_cl1_iv1);
            cover2 = itemView.findViewById(ViewIds.mod4_cl1_iv2);
            name = itemView.findViewById(ViewIds.mod4_name1);
            numbers = itemView.findViewById(ViewIds.mod4_booknum1);
        }
    }
}
