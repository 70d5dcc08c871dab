/*
 * Implements every BaiduRouterListener callback with an empty body, so a caller can subclass it
 * and override only the callbacks it needs, ignoring the rest.
 */
package com.baidu.router;

import com.baidu.cyberplayer.dlna.FileItem;
import com.baidu.router.model.DiskInfo;
import com.baidu.router.model.DownloadInfo;
import com.baidu.router.model.RouterInfo;

import java.util.List;

/**
 * BaiduRouterListener 空实现
 */
public class BaiduRouterAdapter implements BaiduRouterListener {

    /**
     * Left empty, so a subclass that does not override it gets no notice of a failed request.
     */
    @Override
    public void onError(RouterError error) {

    }

    @Override
    public void onStartDownloadingTask(boolean res) {

    }

    @Override
    public void onStopDownloadingTask(boolean res) {

    }

    @Override
    public void onAddDownloaingTask(boolean res) {

    }

    @Override
    public void onDeleteDownloadingTask(boolean res) {

    }

    @Override
    public void onDeleteDownloadedFile(boolean res) {

    }

    @Override
    public void onDoBindingRouter(boolean res) {

    }

    @Override
    public void onDoUnBindingRouter(boolean res) {

    }

    @Override
    public void onUnMountDisk(boolean res) {

    }

    /**
     * Receives the list from the bound-routers request, cast by the async wrapper from the
     * response result.
     */
    @Override
    public void onGetBindedRouterList(List<RouterInfo> list) {

    }

    @Override
    public void onGetUnBindedRouterList(List<RouterInfo> list) {

    }

    /**
     * Success callback of the online check; unlike its neighbours its name has no on prefix, so an
     * override must use this exact name.
     */
    @Override
    public void isRouterOnLine(boolean res) {

    }

    // 获取已下载完的文件资源列表
    @Override
    public void onGetDownloadedFiles(List<DownloadInfo> list) {

    }

    // 获取正在下载的资源列表
    @Override
    public void onGetDownloadingTask(List<DownloadInfo> list) {

    }

    // 扫描磁盘得到的音视频文件
    @Override
    public void onSacnDiskVideo(List<FileItem> list) {

    }

    // 获取磁盘信息
    @Override
    public void onGetDiskInfo(DiskInfo info) {

    }
}
