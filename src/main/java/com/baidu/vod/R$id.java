/*
 * Maps view-id names to the int identifiers of the Android resource system, so code can refer to a
 * view by a named constant instead of a literal number. Every value here starts with 0x7f05. In
 * the Android 0xPPTTEEEE id layout, that places all of them in the app package (0x7f) and one
 * resource type (0x05), so only the low 16 bits tell entries apart. Nothing here holds state or
 * runs code. Readers only take the constants, and a lookup finds a view only if that view carries
 * the same id in its layout resource.
 */
package com.baidu.vod;

/**
 * The class is final and holds only static final int fields, so it cannot be subclassed and never
 * needs an instance. Each field is a constant variable set from a literal, so javac copies the
 * value into every class that reads it. If a number here changes and those classes are not
 * recompiled, they keep the old value.
 */
public final class R$id {
	/**
	 * Declaration order has no bearing on the values. add_btn is 0x7f05008c yet comes before
	 * aboutlogo_image at 0x7f05000b, so the list is not a sorted table and a new entry's value
	 * cannot be worked out from its position.
	 */
	public static final int add_btn=0x7f05008c;
	public static final int aboutlogo_image=0x7f05000b;
	/**
	 * A shared name prefix does not mean a shared range. account (0x7f050119) and account_text
	 * (0x7f05011a) are adjacent, while account_tip sits at 0x7f050092.
	 */
	public static final int account=0x7f050119;
	public static final int account_text=0x7f05011a;
	public static final int account_tip=0x7f050092;
	public static final int account_username=0x7f05011b;
	public static final int action_settings=0x7f050188;
	public static final int adjust_button_group=0x7f050130;
	public static final int adjust_prompt=0x7f050131;
	public static final int agree=0x7f0500f9;
	public static final int agreement_button=0x7f05000f;
	/**
	 * alertTitle (0x7f0500f0) and alert_title (0x7f050064) are distinct ids despite the
	 * near-identical names. Passing one where the other is meant looks up a different view, so the
	 * exact spelling matters.
	 */
	public static final int alertTitle=0x7f0500f0;
	public static final int alert_content=0x7f050065;
	public static final int alert_line=0x7f050050;
	public static final int alert_title=0x7f050064;
	public static final int appname_text=0x7f05000c;
	public static final int arrow=0x7f0500f6;
	public static final int back_button=0x7f0500e8;
	public static final int big_time_current=0x7f05016c;
	public static final int alert_root=0x7f050026;
	public static final int alert_left_btn=0x7f050068;
	/**
	 * The alert button ids form one unbroken run even though they are declared out of order. After
	 * checkBox1 at 0x66 come two_button 0x67, alert_left_btn 0x68, alert_right_btn 0x69,
	 * three_button 0x6a, alert_first_btn 0x6b and alert_second_btn 0x6c. alert_third_btn, declared
	 * much further down, takes 0x6d.
	 */
	public static final int two_button=0x7f050067;
	public static final int alert_right_btn=0x7f050069;
	public static final int alert_first_btn=0x7f05006b;
	public static final int alert_second_btn=0x7f05006c;
	public static final int three_button=0x7f05006a;
	public static final int btn_box=0x7f05002f;
	public static final int btn_src=0x7f050030;
	public static final int blank_view=0x7f0500ec;
	public static final int buy_view=0x7f0500ff;
	public static final int buy_web_view=0x7f050100;
	public static final int binding_btn=0x7f050105;
	public static final int left_view=0x7f0500fa;
	public static final int content_view=0x7f050103;
	public static final int left_title=0x7f0500fb;
	public static final int center_title=0x7f0500fc;
	public static final int right_btn=0x7f0500fd;
	public static final int refresh_btn=0x7f0500fe;
	public static final int cachehint=0x7f050161;
	public static final int copyright_text=0x7f05000e;
	public static final int controlbar=0x7f050165;
	public static final int checkable_layout=0x7f0500a2;
	/**
	 * image1 and text1 are adjacent (0x7f0500a3, 0x7f0500a4), but image2 lies at 0x7f050187. A
	 * numeric suffix in a name implies nothing about the value.
	 */
	public static final int image1=0x7f0500a3;
	public static final int text1=0x7f0500a4;
	public static final int contentLayout=0x7f050051;
	public static final int dongle_name=0x7f050080;
	public static final int change_verifycode=0x7f0500bc;
	public static final int clear_password=0x7f0500b7;
	public static final int forget_password=0x7f0500bf;
	public static final int clear_username=0x7f05009b;
	/**
	 * checkBox1 and the later checkbox (0x7f050032) are separate ids. Java names are
	 * case-sensitive, so neither can stand in for the other.
	 */
	public static final int checkBox1=0x7f050066;
	public static final int config_top_board=0x7f05006e;
	public static final int left_btn=0x7f05006f;
	public static final int config_tv_name=0x7f050071;
	public static final int factory_board=0x7f050077;
	public static final int factory_title=0x7f050078;
	public static final int reboot_board=0x7f050075;
	public static final int reboot_title=0x7f050076;
	public static final int loading_text=0x7f05007d;
	public static final int link_fail_content_text=0x7f05007a;
	public static final int link_fail_ok=0x7f05007b;
	public static final int dongle_item_title=0x7f05007e;
	public static final int icon_vertical_line=0x7f05000a;
	public static final int dongle_item_type=0x7f05007f;
	public static final int done=0x7f05009c;
	public static final int done_btn_box=0x7f050015;
	public static final int del=0x7f050089;
	public static final int delete_button=0x7f050022;
	public static final int delete_icon=0x7f050023;
	public static final int delete_txt=0x7f050024;
	public static final int device_status=0x7f05001d;
	public static final int dialog_button_cancel=0x7f050054;
	public static final int dialog_button_ok=0x7f050055;
	public static final int dlna_file_name=0x7f05003b;
	public static final int empty_view=0x7f05008b;
	public static final int gridView=0x7f05008a;
	public static final int dc_finish_dlna_btn=0x7f050142;
	public static final int dlna_go_detail=0x7f05003f;
	public static final int dlna_pc_icon=0x7f05003e;
	public static final int logo=0x7f050039;
	public static final int dlna_server_name=0x7f050040;
	public static final int dlna_server_list=0x7f050104;
	public static final int done_btn=0x7f050016;
	public static final int done_text=0x7f05009d;
	public static final int error_tip=0x7f050095;
	public static final int error_text=0x7f050096;
	public static final int frame=0x7f0500b4;
	public static final int file_mtime=0x7f0500e3;
	public static final int filesize=0x7f0500a5;
	public static final int firmware_version=0x7f050074;
	/**
	 * icon_box 0x86, icon 0x87, text 0x88, del 0x89, gridView 0x8a, empty_view 0x8b and add_btn
	 * 0x8c are consecutive in value, although their declarations are scattered through the class.
	 */
	public static final int icon_box=0x7f050086;
	public static final int loading_icon=0x7f0500af;
	public static final int dongles_listview=0x7f050083;
	public static final int loginBtn=0x7f0500ab;
	public static final int progress=0x7f0500b0;
	public static final int registerBtn=0x7f0500ac;
	public static final int loading_txt=0x7f0500b1;
	public static final int main_container=0x7f050028;
	public static final int main_listview_search_button=0x7f0500de;
	public static final int img_loading=0x7f050035;
	public static final int retry_view=0x7f050037;
	public static final int retry_btn=0x7f050038;
	public static final int new_version_imageview=0x7f050120;
	public static final int normal_tip=0x7f050097;
	public static final int ok=0x7f05002c;
	/**
	 * These three ids (0x7f0500d6 to 0x7f0500d8) differ from the same names without the trailing 2
	 * (0x7f0500c0 to 0x7f0500c2). A comparison against one set will not match views that carry the
	 * other.
	 */
	public static final int otherlogin_sina2=0x7f0500d6;
	public static final int otherlogin_qq2=0x7f0500d7;
	public static final int otherlogin_renren2=0x7f0500d8;
	public static final int other_login_webview=0x7f0500da;
	public static final int playbtn=0x7f05004d;
	public static final int item_box=0x7f05002d;
	public static final int speed=0x7f05002e;
	public static final int progress_bar=0x7f050031;
	/**
	 * This id, 0x7f05004b, continues the run 0x7f050044 to 0x7f05004a held by the seven ids
	 * declared at the end of the class.
	 */
	public static final int xiaodu_tv_img2=0x7f05004b;
	public static final int headerview_search=0x7f0500df;
	public static final int dongles_searched=0x7f050082;
	public static final int search_dongle_retry=0x7f0500d9;
	public static final int linking_animation=0x7f0500ae;
	public static final int show_password=0x7f05002a;
	public static final int ssid_sipnner=0x7f050113;
	public static final int password=0x7f050029;
	public static final int version_info_title=0x7f05011f;
	public static final int item_version_triangle=0x7f050121;
	public static final int set_about_title=0x7f050122;
	public static final int item_about_triangle=0x7f050123;
	public static final int smscode=0x7f050128;
	public static final int smscode_tip=0x7f050126;
	public static final int resent=0x7f05012a;
	public static final int item_triangle=0x7f05011e;
	public static final int subtitle_title=0x7f05012d;
	public static final int title_bar=0x7f050027;
	public static final int text=0x7f050088;
	public static final int item_text=0x7f05012b;
	public static final int sort_list=0x7f05012c;
	public static final int username=0x7f05009a;
	public static final int webView_layout=0x7f05017d;
	public static final int search_text=0x7f050112;
	public static final int txt_confirmdialog_title=0x7f05004f;
	public static final int videoPlayerPanelView=0x7f05015c;
	public static final int image2=0x7f050187;
	public static final int icon_back=0x7f050110;
    
