/*
 * Shows a recommended-books section. It has a title, an optional description, a large card for the
 * first book (cover, name, author, category, word count and intro) and a four-column grid for the
 * remaining books. createView inflates the section and keeps all its views in a
 * RecommendViewHolder in the tag. bindView casts the bean to Bean_HomeList, fills the card from
 * index 0 and builds the grid from the remaining books. Tapping the card or a grid cell opens that
 * book's detail page through ActivityLauncher, and the more row is set to GONE on every bind.
 */
package app.home.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;

import java.util.ArrayList;
import java.util.List;

import h.t.data.ImageOptions;
import app.navigation.ActivityLauncher;
import app.bookshop.util.BookText;
import app.ui.adapter.BookListAdapter3;
import app.home.res.R;
import app.adapter.BaseViewAdapter;
import app.image.ImageLoader;

public class RecommendListAdapter extends BaseViewAdapter<Base_Bean> {
    public RecommendListAdapter(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Base_Bean bean, int pos, View convertView, ViewGroup parent) {
        View v = inflate2(R.layout.find_recommend_layout);
        RecommendViewHolder holder = new RecommendViewHolder();
        holder.titleView = (TextView)v.findViewById(R.id.mod1_title);
        holder.descView = (TextView)v.findViewById(R.id.mod1_dec);
        holder.coverView = (ImageView) v.findViewById(R.id.mod1_bookcover1);
        holder.bookNameView = (TextView) v.findViewById(R.id.mod1_bookname1);
        holder.authorView = (TextView) v.findViewById(R.id.mod1_author1);
        holder.categoryView = (TextView) v.findViewById(R.id.mod1_classfy1);
        holder.wordCountView = (TextView) v.findViewById(R.id.mod1_wordcounts1) ;
        holder.introView = (TextView)v.findViewById(R.id.mod1_desc) ;
        holder.bookListView = (RecyclerView)v.findViewById(R.id.recommend_book_ry) ;
        holder.firstBookLayout = (RelativeLayout) v.findViewById(R.id.mod1_book1);
        TextView moreView = (TextView) v.findViewById(R.id.more);
        holder.moreLayout = (LinearLayout) v.findViewById(R.id.inner_more_novel);
        // The shared listener is attached to the more row, which bindView then hides.
        holder.moreLayout.setOnClickListener(listener);
        v.setTag(holder);
        return v;
    }

    @Override
    public void bindView(Base_Bean bean, int pos, View convertView) {
        RecommendViewHolder holder = (RecommendViewHolder)convertView.getTag();
        // The cast assumes every bean handed to this adapter is a Bean_HomeList.
        final Bean_HomeList bookList = (Bean_HomeList)bean ;
        final List<Bean_Book> books = bookList.getTr_booklist();
        setTextSafely(holder.titleView,bookList.getName());
        if (!TextUtils.isEmpty(bookList.getDesc())) {
            // For a description "New" the text becomes " · New"; with an empty description the
            // view keeps whatever text it had.
            setTextSafely(holder.descView,"" + " · " + bookList.getDesc());
        }

        // The card is filled from index 0, so bindView expects the list to hold at least one book.
        setTextSafely(holder.bookNameView, books.get(0).getBookname());
        setTextSafely(holder.authorView, books.get(0).getAuthorname());
        setTextSafely(holder.categoryView, books.get(0).getClassname());
        // BookText.formatWords turns the raw word count into the string that is shown.
        setTextSafely(holder.wordCountView, BookText.formatWords(books.get(0).getWordcount()));
        setTextSafely(holder.introView, books.get(0).getIntro());

// The click reads books.get(0) when it fires, through the same list reference captured here.
holder.firstBookLayout.setOnClickListener(new View.OnClickListener() {
    @Override

    public void onClick(View view) {
        Bean_Book book = books.get(0);
        ActivityLauncher.openBookDetail(getActivity(),1,book.getNovelid(),book.getBookname());

    }

});
        // The cover uses bookCoverOptions, while the special section's card uses bannerOptions.
        ImageLoader.displayImage(books.get(0).getImage(), holder.coverView,
                ImageOptions.bookCoverOptions);
        // the first book has its own card, the rest go into the grid
        final List<Bean_Book> books1 = new ArrayList<>() ;
        // Starting at 1 skips the card's book: with 5 books the grid gets indexes 1 to 4, one full
        // row of 4 spans; with a single book the grid is empty.
        for(int i = 1 ; i < books.size() ; i++){
            books1.add(books.get(i)) ;
        }

        // The adapter is built with getActivity(), whereas the layout manager below uses the row's
        // context.
        final BookListAdapter3 bookListAdapter = new BookListAdapter3(getActivity(),books1) ;
        holder.bookListView.setLayoutManager(new GridLayoutManager(convertView.getContext(),4,GridLayoutManager.VERTICAL ,false));
        holder.bookListView.setNestedScrollingEnabled(false);
        bookListAdapter.setOnItemClickListener(new BookListAdapter3.BookListClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Grid positions index books1, not books, so cell 0 is books.get(1).
                Bean_Book book = books1.get(position);
                ActivityLauncher.openBookDetail(getActivity(),1,book.getNovelid(),book.getBookname());
            }
        });
        holder.bookListView.setAdapter(bookListAdapter);
        // Hidden on every bind even though createView gave it the shared listener.
        holder.moreLayout.setVisibility(View.GONE);
    }

    public class RecommendViewHolder {
        public TextView titleView, descView;
        public ImageView coverView;
        public TextView bookNameView, authorView,categoryView,wordCountView ;
        public TextView introView  ;
        public RecyclerView bookListView ;
        public RelativeLayout firstBookLayout ;
        public LinearLayout moreLayout ;


    }
}
