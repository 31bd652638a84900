/*
 * A second fixed table of named int constants, built the same way: no methods, no mutable state,
 * and each field a literal that javac inlines into its readers. Its values run from 2131427328 to
 * 2131427539, every one above the colour table's highest value of 2131362045, so no number here
 * equals one in that table. Within this class the values are distinct and rise with the field
 * names in character-code order, leaving gaps where no field has a value.
 */
package com.fenvetix.ui;

/**
 * Final and static-only, like the colour table, so subclassing is ruled out and an instance would
 * hold no data.
 */
public final class R$dimen {
    /**
     * The 67 abc_ fields fill 2131427328 through 2131427394 with no gaps, one value for each name.
     * Adding a name inside this run without renumbering the ones after it would collide with an
     * existing value.
     */
    public static final int abc_action_bar_content_inset_material = 2131427328;
    public static final int abc_action_bar_default_height_material = 2131427329;
    public static final int abc_action_bar_default_padding_end_material = 2131427330;
    public static final int abc_action_bar_default_padding_start_material = 2131427331;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131427332;
    public static final int abc_action_bar_overflow_padding_end_material = 2131427333;
    public static final int abc_action_bar_overflow_padding_start_material = 2131427334;
    public static final int abc_action_bar_progress_bar_size = 2131427335;
    public static final int abc_action_bar_stacked_max_height = 2131427336;
    public static final int abc_action_bar_stacked_tab_max_width = 2131427337;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131427338;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131427339;
    public static final int abc_action_button_min_height_material = 2131427340;
    public static final int abc_action_button_min_width_material = 2131427341;
    public static final int abc_action_button_min_width_overflow_material = 2131427342;
    public static final int abc_alert_dialog_button_bar_height = 2131427343;
    public static final int abc_button_inset_horizontal_material = 2131427344;
    public static final int abc_button_inset_vertical_material = 2131427345;
    public static final int abc_button_padding_horizontal_material = 2131427346;
    public static final int abc_button_padding_vertical_material = 2131427347;
    public static final int abc_config_prefDialogWidth = 2131427348;
    public static final int abc_control_corner_material = 2131427349;
    public static final int abc_control_inset_material = 2131427350;
    public static final int abc_control_padding_material = 2131427351;
    public static final int abc_dialog_fixed_height_major = 2131427352;
    public static final int abc_dialog_fixed_height_minor = 2131427353;
    public static final int abc_dialog_fixed_width_major = 2131427354;
    public static final int abc_dialog_fixed_width_minor = 2131427355;
    public static final int abc_dialog_list_padding_vertical_material = 2131427356;
    public static final int abc_dialog_min_width_major = 2131427357;
    public static final int abc_dialog_min_width_minor = 2131427358;
    public static final int abc_dialog_padding_material = 2131427359;
    public static final int abc_dialog_padding_top_material = 2131427360;
    public static final int abc_disabled_alpha_material_dark = 2131427361;
    public static final int abc_disabled_alpha_material_light = 2131427362;
    public static final int abc_dropdownitem_icon_width = 2131427363;
    public static final int abc_dropdownitem_text_padding_left = 2131427364;
    public static final int abc_dropdownitem_text_padding_right = 2131427365;
    public static final int abc_edit_text_inset_bottom_material = 2131427366;
    public static final int abc_edit_text_inset_horizontal_material = 2131427367;
    public static final int abc_edit_text_inset_top_material = 2131427368;
    public static final int abc_floating_window_z = 2131427369;
    public static final int abc_list_item_padding_horizontal_material = 2131427370;
    public static final int abc_panel_menu_list_width = 2131427371;
    public static final int abc_search_view_preferred_width = 2131427372;
    public static final int abc_search_view_text_min_width = 2131427373;
    public static final int abc_seekbar_track_background_height_material = 2131427374;
    public static final int abc_seekbar_track_progress_height_material = 2131427375;
    public static final int abc_select_dialog_padding_start_material = 2131427376;
    public static final int abc_switch_padding = 2131427377;
    public static final int abc_text_size_body_1_material = 2131427378;
    public static final int abc_text_size_body_2_material = 2131427379;
    public static final int abc_text_size_button_material = 2131427380;
    public static final int abc_text_size_caption_material = 2131427381;
    public static final int abc_text_size_display_1_material = 2131427382;
    public static final int abc_text_size_display_2_material = 2131427383;
    public static final int abc_text_size_display_3_material = 2131427384;
    public static final int abc_text_size_display_4_material = 2131427385;
    public static final int abc_text_size_headline_material = 2131427386;
    public static final int abc_text_size_large_material = 2131427387;
    public static final int abc_text_size_medium_material = 2131427388;
    public static final int abc_text_size_menu_material = 2131427389;
    public static final int abc_text_size_small_material = 2131427390;
    public static final int abc_text_size_subhead_material = 2131427391;
    public static final int abc_text_size_subtitle_material_toolbar = 2131427392;
    public static final int abc_text_size_title_material = 2131427393;
    public static final int abc_text_size_title_material_toolbar = 2131427394;
    /**
     * Jumps from 2131427394 on the line above to 2131427398, so no field holds 2131427395 through
     * 2131427397.
     */
    public static final int default_gap = 2131427398;
    /**
     * The 60 dimen_ fields fill 2131427399 through 2131427458 without a gap. Their order is by
     * text, not by the number in the suffix: dimen_1, dimen_10 and dimen_102 come first, at
     * 2131427399, 2131427400 and 2131427401.
     */
    public static final int dimen_1 = 2131427399;
    public static final int dimen_10 = 2131427400;
    public static final int dimen_102 = 2131427401;
    public static final int dimen_112 = 2131427402;
    public static final int dimen_118 = 2131427403;
    public static final int dimen_12 = 2131427404;
    public static final int dimen_120 = 2131427405;
    public static final int dimen_132 = 2131427406;
    public static final int dimen_136 = 2131427407;
    public static final int dimen_15 = 2131427408;
    public static final int dimen_152 = 2131427409;
    public static final int dimen_16 = 2131427410;
    public static final int dimen_160 = 2131427411;
    public static final int dimen_177 = 2131427412;
    public static final int dimen_180 = 2131427413;
    public static final int dimen_188 = 2131427414;
    public static final int dimen_192 = 2131427415;
    /**
     * Gets 2131427416, one more than dimen_192 (2131427415), because '2' sorts after '1' at the
     * first character where the names differ. A larger suffix number does not mean a larger value:
     * dimen_20 is below dimen_216.
     */
    public static final int dimen_2 = 2131427416;
    public static final int dimen_20 = 2131427417;
    public static final int dimen_216 = 2131427418;
    public static final int dimen_224 = 2131427419;
    public static final int dimen_23 = 2131427420;
    public static final int dimen_24 = 2131427421;
    public static final int dimen_26 = 2131427422;
    public static final int dimen_260 = 2131427423;
    public static final int dimen_264 = 2131427424;
    public static final int dimen_269 = 2131427425;
    public static final int dimen_288 = 2131427426;
    public static final int dimen_30 = 2131427427;
    public static final int dimen_32 = 2131427428;
    public static final int dimen_320 = 2131427429;
    public static final int dimen_348 = 2131427430;
    public static final int dimen_352 = 2131427431;
    public static final int dimen_40 = 2131427432;
    public static final int dimen_41 = 2131427433;
    public static final int dimen_44 = 2131427434;
    public static final int dimen_448 = 2131427435;
    public static final int dimen_48 = 2131427436;
    public static final int dimen_482 = 2131427437;
    public static final int dimen_50 = 2131427438;
    public static final int dimen_52 = 2131427439;
    public static final int dimen_540 = 2131427440;
    public static final int dimen_56 = 2131427441;
    public static final int dimen_57 = 2131427442;
    public static final int dimen_572 = 2131427443;
    public static final int dimen_588 = 2131427444;
    public static final int dimen_592 = 2131427445;
    /**
     * Follows dimen_592 (2131427445) at 2131427446, and is itself below dimen_60 (2131427447).
     * Likewise dimen_8 is 2131427450, ahead of dimen_80 at 2131427451.
     */
    public static final int dimen_6 = 2131427446;
    public static final int dimen_60 = 2131427447;
    public static final int dimen_64 = 2131427448;
    public static final int dimen_640 = 2131427449;
    public static final int dimen_8 = 2131427450;
    public static final int dimen_80 = 2131427451;
    public static final int dimen_82 = 2131427452;
    public static final int dimen_86 = 2131427453;
    public static final int dimen_88 = 2131427454;
    public static final int dimen_90 = 2131427455;
    public static final int dimen_95 = 2131427456;
    public static final int dimen_96 = 2131427457;
    public static final int dimen_99 = 2131427458;
    /**
     * Continues straight after dimen_99 (2131427458) with 2131427459, and the light variant takes
     * 2131427460.
     */
    public static final int disabled_alpha_material_dark = 2131427459;
    public static final int disabled_alpha_material_light = 2131427460;
    /**
     * Resumes at 2131427467 after a gap of 2131427461 to 2131427466, and the three font_size_
     * names run large, normal, small as their names sort.
     */
    public static final int font_size_large = 2131427467;
    public static final int font_size_normal = 2131427468;
    public static final int font_size_small = 2131427469;
    /**
     * Takes 2131427472 to 2131427474 in the order colored, dark, light, after no field holds
     * 2131427470 or 2131427471.
     */
    public static final int highlight_alpha_material_colored = 2131427472;
    public static final int highlight_alpha_material_dark = 2131427473;
    public static final int highlight_alpha_material_light = 2131427474;
    /**
     * The six l_calendar_ fields hold 2131427481 to 2131427486, following a gap from 2131427475 to
     * 2131427480.
     */
    public static final int l_calendar_day_headers_paddingbottom = 2131427481;
    public static final int l_calendar_month_title_bottommargin = 2131427482;
    public static final int l_calendar_month_topmargin = 2131427483;
    public static final int l_calendar_text_for_ch = 2131427484;
    public static final int l_calendar_text_medium = 2131427485;
    public static final int l_calendar_text_small = 2131427486;
    /**
     * The notification_ fields take 2131427498 to 2131427500, with nothing at 2131427487 to
     * 2131427497.
     */
    public static final int notification_large_icon_height = 2131427498;
    public static final int notification_large_icon_width = 2131427499;
    public static final int notification_subtext_size = 2131427500;
    /**
     * The 21 ui_ fields fill 2131427519 through 2131427539 without a gap, and nothing holds
     * 2131427501 to 2131427518 before them.
     */
    public static final int ui_alert_dialog_button_textsize = 2131427519;
    public static final int ui_alert_dialog_content_padding = 2131427520;
    public static final int ui_alert_dialog_message_textsize = 2131427521;
    public static final int ui_alert_dialog_title_textsize = 2131427522;
    /**
     * Text order again beats the numeric suffix: ui_height_140 is 2131427523, ui_height_432 is
     * 2131427524 and ui_height_88 is 2131427525.
     */
    public static final int ui_height_140 = 2131427523;
    public static final int ui_height_432 = 2131427524;
    public static final int ui_height_88 = 2131427525;
    public static final int ui_list_dialog_content_padding = 2131427526;
    public static final int ui_list_dialog_list_max_height = 2131427527;
    /**
     * Gets 2131427528, below ui_margin_20 at 2131427529, because '1' sorts before '2'.
     */
    public static final int ui_margin_120 = 2131427528;
    public static final int ui_margin_20 = 2131427529;
    public static final int ui_margin_30 = 2131427530;
    public static final int ui_margin_40 = 2131427531;
    public static final int ui_margin_50 = 2131427532;
    public static final int ui_margin_90 = 2131427533;
    public static final int ui_progress_dialog_content_padding = 2131427534;
    public static final int ui_progress_dialog_height = 2131427535;
    public static final int ui_progress_dialog_message_textsize = 2131427536;
    public static final int ui_progress_dialog_progressbar_height = 2131427537;
    public static final int ui_progress_dialog_progressbar_width = 2131427538;
    /**
     * Highest value in either table, 2131427539. Because every field is a constant and no value
     * repeats across the two classes, fields from both can serve together as case labels in one
     * switch without a duplicate-label compile error.
     */
    public static final int ui_progress_dialog_width = 2131427539;
}
