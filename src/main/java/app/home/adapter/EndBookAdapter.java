/*
 * Renders rows of recommended books. createView inflates the item layout, caches the cover, name,
 * author-name, description and author-avatar views in an EndBookHolder on the root tag, and gives
 * the container the constructor's click listener. bindView reads that holder back and loads both
 * images through the adapter's helper. It then fills the texts and tags the container with the
 * Bean_Book, so the listener can tell which book was tapped.
 */
package app.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.BaseViewAdapter;
import app.bookshop.util.BookText;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import h.t.data.ImageOptions;

/**
 * 结束推书
 */

public class EndBookAdapter extends BaseViewAdapter<Base_Bean> {

    public EndBookAdapter(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Base_Bean app, int position, View currentview, ViewGroup parent) {
        View root = inflate2(ResourceIds2.item_end_book);
        EndBookHolder holder = new EndBookHolder();
        holder.cover = root.findViewById(ViewIds.search_bookcover);
        holder.name = root.findViewById(ViewIds.search_bookname);
        holder.classify = root.findViewById(ViewIds.search_classfy);
        holder.desc = root.findViewById(ViewIds.search_desc);
        holder.authorHead = root.findViewById(ViewIds.end_head);

        holder.container = root.findViewById(ViewIds.searc_book);
        holder.container.setOnClickListener(listener);
        root.setTag(holder);
        return root;
    }

    @Override
    public void bindView(Base_Bean app, int position, View view) {
        Bean_Book bean_simple_book = (Bean_Book) app;
        EndBookHolder holder = (EndBookHolder) view.getTag();
        helper.displayImage(bean_simple_book.getBookimage(), holder.cover, ImageOptions.bookCoverOptions);
        helper.displayImage(BookText.getAvatarUrl(bean_simple_book.getAuthorid()), holder.authorHead, ImageOptions.userAvatarOptions);
        setTextSafely(holder.name, bean_simple_book.getBookname());

        // The description falls back in order: the one-line intro, then the full intro, then a
        // fixed prompt saying the intro can be read on the book detail screen. For example, an
        // empty one-line intro with a non-empty full intro shows the full intro.
        if (!TextUtils.isEmpty(bean_simple_book.getOnewordintro())) {
            setTextSafely(holder.desc, bean_simple_book.getOnewordintro());
        } else if (!TextUtils.isEmpty(bean_simple_book.getBookintro())) {
            setTextSafely(holder.desc, bean_simple_book.getBookintro());
        } else {
            setTextSafely(holder.desc, "点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~");
        }
        // The view held as classify is filled with the author name, not a category.
        setTextSafely(holder.classify, bean_simple_book.getAuthorname());
        holder.container.setTag(bean_simple_book);
    }


    public class EndBookHolder {
        public ImageView cover, authorHead;
        public TextView name, classify, desc;
        public RelativeLayout container;
    }

}
