/*
 * Kinds of DLNA device, used to filter getDeviceMap and to tag device-change events.
 */
package com.baidu.cyberplayer.dlna;

public enum DLNADeviceType {
    MEDIA_SERVER,
    MEDIA_SERVER_BAIDU_MINI_ROUTER,
    MEDIA_RENDERER,
    MEDIA_RENDER_BAIDU_TV
}
