/*
 * Fills one shelf row per Bean_Book with the book name, a Glide-loaded cover (full disk caching,
 * bookcover placeholder), a reading-progress label and, when the checkable flag is set, a
 * checkbox. Progress comes from the book's shelf record, found by ShelfStore, and a ChapterStore
 * built over that record. Ticking a box writes the new state into the Bean_Book and then calls the
 * OnBookCheckedListener, so setListener must be called before checkable rows can be tapped.
 */
package app.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.dbbean.Nomal_Book;

import app.book.store.ShelfStore;
import app.reader.res.DrawableRes;
import app.reader.res.StringRes;
import app.reader.res.ViewIds;
import app.reader.storage.ChapterStore;

import java.util.List;

public class BookCheckAdapter extends h.d.a.c.a.a<Bean_Book, h.d.a.c.a.b> {
    /**
     * Read only while a row is filled, so after setCheckable the checkboxes appear or disappear as
     * rows are filled again.
     */
    public boolean checkable = false;
    public interface OnBookCheckedListener{
        void onBookChecked(Bean_Book book);
    }

    public void setListener(OnBookCheckedListener listener) {
        this.listener = listener;
    }

    public OnBookCheckedListener listener;
    public BookCheckAdapter(int layoutResId, @Nullable List<Bean_Book> data) {
        super(layoutResId, data);
    }

    @Override
    public void l(h.d.a.c.a.b helper, final Bean_Book item) {
        helper.d(ViewIds.aa_self_tiled_name, item.getBookname());
        final ImageView recommentImg = helper.a(ViewIds.aa_self_tiled_pic);
        final CheckBox checkBox = helper.a(ViewIds.aa_self_tiled_checkBox);
        DrawableTypeRequest<String> load = Glide.with(v).load(item.getBookimage());
        load.diskCacheStrategy(DiskCacheStrategy.ALL);
        load.placeholder(DrawableRes.icon_bookcover);
        load.into(recommentImg);
        // Stays null for ids ending in .txt, so those books always get the not-read label.
        Nomal_Book book = null;
        // imported .txt books are not looked up on the shelf
        if (item != null && !item.getNovelid().endsWith(".txt")) {
            book = ShelfStore.findBookById(item.getNovelid());
        }
        // An empty read_tid or "0" counts as no saved progress.
        if (book != null && !book.getRead_tid().isEmpty() && !book.getRead_tid().equals("0")) {
            ChapterStore store = new ChapterStore(book);
            // Example: read_tid at position 12 of 300 chapters shows the self_readed text followed
            // by 12/300. Position 0 or an empty chapter list shows the fixed read label instead.
            if (store.getChapterPosition(book.getRead_tid()) == 0 || store.getChapters().size() == 0) {
                helper.d(ViewIds.book_progress, "已读");
            } else {
                helper.d(ViewIds.book_progress, v.getResources().getString(StringRes.self_readed) + store.getChapterPosition(book.getRead_tid()) + "/" + store.getChapters().size());
            }
        } else {
            helper.d(ViewIds.book_progress, v.getResources().getString(StringRes.bookitem_dont_read));
        }
        if (isCheckable()){
            checkBox.setVisibility(View.VISIBLE);
            // The new listener is set before setChecked. On a recycled checkbox whose state
            // differs from the item's, restoring that state therefore calls onBookChecked with the
            // item's own unchanged value.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setChecked(isChecked);
                    listener.onBookChecked(item);
                }
            });
            checkBox.setChecked(item.isChecked());
        }else{
            checkBox.setVisibility(View.GONE);
        }
    }
    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }
}
