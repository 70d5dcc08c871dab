/*
 * Runs the video view's playback and UI work as numbered messages. All state is read from and
 * written to fields of the BVideoView it was built with. Message 2 builds a player controller and
 * drawing surface and starts playback, and 3 reacts to status changes by tearing down on idle or
 * starting the refresh loop once prepared. Message 4 re-posts itself on mUIHandler to refresh
 * progress and auto-hide the controller bar. Messages 5–7 and 109 update cache indicators and
 * progress from message fields.
 */
package com.baidu.cyberplayer.core;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

class PlayerHandler extends Handler {
	/**
	 * The view whose fields every case reads and mutates.
	 */
	final BVideoView videoView;

	PlayerHandler(BVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		// Acts only while the status is idle, so a repeated message does not build a second
		// controller over a live one.
		case 2:
			// create the controller and surface, then start playback
			if (this.videoView.mCurPlayerStatus == CyberPlayerController.PLAYER_STATUS.PLAYER_IDLE) {
				this.videoView.mPlayerController = new CyberPlayerController(
						this.videoView.context, BVideoView.mAK, BVideoView.mSK,
						this.videoView.strVideoPath, this.videoView.mUIHandler);
				this.videoView.mPlayerController
						.setCyberPlayerControllerListener(this.videoView);
				this.videoView.mPlayerController
						.setTranscodeMode(this.videoView.mIsAutoVCT);
				this.videoView.mPlayerController
						.setDecodeMode(this.videoView.mDecodeMode);
				// The cache indicator appears only for P2P or website paths, and only when
				// mShowCacheInfo is set.
				if (((CyberPlayerController
						.isP2PSource(this.videoView.strVideoPath)) || (CyberPlayerController
						.isWebSite(this.videoView.strVideoPath)))
						&& (this.videoView.mShowCacheInfo)) {
					this.videoView.showCacheStatus(true);
				}

				this.videoView.mMediaSurface = new CyberPlayerSurface(
						this.videoView.context);
				this.videoView.mMediaSurface.getHolder().addCallback(
						this.videoView);

				// The holder is emptied so the new surface is its only child; -2 is WRAP_CONTENT
				// for both dimensions.
				this.videoView.mHolder.removeAllViews();
				this.videoView.mHolder.addView(
						this.videoView.mMediaSurface,
						new RelativeLayout.LayoutParams(-2, -2));
				// Scaling mode is applied before startPlay hands the surface to the controller.
				this.videoView.mPlayerController
						.setVideoScalingMode(this.videoView.mScaleMode);
				this.videoView.mPlayerController
						.startPlay(this.videoView.strVideoPath,
								this.videoView.mMediaSurface);
			}
			break;
		case 3:
			// player status changed
			if (this.videoView.mUIHandler != null) {
				// On idle, the view hides cache UI, keeps the last frame only if asked, and
				// cancels pending refreshes. It then releases and nulls the controller, which
				// makes message 4's guard fail.
				if (this.videoView.mCurPlayerStatus == CyberPlayerController.PLAYER_STATUS.PLAYER_IDLE) {
					this.videoView.showCacheStatus(false);
					this.videoView.showCacheHint(false);
					if (!this.videoView.mRetainLastFrame) {
						this.videoView.mHolder.removeAllViews();
					}
					this.videoView.mUIHandler.removeMessages(4);
					if (this.videoView.mPlayerController != null) {
						this.videoView.mPlayerController.release();
						this.videoView.mPlayerController = null;
					}
				} else if (this.videoView.mCurPlayerStatus == CyberPlayerController.PLAYER_STATUS.PLAYER_PREPARED) {
					if (CyberPlayerController
							.isP2PSource(this.videoView.strVideoPath)
							|| CyberPlayerController
									.isWebSite(this.videoView.strVideoPath)) {
						this.videoView.showCacheStatus(false);
					}
					// Removing before sending leaves exactly one refresh chain running.
					this.videoView.mUIHandler.removeMessages(4);
					this.videoView.mUIHandler.sendEmptyMessage(4);
				}
				if (this.videoView.viewController != null) {
					this.videoView.viewController
							.UpdateUI(this.videoView.mCurPlayerStatus);
				}
			}
			break;
		case 4:
			// periodic progress refresh and controller auto-hide
			if (this.videoView.mUIHandler != null
					&& this.videoView.mPlayerController != null
					&& this.videoView.viewController != null) {

				// Paused case: the counter advances only while the bar is visible, because of
				// short-circuit evaluation. With REFRESH_COUNT 3, the post-increment compares the
				// old value, so the bar hides on the fifth visible tick.
				if (!this.videoView.mPlayerController.isPlaying()) {
					if (this.videoView.viewController.getVisibility() == View.VISIBLE
							&& this.videoView.mRefreshCount++ > this.videoView.REFRESH_COUNT) {
						this.videoView.mRefreshCount = 0;
						this.videoView.viewController.hide();
					}
					this.videoView.mUIHandler.sendEmptyMessageDelayed(4,
							this.videoView.REFRESH_DELAY);
					break;
				}

				// Playing with the bar hidden resets the count, so hiding restarts from zero when
				// it reappears.
				if (this.videoView.viewController.getVisibility() != View.VISIBLE) {
					this.videoView.mRefreshCount = 0;
					this.videoView.mUIHandler.sendEmptyMessageDelayed(4,
							this.videoView.REFRESH_DELAY);
					break;
				}

				// Playing with the bar visible advances the count twice per tick, here and in the
				// post-increment below.
				this.videoView.mRefreshCount = (this.videoView.mRefreshCount + 1);
				if ((this.videoView.viewController.getVisibility() == View.VISIBLE)
						&& (this.videoView.mRefreshCount++ > this.videoView.REFRESH_COUNT)) {
					this.videoView.viewController.hide();
					this.videoView.mRefreshCount = 0;
				}
				int i = (int) this.videoView.mPlayerController
						.getCurrentPosition();
				this.videoView.updateVideoProgress(i);
				// Duration is re-read every tick and also feeds the cache calculation in message
				// 7.
				this.videoView.miDuration = (int) this.videoView.mPlayerController
						.getDuration();
				this.videoView.viewController.setMax(this.videoView.miDuration);
				if (this.videoView.miDuration != 0) {
					this.videoView.updateVideoProgress(i);
				}
				this.videoView.mUIHandler.sendEmptyMessageDelayed(4,
						this.videoView.REFRESH_DELAY);
			}
			break;
		case 5:
			// cache status changed
			if (this.videoView.mShowCacheInfo) {
				// message.obj must be a CACHE_STATUS; only CACHE_START turns the indicators on.
				boolean cacheStarted = (CyberPlayerController.CACHE_STATUS) message.obj == CyberPlayerController.CACHE_STATUS.CACHE_START;
				this.videoView.showCacheStatus(cacheStarted);
				this.videoView.showCacheHint(cacheStarted);
				break;
			}
			// With cache info disabled, any cache status just hides both indicators.
			this.videoView.showCacheStatus(false);
			this.videoView.showCacheHint(false);
			break;
		case 6:
			// arg1 carries the cache percentage.
			this.videoView.updateCacheHint("Caching: " + message.arg1
					+ "%");
			break;
		case 7: {
			// arg1 is a percent of duration. For example, 50 with a duration of 120000 gives
			// 60000; nothing is updated until the duration is known.
			int j = (int) (message.arg1 / 100.0D * this.videoView.miDuration);
			if (this.videoView.miDuration != 0)
				this.videoView.updateTotalCache(j);
			break;
		}
		case 109:
			// arg1 is used directly as the position.
			this.videoView.updateVideoProgress(message.arg1);
			break;
		default:
			break;
		}
	}
}
