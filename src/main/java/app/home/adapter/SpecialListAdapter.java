/*
 * Shows a section with a title, an optional subtitle, a card for the first book (cover, name,
 * category and word count) and a two-column grid of SpecialAdapter cells for the other books.
 * createView keeps the views in a SpecialViewHolder in the tag. bindView casts the bean to
 * Bean_HomeList, fills the card from index 0 and the grid from the rest. Tapping the card or a
 * cell opens that book's detail page. An empty list hides the card and clears the grid, so the
 * non-empty path has to make the card visible again.
 */
package app.home.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;

import java.util.ArrayList;
import java.util.List;

import h.t.data.ImageOptions;
import app.navigation.ActivityLauncher;
import app.bookshop.util.BookText;
import app.ui.adapter.SpecialAdapter;
import app.home.res.R;
import app.adapter.BaseViewAdapter;
import app.image.ImageLoader;

public class SpecialListAdapter extends BaseViewAdapter<Base_Bean> {
    public SpecialListAdapter(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Base_Bean bean, int pos, View convertView, ViewGroup parent) {
        View v = inflate2(R.layout.find_special);
        SpecialViewHolder holder = new SpecialViewHolder();
        holder.titleView = (TextView)v.findViewById(R.id.mod2_title);
        holder.subtitleView = (TextView)v.findViewById(R.id.mod2_title2);
        holder.coverView = (ImageView) v.findViewById(R.id.mod2_bookcover1);
        holder.bookNameView = (TextView) v.findViewById(R.id.mod2_bookname1);
        holder.categoryView = (TextView) v.findViewById(R.id.mod2_classfy1);
        holder.wordCountView = (TextView) v.findViewById(R.id.mod2_wordcounts1) ;
        holder.bookListView = (RecyclerView)v.findViewById(R.id.special_ry) ;
        holder.firstBookLayout = (LinearLayout) v.findViewById(R.id.book);
        TextView moreView = (TextView) v.findViewById(R.id.more);
        holder.moreLayout = (LinearLayout) v.findViewById(R.id.inner_more_novel);
        // The shared listener is attached to the more row, which bindView hides on both paths.
        holder.moreLayout.setOnClickListener(listener);
        v.setTag(holder);
        return v;
    }

    @Override
    public void bindView(Base_Bean bean, int pos, View convertView) {

        // The cast assumes every bean handed to this adapter is a Bean_HomeList.
        final Bean_HomeList bookList = (Bean_HomeList)bean ;
        final List<Bean_Book> books = bookList.getTr_booklist();
        SpecialViewHolder holder = (SpecialViewHolder)convertView.getTag();
        setTextSafely(holder.titleView,bookList.getName());
        if (!TextUtils.isEmpty(bookList.getDesc())) {
            // A description "Top" is shown as " · Top"; an empty one leaves the subtitle's text
            // unchanged.
            setTextSafely(holder.subtitleView,"" + " · " + bookList.getDesc());
        }
        // An empty book list hides the card and grid, so index 0 is only read when a book exists.
        if (books.isEmpty()) {
            holder.firstBookLayout.setVisibility(View.GONE);
            // Dropping the adapter leaves the grid with no cells, rather than the cells of an
            // earlier bind.
            holder.bookListView.setAdapter(null);
            holder.moreLayout.setVisibility(View.GONE);
            return;
        }
        // Required because an earlier bind with an empty list may have set the card to GONE.
        holder.firstBookLayout.setVisibility(View.VISIBLE);
        // The card cover is loaded with bannerOptions rather than the book-cover options used in
        // the recommend section.
        ImageLoader.displayImage(books.get(0).getImage(), holder.coverView,ImageOptions.bannerOptions
              );

        // These three texts are set directly, not through the base-class helper used for the
        // section title.
        holder.bookNameView.setText(books.get(0).getBookname());
        holder.categoryView.setText(books.get(0).getClassname());
        holder.wordCountView.setText(BookText.formatWords(books.get(0).getWordcount())) ;

        holder.firstBookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bean_Book book = books.get(0) ;
                ActivityLauncher.openBookDetail(getActivity(),1,book.getNovelid(),book.getBookname());

            }
        });
        // the first book has its own card, the rest go into the grid
        final List<Bean_Book> books1 = new ArrayList<>() ;
        // With 3 books the card shows index 0 and the grid gets indexes 1 and 2, one row of two;
        // with exactly one book the grid receives an empty list.
        for(int i = 1 ; i < books.size() ; i++){
            books1.add(books.get(i)) ;
        }
        // Two spans, vertical, not reversed; a new manager replaces the one from any earlier bind.
        holder.bookListView.setLayoutManager(new GridLayoutManager(convertView.getContext(),2,GridLayoutManager.VERTICAL ,false));
        final SpecialAdapter bookListAdapter = new  SpecialAdapter(convertView.getContext(),books1) ;
        holder.bookListView.setNestedScrollingEnabled(false);
        bookListAdapter.setListener(new SpecialAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {

                // i indexes books1, so cell 0 opens books.get(1).
                Bean_Book book = books1.get(i) ;
                ActivityLauncher.openBookDetail(getActivity(),1,book.getNovelid(),book.getBookname());
            }
        });
        holder.bookListView.setAdapter(bookListAdapter) ;


        // The more row stays hidden on the non-empty path too.
        holder.moreLayout.setVisibility(View.GONE);
    }

    public class SpecialViewHolder {
        public TextView titleView, subtitleView;
        public ImageView coverView;
        public TextView bookNameView,categoryView,wordCountView ;
        public RecyclerView bookListView ;
       public LinearLayout firstBookLayout ;
        public LinearLayout moreLayout ;


    }
}
