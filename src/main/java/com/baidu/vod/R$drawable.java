/*
 * Maps each drawable image to a fixed 32-bit Android resource ID, so that Java code can ask the
 * platform Resources for a picture by an int instead of by a file name. Every value has the form
 * 0x7f02xxxx. The top byte 0x7f marks the application's own package, the next byte 0x02 is the
 * resource type that all these entries share, and the low 16 bits are the entry index. Entries are
 * listed in character order of their names, and the index rises by one per entry, from 0x0000 at
 * about_logo to 0x01b4 at yunbo_switch_track. The class holds no state and runs no code, and its
 * values must agree with the resource table packaged with the app.
 */
package com.baidu.vod;

/** 图片资源文件 */
public final class R$drawable {
    /**
     * The index 0x0000 starts the sequence, and each later constant is one higher. The low 16 bits
     * of an ID therefore give its position in this sorted list. For example, 0x7f02001b has index
     * 0x1b = 27, so it is the 28th entry, btn_voice_selector.
     */
    public static final int about_logo=0x7f020000;					//关于logo
    /**
     * Each field is static final int with a literal initializer, which makes it a compile-time
     * constant. The Java compiler copies the number itself into every class that reads it. A
     * changed value here therefore reaches already-compiled callers only after those callers are
     * rebuilt.
     */
    public static final int alert_bg=0x7f020001;					// 提示框背景
    /**
     * An ID is meaningful only to the resource table built together with this list.
     * Resources.getDrawable throws Resources.NotFoundException for an ID that the table lacks; it
     * does not return null.
     */
    public static final int appicon=0x7f020002;						// 程序ICON
    public static final int arrow_down=0x7f020003;					// 向下箭头
    public static final int arrow_up=0x7f020004;					// 向上箭头
    public static final int background_gray=0x7f020005;				// 灰色背景
    public static final int baidu_logo=0x7f020006;					// “百度”标志
    /**
     * battery_0 through battery_3 hold 0x7f020007 to 0x7f02000a, four consecutive values. For a
     * level from 0 to 3, battery_0 + level currently lands on the matching entry. That arithmetic
     * holds only while no other name sorts between them, because the indexes follow name order and
     * an inserted name would shift every later value.
     */
    public static final int battery_0=0x7f020007;					// 0电池电量
    public static final int battery_1=0x7f020008;					// 1电池电量
    public static final int battery_2=0x7f020009;					// 2的电池电量
    public static final int battery_3=0x7f02000a;					// 3的电池电量
    /**
     * Ordering is by plain character code. black_white_reverse_drawable follows battery_3 because
     * 'l' is above 'a', and it precedes bottom_bg because 'l' is below 'o'. That places it at
     * 0x0b, decimal 11, the twelfth entry.
     */
    public static final int black_white_reverse_drawable=0x7f02000b;// 黑白反转背景
    public static final int bottom_bg=0x7f02000c;					// 底部背景
    /**
     * The plain, pressed and selector forms of bottom_delete_bg take 0x0d, 0x0e and 0x0f only
     * because their names sort in that order. Refer to each one by name rather than deriving one
     * from another by adding an offset.
     */
    public static final int bottom_delete_bg=0x7f02000d;			// 删除列表（底部栏）按钮背景
    public static final int bottom_delete_bg_pressed=0x7f02000e;	// 删除列表（底部栏）点击按钮背景
    public static final int bottom_delete_bg_selector=0x7f02000f;	// 删除列表（底部栏）按钮选择状态
    /**
     * btn_blue_normal (0x10) and button_blue_normal (0x1f) are separate constants with distinct
     * IDs. The prefix 'btn' sorts before 'but' because 't' is below 'u', so the whole btn_ group
     * (0x10 to 0x1d) comes ahead of the button_ group (0x1e to 0x25).
     */
    public static final int btn_blue_normal=0x7f020010;				// 蓝色btn（正常）
    public static final int btn_blue_pressed=0x7f020011;			// 蓝色btn（点击）
    public static final int btn_exit_dlna_normal=0x7f020012;		// 关闭dlna状态按钮背景（正常）
    public static final int btn_exit_dlna_pressed=0x7f020013;		// 关闭dlna状态按钮背景（点击）
    public static final int btn_exit_dlna_selector=0x7f020014;		// 关闭dlna按钮选择状态
    public static final int btn_multiselect=0x7f020015;				// 多选按钮背景
    /**
     * Because every value is a compile-time constant, each one can serve as a case label in a
     * switch over an int ID. Two labels with equal values would not compile, and that cannot
     * happen while every value in this list is distinct.
     */
    public static final int btn_mute_selector=0x7f020016;			// 静音按钮选择状态
    public static final int btn_pause_selector=0x7f020017;			// 暂停按钮选择状态
    public static final int btn_play_selector=0x7f020018;			// 播放按钮选择状态
    public static final int btn_red_normal=0x7f020019;				// 红色按钮（正常）
    public static final int btn_red_pressed=0x7f02001a;				// 红色按钮（点击）
    public static final int btn_voice_selector=0x7f02001b;			// 语音按钮选择状态
    public static final int btn_white_normal=0x7f02001c;			// 白色按钮（正常）
    public static final int btn_white_pressed=0x7f02001d;			// 白色按钮（点击）
    /**
     * button_blue_disable takes 0x1e ahead of button_blue_normal at 0x1f because 'd' sorts before
     * 'n'. The state words inside a name decide the order, not any grouping by meaning.
     */
    public static final int button_blue_disable=0x7f02001e;			// 蓝色按钮（禁用）
    public static final int button_blue_normal=0x7f02001f;			// 蓝色按钮（正常）
    public static final int button_blue_pressed=0x7f020020;			// 蓝色按钮（点击）
    public static final int button_blue_selector=0x7f020021;		// 蓝色按钮选择状态
    public static final int button_gray_normal=0x7f020022;			// 灰色按钮背景 正常
    public static final int button_gray_pressed=0x7f020023;			// 灰色按钮背景 点击
    public static final int button_gray_selector=0x7f020024;		// 灰色按钮 状态选择
    public static final int button_red_selector=0x7f020025;			// 红色按钮选择状态
    /**
     * Names that start with 'bw' sort after every 'button_' name because 'w' follows 'u'. That is
     * why bwifi_bg opens its group at 0x26, directly after button_red_selector at 0x25. The bwifi_
     * entries then run through bwifi_tip_title_bg at 0x2d.
     */
    public static final int bwifi_bg=0x7f020026;					// bwifi背景
    public static final int bwifi_bg_stripe_piece=0x7f020027;		// bwifi背景条纹
    public static final int bwifi_buy_btn=0x7f020028;				// bwifi购买按钮
    public static final int bwifi_buy_btn_press=0x7f020029;			// bwifi购买按钮（点击）
    public static final int bwifi_buy_button_selector=0x7f02002a;	// bwifi购买按钮选择状态
    public static final int bwifi_logo=0x7f02002b;					// bwifi标志
    public static final int bwifi_refresh_button_selector=0x7f02002c;// bwifi刷新按钮选择状态
    public static final int bwifi_tip_title_bg=0x7f02002d;			// bwifi提示标题背景
    public static final int capacity_icon=0x7f02002e;				// 容量icon
    public static final int checkbox_checked=0x7f02002f;			// 勾选框选中
    public static final int checkbox_unchecked=0x7f020030;			// 勾选框未选中
    public static final int clear_btn_normal=0x7f020031;			// 清除按钮（正常）
    public static final int clear_btn_pressed=0x7f020032;			// 清除按钮（点击）
    public static final int clear_btn_selector=0x7f020033;			// 清除按钮选择状态
    /**
     * config_dev_status_fail is 0x34 and config_dev_status_ok is 0x35. Adding 1 to the fail ID
     * gives the ok ID only under the current ordering. A status flag should therefore pick one
     * constant by name.
     */
    public static final int config_dev_status_fail=0x7f020034;		// 设备状态失败
    public static final int config_dev_status_ok=0x7f020035;		// 设备状态正常
    public static final int config_factory=0x7f020036;				// 恢复出厂设置图标
    public static final int config_feedback=0x7f020037;				// 反馈图标
    public static final int config_item_fail_bg=0x7f020038;			// 失败设置项背景
    public static final int config_item_ok_bg=0x7f020039;			// 成功设置项背景
    public static final int config_reboot=0x7f02003a;				// 重启图标
    public static final int config_rename=0x7f02003b;				// 重命名图标
    /**
     * Index 0x3c is 60, so this is the 61st entry. It lies between config_rename (0x3b) and
     * control_icon_dlna (0x3d) because 'renam' sorts before 'renet'.
     */
    public static final int config_renet=0x7f02003c;				// config_renet
    public static final int control_icon_dlna=0x7f02003d;			// dlna控制图标
    public static final int control_icon_normal=0x7f02003e;			// 控制器界面图标（正常）
    public static final int control_icon_pressed=0x7f02003f;		// 控制器界面图标（点击）
    public static final int control_panel_bg=0x7f020040;			// 控制面板背景
    public static final int corner=0x7f020041;						// 角落
    public static final int custom_seakbar_style=0x7f020042;		// 自定义拖动条样式
    /**
     * delete_disabled (0x43), delete_icon (0x44) and delete_normal (0x45) are ordered by the word
     * after 'delete_': 'd', 'i', 'n'. Their closeness in value says nothing about how the images
     * relate.
     */
    public static final int delete_disabled=0x7f020043;				// 删除图标（禁用）
    public static final int delete_icon=0x7f020044;					// 删除图标
    public static final int delete_normal=0x7f020045;				// 删除图标（正常）
    public static final int dev_btn_icon=0x7f020046;				// 设备按钮icon
    public static final int dev_btn_icon_normal=0x7f020047;			// 设备按钮icon（正常）
    public static final int dev_btn_icon_pressed=0x7f020048;		// 设备按钮icon（点击）
    /**
     * dev_list_arrow sits at 0x49 after the three dev_btn_icon entries because 'b' is below 'l'.
     * device_not_found follows at 0x4a because '_' (0x5F) is below 'i' (0x69), so 'dev_' sorts
     * before 'devi'.
     */
    public static final int dev_list_arrow=0x7f020049;				// 设备列表箭头
    public static final int device_not_found=0x7f02004a;			// 未发现设备
    public static final int dialog_button_selector=0x7f02004b;		// Dialog_ Button选择状态
    public static final int dlna_back_ico=0x7f02004c;				// dlna返回图标
    public static final int dlna_back_ico_press=0x7f02004d;			// dlna返回图标（点击）
    /**
     * A long name does not change the numbering. This constant takes the next index, 0x4e,
     * directly after dlna_back_ico_press at 0x4d.
     */
    public static final int dlna_controller_back_btn_selector=0x7f02004e;// dlna控制器返回按钮的选择状态
    public static final int dlna_controller_bg=0x7f02004f;						// dlna手柄背景
    public static final int dlna_controller_pause_btn=0x7f020050;				// dlna手柄暂停按钮
    public static final int dlna_controller_pause_btn_press=0x7f020051;			// dlna手柄暂停按钮pressed
    /**
     * play_btn, play_btn_bg, play_btn_bg_press, play_btn_press and play_btn_selector occupy 0x52
     * to 0x56 in that order. A name that is a prefix of another sorts first, and '_b' sorts before
     * '_p' and '_s'. The background pair therefore sits between the button and its pressed form.
     */
    public static final int dlna_controller_play_btn=0x7f020052;				// dlna手柄播放按钮
    public static final int dlna_controller_play_btn_bg=0x7f020053;				// dlna播放按钮手柄背景
    public static final int dlna_controller_play_btn_bg_press=0x7f020054;		// dlna播放按钮手柄背景pressed
    public static final int dlna_controller_play_btn_press=0x7f020055;			// dlna手柄播放按钮pressed
    public static final int dlna_controller_play_btn_selector=0x7f020056;		// dlna手柄播放按钮选择状态
    public static final int dlna_media_info_bg=0x7f020057;						// dlna手柄媒体信息栏的背景
    public static final int dlna_media_speeddown=0x7f020058;					// dlna手柄减速按钮
    public static final int dlna_media_speeddown_btn_selector=0x7f020059;		// dlna手柄减速按钮选择状态
    public static final int dlna_media_speeddown_press=0x7f02005a;				// dlna手柄减速按钮pressed
    public static final int dlna_media_speedup=0x7f02005b;						// dlna手柄加速按钮
    public static final int dlna_media_speedup_btn_selector=0x7f02005c;			// dlna手柄加速按钮选择状态
    public static final int dlna_media_speedup_press=0x7f02005d;				// dlna手柄加速按钮pressed
    public static final int dlna_media_voldown=0x7f02005e;						// dlna手柄降低音量按钮
    public static final int dlna_media_voldown_btn_selector=0x7f02005f;			// dlna手柄降低音量按钮选择状态
    public static final int dlna_media_voldown_press=0x7f020060;				// dlna手柄降低音量按钮pressed
    public static final int dlna_media_volup=0x7f020061;						// dlna手柄提高音量按钮
    public static final int dlna_media_volup_btn_selector=0x7f020062;			// dlna手柄提高音量按钮选择状态
    public static final int dlna_media_volup_press=0x7f020063;					// dlna手柄提高音量按钮pressed
    /**
     * dlna_pause_btn_selector (0x64), dlna_pc_icon (0x65) and dlna_play_btn_selector (0x66) follow
     * 'pa' < 'pc' < 'pl'. The two button selectors are therefore not adjacent even though their
     * names are parallel.
     */
    public static final int dlna_pause_btn_selector=0x7f020064;					// DLNA暂停按钮状态选择
    public static final int dlna_pc_icon=0x7f020065;							// dlna电脑图标
    public static final int dlna_play_btn_selector=0x7f020066;					// dlna手柄播放按钮选择状态
    public static final int dlna_server_list_item_bg=0x7f020067;				// dlna手柄服务器列表项背景
    /**
     * dongle_slect_item_bg at 0x6c separates the linked entries (0x68 to 0x6a) from the unlinked
     * entries (0x6d to 0x6f), because 's' sorts before 'u'. dongle_not_found at 0x6b also falls in
     * between, since 'n' lies between 'l' and 's'.
     */
    public static final int dongle_linked_bg=0x7f020068;						// 已关联设备背景
    public static final int dongle_linked_bg_normal=0x7f020069;					// 已关联设备背景（正常）
    public static final int dongle_linked_bg_pressed=0x7f02006a;				// 已关联设备背景（点击）
    public static final int dongle_not_found=0x7f02006b;						// 未找到设备图标
    public static final int dongle_slect_item_bg=0x7f02006c;					// 设备选择项背景
    public static final int dongle_unlinked_bg=0x7f02006d;						// 未关联设备背景
    public static final int dongle_unlinked_bg_normal=0x7f02006e;				// 未关联设备背景（正常）
    public static final int dongle_unlinked_bg_pressed=0x7f02006f;				// 未关联设备背景（点击）
    /**
     * '_' (0x5F) is lower than 's', so every 'dongle_' name precedes 'dongles_refresh'. That
     * leaves this entry at 0x70, after dongle_unlinked_bg_pressed at 0x6f.
     */
    public static final int dongles_refresh=0x7f020070;							// 设备刷新图标
    public static final int download_blank_icon=0x7f020071;						// 下载空白图标
    public static final int download_btn=0x7f020072;							// 下载按钮
    public static final int download_btn_bg=0x7f020073;							// 下载按钮背景
    public static final int download_btn_pressed=0x7f020074;					// 下载按钮（点击）
    public static final int download_icon_pause=0x7f020075;						// 下载暂停图标
    public static final int download_icon_start=0x7f020076;						// 下载开始图标
    public static final int du_route_icon=0x7f020077;							// 百度路由器图标
    public static final int du_tv_icon=0x7f020078;								// 百度电视图标
    public static final int du_wifi_icon=0x7f020079;							// 百度WIFI图标
    /**
     * edit_text_cancel (0x7a) and edittext_cancel_normal (0x7b) are different constants whose
     * names differ by an underscore. Code must use the exact identifier, because the two give
     * different IDs.
     */
    public static final int edit_text_cancel=0x7f02007a;						// 编辑文本取消按钮
    public static final int edittext_cancel_normal=0x7f02007b;					// 文本框取消按钮（正常）
    public static final int error=0x7f02007c;									// 错误图标
    public static final int favorite_add_item=0x7f02007d;						// 收藏添加项
    public static final int favorite_add_item_pressed=0x7f02007e;				// 收藏添加项（点击）
    public static final int favorite_add_item_selector=0x7f02007f;				// 收藏添加项状态选择
    public static final int favorite_bottombar_bg=0x7f020080;					// 收藏底部栏背景

