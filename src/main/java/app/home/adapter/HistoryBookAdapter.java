/*
 * Renders a reading-history row for each Bean_Book, showing a cover, an author avatar, the title,
 * the author, reading progress and an update line. createView inflates the row, attaches the
 * shared click listener to the content area and to the more button, and caches the views in a
 * HistoryHolder on the row tag. bindView tags both clickable views with the book and looks the
 * book up in ShelfStore; if a saved read chapter exists, it asks a fresh ChapterStore for that
 * chapter's position and the chapter count. The update line comes from the first available of four
 * sources: an update flag, the last chapter title, the last time, or the last chapter time.
 */
package app.home.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseViewAdapter;
import app.image.ImageLoader;
import app.book.store.ShelfStore;
import app.bookshop.util.BookText;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.reader.storage.ChapterStore;
import app.util.TimeFormatUtil;
import h.t.data.ImageOptions;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.dbbean.Nomal_Book;

/**
 * 历史阅读
 */
public class HistoryBookAdapter extends BaseViewAdapter<Base_Bean> {

    public HistoryBookAdapter(View.OnClickListener listener) {
        super(listener);
    }
    /**
     * Holds the row's child views; they are filled once in createView and read back in bindView
     * through the row tag.
     */
    public class HistoryHolder {
        public ImageView coverView;
        public TextView titleView, descView, timeView;
        public View contentView;
        public TextView updateBadge;
        public TextView chapterCountView;
        public View moreView;
        public ImageView authorAvatar;
    }
    @Override
    public View createView(Base_Bean dataItem, int position, View convertView, ViewGroup parent) {
        View itemView = inflate2(ResourceIds2.aa_historyread_bookitem);

        HistoryHolder holder = new HistoryHolder();

        holder.contentView = itemView.findViewById(ViewIds.nomal_contain_inner);
        // The content area and the more button get the same listener; bindView later tags each of
        // them with the bound book.
        holder.contentView.setOnClickListener(listener);
        holder.coverView = (ImageView) itemView.findViewById(ViewIds.tr_book_image);
        holder.titleView = (TextView) itemView.findViewById(ViewIds.nomal_title);
        holder.descView = (TextView) itemView.findViewById(ViewIds.nomal_dia);
        holder.timeView = (TextView) itemView.findViewById(ViewIds.nomal_time);
        holder.updateBadge = (TextView) itemView.findViewById(ViewIds.aa_main_hasupdate);
        holder.chapterCountView = (TextView) itemView.findViewById(ViewIds.aa_main_chapternum);
        holder.moreView = (View) itemView.findViewById(ViewIds.aa_rh_more_id);
        holder.moreView.setOnClickListener(listener);
        ImageView moreView = (ImageView) itemView.findViewById(ViewIds.aa_rh_more_av);
        holder.authorAvatar=(ImageView) itemView.findViewById(ViewIds.aa_bookshop_person);
        itemView.setTag(holder);

        return itemView;
    }

    @Override
    public void bindView(Base_Bean dataItem, int position, View convertView) {
        Bean_Book bookData = (Bean_Book) dataItem;
        HistoryHolder holder = (HistoryHolder) convertView.getTag();

        // Set tags for click listeners
        holder.contentView.setTag(bookData);
        holder.moreView.setTag(bookData);
        ImageLoader.displayImage( bookData.getBookimage(), holder.coverView,
                ImageOptions.bookCoverOptions);
        // The avatar URL is derived from the author id by BookText rather than read directly from
        // the bean.
        ImageLoader.displayImage(BookText.getAvatarUrl(bookData.getAuthorid()), holder.authorAvatar, ImageOptions.userAvatarOptions);

        // Set text data
        holder.titleView.setText(bookData.getBookname());
        // Shows the author name when it is non-empty and otherwise falls back to the book author
        // field.
        if (!TextUtils.isEmpty(bookData.getAuthorname())||!TextUtils.isEmpty(bookData.getAuthorname())) {
            holder.descView.setText(bookData.getAuthorname());
        }else
            holder.descView.setText(bookData.getBookauthor());

        // Look up the stored book and show the reading progress
        Nomal_Book nomalBook = ShelfStore.findBookById(bookData.getNovelid());
        // A book found in the store with an empty read chapter id counts as unread, the same as a
        // book that is not in the store.
        if (nomalBook!=null&&!nomalBook.getRead_tid().isEmpty()) {
            // A new ChapterStore is built for the stored book on each bind.
            ChapterStore store = new ChapterStore(nomalBook);
            int current = store.getChapterPosition(nomalBook.getRead_tid());
            // Progress reads as position over chapter count; for example, position 12 in a book of
            // 300 chapters gives "12/300".
            int total = store.getChapters().size();
            holder.chapterCountView.setText(current + "/" + total);
        }else{
            holder.chapterCountView.setText("未阅读");
        }



        // The first matching branch wins. A flagged update shows the relative time of the last
        // update, coloured through Html markup. Otherwise the label uses the last chapter title,
        // then the formatted last time, then the last chapter time. If none of these exists, only
        // the prefix is shown.
        if (bookData.isHasUpdate()) {
            holder.updateBadge.setVisibility(View.GONE);
            holder.timeView.setText(Html.fromHtml("<font color=#ff5e00>"+TimeFormatUtil.formatTimeAgo(bookData.getLasttime())+" 更新</font>"));
        } else if (!TextUtils.isEmpty(bookData.getLastchaptertitle())) {
            holder.updateBadge.setVisibility(View.GONE);
            holder.timeView
                    .setText("最后更新: " + bookData.getLastchaptertitle());
        } else if (bookData.getLasttime() != 0) {
            holder.updateBadge.setVisibility(View.GONE);
            holder.timeView.setText("最后更新: "
                    + TimeFormatUtil.formatDateTime(bookData
                    .getLasttime()));
        } else if (bookData.getLastchaptertime() != 0) {
            holder.updateBadge.setVisibility(View.GONE);
            holder.timeView.setText("最后更新: "
                    + TimeFormatUtil.formatDateTime(bookData
                    .getLastchaptertime()));
        } else {
            holder.updateBadge.setVisibility(View.GONE);
            holder.timeView.setText("最后更新: ");
        }
    }

}
