/*
 * Defines the integer codes the RTMP SDK reports to command callbacks (4000 to 4008, plus 200 for
 * success) and a short message for each error code. RTMPHelper matches callback codes against
 * these constants and copies the paired message into its response.
 */
package com.baidu.router.internal.rtmp;

public final class RTMPError {
    
    private RTMPError() {};
    
    /**
     * Package-private so only RTMPHelper's callback switch reads them. RTMPHelper reports each
     * code from 4001 to 4008 as 13000 plus its last digit, e.g. 4005 becomes 13005.
     */
    static final int ERR_RTMP_INI_FAILED = 4000;

    static final int ERR_RTMP_DEVICE_ERROR = 4001;
    
    static final int ERR_RTMP_DEVICE_VALIDATE_FAILED = 4002;
    
    static final int ERR_RTMP_USER_VALIDATE_FAILED = 4003;
    
    static final int ERR_RTMP_RIGHT_VALIDATE_FAILED = 4004;
    
    static final int ERR_RTMP_DEVICE_OFFLINE = 4005;
    
    static final int ERR_RTMP_NO_DEVICE_SPECIFIED = 4006;
    
    static final int ERR_RTMP_BAD_REQUEST = 4007;
    
    static final int ERR_RTMP_SDK_FAILED = 4008;
    
    static final int RTMP_OK = 200;
    
    static final String ERR_RTMP_INI_FAILED_MSG = "init failed";
    
    static final String ERR_RTMP_DEVICE_ERROR_MSG = "device error";
    
    static final String ERR_RTMP_DEVICE_VALIDATE_FAILED_MSG = "device authenticate failed";
    
    static final String ERR_RTMP_USER_VALIDATE_FAILED_MSG = "user authenticate failed";
    
    static final String ERR_RTMP_RIGHT_VALIDATE_FAILED_MSG = "user right authenticate failed";
    
    static final String ERR_RTMP_DEVICE_OFFLINE_MSG = "device offline";
    
    static final String ERR_RTMP_NO_DEVICE_SPECIFIED_MSG = "device invalid";
    
    static final String ERR_RTMP_BAD_REQUEST_MSG = "parameter invalid";
    
    static final String ERR_RTMP_SDK_FAILED_MSG = "SDK error";
    

}
