/*
 * A fragment that draws the video player's control panel and relays between the user, a
 * VideoPlayerPresenter and the host's IVideoPlayerPanelView listener. onCreateView finds the
 * controls and then builds the presenter from the static videoFileModel that newInstance stored,
 * so newInstance has to come first. The state callbacks such as onPrepared or onCompletion only
 * post message codes to the PanelMessageHandler made in onCreateView. refreshUIProgress keeps
 * itself going by posting UPDATE_PROGRESS every 200 ms and auto-hides the controls. A full wake
 * lock is taken and released alongside playback, and results from the download task come back
 * through onStateEnd.
 */
package com.baidu.vod.plugin.videoplayer.ui;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.blink.push.info.VideoInfo;
import com.baidu.router.model.RouterInfo;
import com.baidu.vod.R;
import com.baidu.vod.blink.util.GoToRouerOrDownloadlistTask;
import com.baidu.vod.plugin.videoplayer.IVideoPlayerPanelView;
import com.baidu.vod.plugin.videoplayer.IVideoPlayerStateChangeListener;
import com.baidu.vod.plugin.videoplayer.VideolFileModel;
import com.baidu.vod.plugin.videoplayer.presenter.VideoPlayerPresenter;
import com.baidu.vod.plugin.videoplayer.widget.VerticalSeekBar;
import com.baidu.vod.subtitle.SubtitleView;
import com.baidu.vod.ui.DongleAlert;
import com.baidu.vod.ui.widget.BaseFragment;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.ToastHelper;

import java.util.List;

/**
 * 播放器面板层
 */
