package com.baidu.router;

import com.baidu.router.model.DownloadInfo;
import com.baidu.router.model.VideoInfo;

/**
 * 路由同步接口
 */
public interface BaiduRouter {


    /**
     * 开始缓存资源
     *
     * @param deviceId 设备id
     * @param downloadInfo   下载文件基本信息
     * @param bduss    用户bduss
     * @return 启动下载结果
     */
    BaiduResponse<?> startDownloadingTask(String deviceId, DownloadInfo downloadInfo, String bduss);

    /**
     * 停止缓存资源
     *
     * @param deviceId 设备id
     * @param downloadInfo	下载文件信息
     * @param bduss	用户bduss
     * @return 停止下载结果
     */
    BaiduResponse<?> stopDownloadingTask(String deviceId, DownloadInfo downloadInfo, String bduss);

    /**
     * 退出app时调用这个接口来关闭与路由器的连接
     *
     * @param force 是否强制退出
     */
    void shutDown(boolean force);

    /**
     * 客户端选择设备路由器
     *
     * @param deviceId	设备id
     * @param bduss	用户bduss
     * @return		执行结果
     */
    BaiduResponse<?> selectDLNADevice(String deviceId, String bduss);

    /**
     * 客户端选择设备路由器发起卸载
     *
     * @param deviceId 设备id
     * @param bduss    用户bduss
     * @return 执行结果
     */
    BaiduResponse<?> unMountDisk(String deviceId, String bduss);

    /**
     * 获取磁盘信息
     *
     * @param deviceId	设备id
     * @param bduss	用户bduss
     * @return 执行结果
     */
    BaiduResponse<?> getDiskInfo(String deviceId, String bduss);

    /**
     * 获取已经下载完成的文件
     *
     * @param deviceId	设备id
     * @param bduss	用户bduss
     * @return 执行结果
     */
    BaiduResponse<?> getDownloadedFiles(String deviceId, String bduss);

    /**
     * 获取正在下载的任务
     *
     * @param deviceId	设备id
     * @param bduss	用户bduss
     * @return 执行结果
     */
    BaiduResponse<?> getDownloadingTask(String deviceId, String bduss);

    /**
     * 获取未绑定的路由器列表
     *
     * @return 执行结果
     */
    BaiduResponse<?> getUnBindedRouterList();

    /**
     * 获取已经绑定的路由器列表
     * @param bduss 用户bduss
     * @return 执行结果
     */
    BaiduResponse<?> getBindedRouterList(String bduss);

    /**
     * 绑定路由器
     *
     * @param bduss    用户bduss
     * @param deviceid 设备id
     * @param password 设备密码
     * @return 执行结果
     */
    BaiduResponse<?> doBindingRouter(String bduss, String deviceid, String password);

    /**
     * 解绑路由器
     *
     * @param bduss    用户bduss
     * @param deviceid 设备id
     * @return 执行结果
     */
    BaiduResponse<?> doUnBindingRouter(String bduss, String deviceid);

    /**
     * 删除正在下载的任务
     * @param deviceId 设备id
     * @param bduss	用户bduss
     * @return 执行结果
     */
    BaiduResponse<?> deleteDownloadingTask(String deviceId, DownloadInfo downloadInfo, String bduss);

    /**
     * 添加正在下载的任务
     *
     * @param deviceId 设备Id
     * @param bduss	用户bduss
     * @return 执行结果
     */
    BaiduResponse<?> addDownloadingTask(String deviceId, DownloadInfo downloadInfo, String bduss);

    /**
     * 扫描路由器上磁盘获取音视频文件
     *
     * @param deviceId 设备id
     * @param bduss	用户bduss
     * @return 执行结果
     */
    BaiduResponse<?> scanDiskVideo(String deviceId, String bduss);

    /**
     * 判断路由器是否在线
     *
     * @param deviceId 设备id
     * @param bduss	用户bduss
     * @return 执行结果
     */
    BaiduResponse<?> isRouterOnLine(String deviceId, String bduss);

    /**
     * 删除已经下载完毕的文件
     *
     * @param deviceId 设备id
     * @param bduss	用户bduss
     * @return 执行结果
     */
    BaiduResponse<?> deleteDownloadedFile(String deviceId, VideoInfo downloadInfo, String bduss);


}
