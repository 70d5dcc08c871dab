/*
 * Two pairs of 0/1 flags, where 0 means synced or not failed.
 */
package com.baidu.vod.provider;

public interface FileSystemContract$UserConf$UserConfInfo {


    public static final int SYNCED = 0;
    public static final int NOT_SYNCED = 1;

    public static final int NOT_FAILED = 0;
    public static final int IS_FAILED = 1;
}
