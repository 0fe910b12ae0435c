/*
 * Builds a single-request shop page without paging from BookShopRequest. parseResult walks the
 * sections: type "1" sections are split into individual books, where all but the last get view
 * type 0 (ClassifyAdapter) and the last gets type 2 (ClassifyAdapter2). Type "2" sections are kept
 * whole with their parsed books as type 1 (BookShopAdapter). Other section types, and sections
 * with empty data, add nothing. Clicks send RequestHelper requests and open the search page or a
 * tag list, and page start and end are reported to MobclickAgent.
 */
package app.garlefen;

import android.text.TextUtils;
import android.view.View;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_BookShopV1;
import com.prinetra.commont.bean.ListBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.base.BaseListFragment;
import app.navigation.ActivityLauncher;
import app.home.adapter.BookShopAdapter;
import app.home.adapter.ClassifyAdapter;
import app.home.adapter.ClassifyAdapter2;
import app.core.RequestHelper;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.reader.res.ViewIds;
import app.request.book.BookShopRequest;
import app.util.JsonUtil;

public class RankFragment3 extends BaseListFragment<Base_Bean> {

    public MultiTypeAdapter<Base_Bean> adapter;

    @Override
    @SuppressWarnings("unchecked")
    public ActivityBaseAdapter<Base_Bean> createAdapter() {
        adapter = new MultiTypeAdapter<Base_Bean>(getActivity());
        adapter.registerViewType(0, new ClassifyAdapter(this));
        adapter.registerViewType(1, new BookShopAdapter(this));
        adapter.registerViewType(2, new ClassifyAdapter2(this));
        return adapter;
    }

    @Override
    public void clearData() {
        adapter.clearItems();
    }

    @Override
    public boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void requestData(int currentPage, NetCallback callback) {
        HttpDispatcher.executeRequest(new BookShopRequest(callback));
    }

    @Override
    public void addData(List<Base_Bean> list) {
        adapter.addItems(list);
    }

    @Override
    public List<Base_Bean> parseResult(Wf_BaseBean response) {
        ArrayList<Base_Bean> rslt = new ArrayList<Base_Bean>();
        List<Bean_BookShopV1> result = ((ListBean.BookShop) response).getResult();
        // result must be non-null, since size() is called without a check.
        for (int i = 0; i < result.size(); i++) {
            Bean_BookShopV1 info = result.get(i);
            String data = info.getData();
            if (TextUtils.isEmpty(data)) {
                continue;
            }
            List<Bean_Book> list = parseBookList(data);
            // type "1": books shown one by one, the last one with its own view type
            if (info.getType().equals("1") && !list.isEmpty()) {
                // For example, four books give indices 0 to 2 type 0 and index 3 type 2. A single
                // book skips the loop and gets type 2.
                for (int j = 0; j < list.size(); j++) {
                    if (j == list.size() - 1) {
                        continue;
                    }
                    list.get(j).setWf_type(0);
                    rslt.add(list.get(j));
                }
                list.get(list.size() - 1).setWf_type(2);
                rslt.add(list.get(list.size() - 1));
            }
            if (info.getType().equals("2")) {
                // Type "2" keeps the section as one item, with its books stored on it.
                info.setTr_booklist(list);
                info.setWf_type(1);
                rslt.add(info);
            }

        }
        return rslt;
    }

    public List<Bean_Book> parseBookList(String newdate) {
        return JsonUtil.parseList(newdate, Bean_Book.class);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.nomal_search) {
            // Sends code "5" with empty arguments before opening page 7.
            RequestHelper.sendRequest("5", "", "");
            openPage(7);
        } else if (v.getId() == ViewIds.wl_class_item) {
            // The tag is cast without a check, so wl_class_item views must carry a Bean_Book tag.
            Bean_Book b = (Bean_Book) v.getTag();
            ActivityLauncher.openMoreTagsList(getActivity(), b.getClassname(), b.getClassid());
            // Sends code "3" with the tapped item's class id, after the tag list is opened.
            RequestHelper.sendRequest("3", b.getClassid(), "");
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onPageStart so the pair is recorded together.
        MobclickAgent.onPageEnd("排行");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("排行");
    }

}
