/*
 * Gathers animation resource ids under readable names so callers can take them from one class.
 * Most entries are fixed integer literals that keep the value written here. ac_in_from_right,
 * ac_out_to_right, ac_anim_in and scale_anim read their value from R.anim instead. Nothing in the
 * class computes anything; it is a flat table of public static final ints.
 */
package app.reader.res;

/**
 * 动画资源常量类
 */
public final class AnimRes {
	public static final int ac_in_from_left = 2130771981;
	/**
	 * Unlike the literal entries around it, this one and the next two take their ids from the
	 * R.anim class, so they follow whatever value R holds for that name.
	 */
	public static final int ac_in_from_right = R.anim.ac_in_from_right;
	public static final int ac_out_to_right = R.anim.ac_out_to_right;
	public static final int ac_anim_in = R.anim.ac_anim_in;
	public static final int gonggao_anim_in = 2130771994;
	public static final int gonggao_anim_out = 2130771995;
	public static final int out_to_left = 2130771997;
	public static final int slide_out_bottom = 2130772005;
	public static final int slide_in_bottom = 2130772004;
	public static final int progressbar = 2130771998;
	public static final int trans_out_ltor = 2130772006;
	public static final int trans_out_rtol = 2130772007;
	public static final int fadein = 2130771992;
	public static final int fadeout = 2130771993;
	public static final int scale_anim = R.anim.scale_anim;
	public static final int set_reader_ap_in = 2130772000;
	public static final int set_reader_ap_out = 2130772001;
	public static final int nomal_loading_anim = 2130771996;
	/**
	 * Every value from here to the end of the class is a literal int, none read from R.
	 */
	public static final int abc_fade_in = 2130771968;
	public static final int abc_fade_out = 2130771969;
	public static final int abc_grow_fade_in_from_bottom = 2130771970;
	public static final int abc_popup_enter = 2130771971;
	public static final int abc_popup_exit = 2130771972;
	public static final int abc_shrink_fade_out_from_bottom = 2130771973;
	public static final int abc_slide_in_bottom = 2130771974;
	public static final int abc_slide_in_top = 2130771975;
	public static final int abc_slide_out_bottom = 2130771976;
	public static final int abc_slide_out_top = 2130771977;
	public static final int abc_tooltip_enter = 2130771978;
	public static final int abc_tooltip_exit = 2130771979;
	public static final int basepopup_fade_in = 2130771984;
	public static final int basepopup_fade_out = 2130771985;
	public static final int design_bottom_sheet_slide_in = 2130771986;
	public static final int design_bottom_sheet_slide_out = 2130771987;
	public static final int design_snackbar_in = 2130771988;
	public static final int design_snackbar_out = 2130771989;
	public static final int fade_in_fast = 2130771990;
	public static final int fade_out_fast = 2130771991;
	public static final int share_popup_enter = 2130772002;
	public static final int share_popup_exit = 2130772003;

}
