/*
 * Lists book-shop sections on a white list without paging. requestData sends one BookShopRequest,
 * and parseResult turns each section's JSON data string into a book list. Each kept section is
 * tagged with view type 1, so the MultiTypeAdapter draws it with CatalogAdapter, and addData
 * appends the results.
 */
package app.garlefen;

import android.graphics.Color;
import android.text.TextUtils;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_BookShopV1;
import com.prinetra.commont.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.base.BaseListFragment;
import app.home.adapter.CatalogAdapter;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.request.book.BookShopRequest;
import app.util.JsonUtil;

public class CategoryFragment extends BaseListFragment<Base_Bean> {

    public MultiTypeAdapter<Base_Bean> adapter;

    @Override
    @SuppressWarnings("unchecked")
    public ActivityBaseAdapter<Base_Bean> createAdapter() {
        adapter = new MultiTypeAdapter<Base_Bean>(getActivity());
        // Type 1 must match the setWf_type(1) in parseResult; that is the only type registered
        // here.
        adapter.registerViewType(1, new CatalogAdapter(this));
        return adapter;
    }

    @Override
    public void clearData() {
        adapter.clearItems();
    }

    @Override
    public boolean isPagingEnabled() {
        // With paging off, the whole list comes from one request, and requestData ignores
        // currentPage.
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
        ArrayList<Base_Bean> rslist = new ArrayList<Base_Bean>();
        // The cast requires a ListBean.BookShop response; any other response type throws
        // ClassCastException.
        List<Bean_BookShopV1> result = ((ListBean.BookShop) response).getResult();
        // A null or empty result gives an empty list, so nothing is added.
        if (result == null) {
            return rslist;
        }
        if (result.size() == 0) {
            return rslist;
        }
        for (int i = 0; i < result.size(); i++) {
            Bean_BookShopV1 info = result.get(i);
            String data = info.getData();
            // Sections with no data are dropped entirely. For example, three sections where the
            // middle one has empty data yield two items.
            if (TextUtils.isEmpty(data)) {
                continue;
            }
            List<Bean_Book> list = parseBookList(data);
            // The parsed books are stored on the section bean itself, which is then the list item.
            info.setTr_booklist(list);
            info.setWf_type(1);
            rslist.add(info);
        }
        return rslist;
    }

    public List<Bean_Book> parseBookList(String newdate) {
        return JsonUtil.parseList(newdate, Bean_Book.class);
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle("分类");
        listView.setVerticalScrollBarEnabled(false);
        rootView.setBackgroundColor(Color.WHITE);
    }

}
