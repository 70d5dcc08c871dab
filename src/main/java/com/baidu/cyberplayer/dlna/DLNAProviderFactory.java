/*
 * Entry point that hands out the DLNA controller and media server singletons. On the first use,
 * either getter records the Wi-Fi IPv4 address as HostInterface's interface and keeps the SSID in
 * sSSID. The network watchers later compare against that pair to notice a change.
 */
package com.baidu.cyberplayer.dlna;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.cybergarage.net.HostInterface;

/** DLNAProviderFactory为DLNA的controller和server提供实例 **/
public class DLNAProviderFactory {
	private static Context mContext = null;

	/** SSID of the Wi-Fi the DLNA interface is bound to (HostInterface keeps only the address). */
	static String sSSID = "";

	/** 获取dlna接口并初始化参数 **/
	public static IDLNAServiceProvider getProviderInstance(Context context) {
		setDefaultLocalAddress(context);
		return DLNAServiceImpl.getInstance(context);
	}

	/** 获取server服务并初始化参数 **/
	public static IDLNAServerProvider getServerInstance(Context context) {
		setDefaultLocalAddress(context);
		return DLNAServerImpl.getInstance();
	}

	/** 首次调用时根据当前 wifi 连接设置本地地址和 ssid **/
	private static void setDefaultLocalAddress(Context cxt) {
		// Runs only on the first call with a non-null context; after that mContext is set and
		// detection is skipped, even if Wi-Fi was off then or the network has changed since.
		if (mContext == null && cxt != null) {
			mContext = cxt;
			WifiManager wifiManager = (WifiManager) cxt.getSystemService(Context.WIFI_SERVICE);
			if (wifiManager.isWifiEnabled()) {
				WifiInfo mWifiInfo = wifiManager.getConnectionInfo();
				if (mWifiInfo != null && mWifiInfo.getSSID() != null) {
					int ip = mWifiInfo.getIpAddress();
					String ssid = mWifiInfo.getSSID();
					if (ip != 0) {
						String interfaceName = String.format("%d.%d.%d.%d", (ip & 0xff), (ip >> 8 & 0xff),
								(ip >> 16 & 0xff), (ip >> 24 & 0xff));
						HostInterface.setInterface(interfaceName);
						sSSID = ssid;
					}
				}
			}
		}
	}
}
