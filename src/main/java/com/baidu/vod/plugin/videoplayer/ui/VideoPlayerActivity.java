package com.baidu.vod.plugin.videoplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsSeekBar;
import android.widget.TextView;

import com.baidu.vod.R;
import com.baidu.vod.blink.util.DLNAServiceManager;
import com.baidu.vod.plugin.videoplayer.IVideoPlayerPanelView;
import com.baidu.vod.plugin.videoplayer.VideoPlayerConstants;
import com.baidu.vod.plugin.videoplayer.VideolFileModel;
import com.baidu.vod.ui.DongleAlert;
import com.baidu.vod.ui.activity.BaseActivity;
import com.baidu.vod.ui.manager.DialogBuilder;
import com.baidu.vod.ui.view.SubtitleSettingPopupWindow;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.ToastHelper;

import java.util.Map;

/**
 * Full-screen video playback. The intent extras (keys of VideoPlayerConstants) describe the video;
 * VideoPlayerPanelFragment plays it and reports back through IVideoPlayerPanelView. Taps on the
 * picture show or hide the controls, horizontal drags seek, and the DLNA button hands the video
 * to a TV (DLNAControlerActivity).
 */
public class VideoPlayerActivity extends BaseActivity implements IVideoPlayerPanelView {
	private static final String TAG = "VideoPlayerActivity";

	/** Sent by the presenter when the subtitle file is ready. */
	private static final int MSG_SUBTITLE_READY = 1094;

