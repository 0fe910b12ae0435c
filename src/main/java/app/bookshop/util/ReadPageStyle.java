/*
 * Holds reading-page style constants: 20dp left and top padding in pixels, six color resource ids
 * collected in themeColors, and two three-entry arrays of ARGB colors for text and backgrounds.
 * themeColors holds resource ids that still have to be resolved through Resources, whereas the
 * other two arrays hold ready-to-use color values.
 */
package app.bookshop.util;

import app.context.AppContext;
import app.reader.res.ColorRes;
import app.reader.util.DensityUtil;

/**
 * 功能描述: 阅读界面样式
 *
 */
public class ReadPageStyle {


	/**
	 * Computed once when the class loads, so AppContext must be set before first use.
	 */
	public static final int paddingLeft = DensityUtil.dpToPx(AppContext.getContext(),20);
	public static final int paddingTop = DensityUtil.dpToPx(AppContext.getContext(),20);

    /**
     * Resource ids, not color values.
     */
    public static final int colorGray = ColorRes.nomal_readpage_gray;
    public static final int colorPink = ColorRes.nomal_readpage_pink;
    public static final int colorGreen = ColorRes.nomal_readpage_green;
    public static final int colorBlue = ColorRes.nomal_readpage_blue;
    public static final int colorYellow = ColorRes.nomal_readpage_yellow;
    public static final int colorGrayDeep = ColorRes.nomal_readpage_gray_deep;

	/**
	 * 背景颜色选择
	 */
	public static final int[] themeColors = {colorGray,colorPink,colorGreen,colorBlue,colorYellow,colorGrayDeep};

	/**
	 * 字体颜色选择
	 */
	public static final int[] textColorSets = {
		0xCCC1C1C1,
		0xff222222,
		0xBBF1F1F1,
	};

	/**
	 * 背景颜色选择
	 */
    public static final int[] backgroundColorSets = {
		0xff000000,
		0xfff1f1f1,
		0xBB222222

	};

}
