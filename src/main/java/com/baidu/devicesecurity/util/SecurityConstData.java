package com.baidu.devicesecurity.util;

public class SecurityConstData {
    public static final String EXCEPTION_MSG_ERROR_PARAMS = "error params";

    /**
     * A new command id: the current time in milliseconds.
     */
    public static String generateCmdId() {
        return String.valueOf(System.currentTimeMillis());
    }
}
