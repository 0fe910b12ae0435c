/*
 * Caches screen width, height and density in static fields. All three are loaded together from the
 * context's DisplayMetrics by the first getter that finds its field still zero, and they keep
 * those values unless initMetrics runs again.
 */
package reader.danmu;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕帮助类
 * 
 */
public class ScreenUtil {
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static float density = 0;

	public static int dpToPx(Context context, final float dpValue) {
		// Rounds to the nearest pixel: 13 dp at density 1.5 gives 19.5 + 0.5, which truncates to
		// 20.
		return (int) (dpValue * getDensity(context) + 0.5f);
	}

	/* 获取屏幕密度 */
	public static float getDensity(Context context) {
		if (density == 0) {
			initMetrics(context);
		}
		return density;
	}

	public static int getScreenHeight(Context context) {
		if (screenHeight == 0)
			initMetrics(context);

		return screenHeight;
	}

	public static int getScreenWidth(Context context) {
		if (screenWidth == 0) {
			initMetrics(context);
		}
		return screenWidth;
	}

	/**
	 * 初始化屏幕数据
	 */
	public static void initMetrics(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		density = metrics.density;

	}
}
