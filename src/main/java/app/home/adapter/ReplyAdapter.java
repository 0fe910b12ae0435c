/*
 * Shows the replies under a comment. createView inflates the reply row and caches the content,
 * time, author, rank label and avatar views in a ReplyHolder on the root tag. bindView casts the
 * item to Bean_Reply and fills these views. It renders reply text through HtmlTextUtil.fromHtml
 * and the time through TimeFormatUtil's relative formatter. No click listener is attached to any
 * view in this adapter.
 */
package app.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import app.adapter.BaseViewAdapter;
import app.reader.res.ColorRes;
import app.reader.res.DrawableRes;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.util.TimeFormatUtil;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Reply;
import h.t.data.ImageOptions;
import app.util.HtmlTextUtil;

public class ReplyAdapter extends BaseViewAdapter<Base_Bean> {

    public ReplyAdapter(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Base_Bean app, int position, View currentview, ViewGroup parent) {
        View root = inflate2(ResourceIds2.aa_listitem_commentreply);
        ReplyHolder holder = new ReplyHolder();
        holder.content = root.findViewById(ViewIds.nomal_title);
        holder.time = root.findViewById(ViewIds.nomal_time);
        holder.author = root.findViewById(ViewIds.nomal_author);
        holder.topLabel =  root.findViewById(ViewIds.comment_top);
        holder.avatar =  root.findViewById(ViewIds.aa_comment_iv);
        root.setTag(holder);
        return root;
    }

    @Override
    public void bindView(Base_Bean app, int position, View view) {
        ReplyHolder holder = (ReplyHolder) view.getTag();
        Bean_Reply reply = (Bean_Reply) app;
        holder.content.setText(HtmlTextUtil.fromHtml(reply.getReplyContent()));
        holder.author.setText(reply.getReplyUserName());
        holder.time.setText(TimeFormatUtil.formatRelativeTimeFromString(String.valueOf(reply.getReplyDatetime())));
        // Position decides the label's style. Positions 0 to 2 get a highlighted badge reading
        // "TOP1" to "TOP3", in white 9sp text with padding. Later rows show a floor number in grey
        // 10sp text with no padding, so position 4 gives "5楼".
        if (position <3) {
            holder.topLabel.setBackgroundResource(DrawableRes.comment_top_bg);
            holder.topLabel.setText("TOP"+(position+1));
            holder.topLabel.setTextColor(view.getResources().getColor(ColorRes.WHITE));
            holder.topLabel.setTextSize(9);
            // Both branches set the background, text, color, size and padding, so a recycled row
            // never keeps the other branch's look.
            holder.topLabel.setPadding(6,1,6,1);
        } else {
            holder.topLabel.setBackgroundResource(DrawableRes.comment_nomal_bg);
            holder.topLabel.setText((position + 1) + "楼");
            holder.topLabel.setTextColor(0xffa2a9b2);
            holder.topLabel.setTextSize(10);
            holder.topLabel.setPadding(0,0,0,0);
        }
        // The avatar is loaded through the shared ImageLoader singleton with the user-avatar
        // options.
        ImageLoader.getInstance().displayImage(reply.getUserHand(), holder.avatar , ImageOptions.userAvatarOptions);
    }

    public class ReplyHolder{
        public TextView content , time ,author,topLabel;
        public ImageView avatar;
    }
}
