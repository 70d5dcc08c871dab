/*
 * Gives the integer identifiers of 125 colour resources as compile-time constants. Each number
 * identifies a colour entry rather than being a colour itself, so it has to be resolved through
 * the Android resources, for example with getColor, before it is drawn. The values span 2131099648
 * to 2131099772 with each number used once, but the fields are grouped by name rather than numeric
 * order, so numeric neighbours are often far apart in the file.
 */
package com.baidu.vod;

public final class R$color {
    /**
     * Passing white straight to a method that expects an ARGB colour, such as setTextColor, would
     * take 2131099648 as the colour bits instead of looking up the resource.
     */
    public static final int white = 2131099648;
    public static final int normal = 2131099649;
    public static final int black = 2131099650;
    public static final int blue = 2131099651;
    public static final int red = 2131099652;
    public static final int grey = 2131099653;
    /**
     * Numbering jumps from 2131099653 to 2131099656 here; the skipped 2131099654 and 2131099655
     * belong to darkgrey and toasterro, declared five lines further down.
     */
    public static final int listview_divider_color = 2131099656;
    public static final int lightgrey = 2131099657;
    public static final int semitransparent = 2131099658;
    public static final int lightransparent = 2131099659;
    public static final int transparent = 2131099660;
    public static final int darkgrey = 2131099654;
    public static final int toasterro = 2131099655;
    public static final int ChattingSenderTextColor = 2131099661;
    public static final int ConversationVoiceTextColor = 2131099662;
    public static final int navpage = 2131099663;
    public static final int dark_bg_color = 2131099664;
    public static final int shake_info_text = 2131099665;
    public static final int possible_result_points = 2131099666;
    public static final int viewfinder_frame = 2131099667;
    public static final int viewfinder_laser = 2131099668;
    public static final int result_view = 2131099669;
    public static final int viewfinder_mask = 2131099670;
    public static final int chatting_bg_purecolor = 2131099671;
    public static final int plugin_mail_grey = 2131099672;
    /**
     * From here the values continue at 2131099711; the range 2131099673 to 2131099710 left open
     * above is filled by the two groups starting at conatct_info_weibo_link_color and
     * plugin_readerapp_header_color_news.
     */
    public static final int activity_view_bg = 2131099711;
    /**
     * text_default here and text_default_color at 2131099739 are separate entries with different
     * numbers, so swapping one name for the other changes which resource is loaded.
     */
    public static final int text_default = 2131099712;
    public static final int text_gray = 2131099713;
    public static final int hot_resource_title_background = 2131099714;
    public static final int text_hot_resource = 2131099715;
    public static final int btn_pressed = 2131099716;
    public static final int title_black = 2131099717;
    public static final int btn_text_color = 2131099718;
    public static final int tab_pressed_color = 2131099719;
    public static final int tab_normal_color = 2131099720;
    public static final int error_text_color = 2131099721;
    public static final int tip_text_color = 2131099722;
    public static final int edit_text_color = 2131099723;
    public static final int edit_hint_color = 2131099724;
    public static final int edit_neting_color = 2131099725;
    public static final int login_other_auth = 2131099726;
    public static final int progress_blue = 2131099727;
    public static final int set_item_seperation = 2131099728;
    public static final int view_bg_color = 2131099729;
    /**
     * These five run 2131099734, 2131099733, 2131099730, 2131099731, 2131099732: one block of five
     * numbers in shuffled order, so none clashes with the neighbours at 2131099729 and 2131099735.
     */
    public static final int color_red = 2131099734;
    public static final int color_blue = 2131099733;
    public static final int color_black = 2131099730;
    public static final int color_gray = 2131099731;
    /**
     * color_white (2131099732) and white (2131099648) are distinct identifiers; nothing in this
     * class makes them resolve to the same colour.
     */
    public static final int color_white = 2131099732;
    public static final int imagepager_title = 2131099735;
    public static final int imagepager_bg = 2131099736;
    public static final int imagepager_bg_transparent = 2131099737;
    public static final int black_translucent = 2131099738;
    public static final int text_default_color = 2131099739;
    public static final int video_listview_text_color = 2131099740;
    public static final int progressbar_bg = 2131099741;
    public static final int progress_gray = 2131099742;
    public static final int video_quality_btn_disable_color = 2131099743;
    public static final int yi_button_default_normal = 2131099744;
    public static final int yi_edittext_normal = 2131099745;
    public static final int yi_edittext_press = 2131099746;
    public static final int yi_edittext_disable = 2131099747;
    public static final int bg_white = 2131099748;
    public static final int setting_username_text = 2131099749;
    public static final int setting_account_text = 2131099750;
    /**
     * This group takes 2131099700 to 2131099710, ending one below activity_view_bg at 2131099711.
     */
    public static final int conatct_info_weibo_link_color = 2131099700;
    public static final int conatct_info_summary_color = 2131099701;
    public static final int default_background_color = 2131099702;
    public static final int chat_card_seperator_color = 2131099703;
    public static final int media_explorer_bg_color = 2131099704;
    public static final int general_background_color = 2131099705;
    public static final int general_sub_background_color = 2131099706;
    public static final int sns_dialog_transparent = 2131099707;
    public static final int mm_tab_btn = 2131099708;
    public static final int tv_dongle_status_ok_color = 2131099709;
    public static final int tv_dongle_status_fail_color = 2131099710;
    /**
     * This group takes 2131099673 to 2131099699, directly after plugin_mail_grey at 2131099672,
     * which closes the last gap in the numbering.
     */
    public static final int plugin_readerapp_header_color_news = 2131099673;
    public static final int plugin_readerapp_header_color_weibo = 2131099674;
    public static final int add_state_color_added = 2131099675;
    public static final int add_state_color_waiting = 2131099676;
    public static final int add_btn_text_color = 2131099677;
    public static final int invite_btn_text_color = 2131099678;
    public static final int sns_loading_img = 2131099679;
    public static final int with_username = 2131099680;
    public static final int sns_link_color = 2131099681;
    public static final int sns_link_bg_color = 2131099682;
    public static final int sns_line = 2131099683;
    public static final int sns_upload_text_normal = 2131099684;
    public static final int sns_upload_text_select = 2131099685;
    public static final int sns_word_color = 2131099686;
    public static final int sns_comment_color = 2131099687;
    public static final int sns_bg_color = 2131099688;
    public static final int sns_artist_bg = 2131099689;
    public static final int sns_sign = 2131099690;
    public static final int sns_like_color = 2131099691;
    public static final int sns_detail_pressed_bg = 2131099692;
    public static final int sns_detail_normal_bg = 2131099693;
    public static final int sns_artist_desc = 2131099694;
    public static final int sns_artist_background = 2131099695;
    public static final int readerapp_item_date_color = 2131099696;
    public static final int readerapp_item_content_color = 2131099697;
    public static final int readerapp_item_time_color = 2131099698;
    public static final int readerapp_item_divider_color = 2131099699;
    /**
     * Numbering resumes at 2131099751, one past setting_account_text, and from here rises by one
     * per field to the end.
     */
    public static final int copyright_statement = 2131099751;
    public static final int stop_dlna_text = 2131099752;
    public static final int quality_hd_text = 2131099753;
    public static final int dlna_play_state_text = 2131099754;
    public static final int dlna_play_media_name_text = 2131099755;
    public static final int dlna_current_total_time_text = 2131099756;
    public static final int stat_online = 2131099757;
    public static final int stat_offline = 2131099758;
    public static final int topbar_btn_txt_disabled = 2131099759;
    public static final int delete_txt_normal = 2131099760;
    public static final int delete_txt_disabled = 2131099761;
    public static final int color_feed_title_red = 2131099762;
    public static final int color_item_bg = 2131099763;
    public static final int set_bg = 2131099764;
    public static final int color_list_background = 2131099765;
    public static final int file_sort_selected_color = 2131099766;
    public static final int tab_text = 2131099767;
    public static final int tab_text_color = 2131099768;
    public static final int yi_btn_default_1 = 2131099769;
    public static final int yi_btn_green = 2131099770;
    public static final int yi_btn_red = 2131099771;
    /**
     * Last and highest value: 2131099772 = 2131099648 + 124, matching the 125 fields, so no number
     * is skipped or reused.
     */
    public static final int yi_edittext = 2131099772;


}
