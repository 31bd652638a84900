/*
 * Maps each string resource name to the int id that the Android resource system assigns it, so
 * code can pass a field such as app_name to a lookup like Context.getString instead of embedding
 * the text. The class holds only public static final int constants, with no methods and no state
 * that changes at run time. Because every field is a compile-time constant, the Java compiler
 * copies its value into each class that reads it. Changing a number here therefore has no effect
 * on already compiled callers until they are rebuilt, and a mismatch would make them fetch a
 * different string or fail the lookup.
 */
package com.fenvetix.platform;

/**
 * Every field value rises strictly in declaration order, so each id in this class is unique. Two
 * entries sharing a number would make a lookup for one return the other's text, and
 * Resources.getString throws Resources.NotFoundException for an id the resource table lacks.
 */
public final class R$string {
    /**
     * Each value packs three parts in the standard Android id layout. For example, 2131165185 is
     * 0x7F070001: the top byte 0x7F is the application package, the next byte 0x07 is the resource
     * type, and the low 16 bits 0x0001 are the entry index. Every field here lies between
     * 2131165185 and 2131165496, so all share the 0x7F07 prefix and differ only in the low bits.
     */
    public static final int abc_action_bar_home_description = 2131165185;
    /**
     * This entry is exactly one above the field before it, but ids are not consecutive across the
     * whole class. Code must therefore never derive one id from another by adding an offset.
     */
    public static final int abc_action_bar_home_description_format = 2131165186;
    public static final int abc_action_bar_home_subtitle_description_format = 2131165187;
    public static final int abc_action_bar_up_description = 2131165188;
    public static final int abc_action_menu_overflow_description = 2131165189;
    public static final int abc_action_mode_done = 2131165190;
    public static final int abc_activity_chooser_view_see_all = 2131165191;
    public static final int abc_activitychooserview_choose_application = 2131165192;
    public static final int abc_capital_off = 2131165193;
    public static final int abc_capital_on = 2131165194;
    public static final int abc_search_hint = 2131165195;
    public static final int abc_searchview_description_clear = 2131165196;
    public static final int abc_searchview_description_query = 2131165197;
    public static final int abc_searchview_description_search = 2131165198;
    public static final int abc_searchview_description_submit = 2131165199;
    public static final int abc_searchview_description_voice = 2131165200;
    public static final int abc_shareactionprovider_share_with = 2131165201;
    public static final int abc_shareactionprovider_share_with_application = 2131165202;
    public static final int abc_toolbar_collapse_description = 2131165203;
    /**
     * Callers compile against these names exactly as they stand, so renaming a field breaks every
     * reference to it, even though the int value would be unchanged.
     */
    public static final int again_send = 2131165204;
    public static final int agin_exit = 2131165205;
    /**
     * This value is 2131165207 while the field above is 2131165205, a step of two, so no field in
     * this class holds 2131165206. Arithmetic from a neighbour would land on a number none of
     * these names refers to.
     */
    public static final int app_name = 2131165207;
    public static final int appbar_scrolling_view_behavior = 2131165208;
    public static final int bankcard_default_status = 2131165209;
    public static final int bookmark_picker_name = 2131165210;
    /**
     * The ids jump from 2131165210 to 2131165214 here, skipping three numbers. The position of a
     * field in this file does not fix its value; only the number written beside it counts.
     */
    public static final int button_add_calendar = 2131165214;
    public static final int button_add_contact = 2131165215;
    public static final int button_book_search = 2131165216;
    public static final int button_cancel = 2131165217;
    public static final int button_custom_product_search = 2131165218;
    public static final int button_dial = 2131165219;
    public static final int button_email = 2131165220;
    public static final int button_exit_logout = 2131165221;
    public static final int button_get_directions = 2131165222;
    public static final int button_mms = 2131165223;
    public static final int button_ok = 2131165224;
    public static final int button_open_browser = 2131165225;
    public static final int button_product_search = 2131165226;
    public static final int button_search_book_contents = 2131165227;
    public static final int button_share_app = 2131165228;
    public static final int button_share_bookmark = 2131165229;
    public static final int button_share_by_email = 2131165230;
    public static final int button_share_by_sms = 2131165231;
    public static final int button_share_clipboard = 2131165232;
    public static final int button_share_contact = 2131165233;
    public static final int button_show_map = 2131165234;
    public static final int button_sms = 2131165235;
    public static final int button_web_search = 2131165236;
    public static final int button_wifi = 2131165237;
    public static final int card_end_num_bottom = 2131165238;
    public static final int card_end_num_title = 2131165239;
    public static final int com_cancel = 2131165240;
    public static final int com_complete = 2131165241;
    public static final int com_confirm = 2131165242;
    public static final int com_next = 2131165243;
    public static final int com_quit = 2131165244;
    public static final int com_update = 2131165245;
    /**
     * The value 2131165246 sits between com_update at 2131165245 and complete at 2131165247, so
     * this run of entries stays consecutive. Grouping by name prefix is not needed for the ids to
     * be valid.
     */
    public static final int common_get_image_vercode_fail = 2131165246;
    public static final int complete = 2131165247;
    public static final int contents_contact = 2131165248;
    public static final int contents_email = 2131165249;
    public static final int contents_location = 2131165250;
    public static final int contents_phone = 2131165251;
    public static final int contents_sms = 2131165252;
    public static final int contents_text = 2131165253;
    public static final int core_download_fenvetix = 2131165254;
    public static final int core_download_fenvetix_complete = 2131165255;
    public static final int core_download_fenvetix_complete_prompt = 2131165256;
    public static final int core_download_fenvetix_fail = 2131165257;
    public static final int core_downloading_fenvetix = 2131165258;
    public static final int core_downloading_progress = 2131165259;
    public static final int core_install = 2131165260;
    public static final int core_please_swipe_card = 2131165261;
    public static final int core_upgrade_fenvetix = 2131165262;
    public static final int day_name_format = 2131165263;
    /**
     * Moving from 2131165263 to 2131165265 skips one number, as does the step from 2131165269 to
     * 2131165272 a few fields below.
     */
    public static final int email = 2131165265;
    public static final int email_hint = 2131165266;
    public static final int email_invalid = 2131165267;
    public static final int email_not_null = 2131165268;
    public static final int hello = 2131165269;
    public static final int invalid_date = 2131165272;
    /**
     * This field sits between invalid_date and licensing_agreement by id, at 2131165274.
     * Declaration order here follows the numbers, not the alphabetical order of the names.
     */
    public static final int fenvetix_map_key = 2131165274;
    public static final int licensing_agreement = 2131165275;
    public static final int lockscreen_access_pattern_cell_added = 2131165276;
    public static final int lockscreen_access_pattern_cleared = 2131165277;
    public static final int lockscreen_access_pattern_detected = 2131165278;
    public static final int lockscreen_access_pattern_start = 2131165279;
    public static final int login = 2131165280;
    public static final int login_agree = 2131165281;
    public static final int login_back = 2131165282;
    public static final int login_business_cooperation = 2131165283;
    public static final int login_commit = 2131165284;
    public static final int login_complete = 2131165285;
    public static final int login_forget_password = 2131165286;
    public static final int login_get_verification_code = 2131165287;
    public static final int login_id = 2131165288;
    public static final int login_input_again = 2131165289;
    public static final int login_input_again_1 = 2131165290;
    public static final int login_input_id = 2131165291;
    public static final int login_input_password = 2131165292;
    public static final int login_input_phonenum = 2131165293;
    public static final int login_input_phonenum_1 = 2131165294;
    public static final int login_input_phonenum_2 = 2131165295;
    public static final int login_input_real_name = 2131165296;
    public static final int login_input_right_id = 2131165297;
    public static final int login_input_right_verification_code = 2131165298;
    public static final int login_input_verification_code = 2131165299;
    public static final int login_input_verification_code_1 = 2131165300;
    public static final int login_makesure_password = 2131165301;
    public static final int login_member_discount = 2131165302;
    public static final int login_membership_application = 2131165303;
    public static final int login_membership_authentication = 2131165304;
    public static final int login_membership_explain = 2131165305;
    public static final int login_name = 2131165306;
    public static final int login_next = 2131165307;
    public static final int login_other_1 = 2131165308;
    /**
     * login_other_10 at 2131165309 comes before login_other_2 at 2131165316 because the names sort
     * as text, where "10" precedes "2". The numeric suffix in a name says nothing about the order
     * or size of its id.
     */
    public static final int login_other_10 = 2131165309;
    public static final int login_other_12 = 2131165310;
    public static final int login_other_13 = 2131165311;
    public static final int login_other_14 = 2131165312;
    public static final int login_other_15 = 2131165313;
    public static final int login_other_17 = 2131165314;
    public static final int login_other_18 = 2131165315;
    public static final int login_other_2 = 2131165316;
    public static final int login_other_3 = 2131165317;
    public static final int login_other_4 = 2131165318;
    public static final int login_other_5 = 2131165319;
    public static final int login_other_6 = 2131165320;
    public static final int login_other_7 = 2131165321;
    public static final int login_other_8 = 2131165322;
    public static final int login_other_9 = 2131165323;
    public static final int login_password = 2131165324;
    public static final int login_password_1 = 2131165325;
    public static final int login_password_condition = 2131165326;
    public static final int login_perfect_data = 2131165327;
    public static final int login_phonenum = 2131165328;
    public static final int login_phonenum_1 = 2131165329;
    public static final int login_real_name = 2131165330;
    public static final int login_retriever = 2131165331;
    public static final int login_retriever_title_2 = 2131165332;
    public static final int login_retriever_title_3 = 2131165333;
    /**
     * This field is 2131165335, two above 2131165333, another single skipped number inside the
     * login entries.
     */
    public static final int login_verification_code = 2131165335;
    public static final int login_verification_code_1 = 2131165336;
    /**
     * From 2131165336 to 2131165355 the ids advance by nineteen, the largest jump between
     * neighbouring fields in this class. Only the id itself, never its distance from a neighbour,
     * identifies a string.
     */
    public static final int month_name_format = 2131165355;
    public static final int msg_bulk_mode_scanned = 2131165356;
    public static final int msg_camera_framework_bug = 2131165357;
    public static final int msg_default_mms_subject = 2131165358;
    public static final int msg_default_status = 2131165359;
    public static final int msg_intent_failed = 2131165360;
    public static final int now_fill = 2131165362;
    /**
     * The entries prefixed plat_ run without a break from 2131165363 to 2131165385, twenty-three
     * fields in a row, each one above the last.
     */
    public static final int plat_download = 2131165363;
    public static final int plat_error_dialog_title = 2131165364;
    public static final int plat_http_error = 2131165365;
    public static final int plat_input_card_no = 2131165366;
    public static final int plat_input_pay_password_null = 2131165367;
    public static final int plat_network_unavailable = 2131165368;
    public static final int plat_open_album_reminder = 2131165369;
    public static final int plat_plese_input_your_password = 2131165370;
    public static final int plat_plese_input_your_password_error = 2131165371;
    public static final int plat_plese_input_your_phonenumber = 2131165372;
    public static final int plat_plese_input_your_phonenumber_error = 2131165373;
    public static final int plat_reDownload = 2131165374;
    public static final int plat_session_expired = 2131165375;
    public static final int plat_string_cashier_title = 2131165376;
    public static final int plat_string_length_not_valid = 2131165377;
    public static final int plat_swipe_failure_reminder = 2131165378;
    public static final int plat_takepicture_exception_reminder = 2131165379;
    public static final int plat_takepicture_no_camera_reminder = 2131165380;
    public static final int plat_takepicture_save_image_loadmessage = 2131165381;
    public static final int plat_takepicture_sdcard_no_exist_reminder = 2131165382;
    public static final int plat_upgrade = 2131165383;
    public static final int plat_visitor_pay_prompt_first = 2131165384;
    public static final int plat_visitor_pay_prompt_second = 2131165385;
    /**
     * The pull_to_load and pull_to_refresh entries take eight consecutive ids, 2131165386 through
     * 2131165393.
     */
    public static final int pull_to_load_loading_label = 2131165386;
    public static final int pull_to_load_pull_label = 2131165387;
    public static final int pull_to_load_release_label = 2131165388;
    public static final int pull_to_load_tap_label = 2131165389;
    public static final int pull_to_refresh_pull_label = 2131165390;
    public static final int pull_to_refresh_refreshing_label = 2131165391;
    public static final int pull_to_refresh_release_label = 2131165392;
    public static final int pull_to_refresh_tap_label = 2131165393;
    public static final int realname_authentication = 2131165394;
    /**
     * This value, 2131165396, follows 2131165394 on the line above, so one number is skipped
     * before the result_ entries begin.
     */
    public static final int result_address_book = 2131165396;
    public static final int result_calendar = 2131165397;
    public static final int result_decode_fail = 2131165398;
    public static final int result_email_address = 2131165399;
    public static final int result_geo = 2131165400;
    public static final int result_isbn = 2131165401;
    public static final int result_product = 2131165402;
    public static final int result_sms = 2131165403;
    public static final int result_tel = 2131165404;
    public static final int result_text = 2131165405;
    public static final int result_uri = 2131165406;
    public static final int result_wifi = 2131165407;
    /**
     * Ids step from 2131165407 to 2131165413 here and on to 2131165416 on the next line. Below,
     * 2131165430 is followed by 2131165448, a jump of eighteen.
     */
    public static final int setting_business_cooperation = 2131165413;
    public static final int setting_company = 2131165416;
    public static final int setting_company_hint = 2131165417;
    public static final int setting_company_not_null = 2131165418;
    public static final int setting_confirm = 2131165419;
    public static final int setting_contact_name = 2131165420;
    public static final int setting_contact_name_hint = 2131165421;
    public static final int setting_contact_name_not_null = 2131165422;
    public static final int setting_contact_phone = 2131165423;
    public static final int setting_contact_phone_hint = 2131165424;
    public static final int setting_contact_phone_invalid = 2131165425;
    public static final int setting_contact_phone_not_null = 2131165426;
    public static final int setting_cooperation_base_info = 2131165427;
    public static final int setting_copperation_description = 2131165428;
    public static final int setting_copperation_description_hint = 2131165429;
    public static final int setting_copperation_description_not_null = 2131165430;
    public static final int setting_ok = 2131165448;
    /**
     * This value, 2131165451, sits three above setting_ok at 2131165448. The next field, sinaweibo
     * at 2131165464, starts a short consecutive run that ends at 2131165467.
     */
    public static final int setting_password_rules = 2131165451;
    public static final int sinaweibo = 2131165464;
    public static final int status_bar_notification_info_overflow = 2131165465;
    public static final int submit = 2131165466;
    public static final int submit_audit = 2131165467;
    /**
     * Java identifiers are case-sensitive, so callers must match the capitals in ui_SMS_verifyCode
     * exactly. The ui_ entries then fill thirteen consecutive ids, 2131165469 through 2131165481.
     */
    public static final int ui_SMS_verifyCode = 2131165469;
    public static final int ui_alert_dialog_default_message = 2131165470;
    public static final int ui_cancel = 2131165471;
    public static final int ui_certain = 2131165472;
    public static final int ui_count_prompt = 2131165473;
    public static final int ui_count_prompt2 = 2131165474;
    public static final int ui_email_error = 2131165475;
    public static final int ui_get_verifycode = 2131165476;
    public static final int ui_input_your_verifycode = 2131165477;
    public static final int ui_know = 2131165478;
    public static final int ui_network_not_avaiable = 2131165479;
    public static final int ui_progress_dialog_default_message = 2131165480;
    public static final int ui_progress_dialog_location_message = 2131165481;
    public static final int use_login_button = 2131165482;
    /**
     * This value is 2131165484, two above use_login_button at 2131165482, and the ids stay
     * consecutive from here to the end of the class.
     */
    public static final int wechat = 2131165484;
    public static final int wechat_client_inavailable = 2131165485;
    public static final int wechatmoments = 2131165486;
    public static final int weibo_oauth_regiseter = 2131165487;
    public static final int wifi_changing_network = 2131165488;
    public static final int wifi_ssid_label = 2131165489;
    public static final int wifi_type_label = 2131165490;
    /**
     * The xlistview entries take the last six ids, 2131165491 through 2131165496, in steps of one.
     */
    public static final int xlistview_footer_hint_normal = 2131165491;
    public static final int xlistview_footer_hint_ready = 2131165492;
    public static final int xlistview_header_hint_loading = 2131165493;
    public static final int xlistview_header_hint_normal = 2131165494;
    public static final int xlistview_header_hint_ready = 2131165495;
    /**
     * This is the highest value in the class. 2131165496 is 0x7F070138, so its entry index is 312,
     * still well inside the 16-bit entry range, and the 0x7F07 prefix holds for every field.
     */
    public static final int xlistview_header_last_time = 2131165496;
}
