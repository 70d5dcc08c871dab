package com.baidu.vod.io;

public class Constants {

    /** Request time out. */
    public static final int TIMEOUT = 60000;

    /** Cookie header. */
    public static final String NETDISK_COOKIE_TAG = "Cookie";

    /** COOKIE field. */
    public static final String NETDISK_BDUSS_FIELD_NAME = "BDUSS";

    /** Access token URL parameter. */
    public static final String NETDISK_ACCESSTOKEN_TAG = "access_token";
}
