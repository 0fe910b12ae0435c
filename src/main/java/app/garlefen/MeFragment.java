/*
 * Builds a user profile screen with a header, point balance, VIP and auto-renew status, and menu
 * entries that open pages or web URLs. On resume, refreshUserInfo draws from values stored in
 * UserSettings, then fetchUserPoint runs, and fetchBaoyueStatus runs when globel_zhizihuan is set.
 * Both fetches store their results and post EventBus events. The two onEventMainThread handlers
 * then redraw the point text, the letter entry and the VIP views. For logged-out users most
 * entries are hidden, and gated entries open page 3 instead.
 */
package app.garlefen;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinetra.author.AuthorCenterActivity;
import com.prinetra.commont.bean.BaoyueStatus;
import com.prinetra.commont.bean.ListBean;

import de.greenrobot.event.EventBus;

import org.elrivex.mini.ui.weiget.Wf_RoundImageView;
import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.request.ParamEncoder;
import app.request.BaoyueRequest;
import app.request.UserInfoRequest;
import app.author.request.AuthorAuthenticationRequest;
import app.base.BaseFragment;
import app.model.SearchIndex;
import app.navigation.ActivityLauncher;
import app.core.RequestHelper;
import app.reader.res.BoolRes;
import app.reader.res.DrawableRes;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.share.ShareBaseDialog;
import app.ui.dialog.ProgressDialog;
import app.ui.dialog.RejectionReasonDialog;
import app.util.NetworkHelper;
import app.util.TimeFormatUtil;
import app.util.TransitionUtil;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import h.t.data.ImageOptions;
import app.helper.DialogHelper;

public class MeFragment extends BaseFragment {
    /**
     * Set to this fragment each time initViews runs; nothing in this class clears it.
     */
    public static MeFragment instance;
    public TextView usernameText, userIdText;
    public Wf_RoundImageView avatarView;
    public TextView pointText;
    public TextView  baoyueStatusText,vipExpireText;
    public ImageView vipIcon;
    public UserSettings accountManager;
    public ProgressDialog loadingDialog;
    public RejectionReasonDialog promptDialog;
    /**
     * memberLetter and letterUrl are filled by the fetchUserPoint callback. The letter entry is
     * shown only when the flag is true and the URL is non-empty.
     */
    public boolean memberLetter;
    public  String   letterUrl;
    public View  letterEntry;


    @Override
    public int getLayoutId() {
        return ResourceIds2.aa_main_me;
    }

    @Override
    public void initViews() {
        super.initViews();
        instance = this;
        // The spacer is set to the status bar height and made visible, so the header content
        // starts below the bar.
        final View statusBarView = findView(ViewIds.bookme_statusBarView);
        statusBarView.getLayoutParams().height = getStatusBarHeight();
        statusBarView.setVisibility(View.VISIBLE);
        setClickListener(ViewIds.pay);
        setClickListener(ViewIds.nomal_set);
        setClickListener(ViewIds.nomal_charge);
        setClickListener(ViewIds.nomal_consume);
        setClickListener(ViewIds.nomal_givemoney);
        setClickListener(ViewIds.nomal_author_avatar);
        setClickListener(ViewIds.nomal_about_all);
        setClickListener(ViewIds.nomal_kefu);
        setClickListener(ViewIds.user_set_clear_chache);
        setClickListener(ViewIds.nomal_update_app);
        setClickListener(ViewIds.nomal_baoyue);
        setClickListener(ViewIds.aa_author_into);
        setClickListener(ViewIds.tr_user_login_name);
        setClickListener(ViewIds.nomal_baoyuelist);
        setClickListener(ViewIds.personal_safe);
        setClickListener(ViewIds.old_member_message);
        // The author entry is made visible only when globel_zhizihuan is set. Otherwise it keeps
        // its layout visibility.
        if(getResources().getBoolean(BoolRes.globel_zhizihuan))
        findView(ViewIds.aa_author_into).setVisibility(View.VISIBLE);
        accountManager = UserSettings.getInstance();
        usernameText = (TextView) findView(ViewIds.tr_user_login_name);
        userIdText = (TextView) findView(ViewIds.tr_user_id);
        avatarView = (Wf_RoundImageView) findView(ViewIds.nomal_author_avatar);
        pointText = (TextView) findView(ViewIds.tr_user_point);
        LinearLayout user_top_bg= (LinearLayout) findView(ViewIds.user_top_bg);

       vipExpireText= (TextView) findView(ViewIds.me_baoyue_tv);
        baoyueStatusText= (TextView) findView(ViewIds.baoyue_status);
       vipIcon= (ImageView) findView(ViewIds.wl_user_vip);
        // Both dialogs are created once here and reused by the author-entry branch of onClick.
        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setMessage("");
        promptDialog=new RejectionReasonDialog(getActivity(),"","");
        letterEntry=findView(ViewIds.old_member_message);

    }

