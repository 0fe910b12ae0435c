/*
 * Holds string resource ids copied from R.string at class initialization, for labels, dialogs,
 * login prompts, ticket amounts and list hints. The values are ints. Resolve them with
 * Context.getString, or pass them to a setText overload that takes a resource id; concatenating
 * one into a String shows the number, not the text. A field here stops compiling if its string is
 * renamed or removed.
 */
package app.reader.res;

/**
 * 字符串资源常量类，取值来自 R.string
 */
public final class StringRes {
	public static final int about_checkversion = R.string.about_checkversion;
	public static final int app_host = R.string.app_host;
	public static final int app_name = R.string.app_name;
	public static final int bind_binging = R.string.bind_binging;
	public static final int bind_success = R.string.bind_success;
	public static final int book_num = R.string.book_num;
	public static final int bookitem_dont_read = R.string.bookitem_dont_read;
	public static final int dashang = R.string.dashang;
	public static final int dashang_num = R.string.dashang_num;
	public static final int dashang_thanks = R.string.dashang_thanks;
	public static final int dia_ticket_yuepiao_notenough = R.string.dia_ticket_yuepiao_notenough;
	public static final int dialog_out_title = R.string.dialog_out_title;
	public static final int download_progress = R.string.download_progress;
	public static final int download_success = R.string.download_success;
	public static final int filepropath = R.string.filepropath;
	public static final int fm_bind_unbind = R.string.fm_bind_unbind;
	public static final int login_explain7 = R.string.login_explain7;
	public static final int login_explain8 = R.string.login_explain8;
	public static final int login_explain9 = R.string.login_explain9;
	public static final int login_getcode_again = R.string.login_getcode_again;
	public static final int login_input_real_phonnum = R.string.login_input_real_phonnum;
	public static final int login_phone_code_empty = R.string.login_phone_code_empty;
	public static final int login_phone_code_getting = R.string.login_phone_code_getting;
	public static final int login_phone_num_empty = R.string.login_phone_num_empty;
	public static final int me_sign_in = R.string.me_sign_in;
	public static final int moon_rule = R.string.moon_rule;
	public static final int need_updata = R.string.need_updata;
	public static final int net_error = R.string.net_error;
	/**
	 * newUpdateAvailable keeps its camel-case name; every field name here must match its R entry
	 * exactly.
	 */
	public static final int newUpdateAvailable = R.string.newUpdateAvailable;
	public static final int normal_out_time = R.string.normal_out_time;
	public static final int normal_request_error = R.string.normal_request_error;
	public static final int open_banner_error = R.string.open_banner_error;
	public static final int pay_money = R.string.pay_money;
	public static final int safe = R.string.safe;
	public static final int self_readed = R.string.self_readed;
	public static final int set_about = R.string.set_about;
	public static final int ticket_no = R.string.ticket_no;
	/**
	 * Each ticket_num field points to its own string. Adding another amount needs a new R.string
	 * entry and a new field here. The fields are ordered as text, not by amount, so ticket_num10
	 * sits before ticket_num180 and ticket_num2.
	 */
	public static final int ticket_num1 = R.string.ticket_num1;
	public static final int ticket_num10 = R.string.ticket_num10;
	public static final int ticket_num180 = R.string.ticket_num180;
	public static final int ticket_num2 = R.string.ticket_num2;
	public static final int ticket_num20 = R.string.ticket_num20;
	public static final int ticket_num30 = R.string.ticket_num30;
	public static final int ticket_num5 = R.string.ticket_num5;
	public static final int ticket_thanks = R.string.ticket_thanks;
	public static final int tr_cobin_name = R.string.tr_cobin_name;
	/**
	 * The list hint strings: the header has normal, ready and loading texts, while the footer has
	 * only a ready text in this class.
	 */
	public static final int wf_listview_footer_hint_ready = R.string.wf_listview_footer_hint_ready;
	public static final int wf_listview_header_hint_loading = R.string.wf_listview_header_hint_loading;
	public static final int wf_listview_header_hint_normal = R.string.wf_listview_header_hint_normal;
	public static final int wf_listview_header_hint_ready = R.string.wf_listview_header_hint_ready;
}
