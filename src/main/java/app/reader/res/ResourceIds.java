/*
 * Mixes string and dimension ids. io_home and service_id come from R.string and resolve with
 * getString; the rest come from R.dimen and resolve with getDimension or getDimensionPixelSize.
 */
package app.reader.res;

/**
 * 尺寸与字符串资源常量类，取值来自 R
 */
public final class ResourceIds {
	public static final int io_home = R.string.io_home;
	public static final int service_id = R.string.service_id;
	public static final int tr_drawable_size = R.dimen.tr_drawable_size;
	public static final int tr_reader_txtsize_dx = R.dimen.tr_reader_txtsize_dx;
	public static final int tr_reader_txtsize_nomal = R.dimen.tr_reader_txtsize_nomal;
	public static final int wf_slidmenu_bgsize = R.dimen.wf_slidmenu_bgsize;
	public static final int wf_slidmenu_slopsize = R.dimen.wf_slidmenu_slopsize;
	public static final int wf_view_touch_slop = R.dimen.wf_view_touch_slop;
}
