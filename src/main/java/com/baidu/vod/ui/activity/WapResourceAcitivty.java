/*
 * Web screen for the resource library: initView loads the intent's "url" into a WebFragment and
 * wires up the title bar buttons. The back key walks the web history and jumps from a search page
 * to the start URL; at the start of history, two presses within 3000 ms exit. When DLNA is
 * enabled, it looks up the device name saved in PersonalConfig among the current renderers and
 * opens DLNAControlerActivity for that device. Status and failures go to WapUiHandler as message
 * codes.
 */
package com.baidu.vod.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.cyberplayer.dlna.IDLNAServiceProvider;
import com.baidu.mobstat.StatService;
import com.baidu.vod.R;
import com.baidu.vod.blink.util.DLNAServiceManager;
import com.baidu.vod.blink.util.RouterUtil;
import com.baidu.vod.plugin.videoplayer.ui.DLNAControlerActivity;
import com.baidu.vod.ui.YunboTabActivity;
import com.baidu.vod.ui.web.ui.DatabaseCacheConfigDecorator;
import com.baidu.vod.ui.web.ui.DefaultWebViewConfig;
import com.baidu.vod.ui.web.ui.WebFragment;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.ToastHelper;
import com.baidu.vod.util.config.PersonalConfig;

import java.util.Map;

/**
 * 资源库webview
 * 
 */
