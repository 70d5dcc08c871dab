/*
 * Constant key strings for stored settings. Each value, not the constant name, is what gets
 * stored, and some differ from their names, e.g. KEY_PCS_VIDEO_SORT maps to "key_pcs_cideo_sort";
 * changing a value orphans entries saved under the old string.
 */
package com.baidu.vod.util.config;

public class PersonalConfigKey {

    /**
     * 是否是第一次登录
     */
    public static final String IS_PERSONAL_FIRST_LOGIN = "is_personal_first_login";

    public static final String REFRESH_COUNT = "REFRESH_COUNT";

    /**
     * 收藏资源数据是否初始化过
     */
    public static final String IS_FAVORITE_RESOURCE_DATA_INITED = "is_favorite_resource_data_inited";

    /**
     * 记录上次存储的资源站点收藏版本号
     */
    public static final String FAVORITE_RESOURCE_SITE_OLD_VERSION = "favorite_resource_site_version";

    public static final String STRENGTHEN_APP_VERSION = "strengthen_app_version";

    /**
     * Holds a {0} placeholder, so it is a template that needs a value substituted, e.g. through
     * MessageFormat, to form distinct keys; the raw string would act as one shared key.
     */
    public static final String RESOURCE_CATEGORY_VERSION = "resource_category_version_{0}";

    /**
     * 精彩推荐的版本
     */
    public static final String HOT_RESOURCE_VERSION = "hot_resource_version";

    /**
     * 资源数据是否已经初始化
     */
    public static final String IS_CATEGORY_RESOURCE_DATA_INIT = "is_category_resource_data_init";

    /**
     * 精彩数据是否初始化
     */
    public static final String IS_HOT_RESOURCE_DATA_INIT = "is_hot_resource_data_init";

    /**
     * 是否已输入正确的密码
     */
    public static final String IS_INPUT_PWD_CORRECT = "is_inputpassword_correct";

    public static final String KEY_CHANNEL_ID = "channel_id";

    public static final String LAST_DLNA_BIND_NAME = "last_dlna_bind_name";

    public static final String KEY_PCS_VIDEO_SORT = "key_pcs_cideo_sort";

    public static final String KEY_LAST_DLNA_INFO = "key_last_dlna_info";

    /**
     * 上次获取热门用户信息的时间
     */
    public static final String LAST_GET_HOTUSER_TIME = "last_get_hotuser_time";

    public static final String KEY_BIND_UID = "bind_uid";
    /**
     * 动态界面下拉刷新时间
     */
    public static final String PULL_TO_REFRESH_FEED_DYNAMIC = "pull_to_refresh_time_dynamic";
    public static final String SETTING_NO_IMAGE = "setting_no_image";

}
