/*
 * Builds and fills one list row for a book. createView inflates the row layout, looks up its child
 * views once into a BookHolder and stores that holder as the root's tag. bindView reads the tag
 * back and fills the cover, author avatar, texts, status and word count from a Bean_Book. The
 * constructor's click listener goes on the inner container, which bindView tags with the bound
 * book so the listener can tell which book was tapped. bindView needs a view made by createView,
 * because it casts that tag to BookHolder.
 */
package app.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseViewAdapter;
import app.bookshop.util.BookText;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import h.t.data.ImageOptions;

public class BookAdapter extends BaseViewAdapter<Base_Bean> {

    public BookAdapter(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Base_Bean app, int position, View currentview, ViewGroup parent) {
        View root = inflate2(ResourceIds2.aa_nomal_onebook);
        BookHolder holder = new BookHolder();
        holder.cover = root.findViewById(ViewIds.tr_book_image);
        holder.title = root.findViewById(ViewIds.nomal_title);
        holder.intro = root.findViewById(ViewIds.nomal_dia);
        holder.author = root.findViewById(ViewIds.nomal_author);
        holder.category = root.findViewById(ViewIds.nomal_cate);
        holder.status = root.findViewById(ViewIds.nomal_status);
        holder.wordsCount = root.findViewById(ViewIds.nomal_wordscount);
        holder.authorAvatar = root.findViewById(ViewIds.aa_bookshop_person);
        holder.emptyHint = root.findViewById(ViewIds.book_empty);
        holder.container = root.findViewById(ViewIds.nomal_contain_inner);
        // The listener is attached once per created view rather than on every bind; the book it
        // acts on changes through the container's tag, which bindView sets.
        holder.container.setOnClickListener(listener);
        root.setTag(holder);
        return root;
    }

    @Override
    public void bindView(Base_Bean app, int position, View view) {
        // The cast is unchecked, so this adapter must only receive Bean_Book items.
        Bean_Book bean_simple_book = (Bean_Book) app;
        BookHolder holder = (BookHolder) view.getTag();
        helper.displayImage(bean_simple_book.getImage(), holder.cover, ImageOptions.bookCoverOptions);
        helper.displayImage(BookText.getAvatarUrl(bean_simple_book.getAuthorid()), holder.authorAvatar, ImageOptions.userAvatarOptions);
        setTextSafely(holder.title, bean_simple_book.getBookname());
        setTextSafely(holder.intro, bean_simple_book.getIntro().trim());
        setTextSafely(holder.author, bean_simple_book.getAuthorname());
        setTextSafely(holder.category, bean_simple_book.getClassname());
        BookText.setStatusOrFinished(bean_simple_book.getIsserial(), holder.status);
        setTextSafely(holder.wordsCount, BookText.formatWords(bean_simple_book.getWordcount()));
        // Only the first row shows the empty hint and every other position hides it, so a recycled
        // row cannot keep it. For example, position 0 gives VISIBLE and position 1 gives GONE.
        holder.emptyHint.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.container.setTag(bean_simple_book);
    }


    public class BookHolder {
        public ImageView cover, authorAvatar;
        public TextView title, intro, author, category, status, wordsCount, emptyHint;
        public View container;
    }

}
