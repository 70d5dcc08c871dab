/*
 * Broadcast receiver that keeps the DLNA service bound to the current Wi-Fi network. When Wi-Fi is
 * turned off it disables DLNA and clears the stored interface and SSID. On a connection or
 * connectivity change it formats the Wi-Fi IPv4 address, and if the address or SSID differs from
 * what HostInterface and DLNAProviderFactory.sSSID hold, it stores the new pair and restarts DLNA.
 */
package com.baidu.cyberplayer.dlna;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.cybergarage.net.HostInterface;

/**
 * 监听网络状态，当网络切换或者连接时，设置 DLAN 的 interface
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
	private IDLNAServiceProvider dlnaServiceProvider = null;
	private WifiManager mWifiManager;
	private WifiInfo mWifiInfo;
	private final String TAG = NetworkChangeReceiver.class.getSimpleName();

	private boolean isUsableAddress(InetAddress address) {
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
	public void onReceive(Context context, Intent intent) {
		mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		mWifiInfo = mWifiManager.getConnectionInfo();
		dlnaServiceProvider = DLNAProviderFactory.getProviderInstance(context);
		if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) { // Wifi状态发生变化
			if (!mWifiManager.isWifiEnabled()) {
				dlnaServiceProvider.disableDLNA(null);
				HostInterface.setInterface("");
				// Resetting sSSID to empty means any real SSID compared later differs, so the next
				// connected network leads to a restart.
				DLNAProviderFactory.sSSID = "";
				Log.e(TAG, "wifi is disabled and stop dlna service ");
			}
		} else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION) // Wifi连接状态发生变化
				|| intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) { // 网络状态发生变化
			if (mWifiManager.isWifiEnabled()) {
				mWifiInfo = mWifiManager.getConnectionInfo();
				if (mWifiInfo == null || mWifiInfo.getSSID() == null)
					return;

				int ip = mWifiInfo.getIpAddress();
				String ssid = mWifiInfo.getSSID();

				// An address of 0 means Wi-Fi has no IP yet, so the event is ignored; the octets
				// come from the low byte upward, as in DLNAProviderFactory.
				if (ip != 0) {
					String newip = String.format("%d.%d.%d.%d", (ip & 0xff), (ip >> 8 & 0xff), (ip >> 16 & 0xff),
							(ip >> 24 & 0xff));

					String lastip = HostInterface.getInterface();
					String lastssid = DLNAProviderFactory.sSSID;
					// 检查 ip 和 ssid 是否发生变化
					if (!lastip.equals(newip) || !lastssid.equals(ssid)) {
						try {
							// 确保当前 ip 地址可用
							if (isUsableAddress(InetAddress.getByName(newip))) {
								Log.e(TAG,intent.toString());
								Log.e(TAG,"network change to " + ssid + " with ip " + newip);
								HostInterface.setInterface(newip);
								DLNAProviderFactory.sSSID = ssid;
								// The new address and SSID are recorded before the restart, and
								// disabling first makes enableDLNA start over on the newly set
								// interface.
								dlnaServiceProvider.disableDLNA(null);
								dlnaServiceProvider.enableDLNA(null);
							}
						} catch (UnknownHostException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
}
