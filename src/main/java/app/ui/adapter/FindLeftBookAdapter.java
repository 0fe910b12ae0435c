/*
 * Shows detailed book rows in a ListView: cover, author avatar, title, intro, author name,
 * category, serial status and formatted word count. Both images load through the shared Universal
 * Image Loader. The avatar URL is built from the author id by BookText.getAvatarUrl.
 * BookText.setStatusOrFinished fills the status label from getIsserial. Rows are inflated on first
 * use and their views cached in a FindLeftBookHolder held as the view tag, so later binds only
 * reassign content.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinetra.commont.bean.Bean_Book;

import java.util.List;

import app.bookshop.util.BookText;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import h.t.data.ImageOptions;

public class FindLeftBookAdapter extends BaseAdapter {

    public List<Bean_Book> books;
    public Context context;
    public ImageLoader imageLoader;

    public FindLeftBookAdapter(List<Bean_Book> books, Context context) {
        this.books = books;
        this.context = context;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return books != null ? books.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FindLeftBookHolder holder;
        if (convertView == null) {
            // With a null parent, the root's layout_ attributes are not turned into LayoutParams,
            // so the ListView supplies its defaults.
            convertView = LayoutInflater.from(context).inflate(ResourceIds2.find_left_bookitem, null);
            holder = new FindLeftBookHolder();
            holder.cover = convertView.findViewById(ViewIds.tr_book_image);
            holder.title = convertView.findViewById(ViewIds.nomal_title);
            holder.intro = convertView.findViewById(ViewIds.nomal_dia);
            holder.author = convertView.findViewById(ViewIds.nomal_author);
            holder.category = convertView.findViewById(ViewIds.nomal_cate);
            holder.status = convertView.findViewById(ViewIds.nomal_status);
            holder.wordCount = convertView.findViewById(ViewIds.nomal_wordscount);
            holder.authorAvatar = convertView.findViewById(ViewIds.aa_bookshop_person);
            convertView.findViewById(ViewIds.nomal_contain_inner);
            convertView.setTag(holder);
            h.x.a.f.b.b(convertView);

        } else {
            holder = (FindLeftBookHolder) convertView.getTag();
        }
        // Every field is rewritten on each bind, because a recycled row still shows the previous
        // book until its content is replaced.
        imageLoader.displayImage(books.get(position).getImage(), holder.cover, ImageOptions.bookCoverOptions);
        imageLoader.displayImage(BookText.getAvatarUrl(books.get(position).getAuthorid()),holder.authorAvatar,ImageOptions.userAvatarOptions);
        holder.title.setText(books.get(position).getBookname());
        holder.intro.setText(books.get(position).getIntro());
        holder.author.setText(books.get(position).getAuthorname());
        holder.category.setText(books.get(position).getClassname());
        // The TextView itself is passed in, so BookText decides its content from the serial flag.
        BookText.setStatusOrFinished(books.get(position).getIsserial(), holder.status);
        holder.wordCount.setText(BookText.formatWords(books.get(position).getWordcount()));
        return convertView;
    }

    public class FindLeftBookHolder {
        public ImageView cover;
        public ImageView authorAvatar;
        public TextView title;
        public TextView author;
        public TextView category;
        public TextView status;
        public TextView wordCount;
        public TextView intro;
    }
}