    	public static final int no_book_hint=0x7f0500e7;
    	public static final int play_history_list = 0x7f0500eb;
    	
    	/**
    	 * The five tab_ ids run from 0x7f050018 to 0x7f05001c; tab_configure_device and tab_more
    	 * are declared further down. None of these values can be derived from another, so code
    	 * that branches on a tab id must name each one.
    	 */
    	public static final int tab_hot_resource=0x7f050018;
    	public static final int tab_baiducloud_video=0x7f050019;
    	public static final int tab_play_history=0x7f05001a;
    	
    	public static final int webView=0x7f050025;
    	public static final int pull_up_view=0x7f05008f;

    	public static final int video_name = 0x7f0500e1;

        /**
         * main_listview_search_rank (0xdd) falls between search_title_bar (0xdc) and
         * main_listview_search_button (0xde), with headerview_search next at 0xdf. These
         * search-header ids are contiguous even though they are declared apart.
         */
        public static final int main_listview_search_rank=0x7f0500dd;
        public static final int feedbackfragment=0x7f05008e;
        public static final int rootview=0x7f05008d;
        /**
         * pullDownFromTop takes entry 0x0000 and pullUpFromBottom entry 0x0001. A zero low half is
         * therefore a real id here. The 0x7f05 prefix keeps every full value nonzero, so a plain 0
         * can never be mistaken for one of these ids.
         */
        public static final int pullDownFromTop=0x7f050000;
        public static final int pullUpFromBottom=0x7f050001;
        
