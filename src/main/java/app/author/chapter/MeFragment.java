/*
 * Shows the signed-in user's avatar and name on a profile page and sends its entries to other
 * pages. initViews looks up the views, wires the clicks and sets up the status bar. onResume
 * reloads the avatar and name from UserSettings each time, so changes made on other pages appear
 * on return.
 */
package app.author.chapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseFragment;
import app.image.ImageLoader;
import app.reader.res.ColorRes;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.util.ToastUtil;
import h.t.data.ImageOptions;

import app.keyboard.LoadingHelper;

public class MeFragment extends BaseFragment {
	
	public TextView  userNameView;
	public ImageView avatarView;
	public UserSettings userManager;
	
	@Override
	public int getLayoutId() {
		return ResourceIds2.ac_me_layout;
	}
	
	public void refreshUserInfo(){
		// Depends on userManager and the views assigned in initViews.
		ImageLoader.getInstance().displayImage(userManager.getUser().getPic(), avatarView, ImageOptions.userAvatarOptions);
		userNameView.setText(userManager.getUser().getUsername());
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The avatar and the author-info row both open the same page.
		if(v.getId()==ViewIds.nomal_author_avatar||v.getId()==ViewIds.ac_me_authorinfo){
			// author info page
			openPage(42);
		}else if(v.getId()==ViewIds.ac_me_message){
			// The message entry only shows a toast and opens nothing.
			ToastUtil.showImageToast(false, "");
		}else if(v.getId()==ViewIds.ac_me_fee){
			// fee list page
			openPage(46);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshUserInfo();
	}
	
	public LoadingHelper statusBar;
	
	@Override
	public void initViews() {
		super.initViews();
		userManager=UserSettings.getInstance();
		userNameView=(TextView) findView(ViewIds.tr_user_login_name);
		avatarView=(ImageView) findView(ViewIds.nomal_author_avatar);
		TextView messageNumView=(TextView) findView(ViewIds.ac_message_num);
		setClickListener(ViewIds.nomal_author_avatar);
		setClickListener(ViewIds.ac_me_authorinfo);
		setClickListener(ViewIds.ac_me_message);
		setClickListener(ViewIds.ac_me_fee);
		// Status-bar options are set first, and init() is called after all of them.
		statusBar=LoadingHelper.with(this);
		statusBar.setFitsSystemWindows(true);
		statusBar.setStatusBarDarkFont(false);
		statusBar.setKeyboardEnabled(true);
		statusBar.setNavigationBarEnabled(true);
		statusBar.setStatusBarColor(ColorRes.WHITE);
		statusBar.init();
	}


}
