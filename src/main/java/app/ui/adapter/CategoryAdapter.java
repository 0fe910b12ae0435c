/*
 * Binds category entries to RecyclerView cards showing the category name, its novel count with the
 * book_num text, and two sample images from getImage1 and getImage2. Glide loads the images over
 * the bookcover placeholder. Tapping a card opens the tag list screen for that category's name and
 * id through ActivityLauncher. This requires the context given to the constructor to be an
 * Activity, because it is cast on click.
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

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.prinetra.commont.bean.Bean_Book;

import java.util.List;

import app.navigation.ActivityLauncher;
import app.reader.res.DrawableRes;
import app.reader.res.ResourceIds2;
import app.reader.res.StringRes;
import app.reader.res.ViewIds;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Bean_Book> items;
    public Context context;

    public CategoryAdapter(List<Bean_Book> beanBooks, Context context) {
        items = beanBooks;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list means no cards.
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceIds2.fenlei_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CategoryAdapter.CategoryHolder myHolder = (CategoryHolder) holder;
        myHolder.name.setText(items.get(position).getClassname());
        // Example: a count of 42 is joined directly in front of the book_num string, with no
        // number formatting.
        myHolder.number.setText(items.get(position).getNovelcounts() + context.getString(StringRes.book_num));
        int i = DrawableRes.icon_bookcover;
        DrawableTypeRequest<String> load = Glide.with(context).load(items.get(position).getImage1());
        load.placeholder(i);
        load.into(myHolder.cover1);
        DrawableTypeRequest<String> load2 = Glide.with(context).load(items.get(position).getImage2());
        load2.placeholder(i);
        load2.into(myHolder.cover2);
        // The handler reads items at the position captured at bind time, so it opens whatever
        // entry sits there when tapped.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openMoreTagsList((Activity) context, items.get(position).getClassname(), items.get(position).getClassid());
            }
        });
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        public ImageView cover1;
        public ImageView cover2;
        public TextView name;
        public TextView number;

        /**
         * Each card's four views are found once here and reused on every bind.
         */
        public CategoryHolder(View itemView) {
            super(itemView);
            h.x.a.f.b.b(itemView);
            cover1 = itemView.findViewById(ViewIds.fenlei_item_iv1);
            cover2 = itemView.findViewById(ViewIds.fenlei_item_iv2);
            name = itemView.findViewById(ViewIds.fenlei_name);
            number = itemView.findViewById(ViewIds.fenlei_booknum);
        }
    }
}