public class VideoPlayerPanelFragment extends BaseFragment implements
		View.OnKeyListener, View.OnClickListener, IVideoPlayerStateChangeListener,
		GoToRouerOrDownloadlistTask.IStateListenner{
	
	/**
	 * Application context taken in onCreateView; the popups are inflated and sized with it.
	 */
	private Context context;
	/**
	 * Set in onCreateView; most methods here use it without a null check, so they need the view to
	 * exist first.
	 */
	VideoPlayerPresenter playerPresenter;
	public static final String TAG = "VideoPlayerPanelView";
	
    /** 下载按钮 */
    private  ImageView actionButton;
    
	/** 视频步长 */
	public static final int VIDEO_STEP_VALUE = 5;
	/** 主行为接口，用来回调主Activity的动作 */
	IVideoPlayerPanelView panelViewListener;
	/** 控制锁屏状态,锁屏后为不可见 */
	boolean screenLocked = false;
	/** 用来阻止CPU休眠, */
	private PowerManager.WakeLock wakeLock = null;
	/** 用来设备锁屏判断 */
	private KeyguardManager keyguardManager;
	/** 判断是否是在前台运行 */
	public boolean isFocus = false;
	/** 判断此时是否等待 handlerResume激发播放 */
	public boolean isWaiteHandleResume = false;
	/** 在无用户操作情况下进度条和顶角按钮不显示隐藏次数计数器 */
	private int hideCounter = 0;
	/** 顶角返回和无操作后隐藏不显示的进度栏，全局控制变量，只有此变量为true 时才显示进度栏和顶角按钮 */
	private boolean controlsShown = true;
	/** 上次通知给监听者的控件显示状态 */
	private boolean lastControlsShown = false;

	private RelativeLayout playerHolder;
	/** 缓冲提示布局 */
	private LinearLayout progressView;
	/** 进度条播放按钮 */
	private ImageButton playButton;
	/** 进度条位置 */
	private TextView positionText;
	/** 进度条时长 */
	private TextView durationText;
	/** 描述当前进度 */
	TextView currentTimeText;
	/** 监听进度条 */
	private SeekBar progressSeekBar;
	/** 音量按钮 */
	ImageButton voiceButton;
	/** 清晰度按钮 */
	private Button qualityButton;
	/** 字幕按钮 */
	private Button subtitleButton;
	/** 全屏模式下的进度条所在根视图 */
	private RelativeLayout controllerBar;
	/** 全屏模式下的底部视图 */
	private View bottomBar;
	/** 上次设置的进度 */
	private int lastProgress;
	/** 图片旋转 */
	private ImageView loadingImage;
	private LinearLayout retryBox;
	Handler videoActivityHandler;
	ImageView dlnaButton;
	private RelativeLayout touchArea;
	private TextView loadingTextView;
	private VerticalSeekBar.OnSeekBarChangeListener volumeChangeListener = new VerticalVolumeListener(this);
	private SeekBar.OnSeekBarChangeListener progressChangeListener = new VideoProgressSeekListener(this) ;
	private int voicePopupWidth;
	private int voicePopupHeight;
	private int qualityPopupWidth;
	private int qualityPopupHeight;
	private PopupWindow voicePopup;
	private PopupWindow qualityPopup;
	VerticalSeekBar voiceSeekBar;
	private SubtitleView subtitleView;
	/** 缓冲动画 */
	private Animation loadingAnimation;
	AudioManager audioManager;
	/** UI更新 */
    private Handler uiHandler;
	/**
	 * 锁屏按钮
	 */
	ImageView lockScreenButton;
	/**
	 * Static, so every instance shares it; newInstance and onGetVideoFileInfo overwrite it for all
	 * fragments at once.
	 */
	static VideolFileModel videoFileModel = null;
	PanelMessageHandler playerHandler;
	/**
	 * Reset to -1 in onDestroyView when a download task exists.
	 */
	long downloadJobId;
	GoToRouerOrDownloadlistTask downloadListTask;

	/**
	 * Turns seconds into clock text, with negative input counted as 0 and hours shown only when
	 * non-zero: 3725 gives "01:02:05" and 125 gives "02:05".
	 */
	private String formatTime(int time) {

		if (time < 0) {
			time = 0;
		}
		int hour = time / 3600;
		int minute = time % 3600 / 60;
		int second = time % 60;
		if (hour != 0) {
			return String.format("%02d:%02d:%02d", hour, minute, second);
		} else {
			return String.format("%02d:%02d", minute, second);
		}
	}

	/**
	 * The model goes into the static field before the fragment exists, because onCreateView reads
	 * it from there rather than from arguments.
	 */
	public static VideoPlayerPanelFragment newInstance(VideolFileModel fileModel){
		videoFileModel = fileModel;
		return new VideoPlayerPanelFragment();
	}
	
	/**
	 * Update the current time
	 */
	public void updateCurrentTime(int time) {
		// Both texts are null before onCreateView, and then the call does nothing.
		if (positionText != null && currentTimeText != null) {
			String text = formatTime(time);
			positionText.setText(text);
			currentTimeText.setText(text);
		}
	}

	/**
	 * audioManager and voiceSeekBar are only set in createVoicePopup, so until the volume popup
	 * has been opened once this does nothing.
	 */
	public void refreshVoiceSeekBarProgressByVolume() {
		if (audioManager != null) {
			int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (voiceSeekBar != null) {
				voiceSeekBar.setProgress(volume);
				// Volume 0 or below shows the muted icon.
				if (volume <= 0) {
					voiceButton
							.setImageResource(R.drawable.videoplay_voice_off_normal);
				} else {
					voiceButton
							.setImageResource(R.drawable.videoplay_voice_on_normal);
				}
			}
		}
	}

	/**
	 * The icon offers the opposite action: true (paused) shows play, false shows pause.
	 */
	public void changePlayButtonState(boolean isPause) {
		if (isPause) {
			playButton.setImageResource(R.drawable.videoplay_play_normal);
		} else {
			playButton.setImageResource(R.drawable.videoplay_pause_normal);
		}
	}

	private void acquireWakeLock() {
		// Checking isHeld keeps acquire and release in step; a wake lock is reference counted by
		// default, so a second acquire would need a second release.
		if (wakeLock != null && !wakeLock.isHeld()) {
			wakeLock.acquire();
		}
	}

	private void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}

	}

	public boolean isVoiceSeekBarVisible() {
		return voicePopup != null ? voicePopup.isShowing() : false;
	}
	public boolean isQualityBoxVisible() {
		return qualityPopup != null ? qualityPopup.isShowing() : false;
	}
	
	public boolean isScreenLocked() {
		return screenLocked;
	}

	/**
	 * 每拉动进度条1度 seek 一次
	 */
	public void seekVideo() {
		// mLastPos is the seek target that speedVideoTime moves; this applies it to both the
		// player and the bar.
		playerPresenter.seek(playerPresenter.mLastPos);
		setVideoProgress(playerPresenter.mLastPos);
	}

	/**
	 * 
	 * 视频快进快退的seek方法
	 */
	public void speedVideoTime(boolean isForward) {
		if (isForward) {
			// A step that would cross an end is dropped, not clamped. With duration 100, a forward
			// step from 96 is ignored (101 is not below 100), and so is a backward step from 3.
			if (playerPresenter.mLastPos + VIDEO_STEP_VALUE < playerPresenter.getDuration()) {
				playerPresenter.mLastPos += VIDEO_STEP_VALUE;
			}
		} else if (playerPresenter.mLastPos - VIDEO_STEP_VALUE >= 0) {
			playerPresenter.mLastPos -= VIDEO_STEP_VALUE;
		}
		// Only the shown time changes here; the real seek waits for seekVideo.
		updateVideoCurrentTime(playerPresenter.mLastPos);
	}

	/**
	 * update the duration for the seekbar
	 */
	public void setVideoDuration(int duration) {
		if (progressSeekBar != null && durationText != null) {
			// The duration is in seconds, since the same value feeds formatTime.
			progressSeekBar.setMax(duration);
			durationText.setText(formatTime(duration));
		}
	}

	/**
	 * 用于显示视频时间
	 * 
	 * @param show
	 */
	public void showVideoCurrentTime(boolean show) {
		if (show) {
			currentTimeText.setVisibility(View.VISIBLE);
		} else {
			currentTimeText.setVisibility(View.GONE);
		}
	}

	public void setVideoProgress(int progress) {
		// setProgress is skipped when the value equals the one from the previous call;
		// lastProgress is stored either way.
		if (lastProgress != progress) {
			progressSeekBar.setProgress(progress);
		}
		lastProgress = progress;
	}

	public void updateVideoCurrentTime(int time) {
		updateCurrentTime(time);
		showVideoCurrentTime(true);
	}

	/**
	 * 设置视频播放渲染未开始前加载等待图标
	 */
	public void showProgressView() {
		// The visibility check keeps the loading animation from restarting while it is already
		// shown.
		if (progressView.getVisibility() == View.GONE) {
			progressView.setVisibility(View.VISIBLE);
			loadingImage.startAnimation(loadingAnimation);
		}
	}

	public void hideProgressView() {
		if (progressView.getVisibility() == View.VISIBLE) {
			progressView.setVisibility(View.GONE);
			loadingImage.clearAnimation();
			// Leaving the loading state also switches the button to the pause icon, meaning
			// playing.
			changePlayButtonState(false);
		}
	}

	public void hideRetryBox() {
		if (retryBox != null && retryBox.getVisibility() == View.VISIBLE) {
			retryBox.setVisibility(View.GONE);
		}
	}
	/**
	 * 更新视频加载进度
	 * @param persent
	 */
	public void updateLoadingPersent(String persent)
	{
	   loadingTextView.setText(persent);
	}
	/**
	 * 更新视频加载字符映射 
	 */
	public void updateLoadingText(int resourceId)
	{
		// A resource id of 0 is ignored and the previous text stays.
		if(resourceId != 0)
		{
		  loadingTextView.setText(getResources().getString(resourceId));
		}
	}
	/**
	 * 控制顶角和进度条的显示
	 */
	public void fullScreenMode(boolean isVisible) {
		// refreshUIProgress reads controlsShown, reports changes to the listener and clears it
		// again after its counter runs out.
		controlsShown = isVisible;
		if (!isVisible) {
			controllerBar.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			lockScreenButton.setVisibility(View.GONE);
			dismissAllPopups();
			currentTimeText.setVisibility(View.GONE);
			dlnaButton.setVisibility(View.GONE);
		} else {
			// While the screen is locked the bars stay hidden even when controls are meant to be
			// shown, yet the lock and DLNA buttons can still appear.
			if (screenLocked == true) {
				controllerBar.setVisibility(View.GONE);
				bottomBar.setVisibility(View.GONE);
			} else {
				controllerBar.setVisibility(View.VISIBLE);
				bottomBar.setVisibility(View.VISIBLE);
			}
			// The DLNA and lock buttons stay hidden while the volume or quality popup is open.
			if (noPopupVisible()) {
				dlnaButton.setVisibility(View.VISIBLE);
				lockScreenButton.setVisibility(View.VISIBLE);
			}
		}
	}

	private boolean noPopupVisible() {
		return !isVoiceSeekBarVisible() && !isQualityBoxVisible();
	}

	/**
	 * 播放结束后重置进度条和播放按钮，需要时释放唤醒锁
	 */
	void resetPlayback(boolean paused) {
		// Reports the controls as shown and cancels pending UPDATE_PROGRESS messages, so the
		// refresh loop stops before the bar is rewound to 0.
		panelViewListener.onControlViewStateChanged(true);
		if (playerHandler != null) {
			playerHandler.removeMessages(UPDATE_PROGRESS);
		}
		progressSeekBar.setProgress(0);
		changePlayButtonState(true);

		if (paused) {
			releaseWakeLock();
		}
	}

	/**
	 * show dialog for select one action
	 */
	final void showConfirmDialog() {
		// The left (HD) button goes to VideoPlayerFinishClickListener and the right (SD) button to
		// VideoPlayerAlertPlayClickListener, which also receives the alert.
		DongleAlert alert = new DongleAlert(getActivity());
		alert.setAlertTitle(getString(R.string.video_play_alert_title));
		alert.setAlertContent(getString(R.string.video_play_alert_content));
		alert.setCheckboxVisible(View.GONE);
		alert.setlftButton(getString(R.string.hd_play),
				new VideoPlayerFinishClickListener(this));
		alert.setrghtButton(getString(R.string.sd_play),
				new VideoPlayerAlertPlayClickListener(this, alert));
		alert.show();
	}
	final void adjustVideoViewSize() {
		playerPresenter.changeVideoViewSize();
	
	}

	/**
	 * The player is prepared: fit the video view to the screen.
	 */
	final void onNetVideoPlayComplete() {
		adjustVideoViewSize();
	}

	/**
	 * Playback was held back on a mobile network: let the user choose.
	 */
	final void refreshPanelState() {
		showConfirmDialog();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The wake lock keeps the screen on during playback; only acquireWakeLock and
		// releaseWakeLock touch it.
		PowerManager pm = (PowerManager) getActivity().getSystemService(
				Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "VideoPlayerActivity");
		// handleVideoPlay uses it to hold playback back while the device is locked.
		keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout params of the layout's root are not applied.
		View view = inflater.inflate(R.layout.activity_video4pad, null, false);
		// Bound to the thread that runs onCreateView; onStateEnd posts download results through
		// it.
		uiHandler = new Handler();
		context = getActivity().getApplicationContext();

		// 初始化缓冲动画
		loadingAnimation = AnimationUtils.loadAnimation(context,
				R.anim.anim_video_loading);
		LinearInterpolator linearInterpolator = new LinearInterpolator();
		loadingAnimation.setInterpolator(linearInterpolator);
		// Every state callback below sends its message to this handler, so they need onCreateView
		// to have run.
		playerHandler = new PanelMessageHandler(this);

		// 进度条视图布局
		controllerBar = (RelativeLayout) view
				.findViewById(R.id.player_controller_bar);

		bottomBar = view.findViewById(R.id.player_bottom_bar);
		// 播放进度条
		progressSeekBar = (SeekBar) view
				.findViewById(R.id.player_controller_seekbar);
		progressSeekBar.setOnSeekBarChangeListener(progressChangeListener);
		// 播放按钮
		playButton = (ImageButton) view.findViewById(R.id.player_play_btn);
		playButton.setOnClickListener(this);
		// 进度条当前位置
		positionText = (TextView) view.findViewById(R.id.player_position_text);
		// 状态栏当前位置
		currentTimeText = (TextView) view
				.findViewById(R.id.player_current_time_text);
		// 进度条时长
		durationText = (TextView) view
				.findViewById(R.id.player_duration_text);
		// 重新播放提示按钮
		retryBox = (LinearLayout) view.findViewById(R.id.player_retry);
		touchArea = (RelativeLayout) view.findViewById(R.id.player_state_area);
		//做个去穿透处理吧
		touchArea.setOnClickListener(this);
		// 缓冲提示布局
		progressView = (LinearLayout) view.findViewById(R.id.player_loading);
		// 加载动画
		loadingImage = (ImageView) view.findViewById(R.id.player_loading_icon);
		//缓冲提示
		loadingTextView = (TextView) view.findViewById(R.id.player_buffer_persent);
		//加载清晰度按钮
		qualityButton = (Button) view.findViewById(R.id.player_quality_btn);
		qualityButton.setOnClickListener(this);
		subtitleButton = (Button) view.findViewById(R.id.player_subtitle_btn);
		//有字幕才显示出来
		subtitleButton.setVisibility(View.GONE);
		subtitleButton.setOnClickListener(this);
		
		// Resource type 1 fixes the quality button on the smooth label (SD) and disables it.
		if (videoFileModel.getResourceType() == 1) {
			// setQualityBtnState also checks for null and reads videoFileModel, so this works even
			// before the other buttons are found.
			setQualityBtnState(
					101,
						false);
		}

		// 音量按钮
		voiceButton = (ImageButton) view.findViewById(R.id.player_voice_btn);
		voiceButton.setOnClickListener(this);

		dlnaButton = (ImageView) view.findViewById(R.id.player_dlna_btn);
		dlnaButton.setOnClickListener(this);


		
		// The controls start disabled. The call needs the seek bar, play, DLNA and quality buttons
		// already found, so it cannot move earlier.
		setVideoPlayerPanelViewEnable(false);
		
		// 下载按钮
		actionButton = (ImageView)view.findViewById(R.id.player_action_btn);

		actionButton.setOnClickListener(new VideoPlayerDownloadClickListener(this));
		
		// Download is offered for resource types 0 and 1 and for PCS videos; any other type gets
		// the disabled icon.
		if (videoFileModel.getResourceType() == 1
				|| videoFileModel.getResourceType() == 0
				|| videoFileModel
						.getIsPcsVideo()) {
			updateActionButton(true);
		} else {
			updateActionButton(false);
		}
		/**
		 * 锁定屏幕按钮 监听click事件操作
		 */
		lockScreenButton = (ImageView) view
				.findViewById(R.id.player_lock_screen_btn);
		lockScreenButton
				.setOnClickListener(new VideoPlayerPanelToggleListener(this));
		//视频播放控制层
		playerHolder = (RelativeLayout) view
				.findViewById(R.id.player_holder);
		
		subtitleView = (SubtitleView) view.findViewById(R.id.player_sub_title);
		
		// 初始化
		playerPresenter = new VideoPlayerPresenter(this, videoFileModel);
		progressSeekBar.setMax(playerPresenter.getDuration());
		this.setVideoDuration(playerPresenter.getDuration());
		// The panel opens in the loading state; hideProgressView later changes the icon to pause.
		showProgressView();
		
		// Only a handler set through SetVideoActivityHandler before this point reaches the
		// presenter; a later call just updates this fragment's field.
		playerPresenter.SetVideoActivityHandler(videoActivityHandler);
		// Moves subtitles and the controller bar above the other children of their parents.
		subtitleView.bringToFront();
		controllerBar.bringToFront();
		
		view.invalidate();

		return view;
	}

	/**
	 * A quality of 101 (smooth) shows the SD label and any other value (100, the original) shows HD.
	 * Model 2 then replaces the label with super clear, whatever the quality was.
	 */
	public void setQualityBtnState(int quality, boolean enable) {
		if (qualityButton != null) {
			qualityButton.setEnabled(enable);
			// For example, quality 101 enabled under model 1 gives SD in white, while quality 100
			// disabled under model 2 ends as super clear in the disabled colour.
			if (101 == quality) {
				qualityButton.setText(R.string.sd);
			} else {
				qualityButton.setText(R.string.hd);
			}
			if(enable) {
				qualityButton.setTextColor(getResources().getColor(R.color.white));
			} else {
				qualityButton.setTextColor(getResources().getColor(R.color.white_disable));
			}
			if (2 == videoFileModel
					.getModel()) {
				qualityButton.setText(R.string.super_clear);
			}
		}
	}

	@Override
	public void onActivityResult(int reqeustCode, int resultCode, Intent data) {
		super.onActivityResult(reqeustCode, resultCode, data);
		// Any activity result, whatever its request or result code, resumes playback through the
		// presenter.
		playerPresenter.onPlayClick();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		 // Returning false leaves the key to normal handling, so the system still changes the
		 // volume.
		 if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
   	      refreshVoiceSeekBarProgressByVolume();
         } 
		 else if(keyCode == KeyEvent.KEYCODE_VOLUME_UP) 
		 {
			  refreshVoiceSeekBarProgressByVolume();
		 }
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.player_play_btn: {
			// isPlaying is read first. If playing, the icon becomes play, playback pauses and the
			// wake lock is freed; if not, playback resumes and the lock is taken.
			boolean isPause = playerPresenter.isPlaying();
			changePlayButtonState(isPause);
			if (isPause) {
				playerPresenter.onPauseClick();
				releaseWakeLock();
			} else {
				playerPresenter.onPlayClick();
				acquireWakeLock();

			}
		}
			break;
		case R.id.player_quality_btn:
            toggleQualityBox();
			break;
		case R.id.player_quality_fluent_btn:
			// Pending progress refreshes are cancelled before switching. This button sets the SD
			// label and mode 101; the next one sets HD and mode 100.
			if (playerHandler != null) {
				playerHandler.removeMessages(UPDATE_PROGRESS);
			}
			qualityButton.setText(R.string.sd);
			dismissQualityBox();
			playerPresenter.changeVideoQualityMode(101);
			break;
		case R.id.player_quality_standard_btn:
			if (playerHandler != null) {
				playerHandler.removeMessages(UPDATE_PROGRESS);
			}
			qualityButton.setText(R.string.hd);
			dismissQualityBox();
			playerPresenter.changeVideoQualityMode(100);
			break;
		case R.id.player_voice_btn:
			toggleVoiceSeekBar();
			break;
		case R.id.player_dlna_btn:
			showDlnaDevices();
			break;
		case R.id.player_subtitle_btn:
			if (null != panelViewListener) {
				panelViewListener.onSubTitleViewClick();
			}
			break;
		default:
			break;
		}
	}

	private void showDlnaDevices() {
		panelViewListener.onDlnaButtonClick();
	}



	/**
	 * 清晰度选择框
	 */
	private void toggleQualityBox() {
		createQualityPopup();
		// The popup is built on the first toggle. The DLNA button is hidden while it is open, and
		// the listener is told each open or close.
		if(qualityPopup.isShowing()){
			panelViewListener.onQualityBoxClick(false);
			qualityPopup.dismiss();
			dlnaButton.setVisibility(View.VISIBLE);
		} else {
			dlnaButton.setVisibility(View.GONE);
			panelViewListener.onQualityBoxClick(true);
			int padding = (int) context.getResources().getDimension(R.dimen.player_seekbar_padding);
			// The negative y offset lifts the popup above the button: with a 40 px button, a 120
			// px popup and 8 px padding the offset is -168, so the popup ends 8 px above the
			// button's top.
			qualityPopup.showAsDropDown(qualityButton, 0, -qualityButton.getHeight() - qualityPopupHeight - padding);
		}
	}

	private void createQualityPopup() {
		if (qualityPopup == null) {
			qualityPopupWidth = (int) context.getResources().getDimension(R.dimen.player_quality_popup_width);
			qualityPopupHeight = (int) context.getResources().getDimension(R.dimen.player_quality_popup_height);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ViewGroup group = (ViewGroup) inflater.inflate(R.layout.layout_for_quality_popup, null);
			qualityPopup = new PopupWindow(group, qualityPopupWidth, qualityPopupHeight);
			// Outside touch, focus and a non-null background drawable are set together so a touch
			// outside closes the popup.
			qualityPopup.setOutsideTouchable(true);
			qualityPopup.setFocusable(true);
			qualityPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
			qualityPopup.setBackgroundDrawable(new BitmapDrawable());
			group.setFocusableInTouchMode(true);
			// Both option buttons send their clicks to this fragment's onClick.
			Button qualityFluentButton = (Button)group.findViewById(R.id.player_quality_fluent_btn);
			qualityFluentButton.setOnClickListener(this);
			Button qualityStandardButton = (Button)group.findViewById(R.id.player_quality_standard_btn);
			qualityStandardButton.setOnClickListener(this);
		}
	}

	private void dismissQualityBox() {
		if (qualityPopup != null && qualityPopup.isShowing()) {
			qualityPopup.dismiss();
			dlnaButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Neither popup sends its listener callback here, unlike the toggle methods.
	 */
	private void dismissAllPopups() {
		if (voicePopup != null && voicePopup.isShowing()) {
			voicePopup.dismiss();
		}
		dismissQualityBox();
	}

	private void toggleVoiceSeekBar() {
		createVoicePopup();
		if (voicePopup.isShowing()) {
			voicePopup.dismiss();
			panelViewListener.onVoiceSeekBarClick(false);
		} else {
			panelViewListener.onVoiceSeekBarClick(true);
			refreshVoiceSeekBarProgressByVolume();
			// Centred on the button: a 48 px button and a 32 px popup give an x offset of 8, and
			// the y offset puts the popup's bottom on the button's top.
			voicePopup.showAsDropDown(voiceButton, (voiceButton.getWidth() - voicePopupWidth) / 2,
					-voiceButton.getHeight() - voicePopupHeight);
		}
	}

	private void createVoicePopup() {
		if (voicePopup == null) {
			voicePopupWidth = (int) context.getResources().getDimension(R.dimen.player_voice_popup_width);
			voicePopupHeight = (int) context.getResources().getDimension(R.dimen.player_voice_popup_height);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ViewGroup group = (ViewGroup) inflater.inflate(R.layout.layout_for_voice_popup, null);
			voicePopup = new PopupWindow(group, voicePopupWidth, voicePopupHeight);
			voicePopup.setOutsideTouchable(true);
			voicePopup.setFocusable(true);
			voicePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
			voicePopup.setBackgroundDrawable(new BitmapDrawable());
			group.setFocusableInTouchMode(true);
			voiceSeekBar = (VerticalSeekBar) group
					.findViewById(R.id.player_volume_controller_seekbar);
			// The only place audioManager is set, which is why refreshVoiceSeekBarProgressByVolume
			// checks it for null.
			audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
			int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// The bar's range is the music stream's maximum, so one bar step is one volume step.
			voiceSeekBar.setMax(max);
			
			refreshVoiceSeekBarProgressByVolume();
			voiceSeekBar.setOnSeekBarChangeListener(volumeChangeListener);
			// Keys pressed while the popup has focus go to VolumeKeyListener.
			group.setOnKeyListener(new VolumeKeyListener(this));
		}

	}

	public void handleVideoPlay() {
   	 //处于锁屏状态时不播放,等待 onResume 或播放按钮触发
		 if(null != keyguardManager) {
			 // keyguardManager is set in onCreate; if it were null, nothing would start.
			 if(!keyguardManager.inKeyguardRestrictedInputMode())
			 {
			    changePlayButtonState(false);
				acquireWakeLock();
				// The pause icon and wake lock are set before startPlay(true).
				playerPresenter.startPlay(true);
			 }
		 }
	}
	@Override
    public void onDestroyView()
    {
    	// Removes this fragment as the task's state listener before the view is torn down.
    	if (null != downloadListTask) {
            downloadListTask.uninstallStateListenner();
            downloadJobId = -1;
        }
    	super.onDestroyView();
    }

	@Override
	public void onResume() {
		super.onResume();
		// If isFocus is false, nothing starts; isWaiteHandleResume records that playback is still
		// due.
		if(isFocus)
		{
			handleVideoPlay();		
		}
		else
		{
		//设置handleResume激发播放
		isWaiteHandleResume = true;
		}
	}

	@Override
	public void onPause() {
		// Leaving the foreground frees the wake lock, stops the refresh loop and playback, and
		// saves the play record; stopPlayForDlna does the same without saving.
		super.onPause();	
		releaseWakeLock();
		if (playerHandler != null) {
			playerHandler.removeMessages(UPDATE_PROGRESS);
		}
		this.playerPresenter.stopPlay();
		this.playerPresenter.savePlayRecord();
	}
    
    public void stopPlayForDlna()
    {
    	releaseWakeLock();
		if (playerHandler != null) {
			playerHandler.removeMessages(UPDATE_PROGRESS);
		}
    	this.playerPresenter.stopPlay();
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.playerPresenter.destroyThread();
	}

	/**
	 * Like the callbacks after it, this only turns the event into a message code, so the UI work
	 * runs on playerHandler's thread.
	 */
	@Override
	public void onPrepared() {
		playerHandler.sendEmptyMessage(ON_PREPARED);
		
	}

	@Override
	public void onCompletion(boolean releaseWakeLock) {//true表示需要释放唤醒锁
    	// The wake-lock flag goes with the message in its Bundle under "releaseWakeLock".
    	Message msg = playerHandler.obtainMessage();  
        msg.what = COMPLETED;  
        Bundle data = new Bundle();
        data.putBoolean("releaseWakeLock", releaseWakeLock);
        msg.setData(data);  
        playerHandler.sendMessage(msg);  
	}

	@Override
	public void onErrorCompletion(int what) {

		// The error code goes in arg1.
		Message msg = new Message();
		msg.what = ERROR_COMPLETED;
		msg.arg1 = what;
		playerHandler.sendMessage(msg);
	}

	@Override
	public void onSeekComplete() {
		playerHandler.sendEmptyMessage(UPDATE_PROGRESS);

	}

	@Override
	public void showError(int resId) {
		ToastHelper.showToast(resId);
	}

	@Override
	public void showSuccess(int resId) {
		ToastHelper.showToast(resId);
	}

	@Override
	
	public void onGetVideoFileInfo(VideolFileModel fileModel) {
		// Overwrites the static model shared with newInstance before signalling
		// VIDEO_FIELMODEL_CHANGE, so the handler sees the new model.
		VideoPlayerPanelFragment.videoFileModel = fileModel;
		playerHandler.sendEmptyMessage(VIDEO_FIELMODEL_CHANGE);
	}

	@Override
	public void onLoadingStartWithText(String textId) {
		Message msg = new Message();
		msg.what = SHOW_PROGRESS_WITH_RESID;
		Bundle data = new Bundle();
		// textId goes as a string under "loading_key".
		data.putString("loading_key", textId);
		msg.setData(data);
		playerHandler.sendMessage(msg);
	}
	
	@Override
	public void onLoadingStart() {
		playerHandler.sendEmptyMessage(SHOW_PROGRESS);

	}

	@Override
	public void onLoadingEnd() {
		playerHandler.sendEmptyMessage(HIDE_PROGRESS);

	}

	@Override
	public void onInfo(int what, int extra) {
		playerHandler.sendEmptyMessage(VIDEO_AFTER_INFO);
	}

	@Override
	public void onStartForbid() {
		playerHandler.sendEmptyMessage(START_FORBID_BY);
		
	}
	
    public void showSubTitleButton()
    {
     subtitleButton.setVisibility(View.VISIBLE);
    }
    
    public void SetVideoActivityHandler(Handler videoHandler)
    {
        this.videoActivityHandler = videoHandler;
    }
    
    public void SetSubtitleOn()
    {
           subtitleView.setVisibility(View.VISIBLE);
    }
    
    public  void SetSubtitleOff()
    {
 	        subtitleView.setVisibility(View.GONE);
    }
    
	/**
	 * Hides both bars and calls onLockScreenButtonClick; show does the reverse and sends the same
	 * callback.
	 */
	public void hide() {
        //隐藏播放控制器
		controllerBar.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);
		panelViewListener.onLockScreenButtonClick();
	}
    
	/**
	 * Unlike hide, it checks the views for null and sends no callback, so it is harmless before
	 * onCreateView.
	 */
	public void hideControllerBar() {
		//隐藏播放控制器
		if (null != controllerBar) controllerBar.setVisibility(View.GONE);
		if (null != bottomBar) bottomBar.setVisibility(View.GONE);
	}
	
	public void show() {
		
	   //显示播放控制器
	   this.controllerBar.setVisibility(View.VISIBLE);
       bottomBar.setVisibility(View.VISIBLE);
       panelViewListener.onLockScreenButtonClick();  
	}
	
	public RelativeLayout getPlayerHodler() {
		return playerHolder;
	}
	
	public SubtitleView getSubtitleView() {
		return subtitleView;
	}

    /**
     * Enabled state and icon change together, so a disabled button also looks disabled.
     */
    void updateActionButton(boolean enable) {
        actionButton.setEnabled(enable);
        if (enable) {
            actionButton.setImageResource(R.drawable.videoplay_download_normal);
        } else {
            actionButton.setImageResource(R.drawable.videoplay_download_disable);
        }
    }
    
    public VideoPlayerPresenter getVideoPlayerPresenter()
    {
    	return playerPresenter;
    }
	@Override
	public void onStateBegin(long jobId) {
		Log.d(TAG,"jobId = " + jobId);	
	}

	@Override
	public void onStateEnd(long jobId, int state, VideoInfo video,
			RouterInfo router, List<RouterInfo> routers) {
		Log.d(TAG,"jodId = " + jobId);
		// DownloadRouterTask is posted through uiHandler, so it runs on the thread that ran
		// onCreateView, whatever thread calls this.
		uiHandler.post(new DownloadRouterTask(this, jobId, state, router,video));
	}
	  
	/**
	 * 设置面板控件是否可用
	 */
	public void setVideoPlayerPanelViewEnable(boolean enable) {
		progressSeekBar.setEnabled(enable);
		playButton.setEnabled(enable);
        dlnaButton.setEnabled(enable);
		// Only model 1 lets enable reach the quality button; other models force it disabled with
		// the HD label. Even under model 1 with enable true, resource type 1 ends disabled on SD.
		if (videoFileModel.getModel() == 1) {
			qualityButton.setEnabled(enable);
		}
		else
		{
			setQualityBtnState(100, false);
		}

		// Checked last so that resource type 1 always leaves the quality button disabled on SD,
		// whatever the model branch set.
		if (videoFileModel.getResourceType() == 1) {
			setQualityBtnState(
					101,
						false);
		}
	}

	public void setVideoPlayerPanelViewListener(
			IVideoPlayerPanelView l) {
		panelViewListener = l;
	}

	/** 面板消息类型 */
	static final int UPDATE_PROGRESS = 1;
	static final int SHOW_PROGRESS = 4;
	static final int HIDE_PROGRESS = 5;
	static final int COMPLETED = 7;
	static final int ERROR_COMPLETED = 8;
	static final int ON_PREPARED = 10;
	static final int VIDEO_AFTER_INFO = 11;
	static final int START_FORBID_BY = 12;
	static final int SHOW_PROGRESS_WITH_RESID = 13;
	static final int VIDEO_FIELMODEL_CHANGE = 14;

	/**
	 * 刷新进度条
	 */
	public void refreshUIProgress() {
		
		// Every branch posts UPDATE_PROGRESS again 200 ms later, so the loop runs until a caller
		// removes that message.
		int current = 0 ;
		// The listener only hears changes. lastControlsShown starts false and controlsShown starts
		// true, so the first call reports true.
		if (lastControlsShown != controlsShown) {
			if (panelViewListener != null) {
				panelViewListener.onControlViewStateChanged(controlsShown);
			}
			lastControlsShown = controlsShown;
		}
		/*
		 * play is pause or stop
		 */
		if (!this.playerPresenter.isPlaying()) {
			if (playerHandler != null) {
				playerHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 200);
			}
		} else {
			/*
			 * 控件已隐藏时只重置计数
			 */
			if (controlsShown==false) {
				// While controls are hidden the counter stays at 0, so the next visible stretch
				// gets the full delay.
				hideCounter = 0;
				/*
				 * 200毫秒后再次刷新
				 */
				if (playerHandler != null) {
					playerHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 200);
				}
			} else {
				/*
				 * 控件显示时每次刷新计数加1,超过30次后自动隐藏进度条和顶部操作条
				 */
				if (controlsShown&&hideCounter++ > 30) {
					hideCounter = 0;
					controlsShown = false;
					NetDiskLog
							.v(TAG, "handleMessage set mbIsBtnShow = false");
				}
				// Duration and position refresh only while playing with controls shown; a paused
				// or hidden panel just keeps polling.
				this.setVideoDuration(this.playerPresenter.getDuration());
				progressSeekBar.setMax(playerPresenter.getDuration());
				current = playerPresenter.getProgress();
				/*
				 * check status and update ui
				 */
				setVideoProgress(current);		
				if (playerHandler != null) {
					playerHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 200);
				}
			}
		}
	}
}
