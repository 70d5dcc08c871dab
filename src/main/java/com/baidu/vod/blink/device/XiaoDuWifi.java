/*
 * Builds the device list from two sources: devices bound to the account, fetched through the Blink
 * SDK with the user's bduss, and servers found by DLNA discovery that are not already bound.
 * getDevices blocks on the SDK call, so asyncGetDevices runs it on a DeviceFetchThread and hands
 * the result to the listener on that thread. Bound devices come first, with type set to 1. The
 * first bound entry and the first unbound entry each have hasHeader set.
 */
package com.baidu.vod.blink.device;

import android.os.Handler;

import com.baidu.blink.link_sdk.Blink;
import com.baidu.router.model.RouterInfo;
import com.baidu.vod.VodApplication;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.blink.util.DLNAServiceManager;
import com.baidu.vod.util.NetDiskLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 获取已绑定设备及DLNA发现的未绑定设备列表
 */
public class XiaoDuWifi implements IVirtualWifi {
    private static XiaoDuWifi instance = null;
    private Handler handler;
    // 手助SDK访问入口类
    private Blink blink;
    private DLNAServiceManager dlnaServiceManager;

    private XiaoDuWifi() {
        handler = new Handler(VodApplication.getInstance().getMainLooper());
        blink = new Blink();
        dlnaServiceManager = DLNAServiceManager.getInstance();
    }

    /**
     * Turns each SDK map into a RouterInfo by casting its values to String. The version id is
     * parsed with Integer.parseInt, so a non-numeric value throws NumberFormatException.
     */
    private void parseDeviceList(final ArrayList<Map> map, ArrayList<RouterInfo> deviceInfoList) {
        if (map == null) {
            return;
        }
        int headerStart = 0;
        for (final Map map2 : map) {
            final RouterInfo devi = new RouterInfo();
            devi.createTime = (String) map2.get("create_time");
            devi.updateTime = (String) map2.get("update_time");
            devi.deviceId = (String) map2.get("device_id");
            devi.deviceName = (String) map2.get("device_name");
            devi.deviceUserid = (String) map2.get("cloud_push_id");
            devi.deviceVersionId = Integer.parseInt((String) map2.get("device_version_id"));
            devi.type = 1;// 已绑定
            // Only the first bound device is flagged, marking the start of the bound group.
            if (0 == headerStart) {
                devi.hasHeader = true;
            }
            deviceInfoList.add(devi);
            headerStart++;
        }
    }

    /**
     * Compares ids case-insensitively, so a DLNA id that differs only in letter case still counts
     * as already bound.
     */
    private boolean containsDevice(ArrayList<RouterInfo> infos, String deviceId) {
        for (RouterInfo ri : infos) {
            if (deviceId.equalsIgnoreCase(ri.deviceId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Created on first call.
     */
    public static XiaoDuWifi getInstance() {
        if (instance == null) {
            instance = new XiaoDuWifi();
        }
        return instance;
    }

    @Override
    public void asyncGetDevices(IOnGetDevices listener) {
        DeviceFetchThread getter = new DeviceFetchThread(this, listener);
        getter.start();
    }

    @Override
    public List<RouterInfo> getDevices() {
        // The bduss token identifies the user to the Blink SDK.
        String bduss = AccountUtils.getInstance().getBduss();

        final ArrayList<Map> map = new ArrayList<Map>();
        // A return of 0 means the SDK filled map; any other value is logged with the SDK's last
        // call description.
        int ret = blink.getDeviceList(bduss, map);

        ArrayList<RouterInfo> deviceInfoList = new ArrayList<RouterInfo>();
        if (ret == 0) {
            parseDeviceList(map, deviceInfoList);
        } else {
            NetDiskLog.e("XiaoDuWifi", "==getDeviceList failed:ret=" + ret + "==des:" + blink.getLastCallDesc());
        }
        // Runs even when the SDK call failed, so discovered DLNA servers are still listed.
        pendingUnBindedRouterInfo(dlnaServiceManager.getServerList(), deviceInfoList);
        return deviceInfoList;
    }

    /**
     * Appends DLNA servers that are not already in the list; map keys are server ids and values
     * are display names.
     */
    public void pendingUnBindedRouterInfo(Map<String, String> serverMap, ArrayList<RouterInfo> deviceInfoList) {

        if (serverMap == null) {
            return;
        }

        Set<String> keySet = serverMap.keySet();
        String uuId;
        int headerStart = 0;
        for (String key : keySet) {
            // Any key containing "uuid" loses its first five characters, e.g. "uuid:1234" becomes
            // "1234"; other keys are used as they are.
            if (key.indexOf("uuid") >= 0) {
                uuId = key.substring(5, key.length());
            } else {
                uuId = key;
            }

            // Skips servers already bound; new entries get only an id and a name, so type keeps
            // its default.
            if (!containsDevice(deviceInfoList, uuId)) {
                final RouterInfo devi = new RouterInfo();
                devi.deviceId = uuId;
                devi.deviceName = serverMap.get(key);
                // Only the first unbound device added is flagged, marking the start of the unbound
                // group.
                if (0 == headerStart) {
                    devi.hasHeader = true;
                }
                deviceInfoList.add(devi);
                headerStart++;
            }
        }
    }
}
