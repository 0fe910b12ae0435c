/*
 * Shows a home-page section as a title, an optional subtitle and a four-column grid of books,
 * where tapping a book opens its detail page. createView inflates the section and keeps its views
 * in a FourColumnViewHolder in the view's tag. bindView casts the bean to Bean_HomeList, fills the
 * texts, and gives the nested RecyclerView a new layout manager and BookListAdapter3 on each call.
 * The more row gets the shared listener but bindView hides it on every bind.
 */
package app.home.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;

import java.util.List;

import app.navigation.ActivityLauncher;
import app.ui.adapter.BookListAdapter3;
import app.home.res.R;
import app.adapter.BaseViewAdapter;

public class FourColumnListAdapter extends BaseViewAdapter<Base_Bean> {
    public FourColumnListAdapter(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Base_Bean bean, int pos, View convertView, ViewGroup parent) {
        FourColumnViewHolder holder = new FourColumnViewHolder();
        View v = inflate2(R.layout.find_list_four);
        holder.titleView = (TextView)v.findViewById(R.id.mod7_title);
        holder.subtitleView = (TextView)v.findViewById(R.id.mod7_title2);
        holder.listView = (RecyclerView)v.findViewById(R.id.list_four_ry);
        TextView moreView = (TextView) v.findViewById(R.id.more);
        holder.moreLayout = (LinearLayout) v.findViewById(R.id.inner_more_novel);
        // The more row is wired to the shared listener here even though bindView sets it to GONE.
        holder.moreLayout.setOnClickListener(listener);
        v.setTag(holder);
        return v;
    }

    @Override
    public void bindView(Base_Bean bean, int pos, View convertView) {
        // The cast assumes every bean handed to this adapter is a Bean_HomeList.
        final Bean_HomeList booklist = (Bean_HomeList) bean;
        final  List<Bean_Book> books = booklist.getTr_booklist();
        FourColumnViewHolder holder = (FourColumnViewHolder)convertView.getTag();
        setTextSafely(holder.titleView,booklist.getName());
        if (!TextUtils.isEmpty(booklist.getDesc())) {
            // The empty prefix plus separator turns a description "Hot" into " · Hot"; an empty
            // description leaves the subtitle's text untouched.
            setTextSafely(holder.subtitleView,"" + " · " + booklist.getDesc());
        }

        // A fresh manager with 4 spans, vertical and not reversed, replaces whatever the grid had
        // from an earlier bind.
        holder.listView.setLayoutManager(new GridLayoutManager(convertView.getContext(),4,GridLayoutManager.VERTICAL ,false));
        final BookListAdapter3 bookListAdapter = new  BookListAdapter3(convertView.getContext(),books) ;
        // Nested scrolling is turned off so the grid does not scroll on its own inside the outer
        // list.
        holder.listView.setNestedScrollingEnabled(false);
        bookListAdapter.setOnItemClickListener(new BookListAdapter3.BookListClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the same list passed to BookListAdapter3, so grid cell n is
                // books.get(n).
                Bean_Book book = books.get(position) ;
                ActivityLauncher.openBookDetail(getActivity(),1,book.getNovelid(),book.getBookname());
            }
        });
        holder.listView.setAdapter(bookListAdapter) ;
        holder.moreLayout.setVisibility(View.GONE);
    }

    public class FourColumnViewHolder {
        public TextView titleView, subtitleView;
        public RecyclerView listView;
        public LinearLayout moreLayout ;

    }
}
