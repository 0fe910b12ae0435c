/*
 * Builds category rows that show a cover image, a class name and an intro, each bound from a
 * Bean_Book. createView inflates the row, puts the adapter's shared click listener on the
 * clickable inner view, and stores a ClassifyHolder on the row's tag. bindView fetches that
 * holder, loads the cover asynchronously through ImageLoader, fills both texts, and then tags the
 * clickable view with the book it now shows.
 */
package app.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseViewAdapter;
import app.image.ImageLoader;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import h.t.data.ImageOptions;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;

public class ClassifyAdapter extends BaseViewAdapter<Base_Bean> {

    public ClassifyAdapter(View.OnClickListener listener) {
        super(listener);
    }

    public class ClassifyHolder{
        public ImageView coverView;
        public TextView nameView,descView;
        public View itemView;
    }
    @Override
    public View createView(Base_Bean dataItem, int position, View convertView, ViewGroup parent) {
        View itemView = inflate2(ResourceIds2.wl_classfy_item01);
        ClassifyHolder holder = new ClassifyHolder();
        holder.itemView=itemView.findViewById(ViewIds.wl_class_item);
        // The listener is attached once at creation; bindView only swaps the tag, so a recycled
        // row keeps the same click target.
        holder.itemView.setOnClickListener(listener);
        holder.coverView=(ImageView)itemView.findViewById(ViewIds.wl_class_iv);
        holder.nameView=(TextView)itemView.findViewById(ViewIds.wl_class_name);
        holder.descView=(TextView)itemView.findViewById(ViewIds.wl_class_dia);

        itemView.setTag(holder);
        return itemView;
    }


    @Override
    public void bindView(Base_Bean dataItem, int position, View convertView){
       ClassifyHolder holder = (ClassifyHolder)convertView.getTag();
        // The cast assumes every item is a Bean_Book; any other subclass throws
        // ClassCastException.
        Bean_Book book=(Bean_Book) dataItem;
        ImageLoader.displayImage( book.getImage(), holder.coverView,
                ImageOptions.defaultOptions);
        setTextSafely(holder.nameView,book.getClassname());
        setTextSafely(holder.descView,book.getIntro());
        // The tag is replaced on every bind so a reused row carries the book it now displays, not
        // the one it showed before.
        holder.itemView.setTag(book);
    }
}
