/*
 * Notified with the device's type and name when a device is added or removed.
 */
package com.baidu.cyberplayer.dlna;

public interface DLNADeviceChangeListener {

    void deviceAdded(DLNADeviceType type, String name);

    void deviceRemoved(DLNADeviceType type, String name);
}
