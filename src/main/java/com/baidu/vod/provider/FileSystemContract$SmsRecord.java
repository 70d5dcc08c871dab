/*
 * Projection of the SMS operation columns with index constants for reading a cursor by position.
 */
package com.baidu.vod.provider;

import android.provider.BaseColumns;

public interface FileSystemContract$SmsRecord {

    /**
     * Constants start at 1 because _ID holds position 0 of PROJECTION, so SMS_RECORD_LOCAL_NUM = 6
     * is the seventh entry, local_num.
     */
    public static final int SMS_RECORD_ACTION = 1;
    public static final int SMS_RECORD_DATE = 2;
    public static final int SMS_RECORD_SUCCESS_NUM = 3;
    public static final int SMS_RECORD_FAIL_NUM = 4;
    public static final int SMS_RECORD_CLOUD_NUM = 5;
    public static final int SMS_RECORD_LOCAL_NUM = 6;

    public static String[] PROJECTION = new String[] {
        BaseColumns._ID,
        FileSystemContract$SmsOperationList.ACTION,
        FileSystemContract$SmsOperationList.DATE,
        FileSystemContract$SmsOperationList.SUCCESS_NUM,
        FileSystemContract$SmsOperationList.FAIL_NUM,
        FileSystemContract$SmsOperationList.CLOUD_NUM,
        FileSystemContract$SmsOperationList.LOCAL_NUM,
    };
}
