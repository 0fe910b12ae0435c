/*
 * Shows the logged-in user's account binding as an unpaged list of at most one row, and sends taps
 * on the phone and email rows to pages 70 and 72. BaseListFragment drives the data path.
 * requestData sends a BindListRequest, its result goes through parseResult, and the items reach
 * the adapter through addData. clearData empties the adapter before a reload. The activity is
 * closed on resume when no user is logged in, and the list reloads whenever a SyncTokenHolder
 * event is delivered.
 */
package app.garlefen;

import android.view.View;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.ListBean;

import app.home.adapter.BindItem;
import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.api.request.BindListRequest;
import app.base.BaseListFragment;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.model.SyncTokenHolder;
import app.reader.res.StringRes;
import app.reader.res.ViewIds;
import app.settings.UserSettings;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class BindAccountFragment extends BaseListFragment<Base_Bean>  {

    public MultiTypeAdapter<Base_Bean> adapter;

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(StringRes.safe));

    }
    @Override
    public void onResume() {
        super.onResume();
        if(!UserSettings.getInstance().isLogged())
            getActivity().finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int pageId;
        // Any other view returns after the base handling, so only these two rows open a page.
        if(view.getId()==ViewIds.bind_phone_rl)
            pageId= 70;
        else if(view.getId()==ViewIds.bind_email_rl)
            pageId= 72;
        else
            return;
        openPage(pageId);
    }

    @Override
    public List<Base_Bean> parseResult(Wf_BaseBean list) {
        ArrayList results = new ArrayList<>();
        // The cast expects the request to answer with a ListBean.User_Bind. A null result gives an
        // empty list. Otherwise the one result is tagged with view type 0, which is the type
        // createAdapter registers BindItem for.
        ListBean.User_Bind bind= (ListBean.User_Bind) list;
        if(bind.getResult()!=null) {
            Wf_BaseBean base_bean=bind.getResult();
            base_bean.setWf_type(0);
            results.add(base_bean);
        }
        return results;
    }

    @Override
    public ActivityBaseAdapter<Base_Bean> createAdapter() {
        adapter = new MultiTypeAdapter<>(getActivity());
        adapter.registerViewType(0, new BindItem(this));
        return adapter;
    }

    @Override
    public void requestData(int numPages, NetCallback pCallback) {
        HttpDispatcher.executeRequest(new BindListRequest( pCallback));
    }

    @Override
    public boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void addData(List<Base_Bean> pData) {
        adapter.addItems(pData);
    }

    @Override
    public void clearData() {
        adapter.clearItems();
    }

    /**
     * The method is named for EventBus's main-thread delivery convention. Each SyncTokenHolder
     * post causes a full reload through onRefresh.
     */
    public void onEventMainThread(SyncTokenHolder refreshToken) {
        onRefresh();
    }

}
