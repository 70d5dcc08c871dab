/*
 * Dispatches panel messages by their what code to the video player panel fragment on the handler's
 * thread. It holds the fragment only through a weak reference and drops any message that arrives
 * after the fragment has been collected. Some codes combine several steps, such as the error code
 * that hides progress and resets playback.
 */
package com.baidu.vod.plugin.videoplayer.ui;

import android.os.Handler;
import android.os.Message;

import com.baidu.vod.R;
import com.baidu.vod.util.ToastHelper;

import java.lang.ref.WeakReference;

class PanelMessageHandler extends Handler {
	private WeakReference<VideoPlayerPanelFragment> fragmentRef;

	public PanelMessageHandler(VideoPlayerPanelFragment fragment) {
		fragmentRef = new WeakReference<VideoPlayerPanelFragment>(fragment);
	}
	
	@Override
	public void handleMessage(Message msg) {
		VideoPlayerPanelFragment fragment = fragmentRef.get();
		if (fragment == null) {
			return;
		}
		switch (msg.what) {
			case 1:
				fragment.refreshUIProgress();
				break;
			case 2:
				// Code 2 removes pending what=1 messages from the fragment's playerHandler, and
				// only when that handler exists.
				if(fragment.playerHandler != null) {
					fragment.playerHandler.removeMessages(1);
				}
				break;
			case 4:
				fragment.showProgressView();
				break;
			case 5:
				fragment.hideProgressView();
				break;
			case 7:
				fragment.resetPlayback(msg.getData().getBoolean("releaseWakeLock"));
				break;
			case 8:
                // arg1 of 1 shows a play-error toast and 2 notifies the panel listener. Every
                // code-8 message then hides progress and resets playback with true, the same flag
                // that code 7 reads from its releaseWakeLock extra.
                if (msg.arg1 == 1) {
                    ToastHelper.showToast(R.string.videoplayer_play_error);
                } else if (msg.arg1 == 2) {
                    fragment.panelViewListener.onErrorComplete();
                }
			    fragment.hideProgressView();
			    fragment.resetPlayback(true);
			    break;
			case 10:
			    fragment.hideProgressView();
                // update ControlPanel play state
                fragment.setVideoPlayerPanelViewEnable(true);
                fragment.refreshUIProgress();
                fragment.onNetVideoPlayComplete();
                break;
			case 12:
				fragment.refreshPanelState();
				break;
			case 13:
				fragment.updateLoadingPersent(msg.getData().getString("loading_key"));
				break;
			case 14:
				// Code 14 re-enables the DLNA button before passing the shared static
				// videoFileModel to the listener, if one is set.
				fragment.dlnaButton.setEnabled(true);
				if(fragment.panelViewListener != null) {
					fragment.panelViewListener.onUpdateVideoInfo(VideoPlayerPanelFragment.videoFileModel);
				}
				break;
			default:
				break;
		}
	}
}
