/*
 * Each callback reports one server request's outcome as a success flag plus an error code and a
 * message. onAddFileItem also carries an object id.
 */
package com.baidu.cyberplayer.dlna;

/**
 * Results of the IDLNAServerProvider requests.
 */
public interface DLNAServerListener {

    void onStartService(boolean bSuccess, int errorCode, String msg);

    void onStopService(boolean bSuccess, int errorCode, String msg);

    void onUpdate(boolean bSuccess, int errorCode, String msg);

    void onAddContentDirectory(boolean bSuccess, int errorCode, String msg);

    void onAddFileItem(boolean bSuccess, String objectId, int errorCode, String msg);
}
