/*
 * Holds color resource ids, copied from R.color when the class initializes, so other code can name
 * colors through this class. Each value is an id, not an ARGB color; resolve it through Resources
 * or a Context before drawing. WHITE and white are two distinct resource entries.
 */
package app.reader.res;

/**
 * 颜色资源常量类，取值来自 R.color
 */
public final class ColorRes {
	public static final int WHITE = R.color.WHITE;
	public static final int main_bottom_tv_color = R.color.main_bottom_tv_color;
	public static final int main_bottom_tv_color_gray = R.color.main_bottom_tv_color_gray;
	public static final int main_top_navi_bg_color = R.color.main_top_navi_bg_color;
	public static final int nomal_readpage_blue = R.color.nomal_readpage_blue;
	public static final int nomal_readpage_gray = R.color.nomal_readpage_gray;
	public static final int nomal_readpage_gray_deep = R.color.nomal_readpage_gray_deep;
	public static final int nomal_readpage_green = R.color.nomal_readpage_green;
	public static final int nomal_readpage_pink = R.color.nomal_readpage_pink;
	public static final int nomal_readpage_yellow = R.color.nomal_readpage_yellow;
	public static final int nomal_textcolor_gray_getcode = R.color.nomal_textcolor_gray_getcode;
	public static final int white = R.color.white;
}
