/*
 * Holds a flat table of named int constants that other classes use as identifiers, so code can
 * refer to a value by name instead of by number. The class has no methods and no instance state,
 * and callers read the static fields directly. Each field is a static final int set from a
 * literal, so the Java compiler copies its value into every class that uses it. If a number here
 * changes, any class compiled against the old value keeps that old number until it is rebuilt.
 * Fields are listed roughly in name order, not value order, so finding a name from a value means
 * scanning every field.
 */
package com.fenvetix.platform;

/**
 * Declared final so it cannot be subclassed. No constructor is written, so Java supplies a public
 * no-argument one, but nothing here needs an instance because every member is static.
 */
public final class R$id
{
  /**
   * Despite their names, GONE, INVISIBLE and VISIBLE are ordinary entries like every other field
   * here. They hold the consecutive values 2131492915, 2131492916 and 2131492917, so they compare
   * equal only to those numbers and never to small flag values such as 0. Like every field, each
   * is fixed once the class is initialised, and assigning to it anywhere is a compile error.
   */
  public static final int GONE = 2131492915;
  public static final int INVISIBLE = 2131492916;
  /**
   * Field names keep their mixed case, as in ImageButtonRight or LinearLayout1. Java names are
   * case-sensitive, so a lookup by name, for example through Class.getField, must match the exact
   * spelling, and adding a field whose name already exists fails to compile.
   */
  public static final int ImageButtonRight = 2131493163;
  public static final int LinearLayout1 = 2131493325;
  public static final int LinearLayoutPoi = 2131493160;
  public static final int LinearLayoutPopup = 2131493114;
  /**
   * PoiName (2131493161) is one below PoiAddress (2131493162) even though it is listed after it.
   * The position of a field in this listing says nothing about its numeric order.
   */
  public static final int PoiAddress = 2131493162;
  public static final int PoiName = 2131493161;
  public static final int VISIBLE = 2131492917;
  /**
   * Each field is a compile-time constant, so it can serve as a case label in a switch on an int.
   * That lets a handler branch on one of these values without a chain of if tests. If two listed
   * names held the same value, the switch would fail to compile, so the switch also reports such
   * collisions among the labels it uses.
   */
  public static final int action0 = 2131493285;
  public static final int action_bar = 2131493001;
  /**
   * The action_bar_ prefix does not mark a numeric block. action_bar_activity_content is
   * 2131492864 and action_bar_spinner is 2131492865, while action_bar_root is 2131492996 and
   * action_bar_container is 2131493000. A value range cannot be inferred from a shared name
   * prefix.
   */
  public static final int action_bar_activity_content = 2131492864;
  public static final int action_bar_container = 2131493000;
  public static final int action_bar_root = 2131492996;
  public static final int action_bar_spinner = 2131492865;
  public static final int action_bar_subtitle = 2131492970;
  public static final int action_bar_title = 2131492969;
  public static final int action_context_bar = 2131493002;
  public static final int action_divider = 2131493289;
  public static final int action_menu_divider = 2131492866;
  public static final int action_menu_presenter = 2131492867;
  public static final int action_mode_bar = 2131492998;
  public static final int action_mode_bar_stub = 2131492997;
  public static final int action_mode_close_button = 2131492971;
  public static final int action_sheet_dialog_cancel = 2131493018;
  public static final int action_sheet_dialog_middle_layout = 2131493017;
  public static final int activity_chooser_view_content = 2131492972;
  public static final int alertTitle = 2131492984;
  /**
   * The alert_dialog_ entries fall in two distant runs. For example, alert_dialog_message_textview
   * is 2131493027 and alert_dialog_left_button is 2131493332. Code that treats them as a group has
   * to name each one.
   */
  public static final int alert_dialog_bottom_linear = 2131493029;
  public static final int alert_dialog_left_button = 2131493332;
  public static final int alert_dialog_left_divider_view = 2131493333;
  public static final int alert_dialog_message_textview = 2131493027;
  public static final int alert_dialog_middle_button = 2131493335;
  public static final int alert_dialog_middle_button_linear = 2131493334;
  public static final int alert_dialog_middle_divider_line = 2131493336;
  public static final int alert_dialog_middle_layout = 2131493026;
  public static final int alert_dialog_right_button = 2131493338;
  public static final int alert_dialog_right_button_linear = 2131493337;
  public static final int alert_dialog_title_imageview = 2131493329;
  public static final int alert_dialog_title_linear = 2131493024;
  public static final int alignBounds = 2131492913;
  public static final int alignMargins = 2131492914;
  /**
   * Spellings such as alter_dialog_bottom_horizontal_line and altert_dialog_title_textview are
   * part of the identifiers. Renaming one breaks every source file that uses that name, while
   * classes already compiled keep the inlined number.
   */
  public static final int alter_dialog_bottom_horizontal_line = 2131493028;
  public static final int alter_dialog_left_button_linear = 2131493331;
  public static final int altert_dialog_title_textview = 2131493330;
  public static final int always = 2131492959;
  public static final int auto_fit = 2131492909;
  public static final int backSlash = 2131492950;
  public static final int base_container = 2131493302;
  public static final int beginning = 2131492954;
  public static final int bold = 2131492918;
  public static final int both = 2131492964;
  public static final int bottom = 2131492895;
  /**
   * The nine bottom_ entries take every value from 2131493147 (bottom_box) to 2131493155
   * (bottom_right_arrow). Just below them, top_color_bar, center_container and bottom_color_bar
   * hold 2131493138, 2131493139 and 2131493140.
   */
  public static final int bottom_box = 2131493147;
  public static final int bottom_box_layout = 2131493149;
  public static final int bottom_color_bar = 2131493140;
  public static final int bottom_left_icon = 2131493150;
  public static final int bottom_left_text = 2131493151;
  public static final int bottom_right_arrow = 2131493155;
  public static final int bottom_right_box = 2131493152;
  public static final int bottom_right_text_1 = 2131493153;
  public static final int bottom_right_text_2 = 2131493154;
  public static final int bottom_top_view = 2131493148;
  public static final int btn_cancel = 2131493356;
  public static final int btn_confirm = 2131493358;
  public static final int buttonPanel = 2131492979;
  public static final int calendar_grid = 2131493164;
  public static final int cancel_action = 2131493286;
  public static final int center = 2131492896;
  public static final int center_container = 2131493139;
  public static final int center_horizontal = 2131492897;
  public static final int center_imageview = 2131493197;
  public static final int center_vertical = 2131492898;
  public static final int checkbox = 2131492993;
  public static final int chronometer = 2131493291;
  public static final int clip_horizontal = 2131492899;
  public static final int clip_vertical = 2131492900;
  public static final int collapseActionView = 2131492960;
  public static final int contentPanel = 2131492985;
  public static final int cordovaMaskView = 2131493304;
  public static final int custom = 2131492991;
  public static final int customPanel = 2131492990;
  public static final int dashed = 2131492952;
  public static final int date = 2131492922;
  public static final int datetime = 2131492923;
  public static final int decor_content_parent = 2131492999;
  public static final int default_activity_button = 2131492975;
  public static final int disableHome = 2131492877;
  public static final int edit_bottom = 2131493312;
  public static final int edit_query = 2131493003;
  public static final int end = 2131492901;
  public static final int end_padder = 2131493295;
  public static final int enterAlways = 2131492884;
  public static final int enterAlwaysCollapsed = 2131492885;
  /**
   * Each et_ value is one above a matching tv_ icon value. tv_company_icon is 2131493090 and
   * et_company is 2131493091; tv_contact_name_icon is 2131493092 and et_contact_name is
   * 2131493093. The same pattern holds for phone, email and desc, up to et_desc at 2131493099, but
   * only while these literals stay as listed.
   */
  public static final int et_company = 2131493091;
  public static final int et_contact_name = 2131493093;
  public static final int et_desc = 2131493099;
  public static final int et_email = 2131493097;
  public static final int et_phone = 2131493095;
  public static final int exitUntilCollapsed = 2131492886;
  public static final int expand_activities_button = 2131492973;
  public static final int expanded_menu = 2131492992;
  public static final int fill = 2131492902;
  public static final int fill_horizontal = 2131492903;
  /**
   * fill_parent (2131492920) and wrap_content (2131492921) are plain entries in this table. They
   * carry no size meaning through their values.
   */
  public static final int fill_parent = 2131492920;
  public static final int fill_vertical = 2131492904;
  public static final int first_item_down_line_text = 2131493202;
  public static final int first_item_up_line_text = 2131493201;
  public static final int first_line_right_text = 2131493204;
  public static final int first_line_text = 2131493166;
  public static final int fixed = 2131492967;
  public static final int gifMovieView = 2131493386;
  public static final int holder = 2131493372;
  public static final int home = 2131492868;
  public static final int homeAsUp = 2131492878;
  public static final int horizontal = 2131492910;
  public static final int ic_checked = 2131493135;
  public static final int icon = 2131492977;
  public static final int id_common_guide_button = 2131493306;
  public static final int id_data_list = 2131493326;
  public static final int id_fragment_container = 2131493305;
  /**
   * Names beginning id_icensing_ and the nearby id_licensing_agreement_phone_textview are spelled
   * differently. A search by name prefix has to try both spellings to cover all of these entries.
   */
  public static final int id_icensing_agreement_agree_textview = 2131493254;
  public static final int id_icensing_agreement_checkbox = 2131493253;
  public static final int id_icensing_agreement_commit_button = 2131493255;
  public static final int id_icensing_agreement_getcode_button = 2131493252;
  public static final int id_icensing_agreement_id_textview = 2131493250;
  public static final int id_icensing_agreement_name_textview = 2131493249;
  public static final int id_icensing_agreement_verification_code_edittext = 2131493251;
  public static final int id_image = 2131493308;
  public static final int id_include = 2131493049;
  public static final int id_index_title = 2131493156;
  public static final int id_item = 2131493157;
  public static final int id_item_img = 2131493317;
  /**
   * id_leftWheel, id_middleWheel and id_rightWheel hold 2131493359, 2131493360 and 2131493361,
   * ascending from left to right.
   */
  public static final int id_leftWheel = 2131493359;
  public static final int id_licensing_agreement_phone_textview = 2131493248;
  public static final int id_login_agree_checkbox = 2131493263;
  public static final int id_login_agree_textview = 2131493264;
  public static final int id_login_apply_commit_button = 2131493265;
  public static final int id_login_apply_finish_back_button = 2131493247;
  public static final int id_login_apply_finish_discount_layout = 2131493245;
  public static final int id_login_apply_finish_perfect_data = 2131493246;
  public static final int id_login_apply_getcode_button = 2131493260;
  public static final int id_login_apply_id_edittext = 2131493258;
  public static final int id_login_apply_makesure_pwd_edittext = 2131493262;
  public static final int id_login_apply_name_edittext = 2131493257;
  public static final int id_login_apply_olduser_agree_imageview = 2131493271;
  public static final int id_login_apply_olduser_commit_edittext = 2131493272;
  public static final int id_login_apply_olduser_getcode_edittext = 2131493270;
  public static final int id_login_apply_olduser_id_edittext = 2131493268;
  public static final int id_login_apply_olduser_name_edittext = 2131493267;
  public static final int id_login_apply_olduser_phone_edittext = 2131493266;
  public static final int id_login_apply_olduser_verification_code_edittext = 2131493269;
  public static final int id_login_apply_phone_edittext = 2131493256;
  public static final int id_login_apply_pwd_edittext = 2131493261;
  public static final int id_login_apply_verification_code_edittext = 2131493259;
  public static final int id_login_main_apply_textview = 2131493224;
  public static final int id_login_main_business_textview = 2131493226;
  public static final int id_login_main_forgetpwd_textview = 2131493225;
  public static final int id_login_main_login_button = 2131493223;
  public static final int id_login_main_phone_edittext = 2131493221;
  public static final int id_login_main_pwd_edittext = 2131493222;
  /**
   * id_find_pwd_fristpage_layout sits inside the run of id_login_ names, out of name order. Its
   * value, 2131493227, lies between id_login_main_business_textview (2131493226) and
   * id_login_retrieverpwd_firstpage_phone_edittext (2131493228).
   */
  public static final int id_find_pwd_fristpage_layout = 2131493227;
  public static final int id_login_retrieverpwd_firstpage_next_button = 2131493231;
  public static final int id_login_retrieverpwd_firstpage_phone_edittext = 2131493228;
  public static final int id_login_retrieverpwd_firstpage_right_imageview = 2131493230;
  public static final int id_login_retrieverpwd_firstpage_rightid_edittext = 2131493229;
  public static final int id_login_retrieverpwd_secondpage_code_edittext = 2131493233;
  public static final int id_login_retrieverpwd_secondpage_getcode_button = 2131493234;
  public static final int id_login_retrieverpwd_secondpage_last4phonenum_textview = 2131493232;
  public static final int id_login_retrieverpwd_secondpage_next_button = 2131493235;
  public static final int id_login_retrieverpwd_thirdpage_complete_button = 2131493242;
  public static final int id_login_retrieverpwd_thirdpage_one_layout = 2131493236;
  public static final int id_login_retrieverpwd_thirdpage_pwd_edittext = 2131493237;
  public static final int id_login_retrieverpwd_thirdpage_seconds_textview = 2131493241;
  public static final int id_login_retrieverpwd_thirdpage_surepwd_edittext = 2131493238;
  public static final int id_login_retrieverpwd_thirdpage_third_layout = 2131493240;
  public static final int id_login_retrieverpwd_thirdpage_two_layout = 2131493239;
  public static final int id_message = 2131493323;
  public static final int id_middleWheel = 2131493360;
  public static final int id_modifypassword_ok_layout = 2131493069;
  public static final int id_multipleline_textview_layout = 2131493165;
  public static final int id_notification_content = 2131493319;
  public static final int id_notification_title = 2131493318;
  public static final int id_password = 2131493322;
  public static final int id_progressBar = 2131493159;
  public static final int id_realname_authentication_agree_layout = 2131493278;
  public static final int id_realname_authentication_agree_textview = 2131493280;
  public static final int id_realname_authentication_checkbox = 2131493279;
  public static final int id_realname_authentication_commit_button = 2131493281;
  public static final int id_realname_authentication_getcode_button = 2131493277;
  public static final int id_realname_authentication_id_edittext = 2131493275;
  public static final int id_realname_authentication_name_edittext = 2131493274;
  public static final int id_realname_authentication_phone_textview = 2131493273;
  public static final int id_realname_authentication_verification_code_edittext = 2131493276;
  public static final int id_refresh = 2131493158;
  public static final int id_rightWheel = 2131493361;
  public static final int id_scroll_image = 2131493310;
  public static final int id_search = 2131493375;
  public static final int id_search_layout = 2131493373;
  public static final int id_select_layout = 2131493016;
  public static final int id_titile_statusbar = 2131493299;
  public static final int id_title_text = 2131493320;
  /**
   * The id_upgrade_ entries are split. id_upgrade_prompt_text (2131493108) and
   * id_upgrade_progressBar (2131493109) sit far from id_upgrade_image_logo (2131493296) and the
   * two fail entries (2131493297 and 2131493298).
   */
  public static final int id_upgrade_fail_image_logo = 2131493297;
  public static final int id_upgrade_fail_prompt_text = 2131493298;
  public static final int id_upgrade_image_logo = 2131493296;
  public static final int id_upgrade_progressBar = 2131493109;
  public static final int id_upgrade_prompt_text = 2131493108;
  public static final int id_webview = 2131493328;
  public static final int ifRoom = 2131492961;
  public static final int image = 2131492974;
  public static final int imageView = 2131493314;
  public static final int image_dialog_scroolview = 2131493309;
  public static final int img_text_layout = 2131493316;
  public static final int index_layout = 2131493378;
  public static final int info = 2131493294;
  public static final int italic = 2131492919;
  public static final int item_navsubmenu_root_linear = 2131493134;
  public static final int iv_qq = 2131493122;
  public static final int iv_qzone = 2131493123;
  public static final int iv_wechat = 2131493120;
  public static final int iv_wechatmoents = 2131493121;
  public static final int iv_weibo_sina = 2131493119;
  public static final int ivory_text = 2131493127;
  /**
   * The key_ values are not in digit order. key_7 to key_9 hold 2131493206 to 2131493208, key_4 to
   * key_6 hold 2131493209 to 2131493211, and key_1 to key_3 hold 2131493212 to 2131493214. After
   * them come key_Dot at 2131493215, key_0 at 2131493216 and key_Del at 2131493217. A digit cannot
   * be found by subtraction: key_1 minus key_0 is 2131493212 - 2131493216 = -4, not 1. Mapping
   * between a key and its digit needs an explicit lookup by name.
   */
  public static final int key_0 = 2131493216;
  public static final int key_1 = 2131493212;
  public static final int key_2 = 2131493213;
  public static final int key_3 = 2131493214;
  public static final int key_4 = 2131493209;
  public static final int key_5 = 2131493210;
  public static final int key_6 = 2131493211;
  public static final int key_7 = 2131493206;
  public static final int key_8 = 2131493207;
  public static final int key_9 = 2131493208;
  public static final int key_Del = 2131493217;
  public static final int key_Dot = 2131493215;
  public static final int left = 2131492905;
  /**
   * left_first_line_text, left_second_line_text and left_third_line_text hold 2131493194 to
   * 2131493196. center_imageview follows at 2131493197, and the right_ line entries continue at
   * 2131493198 to 2131493200.
   */
  public static final int left_first_line_text = 2131493194;
  public static final int left_icon = 2131493175;
  public static final int left_second_line_text = 2131493195;
  public static final int left_text_container = 2131493176;
  public static final int left_third_line_text = 2131493196;
  public static final int line1 = 2131493290;
  public static final int line3 = 2131493293;
  public static final int listMode = 2131492874;
  public static final int list_dialog_layout_listview = 2131493348;
  public static final int list_dialog_layout_middle_linear = 2131493346;
  public static final int list_dialog_layout_title_textview = 2131493347;
  public static final int list_item = 2131492976;
  public static final int list_view = 2131493377;
  public static final int llay_business = 2131493089;
  public static final int llay_share = 2131493327;
  public static final int lockHeight = 2131492956;
  public static final int lockWidth = 2131492957;
  public static final int maskHint = 2131493387;
  public static final int media_actions = 2131493288;
  public static final int middle = 2131492955;
  public static final int mini = 2131492912;
  public static final int miss_pw = 2131493324;
  public static final int multiple_checkbox = 2131493355;
  public static final int multiple_summary = 2131493354;
  public static final int multiple_title = 2131493353;
  public static final int multiply = 2131492890;
  /**
   * The nav_ values run from 2131493168 (nav_back) to 2131493174 (nav_bottom_image), but not in
   * name order. nav_center_text is 2131493172, after nav_right_btn2 at 2131493171, so ordering by
   * name and ordering by value give different sequences.
   */
  public static final int nav_back = 2131493168;
  public static final int nav_bottom_image = 2131493174;
  public static final int nav_center_text = 2131493172;
  public static final int nav_rightItems = 2131493169;
  public static final int nav_right_btn = 2131493170;
  public static final int nav_right_btn2 = 2131493171;
  public static final int nav_right_progress = 2131493173;
  public static final int navigation_bar = 2131493301;
  public static final int never = 2131492962;
  public static final int none = 2131492879;
  public static final int normal = 2131492875;
  public static final int null_text = 2131493376;
  public static final int number = 2131492924;
  public static final int numberDecimal = 2131492925;
  public static final int numberSigned = 2131492926;
  public static final int ok = 2131493030;
  public static final int parallax = 2131492888;
  public static final int parentPanel = 2131492981;
  public static final int pay_type_text = 2131493313;
  public static final int payment_type_list = 2131493315;
  public static final int phone = 2131492927;
  public static final int picker_title = 2131493357;
  public static final int pin = 2131492889;
  public static final int plat_activity_input_get_verifycode_button = 2131493345;
  public static final int plat_activity_input_verifycode_edittext = 2131493344;
  public static final int plat_activity_input_verifycode_lable_textview = 2131493343;
  /**
   * preview_0 through preview_8 run consecutively from 2131493388 to 2131493396, so preview_n
   * equals preview_0 + n for n from 0 to 8. For example, preview_5 is 2131493388 + 5 = 2131493393.
   * This relation holds only for the values as listed.
   */
  public static final int preview_0 = 2131493388;
  public static final int preview_1 = 2131493389;
  public static final int preview_2 = 2131493390;
  public static final int preview_3 = 2131493391;
  public static final int preview_4 = 2131493392;
  public static final int preview_5 = 2131493393;
  public static final int preview_6 = 2131493394;
  public static final int preview_7 = 2131493395;
  public static final int preview_8 = 2131493396;
  public static final int progress_circular = 2131492869;
  public static final int progress_dialog_layout_message = 2131493363;
  public static final int progress_dialog_layout_progressBar = 2131493362;
  public static final int progress_horizontal = 2131492870;
  public static final int pullDownFromTop = 2131492965;
  public static final int pullUpFromBottom = 2131492966;
  /**
   * The four pull_to_refresh_ entries hold 2131493364 to 2131493367 in listing order: image,
   * progress, text, then text_date.
   */
  public static final int pull_to_refresh_image = 2131493364;
  public static final int pull_to_refresh_progress = 2131493365;
  public static final int pull_to_refresh_text = 2131493366;
  public static final int pull_to_refresh_text_date = 2131493367;
  public static final int pw = 2131493321;
  public static final int radio = 2131492995;
  public static final int right = 2131492906;
  public static final int right_arrow = 2131493181;
  public static final int right_box = 2131493177;
  public static final int right_first_line_text = 2131493198;
  public static final int right_icon = 2131493179;
  public static final int right_line = 2131493178;
  public static final int right_second_line_text = 2131493199;
  public static final int right_text = 2131493180;
  public static final int right_third_line_text = 2131493200;
  public static final int root = 2131493303;
  public static final int row = 2131493351;
  public static final int screen = 2131492891;
  public static final int scroll = 2131492887;
  public static final int scrollIndicatorDown = 2131492989;
  public static final int scrollIndicatorUp = 2131492986;
  public static final int scrollView = 2131492987;
  public static final int scrollable = 2131492968;
  /**
   * search_bar through search_voice_btn span 2131493004 to 2131493014. However, submit_area
   * (2131493012) also lies inside that span under a different name, so a range test over these
   * values would match it as well.
   */
  public static final int search_badge = 2131493005;
  public static final int search_bar = 2131493004;
  public static final int search_box = 2131493374;
  public static final int search_button = 2131493006;
  public static final int search_close_btn = 2131493011;
  public static final int search_edit_frame = 2131493007;
  public static final int search_go_btn = 2131493013;
  public static final int search_mag_icon = 2131493008;
  public static final int search_plate = 2131493009;
  public static final int search_src_text = 2131493010;
  public static final int search_voice_btn = 2131493014;
  public static final int second_item_text = 2131493203;
  public static final int second_line_right_text = 2131493205;
  public static final int second_line_text = 2131493167;
  public static final int select_dialog_listview = 2131493015;
  /**
   * The sencha_ values, 2131493129 to 2131493132, do not form a block of their own. test_ip
   * (2131493128) sits just before them and test_save (2131493133) just after. testContainer,
   * test_switch and ivory_text hold 2131493125 to 2131493127.
   */
  public static final int sencha_ip = 2131493131;
  public static final int sencha_remote_switch = 2131493129;
  public static final int sencha_switch = 2131493132;
  public static final int sencha_text = 2131493130;
  public static final int shortcut = 2131492994;
  public static final int showCustom = 2131492880;
  public static final int showHome = 2131492881;
  public static final int showTitle = 2131492882;
  public static final int slash = 2131492951;
  public static final int snackbar_action = 2131493219;
  public static final int snackbar_text = 2131493218;
  public static final int solid = 2131492953;
  public static final int spacer = 2131492980;
  public static final int split_action_bar = 2131492871;
  public static final int sqllog = 2131493220;
  public static final int square = 2131492958;
  public static final int src_atop = 2131492892;
  public static final int src_in = 2131492893;
  public static final int src_over = 2131492894;
  public static final int start = 2131492907;
  public static final int statusBar = 2131493300;
  public static final int status_bar_latest_event_content = 2131493287;
  public static final int submit_area = 2131493012;
  public static final int switch_image = 2131493142;
  public static final int switch_text = 2131493141;
  /**
   * Each tab uses three consecutive values, for the tab, its image and its tips entry. tab1 is
   * 2131493182, tab1image is 2131493183 and tab1tips is 2131493184, and tab2 starts at 2131493185.
   * So the tab value for tab n is tab1 + 3 × (n − 1); for tab4 that gives 2131493182 + 9 =
   * 2131493191, which matches tab4.
   */
  public static final int tab1 = 2131493182;
  public static final int tab1image = 2131493183;
  public static final int tab1tips = 2131493184;
  public static final int tab2 = 2131493185;
  public static final int tab2image = 2131493186;
  public static final int tab2tips = 2131493187;
  public static final int tab3 = 2131493188;
  public static final int tab3image = 2131493189;
  public static final int tab3tips = 2131493190;
  public static final int tab4 = 2131493191;
  public static final int tab4image = 2131493192;
  public static final int tab4tips = 2131493193;
  public static final int tabMode = 2131492876;
  public static final int tag = 2131493352;
  public static final int testContainer = 2131493125;
  public static final int test_ip = 2131493128;
  public static final int test_save = 2131493133;
  public static final int test_switch = 2131493126;
  public static final int text = 2131492928;
  public static final int text2 = 2131493292;
  /**
   * The text names from text (2131492928) to textWebEditText (2131492948) are plain ints, not bit
   * flags. Combining two with | loses information: text | textAutoComplete is 2131492928 |
   * 2131492929 = 2131492929, which is textAutoComplete itself. The result cannot show that two
   * options were combined.
   */
  public static final int textAutoComplete = 2131492929;
  public static final int textAutoCorrect = 2131492930;
  public static final int textCapCharacters = 2131492931;
  public static final int textCapSentences = 2131492932;
  public static final int textCapWords = 2131492933;
  public static final int textEmailAddress = 2131492934;
  public static final int textEmailSubject = 2131492935;
  public static final int textFilter = 2131492936;
  public static final int textImeMultiLine = 2131492937;
  public static final int textLongMessage = 2131492938;
  public static final int textMultiLine = 2131492939;
  public static final int textNoSuggestions = 2131492940;
  public static final int textPassword = 2131492941;
  public static final int textPersonName = 2131492942;
  public static final int textPhonetic = 2131492943;
  public static final int textPostalAddress = 2131492944;
  public static final int textShortMessage = 2131492945;
  /**
   * textSpacerNoButtons shares the text prefix but holds 2131492988, well above the other text
   * entries, which end at 2131492948. A group defined by name prefix is not a value range.
   */
  public static final int textSpacerNoButtons = 2131492988;
  public static final int textUri = 2131492946;
  public static final int textView1 = 2131493118;
  public static final int textVisiblePassword = 2131492947;
  public static final int textWebEditText = 2131492948;
  public static final int time = 2131492949;
  /**
   * The seven tip_dialog_ entries take every value from 2131493379 to 2131493385. In value order
   * they are title_linear, title_imageview, middle_layout, message_title, message_textview,
   * bottom_horizontal_line and confirm_button, which is not the listing order.
   */
  public static final int tip_dialog_bottom_horizontal_line = 2131493384;
  public static final int tip_dialog_confirm_button = 2131493385;
  public static final int tip_dialog_message_textview = 2131493383;
  public static final int tip_dialog_message_title = 2131493382;
  public static final int tip_dialog_middle_layout = 2131493381;
  public static final int tip_dialog_title_imageview = 2131493380;
  public static final int tip_dialog_title_linear = 2131493379;
  public static final int title = 2131492978;
  public static final int title_template = 2131492983;
  public static final int top = 2131492908;
  public static final int topPanel = 2131492982;
  public static final int top_box = 2131493143;
  public static final int top_color_bar = 2131493138;
  public static final int top_left_icon = 2131493144;
  public static final int top_left_text = 2131493145;
  public static final int top_right_box = 2131493146;
  public static final int tv = 2131493137;
  public static final int tv_cancel = 2131493124;
  public static final int tv_company_icon = 2131493090;
  public static final int tv_contact_name_icon = 2131493092;
  public static final int tv_desc_icon = 2131493098;
  public static final int tv_email_icon = 2131493096;
  public static final int tv_item = 2131493020;
  public static final int tv_notice = 2131493035;
  public static final int tv_option = 2131493136;
  public static final int tv_phone_icon = 2131493094;
  public static final int txt_bottom = 2131493311;
  public static final int txt_title = 2131493307;
  public static final int ui_alert_dialog_top_title_divider = 2131493025;
  /**
   * The ui_id_bar_graph_ entries hold 2131493339 (title_center), 2131493340 (scroll_view),
   * 2131493341 (content_view) and 2131493342 (title_right).
   */
  public static final int ui_id_bar_graph_content_view = 2131493341;
  public static final int ui_id_bar_graph_scroll_view = 2131493340;
  public static final int ui_id_bar_graph_title_center = 2131493339;
  public static final int ui_id_bar_graph_title_right = 2131493342;
  public static final int ui_id_imageView = 2131493350;
  public static final int ui_id_item_bottom_text = 2131493370;
  public static final int ui_id_item_center_rect = 2131493369;
  public static final int ui_id_item_top_text = 2131493368;
  public static final int ui_id_progressBar = 2131493349;
  public static final int up = 2131492872;
  public static final int useLogo = 2131492883;
  public static final int vertical = 2131492911;
  public static final int view_content = 2131493371;
  public static final int view_offset_helper = 2131492873;
  public static final int withText = 2131492963;
  public static final int wrap_content = 2131492921;
  /**
   * xlistview_footer_content, xlistview_footer_progressbar and xlistview_footer_hint_textview hold
   * 2131493397, 2131493398 and 2131493399. The header entries continue directly after them.
   */
  public static final int xlistview_footer_content = 2131493397;
  public static final int xlistview_footer_hint_textview = 2131493399;
  public static final int xlistview_footer_progressbar = 2131493398;
  /**
   * The header values do not follow name order. xlistview_header_content is 2131493400,
   * xlistview_header_text 2131493401, hint_textview 2131493402, time 2131493403, arrow 2131493404
   * and progressbar 2131493405.
   */
  public static final int xlistview_header_arrow = 2131493404;
  public static final int xlistview_header_content = 2131493400;
  public static final int xlistview_header_hint_textview = 2131493402;
  public static final int xlistview_header_progressbar = 2131493405;
  public static final int xlistview_header_text = 2131493401;
  public static final int xlistview_header_time = 2131493403;
}
