/*
 * Runs the recharge screen: it loads the user's subscription status when the globel_zhizihuan flag
 * is on, then the pay configuration. It splits the chosen channel's price list into one-off
 * top-ups and month or year subscription plans, and starts orders through PayPresenter. initViews
 * sends either BaoyueRequest, whose result reaches onResult and chains PayConfigRequest, or
 * PayConfigRequest directly. resultCallback then fills chargePlans, subscriptionPlans,
 * amountOptions and both adapters, and onCheckedChanged rebuilds them for another channel from the
 * stored payConfig. The weixinFrom value in UserSettings records whether the last purchase was a
 * subscription (month count) or a top-up (0), and onSuccess and onEvent(DownloadQueue) read it to
 * choose the result popup.
 */
package app.garlefen;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.BaoyueStatus;
import com.prinetra.commont.bean.BeanUserTicket;
import com.prinetra.commont.bean.Bean_GMtab;
import com.prinetra.commont.bean.Bean_GiveMoney;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.utils.MyStaggeredGridLayoutManager;
import com.wang.avi.AVLoadingIndicatorView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.base.BaseFragment;
import app.context.AppContext;
import app.util.HtmlTextUtil;
import app.core.LoginGuard;
import app.core.PayPresenter;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.model.DownloadQueue;
import app.model.SearchIndex;
import app.navigation.ActivityLauncher;
import app.popup.RechargePopup;
import app.popup.VipPopup;
import app.reader.res.BoolRes;
import app.reader.res.ResourceIds2;
import app.reader.res.StringRes;
import app.reader.res.ViewIds;
import app.request.BallotRequest;
import app.request.BaoyueRequest;
import app.request.ParamEncoder;
import app.request.PayConfigRequest;
import app.request.UserInfoRequest;
import app.settings.UserSettings;
import app.ui.adapter.PayRecommendAdapter;
import app.ui.adapter.PaySubAdapter;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ExplainDialog;
import app.util.JsonUtil;
import app.util.NetworkHelper;
import app.util.TimeFormatUtil;
import app.util.ToastUtil;

/**
 * Serves as its own callback for PayPresenter results, for ConfirmDialog (both methods are empty),
 * for the BaoyueRequest status reply and for the payment-channel radio group.
 */
public class RechargeFragment extends BaseFragment implements PayPresenter.PayCallback, ConfirmDialog.Callback,NetCallback ,RadioGroup.OnCheckedChangeListener {

    /**
     * Set only in initViews; when checkLoggedIn fails there, initViews returns before any loading
     * view or request is started.
     */
    public LoginGuard networkChecker;
    /**
     * The UserSettings singleton, assigned in initViews; it carries the subscription status, point
     * balance and weixinFrom value that the click handlers and event handlers read later.
     */
    public UserSettings userManager2;
    public PayPresenter payPresenter;
    public RadioGroup payRadioGroup;
    public TextView userNameText,baoyueStatusText;
    public TextView pointText;
    public PayRecommendAdapter chargeAdapter;
    public PaySubAdapter subscriptionAdapter;
    public RecyclerView chargeGridView,subscriptionRecyclerView;
    public TextView specText;

    public Bean_GMtab payConfig;
    /**
     * Channel code that payAmount dispatches on: 1 Alipay, 4 WeChat, 3 SMS. It starts at 4, so the
     * first configuration load builds the WeChat list.
     */
    public int payType2 = 4;

    public AVLoadingIndicatorView loadingIndicator;
    public View loadingContent;
    public View noResultView;
    public TextView noResultText;
    public LinearLayout payLayout;
    /**
     * Held in a field so the anonymous buy listener can dismiss the same popup after finishing the
     * activity.
     */
    public VipPopup monthlyDialog;
    @Override
    public int getLayoutId() {
        return ResourceIds2.tr_fm_pay;
    }

