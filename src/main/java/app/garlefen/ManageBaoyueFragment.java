/*
 * Lists the user's auto-renew subscription and lets the user cancel it. The list side follows
 * BaseListFragment: ManageBaoyueRequest fetches the data, parseResult wraps the single result, and
 * MemberAdapter renders it as view type 0. Committing cancelDialog sets cancelling, shows
 * loadingDialog and sends CancelBaoyueRequest. When that request answers, a background thread
 * calls refreshBaoyueStatus every 2 seconds, up to five times, while the stored contract state is
 * 9. Each refresh stores the new status in UserSettings and posts it on EventBus. When the state
 * is no longer 9, onEventMainThread clears cancelling, dismisses the dialog, shows a toast and
 * reloads.
 */
package app.garlefen;

import android.view.View;

import com.prinetra.commont.bean.BaoyueStatus;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_ManageSub;
import com.prinetra.commont.bean.ListBean;

import de.greenrobot.event.EventBus;

import app.home.adapter.MemberAdapter;
import app.settings.UserSettings;
import app.ui.dialog.CommonConfirmDialog;
import app.ui.dialog.ProgressDialog;
import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.request.BaoyueRequest;
import app.api.request.CancelBaoyueRequest;
import app.api.request.ManageBaoyueRequest;
import app.base.BaseListFragment;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.reader.res.ViewIds;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class ManageBaoyueFragment  extends BaseListFragment<Base_Bean> {

    /**
     * The flag becomes true only when cancelDialog is committed. Until then, BaoyueStatus events
     * are ignored by onEventMainThread, so no success toast appears.
     */
    public boolean  cancelling=false;

    @Override
    public void initViews() {
        super.initViews();

        setTitle("管理自动续费");
        // Both dialogs and accountManager are created here, so onClick and onEventMainThread
        // depend on initViews having run first.
        loadingDialog=new ProgressDialog(getActivity());
        loadingDialog.setMessage("正在取消，请稍后");
        accountManager=UserSettings.getInstance();
        cancelDialog=new CommonConfirmDialog(getActivity())
        {
            @Override
            public void onCommit() {
              cancelling=true;
                if(!loadingDialog.isShowing())
                loadingDialog.show();
                HttpDispatcher.executeRequest(new CancelBaoyueRequest(new NetCallback() {
                    @Override
                    public void onResult(Wf_BaseBean wf_baseBean) {
                        // The polling runs on its own thread because it sleeps. The loop only
                        // reads the stored status. The stored status changes only when a
                        // BaoyueRequest callback sets it, so a poll may still see the old state.
                        // If the state stays at 9, the thread sends five requests and waits about
                        // 10 seconds in total.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // poll the status while the contract is still active, at most five times
                                int i=0;
                                while (accountManager.getBaoyueStatus().getAutoinfo().getContractstate()==9&&i<5)
                                {
                                    try {
                                        refreshBaoyueStatus();
                                        Thread.sleep(2000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        if(loadingDialog.isShowing())
                                            loadingDialog.dismiss();
                                    }
                                    i++;

                                }
                                // The dialog is closed after the last poll even if the state is
                                // still 9. cancelling stays true in that case, so a later status
                                // event can still show the toast and reload.
                                if(loadingDialog.isShowing())
                                    loadingDialog.dismiss();
                            }
                        }).start();
                    }
                }));
            }
        };
    }

    public ProgressDialog loadingDialog;
    public CommonConfirmDialog cancelDialog;
    public MultiTypeAdapter<Base_Bean> adapter;
    public UserSettings accountManager;

    /**
     * The request is sent only when a user is logged in. A response of any other type is ignored
     * and leaves the stored status unchanged. The same object is both saved and posted, so
     * subscribers that read UserSettings see the new value.
     */
    public void refreshBaoyueStatus(){
        final  UserSettings accountManager= UserSettings.getInstance();
        final EventBus eventBus= EventBus.getDefault();
        if(accountManager.isLogged())
            HttpDispatcher.executeRequest(new BaoyueRequest(new NetCallback() {
                @Override
                public void onResult(Wf_BaseBean wf_baseBean) {
                    if(wf_baseBean instanceof ListBean.User_Baoyue)
                    {
                        ListBean.User_Baoyue baoyue= (ListBean.User_Baoyue) wf_baseBean;
                        accountManager.setBaoyueStatus(baoyue.getResult());
                        eventBus.post(baoyue.getResult());
                    }
                }
            }));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The cancel button's tag carries the Bean_ManageSub. The confirm dialog opens only when
        // isIswechat is true, and it is not reopened if it is already showing.
        if(view.getId()==ViewIds.managebaoyue_cancel) {
            if (view.getTag() instanceof Bean_ManageSub) {
                if (((Bean_ManageSub) view.getTag()).isIswechat()) {
                    if(!cancelDialog.isShowing())
                        cancelDialog.show();
                }
            }
        }
        else if (view.getId()==ViewIds.managebaoyue_cancel_ios) {
            // When isIsios is true, a new dialog is shown whose commit only dismisses it. No
            // cancel request is sent on this path.
            if (view.getTag() instanceof Bean_ManageSub) {
                if (((Bean_ManageSub) view.getTag()).isIsios()) {
                    CommonConfirmDialog dial = new CommonConfirmDialog(
                            getActivity()) {
                        @Override
                        public void onCommit() {
                            dismiss();
                        }
                    };
                    dial.setContentText("");
                    dial.setTitleText("");
                    dial.setCancelText("");
                    dial.show();
                }
            }
        }
    }

    @Override
    public List<Base_Bean> parseResult(Wf_BaseBean list) {
        ArrayList<Base_Bean> results = new ArrayList<Base_Bean>();
        // A null response gives an empty list. Otherwise the one result is added, even when it is
        // null itself.
        ListBean.GetManageBaoyue userDetail= (ListBean.GetManageBaoyue) list;
        if(userDetail!=null) {
            results.add(userDetail.getResult());
        }
        return results;
    }

    @Override
    public ActivityBaseAdapter<Base_Bean> createAdapter() {
        adapter = new MultiTypeAdapter<>(getActivity());
        // MemberAdapter is registered for view type 0. The adapter field keeps the instance that
        // addData and clearData use.
        adapter.registerViewType(0, new MemberAdapter(this));
        return adapter;
    }

    @Override
    public void requestData(int numPages, NetCallback pCallback) {
        HttpDispatcher.executeRequest(new ManageBaoyueRequest(pCallback));
    }

    /** The one subscription comes whole. */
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
     * This reads the state from UserSettings instead of the event. When refreshBaoyueStatus made
     * the post, the two are the same object, because the status is stored before it is posted.
     * onRefresh reloads the list so the row shows the new state.
     */
    public void onEventMainThread(BaoyueStatus baoyue) {
        if(cancelling) {
                if (accountManager.getBaoyueStatus().getAutoinfo().getContractstate()!=9) {
                    cancelling=false;
                    if(loadingDialog.isShowing())
                    loadingDialog.dismiss();
                  ToastUtil.showImageToast(true,"已成功关闭微信自动扣费！");
                    onRefresh();
                }
        }
    }



}
