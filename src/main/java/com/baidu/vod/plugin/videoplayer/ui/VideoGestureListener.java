package com.baidu.vod.plugin.videoplayer.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gestures on the picture of VideoPlayerActivity: a tap shows or hides the controls; a horizontal
 * drag moves the target position by VIDEO_STEP_VALUE seconds per step, and the activity seeks to
 * it when the finger lifts.
 */
class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
	/** Drag distance in pixels for one step. */
	private static final float STEP_DISTANCE = 20f;

	final VideoPlayerActivity activity;
	/** True from the first horizontal step of a drag until the activity seeks. */
	boolean seeking;
	private float dragDistance;

	VideoGestureListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		dragDistance = 0;
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		activity.toggleControls();
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		VideoPlayerPanelFragment panel = activity.panel;
		if (panel.isScreenLocked() || panel.getVideoPlayerPresenter() == null
				|| Math.abs(distanceX) < Math.abs(distanceY)) {
			return false;
		}
		if (!seeking) {
			seeking = true;
			panel.getVideoPlayerPresenter().mLastPos = panel.getVideoPlayerPresenter().getProgress();
		}
		// distanceX is the last position minus the new one, so a drag to the right is negative.
		dragDistance -= distanceX;
		while (Math.abs(dragDistance) >= STEP_DISTANCE) {
			panel.speedVideoTime(dragDistance > 0);
			dragDistance -= dragDistance > 0 ? STEP_DISTANCE : -STEP_DISTANCE;
		}
		return true;
	}
}
