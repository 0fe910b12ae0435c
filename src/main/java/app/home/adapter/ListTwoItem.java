/*
 * Shows a titled home section whose books appear in a two-column grid. createView keeps the title,
 * subtitle, inner RecyclerView and "more" container in a ListTwoHolder tag. bindView writes the
 * section name and description, then attaches a new BookListAdapter2 over the section's books.
 * Tapping a book opens its detail page.
 */
package app.home.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;

import app.adapter.BaseViewAdapter;
import app.navigation.ActivityLauncher;
import app.ui.adapter.BookListAdapter2;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;

import java.util.List;

public class ListTwoItem extends BaseViewAdapter<Base_Bean> {

    public ListTwoItem(View.OnClickListener listener) {
        super(listener);
    }

    public class ListTwoHolder {
        public TextView titleView;
        public TextView subtitleView;
        public RecyclerView recyclerView;
        public LinearLayout moreLayout;
    }

    @Override
    public View createView(Base_Bean data, int position, View convertView, ViewGroup parent) {
        convertView = inflate2(ResourceIds2.find_list_two);
        ListTwoHolder holder = new ListTwoHolder();
        holder.titleView = convertView.findViewById(ViewIds.mod5_title);
        holder.subtitleView = convertView.findViewById(ViewIds.mod5_title2);
        // The inner RecyclerView gets its layout manager and adapter in bindView, not here.
        holder.recyclerView = (RecyclerView) convertView
                .findViewById(ViewIds.list_two_ry);
        TextView moreTextView = convertView.findViewById(ViewIds.more);
        holder.moreLayout = (LinearLayout) convertView.findViewById(ViewIds.inner_more_novel);
        holder.moreLayout.setOnClickListener(listener);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void bindView(Base_Bean data, int position, View view) {
        final Bean_HomeList list = (Bean_HomeList) data;
        final List<Bean_Book> books = list.getTr_booklist();
        ListTwoHolder holder = (ListTwoHolder) view.getTag();

        setTextSafely(holder.titleView, list.getName());
        // The subtitle is written only when a description exists, with a separator in front: desc
        // "hot" shows as " · hot". With an empty or null desc the subtitle view keeps its earlier
        // text.
        if (!TextUtils.isEmpty(list.getDesc()))
            setTextSafely(holder.subtitleView, " · " + list.getDesc());

        // A new adapter and layout manager are created on every bind, so the grid always shows the
        // current bean's books.
        BookListAdapter2 mHomeRadioAdapter2 = new BookListAdapter2(view.getContext(), books);
        // Two spans in a vertical grid fill rows left to right: five books make three rows, with
        // one book in the last row.
        GridLayoutManager layoutManager2 = new GridLayoutManager(view.getContext(), 2, LinearLayoutManager.VERTICAL, false);
        holder.recyclerView.setLayoutManager(layoutManager2);
        // Nested scrolling is turned off for the grid so it does not take part in its parent's
        // scrolling.
        holder.recyclerView.setNestedScrollingEnabled(false);
        mHomeRadioAdapter2.setItemClickListener(new BookListAdapter2.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position indexes the same books list the adapter was built from.
                // openBookDetail gets 1, then the book's novel id and name.
                final Bean_Book book = books.get(position);
                ActivityLauncher.openBookDetail(getActivity(), 1, book.getNovelid(), book.getBookname());
            }
        });
        holder.recyclerView.setAdapter(mHomeRadioAdapter2);

        // The "more" container is hidden on every bind, even though createView wired it to the
        // listener.
        holder.moreLayout.setVisibility(View.GONE);
    }
}
