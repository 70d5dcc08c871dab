/*
 * Hosts a router list fragment and an aggregate download list fragment, switching between them and
 * keeping the shared title bar in step. Each fragment is captured in onAttachFragment and given
 * one shared callback adapter that drives the do* methods. The Intent action sets tabType: tab
 * mode opens on the router list and registers with YunboTabActivity, while standalone mode opens a
 * device's download list straight from the extras. mTabMode records which fragment is showing and
 * steers title bar layout and back key handling. The paused flag is mirrored into the aggregate
 * fragment, and fragment transactions are skipped while it is set.
 */
package com.baidu.vod.blink;

import com.baidu.vod.R;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.vod.blink.fragment.AggregateDownloadListFragment;
import com.baidu.vod.blink.fragment.RouterListFragment;
import com.baidu.vod.blink.listener.DownloadListCallBack;
import com.baidu.vod.blink.listener.TabWidgetListener;
import com.baidu.vod.blink.util.RouterUtil;
import com.baidu.vod.blink.view.TitleBar;
import com.baidu.vod.ui.YunboTabActivity;
import com.baidu.vod.util.NetDiskLog;

public class DownloadListActivity extends FragmentActivity {
    /**
     * Both fragment fields are filled in onAttachFragment, not onCreate, and stay null until their
     * fragment attaches.
     */
    AggregateDownloadListFragment aggregateFragment;
    RouterListFragment routerListFragment;
    private String bduss;
    private Animation loadingAnimation = null;
    private final static String TAG = "DownloadListActivity";
    private TitleBar titleBar = null;
    private ImageView backButton = null;
    private Button rightButton = null;
    private ImageView refreshButton = null;
    // 0: router list, 1: download list
    public int mTabMode = 0;
    /**
     * Selection counts above this are shown as "(99+)" in the title.
     */
    final private int maxSelectCount = 99;
    /**
     * While true, show and hide transactions are not committed, because committing after the
     * activity's state is saved throws an exception.
     */
    private boolean paused = false;
    /**
     * 1 when launched with the download list tab action, otherwise 0. Set by parseIntent.
     */
    int tabType = 0;

    /**
     * Starting at 0 means the first back press is always more than 3000 ms after it, so that press
     * only shows the toast.
     */
    private long lastBackPressTime = 0;

    private DownloadListCallBack callBack = new DownloadListCallBackAdapter(this);

    /**
     * In download list mode this reads routerListFragment, in tab mode only, and
     * aggregateFragment, so both must be attached by then. The aggregate fragment's own mTabMode
     * of 1 gets the Edit button and 2 gets the choose-files title with choose-all.
     */
    final void refreshTitleBar() {
        if (mTabMode == 0) {
            refreshButton.setVisibility(View.VISIBLE);
            titleBar.setRightBtnVisibility(View.GONE);
            titleBar.setLeftViewVisibility(View.GONE);
        } else if (mTabMode == 1) {
            if (tabType == 0) {
                titleBar.setLeftViewVisibility(View.VISIBLE);
            } else {
                // In tab mode, the back arrow appears only when the router list fragment says
                // there is somewhere to go back to.
                titleBar.setLeftViewVisibility(routerListFragment.shouldShowBack() ? View.VISIBLE : View.GONE);
            }
            refreshButton.setVisibility(View.GONE);
            // The refresh button is hidden in this mode, so any spin still running is stopped
            // here.
            doStopLoadAnimation();
            if (aggregateFragment.mTabMode == 1) {
                titleBar.setRightBtnVisibility(View.VISIBLE);
                titleBar.setCenterTitleText(this.getString(R.string.blink_list_title));
                titleBar.setRightBtnTitleText(this.getString(R.string.blink_list_edit));
                titleBar.setClickable(true);

            } else if (aggregateFragment.mTabMode == 2) {
                titleBar.setCenterTitleVisibility(View.VISIBLE);
                titleBar.setRightBtnVisibility(View.VISIBLE);
                titleBar.setCenterTitleText(this.getString(R.string.settings_choose_files));
                titleBar.setRightBtnTitleText(this.getString(R.string.blink_list_choose_all));
            }
        }
    }

    private void parseIntent(Intent intent) {
        String action = intent.getAction();
        bduss = intent.getStringExtra("bduss");
        if ("com.baidu.vod.downloadlist.tab".equals(action)) {
            tabType = 1;
        } else {
            tabType = 0;
        }
    }

