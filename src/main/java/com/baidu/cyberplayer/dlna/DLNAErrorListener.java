package com.baidu.cyberplayer.dlna;

/**
 * Receives the UPnP error of a failed control action.
 */
public interface DLNAErrorListener {

    void OnError(int errCode, String errMsg);
}
