/*
 * Column names for album-operation rows: a feed id, an update count and an operation time.
 */
package com.baidu.vod.provider;

public interface FileSystemContract$AlbumOperationColumn {
    public static final String FEEDID = "feedid";
    public static final String UPDATE_COUNT = "update_count";
    public static final String OPERATE_TIME = "operate_time";
}
