/*
 * Binds a list of Bean_Book entries to banner rows in a RecyclerView, each showing the book name
 * and a cover loaded through ImageLoader with the banner image options. onCreateViewHolder
 * inflates the banner item layout and BannerViewHolder finds the cover and name views once per
 * holder. onBindViewHolder then fills those views for a position and forwards taps, with that
 * position, to the BannerClickListener set through setOnItemClickListener.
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

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {
    public Context context;
    public List<Bean_Book> books;
    public ImageLoader imageLoader;
    /**
     * Stays null until setOnItemClickListener is called, and onClick uses it directly, so a
     * listener must be set before a row can be tapped.
     */
    public BannerClickListener clickListener = null;

    public BannerAdapter(Context context, List<Bean_Book> books) {
        this.context = context;
        this.books = books;
        imageLoader = ImageLoader.getInstance();
    }

    public void setOnItemClickListener(BannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // The count is read straight from the list, so books must not be null when the
        // RecyclerView asks for it.
        return books.size();
    }


    @Override
    public void onBindViewHolder(BannerViewHolder holder, final int position) {
        holder.name.setText(books.get(position).getBookname());
        imageLoader.displayImage(books.get(position).getImage(), holder.cover, ImageOptions.bannerOptions);
        // A new click handler is attached on every bind because holders are recycled; the captured
        // position is the one this row was bound at.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(ResourceIds2.special_banner_item, parent, false);
        BannerViewHolder vh = new BannerViewHolder(v);
        return vh;
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final TextView name;

        public BannerViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once here so that binding does not repeat findViewById for every
            // row.
            cover = (ImageView) itemView.findViewById(ViewIds.mod9_bookcover1);
            name = (TextView) itemView.findViewById(ViewIds.mod9_bookname1);
        }
    }

    public interface BannerClickListener {
        public void onItemClick(View view, int position);
    }
}
