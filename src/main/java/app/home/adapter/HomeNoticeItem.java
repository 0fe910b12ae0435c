/*
 * Shows a rotating notice line. bindView clears the flipper that createView found, adds one
 * clickable TextView per book showing its intro, and starts flipping unless there is exactly one
 * book. The first flipper bound is remembered in noticeFlipper, so release() can later stop it and
 * remove its children.
 */
package app.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;

import app.adapter.BaseViewAdapter;
import app.navigation.ActivityLauncher;
import app.core.RequestHelper;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;

import java.util.List;

/**
 * 首页消息列表
 *
 */

public class HomeNoticeItem extends BaseViewAdapter<Base_Bean> {

    public HomeNoticeItem(View.OnClickListener listener) {
        super(listener);
    }

    /**
     * Set only by the first bindView call and never replaced, so release() acts on that one
     * flipper alone.
     */
    public ViewFlipper noticeFlipper;

    public class NoticeHolder {
        public ViewFlipper flipper;
        public View layout;
    }


    @Override
    public View createView(Base_Bean data, int position, View convertView, ViewGroup parent) {
        convertView = inflate2(ResourceIds2.aa_pub_notice);
        NoticeHolder holder = new NoticeHolder();
        holder.flipper = convertView
                .findViewById(ViewIds.nomal_gonggao);
        holder.layout = convertView.findViewById(ViewIds.aa_gonggao_lin);
        holder.layout.setOnClickListener(listener);
        convertView.setTag(holder);
        return convertView;
    }

    public void release() {
        // Does nothing before any bind or when the flipper has no children. After it runs the
        // children are gone, so a second call does nothing.
        if (noticeFlipper != null && noticeFlipper.getChildCount() != 0) {
            noticeFlipper.stopFlipping();
            noticeFlipper.removeAllViews();
        }
    }

    @Override
    public void bindView(Base_Bean data, int position, View view) {
        NoticeHolder notice_holder = (NoticeHolder) view.getTag();
        final Bean_HomeList list = (Bean_HomeList) data;
        List<Bean_Book> books = list.getTr_booklist();
        // Old notice views are removed first so that rebinding does not add a second copy of each
        // book.
        notice_holder.flipper.removeAllViews();
        for (final Bean_Book book : books) {
            TextView textView = (TextView) inflate2(
                    ResourceIds2.wl_gonggao_tv_layout);
            textView.setText(book.getIntro());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the book, then sends the request with "2", an empty string and the
                    // section's name.
                    ActivityLauncher.openBookByJumpType(getActivity(), book);
                    RequestHelper.sendRequest("2", "", list.getName());
                }
            });
            notice_holder.flipper.addView(textView);
        }
        // With a single book there is nothing to rotate to. Any other count, zero included, takes
        // the else branch and starts flipping.
        if (books.size() == 1) {
            notice_holder.flipper.setAutoStart(false);
        } else {
            notice_holder.flipper.startFlipping();
            notice_holder.flipper.setAutoStart(true);
        }
        if (noticeFlipper == null)
            noticeFlipper = notice_holder.flipper;

    }
}
