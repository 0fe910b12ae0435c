/*
 * Shows a privilege notice with the given text and, when asked, an extra image. Only the close
 * button dismisses it, since getDismissView returns null.
 */
package app.popup;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.reader.widget.dialog.PopupDialog;

/**
 * 专属 特权
 * 
 */

public class PrivilegePopup extends PopupDialog implements View.OnClickListener{

	public View contentView;

	public PrivilegePopup(Activity activity,String content,boolean  showImg) {
		super(activity);
		this.bindContent(content,showImg);
	}

	@Override
	public View getAnimView() {
		return findView(ViewIds.popup_privilege_anim);
	}

	@Override
	public View createView() {
		contentView=inflateView(ResourceIds2.popup_sub_privilege);
		return contentView;
	}

	@Override
	public View getDismissView() {
		return null;
	}

	@Override
	public Animation createShowAnimation() {
		return createAnimation(500, 0, 300);
	}

	@Override
	public void onClick(View v) {
		// Taps on any other view are ignored.
		if (v.getId()==ViewIds.popup_sub_privilege_close){
			dismiss();
		}
	}


	/**
	 * 更新信息
	 */
	public final void bindContent(String content, boolean showImg) {
		// Does nothing while contentView is still null, so neither text nor close listener is set.
		if(contentView==null) return;
		ImageView  image=(ImageView)findView(ViewIds.sub_privilege_image) ;
		TextView  privContent=(TextView)findView(ViewIds.privilege_content) ;
		privContent.setText(content);
		findView(ViewIds.popup_sub_privilege_close).setOnClickListener(this);
		// The image is only ever made visible here; passing false leaves whatever visibility the
		// layout gives it.
		if(showImg){
			image.setVisibility(View.VISIBLE);
		}

	}

}