public class WapResourceAcitivty extends BaseActivity implements
        IDLNAServiceProvider.IEnableDLNACallBack {

	public static final String VIDEO_SEARCH_URL = "http://search.example/hot.php";
	
    protected ImageView mTransferListBtn;
    protected ImageButton mWebViewTitleBack;
    protected View mVideoSearchView;
    WebFragment webFragment;
    DLNAServiceManager dlnaManager;
	/**
	 * Receives the status codes sent by onEnableDLNA and launchDlnaPlayer.
	 */
	private WapUiHandler uiHandler = new WapUiHandler(this);
	private Map<String, String> renderList;
	/**
	 * Name of the last bound DLNA device, reloaded from PersonalConfig in each onResume;
	 * launchDlnaPlayer matches it against the renderer names.
	 */
	private String selectedDeviceName = null;
	private Handler handler = new Handler();
	TextView titleTextView;
	/**
	 * Start URL from the intent; the back key reloads it when leaving a search page.
	 */
	String currentUrl;

	@Override
	protected void initParam(Context context) {
	}

	final String normalizeUrl(final String url) {
		final String result = url.trim();
		if (result.startsWith("http://") || result.startsWith("https://")) {
			return result;
		}
		return "http://" + result;
	}
	
	final void launchDlnaPlayer() {
		
		// Sends 35 when no renderer is listed, 45 when no device name is saved, and 41 when the
		// saved name matches no renderer.
		renderList = dlnaManager.getRenderList();
		if (renderList == null || renderList.size() == 0) {
			uiHandler.sendEmptyMessage(35);
			return;
		}
		if (TextUtils.isEmpty(selectedDeviceName)) {
			uiHandler.sendEmptyMessage(45);
			return;
		}
		// Matches the saved name against the map's values, not its keys; the first match starts
		// the controller and returns.
		for (String key : renderList.keySet()) {
			if (selectedDeviceName.equals(renderList.get(key))) {

				NetDiskLog.d("WapResourceAcitivty",
						"***********select device name in list:"
								+ selectedDeviceName);

				Intent intent = new Intent(this,
						DLNAControlerActivity.class);
				intent.putExtra(
						"com.baidu.netdisk.plugin.videoplayer.from",
						3);
				intent.putExtra("dlna_devicename", selectedDeviceName);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				return;
			}
		}
		uiHandler.sendEmptyMessage(41);		
	}
	
	final boolean isSearchUrl(final String url) {
		// True for any URL that contains search.php?kw=, such as a search result page.
		return(url.indexOf("search.php?kw=") != -1);
	}
	
    /**
     * Creates a bundle with title and url.
     *
     * @param title the title of activity.
     * @param url   the detail url.
     * @return WebView bundle.
     */
	public static Bundle createBundle(final String title, final String url) {
		// initView reads the url key; an intent without extras makes the activity finish at once.
		final Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("url", url);
		return bundle;
	}
    
	private Toast backToast;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 means the first press
	 * always shows it.
	 */
	private long lastBackTime = 0;
    /**
     * back or app exit
     */
    public void back() {
    	// Exits only when the previous toast-showing press was within 3000 ms. Presses at 0 ms and
    	// 2000 ms exit, while for presses at 0 ms and 4000 ms the second press shows the toast
    	// again.
    	if ((System.currentTimeMillis() - lastBackTime) > 3000) {
    		backToast = Toast.makeText(this, R.string.back_to_exit, Toast.LENGTH_SHORT);
    		backToast.show();
    		lastBackTime = System.currentTimeMillis();
    	} else {
    		// Hides the hint toast before the RouterUtil cleanup runs and the activity finishes.
    		if (backToast != null) {
    			backToast.cancel();
    		}
    		RouterUtil.clearUnUsedResource(this.getApplicationContext());
    		finish();
    	}
    }

	@Override
	protected int getLayoutId() {
		return R.layout.activity_web;
	}

	@Override
	protected Handler initHandler() {
		return null;
	}

	@Override
	protected void initListener(Context context) {
		mVideoSearchView.setOnClickListener(new WapVideoSearchClickListener(this));
		
		mWebViewTitleBack.setOnClickListener(new WapBackClickListener(this));
		
		mTransferListBtn.setOnClickListener(new WapTransferClickListener(this));
	}

	
	@SuppressLint({"NewApi", "SetJavaScriptEnabled"})
	@SuppressWarnings("deprecation")
	@Override
	protected void initView(Context context) {

		mVideoSearchView = (View)findViewById(R.id.search);
		titleTextView = (TextView)findViewById(R.id.text_title);
		titleTextView.setText(context.getString(R.string.title_resource));
		mWebViewTitleBack = (ImageButton)findViewById(R.id.title_back);
		mTransferListBtn = (ImageView)findViewById(R.id.transfer_img);

		Bundle bundle = getIntent().getExtras();
		// Without extras there is no URL to show, so the activity closes before any fragment is
		// added.
		if (bundle == null) {
			NetDiskLog.e("WapResourceAcitivty", "bundle == null");
			finish();
			return;
		}

		currentUrl = bundle.getString("url");
		webFragment = WebFragment.newInstance(currentUrl);
		webFragment.setWebViewConfig(new DatabaseCacheConfigDecorator(new DefaultWebViewConfig()));
		webFragment.setWebListener(new WapWebListener(this));
		getSupportFragmentManager().beginTransaction().replace(R.id.web_fragment_container, webFragment).commit();

	}

	@Override
	public void navigate(final Class<?> target) {
		final Intent intent = new Intent(this, target);
		// CLEAR_TOP brings an existing instance of the target forward and closes the activities
		// above it in the task, instead of stacking a new copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before any content is set, so this call
		// comes before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		this.dlnaManager = DLNAServiceManager.getInstance();
	}

	@Override
	protected void onDestroy() {
		// A null token removes every pending callback and message from this handler.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onEnableDLNA(boolean enabled, int errID, String errDes) {
		// Reports 0 and tries to open the player when DLNA comes up, and reports 1 when it does
		// not.
		if (enabled) {
			uiHandler.sendEmptyMessage(0);
			launchDlnaPlayer();
		} else {
			uiHandler.sendEmptyMessage(1);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((KeyEvent.KEYCODE_BACK == event.getKeyCode())
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// Within the web history, a search page returns to the start URL instead of going back
			// one step.
			if (webFragment.canGoBack()) {
				if (isSearchUrl(webFragment.getUrl())) {
					webFragment.loadUrl(normalizeUrl(currentUrl));
				} else {
					webFragment.goBack();
				}
			} else {
				// At the start of history, also passes back to the tab activity behind
				// YunboTabActivity's reference if it is still alive, then handles the double-press
				// exit.
				if (YunboTabActivity.mDownLoadReference != null && YunboTabActivity.mDownLoadReference.get() != null) {
					YunboTabActivity.mDownLoadReference.get().onBackPressed();
				}
				back();
			}
			// Back is consumed in every branch, so the system never closes the screen on its own.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		selectedDeviceName = PersonalConfig.getString("last_dlna_bind_name");
		NetDiskLog.d("WapResourceAcitivty", "***********last dlna device name: "
				+ selectedDeviceName);
		StatService.onResume(this);
	}

	protected void setBackVisble(final String url){
		// The title back button shows only when there is web history and the URL's host is
		// resource.example, compared case-insensitively; a URL without a host hides it.
		if(webFragment.canGoBack()){
		    if("resource.example".equalsIgnoreCase(Uri.parse(url).getHost())){
		        mWebViewTitleBack.setVisibility(View.VISIBLE);
		    }else{
		        mWebViewTitleBack.setVisibility(View.INVISIBLE);
		    }
		}else{
			mWebViewTitleBack.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void showError(String msg) {
		ToastHelper.showToast(getApplicationContext(), msg);
	}
	
	@Override
	public void showSuccess(String msg) {
		ToastHelper.showToast(getApplicationContext(), msg);
	}

}
