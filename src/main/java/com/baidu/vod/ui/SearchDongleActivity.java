/*
 * Searches for dongle devices over Wi-Fi. onCreate loads the layout, creates an HttpThread bound
 * to dongleHandler, posts message 1003 to refreshHandler and reads the reason_reboot extra.
 * connectWifi turns Wi-Fi on if needed and starts a DongleScanThread; reConnectWifi turns Wi-Fi
 * off and posts 1003 again. searchDongle clears the shared static mDongleSearched list, broadcasts
 * to the current IP through the HttpThread, adds matching scan results, then starts a
 * DongleBroadcastThread. The next screen is either DongleToNetActivity or DongleConfigActivity,
 * and opening either one finishes this activity.
 */
package com.baidu.vod.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.baidu.vod.R;
import com.baidu.vod.util.NetDiskLog;

import java.util.ArrayList;
import java.util.List;

public class SearchDongleActivity extends Activity {
    private static final String TAG = "SearchDongleActivity";

    public DongleAlert mWifiAlert;

    private WifiManager wifiManager;
    /**
     * Reset to 0 in onActivityResult when the request to enable Wi-Fi returns RESULT_OK.
     */
    int retryCount = 0;

    private boolean isReboot = false;
    /**
     * Set to true by reConnectWifi.
     */
    boolean reconnecting = false;

    /**
     * Created in initData with dongleHandler, used by searchDongle, and told to quit its loop in
     * onDestroy.
     */
    HttpThread httpThread = null;

    private Handler dongleHandler = new DongleSearchHandler(this);

    Handler refreshHandler = new DongleSearchStateHandler(this);

    /**
     * Static, so it is shared by every instance and by the helper threads; searchDongle
     * synchronizes on the list itself while clearing and adding.
     */
    public static List<DongleInfo> mDongleSearched = new ArrayList<DongleInfo>();

    /**
     * 初始化界面
     */
    private void initView() {
        setContentView(R.layout.dlg_dongle);
    }

    /**
     * 跳转至连接信息画面
     * 
     * @param result
     *            扫描到的虚拟ap
     */
    void openDongleToNet(ScanResult result) {
        NetDiskLog.d(TAG, "searchDongle: start DongleToNetActivity");
        Intent intent = new Intent(this, DongleToNetActivity.class);
        // The ScanResult is Parcelable and passed whole; finish keeps this screen off the back
        // stack.
        intent.putExtra("result", result);
        startActivity(intent);
        finish();
    }

    /**
     * 跳转dongle配置界面
     */
    final void openDongleConfig(String tvName, String tvIp) {
        NetDiskLog.d(TAG, "configTV");

        Intent intent = new Intent(this, DongleConfigActivity.class);
        intent.putExtra("tv_name", tvName);
        intent.putExtra("tv_ip", tvIp);
        startActivity(intent);
        finish();
    }

    /**
     * 比较搜索到的dongle列表中是否包含设备，如已经存在，则跳过
     * 
     * @param dongle
     * @return
     */
    boolean containsDongle(DongleInfo dongle) {

        // Matches by tvName only; a stored entry with a null tvName never matches. A stored type 0
        // entry meeting an incoming type 1 one with the same name is removed and false is
        // returned, so the caller can add the type 1 entry; returning right after the remove ends
        // the loop. Example: stored ("A", 0) with incoming ("A", 1) gives removal and false, while
        // stored ("A", 1) with incoming ("A", 0) gives true.
        if (mDongleSearched != null && mDongleSearched.size() > 0) {
            for (DongleInfo info : mDongleSearched) {
                if (info.tvName != null && info.tvName.equals(dongle.tvName)) {
                    if (info.type == 0
                            && dongle.type == 1) {
                        mDongleSearched.remove(info);
                        return false;
                    }
                    return true;
                }
            }
        }

        return false;

    }

    private void initData() {
        httpThread = new HttpThread(dongleHandler);
        // Posted only after httpThread exists, since searchDongle uses it.
        refreshHandler.sendEmptyMessage(1003);

        isReboot = getIntent()
                .getBooleanExtra("reason_reboot", false);
    }

