/*
 * Maps 365 names to int values that rise by exactly one from each field to the next, from
 * 2131492864 up to 2131493228, so no two fields share a value. There are no methods, instances or
 * mutable state. Other code reads the values by name from the class. Every field is a static final
 * int with a literal initializer, which makes each one a compile-time constant. The Java compiler
 * copies such constants into the classes that use them, so a changed value only reaches a caller
 * once that caller is recompiled too.
 */
package app.reader.res;

/**
 * Final and made only of static constants, so the fields are read through the class name and never
 * through an instance.
 */
public final class ResourceIds2 {
    /**
     * Smallest value and the base of the run. Any field's value is this number plus the count of
     * fields declared above it. For example, aa_ac_chapteredit_low has three fields above it and
     * holds 2131492867.
     */
    public static final int aa_ac_bookdetails = 2131492864;
    public static final int aa_ac_chapter_publish = 2131492865;
    public static final int aa_ac_chapteredit = 2131492866;
    public static final int aa_ac_chapteredit_low = 2131492867;
    /**
     * Distinct from aa_mainactivity further down (2131492868 against 2131492896, 28 apart), so
     * swapping the two names yields a different value.
     */
    public static final int aa_ac_mainactivity = 2131492868;
    public static final int aa_book_shelf_title = 2131492869;
    public static final int aa_garlefen_top = 2131492870;
    public static final int aa_garlefen_top2 = 2131492871;
    public static final int aa_bookread_bookcover = 2131492872;
    public static final int aa_catagetop = 2131492873;
    public static final int aa_catagetop_set = 2131492874;
    /**
     * The two commentreply fields here differ from aa_listitem_commentreply below, which holds
     * 2131492887. All three are separate values.
     */
    public static final int aa_commentreply_bookcomment = 2131492875;
    public static final int aa_commentreply_send = 2131492876;
    public static final int aa_continue_samebooks = 2131492877;
    public static final int aa_contiuecontentbooks = 2131492878;
    public static final int aa_delbook_chapters = 2131492879;
    public static final int aa_find_love = 2131492880;
    public static final int aa_findtop = 2131492881;
    /**
     * aa_forgetpassword and aa_forgetpw sit next to each other with values one apart, 2131492882
     * and 2131492883, so a typo between them still compiles but selects the neighbouring value.
     */
    public static final int aa_forgetpassword = 2131492882;
    public static final int aa_forgetpw = 2131492883;
    public static final int aa_historyread_bookitem = 2131492884;
    public static final int aa_info_commet_write = 2131492885;
    public static final int aa_listitem_bookitem = 2131492886;
    public static final int aa_listitem_commentreply = 2131492887;
    /**
     * The three loading-related names below take three consecutive values, 2131492888 to
     * 2131492890, and none repeats.
     */
    public static final int aa_load_dialog = 2131492888;
    public static final int aa_loading = 2131492889;
    public static final int aa_loading_textview = 2131492890;
    public static final int aa_login_chcekinfo = 2131492891;
    public static final int aa_login_other = 2131492892;
    public static final int aa_login_phoneinfo = 2131492893;
    public static final int aa_main_me = 2131492894;
    public static final int aa_main_top = 2131492895;
    public static final int aa_mainactivity = 2131492896;
    public static final int aa_nomal_activity = 2131492897;
    public static final int aa_nomal_filte = 2131492898;
    public static final int aa_nomal_onebook = 2131492899;
    public static final int aa_pub_notice = 2131492900;
    public static final int aa_pub_notices = 2131492901;
    public static final int aa_pub_notices_main = 2131492902;
    public static final int aa_rank_popmenu = 2131492903;
    public static final int aa_rank_sp_tv = 2131492904;
    public static final int aa_reader_danmu_tv = 2131492905;
    public static final int aa_readhis_pop = 2131492906;
    public static final int aa_reg_commentinfo = 2131492907;
    public static final int aa_search_flowlayout_tv = 2131492908;
    public static final int aa_search_historylist = 2131492909;
    public static final int aa_search_hotwords = 2131492910;
    public static final int aa_search_noresult = 2131492911;
    /**
     * The double underscore in aa_self__title_layout is part of the name as declared, so callers
     * must spell it the same way.
     */
    public static final int aa_self__title_layout = 2131492912;
    public static final int aa_self_tiled_item = 2131492913;
    public static final int aa_selftop = 2131492914;
    public static final int aa_selftop_set = 2131492915;
    /**
     * Holds 2131492916, which is the base plus 52 because 52 fields come before it. Fields are not
     * strictly sorted by name, as aa_garlefen_top comes before aa_bookread_bookcover. Position,
     * not spelling, decides each value.
     */
    public static final int aaaaaaaaatext = 2131492916;
    /**
     * The run continues unbroken into the abc_ prefixed names. This one is 2131492917, one above
     * aaaaaaaaatext.
     */
    public static final int abc_action_bar_title_item = 2131492917;
    public static final int abc_action_bar_up_container = 2131492918;
    public static final int abc_action_menu_item_layout = 2131492919;
    public static final int abc_action_menu_layout = 2131492920;
    public static final int abc_action_mode_bar = 2131492921;
    public static final int abc_action_mode_close_item_material = 2131492922;
    public static final int abc_activity_chooser_view = 2131492923;
    public static final int abc_activity_chooser_view_list_item = 2131492924;
    public static final int abc_alert_dialog_button_bar_material = 2131492925;
    public static final int abc_alert_dialog_material = 2131492926;
    public static final int abc_alert_dialog_title_material = 2131492927;
    public static final int abc_cascading_menu_item_layout = 2131492928;
    public static final int abc_dialog_title_material = 2131492929;
    public static final int abc_expanded_menu_layout = 2131492930;
    public static final int abc_list_menu_item_checkbox = 2131492931;
    public static final int abc_list_menu_item_icon = 2131492932;
    public static final int abc_list_menu_item_layout = 2131492933;
    public static final int abc_list_menu_item_radio = 2131492934;
    public static final int abc_popup_menu_header_item_layout = 2131492935;
    public static final int abc_popup_menu_item_layout = 2131492936;
    public static final int abc_screen_content_include = 2131492937;
    public static final int abc_screen_simple = 2131492938;
    public static final int abc_screen_simple_overlay_action_mode = 2131492939;
    public static final int abc_screen_toolbar = 2131492940;
    public static final int abc_search_dropdown_item_icons_2line = 2131492941;
    public static final int abc_search_view = 2131492942;
    public static final int abc_select_dialog_material = 2131492943;
    public static final int abc_tooltip = 2131492944;
    /**
     * First of the ac_ prefixed names, at 2131492945. It is not a separate numbering, just the
     * next step of the same sequence.
     */
    public static final int ac_auinfo_edit = 2131492945;
    public static final int ac_auinfo_text = 2131492946;
    public static final int ac_author_fee_item = 2131492947;
    public static final int ac_author_sign = 2131492948;
    public static final int ac_book_pop = 2131492949;
    public static final int ac_bookchapter_item = 2131492950;
    public static final int ac_bookchapter_top = 2131492951;
    public static final int ac_centertop_popmenu = 2131492952;
    public static final int ac_cg_chapter = 2131492953;
    public static final int ac_create_newbook = 2131492954;
    public static final int ac_fee_details = 2131492955;
    public static final int ac_me_layout = 2131492956;
    public static final int ac_message_layout = 2131492957;
    public static final int ac_messages_item = 2131492958;
    public static final int ac_order_details = 2131492959;
    public static final int ac_productions_layout = 2131492960;
    public static final int ac_publish_chapter = 2131492961;
    public static final int ac_rejectionreson_layout = 2131492962;
    public static final int ac_statistics_layout = 2131492963;
    public static final int ac_update_details = 2131492964;
    /**
     * activity_main holds 2131492965, 101 above the base. It is unrelated to aa_ac_mainactivity
     * and aa_mainactivity despite the similar wording.
     */
    public static final int activity_main = 2131492965;
    public static final int alert_dialog = 2131492966;
    public static final int book_item = 2131492967;
    public static final int bookinfo_bottomview = 2131492968;
    public static final int bookshelf_head = 2131492969;
    public static final int bookshelf_top_view = 2131492970;
    public static final int bookshelves_banner = 2131492971;
    public static final int brvah_quick_view_load_more = 2131492972;
    public static final int catelog_recyclerview = 2131492973;
    public static final int class2_mygridview = 2131492974;
    public static final int class_banner_item = 2131492975;
    public static final int class_item = 2131492976;
    public static final int comment_empty = 2131492977;
    /**
     * Begins the design_ prefixed names at 2131492978. The later mtrl_layout_snackbar fields hold
     * 2131493067 and 2131493068, so they do not clash with the design_layout_snackbar pair here.
     */
    public static final int design_bottom_navigation_item = 2131492978;
    public static final int design_bottom_sheet_dialog = 2131492979;
    public static final int design_layout_snackbar = 2131492980;
    public static final int design_layout_snackbar_include = 2131492981;
    public static final int design_layout_tab_icon = 2131492982;
    public static final int design_layout_tab_text = 2131492983;
    public static final int design_menu_item_action_area = 2131492984;
    public static final int design_navigation_item = 2131492985;
    public static final int design_navigation_item_header = 2131492986;
    public static final int design_navigation_item_separator = 2131492987;
    public static final int design_navigation_item_subheader = 2131492988;
    public static final int design_navigation_menu = 2131492989;
    public static final int design_navigation_menu_item = 2131492990;
    public static final int design_text_input_password_icon = 2131492991;
    public static final int dialog_message = 2131492992;
    public static final int discount_dialog_layout = 2131492993;
    public static final int fenlei_item = 2131492994;
    public static final int find_class_banner = 2131492995;
    public static final int find_hometableft = 2131492996;
    public static final int find_hometableft_mygridview = 2131492997;
    public static final int find_left_bookitem = 2131492998;
    public static final int find_left_item = 2131492999;
    /**
     * The run passes the round figure 2131493000 at find_list_four, 136 above the base, as the
     * position rule predicts.
     */
    public static final int find_list_four = 2131493000;
    public static final int find_list_left = 2131493001;
    public static final int find_list_two = 2131493002;
    public static final int find_recommend_layout = 2131493003;
    public static final int find_right_mygridview = 2131493004;
    public static final int find_rightbook = 2131493005;
    public static final int find_rightgridview = 2131493006;
    public static final int find_special = 2131493007;
    public static final int find_special_banner = 2131493008;
    public static final int find_subscribe_recyclerview = 2131493009;
    public static final int find_tabfirst = 2131493010;
    public static final int find_tabfirst_item = 2131493011;
    public static final int find_tabfirst_item2 = 2131493012;
    public static final int find_tabfirst_recyclerview = 2131493013;
    public static final int find_tabup3 = 2131493014;
    public static final int find_tabup4 = 2131493015;
    public static final int find_tabup_recyclerview = 2131493016;
    public static final int find_template_up_item = 2131493017;
    public static final int find_template_up_item2 = 2131493018;
    public static final int find_template_up_item3 = 2131493019;
    public static final int find_template_up_left_item = 2131493020;
    public static final int find_template_up_left_item2 = 2131493021;
    public static final int find_template_up_right_item = 2131493022;
    public static final int find_template_up_right_item2 = 2131493023;
    public static final int find_topic_down_item = 2131493024;
    public static final int find_topic_recyclerview = 2131493025;
    public static final int find_topic_up_item = 2131493026;
    public static final int find_toptext = 2131493027;
    public static final int fm_bind = 2131493028;
    public static final int fm_bindphone = 2131493029;
    public static final int fm_copyrightabouts = 2131493030;
    /**
     * fragment_epub_reader (2131493031) and read_epub further down (2131493115) are two separate
     * values even though both names refer to epub.
     */
    public static final int fragment_epub_reader = 2131493031;
    public static final int h5_bookshop = 2131493032;
    public static final int hms_download_progress = 2131493033;
    public static final int hwpush_buttons_layout = 2131493034;
    public static final int hwpush_icons_layout = 2131493035;
    public static final int hwpush_layout2 = 2131493036;
    public static final int hwpush_layout4 = 2131493037;
    public static final int hwpush_layout7 = 2131493038;
    public static final int hwpush_layout8 = 2131493039;
    public static final int include_personal_empty = 2131493040;
    public static final int include_viewpager = 2131493041;
    /**
     * The item_ prefixed fields span 2131493042 to 2131493058, seventeen consecutive values with
     * no gaps.
     */
    public static final int item_apk = 2131493042;
    public static final int item_book_read_toc_list = 2131493043;
    public static final int item_end_book = 2131493044;
    public static final int item_good_layout = 2131493045;
    public static final int item_personal_consume_gift = 2131493046;
    public static final int item_personal_consume_subscribe = 2131493047;
    public static final int item_personal_consume_subscribe_desc = 2131493048;
    public static final int item_personal_consume_vip = 2131493049;
    public static final int item_personal_empty = 2131493050;
    public static final int item_protect_get = 2131493051;
    public static final int item_protect_set = 2131493052;
    public static final int item_recharge = 2131493053;
    public static final int item_recharge_center = 2131493054;
    public static final int item_recycler_view = 2131493055;
    public static final int item_red_pack = 2131493056;
    public static final int item_subscribe_list = 2131493057;
    public static final int item_vip_commodity = 2131493058;
    public static final int limited_exemption = 2131493059;
    public static final int limited_exemption_item = 2131493060;
    public static final int list_two_item = 2131493061;
    public static final int logdesc_item = 2131493062;
    public static final int logout_bottomview = 2131493063;
    public static final int logout_topview = 2131493064;
    public static final int managebaoyue_layout = 2131493065;
    public static final int morelist_poptv = 2131493066;
    public static final int mtrl_layout_snackbar = 2131493067;
    public static final int mtrl_layout_snackbar_include = 2131493068;
    public static final int nomal_loading = 2131493069;
    public static final int nomal_mygridview = 2131493070;
    public static final int nomal_recyclerview = 2131493071;
    public static final int nomal_recyclerview_up = 2131493072;
    /**
     * The notification_ prefixed fields hold fifteen consecutive values, 2131493073 through
     * 2131493087.
     */
    public static final int notification_action = 2131493073;
    public static final int notification_action_tombstone = 2131493074;
    public static final int notification_media_action = 2131493075;
    public static final int notification_media_cancel_action = 2131493076;
    public static final int notification_template_big_media = 2131493077;
    public static final int notification_template_big_media_custom = 2131493078;
    public static final int notification_template_big_media_narrow = 2131493079;
    public static final int notification_template_big_media_narrow_custom = 2131493080;
    public static final int notification_template_custom_big = 2131493081;
    public static final int notification_template_icon_group = 2131493082;
    public static final int notification_template_lines_media = 2131493083;
    public static final int notification_template_media = 2131493084;
    public static final int notification_template_media_custom = 2131493085;
    public static final int notification_template_part_chronometer = 2131493086;
    public static final int notification_template_part_time = 2131493087;
    public static final int obtain_view_end = 2131493088;
    public static final int obtain_viewfindicons = 2131493089;
    public static final int pay_dialog = 2131493090;
    public static final int pay_item = 2131493091;
    public static final int pay_item_recommend = 2131493092;
    public static final int pay_sub_item = 2131493093;
    public static final int pop_gridview = 2131493094;
    /**
     * The popup_ prefixed fields run from 2131493095 to 2131493109. popuppush_activity follows at
     * 2131493110 because it comes next in declaration order.
     */
    public static final int popup_activity_rule = 2131493095;
    public static final int popup_apk_shop = 2131493096;
    public static final int popup_edit = 2131493097;
    public static final int popup_gonggao = 2131493098;
    public static final int popup_guard = 2131493099;
    public static final int popup_logout = 2131493100;
    public static final int popup_main = 2131493101;
    public static final int popup_new = 2131493102;
    public static final int popup_permisson = 2131493103;
    public static final int popup_recharge = 2131493104;
    public static final int popup_red = 2131493105;
    public static final int popup_red_no = 2131493106;
    public static final int popup_red_yes = 2131493107;
    public static final int popup_sub_privilege = 2131493108;
    public static final int popup_vip = 2131493109;
    public static final int popuppush_activity = 2131493110;
    public static final int push_expandable_big_image_notification = 2131493111;
    public static final int push_expandable_big_text_notification = 2131493112;
    public static final int push_pure_pic_notification = 2131493113;
    /**
     * read_chm, read_epub and read_pdf hold three adjacent values, 2131493114 to 2131493116.
     * view_pdf_page, declared later, holds 2131493187.
     */
    public static final int read_chm = 2131493114;
    public static final int read_epub = 2131493115;
    public static final int read_pdf = 2131493116;
    public static final int readbook_setinfo = 2131493117;
    public static final int red_edit = 2131493118;
    public static final int red_gird = 2131493119;
    public static final int rv_item_sub_icon = 2131493120;
    public static final int select_dialog_item_material = 2131493121;
    public static final int select_dialog_multichoice_material = 2131493122;
    public static final int select_dialog_singlechoice_material = 2131493123;
    public static final int self_longtouch_pop = 2131493124;
    public static final int share_dialog = 2131493125;
    public static final int share_item = 2131493126;
    public static final int shop_last_list_item = 2131493127;
    public static final int simple_dialog = 2131493128;
    public static final int simplehud = 2131493129;
    public static final int smsuse_dialog = 2131493130;
    public static final int socialize_share_menu_item = 2131493131;
    public static final int special_banner_item = 2131493132;
    public static final int special_item = 2131493133;
    public static final int static_layout = 2131493134;
    public static final int sub_item_layout = 2131493135;
    public static final int support_simple_spinner_dropdown_item = 2131493136;
    public static final int swipeback_layout = 2131493137;
    public static final int tags_list_item = 2131493138;
    /**
     * The tr_ prefixed fields are the longest block sharing one prefix, running from 2131493139 to
     * 2131493179. Neighbours such as tr_fm_consume and tr_fm_consumes differ only by a trailing
     * letter and by one in value.
     */
    public static final int tr_baoyuecancel_dialog = 2131493139;
    public static final int tr_book_contaner = 2131493140;
    public static final int tr_dialog_bookopera = 2131493141;
    public static final int tr_dialog_comment = 2131493142;
    public static final int tr_explainnomal_dialog = 2131493143;
    public static final int tr_fm_abouts = 2131493144;
    public static final int tr_fm_account = 2131493145;
    public static final int tr_fm_baoyue = 2131493146;
    public static final int tr_fm_bookshelf = 2131493147;
    public static final int tr_fm_bookshelves = 2131493148;
    public static final int tr_fm_callback = 2131493149;
    public static final int tr_fm_changepwd = 2131493150;
    public static final int tr_fm_consume = 2131493151;
    public static final int tr_fm_consumes = 2131493152;
    public static final int tr_fm_good = 2131493153;
    public static final int tr_fm_pay = 2131493154;
    /**
     * tr_fm_protect and tr_fm_protect_get (2131493155 and 2131493156) differ from item_protect_get
     * and item_protect_set above (2131493051 and 2131493052). Matching suffixes do not mean
     * matching values.
     */
    public static final int tr_fm_protect = 2131493155;
    public static final int tr_fm_protect_get = 2131493156;
    public static final int tr_fm_quests = 2131493157;
    public static final int tr_fm_recharge_center = 2131493158;
    public static final int tr_fm_setting = 2131493159;
    public static final int tr_fm_usereg = 2131493160;
    public static final int tr_fm_userlogin = 2131493161;
    public static final int tr_fm_vip = 2131493162;
    public static final int tr_fm_vip_desc = 2131493163;
    public static final int tr_fm_vpay = 2131493164;
    public static final int tr_icon_av = 2131493165;
    public static final int tr_list_emptview = 2131493166;
    public static final int tr_listitem_bookcatelog = 2131493167;
    public static final int tr_listitem_bookchapter = 2131493168;
    public static final int tr_listitem_bookcomment = 2131493169;
    public static final int tr_listitem_bookdia = 2131493170;
    public static final int tr_listitem_bookinfo = 2131493171;
    public static final int tr_listitem_tabcateredio = 2131493172;
    public static final int tr_listitem_tabgroup = 2131493173;
    public static final int tr_listitem_title_bar = 2131493174;
    public static final int tr_listview_item_threeimage = 2131493175;
    public static final int tr_nomal_dialog = 2131493176;
    public static final int tr_reader_set = 2131493177;
    public static final int tr_reader_set_bottom_nav = 2131493178;
    public static final int tr_reader_set_top_nav = 2131493179;
    /**
     * Fields with different name prefixes are interleaved in one sequence, so 2131493180 directly
     * follows tr_reader_set_top_nav's 2131493179 with no separating gap.
     */
    public static final int umeng_socialize_oauth_dialog = 2131493180;
    public static final int umeng_socialize_share = 2131493181;
    public static final int upsdk_app_dl_progress_dialog = 2131493182;
    public static final int upsdk_ota_update_view = 2131493183;
    public static final int view_banner = 2131493184;
    public static final int view_cycle_viewpager_contet = 2131493185;
    public static final int view_cycle_viewpager_indicator = 2131493186;
    public static final int view_pdf_page = 2131493187;
    public static final int vsofopay = 2131493188;
    /**
     * webview and webviews are separate constants, 2131493189 and 2131493190. Picking the wrong
     * one still compiles.
     */
    public static final int webview = 2131493189;
    public static final int webviews = 2131493190;
    /**
     * The wf_ prefixed fields occupy 2131493191 to 2131493206. The three wf_slidmenu frame names
     * take the adjacent values 2131493199, 2131493201 and 2131493202.
     */
    public static final int wf_activity_contaner = 2131493191;
    public static final int wf_activity_contaner_sub = 2131493192;
    public static final int wf_continue_top = 2131493193;
    public static final int wf_drawer_activity_contaner = 2131493194;
    public static final int wf_listview_footer = 2131493195;
    public static final int wf_listview_header = 2131493196;
    public static final int wf_loading_more = 2131493197;
    public static final int wf_search_top = 2131493198;
    public static final int wf_slidmenu_cframe = 2131493199;
    public static final int wf_slidmenu_cover_activity_contaner = 2131493200;
    public static final int wf_slidmenu_lframe = 2131493201;
    public static final int wf_slidmenu_rframe = 2131493202;
    public static final int wf_spinner_item = 2131493203;
    public static final int wf_splash = 2131493204;
    public static final int wf_subnav_activity_contaner = 2131493205;
    public static final int wf_subnav_rediobutton = 2131493206;
    /**
     * wl_classfy_item01 and wl_classfy_item02 keep their leading zeros as part of the names, with
     * values 2131493207 and 2131493208.
     */
    public static final int wl_classfy_item01 = 2131493207;
    public static final int wl_classfy_item02 = 2131493208;
    public static final int wl_dialog_synlogin = 2131493209;
    public static final int wl_discoutlist_top = 2131493210;
    public static final int wl_find_banner = 2131493211;
    public static final int wl_gonggao_tv_layout = 2131493212;
    public static final int wl_info_discountitme = 2131493213;
    public static final int wl_list_end = 2131493214;
    public static final int wl_localbooks = 2131493215;
    public static final int wl_rank_book_item = 2131493216;
    public static final int wl_rank_layout = 2131493217;
    public static final int wl_ranklist_item = 2131493218;
    public static final int wl_sysread_history = 2131493219;
    public static final int wl_toast_image_tv = 2131493220;
    /**
     * Because these are compile-time constants, they can serve directly as case labels in a switch
     * on an int.
     */
    public static final int wx_payback_activity = 2131493221;
    public static final int wy_base_dialog_progress = 2131493222;
    public static final int yinsi_dialog = 2131493223;
    public static final int yinsi_layout = 2131493224;
    /**
     * Last block of the run. Every value here is still below Integer.MAX_VALUE of 2147483647, so
     * all fields are positive ints.
     */
    public static final int zz_listtop_contain = 2131493225;
    public static final int zz_nav_sub_top = 2131493226;
    public static final int zz_pulllistview_container = 2131493227;
    /**
     * Largest value, 2131493228, which is the base plus 364, one for each field declared above it.
     */
    public static final int zz_quanzi_noresult = 2131493228;
}
