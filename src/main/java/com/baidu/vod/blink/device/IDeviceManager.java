/*
 * Cache of per-device objects keyed by device id, with a get-or-create variant.
 */
package com.baidu.vod.blink.device;

/**
 * 设备管理接口
 * 
 * @param <T>
 */
public interface IDeviceManager<T> {
    public T forceGetDevice(String deviceId);

    public T getDevice(String deviceId);

    public T putDevice(String deviceId, T device);

    public T removeDevice(String deviceId);
}
