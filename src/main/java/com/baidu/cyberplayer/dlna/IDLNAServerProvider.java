package com.baidu.cyberplayer.dlna;

/**
 * DLNA media server API (serves local files). Results arrive through the DLNAServerListener.
 */
public interface IDLNAServerProvider {

    void addContentDirectory(String path, String tag);

    void addFileItem(String fileName);

    void addServerCallback(DLNAServerListener cb);

    void setFriendlyName(String name);

    void setUDN(String udn);

    void startService();

    void stopService();

    void update();
}
