/*
 * Renders one chapter row. createView inflates the row, keeps the title view and container in a
 * ChapterHolder tag, and sends container clicks to the listener. bindView writes the title and
 * tags the container with the chapter bean, so the listener can tell which chapter was tapped. It
 * also puts an icon at the end of the title for VIP chapters.
 */
package app.home.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Chapter;

import app.adapter.BaseViewAdapter;
import app.reader.res.DrawableRes;
import app.reader.res.ResourceIds;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;

public class ChapterItem extends BaseViewAdapter<Base_Bean> {


    public ChapterItem(View.OnClickListener listener,String books) {
        super(listener);
    }

    public class ChapterHolder {
        public TextView titleView;
        public LinearLayout chapterLayout;
    }

    @Override
    public View createView(Base_Bean data, int position, View convertView, ViewGroup parent) {
        convertView = inflate2(ResourceIds2.tr_listitem_bookchapter);
        ChapterHolder holder = new ChapterHolder();
        holder.titleView = convertView.findViewById(ViewIds.nomal_title);
        holder.chapterLayout = (LinearLayout) convertView.findViewById(ViewIds.chapter_ll);
        holder.chapterLayout.setOnClickListener(listener);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void bindView(Base_Bean data, int position, View view) {
        ChapterHolder holder = (ChapterHolder) view.getTag();
        // The data must be a Bean_Chapter; the cast has no check.
        Bean_Chapter chapter = (Bean_Chapter) data;
        holder.titleView.setText(chapter.getTitle());
        holder.chapterLayout.setTag(data);
        if (chapter.isVip()) {
            // setCompoundDrawables draws with the drawable's own bounds, so the icon is first
            // given a square size of tr_drawable_size pixels on each side and then attached on the
            // right.
            Drawable view_v = getActivity().getResources().getDrawable(
                    DrawableRes.ic_bookchapter_v);
            view_v.setBounds(
                    0,
                    0,
                    getActivity().getResources().getDimensionPixelOffset(
                            ResourceIds.tr_drawable_size),
                    getActivity().getResources().getDimensionPixelOffset(
                            ResourceIds.tr_drawable_size));
            holder.titleView.setCompoundDrawables(null, null, view_v, null);
        } else {
            // Clearing the right drawable keeps a view that was earlier bound to a VIP chapter
            // from showing the icon.
            holder.titleView.setCompoundDrawables(null, null, null, null);
        }
    }
}
