/*
 * Renders a topic (专题) block: a title above a three-column grid of the topic's books in a nested
 * RecyclerView. createView inflates the layout, shows the blank spacer view, hides the "more
 * topics" entry, and caches the title and RecyclerView in a ThemeHolder tag. bindView sets the
 * title, then builds a new GridLayoutManager and BookListAdapter3 on each bind, and the item click
 * handler opens the book detail screen.
 */
package app.home.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_ShopTab;

import java.util.List;

import app.adapter.BaseViewAdapter;
import app.navigation.ActivityLauncher;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.ui.adapter.BookListAdapter3;

/**
 * Filename: ThemeRecyclerAdapter.java
 *
 * @description: 专题
 */
public class ThemeRecyclerAdapter extends BaseViewAdapter<Base_Bean> {

    /**
     * Holds only the adapter made by the most recent bindView; with several topic rows it points
     * at the last one bound.
     */
    public BookListAdapter3 bookAdapter;

    public ThemeRecyclerAdapter(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(final Base_Bean bean, final int position, View convertView, ViewGroup parent) {

        View view = inflate2(ResourceIds2.nomal_recyclerview_up);

        ThemeHolder holder = new ThemeHolder();
        // 布局
        View blankView = view.findViewById(ViewIds.blank_view);
        blankView.setVisibility(View.VISIBLE);

        holder.themeTitle = (TextView) view.findViewById(ViewIds.theme_title);  // 专题标题
        holder.booksRecycler = (RecyclerView) view.findViewById(ViewIds.nomal_recyclerview); // 专题书籍

        // 去掉更多专题
        View moreTheme = view.findViewById(ViewIds.inner_more_novel);
        moreTheme.setVisibility(View.GONE);

        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(Base_Bean bean, final int position, final View view) {
        Bean_ShopTab themeItem = (Bean_ShopTab) bean;
        ThemeHolder holder = (ThemeHolder) view.getTag();
        final List<Bean_Book> books = themeItem.getData();

        // 专题名字
        holder.themeTitle.setText(themeItem.getName());
        // Three columns, vertical scrolling, not reversed; a new manager is made on every bind and
        // replaces the previous one.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(view.getContext(), 3, GridLayoutManager.VERTICAL, false);
        //将LayoutManager装载进RecyclerView中
        holder.booksRecycler.setLayoutManager(layoutManager);
        // 装载适配器
        bookAdapter  = new BookListAdapter3(view.getContext(), books);
        bookAdapter.setOnItemClickListener(new BookListAdapter3.BookListClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Checks only that the element is not null; position must still be inside the list
                // or get throws.
                if(books.get(position) != null) {
                    ActivityLauncher.openBookDetail(getActivity(), 1, books.get(position).getNovelid(), books.get(position).getBookname());
                }
            }
        });
        holder.booksRecycler.setAdapter(bookAdapter);
    }

    public class ThemeHolder {

        public TextView themeTitle;  // 专题标题
        public RecyclerView booksRecycler;  // 专题书籍

    }

}