    /**充值回调*/
    @Override
    public void onSuccess() {
        //充值成功，显示结果弹窗
        if (UserSettings.getInstance().getWeixinFrom()!=0){
            // With the subscription feature flag off, a subscription success only shows a toast
            // and no popup.
            if(!getResources().getBoolean(BoolRes.globel_zhizihuan)){
                ToastUtil.showImageToast(true,"包年已开通");
                return;
            }
            // The popup receives the month count, the gift-ticket count saved from the last tapped
            // subscription item, and the button label from the intent.
            monthlyDialog=new VipPopup(getActivity(), UserSettings.getInstance().getWeixinFrom(), giftTicketNum,dialogButtonText, new VipPopup.OnVipBuyListener() {
                @Override
                public void onBuy(View view) {
                    RechargeFragment.this.getActivity().finish();
                    monthlyDialog.dismiss();
                }
            });
            monthlyDialog.setPosition(Gravity.CENTER_VERTICAL);
            monthlyDialog.show();
        }else {
            // Top-up result popup showing totalCount, which was saved when the user tapped a
            // charge item.
            yearlyDialog=new RechargePopup(getActivity(), totalCount, dialogButtonText, new RechargePopup.RechargeListener() {
                @Override
                public void onConfirm(View view) {
                    RechargeFragment.this.getActivity().finish();
                    yearlyDialog.dismiss();
                }
            });
            yearlyDialog.setPosition(Gravity.CENTER_VERTICAL);
            yearlyDialog.show();
        }




    }

    /**充值网络异常回调*/
    @Override
    public void onFailure(String error) {
        ToastUtil.showImageToast(false,error);
    }

    /**包月状态回调*/
    @Override
    public void onResult(Wf_BaseBean bean) {
        if (bean.isSucess() && bean instanceof ListBean.User_Baoyue) {
            //包月状态获取成功，开始获取支付信息
            ListBean.User_Baoyue userBaoyue = (ListBean.User_Baoyue) bean;
            BaoyueStatus status = userBaoyue.getResult();
            // The status is stored before the configuration is requested, because the subscription
            // item handler built later reads getBaoyueStatus() on every tap.
            userManager2.setBaoyueStatus(status);
            HttpDispatcher.executeRequest(new PayConfigRequest(resultCallback));
        }else{
            // Any failure or unexpected bean type ends loading and shows the tappable retry view.
            hideLoading();
            showNoResult();
            setNoResultText("加载失败，点我刷新");
        }

    }

    /**
     * Label for the result popups' button; readArguments overwrites it with the KEY_RECHARGE
     * extra, and Intent.getStringExtra yields null when that extra is absent.
     */
    public String dialogButtonText = "知道啦";
    @Override
    public void readArguments(Intent intent) {
        super.readArguments(intent);
        dialogButtonText = intent.getStringExtra("KEY_RECHARGE");
    }


