/*
 * Renders a home-page section with a title, an optional description and a two-column grid of
 * books. createView inflates the section layout and caches its views in a ClassBannerHolder on the
 * root tag, and bindView fills them from a Bean_HomeList. Each bind creates a new grid layout
 * manager and a new app.ui.adapter.ClassBannerAdapter over the section's book list. That is a
 * different class with the same simple name, so it is written fully qualified. The "more" row gets
 * the constructor's listener, but bindView always hides it.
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
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.ui.adapter.BookListAdapter2;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;

import java.util.List;

public class ClassBannerAdapter extends BaseViewAdapter<Base_Bean> {
    public ClassBannerAdapter(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Base_Bean app, int position, View currentview, ViewGroup parent) {
        View root = inflate2(ResourceIds2.find_class_banner);
        ClassBannerHolder holder = new ClassBannerHolder();
        holder.title = root.findViewById(ViewIds.mod4_title);
        holder.subtitle = root.findViewById(ViewIds.mod4_title2);
        holder.bookList = root.findViewById(ViewIds.class_banner_ry);
        TextView moreText = root.findViewById(ViewIds.more);
        holder.moreLayout = root.findViewById(ViewIds.inner_more_novel);
        holder.moreLayout .setOnClickListener(listener);
        root.setTag(holder);
        return root;
    }

    @Override
    public void bindView(Base_Bean app, int position, View currentview) {
        Bean_HomeList homeBean=(Bean_HomeList)app;
        final List<Bean_Book> bookList=homeBean.getTr_booklist();
        ClassBannerHolder holder=(ClassBannerHolder)currentview.getTag();
        holder.title.setText(homeBean.getName());
        // The subtitle is written only when a description exists, prefixed with a middle dot:
        // "Hot" becomes " · Hot". With no description this bind leaves the view's current text as
        // it is.
        if(!TextUtils.isEmpty(homeBean.getDesc())){
            holder.subtitle.setText(" · "+homeBean.getDesc());
        }
        // This is a vertical grid with two columns, so six books fill three rows.
        holder.bookList.setLayoutManager(new GridLayoutManager(currentview.getContext(),2,GridLayoutManager.VERTICAL,false));
        app.ui.adapter.ClassBannerAdapter bookAdapter =new app.ui.adapter.ClassBannerAdapter(currentview.getContext(),bookList);
        // Turns off nested scrolling, so the grid's scroll gestures are not passed as nested
        // scrolls to an enclosing scrolling parent.
        holder.bookList.setNestedScrollingEnabled(false);
        bookAdapter.setListener(new BookListAdapter2.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The clicked book is read from the item view's tag, and a null tag is ignored.
                Bean_Book bean= (Bean_Book) v.getTag();
                if(bean!=null){
                    TextUtils.isEmpty(bean.getClassid());
                }
            }
        });
        holder.bookList.setAdapter(bookAdapter);
        holder.moreLayout.setVisibility(View.GONE);
    }



    public class ClassBannerHolder{
        public TextView title,subtitle;
        public LinearLayout moreLayout;
        public RecyclerView bookList;
    }
}
