/*
 * Android Service that polls Wi-Fi state on a background NetworkDetectorWorker thread instead of
 * waiting for broadcasts. onCreate fetches the DLNA provider and starts the worker. onDestroy
 * clears bWork, which the worker checks once per loop, so it stops only after finishing its
 * current sleep and check.
 */
package com.baidu.cyberplayer.dlna;

import android.app.Service;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import java.net.Inet6Address;
import java.net.InetAddress;

// 该类自己新开的线程，每十秒检查wifi 状态，当网络环境变化时，设置 DLAN 的 interface
public class NetworkDetector extends Service {
	private final int NETWORK_DETECTOR_PERIOD = 10 * 1000;

	WifiManager mWifiManager;
	WifiInfo mWifiInfo;
	private Thread workerHandler;
	volatile boolean bWork;
	IDLNAServiceProvider mDlnaServiceProvider;
	final String TAG = NetworkDetector.class.getSimpleName();

	final boolean isUsableAddress(InetAddress address) {
		boolean ret = true;
		if (address.isLoopbackAddress()) {
			ret = false;
		} else if (address instanceof Inet6Address) {
			ret = false; // we prefer IPv4 address
		} else {
			ret = address.isSiteLocalAddress();
		}
		return ret;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Meant to be started, not bound; returning null means clients cannot bind to it.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mDlnaServiceProvider = DLNAProviderFactory.getProviderInstance(this);
		bWork = true;
		workerHandler = new NetworkDetectorWorker(this);
		workerHandler.start();
	}

	@Override
	public void onDestroy() {
		bWork = false;
		super.onDestroy();
	}

}