    public void updateBaoyueView(){
        // Without the flag the whole section is hidden and nothing else is updated, including
        // vipIcon.
        if(!getResources().getBoolean(BoolRes.globel_zhizihuan)) {
            findView(ViewIds.nomal_baoyue).setVisibility(View.GONE) ;
            return;
        }
        if (accountManager.isLogged()){
            vipIcon.setVisibility(View.VISIBLE);
            // vipclass 1 and 2 each pick their own icon. Any other value, such as 0, uses
            // vip_icon_no. For logged-out users the icon is hidden, but the status texts below are
            // still written from the stored status.
            if(accountManager.getBaoyueStatus().getVipinfo().getVipclass()==1)
                vipIcon.setImageResource(DrawableRes.vip_icon_month);
            else if(accountManager.getBaoyueStatus().getVipinfo().getVipclass()==2)
                vipIcon.setImageResource(DrawableRes.vip_icon_year);
            else
                vipIcon.setImageResource(DrawableRes.vip_icon_no);
        }
        else
        vipIcon.setVisibility(View.GONE);
        findView(ViewIds.nomal_baoyue).setVisibility(View.VISIBLE) ;
        // Contract state 9 with charge result 9 shows the formatted end date. State 9 with any
        // other charge result blanks the date. State 1 shows the date only when isIsvip is true.
        // Any other state blanks both texts.
        if (accountManager.getBaoyueStatus().getAutoinfo().getContractstate()==9) {
            baoyueStatusText.setText("");
            if (accountManager.getBaoyueStatus().getAutoinfo().getChargeresult() == 9)
                vipExpireText.setText(TimeFormatUtil.formatDate(accountManager.getBaoyueStatus().getVipinfo().getEnddatetime())+"");
            else
                vipExpireText.setText("");
        }
        else if (accountManager.getBaoyueStatus().getAutoinfo().getContractstate()==1){
                baoyueStatusText.setText("");
                if(accountManager.getBaoyueStatus().getVipinfo().isIsvip())
                    vipExpireText.setText(TimeFormatUtil.formatDate(accountManager.getBaoyueStatus().getVipinfo().getEnddatetime())+"");
            else
                vipExpireText.setText("");
            }
        else{
            vipExpireText.setText("");
            baoyueStatusText.setText("");
        }
    }

