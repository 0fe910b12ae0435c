/*
 * Shows whether phone-state and external-storage permissions are granted, and either row opens
 * this app's system details settings. Each onResume posts a CacheKeyHolder on the default
 * EventBus. onEventMainThread handles it on the main thread and refreshes both labels, so coming
 * back from settings shows the current state.
 */
package app.garlefen;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import app.base.BaseFragment;
import app.context.AppContext;
import app.model.CacheKeyHolder;
import app.reader.res.ResourceIds2;
import app.reader.res.StringRes;
import app.reader.res.ViewIds;

public class PrivacySettingsFragment extends BaseFragment {
	public TextView phonePermissionText;
	public TextView readPermissionText;
	public TextView phoneTitleText;
	public TextView storageTitleText;


	@Override
	public int getLayoutId() {
		return ResourceIds2.yinsi_layout;
	}

	@Override
	public void initViews() {
		super.initViews();
		phonePermissionText = findView(ViewIds.phone_permission);
		readPermissionText = findView(ViewIds.read_permission);
		phoneTitleText = findView(ViewIds.title1);
		storageTitleText = findView(ViewIds.title2);
		phoneTitleText.setText("允许" + getString(StringRes.app_name) + "访问电话权限");
		storageTitleText.setText("允许" + getString(StringRes.app_name) + "访问存储权限");
		setClickListener(ViewIds.yinsi_phone);
		setClickListener(ViewIds.yinsi_read);
	}


	/**
	 * Both rows share one target, since the two permissions are changed on the same settings page.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent();
		intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		startActivityForResult(intent, 400);
	}

	/**
	 * Runs only through EventBus delivery, so the fragment must be registered on the default bus.
	 * The event's contents are ignored, and each label reads 已开启 when granted and 去设置 otherwise.
	 */
	public void onEventMainThread(CacheKeyHolder cacheKeyHolder) {
		if (ContextCompat.checkSelfPermission(AppContext.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			phonePermissionText.setText("已开启");
		} else {
			phonePermissionText.setText("去设置");
		}

		if (ContextCompat.checkSelfPermission(AppContext.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			readPermissionText.setText("已开启");
		} else {
			readPermissionText.setText("去设置");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		EventBus.getDefault().post(new CacheKeyHolder());
	}
}
