/*
 * Renders a single-book card from a Bean_Book with cover, author avatar, title, intro, author,
 * category, serial status and word count. createView caches the views in a OneBookHolder and gives
 * the content area the shared click listener. bindView fills the views, uses BookText helpers to
 * derive the avatar URL, category name, status text and word-count label, and finally tags the
 * content area with the book.
 */
package app.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseViewAdapter;
import app.image.ImageLoader;
import app.bookshop.util.BookText;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import h.t.data.ImageOptions;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;

public class OneBookAdapter extends BaseViewAdapter<Base_Bean> {
    public OneBookAdapter(View.OnClickListener listener) {
        super(listener);
    }

    /**
     * Holds the card's child views between createView and bindView through the row tag.
     */
    public class OneBookHolder{
        public ImageView coverView,authorAvatar;
        public TextView titleView,introView,authorView,categoryView,statusView,wordCountView;
        public View contentView;
    }
    @Override
    public View createView(Base_Bean dataItem, int position, View convertView,
                           ViewGroup parent) {
        View itemView = inflate2(ResourceIds2.aa_nomal_onebook);
        OneBookHolder holder = new OneBookHolder();
        holder.coverView = (ImageView) itemView.findViewById(ViewIds.tr_book_image);
        holder.titleView = (TextView) itemView.findViewById(ViewIds.nomal_title);
        holder.introView = (TextView) itemView.findViewById(ViewIds.nomal_dia);
        holder.authorView = (TextView) itemView.findViewById(ViewIds.nomal_author);
        holder.categoryView = (TextView) itemView.findViewById(ViewIds.nomal_cate);
        holder.statusView = (TextView) itemView.findViewById(ViewIds.nomal_status);
        holder.wordCountView = (TextView) itemView.findViewById(ViewIds.nomal_wordscount);
        holder.authorAvatar=(ImageView) itemView.findViewById(ViewIds.aa_bookshop_person);
        holder.contentView = itemView.findViewById(ViewIds.nomal_contain_inner);
        holder.contentView.setOnClickListener(listener);

        itemView.setTag(holder);
        return itemView;
    }


    @Override
    public void bindView(Base_Bean dataItem, int position, View convertView) {
        // The cast assumes every item is a Bean_Book.
        Bean_Book bookData = (Bean_Book)dataItem;
       OneBookHolder holder = (OneBookHolder)convertView.getTag();


        ImageLoader.displayImage( bookData.getBookimage(), holder.coverView,
                ImageOptions.bookCoverOptions);
        // The avatar URL is built from the author id rather than stored on the bean.
        ImageLoader.displayImage(BookText.getAvatarUrl(bookData.getAuthorid()), holder.authorAvatar, ImageOptions.userAvatarOptions);
        setTextSafely(holder.titleView,bookData.getBookname());
        // The intro uses the first non-empty field, checked in order: one-line intro, book intro,
        // then intro. When all three are empty, a fixed placeholder text is shown, so the intro
        // view is overwritten on every bind.
        if (!TextUtils.isEmpty(bookData.getOnewordintro())){
            setTextSafely(holder.introView,bookData.getOnewordintro());
        }else if (!TextUtils.isEmpty(bookData.getBookintro())){
            setTextSafely(holder.introView,bookData.getBookintro());
        }else if (!TextUtils.isEmpty(bookData.getIntro())){
            setTextSafely(holder.introView,bookData.getIntro());
        }else {
            setTextSafely(holder.introView,"点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~");
        }
        setTextSafely(holder.authorView,bookData.getAuthorname());
        // The category id is mapped to a display name through BookText.getCategoryName instead of
        // being shown raw.
        setTextSafely(holder.categoryView, BookText.getCategoryName(bookData.getNovelclass()));
        // BookText writes the status straight into the TextView from the serial flag instead of
        // returning text.
        BookText.setSerialStatus(bookData.getIslianzai(),holder.statusView);
        // The raw content size is formatted by BookText.formatWords before it is displayed.
        setTextSafely(holder.wordCountView,BookText.formatWords(bookData.getContentbyte()));
        // The content area is tagged last, after every view is filled, with the book now shown.
        holder.contentView.setTag(bookData);
    }
}
