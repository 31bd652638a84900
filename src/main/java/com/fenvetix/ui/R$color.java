/*
 * Holds a fixed table of named int constants, with no methods, no changing state and no order of
 * calls; code that names a field gets back its number. Each field is public static final with a
 * literal initializer, so it is a compile-time constant that javac copies into every class that
 * reads it. A reader compiled against an old value keeps that old value until it is recompiled,
 * while renaming or removing a field breaks readers at their next compile. No two fields here
 * share a value: most rise from 2131361792 in the order their names sort, and fourteen sit apart
 * at 2131362030 and above.
 */
package com.fenvetix.ui;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance would carry nothing, since every member is static.
 */
public final class R$color {
    /**
     * First of the fourteen fields whose values are 2131362030 or more. Among themselves they rise
     * in name order, from 2131362030 here up to 2131362045 for ui_common_item_text_color_selector.
     * By name, though, they sit between fields of the lower run, so values jump when the class is
     * read top to bottom.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131362030;
    public static final int abc_background_cache_hint_selector_material_light = 2131362031;
    public static final int abc_color_highlight_material = 2131362032;
    /**
     * Lowest value in the class, 2131361792. From here, each field below 2131362030 has a larger
     * value than the one before it, in the order the names sort by character code. Nothing in the
     * class enforces that pattern, and a field that reused a value would still compile.
     */
    public static final int abc_input_method_navigation_guard = 2131361792;
    public static final int abc_primary_text_disable_only_material_dark = 2131362033;
    public static final int abc_primary_text_disable_only_material_light = 2131362034;
    public static final int abc_primary_text_material_dark = 2131362035;
    public static final int abc_primary_text_material_light = 2131362036;
    /**
     * Holds 2131362037 from the upper group, while the next three names, which extend it with a
     * suffix, take 2131361793 to 2131361795 from the lower run. A shared name prefix therefore
     * says nothing about how close two values are.
     */
    public static final int abc_search_url_text = 2131362037;
    public static final int abc_search_url_text_normal = 2131361793;
    public static final int abc_search_url_text_pressed = 2131361794;
    public static final int abc_search_url_text_selected = 2131361795;
    public static final int abc_secondary_text_material_dark = 2131362038;
    public static final int abc_secondary_text_material_light = 2131362039;
    public static final int accent_material_dark = 2131361796;
    public static final int accent_material_light = 2131361797;
    /**
     * Jumps from 2131361797 on the line above to 2131361799. No field in this class holds
     * 2131361798, so the values are not a dense count of the fields.
     */
    public static final int background_floating_material_dark = 2131361799;
    public static final int background_floating_material_light = 2131361800;
    public static final int background_material_dark = 2131361801;
    public static final int background_material_light = 2131361802;
    /**
     * The bare name precedes every black_ variant because a shorter prefix sorts first, giving
     * 2131361803 here and 2131361804 for black_010101.
     */
    public static final int black = 2131361803;
    public static final int black_010101 = 2131361804;
    public static final int black_27283a = 2131361805;
    public static final int black_333333 = 2131361806;
    public static final int black_3a4777 = 2131361807;
    public static final int black_4e5370 = 2131361808;
    public static final int black_727385 = 2131361809;
    public static final int black_727485 = 2131361810;
    public static final int black_9fa0ab = 2131361811;
    public static final int blue = 2131361812;
    public static final int blue_006BB1 = 2131361813;
    public static final int blue_008BCE = 2131361814;
    public static final int blue_00AEFF = 2131361815;
    public static final int blue_01adeb = 2131361816;
    public static final int blue_0ab6f2 = 2131361817;
    public static final int blue_167efc = 2131361818;
    public static final int blue_34abf0 = 2131361819;
    public static final int blue_414574 = 2131361820;
    public static final int blue_475580 = 2131361821;
    public static final int blue_4963eb = 2131361822;
    public static final int blue_628ea4 = 2131361823;
    public static final int blue_6699cc = 2131361824;
    public static final int blue_97bcc5 = 2131361825;
    /**
     * The digits-only suffix blue_97bcc5 (2131361825) comes just before this one (2131361826),
     * because digits sort before uppercase letters.
     */
    public static final int blue_DFF4FF = 2131361826;
    public static final int bright_foreground_disabled_material_dark = 2131361827;
    public static final int bright_foreground_disabled_material_light = 2131361828;
    public static final int bright_foreground_inverse_material_dark = 2131361829;
    public static final int bright_foreground_inverse_material_light = 2131361830;
    public static final int bright_foreground_material_dark = 2131361831;
    public static final int bright_foreground_material_light = 2131361832;
    /**
     * Values 2131361833 and 2131361834 are skipped between the line above and this one.
     */
    public static final int button_material_dark = 2131361835;
    public static final int button_material_light = 2131361836;
    /**
     * The color_ run covers 2131361840 to 2131361862, with one hole: 2131361855 lies between
     * color_green_62c904 (2131361854) and color_orange_f69e13 (2131361856).
     */
    public static final int color_black_343434 = 2131361840;
    public static final int color_black_3b4878 = 2131361841;
    public static final int color_black_727745 = 2131361842;
    public static final int color_blue_00a1e9 = 2131361843;
    public static final int color_blue_33acf0 = 2131361844;
    public static final int color_blue_3b4a78 = 2131361845;
    public static final int color_blue_4eaaea = 2131361846;
    public static final int color_blue_50bdef = 2131361847;
    /**
     * Names ending in 727485 occur three times with three values: black_727485 is 2131361810, this
     * one is 2131361848 and gray_727485 is 2131361888. Code that holds the numbers cannot treat
     * them as interchangeable.
     */
    public static final int color_gray_727485 = 2131361848;
    public static final int color_gray_999999 = 2131361849;
    public static final int color_gray_bbbbbb = 2131361850;
    public static final int color_gray_d3e0e3 = 2131361851;
    public static final int color_gray_eceff6 = 2131361852;
    public static final int color_green_566776 = 2131361853;
    public static final int color_green_62c904 = 2131361854;
    public static final int color_orange_f69e13 = 2131361856;
    public static final int color_orange_ff7928 = 2131361857;
    public static final int color_purple_3a4777 = 2131361858;
    public static final int color_white_EAEAEA = 2131361859;
    public static final int color_white_eceff6 = 2131361860;
    public static final int color_white_ffffff = 2131361861;
    public static final int color_yellow_ffd822 = 2131361862;
    public static final int dim_foreground_disabled_material_dark = 2131361867;
    public static final int dim_foreground_disabled_material_light = 2131361868;
    public static final int dim_foreground_material_dark = 2131361869;
    public static final int dim_foreground_material_light = 2131361870;
    public static final int font_black = 2131361877;
    public static final int font_gray = 2131361879;
    public static final int foreground_material_dark = 2131361880;
    public static final int foreground_material_light = 2131361881;
    public static final int gray = 2131361882;
    public static final int gray_454545 = 2131361883;
    public static final int gray_5e5e5e = 2131361884;
    public static final int gray_666666 = 2131361885;
    public static final int gray_677272 = 2131361886;
    public static final int gray_727475 = 2131361887;
    public static final int gray_727485 = 2131361888;
    public static final int gray_727588 = 2131361889;
    public static final int gray_949494 = 2131361890;
    /**
     * Falls after gray_949494 (2131361890), because '4' sorts before '9' at the first character
     * where the two names differ, so this field gets 2131361891.
     */
    public static final int gray_999 = 2131361891;
    /**
     * Uppercase suffixes sort ahead of lowercase ones: gray_AAAAAA is 2131361892 and gray_CCCCCC
     * is 2131361893, both before gray_a1a1a1 at 2131361894.
     */
    public static final int gray_AAAAAA = 2131361892;
    public static final int gray_CCCCCC = 2131361893;
    public static final int gray_a1a1a1 = 2131361894;
    public static final int gray_a9a9a9 = 2131361895;
    public static final int gray_afb6c7 = 2131361896;
    public static final int gray_b2b2b2 = 2131361897;
    public static final int gray_b5b5b6 = 2131361898;
    public static final int gray_babcb9 = 2131361899;
    public static final int gray_bbbbbb = 2131361900;
    public static final int gray_bcbbb9 = 2131361901;
    public static final int gray_c8c8c8 = 2131361902;
    public static final int gray_d3d3d3 = 2131361903;
    public static final int gray_e6e7e9 = 2131361904;
    public static final int green_006633 = 2131361905;
    public static final int green_1e9e49 = 2131361906;
    public static final int green_ccffcc = 2131361907;
    public static final int highlighted_text_material_dark = 2131361908;
    public static final int highlighted_text_material_light = 2131361909;
    public static final int hint_foreground_material_dark = 2131361910;
    public static final int hint_foreground_material_light = 2131361911;
    public static final int l_black = 2131361915;
    public static final int l_box = 2131361916;
    public static final int l_calendar_active_month_bg = 2131361917;
    public static final int l_calendar_blue_00AEFF = 2131361918;
    public static final int l_calendar_divider = 2131361919;
    public static final int l_calendar_gray_f2f2f2 = 2131361920;
    public static final int l_calendar_inactive_month_bg = 2131361921;
    public static final int l_calendar_selected_day_bg = 2131361922;
    public static final int l_calendar_selected_range_bg = 2131361923;
    public static final int l_calendar_text_active = 2131361924;
    public static final int l_calendar_text_holiday = 2131361925;
    public static final int l_calendar_text_inactive = 2131361926;
    /**
     * Belongs to the upper group at 2131362040, yet sits by name between 2131361926 and
     * 2131361927. Every field whose name contains "selector" falls in that group, though not every
     * member of the group has the word.
     */
    public static final int l_calendar_text_selector = 2131362040;
    public static final int l_calendar_text_today = 2131361927;
    public static final int l_calendar_text_unselectable = 2131361928;
    public static final int l_chenckeditem = 2131361929;
    public static final int l_gray = 2131361930;
    public static final int l_gray_cccccc = 2131361931;
    public static final int l_gray_eeeeee = 2131361932;
    public static final int l_light_gray = 2131361933;
    public static final int l_reditem = 2131361934;
    public static final int l_transparence = 2131361935;
    public static final int l_white = 2131361936;
    public static final int material_blue_grey_800 = 2131361945;
    public static final int material_blue_grey_900 = 2131361946;
    public static final int material_blue_grey_950 = 2131361947;
    public static final int material_deep_teal_200 = 2131361948;
    public static final int material_deep_teal_500 = 2131361949;
    public static final int material_grey_100 = 2131361950;
    public static final int material_grey_300 = 2131361951;
    public static final int material_grey_50 = 2131361952;
    public static final int material_grey_600 = 2131361953;
    public static final int material_grey_800 = 2131361954;
    public static final int material_grey_850 = 2131361955;
    public static final int material_grey_900 = 2131361956;
    public static final int orange_FF6600 = 2131361958;
    public static final int orange_fd5f00 = 2131361959;
    public static final int orange_ff7a1b = 2131361960;
    public static final int orange_ff9900 = 2131361961;
    public static final int picker_line_border = 2131361962;
    public static final int pink_ffccff = 2131361963;
    public static final int primary_dark_material_dark = 2131361966;
    public static final int primary_dark_material_light = 2131361967;
    public static final int primary_material_dark = 2131361968;
    public static final int primary_material_light = 2131361969;
    public static final int primary_text_default_material_dark = 2131361970;
    public static final int primary_text_default_material_light = 2131361971;
    public static final int primary_text_disabled_material_dark = 2131361972;
    public static final int primary_text_disabled_material_light = 2131361973;
    public static final int purple_3a4777 = 2131361974;
    public static final int red_c80c0c = 2131361975;
    public static final int red_ea6739 = 2131361976;
    public static final int red_ec4646 = 2131361977;
    public static final int red_ed5f5f = 2131361978;
    public static final int red_f34e3b = 2131361979;
    public static final int red_fd0202 = 2131361980;
    public static final int red_ff0000 = 2131361981;
    public static final int red_ff451d = 2131361982;
    public static final int red_ff7029 = 2131361983;
    public static final int red_ff7928 = 2131361984;
    public static final int ripple_material_dark = 2131361988;
    public static final int ripple_material_light = 2131361989;
    public static final int secondary_text_default_material_dark = 2131361990;
    public static final int secondary_text_default_material_light = 2131361991;
    public static final int secondary_text_disabled_material_dark = 2131361992;
    public static final int secondary_text_disabled_material_light = 2131361993;
    public static final int slime_color = 2131361997;
    public static final int switch_thumb_disabled_material_dark = 2131362000;
    public static final int switch_thumb_disabled_material_light = 2131362001;
    /**
     * Like the line below (2131362044), it takes an upper-group value, and no field holds
     * 2131362041 or 2131362042. The switch_thumb_normal fields that follow by name return to the
     * lower run at 2131362002.
     */
    public static final int switch_thumb_material_dark = 2131362043;
    public static final int switch_thumb_material_light = 2131362044;
    public static final int switch_thumb_normal_material_dark = 2131362002;
    public static final int switch_thumb_normal_material_light = 2131362003;
    public static final int transparent_background = 2131362010;
    public static final int ui_alert_dialog_bg_color = 2131362011;
    public static final int ui_alert_dialog_button_divider_color = 2131362012;
    public static final int ui_alert_dialog_message_color = 2131362013;
    /**
     * Highest value in the class, 2131362045, set between ui_alert_dialog_message_color
     * (2131362013) and ui_dialog_button_color (2131362014).
     */
    public static final int ui_common_item_text_color_selector = 2131362045;
    public static final int ui_dialog_button_color = 2131362014;
    public static final int ui_dialog_title_color = 2131362015;
    public static final int ui_divider_bg_color = 2131362016;
    public static final int ui_jiaoyi_detail_progress_dash_line_bg_clorl = 2131362017;
    public static final int ui_jiaoyi_list_parent_bg_color = 2131362018;
    public static final int ui_list_dialog_bg_color = 2131362019;
    public static final int ui_progressbar_dialog_bgcolor = 2131362020;
    public static final int ui_scan_content_bg_color = 2131362021;
    public static final int ui_white_bg_gray_border_color = 2131362022;
    public static final int white = 2131362023;
    /**
     * No field holds 2131362024, so there is a one-value gap after white at 2131362023.
     */
    public static final int yellow = 2131362025;
    public static final int yellow_FF9933 = 2131362026;
    public static final int yellow_FFCC00 = 2131362027;
    public static final int yellow_dec674 = 2131362028;
    /**
     * Last of the lower run at 2131362029. The next value up, 2131362030, belongs to the first
     * field of the upper group, so the two ranges meet with no gap.
     */
    public static final int yellow_f8f9c0 = 2131362029;
}
