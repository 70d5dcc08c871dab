package com.baidu.vod.blink.listener;

import com.baidu.router.model.DownloadInfo;

import java.util.List;

/**
 * Told when a router's file list has been loaded: type 0 is the downloading list, 1 all files.
 */
public interface DownloadChangedListener {
    void onChanged(List<DownloadInfo> items, int type);
}
