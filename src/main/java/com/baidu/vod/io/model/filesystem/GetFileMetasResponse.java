/*
 * Response carrying an array of VideoFileMetas entries along with the inherited errno and action.
 */
package com.baidu.vod.io.model.filesystem;

/**
 * 取filemetas返回数据结构
 *
 */
public class GetFileMetasResponse extends Response {
    public VideoFileMetas[] info;
}
