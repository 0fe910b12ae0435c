/*
 * Shows a paged comment list for a book passed as JSON in the "key_bookinfo" extra. readArguments
 * parses the book, requestData sends a BookCommentRequest with its novel id and page, and
 * parseResult tags each comment with view type 5 for CommentAdapter and sets the maximum page.
 * initViews adds a reply bar at the bottom and an end-of-list footer. Tapping a comment opens its
 * replies; tapping the write button opens a comment dialog for the book.
 */
package app.garlefen;

import android.content.Intent;
import android.view.View;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Comment;
import com.prinetra.commont.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.bean.Wf_ClientBean;

import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.base.BaseListFragment;
import app.navigation.ActivityLauncher;
import app.core.CommentPresenter;
import app.home.adapter.CommentAdapter;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.request.book.BookCommentRequest;
import app.util.JsonUtil;

public class CommentReplyFragment2 extends BaseListFragment<Base_Bean> {

    public MultiTypeAdapter<Base_Bean> adapter;
    public Bean_Book book;
    public String bookInfoJson;
    public Bean_Comment selectedComment;

    @Override

    @SuppressWarnings("unchecked")
    public ActivityBaseAdapter<Base_Bean> createAdapter() {
        adapter = new MultiTypeAdapter<Base_Bean>(getActivity());
        // Type 5 must match the setWf_type(5) applied in parseResult.
        adapter.registerViewType(5, new CommentAdapter(this));
        return adapter;
    }

    @Override
    public void clearData() {
        adapter.clearItems();
    }

    @Override
    public void requestData(int currentPage, NetCallback callback) {
        // With no parsed book no request is sent, so the callback is not called for that page.
        if (book != null) {
            Wf_ClientBean request = new BookCommentRequest(book.getNovelid(), currentPage, callback);
            HttpDispatcher.executeRequest(request);
        }

    }

    @Override
    public void addData(List<Base_Bean> list) {
        adapter.addItems(list);
    }

    @Override
    public List<Base_Bean> parseResult(Wf_BaseBean response) {
        List<Base_Bean> list = new ArrayList<Base_Bean>();
        int limit;
        List<Bean_Comment> result = ((ListBean.BookCommentList) response).getResult();
        // An empty or null page sets the limit from getCurrentPage, which decides whether
        // paging stops. Any comments set the limit to Integer.MAX_VALUE, keeping the next page
        // open.
        if (((ListBean.BookCommentList) response).getResult() == null || ((ListBean.BookCommentList) response).getResult().size() == 0) {
            limit = getCurrentPage();
        } else {
            // For example, page 2 with ten comments sets the limit to MAX_VALUE, and a later empty
            // page 3 calls setMaxPage(3).
            limit = Integer.MAX_VALUE;
            for (int i = 0; (result != null) && i < result.size(); i++) {
                Bean_Comment item = result.get(i);
                item.setWf_type(5);
                list.add(item);
            }
        }
        setMaxPage(limit);// 处理是否加载下一页
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.aa_comment_reply_ll) {
            // The tag check skips views whose tag is not a comment.
            if (v.getTag() instanceof Bean_Comment) {
                selectedComment = (Bean_Comment) v.getTag();
                String json = JsonUtil.toJson(selectedComment);
                // The comment is passed on as JSON, and the title is built from the reply count;
                // for example, 4 gives "4条回复".
                ActivityLauncher.openBookInfo(getActivity(), json, selectedComment.getReplyCount() + "条回复");
            }
        } else if (v.getId() == ViewIds.aa_reply_write_btn) {
            if (book != null) {
                // A new presenter is created on each tap.
                CommentPresenter cp = new CommentPresenter(getActivity());
                cp.showCommentDialog(book);
            }

        }
    }

    @Override
    public void readArguments(Intent intent) {
        super.readArguments(intent);
        // book must be set here before requestData runs, or the list never loads.
        bookInfoJson = intent.getStringExtra("key_bookinfo");
        book = JsonUtil.parseObject(bookInfoJson, Bean_Book.class);
    }

    @Override
    public void initViews() {
        super.initViews();
        View replyView = inflateView(ResourceIds2.aa_commentreply_send);
        bottomContainer.addView(replyView);
        // The listener is set directly on the button inside bottomContainer, so its clicks reach
        // onClick above.
        bottomContainer.findViewById(ViewIds.aa_reply_write_btn).setOnClickListener(this);
        View footview = inflateView(ResourceIds2.wl_list_end);
        footerLayout.addView(footview);
    }
}