    /**
     * The blank line above does not skip a number. favorite_bottombar_bg is 0x80 and this entry is
     * 0x81.
     */
    public static final int favorite_delete_icon=0x7f020081;					// 收藏删除图标
    public static final int favorite_icon_background=0x7f020082;				// 收藏图标背景
    public static final int favorite_icon_background_pressed=0x7f020083;		// 收藏图标背景（点击）
    public static final int favorite_icon_background_selector=0x7f020084;		// 收藏图标背景选择器
    public static final int gray_white_reverse_drawable=0x7f020085;				// 灰白反转背景
    public static final int grid_selector_background=0x7f020086;				// 网格选择背景
    public static final int hot_resource_icon_default=0x7f020087;				// 热门资源图标默认
    public static final int hot_resource_index_bg_normal=0x7f020088;			// 热门资源索引背景的正常
    public static final int hot_resource_index_bg_selected=0x7f020089;			// 热门资源索引背景选择
    /**
     * ic_launcher (0x8a) and appicon (0x02) are distinct constants with different IDs, and nothing
     * in this list links them.
     */
    public static final int ic_launcher=0x7f02008a;								// 程序标志
    public static final int ic_record_online=0x7f02008b; 						// 在线录制图标
    public static final int ic_record_route=0x7f02008c;							// 路由器录制图标
    /**
     * ic_ names precede icon_ names because '_' (0x5F) sorts below 'o'. ic_video_botton_refresh at
     * 0x8d therefore comes directly before icon_fast_download at 0x8e.
     */
    public static final int ic_video_botton_refresh=0x7f02008d;					// 刷新图标
    public static final int icon_fast_download=0x7f02008e;						// 快速下载图标
    public static final int icon_list_image=0x7f02008f;							// 列表图片
    /**
     * icon_q_dot_1 to icon_q_dot_3 are 0x90, 0x91 and 0x92. A frame counter i from 0 to 2 maps to
     * icon_q_dot_1 + i with the present list. Any new icon_q_dot_ name sorting between them would
     * move these values.
     */
    public static final int icon_q_dot_1=0x7f020090;							// 点图标1
    public static final int icon_q_dot_2=0x7f020091;							// 点图标2
    public static final int icon_q_dot_3=0x7f020092;							// 点图标3
    public static final int icon_q_error=0x7f020093;							// 错误图标
    public static final int icon_q_loading=0x7f020094;							// 加载图标
    public static final int icon_web_view_back=0x7f020095;						// 网络视图返回图标
    public static final int icon_web_view_back_disable=0x7f020096;				// 网络视图返回禁用图标
    public static final int icon_web_view_back_normal=0x7f020097;				// 网络视图返回图标正常
    public static final int icon_web_view_forward=0x7f020098;					// 网络视图前进图标
    public static final int icon_web_view_forward_disable=0x7f020099;			// 网络视图前进禁用图标
    public static final int icon_web_view_forward_normal=0x7f02009a;			// 网络视图前进图标正常
    public static final int icon_web_view_refresh=0x7f02009b;					// 网络视图刷新图标
    public static final int image_loading=0x7f02009c;							// 加载图片
    public static final int image_loading_dark=0x7f02009d;						// 加载图片（深色）
    public static final int imagepager_share_popup_window_bg=0x7f02009e;		// 图片页分享弹出窗口背景
    public static final int index_bg=0x7f02009f;								// 索引背景
    public static final int index_device=0x7f0200a0;							// 索引设备
    public static final int info=0x7f0200a1;									// 信息图标
    public static final int input=0x7f0200a2;									// 输入框
    /**
     * Each input part's _wrong form is one above its plain form: 0xa3 then 0xa4, 0xa5 then 0xa6,
     * 0xa7 then 0xa8. This happens only because '_wrong' extends the plain name, which then sorts
     * just ahead of it.
     */
    public static final int input_middle=0x7f0200a3;							// 输入框中部
    public static final int input_middle_wrong=0x7f0200a4;						// 输入框错误的中部
    public static final int input_top=0x7f0200a5;								// 输入框的顶部
    public static final int input_top_wrong=0x7f0200a6;							// 输入框错误的顶部
    public static final int input_under=0x7f0200a7;								// 输入框下方
    public static final int input_under_wrong=0x7f0200a8;						// 输入框错误的底部
    public static final int link_dongle_fail=0x7f0200a9;						// 关联设备失败
    public static final int link_dongle_suc=0x7f0200aa;							// 关联设备成功
    /**
     * linking_0 to linking_3 take 0xab to 0xae, so an animation step n from 0 to 3 matches
     * linking_0 + n today. linking_dongle follows at 0xaf because the digits '0' to '9' sort below
     * letters.
     */
    public static final int linking_0=0x7f0200ab;								// 正在关联0
    public static final int linking_1=0x7f0200ac;								// 正在关联1
    public static final int linking_2=0x7f0200ad;								// 正在关联2
    public static final int linking_3=0x7f0200ae;								// 正在关联3
    public static final int linking_dongle=0x7f0200af;							// 正在关联设备
    public static final int list_item_background=0x7f0200b0;					// 列表项背景
    public static final int list_item_gray_background=0x7f0200b1;				// 列表项灰色背景
    public static final int list_item_pressed=0x7f0200b2;						// 列表项（点击）
    public static final int list_select_bg=0x7f0200b3;							// 列表选择背景
    public static final int list_select_bg_selector=0x7f0200b4;					// 列表选择背景选择器
    /**
     * loading (0xb5), loading_001 (0xb6) and loading_001_b (0xb7) differ only by suffix. In
     * character order a name that is a prefix of another comes first, so each shorter form
     * precedes its longer form.
     */
    public static final int loading=0x7f0200b5;									// 加载
    public static final int loading_001=0x7f0200b6;								// 加载图1
    public static final int loading_001_b=0x7f0200b7;							// 加载图1 b
    public static final int local_player_normal=0x7f0200b8;						// 本地播放器（正常）
    /**
     * lock_lock at 0xb9 and lock_unlock at 0xbe bracket the four lock_normal_ and lock_press_
     * entries, because 'l' < 'n' < 'p' < 'u'. The normal and press pairs take 0xba to 0xbd.
     */
    public static final int lock_lock=0x7f0200b9;								// 锁定
    public static final int lock_normal_lock=0x7f0200ba;						// 锁定（正常）
    public static final int lock_normal_unlock=0x7f0200bb;						// 解锁（正常）
    public static final int lock_press_lock=0x7f0200bc;							// 锁定（点击）
    public static final int lock_press_unlock=0x7f0200bd;						// 解锁（点击）
    public static final int lock_unlock=0x7f0200be;								// 解锁
    /**
     * This is index 0xbf = 191, the 192nd entry. The count matches the line order because every
     * constant takes exactly one index.
     */
    public static final int main_list_header_edittext_bg=0x7f0200bf;			// main_list_header_edittext_bg
    public static final int main_list_header_edittext_bg_pressed=0x7f0200c0;	// main_list_header_edittext_bg_pressed
    public static final int main_list_header_line=0x7f0200c1;					// 标题线
    public static final int main_list_header_rank=0x7f0200c2;					// 排名
    public static final int main_list_header_rank_bg=0x7f0200c3;				// 排名背景
    public static final int main_list_header_rank_normal=0x7f0200c4;			// main_list_header_rank_normal
    public static final int main_list_header_rank_pressed=0x7f0200c5;			// main_list_header_rank_pressed
    public static final int main_list_header_search=0x7f0200c6;					// main_list_header_search
    public static final int main_title_more=0x7f0200c7;							// main_title_more
    public static final int main_title_more_pressed=0x7f0200c8;					// main_title_more_pressed
    public static final int mainlist_divider=0x7f0200c9;						// mainlist_divider
    public static final int more_list_bg=0x7f0200ca;							// more_list_bg
    public static final int more_list_bottom_bg=0x7f0200cb;						// more_list_bottom_bg
    public static final int more_list_bottom_bg_pressed=0x7f0200cc;				// more_list_bottom_bg_pressed
    public static final int more_list_mid_bg=0x7f0200cd;						// more_list_mid_bg
    public static final int more_list_mid_bg_pressed=0x7f0200ce;				// more_list_mid_bg_pressed
    public static final int more_list_top_bg=0x7f0200cf;						// more_list_top_bg
    public static final int more_list_top_bg_pressed=0x7f0200d0;				// more_list_top_bg_pressed
    /**
     * mute_normal and mute_pressed (0xd1, 0xd2) are separate IDs from btn_mute_selector at 0x16.
     * This list records no relation between them; each one is only an int.
     */
    public static final int mute_normal=0x7f0200d1;								// mute_normal
    public static final int mute_pressed=0x7f0200d2;							// mute_pressed
    public static final int new_quota_task_img=0x7f0200d3;						// new_quota_task_img
    public static final int no_router_icon=0x7f0200d4;							// no_router_icon
    /**
     * The three other_login_ groups each run normal, pressed, selector in consecutive IDs (0xd5 to
     * 0xd7, 0xd8 to 0xda, 0xdb to 0xdd). The groups are ordered by the word between 'other_login_'
     * and the state suffix.
     */
    public static final int other_login_qq_normal=0x7f0200d5;					// other_login_qq_normal
    public static final int other_login_qq_pressed=0x7f0200d6;					// other_login_qq_pressed
    public static final int other_login_qq_selector=0x7f0200d7;					// other_login_qq_selector
    public static final int other_login_renren_normal=0x7f0200d8;				// other_login_renren_normal
    public static final int other_login_renren_pressed=0x7f0200d9;				// other_login_renren_pressed
    public static final int other_login_renren_selector=0x7f0200da;				// other_login_renren_selector
    public static final int other_login_sina_normal=0x7f0200db;					// other_login_sina_normal
    public static final int other_login_sina_pressed=0x7f0200dc;				// other_login_sina_pressed
    public static final int other_login_sina_selector=0x7f0200dd;				// other_login_sina_selector
    public static final int password_section_bg=0x7f0200de;						// password_section_bg
    /**
     * pause (0xdf) is a distinct ID from video_pause_normal (0x18c) and dlna_pause_btn_selector
     * (0x64). Constants with similar names cannot stand in for one another.
     */
    public static final int pause=0x7f0200df;									// pause
    public static final int pcs_router_download=0x7f0200e0;						// pcs_router_download
    public static final int pcs_video_list_icon=0x7f0200e1;						// pcs_video_list_icon
    public static final int pending=0x7f0200e2;									// pending
    public static final int personal_home_attention_pressed=0x7f0200e3;			// personal_home_attention_pressed
    public static final int personal_home_cancel_follow_pressed=0x7f0200e4;		// personal_home_cancel_follow_pressed
    public static final int personal_home_follow_bg=0x7f0200e5;					// personal_home_follow_bg
    public static final int personal_homepage_go_hotuser_normal=0x7f0200e6;		// personal_homepage_go_hotuser_normal
    public static final int personal_homepage_go_hotuser_pressed=0x7f0200e7;	// personal_homepage_go_hotuser_pressed
    public static final int personal_homepage_title_home_bg=0x7f0200e8;			// personal_homepage_title_home_bg
    public static final int personal_homepage_title_home_pressed=0x7f0200e9;	// personal_homepage_title_home_pressed
    public static final int play_icon=0x7f0200ea;								// play_icon
    public static final int play_icon_pressed=0x7f0200eb;						// play_icon_pressed
    public static final int play_recording_icon=0x7f0200ec;						// play_recording_icon
    public static final int progress_handle=0x7f0200ed;							// progress_handle
    public static final int progress_vertical=0x7f0200ee;						// progress_vertical
    public static final int progressbar_drawable=0x7f0200ef;					// progressbar_drawable
    public static final int refresh_button=0x7f0200f0;							// refresh_button
    public static final int refresh_icon=0x7f0200f1;							// refresh_icon
    public static final int refresh_progress_bg=0x7f0200f2;						// refresh_progress_bg
    public static final int refresh_progress_rotate_image=0x7f0200f3;			// refresh_progress_rotate_image
    public static final int resource_icon_default=0x7f0200f4;					// resource_icon_default
    public static final int rice_btn_check=0x7f0200f5;							// rice_btn_check
    public static final int rice_btn_radio=0x7f0200f6;							// rice_btn_radio
    public static final int rice_ic_element_radiobtn_active=0x7f0200f7;			// rice_ic_element_radiobtn_active
    public static final int rice_ic_element_radiobtn_active_disable=0x7f0200f8;	// rice_ic_element_radiobtn_active_disable
    public static final int rice_ic_element_radiobtn_normal=0x7f0200f9;	 		// rice_ic_element_radiobtn_normal
    public static final int rice_ic_element_radiobtn_normal_disable=0x7f0200fa; // rice_ic_element_radiobtn_normal_disable
    public static final int right_controller_dlna_normal=0x7f0200fb;			// right_controller_dlna_normal
    public static final int right_controller_dlna_pressed=0x7f0200fc;			// right_controller_dlna_pressed
    /**
     * route_ names sort before router_ names because '_' (0x5F) is below 'r'.
     * route_play_btn_selector takes 0x102 and router_btn_bg follows at 0x103.
     */
    public static final int route_bangbg=0x7f0200fd;							// route_bangbg
    public static final int route_icon=0x7f0200fe;								// route_icon
    public static final int route_img=0x7f0200ff;								// route_img
    /**
     * Index 0x100 is 256. The entry field is 16 bits wide, so indexes above 0xff carry into the
     * next byte of the low half and leave the type byte 0x02 unchanged.
     */
    public static final int route_img_seaching=0x7f020100;						// route_img_seaching
    public static final int route_logo=0x7f020101;								// route_logo
    public static final int route_play_btn_selector=0x7f020102;					// route_play_btn_selector
    public static final int router_btn_bg=0x7f020103;							// router_btn_bg
    public static final int router_button_normal=0x7f020104;				// router_button_normal
    public static final int router_button_pressed=0x7f020105;				// router_button_pressed
    public static final int router_checkbox=0x7f020106;							// router_checkbox
    public static final int router_download=0x7f020107;							// router_download
    public static final int router_download_disable=0x7f020108;					// router_download_disable
    public static final int router_download_icon=0x7f020109;					// router_download_icon
    public static final int router_download_pressed=0x7f02010a;					// router_download_pressed
    public static final int router_used_space=0x7f02010b;						// router_used_space
    public static final int search_bar_bg=0x7f02010c;							// search_bar_bg
    public static final int search_normal=0x7f02010d;							// search_normal
    public static final int search_pressed=0x7f02010e;							// search_pressed
    public static final int select_check_box=0x7f02010f;						// select_check_box
    public static final int select_icon=0x7f020110;								// select_icon
    public static final int select_none_icon=0x7f020111;						// select_none_icon
    public static final int selector_pref_more=0x7f020112;						// selector_pref_more
    /**
     * Each set_ image and its _d form are adjacent: set_about is 0x113 and set_about_d is 0x114.
     * set_feedback_reply at 0x119 falls between set_feedback_d and set_more, because 'r' sorts
     * after 'd'.
     */
    public static final int set_about=0x7f020113;								// set_about
    public static final int set_about_d=0x7f020114;								// set_about_d
    public static final int set_check_version=0x7f020115;						// set_check_version
    public static final int set_check_version_d=0x7f020116;						// set_check_version_d
    public static final int set_feedback=0x7f020117;							// set_feedback
    public static final int set_feedback_d=0x7f020118;							// set_feedback_d
    public static final int set_feedback_reply=0x7f020119;						// set_feedback_reply
    public static final int set_more=0x7f02011a;								// set_more
    public static final int set_more_d=0x7f02011b;								// set_more_d
    public static final int set_network_bg=0x7f02011c;							// set_network_bg
    /**
     * The setting_ selectors (0x11d to 0x11f) come after set_network_bg at 0x11c. 'set_' sorts
     * before 'sett' because '_' (0x5F) is below 't' (0x74).
     */
    public static final int setting_about_selector=0x7f02011d;					// setting_about_selector
    public static final int setting_check_version_selector=0x7f02011e;			// setting_check_version_selector
    public static final int setting_user_feedback_selector=0x7f02011f;			// setting_user_feedback_selector
    public static final int show_pwd_n=0x7f020120;								// show_pwd_n
    public static final int show_pwd_y=0x7f020121;								// show_pwd_y
    public static final int sort_checkbox_selector=0x7f020122;					// sort_checkbox_selector
    public static final int spinner_bg=0x7f020123;								// spinner_bg
    public static final int stat_sys_complete=0x7f020124;						// stat_sys_complete
    /**
     * stat_sys_download (0x125) and its frames anim1 to anim4 (0x126 to 0x129) are consecutive, so
     * frame k from 1 to 4 equals stat_sys_download + k with the present list. The upload set
     * repeats the same layout from 0x12a to 0x12e.
     */
    public static final int stat_sys_download=0x7f020125;						// stat_sys_download
    public static final int stat_sys_download_anim1=0x7f020126;					// stat_sys_download_anim1
    public static final int stat_sys_download_anim2=0x7f020127;					// stat_sys_download_anim2
    public static final int stat_sys_download_anim3=0x7f020128;					// stat_sys_download_anim3
    public static final int stat_sys_download_anim4=0x7f020129;					// stat_sys_download_anim4
    public static final int stat_sys_upload=0x7f02012a;							// stat_sys_upload
    public static final int stat_sys_upload_anim1=0x7f02012b;					// stat_sys_upload_anim1
    public static final int stat_sys_upload_anim2=0x7f02012c;					// stat_sys_upload_anim2
    public static final int stat_sys_upload_anim3=0x7f02012d;					// stat_sys_upload_anim3
    public static final int stat_sys_upload_anim4=0x7f02012e;					// stat_sys_upload_anim4
    public static final int std_btn_bg=0x7f02012f;								// std_btn_bg
    public static final int std_btn_bg_blue=0x7f020130;							// std_btn_bg_blue
    public static final int std_btn_bg_red=0x7f020131;							// std_btn_bg_red
    public static final int std_btn_bg_white=0x7f020132;						// std_btn_bg_white
    public static final int subtitle_adjust_btn_selector=0x7f020133;			// subtitle_adjust_btn_selector
    public static final int subtitle_adjust_button_normal=0x7f020134;			// subtitle_adjust_button_normal
    public static final int subtitle_adjust_button_pressed=0x7f020135;			// subtitle_adjust_button_pressed
    public static final int subtitle_setting_bg=0x7f020136;						// subtitle_setting_bg
    public static final int subtitle_setting_divide=0x7f020137;					// subtitle_setting_divide
    /**
     * The switch_ entries are ordered by the full name, so the dark and light forms of each state
     * alternate. switch_bg_disabled_holo_dark is 0x138 and its _light form is 0x139, and the
     * pattern continues up to switch_track_holo_light at 0x147.
     */
    public static final int switch_bg_disabled_holo_dark=0x7f020138;			// switch_bg_disabled_holo_dark
    public static final int switch_bg_disabled_holo_light=0x7f020139;			// switch_bg_disabled_holo_light
    public static final int switch_bg_focused_holo_dark=0x7f02013a;				// switch_bg_focused_holo_dark
    public static final int switch_bg_focused_holo_light=0x7f02013b;			// switch_bg_focused_holo_light
    public static final int switch_bg_holo_dark=0x7f02013c;						// switch_bg_holo_dark
    public static final int switch_bg_holo_light=0x7f02013d;					// switch_bg_holo_light
    public static final int switch_inner_holo_light=0x7f02013e;					// switch_inner_holo_light
    public static final int switch_thumb_activated_holo_dark=0x7f02013f;		// switch_thumb_activated_holo_dark
    public static final int switch_thumb_activated_holo_light=0x7f020140;		// switch_thumb_activated_holo_light
    public static final int switch_thumb_disabled_holo_dark=0x7f020141;			// switch_thumb_disabled_holo_dark
    public static final int switch_thumb_disabled_holo_light=0x7f020142;		// switch_thumb_disabled_holo_light
    public static final int switch_thumb_holo_dark=0x7f020143;					// switch_thumb_holo_dark
    public static final int switch_thumb_holo_light=0x7f020144;					// switch_thumb_holo_light
    public static final int switch_thumb_pressed_holo_dark=0x7f020145;			// switch_thumb_pressed_holo_dark
    public static final int switch_thumb_pressed_holo_light=0x7f020146;			// switch_thumb_pressed_holo_light
    public static final int switch_track_holo_light=0x7f020147;					// switch_track_holo_light
    /**
     * tab_arrow at 0x148 opens the tab_ group, which runs to tab_setting_icon_pressed at 0x165.
     * That span is 0x165 − 0x148 + 1 = 30 entries.
     */
    public static final int tab_arrow=0x7f020148;								// tab_arrow
    public static final int tab_arrow_selector=0x7f020149;						// tab_arrow_selector
    public static final int tab_bg=0x7f02014a;									// tab_bg
    public static final int tab_bg_left=0x7f02014b;								// tab_bg_left
    public static final int tab_bg_right=0x7f02014c;							// tab_bg_right
    public static final int tab_btn_normal=0x7f02014d;							// tab_btn_normal
    public static final int tab_btn_pressed=0x7f02014e;							// tab_btn_pressed
    public static final int tab_btn_selector=0x7f02014f;						// tab_btn_selector
    public static final int tab_configure_device=0x7f020150;					// tab_configure_device
    public static final int tab_download_icon_normal=0x7f020151;				// tab_download_icon_normal
    public static final int tab_download_icon_pressed=0x7f020152;				// tab_download_icon_pressed
    public static final int tab_download_list=0x7f020153;						// tab_download_list
    public static final int tab_hot_icon_normal=0x7f020154;						// tab_hot_icon_normal
    public static final int tab_hot_icon_pressed=0x7f020155;					// tab_hot_icon_pressed
    public static final int tab_hot_resource=0x7f020156;						// tab_hot_resource
    public static final int tab_hover_bg=0x7f020157;							// tab_hover_bg
    public static final int tab_hover_bg_normal=0x7f020158;						// tab_hover_bg_normal
    public static final int tab_hover_left_bg=0x7f020159;						// tab_hover_left_bg
    public static final int tab_hover_right_bg=0x7f02015a;						// tab_hover_right_bg
    public static final int tab_more=0x7f02015b;								// tab_more
    public static final int tab_more_icon_normal=0x7f02015c;					// tab_more_icon_normal
    public static final int tab_more_icon_pressed=0x7f02015d;					// tab_more_icon_pressed
    /**
     * tab_pcs_normal (0x15e) and tab_pcs_select (0x15f) come before tab_pcsvideo_list (0x160),
     * because '_' (0x5F) sorts below 'v'.
     */
    public static final int tab_pcs_normal=0x7f02015e;							// tab_pcs_normal
    public static final int tab_pcs_select=0x7f02015f;							// tab_pcs_select
    public static final int tab_pcsvideo_list=0x7f020160;						// tab_pcsvideo_list
    public static final int tab_play_history=0x7f020161;						// tab_play_history
    public static final int tab_record_icon_normal=0x7f020162;					// tab_record_icon_normal
    public static final int tab_record_icon_pressed=0x7f020163;					// tab_record_icon_pressed
    public static final int tab_setting_icon_normal=0x7f020164;					// tab_setting_icon_normal
    public static final int tab_setting_icon_pressed=0x7f020165;				// tab_setting_icon_pressed
    public static final int text_in_bg=0x7f020166;								// text_in_bg
    public static final int title_back_icon_normal=0x7f020167;					// title_back_icon_normal
    public static final int title_back_icon_pressed=0x7f020168;					// title_back_icon_pressed
    public static final int title_background=0x7f020169;						// title_background
    public static final int title_bar_back=0x7f02016a;							// title_bar_back
    public static final int title_bar_bg=0x7f02016b;							// title_bar_bg
    public static final int title_bg=0x7f02016c;								// title_bg
    public static final int title_button_black_bg=0x7f02016d;					// title_button_black_bg
    public static final int title_button_selector=0x7f02016e;					// title_button_selector
    public static final int title_more_button_normal=0x7f02016f;				// title_more_button_normal
    public static final int title_more_button_pressed=0x7f020170;				// title_more_button_pressed
    public static final int title_search_button=0x7f020171;						// title_search_button
    public static final int title_search_button_normal=0x7f020172;				// title_search_button_normal
    public static final int title_search_button_pressed=0x7f020173;				// title_search_button_pressed
    /**
     * titlebar at 0x174 follows title_search_button_pressed at 0x173 because 'title_' sorts before
     * 'titleb'. The titlebar_ entries then run to 0x178, ahead of topbar_btn at 0x179.
     */
    public static final int titlebar=0x7f020174;								// titlebar
    public static final int titlebar_background=0x7f020175;						// titlebar_background
    public static final int titlebar_common_button_normal=0x7f020176;			// titlebar_common_button_normal
    public static final int titlebar_common_button_pressed=0x7f020177;			// titlebar_common_button_pressed
    public static final int titlebar_common_button_selector=0x7f020178;			// titlebar_common_button_selector
    public static final int topbar_btn=0x7f020179;								// topbar_btn
    public static final int topbar_btn_disable=0x7f02017a;						// topbar_btn_disable
    public static final int topbar_btn_normal=0x7f02017b;						// topbar_btn_normal
    public static final int topbar_btn_pressed=0x7f02017c;						// topbar_btn_pressed
    public static final int touse_icon=0x7f02017d;								// touse_icon
    /**
     * touse_icon at 0x17d precedes toushe at 0x17e because 'touse' sorts before 'toush' ('e' <
     * 'h'). toushe_pressed then extends toushe and takes 0x17f.
     */
    public static final int toushe=0x7f02017e;									// 投射
    public static final int toushe_pressed=0x7f02017f;							// 投射按下
    public static final int transfer_btn_bg_normal=0x7f020180;					// transfer_btn_bg_normal
    /**
     * transfer_btn_bg_normal (0x180) and transfer_btn_gb_pressed (0x181) are adjacent only through
     * ordering. A reference compiles only if it spells the identifier exactly as declared here.
     */
    public static final int transfer_btn_gb_pressed=0x7f020181;					// transfer_btn_gb_pressed
    public static final int transport_list_item_btn_box_selector=0x7f020182;	// transport_list_item_btn_box_selector
    public static final int tv_logo=0x7f020183;									// tv_logo
    public static final int tv_searching_refreshing_progress=0x7f020184;		// tv_searching_refreshing_progress
    public static final int upload_file_popup_bg=0x7f020185;					// upload_file_popup_bg
    /**
     * user_guide_1st, _2nd and _3rd are 0x186 to 0x188, in order because their first characters
     * '1', '2' and '3' are in order. A page p from 0 to 2 maps to user_guide_1st + p with the
     * present list. The index_bg entries follow at 0x189 and 0x18a.
     */
    public static final int user_guide_1st=0x7f020186;							// user_guide_1st
    public static final int user_guide_2nd=0x7f020187;							// user_guide_2nd
    public static final int user_guide_3rd=0x7f020188;							// user_guide_3rd
    public static final int user_guide_index_bg_normal=0x7f020189;				// user_guide_index_bg_normal
    public static final int user_guide_index_bg_selected=0x7f02018a;			// user_guide_index_bg_selected
    public static final int video_icon_list_pic=0x7f02018b;						// video_icon_list_pic
    public static final int video_pause_normal=0x7f02018c;						// video_pause_normal
    public static final int video_pause_pressed=0x7f02018d;						// video_pause_pressed
    public static final int video_play_normal=0x7f02018e;						// video_play_normal
    public static final int video_play_pressed=0x7f02018f;						// video_play_pressed
    /**
     * This constant is a drawable ID like every other entry here, with index 0x190 = 400, the
     * 401st entry.
     */
    public static final int video_player_arrow_title_bar_left_normal=0x7f020190;	// video_player_arrow_title_bar_left_normal
    public static final int video_player_gesture_progress_bg=0x7f020191;		// video_player_gesture_progress_bg
    public static final int video_player_gesture_screen_bg=0x7f020192;			// video_player_gesture_screen_bg
    public static final int video_player_gesture_voice_bg=0x7f020193;			// video_player_gesture_voice_bg
    public static final int video_player_prompt_bg=0x7f020194;					// video_player_prompt_bg
    public static final int video_pop_window_bg=0x7f020195;						// video_pop_window_bg
    public static final int video_retry_btn_bg_normal=0x7f020196;				// video_retry_btn_bg_normal
    public static final int video_retry_btn_bg_pressed=0x7f020197;				// video_retry_btn_bg_pressed
    public static final int video_retry_btn_bg_selector=0x7f020198;				// video_retry_btn_bg_selector
    public static final int video_retry_icon=0x7f020199;						// video_retry_icon
    public static final int video_search=0x7f02019a;							// video_search
    public static final int videoplayerplugin_bg=0x7f02019b;					// videoplayerplugin_bg
    public static final int voice_handle=0x7f02019c;							// voice_handle
    public static final int voice_normal=0x7f02019d;							// voice_normal
    public static final int voice_pressed=0x7f02019e;							// voice_pressed
    public static final int warning_icon=0x7f02019f;							// warning_icon
    public static final int web_view_bottom_bar_background=0x7f0201a0;			// web_view_bottom_bar_background
    public static final int web_view_icon_background=0x7f0201a1;				// web_view_icon_background
    public static final int web_view_icon_background_selector=0x7f0201a2;		// web_view_icon_background_selector
    public static final int welcome=0x7f0201a3;									// welcome
    public static final int white_bg=0x7f0201a4;								// white_bg
    public static final int wifi_need_pwd=0x7f0201a5;							// wifi_need_pwd
    public static final int wifi_opened=0x7f0201a6;								// wifi_opened
    public static final int yi_edit_text=0x7f0201a7;							// yi_edit_text
    public static final int yi_edit_text_single=0x7f0201a8;						// yi_edit_text_single
    public static final int yi_ic_element_text_area=0x7f0201a9;					// yi_ic_element_text_area
    public static final int yi_ic_element_text_area_disable=0x7f0201aa;			// yi_ic_element_text_area_disable
    public static final int yi_ic_element_text_area_magnifier=0x7f0201ab;		// yi_ic_element_text_area_magnifier
    public static final int yi_ic_element_text_area_magnifier_online=0x7f0201ac;// yi_ic_element_text_area_magnifier_online
    public static final int yi_ic_element_text_area_single_line=0x7f0201ad;		// yi_ic_element_text_area_single_line
    public static final int yi_ic_element_text_area_single_line_disable=0x7f0201ae;//yi_ic_element_text_area_single_line_disable
    /**
     * Its index 0x1af is 431. Like every entry here it carries type byte 0x02, so it belongs to
     * this drawable list whatever its name suggests.
     */
    public static final int yi_list_item_text_color_selector_normal=0x7f0201af;	// yi_list_item_text_color_selector_normal
    public static final int yi_searchedittext_magnifier=0x7f0201b0;				// yi_searchedittext_magnifier
    public static final int yi_switch_bg_off=0x7f0201b1;						// yi_switch_bg_off
    public static final int yi_switch_bg_on=0x7f0201b2;							// yi_switch_bg_on
    public static final int yi_switch_button=0x7f0201b3;						// yi_switch_button
    /**
     * This is the last and highest value: index 0x1b4 = 436, so the list holds 437 IDs numbered 0
     * to 436. A new drawable whose name sorts after this one would take 0x7f0201b5. One that sorts
     * earlier would shift this entry and every later one up by one.
     */
    public static final int yunbo_switch_track=0x7f0201b4;						// yunbo_switch_track
}
