/*
 * Shows a section as a title, an optional subtitle and a two-column grid of every book in the
 * section, with no separate card for the first one. createView keeps the views in a
 * TopTextViewHolder in the tag. bindView casts the bean to Bean_HomeList, sets the texts, and
 * attaches a new GridLayoutManager and SpecialAdapter to the nested RecyclerView on each call.
 * Tapping a cell opens that book's detail page.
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
import app.ui.adapter.SpecialAdapter;
import app.home.res.R;
import app.adapter.BaseViewAdapter;

public class TopTextAdapter extends BaseViewAdapter<Base_Bean> {
    public TopTextAdapter(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Base_Bean bean, int pos, View convertView, ViewGroup parent) {
        View v = inflate2(R.layout.find_toptext);
        TopTextViewHolder holder = new TopTextViewHolder();
        holder.titleView = (TextView)v.findViewById(R.id.mod9_title);
        holder.subtitleView = (TextView)v.findViewById(R.id.mod9_title2);
        holder.listView = (RecyclerView)v.findViewById(R.id.find_top_text_ry);
        TextView moreView = (TextView) v.findViewById(R.id.more);
        holder.moreLayout = (LinearLayout) v.findViewById(R.id.inner_more_novel);
        // The more row gets the shared listener here, but bindView sets it to GONE.
        holder.moreLayout.setOnClickListener(listener);
        v.setTag(holder);
        return v;
    }

    @Override
    public void bindView(Base_Bean bean, int pos, View convertView) {

        // The cast assumes every bean handed to this adapter is a Bean_HomeList.
        final Bean_HomeList bookList = (Bean_HomeList)bean ;
        final List<Bean_Book> books = bookList.getTr_booklist();
        TopTextViewHolder holder = (TopTextViewHolder)convertView.getTag();
        setTextSafely(holder.titleView,bookList.getName());
        if (!TextUtils.isEmpty(bookList.getDesc())) {
            // A description "Hot" becomes " · Hot"; an empty one leaves the subtitle's text as it
            // was.
            setTextSafely(holder.subtitleView,"" +" · " + bookList.getDesc());
        }
        // Two spans, vertical, not reversed, replacing any manager from an earlier bind.
        holder.listView.setLayoutManager(new GridLayoutManager(convertView.getContext(),2,GridLayoutManager.VERTICAL ,false));
        // The whole list is passed, so cell i is books.get(i), unlike SpecialListAdapter, whose
        // grid starts at the second book.
        final SpecialAdapter bookListAdapter = new  SpecialAdapter(convertView.getContext(),books) ;
        // Nested scrolling is off so the grid does not scroll on its own inside the outer list.
        holder.listView.setNestedScrollingEnabled(false);
        bookListAdapter.setListener(new SpecialAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Bean_Book book = books.get(i) ;
                ActivityLauncher.openBookDetail(getActivity(),1,book.getNovelid(),book.getBookname());
            }
        });
        holder.listView.setAdapter(bookListAdapter) ;
        // Hidden on every bind even though createView gave it the shared listener.
        holder.moreLayout.setVisibility(View.GONE);
    }

    public class TopTextViewHolder {
        public TextView titleView, subtitleView;
    public RecyclerView  listView;
        public LinearLayout moreLayout ;


    }
}
