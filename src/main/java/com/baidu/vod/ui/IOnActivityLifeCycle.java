/*
 * Callback contract for observers of an activity's lifecycle, with one method per stage from
 * creation to destruction, each receiving the activity concerned.
 */
package com.baidu.vod.ui;

import android.app.Activity;

/**
 * activity生命周期的接口
 */
public interface IOnActivityLifeCycle {
	
	/**
	 * Stage codes run from 0 to 5 in the order Android calls the matching callbacks, so a later
	 * stage always has a larger value.
	 */
	public static final int STATE_CREATE = 0;
	public static final int STATE_START = 1;
	public static final int STATE_RESUME = 2;
	public static final int STATE_PAUSE = 3;
	public static final int STATE_STOP = 4;
	public static final int STATE_DESTROY = 5;
	

	/**
	 * activity的onCreate方法
	 * @param activity
	 */
	public abstract void onActivityCreate(Activity activity);
	
	/**
	 * activity的onStart方法
	 * @param activity
	 */
	public abstract void onActivityStart(Activity activity);
	
	/**
     * activity的onResume方法
     * @param activity
     */
	public abstract void onActivityResume(Activity activity);
	
	/**
     * activity的onPause方法
     * @param activity
     */
	public abstract void onActivityPause(Activity activity);
	
	/**
     * activity的onStop方法
     * @param activity
     */
	public abstract void onActivityStop(Activity activity);
	
	/**
     * activity的onDestroy方法
     * @param activity
     */
	public abstract void onActivityDestroy(Activity activity);
}