    /**
     * 加载支付信息回调
     */
    public NetCallback resultCallback = new NetCallback() {
        @Override
        public void onResult(Wf_BaseBean bean) {
            // Both plan lists are cleared before anything else, so a repeated load does not append
            // the same plans twice.
            hideLoading();
            subscriptionPlans.clear();
            chargePlans.clear();
            if(bean.isSucess())
            {
                //支付配置加载成功
                ListBean.GetPayClient getPayClient = (ListBean.GetPayClient) bean;
                // The server returns the Android configuration as a JSON string inside the result,
                // which is parsed into Bean_GMtab and kept in payConfig for later channel
                // switches.
                if(getPayClient.getResult().getAndroid() != null){
                    String android = getPayClient.getResult().getAndroid();
                    payConfig = JsonUtil.parseObject(android, Bean_GMtab.class);
                    // Lists and adapters are built only while the WeChat channel is selected; for
                    // other channels the adapters stay unset here.
                    if (payType2==4){
                        setTitle("微信支付");
                        allPlans = payConfig.getWechat();

                        // Plans with enable 0 are dropped; a nonzero month makes a subscription
                        // plan, and month 0 makes a top-up. Example: {enable 1, month 12} goes to
                        // subscriptionPlans, {enable 1, month 0, original 600} goes to
                        // chargePlans.
                        for (Bean_GiveMoney giveMoney : allPlans) {
                            if(giveMoney.getEnable()!= 0){
                                if(giveMoney.getMonth()!= 0){
                                    subscriptionPlans.add(giveMoney);
                                }else{
                                    chargePlans.add(giveMoney);
                                }
                            }
                        }
                        // amountOptions is rebuilt from the top-up prices of this channel only;
                        // the pay button later rejects any selectedAmount not found here.
                        if(amountOptions.size()!= 0){
                            amountOptions.clear();
                        }
                        for(Bean_GiveMoney giveMoney : chargePlans){
                            amountOptions.add(giveMoney.getOriginal());
                        }
                        specText.setText(HtmlTextUtil.fromHtml(payConfig.getWechatdescription()));
                        // New adapters are created on every successful load; onCheckedChanged
                        // later reuses them through setItems instead of recreating them.
                        chargeAdapter = new PayRecommendAdapter(chargePlans, getActivity());
                        chargeAdapter.setItemClickListener(new PayRecommendAdapter.OnPayItemListener() {
                            @Override
                            public void onItemClick(View v,int position) {
                                // A top-up tap resets weixinFrom to 0 so the success popup is the
                                // top-up one, and records the price (in the same units as
                                // original, divided by 100 at order time) and totalCount.
                                userManager2.setWeixinFrom(0);
                                selectedAmount = chargePlans.get(position).getOriginal();
                                totalCount = chargePlans.get(position).getTotalcount();
                                chargeAdapter.setSelectedPrice(selectedAmount);
                                chargeAdapter.notifyDataSetChanged();
                            }
                        });
                        chargeGridView.setAdapter(chargeAdapter);
                        subscriptionAdapter=new PaySubAdapter(subscriptionPlans, getActivity());
                        subscriptionAdapter.setItemClickListener(new PaySubAdapter.OnPaySubItemListener() {
                            @Override
                            public void onItemClick(View v, int f) {
                                // Saved on every subscription tap, whatever path follows, for the
                                // VipPopup shown after a successful purchase.
                                giftTicketNum=subscriptionPlans.get(f).getGiftticketnum();
                                // renewaltype 1 means the plan supports auto-renewal by WeChat
                                // contract; any other value orders the plan directly in the final
                                // else branch.
                                if (subscriptionPlans.get(f).getRenewaltype()==1){//微信是否支持自动续费（ 0不支持 1支持）
                                    // autocontracttype 1 is a monthly contract and 2 a yearly one.
                                    // Tapping the period the user has already signed shows the
                                    // contracted remark, with 包月 replaced by 包年 for the yearly
                                    // plan.
                                    if ((subscriptionPlans.get(f).getMonth()==1&& userManager2.getBaoyueStatus().getAutoinfo().getAutocontracttype()==1)||
                                            (subscriptionPlans.get(f).getMonth()==12&&userManager2.getBaoyueStatus().getAutoinfo().getAutocontracttype()==2)){//月度签约状态 年度签约状态
                                        //已自动续费，显示提示信息
                                        ExplainDialog explainDialog = new ExplainDialog(getActivity(),1) {
                                            @Override
                                            public void onCommit() {
                                                dismiss();
                                            }
                                        };
                                        explainDialog.setContentText(subscriptionPlans.get(f).getMonth()==1?userManager2.getBaoyueStatus().getContractedremark():
                                                userManager2.getBaoyueStatus().getContractedremark().replace("包月","包年"));
                                        if(!explainDialog.isShowing()){
                                            explainDialog.show();
                                        }
                                    }else if(userManager2.getBaoyueStatus().getAutoinfo().getAutocontracttype()!=0){
                                        //已开通其他连续包
                                        ExplainDialog explainDialog = new ExplainDialog(getActivity(),1) {
                                            @Override
                                            public void onCommit() {
                                                dismiss();
                                            }
                                        };
                                        explainDialog.setContentText((userManager2.getBaoyueStatus().getAutoinfo().getAutocontracttype()==1?
                                                "您已签约连续包月，取消后才能开通连续包年\n":"您已签约连续包年，取消后才能开通连续包月\n")
                                                        +userManager2.getBaoyueStatus().getAltercontractdesc());
                                        if(!explainDialog.isShowing()){
                                            explainDialog.show();
                                        }
                                    }else {
                                        //判断微信是否安装
                                        if(AppContext.isAppInstalled(getActivity(), "com.tencent.mm")){
                                            //拼接包月或包年的说明文字
                                            String content="";
                                            // A one-month plan uses autodesc and every other month
                                            // value uses yearautodesc; each entry is joined with a
                                            // trailing newline.
                                            if(subscriptionPlans.get(f).getMonth()==1){
                                                List<String> autodesc=userManager2.getBaoyueStatus().getAutodesc();
                                                for (int i = 0; i < autodesc.size(); i++) {
                                                    String first=autodesc.get(i);
                                                    content+=first+"\n";
                                                }
                                            }else{
                                                List<String> autodesc=userManager2.getBaoyueStatus().getYearautodesc();
                                                for (int i = 0; i < autodesc.size(); i++) {
                                                    String first=autodesc.get(i);
                                                    content+=first+"\n";
                                                }
                                            }

                                            // Confirming sets contractPending, so the next
                                            // BaoyueStatus event is read as the signing outcome,
                                            // stores the month count in weixinFrom and asks
                                            // PayPresenter for the web charge for that period.
                                            ExplainDialog explainDialog = new ExplainDialog(getActivity(),3) {
                                                @Override
                                                public void onCommit() {
                                                    contractPending=true;
                                                    userManager2.setWeixinFrom(subscriptionPlans.get(f).getMonth());//月度 or 年度
                                                    payPresenter.requestChargeWeb(subscriptionPlans.get(f).getMonth());
                                                }
                                            };
                                            explainDialog.setContent2Text(content);
                                            // The button shows the discount price on the user's
                                            // first contract for that period and the original
                                            // price otherwise, divided by 100 with integer
                                            // division. Example: discount 1500 gives "去支付15元", and
                                            // 1599 would also show 15.
                                            explainDialog.setCommitText("去支付"+(((userManager2.getBaoyueStatus().getAutoinfo().isFirstcontract()&&subscriptionPlans.get(f).getMonth()==1)
                                                    ||(userManager2.getBaoyueStatus().getAutoinfo().isYearfirstcontract()&&subscriptionPlans.get(f).getMonth()==12)?
                                                    subscriptionPlans.get(f).getDiscount():subscriptionPlans.get(f).getOriginal())/100)+"元");
                                            if(!explainDialog.isShowing()){
                                                explainDialog.show();
                                            }
                                        }else{
                                            ToastUtil.showImageToast(false,"微信未安装");
                                        }


                                    }
                                }else{
                                    // Non-renewing subscription: the discount price is used when
                                    // it is nonzero, otherwise the original price, and weixinFrom
                                    // is set first so onSuccess picks the subscription popup.
                                    userManager2.setWeixinFrom(subscriptionPlans.get(f).getMonth());//月度 or 年度
                                    payAmount(subscriptionPlans.get(f).getDiscount()!=0?subscriptionPlans.get(f).getDiscount():subscriptionPlans.get(f).getOriginal());
                                }
                            }
                        });
                        subscriptionRecyclerView.setAdapter(subscriptionAdapter);
                        // The month/year section is shown only when this channel offers at least
                        // one enabled subscription plan.
                        if (subscriptionPlans.size()!=0){
                            monthYearView.setVisibility(View.VISIBLE);
                        }else {
                            monthYearView.setVisibility(View.GONE);
                        }
                    }

                }

            }else{
                // The failure message depends on current connectivity; only the connected case
                // calls hideLoading before showing the retry view.
                if (!NetworkHelper.getInstance(getContext()).isNetworkAvailable()){
                    showNoResult();
                    setNoResultText("网络异常，请检查网络");
                }else {
                    hideLoading();
                    showNoResult();
                    setNoResultText("加载失败，点我刷新");
                }

            }

        }
    };

