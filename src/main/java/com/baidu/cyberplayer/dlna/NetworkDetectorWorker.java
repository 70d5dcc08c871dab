/*
 * Polling loop run by NetworkDetector: every ten seconds it repeats the check done by
 * NetworkChangeReceiver, writing results into the detector's shared fields. If Wi-Fi is off it
 * disables DLNA and clears the stored interface and SSID, again on every pass while it stays off.
 * Otherwise, when the formatted IPv4 address or SSID differs from the stored pair and the address
 * is site-local, it stores the new pair and restarts DLNA.
 */
package com.baidu.cyberplayer.dlna;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.cybergarage.net.HostInterface;

class NetworkDetectorWorker extends Thread {
	final NetworkDetector detector;

	NetworkDetectorWorker(NetworkDetector inetworkdetector) {
		super();
		detector = inetworkdetector;
		setName(com.baidu.cyberplayer.dlna.NetworkDetectorWorker.class.getSimpleName());
	}

	@Override
	public void run() {
		while (detector.bWork) {
			try {
				// Sleeping first means the first check happens ten seconds after start; an
				// interrupt is only printed, and the loop keeps running while bWork is true.
				Thread.sleep(10000L);
				detector.mWifiManager = (WifiManager) detector.getSystemService(Context.WIFI_SERVICE);

				if (!detector.mWifiManager.isWifiEnabled()) {
					detector.mDlnaServiceProvider.disableDLNA(null);
					HostInterface.setInterface("");
					DLNAProviderFactory.sSSID = "";
					Log.e(detector.TAG,"wifi is disabled and stop dlna service ");
					continue;
				}
				detector.mWifiInfo = detector.mWifiManager.getConnectionInfo();
				if (detector.mWifiInfo == null || detector.mWifiInfo.getSSID() == null)
					continue;

				int ip = detector.mWifiInfo.getIpAddress();
				String ssid = detector.mWifiInfo.getSSID();

				if (ip != 0) {
					String newip = String.format("%d.%d.%d.%d", (ip & 0xff), (ip >> 8 & 0xff), (ip >> 16 & 0xff),
							(ip >> 24 & 0xff));

					String lastip = HostInterface.getInterface();
					String lastssid = DLNAProviderFactory.sSSID;

					if (lastip.equals(newip) && lastssid.equals(ssid)) // ip地址/ssid
																		// 没有发生变化
					{
						continue;
					}

					try {
						InetAddress inetaddr = InetAddress.getByName(newip);
						if (detector.isUsableAddress(inetaddr)) {
							HostInterface.setInterface(newip);
							DLNAProviderFactory.sSSID = ssid;
							Log.e(detector.TAG,"network change to " + ssid + " with ip " + newip);
							detector.mDlnaServiceProvider.disableDLNA(null);
							detector.mDlnaServiceProvider.enableDLNA(null);
						}
					} catch (UnknownHostException e) {
						e.printStackTrace();
					}
				}
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}

}
