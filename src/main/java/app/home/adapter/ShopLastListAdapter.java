/*
 * Renders a book-list item showing seven books from a ListBean.BookList. The first three get
 * cover, name, author, intro, status and word count on a clickable card; books four to seven show
 * only cover and name, and the cover itself is clickable. createView caches every view in a
 * BookListHolder tagged on the root. bindView fills them from the result list and installs click
 * handlers that open the book detail screen through ActivityLauncher; the listener passed to the
 * constructor is not used for these clicks. A subscribe bar is shown or hidden from the list's
 * code.
 */
package app.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.ListBean;

import java.util.List;

import app.adapter.BaseViewAdapter;
import app.image.ImageLoader;
import app.bookshop.util.BookText;
import app.navigation.ActivityLauncher;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import h.t.data.ImageOptions;

/**
 * Filename: ShopLastListAdapter.java
 *
 * @description: 书单item适配器
 */
public class ShopLastListAdapter extends BaseViewAdapter<Base_Bean> {

    public ShopLastListAdapter(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(final Base_Bean bean, final int position, View convertView, ViewGroup parent) {
        View view = inflate2(ResourceIds2.shop_last_list_item);

        BookListHolder holder = new BookListHolder();
        // Subscribe bar whose visibility bindView sets from the list's code.
        holder.subscribeLayout = (LinearLayout) view.findViewById(ViewIds.find_subscribe_layout);

        // Card views of the first three books, which receive click handlers in bindView; books
        // four to seven have no card and use their cover instead.
        holder.book1View = view.findViewById(ViewIds.mod11_book1);
        holder.book2View = view.findViewById(ViewIds.mod11_book2);
        holder.book3View = view.findViewById(ViewIds.mod11_book3);

        holder.bookName1 = (TextView) view.findViewById(ViewIds.mod11_bookname1);
        holder.bookName2 = (TextView) view.findViewById(ViewIds.mod11_bookname2);
        holder.bookName3 = (TextView) view.findViewById(ViewIds.mod11_bookname3);
        holder.bookName4 = (TextView) view.findViewById(ViewIds.mod11_bookname4);
        holder.bookName5 = (TextView) view.findViewById(ViewIds.mod11_bookname5);
        holder.bookName6 = (TextView) view.findViewById(ViewIds.mod11_bookname6);
        holder.bookName7 = (TextView) view.findViewById(ViewIds.mod11_bookname7);

        holder.bookCover1 = (ImageView) view.findViewById(ViewIds.mod11_bookcover1);
        holder.bookCover2 = (ImageView) view.findViewById(ViewIds.mod11_bookcover2);
        holder.bookCover3 = (ImageView) view.findViewById(ViewIds.mod11_bookcover3);
        holder.bookCover4 = (ImageView) view.findViewById(ViewIds.mod11_bookcover4);
        holder.bookCover5 = (ImageView) view.findViewById(ViewIds.mod11_bookcover5);
        holder.bookCover6 = (ImageView) view.findViewById(ViewIds.mod11_bookcover6);
        holder.bookCover7 = (ImageView) view.findViewById(ViewIds.mod11_bookcover7);

        holder.author1 = (TextView) view.findViewById(ViewIds.mod11_author1);
        holder.author2 = (TextView) view.findViewById(ViewIds.mod11_author2);
        holder.author3 = (TextView) view.findViewById(ViewIds.mod11_author3);

        holder.desc1 = (TextView) view.findViewById(ViewIds.mod11_desc1);
        holder.desc2 = (TextView) view.findViewById(ViewIds.mod11_desc2);
        holder.desc3 = (TextView) view.findViewById(ViewIds.mod11_desc3);
        holder.classify1 = (TextView) view.findViewById(ViewIds.mod11_classfy1);
        holder.classify2 = (TextView) view.findViewById(ViewIds.mod11_classfy2);
        holder.classify3 = (TextView) view.findViewById(ViewIds.mod11_classfy3);
        holder.wordCount1 = (TextView) view.findViewById(ViewIds.mod11_wordcounts1);
        holder.wordCount2 = (TextView) view.findViewById(ViewIds.mod11_wordcounts2);
        holder.wordCount3 = (TextView) view.findViewById(ViewIds.mod11_wordcounts3);

        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(Base_Bean bean, int position, final View view) {
        final BookListHolder holder = (BookListHolder) view.getTag();
        ListBean.BookList bookList = (ListBean.BookList) bean;
        // The list must hold at least seven books: the fixed indices 0 to 6 below make a shorter
        // list throw IndexOutOfBoundsException, e.g. a list of 6 fails at get(6) when loading
        // covers.
        final List<Bean_Book> books = bookList.getResult();

        // Only code 1 shows the subscribe bar; any other value, such as 0, hides it. Both branches
        // set visibility, so the result never depends on what the view showed before.
        if (bookList.getCode() == 1) {
            holder.subscribeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.subscribeLayout.setVisibility(View.GONE);
        }
        // 封面
        ImageLoader.displayImage(books.get(0).getBookimage(), holder.bookCover1, ImageOptions.bookCoverOptions);
        ImageLoader.displayImage(books.get(1).getBookimage(), holder.bookCover2, ImageOptions.bookCoverOptions);
        ImageLoader.displayImage(books.get(2).getBookimage(), holder.bookCover3, ImageOptions.bookCoverOptions);
        ImageLoader.displayImage(books.get(3).getBookimage(), holder.bookCover4, ImageOptions.bookCoverOptions);
        ImageLoader.displayImage(books.get(4).getBookimage(), holder.bookCover5, ImageOptions.bookCoverOptions);
        ImageLoader.displayImage(books.get(5).getBookimage(), holder.bookCover6, ImageOptions.bookCoverOptions);
        ImageLoader.displayImage(books.get(6).getBookimage(), holder.bookCover7, ImageOptions.bookCoverOptions);

        // 书名
        setTextSafely(holder.bookName1, books.get(0).getBookname());
        setTextSafely(holder.bookName2, books.get(1).getBookname());
        setTextSafely(holder.bookName3, books.get(2).getBookname());
        setTextSafely(holder.bookName4, books.get(3).getBookname());
        setTextSafely(holder.bookName5, books.get(4).getBookname());
        setTextSafely(holder.bookName6, books.get(5).getBookname());
        setTextSafely(holder.bookName7, books.get(6).getBookname());

        // 作者
        setTextSafely(holder.author1, books.get(0).getAuthorname());
        setTextSafely(holder.author2, books.get(1).getAuthorname());
        setTextSafely(holder.author3, books.get(2).getAuthorname());

        // 简介
        if (!TextUtils.isEmpty(books.get(0).getOnewordintro())) {
            setTextSafely(holder.desc1, books.get(0).getOnewordintro());
        } else {
            setTextSafely(holder.desc1, "点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~");
        }

        if (!TextUtils.isEmpty(books.get(1).getOnewordintro())) {
            setTextSafely(holder.desc2, books.get(1).getOnewordintro());
        } else {
            setTextSafely(holder.desc2, "点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~");
        }

        if (!TextUtils.isEmpty(books.get(2).getOnewordintro())) {
            setTextSafely(holder.desc3, books.get(2).getOnewordintro());
        } else {
            setTextSafely(holder.desc3, "点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~");
        }


        // 分类和状态： 连载或者完结
        BookText.setStatusWithDot(books.get(0).getIslianzai(), holder.classify1);
        BookText.setStatusWithDot(books.get(1).getIslianzai(), holder.classify2);
        BookText.setStatusWithDot(books.get(2).getIslianzai(), holder.classify3);


        // 字数
        setTextSafely(holder.wordCount1, BookText.formatWords(books.get(0).getContentbyte()));
        setTextSafely(holder.wordCount2, BookText.formatWords(books.get(1).getContentbyte()));
        setTextSafely(holder.wordCount3, BookText.formatWords(books.get(2).getContentbyte()));



        // A new listener is set on every bind and replaces the previous one on the same view. It
        // captures the final books list, so a tap opens the book at that index in the list bound
        // last, passing 1, the novel id and the book name.
        holder.book1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openBookDetail(getActivity(), 1, books.get(0).getNovelid(), books.get(0).getBookname());
            }
        });
        holder.book2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openBookDetail(getActivity(), 1, books.get(1).getNovelid(), books.get(1).getBookname());
            }
        });
        holder.book3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openBookDetail(getActivity(), 1, books.get(2).getNovelid(), books.get(2).getBookname());
            }
        });
        // Books four to seven have no card view, so their cover image is the tap target.
        holder.bookCover4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openBookDetail(getActivity(), 1, books.get(3).getNovelid(), books.get(3).getBookname());
            }
        });
        holder.bookCover5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openBookDetail(getActivity(), 1, books.get(4).getNovelid(), books.get(4).getBookname());
            }
        });
        holder.bookCover6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openBookDetail(getActivity(), 1, books.get(5).getNovelid(), books.get(5).getBookname());
            }
        });
        holder.bookCover7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openBookDetail(getActivity(), 1, books.get(6).getNovelid(), books.get(6).getBookname());
            }
        });

    }



    /**
     * Holds seven cover and name slots, but only three of each detail field, matching the two
     * layouts of books in the item.
     */
    public class BookListHolder {

        /**
         * Subscribe bar toggled by the list's code.
         */
        public LinearLayout  subscribeLayout;  // 关注单

        public View book1View;
        public View book2View;
        public View book3View;

        public TextView bookName1;  // 书名
        public TextView bookName2;
        public TextView bookName3;
        public TextView bookName4;
        public TextView bookName5;
        public TextView bookName6;
        public TextView bookName7;

        public ImageView bookCover1;  // 书籍封面
        public ImageView bookCover2;
        public ImageView bookCover3;
        public ImageView bookCover4;
        public ImageView bookCover5;
        public ImageView bookCover6;
        public ImageView bookCover7;

        public TextView author1;  // 作者
        public TextView author2;
        public TextView author3;

        public TextView desc1;    // 简介
        public TextView desc2;
        public TextView desc3;

        public TextView classify1; // 分类
        public TextView classify2;
        public TextView classify3;

        public TextView wordCount1;  // 总字数
        public TextView wordCount2;
        public TextView wordCount3;

    }

}
