/*
 * Lists books in a RecyclerView, each row showing a fixed type label, the book name, the price
 * drawn struck through, and the cover. onCreateViewHolder inflates the row layout and
 * LimitedBookViewHolder looks up its four views once; onBindViewHolder fills them from the book at
 * the given position and loads the cover through the shared ImageLoader. Row taps go to the
 * listener set with setItemClickListener, along with the bound position.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;
import h.t.data.ImageOptions;
import app.reader.res.ResourceIds2;
import com.prinetra.commont.bean.Bean_Book;

import java.util.List;

public class LimitedBookAdapter extends RecyclerView.Adapter<LimitedBookAdapter.LimitedBookViewHolder> {

    public Context context;
    public List<Bean_Book> list;
    public ItemClickListener itemClickListener = null;
    public ImageLoader imageLoader;

    public LimitedBookAdapter(Context context, List<Bean_Book> list) {
        this.context = context;
        this.list = list;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public LimitedBookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(ResourceIds2.limited_exemption_item, parent,false);
        return new LimitedBookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LimitedBookViewHolder holder, final int position) {
        // Every row gets the same fixed label; it is not read from the book.
        holder.type.setText("限免");
        holder.name.setText(list.get(position).getBookname());
        // The price is followed by a currency name from string resources, e.g. a price of 50 shows
        // as "50" and then that name.
        holder.coin.setText(list.get(position).getPrice() + context.getString(app.reader.res.StringRes.tr_cobin_name));
        // setFlags replaces the paint's whole flag set with strike-through rather than adding to
        // it; it is set on every bind, so recycled rows stay struck through.
        holder.coin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        imageLoader.displayImage(list.get(position).getImage(),holder.cover, ImageOptions.bookCoverOptions);
        // A new listener is set on each bind and captures the position passed to this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class LimitedBookViewHolder extends RecyclerView.ViewHolder{
        public ImageView cover;
        public TextView name;
        public TextView coin;
        public TextView type;
        public LimitedBookViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(app.reader.res.ViewIds.limit_book_icon);
            name = (TextView) itemView.findViewById(app.reader.res.ViewIds.limit_book_name);
            coin = (TextView) itemView.findViewById(app.reader.res.ViewIds.limit_book_coin);
            type = (TextView) itemView.findViewById(app.reader.res.ViewIds.limit_book_type);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

}
