/*
 * Lists contribution chapters from Bean_Chapter beans with title, an added/not-added mark, word
 * count and formatted save time. createView inflates the row, attaches the shared listener to the
 * outer ac_cg_chapter view and tags the row with a ContributionChapterHolder. bindView fills the
 * texts and finally tags the outer view with the bean, so the listener can tell which chapter was
 * clicked.
 */
package app.author.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.BaseViewAdapter;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.util.TimeFormatUtil;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Chapter;

public class ContributionChapterAdapter extends BaseViewAdapter<Base_Bean> {

    public class ContributionChapterHolder {
        public View view;
        public TextView titleView;
        public TextView tidView;
        public TextView numView;
        public TextView upTimeView;
    }

    public ContributionChapterAdapter(View.OnClickListener l) {
        super(l);
    }

    @Override
    public View createView(Base_Bean bean, int position, View convertView, ViewGroup parent) {
        // A fresh layout is inflated on every call, and the convertView argument is not used.
        View view = inflate2(ResourceIds2.ac_cg_chapter);
        ContributionChapterHolder cgViewHolder = new ContributionChapterHolder();
        cgViewHolder.view = view.findViewById(ViewIds.ac_cg_chapter);
        cgViewHolder.view.setOnClickListener(listener);
        cgViewHolder.titleView = (TextView) view.findViewById(ViewIds.ac_cg_chapter_title);
        cgViewHolder.tidView = (TextView) view.findViewById(ViewIds.ac_cg_chapter_tid);
        cgViewHolder.numView = (TextView) view.findViewById(ViewIds.ac_cg_chapter_num);
        cgViewHolder.upTimeView = (TextView) view.findViewById(ViewIds.ac_cg_chapter_uptime);
        view.setTag(cgViewHolder);
        return view;
    }

    @Override
    public void bindView(Base_Bean bean, int position, View view) {
        ContributionChapterHolder holder = (ContributionChapterHolder) view.getTag();
        Bean_Chapter chapter = (Bean_Chapter) bean;
        
        holder.titleView.setText(chapter.getTitle());
        // The mark depends only on whether getAuthorintro is null. Any non-null value, even an
        // empty string, shows "已添加" (added); null shows "未添加" (not added).
        holder.tidView.setText(chapter.getAuthorintro() == null ? "未添加" : "已添加");
        // The word count gets the 字 suffix, so 3200 shows as "3200字".
        holder.numView.setText(chapter.getChapterbyte() + "字");
        holder.upTimeView.setText(TimeFormatUtil.formatDateTime(chapter.getSavetime()));

        holder.view.setTag(bean);
    }
}
