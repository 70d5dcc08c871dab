/*
 * Receives device events, each as an event type with a string value.
 */
package com.baidu.cyberplayer.dlna;

public interface DLNADeviceEventListener {

    void onEventReceived(DLNAEventType eventType, String value);
}
