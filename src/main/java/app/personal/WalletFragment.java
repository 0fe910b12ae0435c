/*
 * Shows the user's account balance and routes the screen's buttons to recharge, consumption,
 * charge-record and gift-record pages. initViews shows the balance cached in UserSettings right
 * away. Each onResume then refreshes it with a UserInfoRequest for a logged-in user. That
 * request's callback writes the new value into UserSettings and posts a SearchIndex event, and
 * onEventMainThread handles the event by redrawing balanceText from UserSettings. Page start and
 * end are reported to MobclickAgent in onResume and onPause.
 */
package app.personal;

import android.view.View;
import android.widget.TextView;

import com.prinetra.commont.bean.ListBean;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import app.request.ParamEncoder;
import app.request.UserInfoRequest;
import app.core.RequestHelper;
import app.model.SearchIndex;
import app.reader.res.BoolRes;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.navigation.ActivityLauncher;
import app.base.BaseFragment;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class WalletFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return ResourceIds2.tr_fm_account;
    }

    public TextView balanceText;

    /***
     * 加载账户余额
     */
    public void loadBalance(){
        final UserSettings settings = UserSettings.getInstance();
        final EventBus eventBus = EventBus.getDefault();
        if(settings.isLogged()){
            UserInfoRequest request = new UserInfoRequest(new NetCallback() {
                @Override
                public void onResult(Wf_BaseBean bean) {
                    if(bean instanceof ListBean.UserPayUserpoint) {
                        ListBean.UserPayUserpoint list = (ListBean.UserPayUserpoint) bean;
                        try{
                            // The point value is stored as a string through concatenation with "".
                            // The event is posted only after the store succeeds.
                            settings.setUserPoint(list.getResult().getUserpoint() + "");
                            eventBus.post(new SearchIndex());
                        }catch (Exception e){

                        }
                    }
                }
            },settings.getUser().getOpenid(), settings.getUser().getToken());
            HttpDispatcher.executeRequest(request);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if(id==ViewIds.personal_flower_button){
            // A boolean resource chooses which recharge screen the flower button opens.
            if(getContext().getResources().getBoolean(BoolRes.globel_fenbaner)){
                ActivityLauncher.openRecharge(getActivity(), "知道啦");
            }else{
                ActivityLauncher.openRechargeTip(getActivity(), "知道啦");

            }
        } else if(id==ViewIds.personal_flower_consume){
            ActivityLauncher.openConsume(getActivity(),"CONSUME");
        } else if(id==ViewIds.personal_flower_recharge){
            ActivityLauncher.openNomalUrl(getActivity(), ParamEncoder.getUserCharge(),"充值记录");
        } else if(id==ViewIds.personal_give_recharge){
            RequestHelper.sendRequest("4", "6", "");
            ActivityLauncher.openNomalUrl(getActivity(),ParamEncoder.getUserConver(),"赠送记录");
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle("账户余额");
        setClickListener(ViewIds.personal_flower_button);
        setClickListener(ViewIds.personal_flower_consume);
        setClickListener(ViewIds.personal_flower_recharge);
        setClickListener(ViewIds.personal_give_recharge);
        // Filled from the cached value first; loadBalance in onResume may replace it once the
        // request returns.
        balanceText = (TextView) findView(ViewIds.personal_flower_number);
        balanceText.setText(UserSettings.getInstance().getUserPoint());
    }

    @Override
    public void onResume() {
        super.onResume();
        loadBalance();
        MobclickAgent.onPageStart("账户余额");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("账户余额");
    }
    /**
     * Handler for the SearchIndex event posted by loadBalance. It rereads the balance from
     * UserSettings and ignores the event's contents.
     */
    public void onEventMainThread(SearchIndex index) {
        balanceText.setText(UserSettings.getInstance().getUserPoint());
    }
}
