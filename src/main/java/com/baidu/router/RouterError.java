/*
 * Carries a numeric error code with its message, plus constant code and message pairs grouped by
 * range. The 10000s are general errors, the 12000s are binding failures mapped from Blink return
 * codes, the 13000s are RTMP errors and the 14000s are TCP errors. Callers build instances from
 * one of these pairs, or pass through codes and messages from the dispatcher or DLNA callbacks,
 * which need not lie in these ranges.
 */
package com.baidu.router;

/**
 * 错误码及错误信息
 * 
 */
public class RouterError {
    /**
     * 路由器通用错误码以及错误信息
     */
    public static final int ERR_DEFAULT = 10000;

    public static final String ERR_DEFAULT_MSG = "unknown error";

    // 参数无效
    public static final int ERR_PARAM_INVALID = 10001;

    public static final String ERR_PARAM_INVALID_MSG = "parameter invalid";

    // 超时
    public static final int ERR_TIME_OUT = 10002;

    public static final String ERR_TIME_OUT_MSG = "time out";

    // 会话无效
    public static final int ERR_SESSION_INVALID = 12001;

    public static final String ERR_SESSION_INVALID_MSG = "session invalid";

    // 设备未找到
    public static final int ERR_DEVICE_NOT_FOUND = 12002;

    public static final String ERR_DEVICE_NOT_FOUND_MSG = "device not found";

    // 密码无效
    public static final int ERR_PASSWORD_INVALID = 12003;

    public static final String ERR_PASSWORD_INVALID_MSG = "password invalid";

    // 已被其他人绑定
    public static final int ERR_OTHER_BINDED = 12004;

    public static final String ERR_OTHER_BINDED_MSG = "other has bound";

    /**
     * RTMP错误码以及错误信息
     */
    public static final int ERR_RTMP_INI_FAILED = 13000;

    public static final String ERR_RTMP_INI_FAILED_MSG = "init failed";

    public static final int ERR_RTMP_DEVICE_ERROR = 13001;

    public static final String ERR_RTMP_DEVICE_ERROR_MSG = "device error";

    public static final int ERR_RTMP_DEVICE_VALIDATE_FAILED = 13002;

    public static final String ERR_RTMP_DEVICE_VALIDATE_FAILED_MSG = "device authenticate failed";

    public static final int ERR_RTMP_USER_VALIDATE_FAILED = 13003;

    public static final String ERR_RTMP_USER_VALIDATE_FAILED_MSG = "user authenticate failed";

    public static final int ERR_RTMP_RIGHT_VALIDATE_FAILED = 13004;

    public static final String ERR_RTMP_RIGHT_VALIDATE_FAILED_MSG = "user right authenticate failed";

    public static final int ERR_RTMP_DEVICE_OFFLINE = 13005;

    public static final String ERR_RTMP_DEVICE_OFFLINE_MSG = "device offline";

    public static final int ERR_RTMP_NO_DEVICE_SPECIFIED = 13006;

    public static final String ERR_RTMP_NO_DEVICE_SPECIFIED_MSG = "device invalid";

    public static final int ERR_RTMP_BAD_REQUEST = 13007;

    /**
     * Has the same text as ERR_PARAM_INVALID_MSG, so only the code (13007 versus 10001) tells the
     * two apart.
     */
    public static final String ERR_RTMP_BAD_REQUEST_MSG = "parameter invalid";

    public static final int ERR_RTMP_SDK_FAILED = 13008;

    public static final String ERR_RTMP_SDK_FAILED_MSG = "SDK error";

    /**
     * TCP错误码以及错误信息
     */

    public static final int ERR_TCP_IP_INVALID = 14000;

    public static final String ERR_TCP_IP_INVALID_MSG = "ip invalid";

    public static final int ERR_TCP_IO_EXCEPTION = 14001;

    public static final String ERR_TCP_IO_EXCEPTION_MSG = "IO Exception";

    /**
     * Public and mutable; any holder of the object can change it.
     */
    public int errorCode;

    public String errorMsg;

    /**
     * Does no check that the code and message belong together; callers pair them.
     */
    public RouterError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
