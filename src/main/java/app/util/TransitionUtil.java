/*
 * Applies the app's animation pairs to Activity enter and exit transitions, and stores or reads an
 * integer sub-type extra on an Intent.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;

import app.reader.res.AnimRes;

/**
 * 过渡效果类
 *
 *
 */
public class TransitionUtil {

	/**
	 * 退出过渡效果
	 * 
	 * @param activity
	 */
	public static final void applyExitTransition(Activity activity) {
		if (null == activity) {
			return;
		}
		activity.overridePendingTransition(AnimRes.ac_anim_in,
				AnimRes.ac_out_to_right);
	}

	/**
	 * 获取子类型
	 * 
	 * @param intent
	 * @return
	 */
	public static final int getSubType(Intent intent) {
		int subType = 0;
		if (intent != null) {
			// Returns 0 both when the intent is null and when the extra is absent.
			subType = intent.getIntExtra("zz_sub_type", 0);
		}
		return subType;
	}

	/**
	 * 设置子类型
	 * 
	 * @param intent
	 * @param subType
	 */
	public static final void setSubType(Intent intent, int subType) {
		intent.putExtra("zz_sub_type", subType);
	}

	/**
	 * 开始移动
	 * 
	 * @param activity
	 */
	public static final void applyEnterTransition(Activity activity) {
		if (null == activity) {
			return;
		}
		activity.overridePendingTransition(AnimRes.ac_in_from_right,
				AnimRes.ac_anim_in);
		// When the activity is embedded in a parent activity, the same animation pair is applied
		// to the parent as well.
		if (activity.getParent() != null) {
			activity.getParent().overridePendingTransition(
					AnimRes.ac_in_from_right, AnimRes.ac_anim_in);
		}
	}

}
