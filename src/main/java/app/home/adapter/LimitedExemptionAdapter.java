/*
 * Renders a home-page section from a Bean_HomeList, made of a title, an optional " · " subtitle
 * and a nested four-column grid of its books driven by LimitedBookAdapter. createView inflates the
 * section and caches its views in a LimitedHolder. bindView builds a fresh inner adapter each time
 * and sends a tap on an inner book straight to ActivityLauncher.openBookDetail with that book's id
 * and name. The more container receives the shared listener at creation, but bindView hides it on
 * every bind.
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

import app.adapter.BaseViewAdapter;
import app.navigation.ActivityLauncher;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.ui.adapter.LimitedBookAdapter;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;

import java.util.List;

public class LimitedExemptionAdapter extends BaseViewAdapter<Base_Bean> {

    public LimitedExemptionAdapter(View.OnClickListener listener) {
        super(listener);
    }

    public class LimitedHolder{
        public TextView titleView,subtitleView;
        public LinearLayout moreContainer;
        public ImageView moreIcon;
        public RecyclerView bookList;

    }
    @Override
    public View createView(Base_Bean dataItem, int position, View convertView,
                           ViewGroup parent) {
        View itemView = inflate2(ResourceIds2.limited_exemption);
        LimitedHolder holder = new LimitedHolder();
        holder.titleView = (TextView) itemView.findViewById(ViewIds.limit_title);
        holder.subtitleView = (TextView) itemView.findViewById(ViewIds.limit_title2);
        TextView moreTextView = (TextView) itemView.findViewById(ViewIds.limit_more);
        holder.moreIcon=(ImageView)itemView.findViewById(ViewIds.limit_into);
        holder.bookList = (RecyclerView)itemView.findViewById(ViewIds.limit_recyclerView);
        moreTextView = (TextView) itemView.findViewById(ViewIds.more);
        holder.moreContainer = (LinearLayout)itemView.findViewById(ViewIds.inner_more_novel);
        holder.moreContainer.setOnClickListener(listener);
        itemView.setTag(holder);
        return itemView;
    }


    @Override
    public void bindView(Base_Bean dataItem, int position, View convertView) {
        LimitedHolder holder = (LimitedHolder) convertView.getTag();
        // The cast assumes every item is a Bean_HomeList.
        Bean_HomeList data = (Bean_HomeList)dataItem;
        final List<Bean_Book> books=data.getTr_booklist();

        setTextSafely(holder.titleView,data.getName());

        // The subtitle is set only when the description is non-empty, prefixed with a spaced
        // middle dot; for example, "Weekend" becomes " · Weekend".
        if (!TextUtils.isEmpty(data.getDesc())){
            setTextSafely(holder.subtitleView," · "+data.getDesc());
        }

        // The list is held in a final local so the click callback below can look up the tapped
        // book by position in the same list the inner adapter shows.
        LimitedBookAdapter limitedAdapter = new LimitedBookAdapter(convertView.getContext(), books);
        limitedAdapter.setItemClickListener(new LimitedBookAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is the index LimitedBookAdapter reports into books; the book's id and
                // name are passed to the detail screen along with the constant 1.
                Bean_Book book=books.get(position);
                ActivityLauncher.openBookDetail(getActivity(),1,book.getNovelid(),book.getBookname());
            }
        });
        holder.bookList.setAdapter(limitedAdapter);
        // With nested scrolling off, the grid does not scroll on its own and sits inside the outer
        // list's scrolling.
        holder.bookList.setNestedScrollingEnabled(false);
        // Four spans, orientation 1 (vertical), not reversed.
        holder.bookList.setLayoutManager(new GridLayoutManager(convertView.getContext(),4,1,false));


        holder.moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Hidden on every bind, so the listener attached in createView has no visible target in
        // this section.
        holder.moreContainer.setVisibility(View.GONE);
    }
}
