/*
 * Renders a home-page special section with a title, an optional description and a two-column grid
 * of books. createView inflates the section and caches its views in a SpecialBannerHolder on the
 * root tag. On every bind, bindView builds a new GridLayoutManager and a new BannerAdapter over
 * the section's book list, and wires item clicks to open the book detail screen. The "more" row
 * gets the constructor's listener, but bindView always hides it.
 */
package app.home.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.BaseViewAdapter;
import app.navigation.ActivityLauncher;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.ui.adapter.BannerAdapter;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;

import java.util.List;

public class SpecialBannerAdapter extends BaseViewAdapter<Base_Bean> {
    public SpecialBannerAdapter(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Base_Bean app, int position, View currentview, ViewGroup parent) {
        View root = inflate2(ResourceIds2.find_special_banner);
        SpecialBannerHolder holder = new SpecialBannerHolder();
        holder.title = root.findViewById(ViewIds.mod10_title);
        holder.subtitle = root.findViewById(ViewIds.mod10_title2);
        holder.bookList = root.findViewById(ViewIds.find_sp_banner_ry);
        TextView moreText = root.findViewById(ViewIds.more);
        holder.moreLayout = root.findViewById(ViewIds.inner_more_novel);
        holder.moreLayout.setOnClickListener(listener);
        root.setTag(holder);
        return root;
    }

    @Override
    public void bindView(Base_Bean app, int position, View currentview) {
        Bean_HomeList specialListBean = (Bean_HomeList) app;
        // The list is final so the click listener below can capture it; clicks index into this
        // same list.
        final List<Bean_Book> bookList = specialListBean.getTr_booklist();
        SpecialBannerHolder holder=(SpecialBannerHolder)currentview.getTag();
        setTextSafely(holder.title, specialListBean.getName());
        // The subtitle is written only for a non-empty description, as " · " followed by it;
        // otherwise the view keeps its current text.
        if (!TextUtils.isEmpty(specialListBean.getDesc())) {
            setTextSafely(holder.subtitle, " · " + specialListBean.getDesc());
        }
        holder.bookList.setLayoutManager(new GridLayoutManager(currentview.getContext(),2,GridLayoutManager.VERTICAL,false));
        BannerAdapter adapter = new BannerAdapter(currentview.getContext(),bookList);
        // Turns off nested scrolling, so the inner grid does not pass its scroll gestures as
        // nested scrolls to the enclosing parent.
        holder.bookList.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new BannerAdapter.BannerClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                // The position from BannerAdapter is used directly as an index into bookList, so
                // it relies on that adapter showing the same list in the same order.
                Bean_Book book = bookList.get(position);
                ActivityLauncher.openBookDetail(getActivity(), 1, book.getNovelid(), book.getBookname());
            }
        });
        holder.bookList.setAdapter(adapter);
        holder.moreLayout.setVisibility(View.GONE);
    }

    public class SpecialBannerHolder {
        public TextView title, subtitle;
        public LinearLayout moreLayout;
        public RecyclerView bookList;
    }
}
