/*
 * Holds layout resource ids copied from R.layout. Each value is meant for LayoutInflater.inflate
 * or setContentView; PopupDialog.inflateView takes such an id. A field stops compiling once its
 * layout is renamed or removed, so resource changes must be made here as well.
 */
package app.reader.res;

/**
 * 布局资源常量类（书城、阅读器等界面），取值来自 R.layout
 */
public final class LayoutIds {
	public static final int aa_ac_mainactivity = R.layout.aa_ac_mainactivity;
	public static final int aa_bookread_bookcover = R.layout.aa_bookread_bookcover;
	public static final int aa_garlefen_top = R.layout.aa_garlefen_top;
	public static final int aa_garlefen_top2 = R.layout.aa_garlefen_top2;
	public static final int aa_main_top = R.layout.aa_main_top;
	public static final int aa_reader_danmu_tv = R.layout.aa_reader_danmu_tv;
	public static final int aa_readhis_pop = R.layout.aa_readhis_pop;
	public static final int aa_search_flowlayout_tv = R.layout.aa_search_flowlayout_tv;
	public static final int item_subscribe_list = R.layout.item_subscribe_list;
	public static final int pop_gridview = R.layout.pop_gridview;
	public static final int tr_list_emptview = R.layout.tr_list_emptview;
	public static final int wf_loading_more = R.layout.wf_loading_more;
	public static final int wf_search_top = R.layout.wf_search_top;
	public static final int wl_sysread_history = R.layout.wl_sysread_history;
}
