/*
 * Keeps per-device objects in an LRU cache keyed by device id. Subclasses supply createDevice, and
 * forceGetDevice calls it on a cache miss and stores the result.
 */
package com.baidu.vod.blink.device;

import android.support.v4.util.LruCache;

public abstract class DeviceManager<T> implements IDeviceManager<T> {
	/**
	 * With the default entry size of one, the cache holds four devices, so inserting a fifth
	 * evicts the least recently used one.
	 */
	protected static final int MAX_DEVICE_COUNT = 4;
	protected LruCache<String, T> mLruDevices = new LruCache<String, T>(MAX_DEVICE_COUNT);
	
	protected abstract T createDevice(String deviceId);

	@Override
	public synchronized T forceGetDevice(String deviceId) {
		T avg = mLruDevices.get(deviceId);
		if (avg == null) {
			avg = createDevice(deviceId);
			mLruDevices.put(deviceId, avg);
		}
		return avg;
	}

	@Override
	public T getDevice(String deviceId) {
		return mLruDevices.get(deviceId);
	}

	@Override
	public T putDevice(String deviceId, T device) {
		return mLruDevices.put(deviceId, device);
	}

	@Override
	public T removeDevice(String deviceId) {
		return mLruDevices.remove(deviceId);
	}
}