        public static final int clear_phone=0x7f0500c9;
        public static final int title_bar_layout=0x7f050137;
        public static final int title_left_label_layout=0x7f05010f;
        
        /**
         * textView2 (0x7f05001f) is numerically below textView1 (0x7f050020), another case where
         * the name order does not follow the value order.
         */
        public static final int textView1=0x7f050020;
        public static final int textView2=0x7f05001f;
        public static final int textView3=0x7f0500ed;
        public static final int selectAllBtn=0x7f0500ea;

        /**
         * viewPager (0x7f0500a9), pager (0x7f050021) and resource_viewPager (0x7f050012) are three
         * unrelated ids. A lookup must use the one the inflated layout actually assigns.
         */
        public static final int viewPager=0x7f0500a9;

        public static final int otherlogin_qq=0x7f0500c1;
        public static final int otherlogin_renren=0x7f0500c2;
        public static final int otherlogin_sina=0x7f0500c0;
        public static final int regist_text=0x7f0500f8;

        public static final int title_bar_text=0x7f05004e;

        public static final int dlna_file_size=0x7f05003d;

    public static final int download_button=0x7f0500e4;

	/**
	 * From here to the end of the class, names are declared in character-code order, with capitals
	 * and digits before the underscore and the underscore before lower case. The values are still
	 * not sorted: alert_third_btn is 0x6d, alertdialog_btn_cancel 0xef and bold 0x04.
	 */
	public static final int alert_third_btn=0x7f05006d;
	public static final int alertdialog_btn_cancel=0x7f0500ef;
	public static final int bold=0x7f050004;
	public static final int both=0x7f050002;
	public static final int bottomBtnBox=0x7f0500aa;
	public static final int button_logout=0x7f050124;
	public static final int bwifi_buy_btn=0x7f05005e;
	public static final int bwifi_logo=0x7f05005c;
	public static final int bwifi_refresh_btn=0x7f05005b;
	public static final int bwifi_search_fail_icon=0x7f05005a;
	public static final int bwifi_search_title=0x7f050058;
	public static final int bwifi_searching_view=0x7f050059;
	public static final int bwifi_summary=0x7f05005d;
	public static final int bwifi_tip_bg_layout=0x7f050056;
	public static final int bwifi_tip_title_layout=0x7f050057;
	public static final int checkbox=0x7f050032;
	public static final int clear_smscode=0x7f050129;
	public static final int config_dev_img=0x7f050070;
	public static final int control_buttons=0x7f05013a;
	public static final int coverClickArea=0x7f050186;
	public static final int dc_back_btn=0x7f050140;
	public static final int dc_render_info=0x7f050141;
	public static final int dc_title_panel=0x7f05013f;
	/**
	 * Most dlna_ ids fill the span 0x7f050143 (dlna_media_info_panel) to 0x7f050154
	 * (dlna_controller_player), with quality_btn at 0x144 inside it and the dc_ ids just before it
	 * at 0x13f to 0x142. dlna_btn (0x173) and dlna_button_control (0x17c) fall outside this span.
	 */
	public static final int dlna_btn=0x7f050173;
	public static final int dlna_button_control=0x7f05017c;
	public static final int dlna_controller_panel=0x7f05014e;
	public static final int dlna_controller_player=0x7f050154;
	public static final int dlna_controller_player_bg=0x7f050150;
	public static final int dlna_file_play=0x7f05003a;
	public static final int dlna_file_type=0x7f05003c;
	public static final int dlna_loading_box=0x7f05014b;
	public static final int dlna_media_info_panel=0x7f050143;
	public static final int dlna_media_speed_down=0x7f050152;
	public static final int dlna_media_speed_up=0x7f050153;
	public static final int dlna_play_media_current_time=0x7f05014a;
	public static final int dlna_play_media_name=0x7f050148;
	public static final int dlna_play_media_total_time=0x7f050147;
	public static final int dlna_play_title=0x7f050145;
	public static final int dlna_player_progress=0x7f050149;
	public static final int dlna_prepare=0x7f05014c;
	public static final int dlna_prepare_text=0x7f05014d;
	public static final int dlna_subtitle_control_btn=0x7f050146;
	/**
	 * Here the down id (0x7f050151) is higher than the up id (0x7f05014f), with
	 * dlna_controller_player_bg between them at 0x150. Code must pick each id by name, not by
	 * stepping from a neighbour.
	 */
	public static final int dlna_volume_down=0x7f050151;
	public static final int dlna_volume_up=0x7f05014f;
	public static final int dongle_searching=0x7f05010d;
	public static final int download_list_fragment=0x7f050084;
	public static final int empty_txt=0x7f050091;
	public static final int error_txt=0x7f05002b;
	public static final int favorites_fragment=0x7f050014;
	public static final int header_title=0x7f050106;
	public static final int hot_resource_image=0x7f0500a7;
	public static final int hot_resource_layout=0x7f050011;
	public static final int hot_resource_title=0x7f0500a8;
	public static final int icon=0x7f050087;
	public static final int imageView1=0x7f05001e;
	public static final int image_title_arrow=0x7f050139;
	public static final int italic=0x7f050005;
	public static final int linearLayout1=0x7f050090;
	public static final int link_light=0x7f050072;
	public static final int link_result_=0x7f050079;
	public static final int link_status=0x7f050073;
	public static final int linking=0x7f05007c;
	public static final int list=0x7f0500e6;
	public static final int list_content=0x7f050053;
	public static final int list_image=0x7f05009f;
	public static final int list_text=0x7f0500a1;
	public static final int load_error=0x7f050101;
	public static final int loading=0x7f05009e;
	public static final int loading_anim=0x7f050184;
	public static final int loading_view=0x7f050183;
	public static final int lock_screen=0x7f050170;
	public static final int login=0x7f0500bd;
	public static final int login_account=0x7f050094;
	public static final int login_account_tip=0x7f050093;
	public static final int login_text=0x7f0500be;
	public static final int lowQuality=0x7f0500f4;
	public static final int main_radiogroup=0x7f050017;
	public static final int mediacontroller_progress=0x7f050169;
	public static final int monospace=0x7f050008;
	public static final int network_pwd=0x7f050115;
	public static final int normal=0x7f050003;
	public static final int normal_frame=0x7f0500b5;
	public static final int normal_login_tab=0x7f0500b2;
	public static final int originQuality=0x7f0500f3;
	public static final int other_login_tv_loading=0x7f0500db;
	public static final int pageIndexView=0x7f0500ad;
	public static final int pager=0x7f050021;
	public static final int password_layout=0x7f0500b6;
	public static final int pause=0x7f050166;
	/**
	 * The phone_ ids, together with phone and clear_phone, fill 0x7f0500c3 to 0x7f0500d5 without a
	 * gap. They parallel the plain login ids (username 0x9a, password 0x29, verifycode 0xb9) under
	 * different values, so views in the two forms never share an id.
	 */
	public static final int phone=0x7f0500c8;
	public static final int phone_change_verifycode=0x7f0500d1;
	public static final int phone_clear_password=0x7f0500cc;
	public static final int phone_error_text=0x7f0500c5;
	public static final int phone_forget_password=0x7f0500d5;
	public static final int phone_frame=0x7f0500c3;
	public static final int phone_layout=0x7f0500c7;
	public static final int phone_loading=0x7f0500d4;
	public static final int phone_login=0x7f0500d2;
	public static final int phone_login_tab=0x7f0500b3;
	public static final int phone_login_text=0x7f0500d3;
	public static final int phone_password=0x7f0500cb;
	public static final int phone_password_layout=0x7f0500ca;
	public static final int phone_tip=0x7f0500c4;
	public static final int phone_verify_loading=0x7f0500d0;
	public static final int phone_verifycode=0x7f0500ce;
	public static final int phone_verifycodeImg=0x7f0500cf;
	public static final int phone_verifycode_layout=0x7f0500cd;
	public static final int phone_worklayout=0x7f0500c6;
	public static final int player_holder=0x7f05015d;
	public static final int player_main=0x7f05016f;
	public static final int progressBar=0x7f0500f1;
	public static final int progressMessage=0x7f0500f2;
	public static final int progress_view=0x7f050034;
	public static final int pwd_checkbox=0x7f050116;
	public static final int quality_btn=0x7f050144;
	public static final int record_type=0x7f0500ee;
	public static final int refresh_bar=0x7f0500f5;
	public static final int regist=0x7f0500f7;
	public static final int resource_launcher_scrollView=0x7f050010;
	public static final int resource_pageIndexView=0x7f050013;
	public static final int resource_viewPager=0x7f050012;
	public static final int retryBox=0x7f050162;
	public static final int retryBtn=0x7f050164;
	public static final int retryText=0x7f050163;
	/**
	 * The route_ names are declared before the router_ names, but their values run the other way.
	 * router_icon, router_name and router_stat take 0x107 to 0x109, then route_opt_view,
	 * route_unmount_btn and route_unbind_btn take 0x10a to 0x10c.
	 */
	public static final int route_opt_view=0x7f05010a;
	public static final int route_searching=0x7f050036;
	public static final int route_unbind_btn=0x7f05010c;
	public static final int route_unmount_btn=0x7f05010b;
	public static final int router_download_btn=0x7f050174;
	public static final int router_download_dlna_display_control=0x7f05016e;
	public static final int router_icon=0x7f050107;
	public static final int router_list_fragment=0x7f050085;
	public static final int router_name=0x7f050108;
	public static final int router_stat=0x7f050109;
	public static final int sans=0x7f050006;
	public static final int search_button=0x7f050111;
	public static final int search_title_bar=0x7f0500dc;
	public static final int searching_view=0x7f050102;
	public static final int selectButton=0x7f0500e9;
	public static final int select_dongles_refresh=0x7f050135;
	public static final int serif=0x7f050007;
	public static final int server_mtime=0x7f0500a6;
	public static final int server_result_layout=0x7f05005f;
	public static final int server_result_list=0x7f050062;
	public static final int server_result_title=0x7f050061;
	public static final int server_result_title_layout=0x7f050060;
	public static final int set_feed_back_message=0x7f05011d;
	public static final int set_feed_back_title=0x7f05011c;
	public static final int set_name_ok=0x7f050081;
	public static final int set_network_ok=0x7f050118;
	public static final int setting_root=0x7f050125;
	public static final int sharing_file_list=0x7f050063;
	public static final int show_pwd_check=0x7f050117;
	public static final int showprepare=0x7f050160;
	public static final int slow_down=0x7f050132;
	public static final int smscode_layout=0x7f050127;
	public static final int sort_checkbox=0x7f0500a0;
	public static final int speed_up=0x7f050133;
	public static final int subtitle_switch=0x7f05012f;
	public static final int subtitle_switch_setting=0x7f05012e;
	public static final int subtitle_view=0x7f05016d;
	public static final int system_player_holder=0x7f05015e;
	public static final int tab_configure_device=0x7f05001b;
	public static final int tab_more=0x7f05001c;
	public static final int task_status=0x7f050033;
	public static final int text_content=0x7f050052;
	public static final int thumbnail=0x7f0500e0;
	public static final int time=0x7f05016b;
	public static final int time_current=0x7f05016a;
	public static final int title=0x7f050009;
	public static final int title_back_key=0x7f05017a;
	public static final int title_bar_back=0x7f050176;
	public static final int title_btn_right=0x7f050134;
	public static final int title_linear_board=0x7f050136;
	public static final int title_root=0x7f05010e;
	/**
	 * The toast ids are declared as icon, info, title but valued as icon 0x41, title 0x42, info
	 * 0x43.
	 */
	public static final int toast_icon=0x7f050041;
	public static final int toast_info=0x7f050043;
	public static final int toast_title=0x7f050042;
	public static final int top_title_left_label_layout=0x7f050138;
	public static final int username_layout=0x7f050099;
	public static final int verify_loading=0x7f0500bb;
	public static final int verifycode=0x7f0500b9;
	public static final int verifycodeImg=0x7f0500ba;
	public static final int verifycode_layout=0x7f0500b8;
	public static final int version_text=0x7f05000d;
	/**
	 * Each _bak id differs from its base: video_battery_view is 0x13b against 0x171, and
	 * video_time_view is 0x13c against 0x172. The paired views can therefore be found and updated
	 * separately.
	 */
	public static final int video_battery_view=0x7f05013b;
	public static final int video_battery_view_bak=0x7f050171;
	public static final int video_feedback=0x7f05013d;
	public static final int video_loading_box=0x7f05015f;
	/**
	 * Numerically, video_player_control_prompt comes first at 0x157 and video_player_control_guide
	 * second at 0x158. The guide's _screen, _progress and _voice ids follow at 0x159 to 0x15b, an
	 * order that differs from the declaration order.
	 */
	public static final int video_player_control_guide=0x7f050158;
	public static final int video_player_control_guide_progress=0x7f05015a;
	public static final int video_player_control_guide_screen=0x7f050159;
	public static final int video_player_control_guide_voice=0x7f05015b;
	public static final int video_player_control_prompt=0x7f050157;
	public static final int video_player_mian=0x7f050155;
	public static final int video_search=0x7f05017b;
	public static final int video_size=0x7f0500e2;
	public static final int video_subtitle_control_btn=0x7f050168;
	public static final int video_time_view=0x7f05013c;
	public static final int video_time_view_bak=0x7f050172;
	public static final int video_title=0x7f05013e;
	public static final int videoplayer_fragment=0x7f050156;
	public static final int viewstub_search_title=0x7f0500e5;
	public static final int voice=0x7f050167;
	public static final int voiceSeekBar=0x7f050179;
	public static final int wap_load_error=0x7f050185;
	public static final int wap_loading_view=0x7f050182;
	public static final int webView_title=0x7f050177;
	public static final int web_container=0x7f050178;
	public static final int web_title_bar=0x7f050175;
	public static final int webview_bottom_bar=0x7f05017e;
	/**
	 * The three webview_button_ ids follow webview_bottom_bar (0x17e) directly, as back 0x17f,
	 * forward 0x180 and refresh 0x181.
	 */
	public static final int webview_button_back=0x7f05017f;
	public static final int webview_button_forward=0x7f050180;
	public static final int webview_button_refresh=0x7f050181;
	public static final int wifi_type=0x7f050114;
	public static final int wifi_video_share=0x7f05004c;
	public static final int worklayout=0x7f050098;
	/**
	 * These seven ids span 0x7f050044 to 0x7f05004a. Within that span, the _wifi group precedes
	 * the _tv group, and wifi_img2 (0x47) sits after wifi_text1 (0x46).
	 */
	public static final int xiaodu_tv=0x7f050048;
	public static final int xiaodu_tv_img1=0x7f050049;
	public static final int xiaodu_tv_text1=0x7f05004a;
	public static final int xiaodu_wifi=0x7f050044;
	public static final int xiaodu_wifi_img1=0x7f050045;
	public static final int xiaodu_wifi_img2=0x7f050047;
	public static final int xiaodu_wifi_text1=0x7f050046;
}