    /**
     * Top-up amount saved from the last tapped charge item, shown by RechargePopup.
     */
    public int totalCount;
    /**
     * Gift-ticket count saved from the last tapped subscription item, passed to every VipPopup.
     */
    public int giftTicketNum;
    @Override
    public void onResume() {
        super.onResume();
        //用户信息
        loadUserPoint();
        //微信包月状态
        if(getResources().getBoolean(BoolRes.globel_zhizihuan)){
            loadBaoyueStatus();
        }
        if(UserSettings.getInstance().isLogged()){
            pointText.setText("余额：" + userManager2.getUserPoint()+getResources().getString(StringRes.tr_cobin_name));
        }
    }
    public RechargePopup yearlyDialog;

    /**
     * 加载用户包月状态
     */
    public void loadBaoyueStatus() {
        final UserSettings userManager =UserSettings.getInstance();
        final EventBus eventBus = EventBus.getDefault();
        if(userManager.isLogged()){
            HttpDispatcher.executeRequest(new BaoyueRequest(new NetCallback() {
                @Override
                public void onResult(Wf_BaseBean bean) {
                    if(bean instanceof ListBean.User_Baoyue){
                        ListBean.User_Baoyue baoyue = (ListBean.User_Baoyue)bean;
                        BaoyueStatus baoyueStatus = baoyue.getResult();
                        userManager.setBaoyueStatus(baoyueStatus);
                        eventBus.post(baoyueStatus);
                    }
                }
            }));
        }
    }




