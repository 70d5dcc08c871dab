/*
 * Declares a device type with a constructor taking a device id and a static createDevice method.
 */
package com.baidu.vod.blink.device;

public class AbstractDevice {
    public AbstractDevice(String deviceId) {
    }

	public static AbstractDevice createDevice(String deviceId) {
		return null;
	}
}
