/*
 * Shows one comment per row. createView inflates the comment item, caches its views in a
 * CommentHolder on the root tag and attaches the constructor's listener to the reply area.
 * bindView casts the item to Bean_Comment and tags the reply area with it, so a click can tell
 * which comment was tapped. It then fills the content, user name, time, reply count and avatar.
 * Comment text goes through HtmlTextUtil.fromHtml, so it is handled as HTML markup rather than
 * shown raw.
 */
package app.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import app.adapter.BaseViewAdapter;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.util.TimeFormatUtil;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Comment;
import h.t.data.ImageOptions;
import app.util.HtmlTextUtil;

public class CommentAdapter extends BaseViewAdapter<Base_Bean> {

    public CommentAdapter(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Base_Bean app, int position, View currentview, ViewGroup parent) {
        View root = inflate2(ResourceIds2.tr_listitem_bookcomment);
        CommentHolder holder = new CommentHolder();
        holder.replyLayout = root.findViewById(ViewIds.aa_comment_reply_ll);
        holder.replyLayout.setOnClickListener(listener);
        holder.content = root.findViewById(ViewIds.nomal_title);
        holder.time = root.findViewById(ViewIds.nomal_time);
        holder.userName = root.findViewById(ViewIds.nomal_author);
        holder.avatar = root.findViewById(ViewIds.aa_comment_iv);
        holder.replyCount = root.findViewById(ViewIds.aa_comment_reply);
        holder.divider = root.findViewById(ViewIds.comment_line);
        root.setTag(holder);
        return root;
    }

    @Override
    public void bindView(Base_Bean app, int position, View view) {
        CommentHolder holder = (CommentHolder) view.getTag();
        Bean_Comment comment = (Bean_Comment) app;
        holder.replyLayout.setTag(comment);
        holder.content.setText(HtmlTextUtil.fromHtml(comment.getCmtContent()));
        holder.userName.setText(comment.getUserName());
        // The creation time is first turned into text with String.valueOf and then passed to
        // TimeFormatUtil's relative-time formatter.
        holder.time.setText(TimeFormatUtil.formatRelativeTimeFromString(String.valueOf(comment.getCreatDatetime())));
        // Shows the count followed by the Chinese word for replies, so 3 gives "3回复".
        holder.replyCount.setText(comment.getReplyCount() + "回复");
        // Comments flagged isUnLine get their divider hidden; this bind only ever hides it.
        if (comment.isUnLine()) {
            holder.divider.setVisibility(View.GONE);
        }
        // The avatar is loaded through the shared ImageLoader singleton with the user-avatar
        // display options.
        ImageLoader.getInstance().displayImage(comment.getUserHand(), holder.avatar , ImageOptions.userAvatarOptions);
    }

    public class CommentHolder{
        public TextView content , time ,userName,replyCount;
        public ImageView avatar;
        public View replyLayout;
        public View divider;
    }
}
