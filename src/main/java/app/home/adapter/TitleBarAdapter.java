/*
 * Renders a navigation title bar row from a Bean_Title. createView inflates the layout, registers
 * the constructor's click listener on both the title text and the tab view, and tags the root with
 * a TitleBarHolder. bindView then only sets the title text.
 */
package app.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Title;

import app.adapter.BaseViewAdapter;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;

/**
 * Filename: TitleBarAdapter.java
 *
 * @description: 导航标题栏
 */
public class TitleBarAdapter extends BaseViewAdapter<Base_Bean> {

    public TitleBarAdapter(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(final Base_Bean bean, final int position, View convertView, ViewGroup parent) {
        View view = inflate2(ResourceIds2.tr_listitem_title_bar);

        TitleBarHolder holder = new TitleBarHolder();
        holder.titleText = (TextView) view.findViewById(ViewIds.zz_item_nav_txt);
        holder.titleText.setOnClickListener(listener);

        // The tab view only needs the click listener, so it is not kept in the holder.
        View tab = view.findViewById(ViewIds.aa_comment_title_bar);
        tab.setOnClickListener(listener);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(Base_Bean bean, final int position, final View view) {
        TitleBarHolder holder = (TitleBarHolder) view.getTag();
        Bean_Title titleBean = (Bean_Title) bean;

        // Text comes straight from getTitle, with no label or fallback.
        holder.titleText.setText(titleBean.getTitle());
    }

    public class TitleBarHolder {

        public TextView titleText;
    }

}
