/*
 * Shows the about and settings screen, with cache size, version, update check, privacy notice, the
 * image-loading switch and logout. initViews finds the views, builds the logout dialog, registers
 * click targets and starts two background tasks: sizing three cache directories and, if no privacy
 * update is already flagged, querying the server's privacy version. Size results are posted
 * through handler to the text view. A newer privacy version is saved in UserSettings and posted on
 * EventBus, and onEventMainThread shows or hides the badge from that stored flag. onClick either
 * handles a view directly or maps it to a page type for openPage.
 */
package app.garlefen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.prinetra.commont.bean.Bean_Yinsi;
import com.prinetra.commont.bean.ListBean;
import com.umeng.analytics.MobclickAgent;

import org.apache.commons.io.FileUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.DecimalFormat;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.base.BaseFragment;
import app.navigation.ActivityLauncher;
import app.reader.res.BoolRes;
import app.reader.res.ResourceIds2;
import app.reader.res.StringRes;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.ui.dialog.ConfirmDialog;
import app.update.UpdateManager;
import app.book.store.ShelfStore;
import app.storage.StorageConfig;
import app.request.ParamEncoder;
import app.request.ParamEncoder.YinsiVersionRequest;
import app.context.AppContext;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;

public class AboutFragment extends BaseFragment {
	public TextView cacheSizeText, versionText, aboutText;
	public File cacheDirInternal, cacheDirBook, cacheDirExternal;
	public ImageView  updateBadge;
	public ConfirmDialog exitDialog;

	@Override
	public int getLayoutId() {
		return ResourceIds2.tr_fm_abouts;
	}
	
