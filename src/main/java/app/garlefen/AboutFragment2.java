/*
 * Shows the about screen with a title, a version label, and links that open the service agreement
 * and privacy policy URLs, each titled with a string resource. A dot is shown while UserSettings
 * reports a privacy update. Opening the privacy policy clears that flag and posts a Bean_Yinsi
 * event. When that event is delivered, onEventMainThread re-reads the flag and hides the dot.
 */
package app.garlefen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Yinsi;

import de.greenrobot.event.EventBus;

import app.base.BaseFragment;
import app.navigation.ActivityLauncher;
import app.context.AppContext;
import app.reader.res.ResourceIds2;
import app.reader.res.StringRes;
import app.reader.res.ViewIds;
import app.request.ParamEncoder;
import app.settings.UserSettings;

public class AboutFragment2 extends BaseFragment {

    public TextView versionText;

    public ImageView updateDot;

    @Override
    public int getLayoutId() {
        return ResourceIds2.fm_copyrightabouts;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
       if(v.getId()==ViewIds.set_fwxy){
           ActivityLauncher.openNomalUrl(getActivity(), ParamEncoder.getServiceAgreementUrl(), getString(StringRes.login_explain7));
       }else if(v.getId()==ViewIds.set_yszc){
           ActivityLauncher.openNomalUrl(getActivity(), ParamEncoder.getPrivacyPolicyUrl(), getString(StringRes.login_explain8));
           // The flag is cleared before posting, so subscribers that re-read it see false. The
           // event is posted only when the flag was actually set.
           if(UserSettings.getInstance().isPrivacyUpdate()){
               UserSettings.getInstance().setPrivacyUpdate(false);
               EventBus.getDefault().post(new Bean_Yinsi());
           }
       }
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(StringRes.set_about));
        versionText = (TextView) findView(ViewIds.version);
        versionText.setText(getString(StringRes.about_checkversion) + "：" + AppContext.getVersionName(getActivity()));
        setClickListener(ViewIds.set_fwxy);
        setClickListener(ViewIds.set_yszc);
        updateDot=(ImageView)findView(ViewIds.has_update);
        updateDot.setVisibility(UserSettings.getInstance().isPrivacyUpdate()?View.VISIBLE:View.GONE);
    }

    /**
     * Uses the greenrobot EventBus main-thread naming, so the view update runs on the UI thread.
     * The event carries no data; visibility comes from the stored flag, as in initViews.
     */
    public void onEventMainThread(Bean_Yinsi ys){
        updateDot.setVisibility(UserSettings.getInstance().isPrivacyUpdate()?View.VISIBLE:View.GONE);
    }

}