    /**
     * Main-thread EventBus handler for a new status. When contractPending is set, the flag is
     * cleared first so only this one event is read as the signing outcome. contractstate 9 with
     * chargeresult 9 shows the subscription popup and reloads tickets; contractstate 9 alone shows
     * a signed notice; any other state shows a failure toast. refreshVipInfo runs in every case.
     */
    public void onEventMainThread(BaoyueStatus baoyueStatus) {
        if (contractPending){
            contractPending = false;
            if(userManager2.getBaoyueStatus().getAutoinfo().getContractstate() == 9){
                if (userManager2.getBaoyueStatus().getAutoinfo().getChargeresult() == 9){
                    monthlyDialog=new VipPopup(getActivity(), userManager2.getWeixinFrom(), giftTicketNum,dialogButtonText, new VipPopup.OnVipBuyListener() {
                        @Override
                        public void onBuy(View view) {
                            RechargeFragment.this.getActivity().finish();
                            monthlyDialog.dismiss();
                        }
                    });
                    monthlyDialog.setPosition(Gravity.CENTER_VERTICAL);
                    monthlyDialog.show();
                    loadUserTicket();
                }else {
                    //已签约
                    if (getActivity() == null) {
                        return;
                    }
                    final ConfirmDialog dialog = new ConfirmDialog(getActivity()) {
                        @Override
                        public void onCommit() {
                            dismiss();
                        }
                    };
                    dialog.setTitleText("签约成功，刷新页面查看包月状态");
                    dialog.hideCancelLayout();
                    dialog.setCommitText("知道啦");
                    dialog.show();
                }
            }else{
                //提示未签约
                ToastUtil.showImageToast(false,"签约失败，请重试！");
            }



        }
        refreshVipInfo();

    }

    /**
     * 余额
     */
    public void onEventMainThread(SearchIndex searchIndex) {
        //更新余额
        pointText.setText("余额：" + userManager2.getUserPoint()+getResources().getString(StringRes.tr_cobin_name));
    }


    /**
     * 加载账户余额
     */
    public void loadUserPoint() {
        final UserSettings userManager =UserSettings.getInstance();
        final EventBus eventBus = EventBus.getDefault();
        if(userManager.isLogged()){
            HttpDispatcher.executeRequest(new UserInfoRequest(new NetCallback() {
                @Override
                public void onResult(Wf_BaseBean bean) {
                    if(bean instanceof ListBean.UserPayUserpoint){
                        ListBean.UserPayUserpoint userPayUserpoint = (ListBean.UserPayUserpoint)bean;
                        try {
                            userManager.setUserPoint(userPayUserpoint.getResult().getUserpoint()+"");
                            eventBus.post(new SearchIndex());
                        } catch (Exception e) {
                        }
                    }
                }
            }, userManager.getUser().getOpenid(), userManager.getUser().getToken()));

        }


    }

    /**
     * 加载月票信息
     */
    public void loadUserTicket() {
        // This local variable shadows the field of the same name within this method.
        final UserSettings userManager2 =UserSettings.getInstance();
        final EventBus eventBus = EventBus.getDefault();
        if(userManager2.isLogged()){
            HttpDispatcher.executeRequest(new BallotRequest(UserSettings.getInstance().getUser().getOpenid(), new NetCallback() {
                @Override
                public void onResult(Wf_BaseBean bean) {
                    if (!bean.isSucess())return;
                    if (bean instanceof BeanUserTicket){
                        BeanUserTicket v=(BeanUserTicket)bean;
                        UserSettings.getInstance().setMonthlyTicket(String.valueOf(v.getResult().getUserticket()));
                        eventBus.post(v);
                    }

                }

            }));
        }

    }

