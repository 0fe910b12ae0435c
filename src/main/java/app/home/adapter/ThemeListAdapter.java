/*
 * Renders a themed section from a Bean_HomeList, with a title, a " · " description and a nested
 * grid of its books shown by BookListAdapter3 inside a MyStaggeredGridLayoutManager. createView
 * caches the views in a ThemeHolder and attaches the shared listener to the more view. bindView
 * rebuilds the inner adapter on every bind; when a book is tapped, it sends a request naming the
 * section and then opens that book's detail screen. The more view is tagged with the whole
 * Bean_HomeList rather than with a single book.
 */
package app.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.BaseViewAdapter;
import app.core.RequestHelper;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.navigation.ActivityLauncher;
import app.ui.adapter.BookListAdapter3;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.utils.MyStaggeredGridLayoutManager;

import java.util.List;

public class ThemeListAdapter extends BaseViewAdapter<Base_Bean> {
    public ThemeListAdapter(View.OnClickListener listener) {
        super(listener);
    }

    public class ThemeHolder {
        public RecyclerView bookList;
        public TextView titleView,descView;
        public View moreView;

    }

    /**
     * This public field belongs to the whole outer adapter and is overwritten on every bind, so it
     * refers only to the inner adapter of the section bound most recently.
     */
    public BookListAdapter3 bookAdapter;
    @Override
    public View createView(Base_Bean dataItem, int position, View convertView,
                           ViewGroup parent) {
        View itemView = inflate2(ResourceIds2.find_tabup_recyclerview);
        ThemeHolder holder = new ThemeHolder();
        holder.titleView = (TextView) itemView.findViewById(ViewIds.theme_title);
        holder.descView = (TextView) itemView.findViewById(ViewIds.theme_desc);
        holder.bookList = (RecyclerView) itemView.findViewById(ViewIds.nomal_recyclerview);
        holder.moreView = itemView.findViewById(ViewIds.inner_more_novel);
        holder.moreView.setOnClickListener(listener);
        itemView.setTag(holder);
        return itemView;
    }


    @Override
    public void bindView(Base_Bean dataItem, int position, View convertView) {
        final ThemeHolder holder = (ThemeHolder) convertView.getTag();

        final Bean_HomeList homeList = (Bean_HomeList)dataItem;
        final List<Bean_Book> books=homeList.getTr_booklist();
        setTextSafely(holder.titleView,homeList.getName());
        // The prefix is added unconditionally, so an empty description shows only " · ".
        setTextSafely(holder.descView," · "+homeList.getDesc());

        holder.bookList.setLayoutManager(new MyStaggeredGridLayoutManager(4, 1,convertView.getContext()));
        bookAdapter=new BookListAdapter3(convertView.getContext(), books);
        bookAdapter.setOnItemClickListener(new BookListAdapter3.BookListClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Sends the constant "2", an empty string and the section name through
                // RequestHelper before any navigation.
                RequestHelper.sendRequest("2", "", homeList.getName());
                // A null entry in books skips navigation, although the request above has already
                // been sent.
                if (books.get(position) != null) {
                    ActivityLauncher.openBookDetail(getActivity(), 1, books.get(position).getNovelid(),books.get(position).getBookname());

                }
            }
        });
        holder.bookList.setAdapter(bookAdapter);
        // The more view carries the section itself as its tag, not a book.
        holder.moreView.setTag(homeList);

    }
}
