/*
 * Holds one flat table of named int constants and nothing else: there are no methods, no mutable
 * state and no checks. A caller reads a field by name and gets back the number written beside it,
 * so the whole contract is the pairing of each name with its value. Every value here is positive
 * and lies between 2131492864 and 2131493405, so zero or any negative int never equals a field.
 * Fields are sorted by name in ASCII order, capitals first, which is why neighbours in the list
 * are seldom neighbours in value.
 */
package com.fenvetix.ui;

/**
 * The class is final and holds only static constants, so it is used solely through its fields.
 * Each field is a static final int set from a literal, which makes it a compile-time constant that
 * Java copies into every class that reads it. A value changed here reaches those classes only when
 * they are compiled again, and nothing at run time reports a mismatch between the two.
 */
public final class R$id {
    /**
     * GONE, INVISIBLE and VISIBLE hold the consecutive values 2131492915, 2131492916 and
     * 2131492917, yet the name sort puts VISIBLE seven lines below the other two; code that
     * compares or ranges over these must go by value, never by where a field sits in this list.
     */
    public static final int GONE = 2131492915;
    public static final int INVISIBLE = 2131492916;
    /**
     * ImageButtonRight, LinearLayoutPoi, PoiName and PoiAddress fill the run 2131493160 to
     * 2131493163 in the value order LinearLayoutPoi, PoiName, PoiAddress, ImageButtonRight, which
     * matches neither the listed order nor the alphabet; the run continues straight on from
     * id_progressBar at 2131493159 and into calendar_grid at 2131493164.
     */
    public static final int ImageButtonRight = 2131493163;
    public static final int LinearLayoutPoi = 2131493160;
    /**
     * LinearLayoutPopup at 2131493114 sits apart from that run despite sharing its name stem with
     * LinearLayoutPoi, so a shared stem says nothing about numeric closeness here.
     */
    public static final int LinearLayoutPopup = 2131493114;
    public static final int PoiAddress = 2131493162;
    public static final int PoiName = 2131493161;
    public static final int VISIBLE = 2131492917;
    /**
     * action0 opens the unbroken run 2131493285 to 2131493295, which also holds cancel_action,
     * status_bar_latest_event_content, media_actions, action_divider, line1, chronometer, text2,
     * line3, info and end_padder: eleven fields spread across the whole alphabetical list.
     */
    public static final int action0 = 2131493285;
    /**
     * The action_bar entries interleave with others: action_bar_root is 2131492996,
     * action_mode_bar_stub 2131492997, action_mode_bar 2131492998, decor_content_parent
     * 2131492999, then action_bar_container 2131493000, action_bar 2131493001 and
     * action_context_bar 2131493002, a run that crosses from the ...999 values to the ...000
     * values without a break.
     */
    public static final int action_bar = 2131493001;
    /**
     * action_bar_activity_content holds 2131492864, the smallest value in the class, and begins a
     * run that ends with up at 2131492872; the next value in use is listMode at 2131492874, since
     * no field here takes 2131492873, so the numbering has holes and cannot be walked by adding
     * one.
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
    /**
     * action_sheet_dialog_cancel at 2131493018 and action_sheet_dialog_middle_layout at 2131493017
     * follow id_select_layout at 2131493016 and select_dialog_listview at 2131493015, so the two
     * action_sheet fields are adjacent in value with the larger one listed first.
     */
    public static final int action_sheet_dialog_cancel = 2131493018;
    public static final int action_sheet_dialog_middle_layout = 2131493017;
    public static final int activity_chooser_view_content = 2131492972;
    /**
     * alertTitle at 2131492984 belongs to the run from buttonPanel at 2131492979 to custom at
     * 2131492991, which in value order goes buttonPanel, spacer, parentPanel, topPanel,
     * title_template, alertTitle, contentPanel, scrollIndicatorUp, scrollView,
     * textSpacerNoButtons, scrollIndicatorDown, customPanel, custom.
     */
    public static final int alertTitle = 2131492984;
    /**
     * The alert_dialog fields form two separate blocks. alert_dialog_title_linear,
     * ui_alert_dialog_top_title_divider, alert_dialog_middle_layout,
     * alert_dialog_message_textview, alter_dialog_bottom_horizontal_line and
     * alert_dialog_bottom_linear take 2131493024 to 2131493029, while alert_dialog_title_imageview
     * through alert_dialog_right_button take 2131493329 to 2131493338. The alter_ and altert_
     * names are distinct identifiers and must be written exactly as they stand.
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
    /**
     * alignBounds and alignMargins take 2131492913 and 2131492914 and lead straight into GONE at
     * 2131492915, so numeric neighbours can share nothing in their names.
     */
    public static final int alignBounds = 2131492913;
    public static final int alignMargins = 2131492914;
    public static final int alter_dialog_bottom_horizontal_line = 2131493028;
    public static final int alter_dialog_left_button_linear = 2131493331;
    public static final int altert_dialog_title_textview = 2131493330;
    public static final int always = 2131492959;
    public static final int auto_fit = 2131492909;
    public static final int backSlash = 2131492950;
    public static final int beginning = 2131492954;
    public static final int bold = 2131492918;
    public static final int both = 2131492964;
    public static final int bottom = 2131492895;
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
    /**
     * btn_cancel is 2131493356 and btn_confirm is 2131493358, two apart, because picker_title
     * holds 2131493357 between them; id_leftWheel, id_middleWheel and id_rightWheel then continue
     * at 2131493359 to 2131493361.
     */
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
    public static final int custom = 2131492991;
    public static final int customPanel = 2131492990;
    public static final int dashed = 2131492952;
    /**
     * date at 2131492922 starts the run through time at 2131492949. That run covers datetime,
     * number, numberDecimal, numberSigned, phone, text and every field here whose name begins with
     * text, except text2 at 2131493292 and textSpacerNoButtons at 2131492988.
     */
    public static final int date = 2131492922;
    public static final int datetime = 2131492923;
    public static final int decor_content_parent = 2131492999;
    public static final int default_activity_button = 2131492975;
    public static final int disableHome = 2131492877;
    public static final int edit_query = 2131493003;
    public static final int end = 2131492901;
    public static final int end_padder = 2131493295;
    public static final int expand_activities_button = 2131492973;
    public static final int expanded_menu = 2131492992;
    public static final int fill = 2131492902;
    public static final int fill_horizontal = 2131492903;
    public static final int fill_parent = 2131492920;
    public static final int fill_vertical = 2131492904;
    public static final int first_item_down_line_text = 2131493202;
    public static final int first_item_up_line_text = 2131493201;
    public static final int first_line_right_text = 2131493204;
    public static final int first_line_text = 2131493166;
    public static final int holder = 2131493372;
    public static final int home = 2131492868;
    public static final int homeAsUp = 2131492878;
    public static final int horizontal = 2131492910;
    public static final int ic_checked = 2131493135;
    public static final int icon = 2131492977;
    public static final int id_index_title = 2131493156;
    public static final int id_item = 2131493157;
    public static final int id_leftWheel = 2131493359;
    public static final int id_middleWheel = 2131493360;
    public static final int id_multipleline_textview_layout = 2131493165;
    public static final int id_progressBar = 2131493159;
    public static final int id_refresh = 2131493158;
    public static final int id_rightWheel = 2131493361;
    public static final int id_search = 2131493375;
    public static final int id_search_layout = 2131493373;
    public static final int id_select_layout = 2131493016;
    public static final int ifRoom = 2131492961;
    public static final int image = 2131492974;
    public static final int index_layout = 2131493378;
    public static final int info = 2131493294;
    public static final int italic = 2131492919;
    public static final int item_navsubmenu_root_linear = 2131493134;
    public static final int left = 2131492905;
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
    public static final int lockHeight = 2131492956;
    public static final int lockWidth = 2131492957;
    public static final int media_actions = 2131493288;
    public static final int middle = 2131492955;
    public static final int multiple_checkbox = 2131493355;
    public static final int multiple_summary = 2131493354;
    public static final int multiple_title = 2131493353;
    public static final int multiply = 2131492890;
    /**
     * The nav_ fields run from nav_back at 2131493168 to nav_bottom_image at 2131493174 in the
     * value order nav_back, nav_rightItems, nav_right_btn, nav_right_btn2, nav_center_text,
     * nav_right_progress, nav_bottom_image, directly after first_line_text and second_line_text at
     * 2131493166 and 2131493167.
     */
    public static final int nav_back = 2131493168;
    public static final int nav_bottom_image = 2131493174;
    public static final int nav_center_text = 2131493172;
    public static final int nav_rightItems = 2131493169;
    public static final int nav_right_btn = 2131493170;
    public static final int nav_right_btn2 = 2131493171;
    public static final int nav_right_progress = 2131493173;
    public static final int never = 2131492962;
    public static final int none = 2131492879;
    public static final int normal = 2131492875;
    public static final int null_text = 2131493376;
    public static final int number = 2131492924;
    public static final int numberDecimal = 2131492925;
    public static final int numberSigned = 2131492926;
    public static final int parentPanel = 2131492981;
    public static final int phone = 2131492927;
    public static final int picker_title = 2131493357;
    public static final int plat_activity_input_get_verifycode_button = 2131493345;
    public static final int plat_activity_input_verifycode_edittext = 2131493344;
    public static final int plat_activity_input_verifycode_lable_textview = 2131493343;
    /**
     * preview_0 to preview_8 hold the nine consecutive values 2131493388 to 2131493396, so
     * preview_k equals preview_0 plus k for k from 0 to 8; the value after preview_8, 2131493397,
     * belongs to xlistview_footer_content, not to another preview field.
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
    public static final int pull_to_refresh_image = 2131493364;
    public static final int pull_to_refresh_progress = 2131493365;
    public static final int pull_to_refresh_text = 2131493366;
    public static final int pull_to_refresh_text_date = 2131493367;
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
    public static final int row = 2131493351;
    public static final int screen = 2131492891;
    public static final int scrollIndicatorDown = 2131492989;
    public static final int scrollIndicatorUp = 2131492986;
    public static final int scrollView = 2131492987;
    public static final int search_badge = 2131493005;
    /**
     * The search fields plus edit_query and submit_area fill 2131493003 to 2131493014 in the value
     * order edit_query, search_bar, search_badge, search_button, search_edit_frame,
     * search_mag_icon, search_plate, search_src_text, search_close_btn, submit_area,
     * search_go_btn, search_voice_btn; search_box at 2131493374 lies outside that block.
     */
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
    public static final int shortcut = 2131492994;
    public static final int showCustom = 2131492880;
    public static final int showHome = 2131492881;
    public static final int showTitle = 2131492882;
    public static final int slash = 2131492951;
    public static final int solid = 2131492953;
    public static final int spacer = 2131492980;
    public static final int split_action_bar = 2131492871;
    public static final int square = 2131492958;
    public static final int src_atop = 2131492892;
    public static final int src_in = 2131492893;
    public static final int src_over = 2131492894;
    public static final int start = 2131492907;
    public static final int status_bar_latest_event_content = 2131493287;
    public static final int submit_area = 2131493012;
    public static final int switch_image = 2131493142;
    public static final int switch_text = 2131493141;
    /**
     * tab1 to tab4 each take three consecutive values, the tab field followed by its image and
     * tips fields, so the blocks step by three: tab1 is 2131493182, tab2 2131493185, tab3
     * 2131493188 and tab4 2131493191, ending with tab4tips at 2131493193.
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
    public static final int text = 2131492928;
    public static final int text2 = 2131493292;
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
    public static final int textSpacerNoButtons = 2131492988;
    public static final int textUri = 2131492946;
    public static final int textVisiblePassword = 2131492947;
    public static final int textWebEditText = 2131492948;
    public static final int time = 2131492949;
    /**
     * The tip_dialog fields run from tip_dialog_title_linear at 2131493379 to
     * tip_dialog_confirm_button at 2131493385 in the order title_linear, title_imageview,
     * middle_layout, message_title, message_textview, bottom_horizontal_line, confirm_button,
     * directly after index_layout at 2131493378.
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
    public static final int tv_option = 2131493136;
    public static final int ui_alert_dialog_top_title_divider = 2131493025;
    /**
     * The ui_id_bar_graph fields take 2131493339 to 2131493342 in the order title_center,
     * scroll_view, content_view, title_right. ui_id_progressBar and ui_id_imageView sit at
     * 2131493349 and 2131493350, and the ui_id_item fields sit at 2131493368 to 2131493370, so the
     * shared ui_id prefix does not keep them together.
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
    public static final int withText = 2131492963;
    public static final int wrap_content = 2131492921;
    /**
     * The xlistview fields close the class with the largest values. The footer takes 2131493397 to
     * 2131493399 in the order content, progressbar, hint_textview, and the header takes 2131493400
     * to 2131493405 in the order content, text, hint_textview, time, arrow, progressbar, so
     * xlistview_header_progressbar at 2131493405 is the maximum here.
     */
    public static final int xlistview_footer_content = 2131493397;
    public static final int xlistview_footer_hint_textview = 2131493399;
    public static final int xlistview_footer_progressbar = 2131493398;
    public static final int xlistview_header_arrow = 2131493404;
    public static final int xlistview_header_content = 2131493400;
    public static final int xlistview_header_hint_textview = 2131493402;
    public static final int xlistview_header_progressbar = 2131493405;
    public static final int xlistview_header_text = 2131493401;
    public static final int xlistview_header_time = 2131493403;
}