    // exits only when back is pressed twice within three seconds
    public void back() {

        // Example: a press at t shows the toast and stores t. A press at t+2000 finishes, while a
        // press at t+4000 shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 3000) {
            Toast.makeText(DownloadListActivity.this, R.string.toast_double_click_to_exit_home, Toast.LENGTH_LONG).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Releases shared router resources before finishing, since this path leaves the screen
            // for good.
            RouterUtil.clearUnUsedResource(getApplicationContext());
            finish();
        }
    }

    protected void doDisableRightBtn() {
        rightButton.setClickable(false);
        rightButton.setBackgroundResource(R.drawable.blink_title_btn_disable);
        rightButton.setTextColor(getResources().getColor(R.color.blind_ffffff_40));
    }

    protected void doEnableRightBtn() {
        rightButton.setClickable(true);
        rightButton.setBackgroundResource(R.drawable.blink_title_btn);
        rightButton.setTextColor(getResources().getColor(R.color.blink_ffffff));
    }

    protected void doHideTabWidget() {
        // No-op until a listener is registered through registerTabWidgetListener.
        if (tabWidgetListener != null) {
            tabWidgetListener.hideTabWidget();
        }
    }

    protected void doShowDownloadList(String deviceId, String deviceName, int errorCode) {
        if (!isFinishing()) {
            // The mode switches to download list even when the fragment is absent or already
            // initialised.
            mTabMode = 1;
            // hasInitFlag stops the views and fragments from being built twice for repeated calls.
            if (aggregateFragment != null && !aggregateFragment.hasInitFlag) {
                aggregateFragment.createViewAndFragments(deviceId, deviceName, bduss);
                // -2 marks a failed add-task from the launcher; the default of 0 shows no dialog.
                if (errorCode == -2) {
                    aggregateFragment.showAddDownloadFailedDialog();
                }

                if (routerListFragment != null) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    // While paused, the router list stays visible underneath instead of risking a
                    // commit after the state is saved.
                    if (!paused) {
                        ft.hide(routerListFragment);
                        ft.commit();
                    }
                }
                aggregateFragment.doLoadData();
            }
        }
    }

    /**
     * flag true also hands over bduss and reloads the router list, while false just shows it
     * again, as the back key path does.
     */
    protected void doShowRouterList(boolean flag) {
        if (!isFinishing()) {
            mTabMode = 0;
            if (routerListFragment != null) {
                if (routerListFragment.isHidden()) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    if (!paused) {
                        ft.show(routerListFragment);
                        ft.commit();
                    }
                }
                if (flag && !paused) {
                    routerListFragment.setBduss(bduss);
                    routerListFragment.doRefresh();
                }
                refreshTitleBar();
            }
        }
    }

    protected void doShowTabWidget() {
        if (tabWidgetListener != null) {
            tabWidgetListener.showTabWidget();
        }
    }

    protected void doStartLoadAnimation() {
        // Spinning only in router list mode, the only mode where the refresh button is visible.
        // Making it unclickable meanwhile blocks a second refresh until doStopLoadAnimation.
        if (mTabMode == 0 && refreshButton != null) {
            refreshButton.setClickable(false);
            refreshButton.startAnimation(loadingAnimation);
        }
    }

    protected void doStopLoadAnimation() {
        if (refreshButton != null) {
            refreshButton.setClickable(true);
            refreshButton.clearAnimation();
        }
    }

    protected void doUpdateTitleBarForMultiPick(int i, String selectString) {
        // Example: i = 120 gives the choose-files title followed by "(99+)", and i = 5 gives
        // "(5)".
        if (i > maxSelectCount) {
            titleBar.setCenterTitleText(getString(R.string.settings_choose_files) + "(99+)");
        } else {
            titleBar.setCenterTitleText(getString(R.string.settings_choose_files) + "(" + i + ")");
        }
        titleBar.setRightBtnTitleText(selectString);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        NetDiskLog.d(TAG, "attach fragment is:" + fragment);
        if (fragment instanceof AggregateDownloadListFragment) {
            aggregateFragment = ((AggregateDownloadListFragment) fragment);
            aggregateFragment.setDownloadListCallBack(callBack);
        } else if (fragment instanceof RouterListFragment) {
            routerListFragment = ((RouterListFragment) fragment);
            routerListFragment.setDownloadListCallBack(callBack);
        }
    }

    @Override
    public void onBackPressed() {
        NetDiskLog.d(TAG, "==onBackPressed:" + this + "==is this finish:" + this.isFinishing());
        // In tab mode this does nothing, so the back key acts only through onKeyDown and the tab
        // host is not closed here.
        if (tabType == 0) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paused = false;
        // Clears the paused mirror on a fragment that is already attached by this point.
        if (this.aggregateFragment != null) {
            this.aggregateFragment.isPaused = false;
        }
        this.getWindow().setBackgroundDrawableResource(R.drawable.blink_bg);
        setContentView(R.layout.blink_download_list_main);

        loadingAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink_loading_rotate);
        // A linear interpolator keeps the rotation at a steady speed, with no easing at the start
        // or end of each turn.
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setInterpolator(lin);

        titleBar = (TitleBar) findViewById(R.id.blink_list_title);

        titleBar.setCenterTitleVisibility(View.VISIBLE);
        titleBar.setLeftViewVisibility(View.GONE);
        titleBar.setRightBtnVisibility(View.GONE);
        titleBar.setCenterTitleText(DownloadListActivity.this.getString(R.string.blink_list_title));

        backButton = titleBar.getBackBtn();
        backButton.setOnClickListener(new DownloadListBackClickListener(this));

        rightButton = titleBar.getRightBtn();
        rightButton.setText(R.string.blink_list_edit);
        rightButton.setOnClickListener(new DownloadListEditClickListener(this));

        refreshButton = titleBar.getRefreshBtn();
        refreshButton.setOnClickListener(new DownloadListRefreshClickListener(this));
        // The button starts unclickable and becomes clickable only through doStopLoadAnimation.
        refreshButton.setClickable(false);
        parseIntent(getIntent());
        if (tabType == 1) {
            // Tab mode opens on the router list with a refresh.
            doShowRouterList(true);

            // This activity is registered with the tab host only in tab mode. onDestroy clears
            // the registration only in tab mode.
            YunboTabActivity.setDownloadListActivity(this);
        } else {
            // Standalone mode goes straight to one device's download list. A missing addtaskstat
            // defaults to 0, so no failure dialog is shown.
            doShowDownloadList(getIntent().getStringExtra("deviceId"), getIntent().getStringExtra("deviceName"), getIntent().getIntExtra("addtaskstat", 0));
        }

    }

    @Override
    protected void onDestroy() {
        NetDiskLog.d(TAG, "destroy");
        // Clears the static registration only in tab mode, matching where onCreate set it.
        if (tabType == 1) {
            YunboTabActivity.setDownloadListActivity(null);
        }
        unRegisterTabWidgetListener();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only tab mode overrides back. It reacts on key down, action 0, and otherwise defers to
        // the default handling.
        if (tabType == 1) {
            if (mTabMode == 0) {
                if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && event.getAction() == 0) {
                    back();
                    result = true;
                } else {
                    result = super.onKeyDown(keyCode, event);
                }
            } else if (this.aggregateFragment != null) {
                // In the download list, back first leaves edit mode, then returns to the router
                // list without reloading if the back arrow is shown, and otherwise falls to the
                // double-press exit.
                if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && event.getAction() == 0 && aggregateFragment.mTabMode == 2) {
                    aggregateFragment.exitEditMode();
                    result = true;
                } else if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && event.getAction() == 0 && aggregateFragment.mTabMode == 1 && titleBar.isLeftViewVisible()) {
                    doShowRouterList(false);
                    result = true;
                } else if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && event.getAction() == 0) {
                    back();
                    result = true;
                } else {
                    result = super.onKeyDown(keyCode, event);
                }
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onPause() {
        // The flag is set before super.onPause so later callbacks already see it.
        this.paused = true;
        if (this.aggregateFragment != null) {
            this.aggregateFragment.isPaused = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        this.paused = false;
        if (this.aggregateFragment != null) {
            this.aggregateFragment.isPaused = false;
        }
        super.onResume();
    }

    /**
     * Stays null unless registered; onDestroy clears it so the activity does not keep the listener
     * after it is gone.
     */
    private TabWidgetListener tabWidgetListener = null;

    public void registerTabWidgetListener(TabWidgetListener listener) {
        tabWidgetListener = listener;
    }

    public void unRegisterTabWidgetListener() {
        tabWidgetListener = null;
    }
}