    @Override
    public void initViews() {
        super.initViews();

        userManager2 = UserSettings.getInstance();
        payPresenter = new PayPresenter(this, this.getActivity());
        setClickListener(ViewIds.pay);
        setClickListener(ViewIds.wl_baoyue);
        setClickListener(ViewIds.set_vip_protocol);
        specText = (TextView) findView(ViewIds.nomal_pay_spec);
        pointText = (TextView) findView(ViewIds.tr_user_point);
        chargeGridView = (RecyclerView) findView(ViewIds.aa_pay_mygridview);
        // Both lists use a two-column vertical staggered grid.
        MyStaggeredGridLayoutManager layoutManager=new MyStaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL,getActivity());
        chargeGridView.setLayoutManager(layoutManager);
        subscriptionRecyclerView = (RecyclerView) findView(ViewIds.pay_sub_rv);
        MyStaggeredGridLayoutManager layoutManager2=new MyStaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL,getActivity());
        subscriptionRecyclerView.setLayoutManager(layoutManager2);
        loadingIndicator = (AVLoadingIndicatorView) findView(ViewIds.nomal_loading_img);
        loadingContent = findView(ViewIds.nomal_loadingcontent);
        noResultView = findView(ViewIds.zz_quanzi_noresult);
        // The retry view is routed to onClick, which clears it and restarts loading.
        noResultView.setOnClickListener(this);
        noResultText = (TextView)findView(ViewIds.zz_quanzi_noresult_txt);
        payLayout = (LinearLayout)findView(ViewIds.pay_linearlayout);
        payRadioGroup = (RadioGroup) findView(ViewIds.wl_pay_radiogroup);
        payRadioGroup.setOnCheckedChangeListener(this);
        userNameText = (TextView)findView(ViewIds.tr_user_name);
        baoyueStatusText = (TextView)findView(ViewIds.tr_user_baoyuestaus);
        monthYearView=findView(ViewIds.wl_monthandyear);
        if(UserSettings.getInstance().isLogged()){
            pointText.setText("余额：" + userManager2.getUserPoint() + getResources().getString(StringRes.tr_cobin_name));
            userNameText.setText("账号：" + userManager2.getUser().getUsername());
        }
        // globel_support_vpay off hides the SMS payment option and its row.
        if (!getResources().getBoolean(BoolRes.globel_support_vpay)){
            //短信支付判断，不需要就影藏
            findView(ViewIds.nomal_pay_vpay).setVisibility(View.GONE);
            findView(ViewIds.nomal_pay_vpay_lin).setVisibility(View.GONE);
        }
        // globel_zhizihuan off hides the month/year section and the status text. resultCallback
        // and refreshVipInfo can later show the section again.
        if(!getResources().getBoolean(BoolRes.globel_zhizihuan)){
            //取消包月
            monthYearView.setVisibility(View.GONE);
            baoyueStatusText.setVisibility(View.GONE);
        }
        if(!(networkChecker = new LoginGuard(getActivity())).checkLoggedIn()) {
            return;
        }

        View liness=findView(ViewIds.set_vip_protocol);
        // The VIP protocol link stays visible only when the running package name matches this
        // exact value.
        if (!getActivity().getPackageName().equals("com.zhizihuan.app")){
            liness.setVisibility(View.GONE);
        }

        showLoading();
        HttpDispatcher.executeRequest(getResources().getBoolean(BoolRes.globel_zhizihuan)?
                new BaoyueRequest(this):
                new PayConfigRequest(resultCallback));
    }

    /**
     * 显示加载中，隐藏支付区域
     */
    public void showLoading(){
        loadingContent.setVisibility(View.VISIBLE);
        loadingIndicator.show();
        payLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏加载中，显示支付区域
     */
    public void hideLoading(){
        loadingContent.setVisibility(View.GONE);
        loadingIndicator.hide();
        payLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Called after every status event. It shows the subscription section and status text even when
     * the feature flag hid them, rebuilds remarkText and shows the VIP end date only for VIP
     * users.
     */
    public void refreshVipInfo(){
        monthYearView.setVisibility(View.VISIBLE);
        baoyueStatusText.setVisibility(View.VISIBLE);
        //包月提示
        List<String> remark = userManager2.getBaoyueStatus().getRemark();
        // remarkText is reset only when the first element is reached, so an empty remark list
        // leaves the previous text unchanged.
        for (int i = 0; i < remark.size(); i++) {
            String first=remark.get(i);
            if (i==0){
                remarkText="";
            }
            remarkText+=first+"\n";
        }
            //判断会员VIP
            if(userManager2.getBaoyueStatus().getVipinfo().isIsvip()){
                baoyueStatusText.setText("会员有效期："+ TimeFormatUtil.formatDate(userManager2.getBaoyueStatus().getVipinfo().getEnddatetime()));
            }else {
                baoyueStatusText.setText("");
            }
        

    }

    /**
     * The remark lines from the last refreshVipInfo call, each ending with a newline.
     */
    public String  remarkText="";
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == ViewIds.set_vip_protocol ) {
            ActivityLauncher.openNomalUrl(getActivity(), ParamEncoder.encode(), getString(StringRes.login_explain9));
        }else if(ViewIds.pay == v.getId()){
            // 0 means no top-up was tapped. The amount must also be in the current channel's
            // options. Example: 3000 tapped under WeChat, then a switch to a channel without 3000,
            // gives the "choose an amount" toast.
            if(selectedAmount == 0 || !amountOptions.contains(selectedAmount)) {
                ToastUtil.showImageToast(false,"请选择充值金额");
                return;
            }
            // The pay button always orders a top-up, so weixinFrom is reset to 0 for the success
            // popup.
            userManager2.setWeixinFrom(0);
            payAmount(selectedAmount);
        } else if(v.getId() == ViewIds.zz_quanzi_noresult) {
            hideNoResult();
            showLoading();
            // A retry always starts from the status request, whatever the subscription flag says.
            HttpDispatcher.executeRequest(new BaoyueRequest(this));
        }

    }

    /**
     * Set when the user confirms a contract dialog and cleared by the next BaoyueStatus event,
     * which is then treated as the signing result.
     */
    public boolean contractPending =false;

    /**
     * EventBus handler with the same popup choice as onSuccess but without the feature-flag check;
     * the subscription branch also reloads tickets.
     */
    public void onEvent(DownloadQueue downloadQueue){
        if (userManager2.getWeixinFrom()!=0){
            monthlyDialog=new VipPopup(getActivity(), userManager2.getWeixinFrom(), giftTicketNum,dialogButtonText, new VipPopup.OnVipBuyListener() {
                @Override
                public void onBuy(View view) {
                    RechargeFragment.this.getActivity().finish();
                    monthlyDialog.dismiss();
                }
            });
            monthlyDialog.setPosition(Gravity.CENTER_VERTICAL);
            monthlyDialog.show();
            loadUserTicket();
        }else {
            yearlyDialog=new RechargePopup(getActivity(), totalCount, dialogButtonText, new RechargePopup.RechargeListener() {
                @Override
                public void onConfirm(View view) {
                    RechargeFragment.this.getActivity().finish();
                    yearlyDialog.dismiss();
                }
            });
            yearlyDialog.setPosition(Gravity.CENTER_VERTICAL);
            yearlyDialog.show();
        }


    }




    /**
     * Required by ConfirmDialog.Callback; cancel does nothing here.
     */
    @Override
    public void cancel() {
    }

    /**
     * Required by ConfirmDialog.Callback; commit does nothing here.
     */
    @Override
    public void commit() {
    }

    /**
     * Shows the retry view in place of the pay layout; the loading views are left as they are.
     */
    public void showNoResult(){
        noResultView.setVisibility(View.VISIBLE);
        payLayout.setVisibility(View.GONE);
    }
    /**
     * Reverses showNoResult before a retry shows the loading state.
     */
    public void hideNoResult(){
        noResultView.setVisibility(View.GONE);
        payLayout.setVisibility(View.VISIBLE);
    }
    public void setNoResultText(String text){
        noResultText.setText(text);
    }

    /**
     * 访问支付接口，生成订单
     */
    public void payAmount(int amount) {
        int amount0 = amount / 100;
        if(payType2==1){//支付宝支付
            payPresenter.requestPayOrder(amount0);
        }else  if (payType2==4){//微信支付
            if(AppContext.isAppInstalled(getActivity(), "com.tencent.mm")){
                payPresenter.requestWxOrder(amount0);
            }else {
                ToastUtil.showImageToast(false,"微信未安装");
            }
        }
        else {
            payPresenter.requestVpayOrder(amount0);
        }
    }


    /**==============包月相关====================*/

    public int selectedAmount = 0;

    /**
     * The month/year subscription section; shown or hidden by the configuration load, channel
     * switches and refreshVipInfo.
     */
    public View monthYearView;
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

        if (checkedId==ViewIds.nomal_pay_alipay){
            payType2=1;

            // Only the Alipay branch makes the pay button visible; the other branches leave it as
            // it was.
            findView(ViewIds.pay).setVisibility(View.VISIBLE);
            setTitle("支付宝支付");
            allPlans = payConfig.getAlipay();
            subscriptionPlans.clear();
            chargePlans.clear();

            for (Bean_GiveMoney giveMoney : allPlans) {
                if(giveMoney.getEnable()!= 0){
                    if(giveMoney.getMonth()!= 0){
                        subscriptionPlans.add(giveMoney);
                    }else{
                        chargePlans.add(giveMoney);
                    }
                }
            }
            if(amountOptions.size()!= 0){
                amountOptions.clear();
            }
            for(Bean_GiveMoney giveMoney : chargePlans){
                amountOptions.add(giveMoney.getOriginal());
            }
            specText.setText(HtmlTextUtil.fromHtml(payConfig.getAlipaydescription()));
            chargeAdapter.setItems(chargePlans);
            chargeAdapter.setSelectedPrice(selectedAmount);
            chargeAdapter.notifyDataSetChanged();

            // The subscription adapter is given new items only when the list is nonempty;
            // otherwise the section is simply hidden.
            if(subscriptionPlans.size()!=0){
                monthYearView.setVisibility(View.VISIBLE);
                subscriptionAdapter.setItems(subscriptionPlans);
                subscriptionAdapter.notifyDataSetChanged();
            }else{
                monthYearView.setVisibility(View.GONE);
            }

        }else if (checkedId==ViewIds.nomal_pay_weichat_native){
            payType2=4;
            setTitle("微信支付");
            allPlans = payConfig.getWechat();
            subscriptionPlans.clear();
            chargePlans.clear();

            for (Bean_GiveMoney giveMoney : allPlans) {
                if(giveMoney.getEnable()!= 0){
                    if(giveMoney.getMonth()!= 0){
                        subscriptionPlans.add(giveMoney);
                    }else{
                        chargePlans.add(giveMoney);
                    }
                }
            }
            if(amountOptions.size()!= 0){
                amountOptions.clear();
            }
            for(Bean_GiveMoney giveMoney : chargePlans){
                amountOptions.add(giveMoney.getOriginal());
            }
            specText.setText(HtmlTextUtil.fromHtml(payConfig.getWechatdescription()));
            chargeAdapter.setItems(chargePlans);
            chargeAdapter.setSelectedPrice(selectedAmount);
            chargeAdapter.notifyDataSetChanged();

            if(subscriptionPlans.size()!=0){
                monthYearView.setVisibility(View.VISIBLE);
                subscriptionAdapter.setItems(subscriptionPlans);
                subscriptionAdapter.notifyDataSetChanged();
            }else{
                monthYearView.setVisibility(View.GONE);
            }
        }
        else if (checkedId==ViewIds.nomal_pay_vpay){
            // SMS uses code 3, which payAmount reaches through its final else branch.
            payType2=3;//短信支付
            setTitle("短信支付");

            allPlans = payConfig.getVpay();
            subscriptionPlans.clear();
            chargePlans.clear();

            for (Bean_GiveMoney giveMoney : allPlans) {
                if(giveMoney.getEnable()!= 0){
                    if(giveMoney.getMonth()!= 0){
                        subscriptionPlans.add(giveMoney);
                    }else{
                        chargePlans.add(giveMoney);
                    }
                }
            }
            if(amountOptions.size()!= 0){
                amountOptions.clear();
            }
            for(Bean_GiveMoney giveMoney : chargePlans){
                amountOptions.add(giveMoney.getOriginal());
            }
            specText.setText(HtmlTextUtil.fromHtml(payConfig.getVpaydescription()));
            chargeAdapter.setItems(chargePlans);
            chargeAdapter.setSelectedPrice(selectedAmount);
            chargeAdapter.notifyDataSetChanged();

            if(subscriptionPlans.size()!=0){
                monthYearView.setVisibility(View.VISIBLE);
                subscriptionAdapter.setItems(subscriptionPlans);
                subscriptionAdapter.notifyDataSetChanged();
            }else{
                monthYearView.setVisibility(View.GONE);
            }
        }
    }

    /**余额layout相关*/
    public List<Integer> amountOptions = new ArrayList<Integer>();
    /**
     * The selected channel's full plan list, including disabled entries, before partitioning.
     */
    public List<Bean_GiveMoney> allPlans = null;
    /**
     * Enabled plans with a nonzero month count, shown by the subscription adapter.
     */
    public List<Bean_GiveMoney> subscriptionPlans = new ArrayList<Bean_GiveMoney>();
    /**
     * Enabled plans with month 0, shown by the top-up grid.
     */
    public List<Bean_GiveMoney> chargePlans = new ArrayList<Bean_GiveMoney>();


}