    /**
     * 自动开启wifi
     */
    final void connectWifi() {
        NetDiskLog.d(TAG, "connectWifi");
        if (wifiManager == null) {
            wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        }

        if (!wifiManager.isWifiEnabled()) {// 关闭
            NetDiskLog.d(TAG, "wifi not enabled");
            // If the enable request returns false the Wi-Fi alert is built; if it returns true a
            // wait toast is shown. In both cases, and when Wi-Fi was already on, the scan thread
            // starts.
            boolean result = wifiManager.setWifiEnabled(true);
            if (!result) {
                // 当wifi没打开时，先弹出对话框，提示打开wifi
                showWifiAlert();
            } else {
                // 等待wifi启动成功
                Toast.makeText(getApplicationContext(),
                        R.string.wait_wifi_toast, Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            NetDiskLog.d(TAG, "wifi already enabled");
        }
        new DongleScanThread(SearchDongleActivity.this).start();
    }

    /**
     * 重新连接wifi
     */
    final void reConnectWifi() {
        NetDiskLog.d(TAG, "reConnectWifi");
        // 切换wifi状态，以便获取周围wifi列表
        reconnecting = true;
        if (wifiManager == null) {
            wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        }
        // Turns Wi-Fi off and disconnects, then sleeps 500 ms on the calling thread before posting
        // 1003; an interrupt is only printed.
        wifiManager.setWifiEnabled(false);
        wifiManager.disconnect();
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // 等待连接上wifi
        refreshHandler.sendEmptyMessage(1003);
    }

    /**
     * 连接上wifi后启动搜索
     */
    final void searchDongle() {
        NetDiskLog.d(TAG, "searchDongle");
        synchronized (mDongleSearched) {
            mDongleSearched.clear();
        }

        // 获取wifi连接管理器
        if (wifiManager == null) {
            wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        }

        // 获取当前连接信息
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // 转换为wifi地址
        int wifiIpAddress = wifiInfo.getIpAddress();
        String ipAddress = (wifiIpAddress & 0xFF) + "."
                + ((wifiIpAddress >> 8) & 0xFF) + "."
                + ((wifiIpAddress >> 16) & 0xFF) + "."
                + ((wifiIpAddress >> 24) & 0xFF);

        NetDiskLog.d(TAG, "searchDongle ip address: " + ipAddress);

        httpThread.broadCast(ipAddress, 5);

        // 相关状态处理
        NetDiskLog.d(TAG, "mIsReboot = " + isReboot);

        // 获取扫描到的wifi
        wifiManager.startScan();
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null) {
            // 搜索相关的ssid的ap
            for (int i = 0; i < results.size(); i++) {
                NetDiskLog.d(TAG, "results[" + i + "] = " + results.get(i));
                // Lower-casing makes the prefix match case-insensitive; each match is added as
                // type 0 named by its SSID, without a containsDongle check.
                if (results.get(i).SSID.toLowerCase().startsWith("direct")
                        || results.get(i).SSID.toLowerCase()
                        .startsWith("baidutv")) {
                    DongleInfo dongle = new DongleInfo(
                            0, results.get(i).SSID,
                            results.get(i));
                    // 加入到搜索到的dongle集合中去
                    synchronized (mDongleSearched) {
                        mDongleSearched.add(dongle);
                    }
                }
            }
        }

        // 广播搜索dongle
        new DongleBroadcastThread(SearchDongleActivity.this, ipAddress).start();
    }

    /**
     * Wifi是否可用
     *
     * @return
     */
    final boolean isWiFiActive() {
        NetDiskLog.d(TAG, "isWiFiActive");
        // Returns true only when a network whose type name is "WIFI" is connected and wifiManager
        // reports WIFI_STATE_ENABLED; wifiManager must have been set by an earlier method.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] networks = cm.getAllNetworkInfo();
            if (networks != null) {
                for (int i = 0; i < networks.length; i++) {
                    if (networks[i].getTypeName().equals("WIFI")
                            && networks[i].isConnected()) {
                        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 不具备wifi条件提醒用户
     */
    final void showWifiAlert() {
        NetDiskLog.d(TAG, "showWifiAlert");
        // Builds the alert with a cancel listener and a settings listener, both given this
        // activity.
        mWifiAlert = new DongleAlert(this);
        mWifiAlert.setAlertTitle(getString(R.string.wifi_dialog_title));
        mWifiAlert.setAlertContent(getString(R.string.wifi_dialog_content));
        mWifiAlert.setlftButton(getString(R.string.dialog_cancel),
                new WifiAlertCancelListener(this));
        mWifiAlert.setrghtButton(getString(R.string.dialog_setting),
                new WifiSettingsListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        NetDiskLog.d(TAG, "onactivityresult: requestCode=" + requestCode + " resultCode=" + resultCode);
        // Every result except RESULT_OK for 2003 continues the search, either by reconnecting or
        // by posting 1003.
        switch (requestCode) {
            case 2001:// 开启wifi
                if (Activity.RESULT_OK == resultCode) {
                    retryCount = 0;
                    reConnectWifi();
                } else { // 未打开wifi的情况下
                    refreshHandler.sendEmptyMessage(1003);
                }
                break;
            case 2003:// 返回到dongle首页
                if (Activity.RESULT_OK == resultCode) {
                    finish();
                } else {
                    refreshHandler.sendEmptyMessage(1003);
                }
                break;
            default:
                refreshHandler.sendEmptyMessage(1003);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Null only if onCreate never reached initData.
        if (httpThread != null) {
            httpThread.quitLoop();
        }
        // Messages sent through this field after this point reach a plain Handler with no handling
        // logic.
        refreshHandler = new Handler();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
