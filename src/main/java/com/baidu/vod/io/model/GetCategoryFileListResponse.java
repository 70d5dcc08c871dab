package com.baidu.vod.io.model;

/**
 * Reply of the category file list request: {errno, info:[File]}.
 */
public class GetCategoryFileListResponse {
    public int errno;

    public File[] info;
}
