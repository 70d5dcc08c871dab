/*
 * Login and registration screen built as a pager. In normal style, three image slides come before
 * a last page holding the login/register view. In anonymous style that page stands alone and the
 * tab buttons are hidden. Tab clicks, the back key, page selection and the pager view's switch
 * callback together decide which page shows, whether login or register is visible, and whether the
 * pager may be swiped or touched. saveLoginInfo turns a result bundle into the stored account and
 * rebuilds the per-user and global configs.
 */
package com.baidu.vod.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.baidu.sapi2.BDAccountManager;
import com.baidu.sapi2.ui.AuthBean;
import com.baidu.vod.R;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.ui.manager.LoginViewManager;
import com.baidu.vod.ui.manager.RegisterViewManager;
import com.baidu.vod.ui.manager.ViewPagerManager;
import com.baidu.vod.ui.manager.ViewPagerManager$OnPagerSelectedListenner;
import com.baidu.vod.ui.pageview.ImagePageItem;
import com.baidu.vod.ui.pageview.ItemView;
import com.baidu.vod.ui.pageview.LoginRegisterPageItem;
import com.baidu.vod.ui.widget.CustomViewPager;
import com.baidu.vod.ui.widget.LoginRegisterPagerView;
import com.baidu.vod.ui.widget.LoginRegisterPagerView.OnLoginRegisterViewSwitchOverListenner;
import com.baidu.vod.ui.widget.PageIndexView;
import com.baidu.vod.ui.widget.SingleClickButton;
import com.baidu.vod.util.Common;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.Setting;
import com.baidu.vod.util.config.GlobalConfig;
import com.baidu.vod.util.config.PersonalConfig;
import com.baidu.vod.util.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class LoginRegisterActivity extends BaseActivity implements View.OnClickListener,ViewPagerManager$OnPagerSelectedListenner, OnLoginRegisterViewSwitchOverListenner {

	/**
	 * Values for the "type" extra read in initParam. A missing extra falls back to NORMAL_STYLE.
	 */
	public final static int ANONYMOUSE_OPEN_STYLE = 101;
	public final static String HAS_SHOWED = "has_showed";
	public final static int NORMAL_STYLE = 100;
	public static final String KEY_STYLE = "type";

	/**
	 * The login/register view from the last page, assigned as a side effect of createPageItems.
	 */
	LoginRegisterPagerView pagerView;
	private LoginViewManager loginViewManager;
	private RegisterViewManager registerViewManager;
	int style = NORMAL_STYLE;

	private ViewPagerManager viewPagerManager;
	private int itemCount;

	/**
	 * The login page is always the last item: 3 in normal style (three slides and login) and 0 in
	 * anonymous style.
	 */
	private int loginItemIndex;

	private int preLoginItemIndex;

	private SingleClickButton loginTabButton;
	private SingleClickButton registerTabButton;
	/**
	 * Posts the delayed switch to login or register once a scroll to the login page has had time
	 * to finish.
	 */
	private Handler handler = new Handler();
	private boolean flag = true;

	protected static final String TAG = "LoginRegisterActivity";

	/**
	 * Both view managers must exist before this runs, because the last page is built from them;
	 * initParam creates them first. The login page is added last, which the index arithmetic in
	 * initParam relies on.
	 */
	private List<ItemView> createPageItems() {
		List<ItemView> itemViews = new ArrayList<ItemView>();
		if (NORMAL_STYLE == style) {
			itemViews.add(new ImagePageItem(R.drawable.slider_one_bg, this));
			itemViews.add(new ImagePageItem(R.drawable.slider_two_bg, this));
			itemViews.add(new ImagePageItem(R.drawable.slider_third_bg, this));
		}

		LoginRegisterPageItem loginRegisterPageItem = new LoginRegisterPageItem(
				this, loginViewManager, registerViewManager);
		pagerView = (LoginRegisterPagerView) loginRegisterPageItem
				.getItemView();
		pagerView.setOnBackClickListenner(new LoginRegisterClickListener(this));
		pagerView.setOnSwichListenner(this);
		itemViews.add(loginRegisterPageItem);
		return itemViews;
	}

	/**
	 * 返回事件
	 */
	final void scrollToPreviousPage() {
		// In anonymous style the index is 0, so there is no earlier page and nothing happens. In
		// normal style, index 3 scrolls to slide 2 after the keyboard is hidden.
		if (loginItemIndex - 1 >= 0) {
			pagerView.hideSoftKeyboard();
			viewPagerManager.scroll2Positon(loginItemIndex - 1);
		}
	}

	private void showTabButtons() {
		loginTabButton.setVisibility(View.VISIBLE);
		registerTabButton.setVisibility(View.VISIBLE);
	}

	private void hideTabButtons() {
		loginTabButton.setVisibility(View.GONE);
		registerTabButton.setVisibility(View.GONE);
	}

	/**
	 * Both starters open this screen for a result and differ only in the style they pass.
	 */
	public static void startActivityForResult(Activity activity,int requestCode){
		Intent intent = new Intent(activity,LoginRegisterActivity.class);
		intent.putExtra(KEY_STYLE, NORMAL_STYLE);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startActivityForResultFromAnonymouse(Activity activity,int requestCode){
		Intent intent = new Intent(activity,LoginRegisterActivity.class);
		intent.putExtra(KEY_STYLE, ANONYMOUSE_OPEN_STYLE);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * With login visible, swiping between pages is allowed again. With register visible on the
	 * login page, swiping is locked but touch is re-enabled, undoing the setTouchable(false) from
	 * the register tab click.
	 */
	@Override
	public void LoginRegisterViewSwich(boolean isLoginShow) {
		if (isLoginShow) {
			viewPagerManager.setScrollable(true);
		} else if (viewPagerManager.getCurrentShowItemPos() == loginItemIndex) {
			viewPagerManager.setScrollable(false);
			viewPagerManager.setTouchable(true);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.login_register;
	}

	@Override
	protected Handler initHandler() {
		return null;
	}

	@Override
	protected void initListener(Context mContext) {
		// The buttons were found in initView, which BaseActivity calls before initListener.
		loginTabButton.setOnClickListener(this);
		registerTabButton.setOnClickListener(this);
	}

	@Override
	protected void initParam(Context mContext) {
		// Style must be read before createPageItems, which decides from it whether to add the
		// slides.
		style = this.getIntent().getIntExtra(KEY_STYLE, NORMAL_STYLE);
		loginViewManager = new LoginViewManager(this);
		registerViewManager = new RegisterViewManager(this);
		List<ItemView> itemViews = createPageItems();
		itemCount = itemViews.size();
		// For example, four items give a login index of 3 and a pre-login index of 2. One item
		// gives 0 and -1.
		loginItemIndex = itemCount - 1;
		preLoginItemIndex = loginItemIndex - 1;
		CustomViewPager viewPager = (CustomViewPager) findViewById(R.id.login_register_view_pager);
		PageIndexView pageIndexView = (PageIndexView) findViewById(R.id.login_register_index_view);
		viewPagerManager = new ViewPagerManager(viewPager, pageIndexView,itemViews);
		viewPagerManager.setOnPagerSelectedListenner(this);
		// Only anonymous style hides the tabs at startup. In normal style onPageSelected later
		// shows or hides them page by page.
		if (ANONYMOUSE_OPEN_STYLE == style) {
			hideTabButtons();
		}
	}

	@Override
	protected void initView(Context mContext) {
		loginTabButton = (SingleClickButton) findViewById(R.id.login_tab_button);
		registerTabButton = (SingleClickButton) findViewById(R.id.register_tab_button);
	}

	/**
	 * Request code 1 goes to the register manager and codes 2, 3 and 1000 go to the login manager.
	 * Any other code is ignored here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			registerViewManager.onActivityResult(requestCode, resultCode, data);
			break;
		case 2:
			loginViewManager.onActivityResult(requestCode, resultCode, data);
			break;
		case 3:
			loginViewManager.onActivityResult(requestCode, resultCode, data);
			NetDiskLog.i(TAG, "第三方注册登录成功");
			break;
		case 1000:
			loginViewManager.onActivityResult(requestCode, resultCode, data);
			break;
		}

	}

	/**
	 * On the login page in normal style, Back first returns from register to login, then from
	 * login to the previous slide. Anywhere else, and always in anonymous style, the default
	 * handling finishes the screen.
	 */
	@Override
	public void onBackPressed() {
		if (loginItemIndex == viewPagerManager.getCurrentShowItemPos() && ANONYMOUSE_OPEN_STYLE != style) {
			if (pagerView.isRegisterViewShow()) {
				pagerView.showLoginView();
			} else {
				scrollToPreviousPage();
			}
		} else {
			super.onBackPressed();
		}

	}

	/**
	 * When the pager is already on the login page, the view switches at once. Otherwise it scrolls
	 * there first and switches 500 ms later. The register path also blocks touch while it scrolls.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_tab_button:
			if (loginItemIndex == viewPagerManager.getCurrentShowItemPos()) {
				pagerView.showLoginView();
			} else {
				viewPagerManager.scroll2Positon(loginItemIndex);
				handler.postDelayed(new LoginViewRunnable(this), 500);
			}

			break;

		case R.id.register_tab_button:
			if (loginItemIndex == viewPagerManager.getCurrentShowItemPos()) {
				pagerView.showRegisterView();
			} else {
				viewPagerManager.scroll2Positon(loginItemIndex);
				viewPagerManager.setTouchable(false);
				handler.postDelayed(new RegisterViewRunnable(this), 500);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NetDiskLog.d(TAG, "taskId = " + getTaskId());
	}

	/**
	 * super.onDestroy runs BaseActivity's cleanup before the pager manager is cleared.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		viewPagerManager.clear();
		NetDiskLog.d(TAG, "onDestroy");
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	/**
	 * Hides the keyboard as soon as the user starts dragging away from the login page, before that
	 * page leaves the screen.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

		NetDiskLog.d(TAG, "onPageScrollStateChanged :: positon = " + state);

		if (state == CustomViewPager.SCROLL_STATE_DRAGGING
				&& viewPagerManager.getCurrentShowItemPos() == loginItemIndex) {
			pagerView.hideSoftKeyboard();
		}
	}

	/**
	 * The tabs are shown on the slides and hidden on the login page. If register is visible when
	 * the login page is selected, swiping is locked, matching LoginRegisterViewSwich.
	 */
	@Override
	public void onPageSelected(int position) {
		if (loginItemIndex != position) {
			showTabButtons();		
		} else {
			hideTabButtons();
			if (pagerView.isRegisterViewShow()) {
				viewPagerManager.setScrollable(false);
			}
		}

		NetDiskLog.d(TAG,
				"is login :" + (viewPagerManager.getCurrentShowItemPos() == loginItemIndex));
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

	/**
	 * Copies the result bundle into an AuthBean, saves the account, and resets per-user state.
	 * Keys missing from the bundle give null fields.
	 */
	public void saveLoginInfo(Bundle bundle) {
		String bduss = bundle.getString("bduss");
		String ptoken = bundle.getString("ptoken");
		String stoken = bundle.getString("stoken");
		String username = bundle.getString("username");
		String uid = bundle.getString("uid");
		// uid为空时从已登录的帐号中获取
		if (TextUtils.isEmpty(uid) && BDAccountManager.getInstance().isLogin()) {
			uid = BDAccountManager.getInstance().getUserData("uid");
		}
		String osType = bundle.getString("osType");
		String isBinded = bundle.getString("isBinded");
		String osSex = bundle.getString("osSex");
		String osHeadurl = bundle.getString("osHeadurl");
		String osUsername = bundle.getString("osUsername");
		String accountType = bundle.getString("accountType");
		String firstLogin = bundle.getString("fristLogin");
		// 备份用户名
		GlobalConfig.putString("last_username", username);
		GlobalConfig.commit();
		// 设置帐号信息
		AuthBean authInfo = new AuthBean();
		authInfo.passportUname = username;
		authInfo.bduid = uid;
		authInfo.phoenixToken = ptoken;
		authInfo.stoken = stoken;
		
		authInfo.osType = osType;
		authInfo.osSex = osSex;
		authInfo.osHeadurl = osHeadurl;
		// isBinded is set only when the string is non-empty and made of digits, so a null or
		// non-numeric value leaves the AuthBean default in place.
		if(!TextUtils.isEmpty(isBinded) && TextUtils.isDigitsOnly(isBinded)){
			
			authInfo.isBinded = Integer.valueOf(isBinded);
		}
		
		authInfo.osUsername = osUsername;
		authInfo.accountType = accountType;
		authInfo.firstLogin = firstLogin;
		authInfo.bduss = bduss;
        // This branch runs before saveAccount, so clearing the image caches, resetting the account
        // info and destroying the personal config act on the anonymous account and not on the new
        // one.
        if (AccountUtils.getInstance().isAnonymous()) {
            // 匿名转正之前先打开网络异常对话框开关
            Setting.setNetworkExceptionDialogSwitcher(true);

            // 匿名用户转正，清除图片的缓存。
            ImageLoaderHelper.getInstance().clearMemoryCache();
            ImageLoaderHelper.getInstance().clearDiskCache();
            // 匿名用户重置账号信息
            AccountUtils.getInstance().resetAccountInfo(
                    getApplicationContext());

            // 清除匿名用户的配置
            PersonalConfig.destroyMyConfig();
        }
		// Once the account is saved, fresh personal and global configs are created for it, the
		// expiry counter goes back to 0, and the Wi-Fi-only and album backup settings are
		// initialised.
		AccountUtils.getInstance().saveAccount(authInfo);
		PersonalConfig.createMyConfig();
		GlobalConfig.createMyConfig();
		Common.account_expire_count = 0;
		Setting.initWifiOnlyAndAlbumBackup();
	}

}
