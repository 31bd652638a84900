/*
 * Holds a second flat table of named int constants, one per field, with no methods or state. Every
 * value lies between 2130903040 and 2130903181, all below the smallest value in R$id, 2131492864,
 * so a number from one table never equals a number from the other. Fields are sorted by name and,
 * unlike in R$id, their values rise in that same order, though with gaps.
 */
package com.fenvetix.ui;

/**
 * Final and built only from static final int literals, so, as with R$id, Java copies each value
 * into the classes that read it, and those classes must be recompiled to see a changed number.
 */
public final class R$layout {
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_alert_dialog_button_bar_material = 2130903049;
    public static final int abc_alert_dialog_material = 2130903050;
    public static final int abc_dialog_title_material = 2130903051;
    public static final int abc_expanded_menu_layout = 2130903052;
    public static final int abc_list_menu_item_checkbox = 2130903053;
    public static final int abc_list_menu_item_icon = 2130903054;
    public static final int abc_list_menu_item_layout = 2130903055;
    public static final int abc_list_menu_item_radio = 2130903056;
    public static final int abc_popup_menu_item_layout = 2130903057;
    public static final int abc_screen_content_include = 2130903058;
    public static final int abc_screen_simple = 2130903059;
    public static final int abc_screen_simple_overlay_action_mode = 2130903060;
    public static final int abc_screen_toolbar = 2130903061;
    public static final int abc_search_dropdown_item_icons_2line = 2130903062;
    public static final int abc_search_view = 2130903063;
    public static final int abc_select_dialog_material = 2130903064;
    public static final int action_sheet_dialog_layout = 2130903065;
    /**
     * item_navsubmenu jumps to 2130903100 from action_sheet_dialog_layout at 2130903065, so no
     * field here takes 2130903066 to 2130903099; item_navsubmenu and the sixteen l_ fields after
     * it then run without a break to l_week at 2130903116.
     */
    public static final int item_navsubmenu = 2130903100;
    public static final int l_auto_complete_item = 2130903101;
    public static final int l_baseitemview = 2130903102;
    public static final int l_label_switch = 2130903103;
    public static final int l_label_topimgtext_bottomtext = 2130903104;
    public static final int l_list_item = 2130903105;
    public static final int l_list_item_overlay = 2130903106;
    public static final int l_map_popup = 2130903107;
    public static final int l_month = 2130903108;
    public static final int l_multiplelinetextview = 2130903109;
    public static final int l_navigation_bar = 2130903110;
    public static final int l_rowitemview = 2130903111;
    public static final int l_tabview = 2130903112;
    public static final int l_tick_info_item = 2130903113;
    public static final int l_twoitemtextview = 2130903114;
    public static final int l_twolinetextview = 2130903115;
    public static final int l_week = 2130903116;
    /**
     * The notification fields take 2130903134 to 2130903141 after a gap that opens past l_week at
     * 2130903116.
     */
    public static final int notification_media_action = 2130903134;
    public static final int notification_media_cancel_action = 2130903135;
    public static final int notification_template_big_media = 2130903136;
    public static final int notification_template_big_media_narrow = 2130903137;
    public static final int notification_template_lines = 2130903138;
    public static final int notification_template_media = 2130903139;
    public static final int notification_template_part_chronometer = 2130903140;
    public static final int notification_template_part_time = 2130903141;
    public static final int select_dialog_item_material = 2130903157;
    public static final int select_dialog_multichoice_material = 2130903158;
    public static final int select_dialog_singlechoice_material = 2130903159;
    /**
     * support_simple_spinner_dropdown_item at 2130903161 follows
     * select_dialog_singlechoice_material at 2130903159, so 2130903160 is skipped; the sixteen ui_
     * fields then run unbroken from 2130903162 to 2130903177.
     */
    public static final int support_simple_spinner_dropdown_item = 2130903161;
    public static final int ui_alert_dialog_layout = 2130903162;
    public static final int ui_bar_graph = 2130903163;
    public static final int ui_common_select_list_item = 2130903164;
    public static final int ui_cutdown_eidt = 2130903165;
    public static final int ui_divider_line = 2130903166;
    public static final int ui_list_dialog_layout = 2130903167;
    public static final int ui_load_imageview = 2130903168;
    public static final int ui_muti_select_item = 2130903169;
    public static final int ui_picker_selector_layout = 2130903170;
    public static final int ui_progress_dialog_layout = 2130903171;
    public static final int ui_pull_to_load_footer = 2130903172;
    public static final int ui_pull_to_refresh_header = 2130903173;
    public static final int ui_rect_item_view = 2130903174;
    public static final int ui_slide_view = 2130903175;
    public static final int ui_sort_list = 2130903176;
    public static final int ui_tip_dialog_layout = 2130903177;
    /**
     * view_preview at 2130903179 skips 2130903178, and xlistview_footer and xlistview_header take
     * the last two values, 2130903180 and 2130903181.
     */
    public static final int view_preview = 2130903179;
    public static final int xlistview_footer = 2130903180;
    public static final int xlistview_header = 2130903181;
}
