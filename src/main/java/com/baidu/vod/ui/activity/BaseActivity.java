/*
 * Base for the app's screens. onCreate runs a fixed template: density setup, an optional layout,
 * then initView, initParam and initListener, stack registration, the music volume stream, and a
 * handler registered with MessageUtil. onDestroy undoes the registrations. A static stack shared
 * by all instances records live activities from bottom to top, which backs getTopActivity and the
 * bulk close methods. The IView display and progress methods are empty defaults for subclasses to
 * override.
 */
package com.baidu.vod.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.baidu.vod.ui.view.IView;
import com.baidu.vod.util.DeviceDisplayUtils;
import com.baidu.vod.util.MessageUtil;

import java.util.Stack;

/**
 * 程序的顶级Activity
 */
public abstract class BaseActivity extends FragmentActivity implements IView {
	private static final String TAG = "BaseActivity";

	protected static final int NO_LAYOUT = 0;

	// 保存Activity的数据结构，这里保存的顺序就是从栈底到栈顶的顺序
	private static Stack<BaseActivity> sActivities = new Stack<BaseActivity>();

	private static final long BG2FG_TIMEOUT = 1000;

	private static long sLeaveTime = 0;

	/**
	 * The handler from initHandler, kept so that onDestroy removes the same object from
	 * MessageUtil. It is null when a subclass returns null.
	 */
	private Handler mHandler;

	private boolean mIsNeedToUpdateLeaveTime;

	private static void addActivity(BaseActivity acitivy) {
		if (acitivy != null) {
			sActivities.push(acitivy);
		}
	}

	/**
	 * Finishes every stacked activity that is not already finishing, then empties the stack.
	 * finish() does not run onDestroy at once, so removeActivity does not change the stack during
	 * this loop; the clear then drops the entries.
	 */
	public static void closeApplication() {
		if (!sActivities.empty()) {
			for (BaseActivity activity : sActivities) {
				if ((activity != null) && !activity.isDestroying()) {
					activity.finish();
				}
			}
			sActivities.clear();
		}
	}

	public static void closeApplicationExceptVideoPage() {
		if (!sActivities.empty()) {
			for (BaseActivity activity : sActivities) {
				if (activity != null && !activity.isDestroying()) {
					activity.finish();
				}
			}
			sActivities.clear();
		}
	}

	/**
	 * This returns the shared stack itself, so changes a caller makes affect the registry.
	 */
	public static Stack<BaseActivity> getActivityStack() {
		return sActivities;
	}

	/**
	 * Gives null when no activity is registered. Otherwise it gives the last one pushed, which is
	 * the most recently created or refreshed.
	 */
	public static BaseActivity getTopActivity() {
		return sActivities.empty() ? null : sActivities.peek();
	}

	private void initVolume() {
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Remove then push moves the activity to the top and keeps one entry for it. For a stack [A,
	 * B, C], refreshing A gives [B, C, A]. A null is ignored by both calls.
	 */
	public static void refreshTopActivity(BaseActivity activity) {
		removeActivity(activity);
		addActivity(activity);
	}

	/**
	 * Stack.remove(Object) drops only the first matching entry. Because addActivity always pushes,
	 * refreshTopActivity is what keeps entries unique.
	 */
	private static void removeActivity(BaseActivity acitivy) {
		if (acitivy != null) {
			if (sActivities.contains(acitivy)) {
				sActivities.remove(acitivy);
			}
		}
	}

	/**
	 * This returns the application context, not this activity.
	 */
	public Context getContext() {
		return getApplicationContext();
	}

	protected abstract int getLayoutId();

	protected abstract void initView(Context context);

	protected abstract Handler initHandler();

	protected abstract void initParam(Context context);

	protected abstract void initListener(Context context);

	/**
	 * This is true from the moment finish() is called, even before onDestroy runs.
	 */
	public boolean isDestroying() {
		return super.isFinishing();
	}

	public void navigate(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}

	public void navigate(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	public void navigate(Intent intent) {
		startActivity(intent);
	}

	public void navigateForResult(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
	}

	public void navigateForResult(Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The layout is set before initView so that subclasses can find views there. initParam and
	 * initListener run after it, so they can rely on those views. A subclass that returns
	 * NO_LAYOUT must set its own content view.
	 */
	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		DeviceDisplayUtils.initDenisity(this);
		mIsNeedToUpdateLeaveTime = true;
		int layoutId = getLayoutId();
		if (layoutId != NO_LAYOUT) {
			setContentView(layoutId);
		}
		initView(this);
		initParam(this);
		initListener(this);
		// Registration comes after the init hooks, so an exception thrown by a hook leaves this
		// activity off the stack.
		addActivity(this);
		initVolume();
		mHandler = initHandler();
		MessageUtil.register(mHandler);
	}

	/**
	 * The handler is unregistered and the activity removed from the stack before super.onDestroy,
	 * so neither outlives this call.
	 */
	@Override
	protected void onDestroy() {
		MessageUtil.remove(mHandler);
		removeActivity(this);
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void showError(int resId) {
	}

	@Override
	public void showError(String error) {
	}

	@Override
	public void showSuccess(int resId) {
	}

	@Override
	public void showSuccess(String success) {
	}

	@Override
	public void startProgress(int messageResId) {
	}

	@Override
	public void stopProgress(int messageId) {
	}
}
