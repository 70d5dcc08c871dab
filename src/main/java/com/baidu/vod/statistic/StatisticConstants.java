/*
 * Holds the fixed values the statistics code shares: the upload endpoint, global debug and disable
 * switches, six-digit event codes for playback and push outcomes, and two-digit keys that label
 * the fields of a user-behaviour record.
 */
package com.baidu.vod.statistic;

public final class StatisticConstants {
    private StatisticConstants() {
        // No instances
    }

    public static final String ueStatisticServer = "http://statistics.example/mediasdk/video?method=androidlog"; // 用户行为发送服务器

    public static final boolean GLOBAL_DEBUG         = false ;

    /**
     * 全局开关
     * true表示关闭所有统计
     * false表示不关闭统计
     */
    public static final boolean GLOBAL_DISABLE       = false ;

    /**
     * 异常设置测试
     */
    public static final boolean GLOBAL_POSTER_DEBUG         = false ;



    /**
     * Event codes follow one pattern: the first pair is 01 for local playback or 02 for pushed
     * playback, and the middle pair is 01 for success or 02 for error.
     */
    public static final String PLAYER_ACCOMPLISH_VIDEO      = "010101"; // 视频播放成功次数
    public static final String PLAYER_ERROR_VIDEO           = "010201"; // 视频播放异常
    public static final String DLNA_ACCOMPLISH_VIDEO        = "020101"; // 推送播放成功次数
    public static final String DLNA_ERROR_VIDEO             = "020201"; // 推送异常

    // user behaviour item key for key/value pairs whith Connect to the TV
    public static final String USER_BEHAVIOUR_TYPE             = "01";
    /**
     * Field keys continue in sequence from "01" up to "10", so a new field would take the next
     * unused code.
     */
    public static final String USER_BEHAVIOUR_TIME             = "02";
    public static final String USER_BEHAVIOUR_NET              = "03";
    public static final String USER_BEHAVIOUR_URL              = "04";
    public static final String USER_BEHAVIOUR_VIDEO_WIDTH      = "05";
    public static final String USER_BEHAVIOUR_VIDEO_HEIGHT     = "06";
    public static final String USER_BEHAVIOUR_VIDEO_DURAITON   = "07";
    public static final String USER_BEHAVIOUR_PLAY_DURAITON    = "08";
    public static final String USER_BEHAVIOUR_TV_NAME          = "09";
    public static final String USER_BEHAVIOUR_ERROR_NO          ="10";
}
