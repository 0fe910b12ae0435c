/*
 * Shows the same kind of rotating notice as HomeNoticeItem, but in the main-page layout and with
 * white text backgrounds. bindView rebuilds the flipper's children from the book list and
 * remembers the first flipper bound in noticeFlipper. startNotices and stopNotices act on that
 * remembered flipper. Stopping keeps its children, so a later start resumes the same notices.
 */
package app.home.adapter;

import android.graphics.Color;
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

public class HomeNoticeMainItem extends BaseViewAdapter<Base_Bean> {

    public HomeNoticeMainItem(View.OnClickListener listener) {
        super(listener);
    }

    /**
     * Holds the flipper from the first bindView only; later binds on other views do not replace
     * it.
     */
    public ViewFlipper noticeFlipper;

    public class NoticeMainHolder {
        public View layout;
        public ViewFlipper flipper;
    }

    @Override
    public View createView(Base_Bean data, int position, View convertView, ViewGroup parent) {
        convertView = inflate2(ResourceIds2.aa_pub_notices_main);
        NoticeMainHolder holder = new NoticeMainHolder();
        holder.flipper = convertView
                .findViewById(ViewIds.nomal_gonggao_main);
        holder.layout = convertView.findViewById(ViewIds.aa_gonggao_lin_main);
        holder.layout.setOnClickListener(listener);
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Does nothing until a bind has added at least one child. setAutoStart(true) also makes the
     * ViewFlipper start by itself when it is next attached to a window.
     */
    public void startNotices() {
        if (noticeFlipper != null && noticeFlipper.getChildCount() != 0) {
            noticeFlipper.startFlipping();
            noticeFlipper.setAutoStart(true);
        }
    }

    /**
     * Only stops flipping; unlike HomeNoticeItem.release, the children stay, so startNotices can
     * resume.
     */
    public void stopNotices() {
        if (noticeFlipper != null && noticeFlipper.getChildCount() != 0) {
            noticeFlipper.stopFlipping();
        }
    }

    @Override
    public void bindView(Base_Bean data, int position, View view) {
        NoticeMainHolder notice_holder = (NoticeMainHolder) view.getTag();
        final Bean_HomeList list = (Bean_HomeList) data;
        List<Bean_Book> books = list.getTr_booklist();
        notice_holder.flipper.removeAllViews();
        for (final Bean_Book book : books) {
            TextView textView = (TextView) inflate2(
                    ResourceIds2.wl_gonggao_tv_layout);
            textView.setText(book.getIntro());
            textView.setBackgroundColor(Color.WHITE);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request is sent before the book is opened, the reverse of the order in
                    // HomeNoticeItem.
                    RequestHelper.sendRequest("2", "", list.getName());
                    ActivityLauncher.openBookByJumpType(getActivity(), book);
                }
            });
            notice_holder.flipper.addView(textView);
        }
        // A single book stays still. Any other count, zero included, starts flipping and turns on
        // auto-start.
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
