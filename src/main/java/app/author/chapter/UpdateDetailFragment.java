/*
 * Lists a book's chapters from local storage under a date and word-count header. BaseListFragment
 * drives the flow: requestData reports an immediate success with no network call, parseResult
 * ignores that bean and reads the chapters for bookId through AuthorChapterDao, and addData hands
 * them to the adapter built in createAdapter. Paging is disabled, so the whole local list arrives
 * as one page.
 */
package app.author.chapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.author.adapter.ContributionChapterAdapter;
import app.author.data.AuthorChapter;
import app.author.db.AuthorChapterDao;
import app.book.store.BookConverter;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.http2.callback.NetCallback;
import app.base.BaseListFragment;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Chapter;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * 作品更新详情
 */
public class UpdateDetailFragment extends BaseListFragment<Base_Bean> {
    /**
     * 作品ID，标题
     */
    public String bookId;
    public String bookName;
    public MultiTypeAdapter<Base_Bean> chapterAdapter;
    public TextView updateTimeView;
    public TextView updateWordsView;

    @Override
    public ActivityBaseAdapter<Base_Bean> createAdapter() {
        // Stored in a field because clearData and addData both use it; calling either before
        // createAdapter would throw NullPointerException.
        chapterAdapter = new MultiTypeAdapter<Base_Bean>(getActivity());
        ContributionChapterAdapter olderadapter = new ContributionChapterAdapter(this);
        chapterAdapter.registerViewType(0, olderadapter);
        return chapterAdapter;
    }

    @Override
    public void clearData() {
        chapterAdapter.clearItems();
    }

    @Override
    public void requestData(int page, NetCallback cb) {
        // 数据来自本地，直接回传一个成功结果
        Base_Bean ch = new Base_Bean();
        // Builds a synthetic result with code 1 and page size 1 and delivers it synchronously
        // through cb.onResult; the page argument is ignored.
        ch.setCode(1);
        ch.setWf_pagesize(1);
        cb.onResult(ch);
    }

    @Override
    public void addData(List<Base_Bean> chapter) {
        chapterAdapter.addItems(chapter);
    }

    @Override
    public List<Base_Bean> parseResult(Wf_BaseBean cb) {
        List<Base_Bean> list = new ArrayList<Base_Bean>();
        // A null list from the DAO gives an empty list rather than null, and any chapter whose
        // conversion returns null is dropped, so 5 stored chapters with one failed conversion show
        // 4 rows.
        List<AuthorChapter> temp = AuthorChapterDao.findChapters(bookId);
        if (temp != null) {
            for (AuthorChapter c : temp) {
                Bean_Chapter ch = BookConverter.toBeanChapter(c);
                if (ch != null)
                    list.add(ch);
            }
        }
        return list;
    }


    @Override
    public void readArguments(Intent intent) {
        super.readArguments(intent);
        bookId = intent.getStringExtra("key_author_edit_bid");
        bookName = intent.getStringExtra("key_author_edit_bookname");
    }


    @Override
    public void initViews() {
        super.initViews();
        // readArguments must have run first; with no bookName extra, string concatenation produces
        // the title 《null》更新详情.
        setTitle("《"+bookName+"》更新详情");
        View headView = inflateView(ResourceIds2.ac_update_details);
        headerLayout.addView(headView);
        // Searched on headerLayout, which now holds headView, and placed after super.initViews()
        // because headerLayout is used here.
        updateTimeView = (TextView) headerLayout.findViewById(ViewIds.ac_update_time);
        updateWordsView = (TextView) headerLayout.findViewById(ViewIds.ac_update_words);
        updateTimeView.setText("日期");
        updateWordsView.setText("更新字数");
    }

    @Override
    public boolean isPagingEnabled() {
        return false;
    }

}
