package com.baidu.router;

import com.baidu.router.model.DownloadInfo;

import java.util.concurrent.Future;

/**
 * 
 * 异步接口，服务调用建议使用此接口。本接口主要用于Router设备的相关操作接口调用，
 * 
 * 同步操作说明请参考BaiduRouter接口文档
 * 
 */
public interface AsyncBaiduRouter {

    /**
     * 取消任务
     * 
     * @param timeout
     *            远端结果返回超时时长
     */
    void cancel(long timeout);

    /**
     * 根据百度账号获取绑定的设备ID列表
     * 
     * @param uid
     *            百度账号：uid
     * @param callBack
     *            异步结果通知回调
     */
    Future<?> getBindedRouterList(String uid, BaiduRouterListener callBack);

    /**
     * 
     * 获取未绑定设备列表
     * 
     * @param callBack
     *            异步结果通知回调
     */
    Future<?> getUnBindedRouterList(BaiduRouterListener callBack);

    /**
     * 
     * 根据设备ID和百度账号进行绑定设备
     * 
     * @param routerID
     *            Router设备ID
     * @param uid
     *            百度uid
     * @param bindCode
     *            设备上的绑定码
     * @param callBack
     *            异步结果通知回调
     * 
     */
    Future<?> doBindingRouter(String routerID, String uid, String bindCode,
            BaiduRouterListener callBack);

    /**
     * 
     * 根据设备ID和百度账号解除绑定设备
     * 
     * @param routerID
     *            Router设备ID
     * @param uid
     *            百度uid
     * @param callBack
     *            异步结果通知回调
     * 
     */
    Future<?> doUnBindingRouter(String routerID, String uid,
            BaiduRouterListener callBack);

    /**
     * 
     * 根据设备ID 判断当前设备是否在线
     * 
     * @param routerID
     *            Router设备ID
     * @param uid
     *            百度uid
     * @param callBack
     *            异步结果通知回调
     * 
     */
    Future<?> isRouterOnLine(String routerID, String uid,
            BaiduRouterListener callBack);

    /**
     * 
     * 根据设备ID 扫描全盘下载文件
     * 
     * @param routerID
     *            Router设备ID
     * @param uid
     *            百度uid
     * @param callBack
     *            异步结果通知回调
     */

    Future<?> scanDiskVideo(String routerID, final String uid,
            BaiduRouterListener callBack);

    /**
     * 
     * 根据设备ID,百度Uid，获取已下载的文件
     * 
     * @param routerID
     *            Router设备ID
     * @param uid
     *            百度uid
     * @param callBack
     *            异步结果通知回调
     */
    Future<?> getDownloadedFiles(String routerID, String uid,
            BaiduRouterListener callBack);

    /**
     * 
     * 根据设备ID,百度Uid，
     * 
     * @param routerID
     *            Router设备ID
     * @param uid
     *            百度uid
     * @param callBack
     *            异步结果通知回调
     */
    Future<?> getDiskInfo(String routerID, String uid,
            BaiduRouterListener callBack);

    /**
     * 
     * 根据设备ID,百度Uid，
     * 
     * @param routerID
     *            Router设备ID
     * @param uid
     *            百度uid
     * @param callBack
     *            异步结果通知回调
     */
    Future<?> unMountDisk(String routerID, String uid, BaiduRouterListener callBack);

    /**
     * 
     * 根据设备ID,百度Uid，
     * 
     * @param routerID
     *            Router设备ID
     * @param uid
     *            百度uid
     * @param callBack
     *            异步结果通知回调
     */
    Future<?> getDownloadingTask(String routerID, String uid,
            BaiduRouterListener callBack);

    /**
     * 
     * 根据设备ID,百度Uid，
     * 
     * @param routerID
     *            Router设备ID
     * @param uid
     *            百度uid
     * @param downloadInfo
     *            下载信息
     * @param callBack
     *            异步结果通知回调
     */
    Future<?> addDownloadingTask(String routerID, String uid,
            DownloadInfo downloadInfo, BaiduRouterListener callBack);

    /**
     * 
     * 根据设备ID,百度Uid，
     * 
     * @param routerID
     *            Router设备ID
     * @param uid
     *            百度uid
     * @param downloadInfo
     *            下载信息
     * @param callBack
     *            异步结果通知回调
     */
    Future<?> deleteDownloadingTask(String routerID, String uid,
            DownloadInfo downloadInfo, BaiduRouterListener callBack);

    /**
     * 
     * 根据设备ID,百度Uid，下载影片信息中的 taskid
     * 
     * @param routerID
     *            Router设备ID
     * @param uid
     *            百度uid
     * @param downloadInfo
     *            下载信息
     * @param callBack
     *            异步结果通知回调
     */
    Future<?> stopDownloadingTask(String routerID, String uid,
            DownloadInfo downloadInfo, BaiduRouterListener callBack);

    /**
     * 
     * 根据设备ID,百度Uid，下载影片信息中的 taskid
     * 
     * @param routerID
     *            Router设备ID
     * @param uid
     *            百度uid
     * @param downloadInfo
     *            下载信息
     * @param callBack
     *            异步结果通知回调
     */
    Future<?> startDownloadingTask(String routerID, String uid,
            DownloadInfo downloadInfo, BaiduRouterListener callBack);

    /**
     * 
     * 根据设备ID,百度Uid，
     * 
     * @param routerID
     *            Router设备ID
     * @param uid
     *            百度uid
     * @param downloadInfo
     *            文件信息
     * @param callBack
     *            异步结果通知回调
     */
    Future<?> deleteDownloadedFile(String routerID, String uid,
            DownloadInfo downloadInfo, BaiduRouterListener callBack);

    /**
     * There is no callback or Future here, so completion of the shutdown cannot be observed
     * through this interface.
     */
    void shutDown(boolean now);

    /**
     * The synchronous interface that the class comment points to for the operation details.
     */
    BaiduRouter getBaiduRouter();
}
