/*
 * Shows one of two discount book lists, chosen by a radio header. requestData first sends a
 * DiscountCheckRequest; its timestamp is compared with the stored discount stamp, and a
 * DiscountListRequest is then sent, with needCache off when they differ. parseResult labels both
 * buttons from the first two entries, takes the entry at radioid, saves its timestamp and turns
 * its book JSON into items of view type 0. Switching tabs changes radioid and refreshes, and
 * tapping a book opens its detail page.
 */
package app.garlefen;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.commont.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.bean.Wf_ClientBean;

import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.base.BaseListFragment;
import app.navigation.ActivityLauncher;
import app.home.adapter.BookAdapter;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.request.book.DiscountCheckRequest;
import app.request.book.DiscountListRequest;
import app.settings.UserSettings;
import app.util.JsonUtil;

public class DiscountListFragment extends BaseListFragment<Base_Bean> implements RadioGroup.OnCheckedChangeListener {

    public MultiTypeAdapter<Base_Bean> adapter;
    public View topView;
    public RadioButton fixedPrice, discountPrice;
    public RadioGroup rg;
    /**
     * Holds the whole list response; index 0 feeds the fixed-price button and index 1 the discount
     * button.
     */
    public List<Bean_HomeList> discountlist;
    /**
     * Only 0 or 1, set by onCheckedChanged, and used to index discountlist.
     */
    public int radioid = 0;

    @Override
    @SuppressWarnings("unchecked")
    public ActivityBaseAdapter<Base_Bean> createAdapter() {
        adapter = new MultiTypeAdapter<Base_Bean>(getActivity());
        adapter.registerViewType(0, new BookAdapter(this));
        return adapter;
    }

    @Override
    public boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void clearData() {
        adapter.clearItems();
    }

    @Override
    public void requestData(int currentPage, NetCallback callback) {
        // The outer callback is copied to a final local so the anonymous check callback can pass
        // it on.
        final NetCallback currentCallback=callback;
        Wf_ClientBean request = new DiscountCheckRequest(new NetCallback() {
            @Override
            public void onResult(Wf_BaseBean res) {
                Wf_ClientBean request2;
                // Every branch sends a DiscountListRequest. Only a changed timestamp turns
                // needCache off; failure, a null result or a matching stamp keep the request's
                // defaults.
                if(res.isSucess()){
                    Bean_HomeList result = ((ListBean.DiscountTs) res).getResult();
                    if (result != null) {
                        // getTimestamp must be non-null here, since equals is called on it.
                        String timestamp=result.getTimestamp();
                        // a changed timestamp means the cached list is stale
                        if(!timestamp.equals(UserSettings.getInstance().getDiscountStamp())){
                            request2 = new DiscountListRequest(currentCallback);
                            request2.needCache = false;
                        }else{
                            request2 = new DiscountListRequest(currentCallback);
                        }
                    }else{
                        request2 = new DiscountListRequest(currentCallback);
                    }
                }else{
                    request2 = new DiscountListRequest(currentCallback);
                }
                // The list request carries the original callback, so the outer callback receives
                // the list response, not the check response.
                HttpDispatcher.executeRequest(request2);
            }
        });
        HttpDispatcher.executeRequest(request);
    }

    @Override
    public void addData(List<Base_Bean> list) {
        adapter.addItems(list);
    }

    @Override
    public List<Base_Bean> parseResult(Wf_BaseBean response) {
        // The cast requires a ListBean.BookHomeList, matching what the list request returns.
        discountlist = ((ListBean.BookHomeList) response).getResult();
        List<Base_Bean> list;
        if (discountlist == null) {
            headerLayout.setVisibility(View.GONE);
            return new ArrayList<Base_Bean>();
        }else{
            headerLayout.setVisibility(View.VISIBLE);
            // Needs at least two entries, since index 1 is read unconditionally.
            fixedPrice.setText(discountlist.get(0).getName());
            discountPrice.setText(discountlist.get(1).getName());
            setTitle(discountlist.get(radioid).getName());
        }

        Bean_HomeList result = discountlist.get(radioid);
        // Saves only the selected entry's timestamp; the next requestData compares the check
        // result against this value.
        UserSettings.getInstance().setDiscountStamp(result.getTimestamp());
        list = new ArrayList<Base_Bean>();
        List<Bean_Book> bookList = JsonUtil.parseList(result.getData(), Bean_Book.class);
        for (Bean_Book book : bookList) {
            // Each book is labelled with the selected tab's name.
            book.setClassname(discountlist.get(radioid).getName());
            list.add(book);
        }
        return list;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes  int checkedId) {
        // Any id other than the fixed-price button maps to index 1.
        if (checkedId == ViewIds.discount_fixedprice) {
            radioid = 0;
        } else {
            radioid = 1;
        }
        // The refresh runs both requests again, and the list scrolls back to the top.
        onRefresh();
        listView.setSelection(0);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.nomal_contain_inner) {
            if (v.getTag() instanceof Bean_Book) {
                Bean_Book book = (Bean_Book) v.getTag();
                if (book != null) {
                    ActivityLauncher.openBookDetail(getActivity(), 1, book.getNovelid(), book.getBookname());
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initViews() {
        super.initViews();
        // The tab header is inflated into headerLayout, and the buttons are looked up there.
        // parseResult relies on these fields being set first.
        topView = inflateView(ResourceIds2.wl_discoutlist_top);
        headerLayout.addView(topView);
        fixedPrice = (RadioButton) headerLayout.findViewById(ViewIds.discount_fixedprice);
        discountPrice = (RadioButton) headerLayout.findViewById(ViewIds.discount_price);
        rg = (RadioGroup) headerLayout.findViewById(ViewIds.discount_radiogroup);
        rg.setOnCheckedChangeListener(this);


    }

}
