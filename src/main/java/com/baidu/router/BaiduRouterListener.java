package com.baidu.router;

import com.baidu.cyberplayer.dlna.FileItem;
import com.baidu.router.model.DiskInfo;
import com.baidu.router.model.DownloadInfo;
import com.baidu.router.model.RouterInfo;

import java.util.List;

/**
 * callbacks for the results of router operations
 *
 */
public interface BaiduRouterListener {

    /**
     * 路由器添加下载任务
     *
     * @param isSuccess add queue success, true for success
     */
    void onAddDownloaingTask(boolean isSuccess);

    /**
     * 路由器删除已下载文件
     *
     * @param isSuccess delete success, true for success
     */
    void onDeleteDownloadedFile(boolean isSuccess);

    /**
     * 路由器删除下载任务
     *
     * @param isSuccess delete success, true for success
     */
    void onDeleteDownloadingTask(boolean isSuccess);

    /**
     * 返回绑定结果
     *
     * @param isSuccess bind success, true for success
     */
    void onDoBindingRouter(boolean isSuccess);

    /**
     * 返回解除绑定结果
     *
     * @param isSuccess unbind success, true for success
     */
    void onDoUnBindingRouter(boolean isSuccess);

    /**
     * 输出错误
     *
     * @param error the object of RouterError
     */
    void onError(RouterError error);

    /**
     * 获取已绑定的路由器列表
     *
     * @param list the bindedRouter list
     */
    void onGetBindedRouterList(List<RouterInfo> list);

    /**
     * 获取磁盘信息
     *
     * @param info the object of DiskInfo
     */
    void onGetDiskInfo(DiskInfo info);

    /**
     * 获取当前已下载文件
     *
     * @param list downloaded file list
     */
    void onGetDownloadedFiles(List<DownloadInfo> list);

    /**
     * 获取当前正在下载任务的列表
     *
     * @param list downloading queue
     */
    void onGetDownloadingTask(List<DownloadInfo> list);

    /**
     * 获取未绑定的路由器列表
     *
     * @param list the unbindedRouter list
     */
    void onGetUnBindedRouterList(List<RouterInfo> list);

    /**
     * 返回查找到的媒体文件
     *
     * @param fileItemList the media files found
     */
    void onSacnDiskVideo(List<FileItem> fileItemList);

    /**
     * 判断某个路由器是否在线
     *
     * @param isOnline true means device is online, false means offline
     */
    void isRouterOnLine(boolean isOnline);

    /**
     * 开始下载任务
     *
     * @param isSuccess start success, true for success
     */
    void onStartDownloadingTask(boolean isSuccess);

    /**
     * 停止下载任务
     *
     * @param isSuccess stop success, true for success
     */
    void onStopDownloadingTask(boolean isSuccess);

    /**
     * 断开磁盘
     *
     * @param isSuccess unmount success, true for success
     */
    void onUnMountDisk(boolean isSuccess);
}