	/**
	 * Picks the largest unit the size reaches, divides in double precision and formats with two
	 * decimals. For example, 1536 bytes gives 1.5 and "1.50K", and 500 gives "500.00B". Zero comes
	 * out as ".00B" because the pattern has no required integer digit.
	 */
	public String formatSize(long size)
	{
		DecimalFormat formatter = new DecimalFormat("#.00");
	      String unit = "B";
	      double i = size;
	      
	      if (size < 1024) {
	          i = size;
	          unit = "B";
	      } else if (size < 1024 * 1024) {
	          i = size;
	          i = (i / 1024);
	          unit = "K";
	      } else if (size < 1024 * 1024 * 1024) {
	          i = size;
	          i = (i / (1024 * 1024));
	          unit = "M";
	      } else {
	          i = size;
	          i = (i / (1024 * 1024 * 1024));
	          unit = "G";
	      }
	      return formatter.format(i) + unit;
	}
	/**
	 * Walking the directory trees can be slow, so it runs on a new thread and only the text update
	 * is posted through handler.
	 */
	public void refreshCacheSize()
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{
				final String size=	formatSize(FileUtils.sizeOfDirectory(cacheDirInternal)+
							FileUtils.sizeOfDirectory(cacheDirBook)+
							FileUtils.sizeOfDirectory(cacheDirExternal));	
				
				handler.post(new Runnable() {
					public void run() {
						// "#.00" drops the leading zero for values below 1
						String realSize = size;
						// Only a total of zero reaches this branch, since every non-zero total is
						// at least 1 in its unit.
						if (size.startsWith(".00")) {
							realSize = size.replace(".00", "0.00");
						}
						cacheSizeText.setText(realSize);
					}
				});
				}
				catch(Exception e)
				{
					// Any failure while sizing, such as a missing directory, is shown as a zero
					// size rather than leaving the old text.
					final String size=formatSize(0);
					handler.post(new Runnable() {
						public void run() {
							String realSize = size;
							if (size.startsWith(".00")) {
								realSize = size.replace(".00", "0.00");
							}
							cacheSizeText.setText(realSize);
						}
					});
				}
			}
		}).start();

	}
	
	/**
	 * Runs asynchronously, and its result only reaches the screen through the EventBus post.
	 */
	public void checkYinsiVersion() {
		HttpDispatcher.executeRequest(new YinsiVersionRequest(new NetCallback() {
			@Override
			public void onResult(Wf_BaseBean resp) {
				if(resp.isSucess()) {
					Bean_Yinsi bean = ((ListBean.GetYinsiVersion)resp).getResult();
					// A version of 0 counts as no version, and an unchanged version does nothing.
					// Only a new non-zero value sets the update flag, so the badge stays until
					// something clears that flag.
					if(bean!= null && bean.getVersion() != 0 && 
					   bean.getVersion() != UserSettings.getInstance().getPrivacyVersion()) {
						UserSettings.getInstance().setPrivacyUpdate(true);
						UserSettings.getInstance().setPrivacyVersion(bean.getVersion());
						EventBus.getDefault().post(bean);
					}
				}
			}
		}));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// -1 means "no page to open". Branches that finish their own work return early, so only
		// the page-type branches reach openPage.
		int nextPageType=-1;
		if (v.getId() == ViewIds.nomal_callback) {
			nextPageType=5;
		} else if (v.getId() == ViewIds.nomal_help) {
			ActivityLauncher.openNomalUrl(getActivity(), ParamEncoder.HelpPageUrl(), "帮助");
			return;
		} else if (v.getId() == ViewIds.user_set_clear_chache) {
			// Deletion runs off the main thread. On success or on an exception the size is
			// recomputed on yet another thread and the loading indicator is hidden.
			showLoading("正在清除缓存");
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try{
						FileUtils.deleteDirectory(cacheDirInternal);
						FileUtils.deleteDirectory(cacheDirBook);
						FileUtils.deleteDirectory(cacheDirExternal);
						refreshCacheSize();
						hideLoading();
					}
					catch(Exception e){
						refreshCacheSize();
						hideLoading();
					}
					
					hideLoading();
				}
			}).start();
			return;
		} else if (v.getId() == ViewIds.nomal_update_app) {
			UpdateManager.checkUpdate(getActivity());
			return;
		} else if (v.getId() == ViewIds.wl_liuliang_switch) {
			// The selected state mirrors the stored image-loading setting, and onResume resyncs it
			// from the setting.
			if (v.isSelected()) {
				UserSettings.getInstance().setLoadImage(false);
				v.setSelected(false);
			} else {
				UserSettings.getInstance().setLoadImage(true);
				v.setSelected(true);
			}
			return;
		} else if (v.getId() == ViewIds.wl_selfhood_switch){
			// This switch only flips its own selected state and stores nothing.
			if (v.isSelected()) {
				v.setSelected(false);
			} else {					
				v.setSelected(true);
			}
			return ;
		} else if (v.getId() == ViewIds.wl_addloadbook) {
			nextPageType=28;
		} else if (v.getId() == ViewIds.set_about) {
			nextPageType=67;
		} else if(v.getId() == ViewIds.setting_out){
			// Only shows the dialog if it is not already showing, so repeated taps don't stack it.
			if(!exitDialog.isShowing())
				exitDialog.show();
				return;
		}
		else if(v.getId()==ViewIds.set_yinsi){
			nextPageType=71;
		}
		
		if(nextPageType!=-1){
			openPage(nextPageType);
		}
	}
	
	/**
	 * Ignores the bean's contents and decides from the stored privacy-update flag.
	 */
	public void onEventMainThread(Bean_Yinsi bean) {
		if(UserSettings.getInstance().isPrivacyUpdate()) {
			updateBadge.setVisibility(View.VISIBLE);
		} else {
			updateBadge.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("关于页面");

	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Reapplied on each resume so the switch matches the setting even if it changed elsewhere.
		findView(ViewIds.wl_liuliang_switch).setSelected(UserSettings.getInstance().isLoadImage());
		
		MobclickAgent.onPageStart("关于页面");
	}
	
	@Override
	public void initViews() {
		super.initViews();
		setTitle("关于");
		// Confirming logs out, releases the shelf store and closes the hosting activity.
		exitDialog=new ConfirmDialog(getActivity()) {
			@Override
			public void onCommit() {
				UserSettings.getInstance().logout();
				ShelfStore.release();
				AboutFragment.this.getActivity().finish();
			}
		};
		exitDialog.setTitleText(getString(StringRes.dialog_out_title));
		
		// The logout entry only appears for a logged-in user. The visibility is set here once and
		// is not refreshed on resume.
		if (UserSettings.getInstance().isLogged()) {
			findView(ViewIds.setting_out).setVisibility(View.VISIBLE);
		} else
			findView(ViewIds.setting_out).setVisibility(View.GONE);
		cacheSizeText = (TextView) findView(ViewIds.nomal_set_cache_sum);
		versionText = (TextView) findView(ViewIds.version_code);
		aboutText = (TextView) findView(ViewIds.set_about_tv);
		versionText.setText(AppContext.getVersionName(getActivity()));
		aboutText.setText("关于" + getString(StringRes.app_name));
		updateBadge = (ImageView) findView(ViewIds.has_update);

		this.setClickListener(ViewIds.nomal_help);
		this.setClickListener(ViewIds.nomal_callback);
		this.setClickListener(ViewIds.user_set_clear_chache);
		this.setClickListener(ViewIds.nomal_update_app);
		this.setClickListener(ViewIds.wl_liuliang_switch);
		this.setClickListener(ViewIds.wl_selfhood_switch);
		this.setClickListener(ViewIds.wl_addloadbook);
		this.setClickListener(ViewIds.set_about);
		this.setClickListener(ViewIds.setting_out);
		this.setClickListener(ViewIds.set_yinsi);

		
		// With this build flag set, the help and feedback entries are hidden but keep their click
		// listeners.
		if (getResources().getBoolean(BoolRes.globel_freebook)) {
			findView(ViewIds.nomal_help).setVisibility(View.GONE);
			findView(ViewIds.nomal_callback).setVisibility(View.GONE);
		}
		
		// The directories must be set before refreshCacheSize, which reads all three. The first
		// asks for cache without preferring external storage, and the third uses the library's
		// default choice.
		cacheDirInternal = StorageUtils.getCacheDirectory(getActivity(), false);
		cacheDirBook = new File(StorageConfig.rootDir);
		cacheDirExternal = StorageUtils.getCacheDirectory(getActivity());
		refreshCacheSize();
		// When an update is already flagged the badge is shown directly and no network request is
		// made.
		if(UserSettings.getInstance().isPrivacyUpdate()) {
			updateBadge.setVisibility(View.VISIBLE);
		} else {
			checkYinsiVersion();
		}
	}

}
