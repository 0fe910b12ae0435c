/*
 * Shows Bean_Book entries as category rows in a ListView, with the image from getImage and the
 * name from getClassname. Images load through the shared Universal Image Loader instance using
 * ImageOptions.sortOptions. Each row view is inflated once and then reused through a
 * BookListHolder kept in its tag.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinetra.commont.bean.Bean_Book;

import java.util.List;

import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import h.t.data.ImageOptions;

public class BookListAdapter extends BaseAdapter {

    public List<Bean_Book> books;
    public Context context;
    public ImageLoader imageLoader;

    public BookListAdapter(List<Bean_Book> books, Context context) {
        this.books = books;
        this.context = context;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not asked for any row.
        return books != null ? books.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they change whenever entries move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookListHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceIds2.class_item, null);
            holder = new BookListHolder();
            holder.cover = convertView.findViewById(ViewIds.tr_book_image);
            holder.title = convertView.findViewById(ViewIds.nomal_title);
            LinearLayout li = convertView.findViewById(ViewIds.nomal_contain_inner);
            // Storing the holder lets a recycled convertView skip the findViewById lookups on
            // later binds.
            convertView.setTag(holder);
            h.x.a.f.b.b(convertView);
        } else {
            holder = (BookListHolder) convertView.getTag();
        }
        imageLoader.displayImage(books.get(position).getImage(), holder.cover, ImageOptions.sortOptions);
        holder.title.setText(books.get(position).getClassname());
        return convertView;
    }

    public class BookListHolder {
        public ImageView cover;
        public TextView title;
    }
}