    /**
     * Same flow as ManageBaoyueFragment.refreshBaoyueStatus. The status is stored and posted, and
     * onEventMainThread(BaoyueStatus) redraws through updateBaoyueView.
     */
    public  void fetchBaoyueStatus(){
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


    /**
     * The openid and token are read when the request is built, not when the callback runs. The
     * point is stored as a string, so 120 becomes "120". If reading the result throws, no
     * SearchIndex is posted and the screen keeps its previous values. Fields set before the throw
     * still keep their new values.
     */
    public  void fetchUserPoint(){
        final  UserSettings accountManager= UserSettings.getInstance();
        final EventBus eventBus= EventBus.getDefault();
        if(accountManager.isLogged())
            HttpDispatcher.executeRequest(new UserInfoRequest(new NetCallback() {
                @Override
                public void onResult(Wf_BaseBean wf_baseBean) {
                    if(wf_baseBean instanceof ListBean.UserPayUserpoint)
                    {
                        ListBean.UserPayUserpoint baoyue= (ListBean.UserPayUserpoint) wf_baseBean;
                        try {
                            accountManager.setUserPoint("" + baoyue.getResult().getUserpoint());
                            memberLetter=baoyue.getResult().isIsmemberletter();
                            letterUrl=baoyue.getResult().getLetterurl();
                            eventBus.post(new SearchIndex());
                        }catch (Exception e){}
                    }
                }
            }, accountManager.getUser().getOpenid(), accountManager.getUser().getToken()));
    }


    /**
     * This reads only stored values. The fetches that onResume starts afterwards update those
     * values, so this first draw can show results from an earlier fetch.
     */
    public void refreshUserInfo() {

        if (accountManager.isLogged()) {
            findView(ViewIds.tr_user_id).setVisibility(View.VISIBLE);
            findView(ViewIds.inner_user_conbi).setVisibility(View.VISIBLE);
            findView(ViewIds.nomal_charge).setVisibility(View.VISIBLE);
            findView(ViewIds.nomal_consume).setVisibility(View.VISIBLE);
            findView(ViewIds.nomal_givemoney).setVisibility(View.VISIBLE);
            findView(ViewIds.personal_safe).setVisibility(View.VISIBLE);
            // The baoyue list entry needs either flag. The other logged-in entries are shown
            // without a flag check.
            if(getContext().getResources().getBoolean(BoolRes.globel_fenbaner)||
            getContext().getResources().getBoolean(BoolRes.globel_zhizihuan))
            findView(ViewIds.nomal_baoyuelist).setVisibility(View.VISIBLE);
            // The point text is the stored point string followed directly by the coin name.
            pointText.setText(accountManager.getUserPoint()+accountManager.getCoinName());
            updateBaoyueView();
            ImageLoader.getInstance().displayImage(accountManager.getUser().getPic(), avatarView, ImageOptions.userAvatarOptions);
            usernameText.setText(accountManager.getUser()
                    .getUsername());
            userIdText.setText(accountManager.getUser()
                    .getUserid()+"");
        } else {
            findView(ViewIds.tr_user_id).setVisibility(View.GONE);
            findView(ViewIds.inner_user_conbi).setVisibility(View.GONE);
            findView(ViewIds.nomal_charge).setVisibility(View.GONE);
            findView(ViewIds.nomal_consume).setVisibility(View.GONE);
            findView(ViewIds.nomal_givemoney).setVisibility(View.GONE);
            findView(ViewIds.nomal_baoyue).setVisibility(View.GONE) ;
            findView(ViewIds.nomal_baoyuelist).setVisibility(View.GONE);
            findView(ViewIds.personal_safe).setVisibility(View.GONE);
            // Only the name text is cleared and the avatar reset. The other views are hidden
            // rather than emptied, so their old text stays in place.
            usernameText.setText("");
            vipIcon.setVisibility(View.GONE);
            avatarView.setImageResource(DrawableRes.ic_nomal_user_av);

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // This check stands apart from the else-if chain below. A tap on the avatar or name opens
        // page 3 and then still runs through the chain, which matches neither id.
        if(v.getId()==ViewIds.nomal_author_avatar||v.getId()==ViewIds.tr_user_login_name)
            openPage(3);

         // Most entries follow one pattern: send a RequestHelper request, then open the target.
         // Gated entries open page 3 instead when no user is logged in.
         if (v.getId() == ViewIds.pay) {
             if(accountManager.isLogged()) {
                 RequestHelper.sendRequest("","","");

                 ActivityLauncher.openRechargeTip(getActivity(),"");
             }

            else openPage(3);
        }

        else if (v.getId() == ViewIds.nomal_kefu) {
            RequestHelper.sendRequest("","","");
            ActivityLauncher.openNomalUrl(getActivity(), ParamEncoder.getServiceUrl(),"");
        }

        else if (v.getId() == ViewIds.nomal_about_all) {
            RequestHelper.sendRequest("","","");
            openPage(16);

        }

        else if (v.getId() == ViewIds.nomal_charge) {
            if(accountManager.isLogged()) {
               RequestHelper.sendRequest("","","");
                ActivityLauncher.openNomalUrl(getActivity(), ParamEncoder.getUserCharge(),"");
            }
            else openPage(3);

        }

        else if (v.getId() == ViewIds.nomal_consume) {
            if(accountManager.isLogged()) {
                RequestHelper.sendRequest("","","");
                ActivityLauncher.openNomalUrl(getActivity(), ParamEncoder.getUserConsum(),"");
            }
            else openPage(3);
        }else if (v.getId() == ViewIds.nomal_givemoney) {
            if(accountManager.isLogged()) {
                RequestHelper.sendRequest("","","");
                ActivityLauncher.openNomalUrl(getActivity(), ParamEncoder.getUserConver(),"");
            }
            else openPage(3);
        }


        else if (v.getId() == ViewIds.nomal_baoyue) {
            if(UserSettings.getInstance().isLogged()) {
                openPage(32);
            }
            else openPage(3);
        }

        else if (v.getId() == ViewIds.nomal_baoyuelist) {
            // No login check here. refreshUserInfo shows this entry only when logged in and one of
            // the two flags is set.
            openPage(68);
        }

        else if (v.getId() == ViewIds.personal_safe) {
           if(UserSettings.getInstance().isLogged())
               openPage(69);
           else openPage(3);
        }

        else if (v.getId() == ViewIds.aa_author_into) {
            if (!UserSettings.getInstance().isLogged()) {
                openPage(3, "");
                return;
            }
            // Offline, the stored isAuthor flag decides between opening AuthorCenterActivity and
            // showing promptDialog. Online, the server answer decides, and a success is saved with
            // setAuthor(true) before navigating.
            DialogHelper.showDialog(loadingDialog);
            if (!NetworkHelper.getInstance(getActivity()).isNetworkAvailable()) {
                DialogHelper.dismissDialog(loadingDialog);
                if (UserSettings.getInstance().isAuthor()) {
                    Intent intent = new Intent(getActivity(), AuthorCenterActivity.class);
                    startActivity(intent);
                    TransitionUtil.applyEnterTransition(getActivity());
                } else {
                    if (!promptDialog.isShowing())
                        promptDialog.show();
                }
                return;
            }


            HttpDispatcher.executeRequest(new AuthorAuthenticationRequest(UserSettings.getInstance().getUser().getOpenid() ,new NetCallback() {
                @Override
                public void onResult(Wf_BaseBean wf_baseBean) {
                    DialogHelper.dismissDialog(loadingDialog);
                    if (wf_baseBean.isSucess()) {
                        UserSettings.getInstance().setAuthor(true);
                        // The callback can arrive after the fragment has left its activity. In
                        // that case navigation is skipped, but the author flag has already been
                        // saved.
                        if (getActivity() == null) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), AuthorCenterActivity.class);
                        startActivity(intent);
                        TransitionUtil.applyEnterTransition(getActivity());
                    }else{
                            if (getActivity() != null && !promptDialog.isShowing())
                                promptDialog.show();
                    }


                }


            }));
        }


        else if (v.getId()==ViewIds.old_member_message){
            // letterUrl comes from the last fetchUserPoint, and the entry is visible only when
            // that URL is non-empty.
            ActivityLauncher.openNomalUrl(getActivity(),letterUrl, "");
        }



    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
        fetchUserPoint();
        // The status fetch uses the same flag that gates updateBaoyueView, so without the flag no
        // status is requested.
        if(getResources().getBoolean(BoolRes.globel_zhizihuan))
        fetchBaoyueStatus();
        // Any exception from the shared dialog check is ignored, so onResume still completes.
        try {
            if(ShareBaseDialog.loadingDialog.isShowing())
                DialogHelper.dismissDialog(ShareBaseDialog.loadingDialog);
        }catch(Exception e){}
    }

    public void onEventMainThread(BaoyueStatus status) {
       updateBaoyueView();
    }

    /**
     * SearchIndex serves only as a signal from fetchUserPoint; its contents are not read.
     */
    public void onEventMainThread(SearchIndex index) {
        pointText.setText(accountManager.getUserPoint()+accountManager.getCoinName());
        if(memberLetter&&!TextUtils.isEmpty(letterUrl))letterEntry.setVisibility(View.VISIBLE);
        else
            letterEntry.setVisibility(View.GONE);
    }
}
