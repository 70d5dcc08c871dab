/*
 * Callback for a finished download attempt. The codes below, from 0 for success to 3 for unknown,
 * arrive together with the VideoInfo describing the file.
 */
package com.baidu.blink.router;

import com.baidu.blink.push.info.VideoInfo;

public interface IOnDownloadFile {
	
    public static final int ERROR_CODE_SUCCESS = 0;

    public static final int ERROR_CODE_NETWORK_NOT_AVALIBLE = 1;

    public static final int ERROR_CODE_EMPTY_FILE = 2;
    
    public static final int ERROR_UNKNOW_ERROR = 3;
    
    /**
     * 
     * errorCode 下载文件结果
     * 
     * file 下载文件信息
     * 
     * */
    public void onDownloadFile(int errorCode, VideoInfo file);
}
