/*
 * Shows one comment as a header and loads its replies below, page by page. readArguments parses
 * the comment from a JSON extra, and initViews fills the header, adds a send bar and adds an
 * end-of-list footer. requestData asks for a page of replies by the comment's novel id and comment
 * id. parseResult tags each reply as view type 1 and shows or hides the reply label depending on
 * whether the page is empty. A tap on the send button or on the reply area opens a reply dialog
 * for the comment.
 */
package app.garlefen;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Comment;
import com.prinetra.commont.bean.Bean_Reply;
import com.prinetra.commont.bean.ListBean;

import app.base.BaseListFragment;
import app.core.CommentReplyPresenter;
import app.home.adapter.ReplyAdapter;
import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import h.t.data.ImageOptions;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.image.ImageLoader;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.request.ParamEncoder;
import app.util.HtmlTextUtil;
import app.util.JsonUtil;
import app.util.TimeFormatUtil;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class CommentReplyFragment extends BaseListFragment<Base_Bean> {
  /**
   * The raw JSON from "key_bookinfo"; readArguments parses it into comment.
   */
  public String bookInfoJson;
  public Bean_Comment comment;
  public MultiTypeAdapter<Base_Bean> adapter;
  public ImageView avatarView;
  public TextView authorView;
  public TextView titleView;
  public TextView timeView;
  public View replyLayout;
  public TextView replyText;
  public View sendView;

  @Override public ActivityBaseAdapter<Base_Bean> createAdapter() {
    adapter = new MultiTypeAdapter<>(getActivity());
    // Replies are tagged with type 1 in parseResult, so this registration must keep the same
    // number.
    adapter.registerViewType(1, new ReplyAdapter(this));
    return adapter;
  }

  @Override public void showContentView() {
    // Both views are set directly, so a screen that was showing the empty state returns to the
    // list.
    emptyLayout.setVisibility(View.GONE);
    listView.setVisibility(View.VISIBLE);
  }

  /** The comment in the header stays in view when it has no replies. */
  @Override public void showEmptyView() {
    showContentView();
  }

  @Override public void clearData() {
    adapter.clearItems();
  }

  @Override public void requestData(int page, final NetCallback callback) {
    // comment is null when readArguments could not build one. In that case the screen closes with
    // a toast, no request is sent and the callback is never called.
    if (comment != null) {
      HttpDispatcher.executeRequest(new ParamEncoder.CommentReplyRequest(comment.getNovelID(),
          comment.getCmtID(), page, callback));
    } else {
      getActivity().finish();
      ToastUtil.showImageToast(false, "出错啦，退出重试下");
    }
  }

  @Override public void addData(List<Base_Bean> entities) {
    adapter.addItems(entities);
  }

  @Override public List<Base_Bean> parseResult(Wf_BaseBean bean) {
    List<Base_Bean> list_new = new ArrayList<>();
    ListBean.CommentReplyList responseBean = (ListBean.CommentReplyList) bean;
    // An unchecked cast; the list is checked for null before the loop below uses it.
    List<Bean_Reply> list = (List<Bean_Reply>) responseBean.getResult();
    // A null or empty page hides the footer and the reply label; a non-empty page shows the label.
    // For example, a page with 0 replies hides replyText, and a later page with 3 replies shows it
    // again.
    if (responseBean.getResult() == null || responseBean.getResult().size() == 0) {
      footerLayout.setVisibility(View.GONE);
      replyText.setVisibility(View.GONE);
    } else {
      replyText.setVisibility(View.VISIBLE);
    }

    if (list != null) {
      // Each reply is tagged and copied into the Base_Bean list; a null result yields an empty
      // list.
      for (int i = 0; i < list.size(); i++) {
        list.get(i).setWf_type(1);
        list_new.add(list.get(i));
      }
    }
    return list_new;
  }

  @Override public void onClick(View view) {
    super.onClick(view);
    // The write button in the bottom bar and the reply area in the header lead to the same dialog.
    if (view.getId() == ViewIds.aa_reply_write_btn
        || view.getId() == ViewIds.aa_comment_reply_ll) {
      if (comment != null) {
        // A new presenter is created for each tap, and it is given the comment shown in the
        // header.
        new CommentReplyPresenter(getActivity()).showReplyDialog(comment);
      }
    }
  }

  @Override public void readArguments(Intent data) {
    super.readArguments(data);
    bookInfoJson = data.getStringExtra("key_bookinfo");
    // requestData checks for a null comment here and closes the screen.
    comment = JsonUtil.parseObject(bookInfoJson, Bean_Comment.class);
  }

  @Override public void initViews() {
    super.initViews();

    // The header is added to headerLayout first, so the rootView lookups below can find its views.
    View header = inflateView(ResourceIds2.aa_commentreply_bookcomment);
    headerLayout.addView(header);

    replyLayout = rootView.findViewById(ViewIds.aa_comment_reply_ll);
    replyLayout.setOnClickListener(this);
    authorView = (TextView) rootView.findViewById(ViewIds.nomal_author);
    timeView = (TextView) rootView.findViewById(ViewIds.nomal_time);
    titleView = (TextView) rootView.findViewById(ViewIds.nomal_title);
    avatarView = (ImageView) rootView.findViewById(ViewIds.aa_comment_iv);
    replyText = (TextView) rootView.findViewById(ViewIds.aa_comment_reply_text);

    // With no comment the header stays blank; requestData then closes the screen.
    if (comment != null) {
      authorView.setText(comment.getUserName());
      long ct = comment.getCreatDatetime();
      // The creation time is a long, so it is turned into a string before relative formatting.
      timeView.setText(TimeFormatUtil.formatRelativeTimeFromString(String.valueOf(ct)));
      ImageLoader.getInstance()
          .displayImage(comment.getUserHand(), avatarView, ImageOptions.userAvatarOptions);
      // The comment body is rendered as HTML, not as plain text.
      titleView.setText(HtmlTextUtil.fromHtml(comment.getCmtContent()));
    }

    sendView = inflateView(ResourceIds2.aa_commentreply_send);
    bottomContainer.addView(sendView);
    // The button is found in bottomContainer only after sendView has been added to it.
    bottomContainer.findViewById(ViewIds.aa_reply_write_btn).setOnClickListener(this);

    // This end-of-list view is in footerLayout, which parseResult hides when a page is empty.
    footerLayout.addView(inflateView(ResourceIds2.wl_list_end));
  }
}
