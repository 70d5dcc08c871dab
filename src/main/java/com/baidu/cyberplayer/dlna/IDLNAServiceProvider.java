/*
 * Pairs each asynchronous request with its own single-method callback interface, while the getters
 * return the current playback and selection state at once, all as strings. Callbacks that return a
 * value put it between the success flag and the error code. A server is chosen by id and name, a
 * renderer by id alone.
 */
package com.baidu.cyberplayer.dlna;

import java.util.List;
import java.util.Map;

/**
 * DLNA control point API. Requests are answered later through the matching callback; the
 * callbacks get (success, error code, message) plus any result.
 */
public interface IDLNAServiceProvider {

    interface IEnableDLNACallBack {
        void onEnableDLNA(boolean bSuccess, int errorCode, String msg);
    }

    interface IDisableDLNACallBack {
        void onDisableDLNA(boolean bSuccess, int errorCode, String msg);
    }

    /**
     * The protocol list comes back as one string, not as a list.
     */
    interface IGetSupportedProtocolsCallBack {
        void onGetSupportedProtocols(boolean bSuccess, String protocols, int errorCode, String msg);
    }

    /**
     * Both select callbacks carry only the outcome; read the choice back through the getSelected
     * getters.
     */
    interface ISelectServerDeviceCallBack {
        void onSelectServerDevice(boolean bSuccess, int errorCode, String msg);
    }

    interface ISelectRendererDeviceCallBack {
        void onSelectRenderDevice(boolean bSuccess, int errorCode, String msg);
    }

    /**
     * Browse results arrive as ContentItem lists; the file-item variant below answers the same
     * request shape with FileItem lists.
     */
    interface IBrowseCallBack {
        void onBrowse(boolean bSuccess, List<ContentItem> contentItems, int errorCode, String msg);
    }

    interface IBrowseFileItemsCallBack {
        void onBrowseFileItems(boolean bSuccess, List<FileItem> fileItems, int errorCode, String msg);
    }

    interface ISetMediaMetaDataCallBack {
        void onSetMediaMetaData(boolean bSuccess, int errorCode, String msg);
    }

    interface ISetMediaURICallBack {
        void onSetMediaURI(boolean bSuccess, int errorCode, String msg);
    }

    interface ISetMuteCallBack {
        void onSetMute(boolean bSuccess, int errorCode, String msg);
    }

    interface IGetMuteCallBack {
        void onGetMute(boolean bSuccess, boolean isMuted, int errorCode, String msg);
    }

    interface ISetVolumeCallBack {
        void onSetVolume(boolean bSuccess, int errorCode, String msg);
    }

    interface IGetVolumeCallBack {
        void onGetVolume(boolean bSuccess, int volume, int errorCode, String msg);
    }

    interface IPlayCallBack {
        void onPlay(boolean bSuccess, int errorCode, String msg);
    }

    interface IPauseCallBack {
        void onPause(boolean bSuccess, int errorCode, String msg);
    }

    interface IStopCallBack {
        void onStop(boolean bSuccess, int errorCode, String msg);
    }

    interface ISeekCallBack {
        void onSeek(boolean bSuccess, int errorCode, String msg);
    }

    interface ISetSubSwitchCallBack {
        void onSetSubSwitch(boolean bSuccess, int errorCode, String msg);
    }

    /**
     * Duration and position are returned as strings rather than as numeric times.
     */
    String getMediaDuration();

    String getMediaPosition();

    String getTrackName();

    String getRenderState();

    /**
     * Name and id of the currently selected renderer; the two getters below give the same for the
     * server.
     */
    String getSelectedRenderName();

    String getSelectedRenderId();

    String getSelectedServerName();

    String getSelectedServerId();

    /** Keys are device UDNs, values friendly names; null when nothing matches. */
    Map<String, String> getDeviceMap(DLNADeviceType devType);

    /**
     * Looks up a device's IP address by its id and returns it as text.
     */
    String getDeviceIP(String devId);

    boolean addEventListener(DLNADeviceEventListener listener);

    boolean addDeviceChangeListener(DLNADeviceChangeListener listener);

    void initialize(String apiKey, String secretKey);

    void getSupportedProtocols(IGetSupportedProtocolsCallBack callBack);

    void selectServerDevice(String deviceId, String name, ISelectServerDeviceCallBack callBack);

    /**
     * The parameters mirror the UPnP ContentDirectory Browse action: the object to list, a
     * property filter, a paging window and sort criteria. For example, startIndex 20 with
     * requestCount 10 asks for the 21st to 30th children.
     */
    void browser(String objectID, String filter, int startIndex, int requestCount,
            String sortCriteria, IBrowseCallBack callBack);

    /**
     * Same request window as browser, but the results are delivered as FileItem objects.
     */
    void browserFileItems(String objectID, String filter, int startIndex, int requestCount,
            String sortCriteria, IBrowseFileItemsCallBack callBack);

    /**
     * Unlike selectServerDevice, this takes no name, only the device id.
     */
    void selectRenderDevice(String devId, ISelectRendererDeviceCallBack callBack);

    void setMediaMetaData(AVMetaData avmd, ISetMediaMetaDataCallBack callBack);

    /**
     * Sets the mute state; getMuteStat reports it back through isMuted.
     */
    void setMuteStat(boolean mute, ISetMuteCallBack callBack);

    void getMuteStat(IGetMuteCallBack callBack);

    void setVolume(int volume, ISetVolumeCallBack callBack);

    void getVolume(IGetVolumeCallBack callBack);

    void enableDLNA(IEnableDLNACallBack callBack);

    void disableDLNA(IDisableDLNACallBack callBack);

    void setMediaURI(String uri, ISetMediaURICallBack callBack);

    void play(IPlayCallBack callBack);

    void pause(IPauseCallBack callBack);

    void stop(IStopCallBack callBack);

    /** time is "HH:MM:SS". */
    void seek(String time, ISeekCallBack callBack);

    void setSubSwitch(boolean isEnable, ISetSubSwitchCallBack callBack);
}
