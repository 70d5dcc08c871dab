/*
 * Gives the integer identifiers of 42 dimension resources as compile-time constants. Each number
 * names a dimension entry, not a size, so code turns it into pixels through the Android resources,
 * for example getDimensionPixelSize, which applies the screen density. The fields are independent
 * and hold no state.
 */
package com.baidu.vod;

public final class R$dimen {

    /**
     * Values start here at 2131165184 and rise by one per field through blink_not_found at
     * 2131165221.
     */
    public static final int activity_horizontal_margin = 2131165184;
    public static final int activity_vertical_margin = 2131165185;
    public static final int margin_top = 2131165186;
    public static final int verifycodeimg_width = 2131165187;
    public static final int verifycodeimg_height = 2131165188;
    public static final int toast_text_size = 2131165189;
    public static final int voice_seekbar_width = 2131165190;
    public static final int voice_seekbar_height = 2131165191;
    public static final int quality_box_width = 2131165192;
    public static final int quality_box_height = 2131165193;
    public static final int popwindow_bottom_gap = 2131165194;
    public static final int wideo_widget_introduction_height = 2131165195;
    public static final int text_size_amazing_large = 2131165196;
    public static final int rotate_progress_rectangle_width = 2131165197;
    public static final int rotate_progress_rectangle_height = 2131165198;
    public static final int rotate_progress_width = 2131165199;
    /**
     * Each field is static final with a literal value, so javac copies the number into the classes
     * that read it; if a value here changes, those classes keep the old number until recompiled.
     */
    public static final int set_padding = 2131165200;
    public static final int set_item_height_large = 2131165201;
    public static final int set_item_height = 2131165202;
    public static final int set_item_height_small = 2131165203;
    public static final int set_item_height_huge = 2131165204;
    public static final int set_item_padding = 2131165205;
    public static final int set_item_icon_title_padding = 2131165206;
    public static final int set_item_icon_padding = 2131165207;
    public static final int search_dongle_icon_vertical_margin = 2131165208;
    public static final int about_button_magin_bottom = 2131165209;
    public static final int subtitle_font_size = 2131165210;
    public static final int subtitle_setting_font = 2131165211;
    public static final int subtitle_setting_width = 2131165212;
    public static final int subtitle_setting_height = 2131165213;
    public static final int dlna_controller_panel_margin_top = 2131165214;
    public static final int pop_dialog_width = 2131165215;
    public static final int pop_dialog_checkbox_padding = 2131165216;
    public static final int text_size_tiny = 2131165217;
    public static final int text_size_smaller = 2131165218;
    public static final int text_size_middle = 2131165219;
    public static final int text_size_large = 2131165220;
    public static final int blink_not_found = 2131165221;
    /**
     * The next two are declared out of order: search_margin_right takes 2131165223 and
     * dlna_margin_right below it takes 2131165222, so together they still fill the two numbers
     * after 2131165221.
     */
    public static final int search_margin_right = 2131165223;
    public static final int dlna_margin_right = 2131165222;
    public static final int personal_homepage_title_info_height = 2131165224;
    /**
     * Last and highest value: 2131165225 = 2131165184 + 41, one number for each of the 42 fields.
     */
    public static final int personal_homepage_title_info_margin_top = 2131165225;

}
