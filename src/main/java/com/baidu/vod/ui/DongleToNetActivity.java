/*
 * Moves a TV dongle onto the home network. onCreate connects the phone to the dongle's access
 * point from the passed scan result, using a fixed WPA passphrase, and starts a monitor thread and
 * a connect thread. Later the form view lets the user pick an SSID from ssidList, with its
 * security type from securityTypes, plus a password; setNetwork sends these through HttpThread.
 * onLinkNetworkSuccess rejoins the chosen home network and waits in a thread, and
 * handleConnectResult swaps the progress view for a success or failure view. Screens change by
 * adding and removing pre-inflated views in contentContainer.
 */
package com.baidu.vod.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.vod.R;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.ToastHelper;
import com.baidu.vod.util.VodUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DongleToNetActivity extends Activity implements android.view.View.OnClickListener {
	/**
	 * Message code that connectWifi sends to connectHandler.
	 */
	private static final int MSG_CONNECT_WIFI = 105;
	/**
	 * The three security codes accepted by CreateWifiInfo; any other value leaves the
	 * configuration with only SSID and BSSID.
	 */
	private static final int WIFI_SECURITY_NONE = 1;
	private static final int WIFI_SECURITY_WEP = 2;
	private static final int WIFI_SECURITY_WPA = 3;

	private int securityType;
	private String password;
	/**
	 * The SSID of the dongle's own access point, set in connectDongleAp.
	 */
	String connectingSsid;
	List<String> ssidList;
	String ssid;
	/**
	 * Starts as the current connection SSID in initConnection, then is replaced by the spinner
	 * choice in setNetwork.
	 */
	String selectedSsid;
	boolean active = false;
	boolean connecting;
	private Button hiddenButton;
	HttpThread httpThread;
	WifiManager wifiManager;
	boolean autoScan = true;
	/**
	 * Must hold an entry for every SSID in ssidList; setNetwork unboxes the looked-up value, so a
	 * missing key throws NullPointerException.
	 */
	Map<String, Integer> securityTypes;
	DongleInfo dongle;
	private RelativeLayout progressView;
	LinearLayout loadingView;
	LinearLayout formView;
	private LinearLayout successView;
	LinearLayout failView;
	LinearLayout contentContainer;
	EditText passwordEdit;
	ImageView passwordToggle;
	Spinner networkSpinner;
	ImageView tipImage;
	TextView statusText;
	/**
	 * Both handlers are created at construction, before onCreate.
	 */
	Handler uiHandler = new DongleToNetUiHandler(this);

	private Handler connectHandler = new DongleToNetHttpHandler(this);

	/**
	 * Saved configurations store SSIDs wrapped in double quotes, so the plain name is quoted
	 * before comparing. For example, Home matches a stored "Home" with its quotes. Returns the
	 * first match, or null when there is no list or no match.
	 */
	private WifiConfiguration findConfiguredNetwork(String ssid) {
		List configuredNetworkList = this.wifiManager.getConfiguredNetworks();
		WifiConfiguration matchedNetwork = null;
		if ((configuredNetworkList != null) && (configuredNetworkList.size() > 0)) {
			Iterator iterator = configuredNetworkList.iterator();

			while (iterator.hasNext()) {
				WifiConfiguration network = (WifiConfiguration) iterator.next();
				if ((network.SSID != null) && (network.SSID.equals("\"" + ssid + "\""))) {
					matchedNetwork = network;
					break;
				}
			}
		}
		return matchedNetwork;
	}

	/**
	 * Turns Wi-Fi off and disconnects, then sends message 1004 to uiHandler.
	 */
	private void resetWifi() {
		NetDiskLog.d("DongleToNetActivity", "reConnectWifi");
		if (this.wifiManager == null) {
			this.wifiManager = ((WifiManager) getSystemService("wifi"));
		}
		this.wifiManager.setWifiEnabled(false);
		this.wifiManager.disconnect();
		if (this.uiHandler != null) {
			this.uiHandler.sendEmptyMessage(1004);
		}
	}

	/**
	 * Always removes the progress view first, then adds exactly one result view. Credentials are
	 * saved only for a non-empty password, and password must already be set by setNetwork.
	 */
	private synchronized void handleConnectResult(boolean isSuc) {
		NetDiskLog.d("DongleToNetActivity", "dongleToNet isSuc = " + isSuc);
		this.contentContainer.removeView(this.progressView);
		if (isSuc) {
			if (!this.password.equals("")) {
				VodUtils.setConnectedWifiInfo(this, this.selectedSsid, this.password);
			}
			
			this.contentContainer.addView(this.successView);
			this.statusText.setText(R.string.finish_config);
			if (this.uiHandler != null) {
        ToastHelper.showToast(R.string.success_notice);
        // The finish task runs after 3000 ms; onDestroy clears uiHandler's callbacks, so the task
        // does not run after the activity is destroyed.
        this.uiHandler.postDelayed(new DongleToNetFinishTask(this), 3000);
			}
			SharedPreferences settings = getSharedPreferences(getString(R.string.preferencefilename), MODE_PRIVATE);
			boolean firstOpen = settings.getBoolean(getString(R.string.isfirstopen), true);
			// On the first open ever, both the user and the appstart events are logged and today's
			// date is saved. DongleConfigActivity's per-day check then finds today's date and does
			// not log appstart again.
			if (firstOpen) {
				StatService.onEvent(this, getString(R.string.mta_user), getString(R.string.mta_username), 1);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean(getString(R.string.isfirstopen), false);
				editor.commit();
				StatService.onEvent(this, getString(R.string.mta_appstart), getString(R.string.mta_appname), 1);
				SimpleDateFormat appstartformatter = new SimpleDateFormat("yyyy-MM-dd");
				Date curDate = new Date(System.currentTimeMillis());
				String currentdate = appstartformatter.format(curDate);
				editor.putString(getString(R.string.current_date), currentdate);
				editor.commit();
			}
		} else {
			((TextView) this.failView.findViewById(R.id.connect_failed_notice)).setText(getString(R.string.connect_failed_notice, new Object[] { " " + this.selectedSsid + " " }));

			this.statusText.setText(R.string.failure_notice);
			this.contentContainer.addView(this.failView);
		}
	}

	/**
	 * All alternate screens are inflated up front, but only loadingView is added, filling the
	 * container (-1 is MATCH_PARENT). The other views are added and removed later.
	 */
	private void initViews() {
		this.statusText = ((TextView) findViewById(R.id.action_title));
		this.statusText.setText(R.string.help_connect_dongle);
		this.loadingView = ((LinearLayout) getLayoutInflater().inflate(R.layout.connecting, null));
		this.contentContainer = ((LinearLayout) findViewById(R.id.content_container));
		this.contentContainer.addView(this.loadingView, -1, -1);
		
		this.progressView = ((RelativeLayout) getLayoutInflater().inflate(R.layout.loading, null));
		this.formView = ((LinearLayout) getLayoutInflater().inflate(R.layout.network_form, null));
		this.passwordEdit = ((EditText) this.formView.findViewById(R.id.password_edit));
		this.passwordToggle = ((ImageView) this.formView.findViewById(R.id.show_password_icon));
		this.networkSpinner = ((Spinner) this.formView.findViewById(R.id.network_select));
		this.networkSpinner.setOnItemSelectedListener(new NetworkSelectedListener(this));
		this.formView.findViewById(R.id.set_network).setOnClickListener(this);
		this.formView.findViewById(R.id.show_password).setOnClickListener(this);
		findViewById(R.id.action_back).setOnClickListener(this);
		this.hiddenButton = ((Button) findViewById(R.id.notfound_action));
		this.hiddenButton.setVisibility(View.GONE);
		this.successView = ((LinearLayout) getLayoutInflater().inflate(R.layout.success, null));
		
    this.failView = ((LinearLayout) getLayoutInflater().inflate(R.layout.connect_failed, null));
		this.failView.findViewById(R.id.retry_connect).setOnClickListener(this);
		this.tipImage = ((ImageView) findViewById(R.id.help_image));
	}

	// Gives the helper classes of this screen access to the private result handling.
	static void showConnectResult(DongleToNetActivity activity, boolean isSuc) {
		activity.handleConnectResult(isSuc);
	}

	/**
	 * RESULT_OK is set before any connection attempt, so DongleSelectActivity closes too whenever
	 * this screen ends. The Intent must carry the "result" scan result put by openToNetActivity.
	 * The one-second sleep between disconnect and addNetwork blocks the calling thread, which is
	 * the main thread when called from onCreate.
	 */
	private void connectDongleAp() {
		NetDiskLog.d("DongleToNetActivity", "connect");
		setResult(-1);
		this.connecting = true;
		new ConnectMonitorThread(this).start();
		this.statusText.setText(R.string.get_network_notice);
		Bundle bundle = getIntent().getExtras();
		ScanResult result = (ScanResult) bundle.get("result");
		this.connectingSsid = result.SSID;
		// The dongle's access point is joined as WPA with a fixed passphrase.
		WifiConfiguration wifiConfig = CreateWifiInfo(result, "12345678", WIFI_SECURITY_WPA);
		this.wifiManager.disconnect();
		try {
			Thread.sleep(1000L);
		} catch (Exception ignored) {
		}
		int wcgID = this.wifiManager.addNetwork(wifiConfig);
		this.wifiManager.enableNetwork(wcgID, true);
		new DongleApConnectThread(this, result).start();
	}

	final void requestScanStatus() {
		this.httpThread.getScanStatus();
	}

	/**
	 * Clears the connecting flag, asks the dongle to display the prompt image, and replaces the
	 * loading view with the network form.
	 */
	final void showPromptUser() {
		this.connecting = false;
		this.httpThread.showUI("prompt_user.png");
		this.contentContainer.removeView(this.loadingView);
		this.contentContainer.addView(this.formView, -1, -1);
		
	}

	/**
	 * The spinner position indexes ssidList, so the spinner's items must be in the same order as
	 * ssidList.
	 */
	private void setNetwork() {
		NetDiskLog.d("DongleToNetActivity", "setNetwork");
		this.contentContainer.removeView(this.formView);
		this.contentContainer.addView(this.progressView, -1, -1);
		this.selectedSsid = this.ssidList.get(this.networkSpinner.getSelectedItemPosition());
		this.securityType = this.securityTypes.get(this.selectedSsid).intValue();
		this.password = this.passwordEdit.getText().toString();
		this.httpThread.linkNetwork(this.selectedSsid, this.password, this.securityType);
	}

	private void waitHomeAp() {
		NetDiskLog.d("DongleToNetActivity", "waitHomeAP");
		new HomeApWaitThread(this).start();
	}

	/**
	 * Looks for a scan result whose SSID equals selectedSsid. On the first match it rejoins that
	 * network and starts waiting. If the last entry is reached without a match, Wi-Fi is reset.
	 * For example, with [A, B] and B chosen, i=0 does not match and 0+1 < 2, then i=1 matches and
	 * reconnects. With C chosen, i=1 fails and 1+1 >= 2, so resetWifi runs. A null or empty list
	 * does nothing.
	 */
	final void onLinkNetworkSuccess() {
		NetDiskLog.d("DongleToNetActivity", "linkNetWorkSuc");
		List<ScanResult> list = this.wifiManager.getScanResults();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				ScanResult result = list.get(i);
				if (result.SSID.equals(this.selectedSsid)) {
					WifiConfiguration wifiConfig = CreateWifiInfo(result, this.password, this.securityType);
					this.wifiManager.disconnect();
					try {
						Thread.sleep(1000L);
					} catch (Exception ignored) {
					}
					int wcgID = this.wifiManager.addNetwork(wifiConfig);
					this.wifiManager.enableNetwork(wcgID, true);
					waitHomeAp();
					return;
				}
				if (i + 1 >= list.size()) {
					resetWifi();
				}
			}
		}
	}

	/**
	 * Reuses an existing HttpThread; replies go to connectHandler.
	 */
	private void initConnection() {
		if (this.httpThread == null) {
			this.httpThread = new HttpThread(this.connectHandler);
		}
		this.wifiManager = ((WifiManager) getSystemService("wifi"));

		this.selectedSsid = this.wifiManager.getConnectionInfo().getSSID();
		connectDongleAp();
	}

	final boolean isWifiConnected() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService("connectivity");
		boolean isWifiConnected = false;
		if (manager != null) {
			// 1 is ConnectivityManager.TYPE_WIFI; the result is true only when Wi-Fi is both
			// available and connected.
			NetworkInfo info = manager.getNetworkInfo(1);
			isWifiConnected = (info.isAvailable()) && (info.isConnected());
		}
		return isWifiConnected;
	}

	final void connectWifi() {
		NetDiskLog.d("DongleToNetActivity", "connectWifi");
		if (this.wifiManager == null) {
			this.wifiManager = ((WifiManager) getSystemService("wifi"));
		}
		// Returns without sending anything when Wi-Fi is off and cannot be turned on. Otherwise it
		// reports to connectHandler with obj "200".
		if ((!this.wifiManager.isWifiEnabled()) && (!this.wifiManager.setWifiEnabled(true))) {
			return;
		}
		Message connectedMsg = new Message();
		connectedMsg.obj = "200";
		connectedMsg.what = MSG_CONNECT_WIFI;
		this.connectHandler.sendMessage(connectedMsg);
	}

	public WifiConfiguration CreateWifiInfo(ScanResult result, String Password, int Type) {
		return CreateWifiInfo(result.SSID, result.BSSID, Password, Type);
	}

	/**
	 * Removing an earlier saved entry for the same SSID changes the system's saved networks, and
	 * it needs wifiManager to be set. The SSID is quoted and the BSSID is pinned, so only that
	 * exact access point matches.
	 */
	public WifiConfiguration CreateWifiInfo(String ssid, String bssid, String password, int securityType) {
		NetDiskLog.d("DongleToNetActivity", "CreateWifiInfo");
		WifiConfiguration config = new WifiConfiguration();
		config.allowedAuthAlgorithms.clear();
		config.allowedGroupCiphers.clear();
		config.allowedKeyManagement.clear();
		config.allowedPairwiseCiphers.clear();
		config.allowedProtocols.clear();
		config.SSID = ("\"" + ssid + "\"");
		config.BSSID = bssid;

		// Drop an earlier saved configuration for the same network
		WifiConfiguration tempConfig = findConfiguredNetwork(ssid);
		if (tempConfig != null) {
			this.wifiManager.removeNetwork(tempConfig.networkId);
		}

		if (securityType == WIFI_SECURITY_NONE) {
			// Open network: key management NONE and an empty key in slot 0.
			config.wepKeys[0] = "";
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.wepTxKeyIndex = 0;
		}
		if (securityType == WIFI_SECURITY_WEP) {
			config.hiddenSSID = true;
			config.wepKeys[0] = ("\"" + password + "\"");

			// WEP: shared-key authentication, all four group ciphers (WEP40, WEP104, TKIP, CCMP),
			// key management NONE, and the quoted password as key 0.
			config.allowedAuthAlgorithms.set(1);
			config.allowedGroupCiphers.set(3);
			config.allowedGroupCiphers.set(2);
			config.allowedGroupCiphers.set(0);
			config.allowedGroupCiphers.set(1);
			config.allowedKeyManagement.set(0);
			config.wepTxKeyIndex = 0;
		}
		if (securityType == WIFI_SECURITY_WPA) {
			// WPA: WPA_PSK key management, open authentication, TKIP and CCMP ciphers, and the
			// quoted password as the pre-shared key. Status 2 is Status.ENABLED.
			config.preSharedKey = ("\"" + password + "\"");
			config.hiddenSSID = true;
			config.allowedAuthAlgorithms.set(0);
			config.allowedGroupCiphers.set(2);
			config.allowedKeyManagement.set(1);
			config.allowedPairwiseCiphers.set(1);
			config.allowedGroupCiphers.set(3);
			config.allowedPairwiseCiphers.set(2);
			config.status = 2;
		}
		return config;
	}

	public void onBackPressed() {
		// Tells the dongle to show its system configuration image before leaving.
		this.httpThread.showUI("system_config.png");
		super.onBackPressed();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_password:
			this.uiHandler.sendEmptyMessage(103);
			break;

		case R.id.set_network:
			setNetwork();
			break;

		case R.id.action_back:
			// The back control does the same as the system back; retry only closes the screen
			// without sending anything.
			this.httpThread.showUI("system_config.png");
			finish();
			break;

		case R.id.retry_connect:
			finish();
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dongle_setting);
		initViews();
		initConnection();
	}

	protected void onDestroy() {
		// Stops the HTTP loop and drops pending uiHandler work, including the delayed finish task,
		// before teardown.
		if (this.httpThread != null) {
			this.httpThread.quitLoop();
		}
		if (this.uiHandler != null) {
			this.uiHandler.removeCallbacksAndMessages(null);
		}

		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
