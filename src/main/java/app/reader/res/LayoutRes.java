/*
 * A second holder of R.layout ids, read when the class initializes. An id works the same whether
 * LayoutIds or LayoutRes holds it; callers just use the class that declares the field they need.
 */
package app.reader.res;

/**
 * 布局资源常量类，取值来自 R.layout
 */
public final class LayoutRes {
	public static final int aa_loading = R.layout.aa_loading;
	public static final int ac_auinfo_edit = R.layout.ac_auinfo_edit;
	public static final int ac_author_sign = R.layout.ac_author_sign;
	public static final int ac_bookchapter_top = R.layout.ac_bookchapter_top;
	public static final int class2_mygridview = R.layout.class2_mygridview;
	public static final int logdesc_item = R.layout.logdesc_item;
	public static final int managebaoyue_layout = R.layout.managebaoyue_layout;
	public static final int share_dialog = R.layout.share_dialog;
	public static final int share_item = R.layout.share_item;
	public static final int wl_classfy_item02 = R.layout.wl_classfy_item02;
	public static final int wl_localbooks = R.layout.wl_localbooks;
}
