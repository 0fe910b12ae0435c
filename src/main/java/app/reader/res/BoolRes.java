/*
 * Lists ids of boolean resources as int constants. The fields hold ids only, so whether a flag
 * such as the payment-support ones is on depends on the value each id resolves to, not on anything
 * here.
 */
package app.reader.res;

/**
 * 布尔类型常量类
 */
public final class BoolRes {
	public static final int abc_action_bar_embed_tabs = 2131034112;
	public static final int abc_allow_stacked_button_bar = 2131034113;
	public static final int abc_config_actionMenuItemAllCaps = 2131034114;
	/**
	 * Values are literals and do not ascend with line order.
	 */
	public static final int mtrl_btn_textappearance_all_caps = 2131034129;
	/**
	 * 是否支持支付宝
	 */	
	public static final int globel_support_alipay = 2131034122;
	/**
	 * 是否支持微信
	 */
	public static final int globel_support_wechat = 2131034124;
		
	public static final int globel_lexiaoshuo = 2131034117;
	
	public static final int globel_milubook = 2131034118;
	public static final int globel_freebook = 2131034116;
	public static final int globel_timeread = 2131034125;
	
	public static final int globel_fenbaner = 2131034115		;
	public static final int globel_wuliwenhua = 2131034126;
	public static final int globel_zhizihuan = 2131034127;
	
	public static final int globel_zhizihuan_author = 2131034128;
	public static final int globel_support_vpay = 2131034123;
}
