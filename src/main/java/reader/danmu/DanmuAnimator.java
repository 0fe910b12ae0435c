/*
 * Builds the linear horizontal slide that moves one danmu text across the screen, with a duration
 * proportional to the distance it travels.
 */
package reader.danmu;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 动画构造
 * 
 */
public class DanmuAnimator {

	public static Animation createSlideAnimation(Context context, int fromY,
			int toY) {
		// fromY and toY go into the X delta arguments, so the motion is horizontal with no
		// vertical change.
		TranslateAnimation slideAnimation = new TranslateAnimation(fromY, toY,
				0.0F, 0F);

		// Four seconds per screen width: sliding from 1080 to -1080 on a 1080-pixel-wide screen
		// gives 2160 / 1080 * 4000 = 8000 ms.
		long duration = (long) (Math.abs(toY - fromY) * 1.0f
				/ ScreenUtil.getScreenWidth(context) * 4000);

		slideAnimation.setDuration((long) duration);
		slideAnimation.setInterpolator(new LinearInterpolator());
		slideAnimation.setFillAfter(true);
		return slideAnimation;
	}
}