	VideolFileModel fileModel;
	VideoPlayerPanelFragment panel;
	/** Renderer picked in the DLNA device list. */
	String deviceName;
	DongleAlert dlnaAlert;
	/** Last control state the panel reported. */
	boolean controlsShown = true;
	/** The video's title over the picture, shown with the controls. */
	private TextView titleText;
	private GestureDetector gestureDetector;
	private VideoGestureListener gestureListener;
	/** Whether the current touch started on the picture rather than on a control. */
	private boolean gestureActive;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_SUBTITLE_READY && panel != null) {
				panel.showSubTitleButton();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.video_player_main;
	}

	@Override
	protected void initView(Context context) {
		fileModel = readFileModel(getIntent());
		NetDiskLog.d(TAG, "play " + fileModel.getTitle() + " model " + fileModel.getModel());
		panel = VideoPlayerPanelFragment.newInstance(fileModel);
		// Both must be set before the panel creates its view.
		panel.setVideoPlayerPanelViewListener(this);
		panel.SetVideoActivityHandler(handler);
		getSupportFragmentManager().beginTransaction().replace(R.id.videoplayer_fragment, panel).commit();
		titleText = (TextView) findViewById(R.id.video_title);
		onUpdateVideoInfo(fileModel);
		gestureListener = new VideoGestureListener(this);
		gestureDetector = new GestureDetector(this, gestureListener);
	}

	@Override
	protected void initParam(Context context) {
	}

	@Override
	protected void initListener(Context context) {
	}

	@Override
	protected Handler initHandler() {
		return null;
	}

	private static VideolFileModel readFileModel(Intent intent) {
		VideolFileModel model = new VideolFileModel();
		model.setModel(intent.getIntExtra(VideoPlayerConstants.VIDEO_PLAYER_CALLED_FROM, 0));
		model.setServerPath(intent.getStringExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_PATH));
		model.setLocalPath(intent.getStringExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_DLINK));
		model.setSmoothPath(intent.getStringExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_SMOOTH));
		model.setFsid(intent.getStringExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_FSID));
		model.setFileName(intent.getStringExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_FILENAME));
		model.setTitle(intent.getStringExtra(VideoPlayerConstants.VIDEO_PLAYER_VIDEO_NAME));
		model.setMimeType(intent.getStringExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_MIMETYPE));
		model.setSubUrl(intent.getStringExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_SUBURL));
		model.setSubMimeType(intent.getStringExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_SUBMIMETYPE));
		model.setLastPlayed(intent.getIntExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_LASTPALYED, 0));
		model.setResourceType(intent.getIntExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_RESOURCE_TYPE,
				VideolFileModel.INVALIDATE_RESOURCE_TYPE));
		model.setIsPcsVideo(intent.getBooleanExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_PCSVIDEO, false));
		model.setExtraKey(intent.getStringExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_KEY));
		model.setExtraId(intent.getStringExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_EXTRAID));
		model.setFileSize(intent.getLongExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_FILE_SIZE, 0L));
		return model;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The panel holds playback back until the window is in front (see its onResume).
		if (hasFocus && panel != null) {
			panel.isFocus = true;
			if (panel.isWaiteHandleResume) {
				panel.isWaiteHandleResume = false;
				panel.handleVideoPlay();
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (panel != null && panel.getView() != null) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				gestureActive = !hitsControl(panel.getView(), (int) ev.getRawX(), (int) ev.getRawY());
			}
			if (gestureActive) {
				gestureDetector.onTouchEvent(ev);
				if (ev.getAction() == MotionEvent.ACTION_UP && gestureListener.seeking) {
					gestureListener.seeking = false;
					panel.seekVideo();
					panel.showVideoCurrentTime(false);
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// a volume key has changed the volume by now: the panel's volume bar follows it
		if (panel != null) {
			panel.onKey(null, keyCode, event);
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Whether the point lies on a visible button or seek bar of the panel, whose own touch
	 * handling comes first.
	 */
	private boolean hitsControl(View view, int x, int y) {
		if (view.getVisibility() != View.VISIBLE) {
			return false;
		}
		Rect rect = new Rect();
		if (!view.getGlobalVisibleRect(rect) || !rect.contains(x, y)) {
			return false;
		}
		if (view.getId() != R.id.player_state_area && (view.isClickable() || view instanceof AbsSeekBar)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (hitsControl(group.getChildAt(i), x, y)) {
					return true;
				}
			}
		}
		return false;
	}

	final void toggleControls() {
		controlsShown = !controlsShown;
		panel.fullScreenMode(controlsShown);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void onUpdateVideoInfo(VideolFileModel info) {
		fileModel = info;
		titleText.setText(TextUtils.isEmpty(info.getTitle()) ? info.getFileName() : info.getTitle());
	}

	@Override
	public void onControlViewStateChanged(boolean isShown) {
		controlsShown = isShown;
		titleText.setVisibility(isShown ? View.VISIBLE : View.GONE);
		// the panel hides its controls after a while of playing, and shows them when playback ends
		panel.fullScreenMode(isShown);
	}

	@Override
	public void onErrorComplete() {
		ToastHelper.showToast(R.string.xpan_video_play_failed);
	}

	/**
	 * Lists the TVs found on the network; the one picked gets the video. A single TV gets it at
	 * once.
	 */
	@Override
	public void onDlnaButtonClick() {
		Map<String, String> renders = DLNAServiceManager.getInstance().getRenderList();
		if (renders == null || renders.isEmpty()) {
			ToastHelper.showToast(R.string.dlna_no_device);
			return;
		}
		String[] devices = renders.values().toArray(new String[renders.size()]);
		deviceName = devices[0];
		if (devices.length == 1) {
			startDlnaControlActivity();
			return;
		}
		DialogBuilder builder = new DialogBuilder();
		builder.buildListDialog(this, R.string.choose_devices, -1, R.string.operation_ok,
				R.string.operation_cancel, devices, 0, new VideoTrackItemClickListener(this, devices));
		builder.setOnDialogCtrListener(new VideoPlayerDialogListener(this));
	}

	/**
	 * Stops local playback (which stores the position in the model) and hands the video to the
	 * renderer deviceName.
	 */
	final void startDlnaControlActivity() {
		panel.stopPlayForDlna();
		Intent intent = new Intent(this, DLNAControlerActivity.class);
		intent.putExtra(VideoPlayerConstants.VIDEO_PLAYER_CALLED_FROM, fileModel.getModel());
		intent.putExtra(VideoPlayerConstants.DLNA_SCENE_PLAYURL, fileModel.getLocalPath());
		intent.putExtra(VideoPlayerConstants.DLNA_SCENE_SERVERURL, fileModel.getServerPath());
		intent.putExtra(VideoPlayerConstants.DLNA_SCENE_SMOOTHURL, fileModel.getSmoothPath());
		intent.putExtra(VideoPlayerConstants.DLNA_SCENE_VIDEOID, fileModel.getFsid());
		intent.putExtra(VideoPlayerConstants.DLNA_SCENE_MIMETYPE, fileModel.getMimeType());
		intent.putExtra(VideoPlayerConstants.DLNA_SCENE_SCRIPT_URL, fileModel.getSubUrl());
		intent.putExtra(VideoPlayerConstants.DLNA_SCENE_SCRIPT_MIMETYPE, fileModel.getSubMimeType());
		intent.putExtra(VideoPlayerConstants.DLNA_SCENE_DEVICENAME, deviceName);
		intent.putExtra(VideoPlayerConstants.DLNA_SCENE_FILMNAME, fileModel.getFileName());
		intent.putExtra(VideoPlayerConstants.DLNA_SCENE_VIDEO_TITLE, fileModel.getTitle());
		intent.putExtra(VideoPlayerConstants.DLNA_SCENE_VIDEO_LASTPALYED, fileModel.getLastPlayed());
		intent.putExtra(VideoPlayerConstants.DLNA_SCENE_EXTRAKEY, fileModel.getExtraKey());
		intent.putExtra(VideoPlayerConstants.DLNA_SCENE_EXTRAID, fileModel.getExtraId());
		intent.putExtra(VideoPlayerConstants.DLNA_SCENE_PCSVIDEO, fileModel.getIsPcsVideo());
		intent.putExtra(VideoPlayerConstants.DLAN_SCENE_RESOURCE_TYPE, fileModel.getResourceType());
		startActivity(intent);
	}

	@Override
	public void onLockScreenButtonClick() {
	}

	@Override
	public void onQualityBoxClick(boolean showed) {
	}

	@Override
	public void onSubTitleViewClick() {
		new SubtitleSettingPopupWindow(this, panel.getVideoPlayerPresenter())
				.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	@Override
	public void onVoiceSeekBarClick(boolean isDown) {
	}
}
