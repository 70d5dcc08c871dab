/*
 * Maps layout names to int ids, so screens, list rows, dialogs and bars can be inflated by
 * constant. Every value starts with 0x7f03, while every R$id value starts with 0x7f05, so a layout
 * id never equals a view id even when the names match.
 */
package com.baidu.vod;

/**
 * Like R$id, this is a final holder of constant ints that javac copies into every reader, so a
 * changed value needs all of its readers recompiled.
 */
public final class R$layout {
	/**
	 * about_activity takes entry 0, giving 0x7f030000. Because of the 0x7f03 prefix, no value here
	 * is 0, so a zero int cannot be confused with any layout.
	 */
	public static final int about_activity=0x7f030000;
	public static final int agreement_activity=0x7f030006;
	public static final int alert_activity=0x7f030007;
	public static final int configure_device_activity=0x7f030010;
	public static final int custom_title_bar=0x7f030011;
	public static final int feedback_activity=0x7f030021;
    public static final int item_hot_resource_view_pager=0x7f030028;
    public static final int pcs_video_list=0x7f030032;
    public static final int pcs_video_search=0x7f030034;
    public static final int play_history_activity=0x7f030035;
    public static final int settings_content_layout_new=0x7f030046;
    public static final int settings_layout=0x7f030047;
    public static final int test_item=0x7f03004d;
    /**
     * title_bar here is 0x7f03004e, while R$id.title_bar is 0x7f050027. login, regist, smscode,
     * refresh_bar, loading_view, search_title_bar, tab_configure_device and router_list_fragment
     * also exist in both classes with different values. Inflating a layout needs the R$layout
     * constant, and finding a view inside it needs the R$id one.
     */
    public static final int title_bar=0x7f03004e;
    public static final int title_layout=0x7f03004f;
    public static final int top_title_bar=0x7f030050;
    public static final int welcome=0x7f03005b;
    public static final int search_dongle_layout=0x7f030043;
    public static final int smscode=0x7f030048;
    public static final int sort_list_item=0x7f030049;
    public static final int blink_download_item=0x7f03000b;
    
    public static final int search_title_bar=0x7f030044;
    
    public static final int dlna_server_list_activity=0x7f030013;
    public static final int dlna_sharing_file_activity=0x7f030014;
    /**
     * The dongle_ layouts and dongles_select form one consecutive run, from dongle_alert 0x15 to
     * dongles_select 0x1d.
     */
    public static final int dongle_alert=0x7f030015;
    public static final int dongle_config_layout=0x7f030016;
    public static final int dongle_link_fail=0x7f030017;
    public static final int dongle_link_suc=0x7f030018;
    public static final int dongle_linking=0x7f030019;
    public static final int dongle_reboot=0x7f03001a;
    public static final int dongle_select_item=0x7f03001b;
    public static final int dongle_set_name=0x7f03001c;
    public static final int dongles_select=0x7f03001d;
    public static final int router_list_item=0x7f030042;
    public static final int item_filelist=0x7f030027;
    public static final int route_title_bar=0x7f03003c;
    public static final int router_list_empty_view=0x7f030040;
    public static final int tab_configure_device=0x7f03004c;
    public static final int binding_router=0x7f030008;
    public static final int router_error_view=0x7f03003e;
    
    public static final int activity_resource=0x7f030001;  

	public static final int dialog_util=0x7f030012;
	public static final int common_toast=0x7f03000f;  
  
	public static final int favorite_item=0x7f03001f;  
	public static final int favorite_resource_fragment=0x7f030020;
	
	public static final int hot_resource_activity=0x7f030024;  
	public static final int install_video_player_plugin_activity=0x7f030026;
	public static final int layout_login_register_activity=0x7f030029;
	
    public static final int aggregate_download_list=0x7f030005;
    public static final int filluname = 0x7f030023;
    
    public static final int not_found_layout=0x7f03002f;
    public static final int pcs_listview_headerview_search=0x7f030031;
  
    public static final int quality_popwindow=0x7f030039;
   
    public static final int voice_control_box=0x7f030057;
    
    public static final int pcs_video_list_item=0x7f030033;  
    
    public static final int blink_detail_container=0x7f030009;
    public static final int blink_detail_container_tab_widget=0x7f03000a;
   
   public static final int play_history_list_item = 0x7f030036;
   public static final int router_list_fragment=0x7f030041;
   public static final int router_list=0x7f03003f;

   /**
    * This id (0x7f030002) and video_player_dlna_contorller_layout (0x7f030051) name two separate
    * layouts, so choosing one decides which resource is inflated.
    */
   public static final int activity_video_dlna_contorller_layout=0x7f030002;
   public static final int activity_video_plugin_download_dialog=0x7f030003;
   public static final int activity_yunbo_tab=0x7f030004;
   public static final int blink_search_layout=0x7f03000c;
   public static final int bwifi_file_list_item=0x7f03000d;
   public static final int bwifi_server_list_item=0x7f03000e;
   public static final int download_list=0x7f03001e;
   public static final int file_list=0x7f030022;
   public static final int icon_text_horizontal_item_layout=0x7f030025;
   public static final int link_dongle=0x7f03002a;
   public static final int loading_dialog=0x7f03002b;
   public static final int loading_view=0x7f03002c;
   public static final int login=0x7f03002d;
   public static final int more_activity=0x7f03002e;
   public static final int other_login_activity=0x7f030030;
   public static final int preview_file_dialog=0x7f030037;
   public static final int progress_dialog=0x7f030038;
   public static final int refresh_bar=0x7f03003a;
   public static final int regist=0x7f03003b;
   public static final int router_buy_view=0x7f03003d;
   public static final int select_network=0x7f030045;
   public static final int sort_list_layout=0x7f03004a;
   public static final int subtitle_setting_layout=0x7f03004b;
   /**
    * The five video_player_ layouts take 0x51 to 0x55 in a row, in the same order as their names.
    */
   public static final int video_player_dlna_contorller_layout=0x7f030051;
   public static final int video_player_main=0x7f030052;
   public static final int video_player_panel_view=0x7f030053;
   public static final int video_player_right_controller=0x7f030054;
   public static final int video_player_router_and_dlna_display=0x7f030055;
   public static final int video_search_activity=0x7f030056;
   /**
    * wap_resource_activity (0x58) and wap_resource_activity_refactor (0x59) are two different
    * layouts, and the constant a caller passes decides which one is inflated.
    */
   public static final int wap_resource_activity=0x7f030058;
   public static final int wap_resource_activity_refactor=0x7f030059;
   public static final int web_fragment=0x7f03005a;
   /**
    * The three yi_list_item_ layouts close the value range in sequence, at 0x5c, 0x5d and 0x5e.
    */
   public static final int yi_list_item_9=0x7f03005c;
   public static final int yi_list_item_left_image=0x7f03005d;
   public static final int yi_list_item_right_image=0x7f03005e;
}
