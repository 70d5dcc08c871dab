/*
 * Remote control screen for a video playing on a DLNA renderer. onCreate reads the video
 * description from the launching intent into a DlnaFileModel and hands it to a presenter. Play,
 * pause, seek, volume, quality and subtitle commands then go out through the shared
 * DLNAServiceManager singleton. Results come back through the listener callbacks, which set the
 * play state, durations, seek bar and loading view. The fields playing, volume, curPosition and
 * duration carry state between taps and callbacks, and durationReady holds back seek bar progress
 * until a non-zero length is known. Leaving the screen stores the last renderer and model in
 * PersonalConfig, and every pause writes a play record.
 */
package com.baidu.vod.plugin.videoplayer.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.vod.R;
import com.baidu.vod.VodApplication;
import com.baidu.vod.blink.util.DLNAServiceManager;
import com.baidu.vod.blink.util.PlayRecordUtil;
import com.baidu.vod.plugin.videoplayer.DlnaFileModel;
import com.baidu.vod.plugin.videoplayer.IDlnaControlerListener;
import com.baidu.vod.plugin.videoplayer.presenter.DlnaControlerPresenter;
import com.baidu.vod.statistic.StatisticPoster;
import com.baidu.vod.statistic.StatisticProcessor;
import com.baidu.vod.ui.DongleAlert;
import com.baidu.vod.ui.activity.BaseActivity;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.ToastHelper;
import com.baidu.vod.util.config.PersonalConfig;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the click listener and the controller listener itself, so the views, the popup
 * buttons and the presenter all route back into this one object.
 */
@SuppressLint("DefaultLocale")
public class DLNAControlerActivity extends BaseActivity implements
        View.OnClickListener, IDlnaControlerListener {

    private static final String TAG = "DLNAControlerActivity";

    /**
     * Created in onCreate, acquired in onResume and released in onPause, so the screen is kept on
     * only while the activity is in the foreground; it must exist before the first onResume.
     */
    private PowerManager.WakeLock sCpuWakeLock = null;

    private ImageView backButton;
    private Button stopButton;
    /**
     * Package-visible, like the other unqualified fields below, so same-package helpers
     * constructed with this activity can reach them.
     */
    Button qualityButton;
    Button subtitleButton;
    /**
     * Built lazily on the first quality tap and reused afterwards; popupWidth and popupHeight are
     * filled at the same time.
     */
    private PopupWindow qualityPopup;
    private int popupWidth;
    private int popupHeight;

    private ImageView playButton;
    private ImageView volumeUpButton;
    private ImageView volumeDownButton;
    private ImageView forwardButton;
    private ImageView rewindButton;
    private TextView stateText;
    private TextView renderNameText;
    private TextView titleText;

    private SeekBar seekBar;
    TextView curTimeText;
    private TextView maxTimeText;
    private RelativeLayout progressLayout;
    private ImageView progressImage;
    private TextView loadingText;
    private Animation loadingAnim;

    /**
     * Last known renderer volume on a 0 to 100 scale; set by updateVolume and stepped by 10 by the
     * volume buttons.
     */
    private int volume;
    /**
     * Media length in seconds, parsed from the renderer's hh:mm:ss string; stays 0 until a
     * non-zero length arrives in updateMaxDuration.
     */
    private int duration;
    /**
     * Created with the activity object on the main thread, so the delayed DlnaLastInfoLoader runs
     * on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Set only by updatePlayState; onClick reads it to choose between pause and play.
     */
    private boolean playing = false;
    /**
     * Holds back every seek bar progress update until the bar's max has been set; reset in
     * onDestroy.
     */
    private boolean durationReady = false;

    DLNAServiceManager serviceManager = null;
    DlnaFileModel fileModel = null;
    /**
     * Position in seconds that fastForward and rewind step from and that savePlayRecord stores as
     * last_played.
     */
    int curPosition;
    DlnaControlerPresenter presenter;

    /**
     * Kept so each dialog is reused across calls and can be dismissed in onDestroy.
     */
    DongleAlert exitAlert = null;
    DongleAlert tipAlert = null;

    // Parses an "hh:mm:ss" time string into seconds.
    private int parseDuration(String time) {
        int duration = 0;
        // Strings longer than eight characters with more than two characters after the last colon
        // are cut to two characters after it, e.g. 01:02:03.500 becomes 01:02:03.
        if (time.length() > 8 && time.lastIndexOf(":") < (time.length() - 2)) {
            time = time.substring(0, time.lastIndexOf(":") + 3);
        }
        try {
            String secondStr = time.substring(time.lastIndexOf(":") + 1);
            if (secondStr.length() > 2) {
                secondStr = secondStr.substring(0, 2);
            }
            duration += Integer.parseInt(secondStr);
            String minStr = time.substring(0, time.lastIndexOf(":"));
            minStr = minStr.substring(minStr.lastIndexOf(":") + 1);
            duration += (Integer.parseInt(minStr) * 60);
            // Trace for 01:02:03: seconds give 3, minutes 2 give 120, hours 1 give 3600, for a
            // total of 3723. With only one colon, as in 05:30, finding the hour part throws, so
            // the catch returns the 330 already summed; any parse failure returns whatever was
            // summed before it.
            String hourStr = time.substring(0, time.lastIndexOf(":"));
            hourStr = hourStr.substring(0, hourStr.lastIndexOf(":"));
            duration += (Integer.parseInt(hourStr) * 3600);
        } catch (Exception e) {
            NetDiskLog.e(TAG, e.getMessage());
        }
        return duration;
    }

    @SuppressLint("DefaultLocale")
    String formatTime(int durationInSecond) {
        String dur;
        // Inverse of parseDuration: 3723 gives 01:02:03. Hours do not wrap, so 90000 seconds gives
        // 25:00:00.
        int hour = durationInSecond / 3600;
        int min = durationInSecond % 3600 / 60;
        int sec = durationInSecond % 60;
        dur = String.format("%02d:%02d:%02d", hour, min, sec);
        return dur;
    }

    private String serializeModel(DlnaFileModel obj) {
        // Gson writes the model's fields as JSON; saveAndExit stores the result under
        // key_last_dlna_info.
        Gson gson = new Gson();
        String result = gson.toJson(obj, DlnaFileModel.class);
        return result;
    }

    /**
     * onCreate sets its own content view and builds the views itself, so these base class hooks
     * are left empty and return no handler and layout id 0.
     */
    @Override
    protected void initView(Context context) {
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

    @Override
    protected int getLayoutId() {
        return 0;
    }

    private void initPresenter() {
        // Needs fileModel, so it must run after initFileModel; the activity is passed both as the
        // context and as the listener that receives results.
        presenter = new DlnaControlerPresenter(this, fileModel, this);
    }

    /**
     * With start true, fills the render name, title, both durations and the play state from the
     * service manager's current values. Otherwise it clears the title and resets both time labels
     * to 00:00:00, but still shows the render name and current state. Empty names are shown as an
     * empty string.
     */
    void refreshViews(boolean start) {
        if (start) {
            renderNameText.setText(TextUtils.isEmpty(fileModel.getRenderName()) ? ""
                    : fileModel.getRenderName());
            titleText.setText(TextUtils.isEmpty(fileModel.getVideoTitle()) ? ""
                    : fileModel.getVideoTitle());
            updateMaxDuration(serviceManager.getMediaDuration());
            updateCurDuration(serviceManager.getMediaPosition());
            updatePlayState(serviceManager.getRenderState());
        } else {
            renderNameText.setText(TextUtils.isEmpty(fileModel.getRenderName()) ? ""
                    : fileModel.getRenderName());
            titleText.setText("");
            curTimeText.setText(formatTime(0));
            maxTimeText.setText(formatTime(0));
            updatePlayState(serviceManager.getRenderState());
        }
    }

    private void initWakeLock() {
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        sCpuWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,
                "My Lock");
    }

    /**
     * Posts a DlnaLastInfoLoader on the main-thread handler after the given delay;
     * selectDevicesResult uses 0 or 1000 ms.
     */
    private void postDelayedAction(int millionseconds) {
        handler.postDelayed(new DlnaLastInfoLoader(DLNAControlerActivity.this),
                millionseconds);
    }

    private void initFileModel() {
        // Copies the launch intent's extras into a fresh model. Missing string extras stay null,
        // the mode and last played position default to 0, and the resource type defaults to -1.
        fileModel = new DlnaFileModel();
        fileModel.setDlnaModel(getIntent().getIntExtra(
                "com.baidu.netdisk.plugin.videoplayer.from", 0));
        fileModel.setVideoPath(getIntent().getStringExtra(
                "dlna_playurl"));
        fileModel.setServerPath(getIntent().getStringExtra(
                "dlna_serverurl"));
        fileModel.setSmoothPath(getIntent().getStringExtra(
                "dlna_smoothurl"));
        fileModel.setVideoId(getIntent().getStringExtra(
                "dlna_fileid"));
        fileModel.setVideoMimeType(getIntent().getStringExtra(
                "dlna_mimetype"));
        fileModel.setScriptURL(getIntent().getStringExtra(
                "dlna_scripturl"));
        fileModel.setScriptMimeType(getIntent().getStringExtra(
                "dlna_scriptmimetype"));
        fileModel.setRenderName(getIntent().getStringExtra(
                "dlna_devicename"));
        fileModel.setVideoName(getIntent().getStringExtra(
                "dlna_filmname"));
        fileModel.setVideoTitle(getIntent().getStringExtra(
                "dlna_videotitle"));
        fileModel.setLastPlayed(getIntent().getIntExtra(
                "dlna_lastplayed", 0));
        fileModel.setExtraKey(getIntent().getStringExtra(
                "dlna_extra_key"));
        fileModel.setExtraId(getIntent().getStringExtra(
                "dlna_extra_id"));
        // Quality starts at 101, which the rest of the class labels with quality_sd; 100 is
        // labelled quality_hd.
        fileModel.setVideoQuality(101);
        fileModel.setIsPcsVideo(getIntent().getBooleanExtra(
                "dlna_pcsvideo", false));
        fileModel.setResourceType(getIntent().getIntExtra("dlna_resource_type", -1));
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.bc_back);
        stopButton = (Button) findViewById(R.id.tv_stop);
        qualityButton = (Button) findViewById(R.id.quality);
        subtitleButton = (Button) findViewById(R.id.subtitle);
        // The subtitle button is only considered when both a subtitle URL and its MIME type came
        // with the intent; updateSubtitleBtn then also checks the selected renderer name.
        if (!TextUtils.isEmpty(fileModel.getScriptUrl())
                && !TextUtils.isEmpty(fileModel.getScriptMimeType())) {
            updateSubtitleBtn(true);
        }
        // Quality switching is locked for resource type 1 and for mode 2, with the same labels
        // that setDlnaControlEnable applies later.
        if (fileModel.getResourceType() == 1) {
            qualityButton.setEnabled(false);
            qualityButton.setText(R.string.quality_sd);
        } else if (fileModel.getDlnaModel() == 2) {
            qualityButton.setEnabled(false);
            qualityButton.setText(R.string.local_video);
        }
        playButton = (ImageView) findViewById(R.id.play);
        volumeUpButton = (ImageView) findViewById(R.id.volume_up);
        volumeDownButton = (ImageView) findViewById(R.id.volume_down);
        forwardButton = (ImageView) findViewById(R.id.fast_forward);
        rewindButton = (ImageView) findViewById(R.id.rewind);
        stateText = (TextView) findViewById(R.id.state);
        renderNameText = (TextView) findViewById(R.id.dest);
        titleText = (TextView) findViewById(R.id.title);

        seekBar = (SeekBar) findViewById(R.id.seekbar);
        curTimeText = (TextView) findViewById(R.id.cur_time);
        maxTimeText = (TextView) findViewById(R.id.max_time);
        progressLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        progressImage = (ImageView) findViewById(R.id.loading_icon);
        loadingText = (TextView) findViewById(R.id.load_text);

        // The linear interpolator makes the loading icon's animation run at a constant speed.
        loadingAnim = AnimationUtils.loadAnimation(DLNAControlerActivity.this,
                R.anim.loading_anim);
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnim.setInterpolator(lin);

        backButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        qualityButton.setOnClickListener(this);
        subtitleButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        volumeUpButton.setOnClickListener(this);
        volumeDownButton.setOnClickListener(this);
        rewindButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
        // The seek bar stays disabled until updateMaxDuration receives a non-zero length.
        seekBar.setEnabled(false);
        // Mode 3 skips the initial labels, the state 5 setup and the loading view. That mode fills
        // the screen later, from selectDevicesResult through the delayed DlnaLastInfoLoader.
        if (fileModel.getDlnaModel() == 3) {
            return;
        }

        curTimeText.setText(formatTime(0));
        maxTimeText.setText(formatTime(0));
        renderNameText.setText(TextUtils.isEmpty(fileModel.getRenderName()) ? ""
                : fileModel.getRenderName());
        titleText.setText(TextUtils.isEmpty(fileModel.getVideoTitle()) ? ""
                : fileModel.getVideoTitle());
        // State 5 shows the play icon and disables the controls while the loading view waits for
        // the renderer.
        updatePlayState(5);
        showProgressView();
    }

    private void increaseVolume() {
        // Steps by 10 and clamps at 100, e.g. 95 becomes 100; the new value is sent to the
        // renderer at once.
        volume = (volume + 10 < 100) ? (volume + 10) : 100;
        serviceManager.setVideoVolume(volume);
    }

    private void decreaseVolume() {
        // Steps down by 10 and clamps at 0, e.g. 5 becomes 0.
        volume = (volume - 10 > 0) ? (volume - 10) : 0;
        serviceManager.setVideoVolume(volume);
    }

    private void fastForward() {
        // Jumps 30 seconds but never past duration, e.g. 590 of 600 becomes 600. While duration is
        // still 0, the position is pinned at 0. The seek target is sent as hh:mm:ss.
        curPosition = (curPosition + 30 < duration) ? (curPosition + 30)
                : duration;
        serviceManager.seekVideo(formatTime(curPosition));
        // Moves the seek bar at once, which has no effect until durationReady is true.
        updateCurDuration(curPosition);
    }

    private void rewind() {
        curPosition = (curPosition - 30 > 0) ? (curPosition - 30) : 0;
        serviceManager.seekVideo(formatTime(curPosition));
        updateCurDuration(curPosition);
    }

    private void saveAndExit() {
        // The render name is stored every time, but the serialized model only when it has both a
        // title and a video id; commit writes both before finish.
        PersonalConfig.putString("last_dlna_bind_name", fileModel.getRenderName());
        if (!TextUtils.isEmpty(fileModel.getVideoTitle()) && !TextUtils.isEmpty(fileModel.getVideoId())) {
            PersonalConfig.putString(
                    "key_last_dlna_info",
                    serializeModel(fileModel));
        }
        PersonalConfig.commit();
        finish();
    }

    private void stopAndExit() {
        // Stops playback on the renderer first; saveAndExit then records the state and closes the
        // screen.
        serviceManager.stopVideo();
        saveAndExit();
    }

    private void toggleQualityPopup() {
        // initQualityPopup only builds the popup on first use, so later toggles reuse one popup.
        // It is shown below the quality button, shifted down by the margin dimension.
        initQualityPopup();
        if (qualityPopup.isShowing()) {
            qualityPopup.dismiss();
        } else {
            int h = (int) getResources().getDimension(
                    R.dimen.dlna_control_quality_popup_margin_top);
            qualityPopup.showAsDropDown(qualityButton, 0, h);
        }
    }

    private void initQualityPopup() {
        if (qualityPopup == null) {
            popupWidth = (int) getResources().getDimension(
                    R.dimen.dlna_control_quality_popup_width);
            popupHeight = (int) getResources().getDimension(
                    R.dimen.dlna_control_quality_popup_height);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup menuView = (ViewGroup) inflater.inflate(
                    R.layout.quality_popup, null);
            qualityPopup = new PopupWindow(menuView, popupWidth, popupHeight);
            qualityPopup.setOutsideTouchable(true);
            qualityPopup.setFocusable(true);
            qualityPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            // The empty bitmap drawable gives the popup the background that dismissal on outside
            // touches depends on.
            qualityPopup.setBackgroundDrawable(new BitmapDrawable());
            menuView.setFocusableInTouchMode(true);
            ((Button) menuView.findViewById(R.id.quality_hd))
                    .setOnClickListener(this);
            ((Button) menuView.findViewById(R.id.quality_sd))
                    .setOnClickListener(this);
        }
    }

    private void dismissQualityPopup() {
        if (qualityPopup != null && qualityPopup.isShowing()) {
            qualityPopup.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The popup's quality_hd and quality_sd buttons also land here, because initQualityPopup
        // registers this activity on them.
        switch (v.getId()) {
        case R.id.bc_back:
            saveAndExit();
            break;
        case R.id.tv_stop:
            stopAndExit();
            break;
        case R.id.quality:
            toggleQualityPopup();
            break;
        case R.id.quality_hd:
            // The label changes at once, and the presenter is asked to switch to quality code 100
            // here or 101 in the next case.
            qualityButton.setText(R.string.quality_hd);
            dismissQualityPopup();
            presenter.changeVideoQuality(100);
            break;
        case R.id.quality_sd:
            qualityButton.setText(R.string.quality_sd);
            dismissQualityPopup();
            presenter.changeVideoQuality(101);
            break;
        case R.id.subtitle:
            // Disabled until updateSubtitleBtn enables it again; the request asks for the opposite
            // of the model's current subtitle flag.
            subtitleButton.setEnabled(false);
            presenter.setScriptOpen(!fileModel.getIsShowSubtitle());
            break;
        case R.id.play:
            // All controls are disabled until playResult or pauseResult enables them again, which
            // blocks repeated taps while a command is pending.
            setDlnaControlEnable(false);
            if (playing) {
                serviceManager.pauseVideo();
            } else {
                serviceManager.playVideo();
            }
            break;
        case R.id.volume_up:
            increaseVolume();
            break;
        case R.id.volume_down:
            decreaseVolume();
            break;
        case R.id.fast_forward:
            fastForward();
            break;
        case R.id.rewind:
            rewind();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlna_control);
        // Order matters: the model is read first, because the presenter and the views depend on
        // it, and the wake lock must exist before onResume acquires it.
        serviceManager = DLNAServiceManager.getInstance();
        initFileModel();
        initPresenter();
        initViews();
        initWakeLock();
    }

    final void showExitDialog() {
        // Reused across calls; the title, content and both buttons are set again each time it is
        // shown. Confirm goes to DlnaExitClickListener and cancel goes to
        // DlnaDismissClickListener.
        if (exitAlert == null) {
            exitAlert = new DongleAlert(this);
        }
        exitAlert.setAlertTitle(getString(R.string.dlna_dialog_title));
        exitAlert.setAlertContent(getString(R.string.dlna_dialog_content));
        exitAlert.setlftButton(getString(R.string.dlna_confirm),
                new DlnaExitClickListener(this));
        exitAlert.setrghtButton(getString(R.string.dlna_cancel),
                new DlnaDismissClickListener(this));
        exitAlert.show();
    }

    final void showTipDialog() {
        if (tipAlert == null) {
            tipAlert = new DongleAlert(this);
        }
        tipAlert.setAlertTitle(getString(R.string.dlna_dialog_title));
        tipAlert.setAlertContent(getString(R.string.dlna_dialog_tip_content));
        // Only the cancel button is shown in this dialog.
        tipAlert.setlftButtonVisibility(View.GONE);
        tipAlert.setrghtButton(getString(R.string.dlna_cancel),
                new DlnaSecondDismissClickListener(this));
        tipAlert.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Back saves and finishes before the default key handling runs.
            saveAndExit();
            break;
        default:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the lock acquired in onResume. The play record is written on every pause,
        // including the one that follows finish.
        sCpuWakeLock.release();
        StatService.onPause(this);
        savePlayRecord();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sCpuWakeLock.acquire();
        StatService.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Dialogs still showing are dismissed before the window is torn down.
        if (DLNAControlerActivity.this.exitAlert != null
                && DLNAControlerActivity.this.exitAlert.isShowing()) {
            DLNAControlerActivity.this.exitAlert.dismiss();
        }
        if (DLNAControlerActivity.this.tipAlert != null
                && DLNAControlerActivity.this.tipAlert.isShowing()) {
            DLNAControlerActivity.this.tipAlert.dismiss();
        }
        super.onDestroy();

        // Detaching the listener stops later presenter callbacks from reaching the views of this
        // destroyed activity.
        presenter.setControlListener(null);
        durationReady = false;
    }

    public void setDlnaControlEnable(boolean state) {
        // Every control except the quality button simply follows state.
        seekBar.setEnabled(state);
        playButton.setEnabled(state);
        volumeUpButton.setEnabled(state);
        volumeDownButton.setEnabled(state);
        forwardButton.setEnabled(state);
        rewindButton.setEnabled(state);
        subtitleButton.setEnabled(state);
        // The quality button ignores state for resource type 1, for mode 2, and when either the
        // normal or the smooth path is missing; only with both paths present does it follow state.
        // Its label tracks the model's quality: 101 gives sd, 100 gives hd, and other values leave
        // the text as it was.
        if (fileModel.getResourceType() == 1) {
            qualityButton.setEnabled(false);
            qualityButton.setText(R.string.quality_sd);
        }else if (fileModel.getDlnaModel() == 2) {
            qualityButton.setEnabled(false);
            qualityButton.setText(R.string.local_video);
        } else if (TextUtils.isEmpty(fileModel.getVideoPath())
                || TextUtils.isEmpty(fileModel.getSmoothPath())) {
            qualityButton.setEnabled(false);
            if (fileModel.getVideoQuality() == 101) {
                qualityButton.setText(R.string.quality_sd);
            } else if (fileModel.getVideoQuality() == 100) {
                qualityButton.setText(R.string.quality_hd);
            }
        } else {
            qualityButton.setEnabled(state);
            if (fileModel.getVideoQuality() == 101) {
                qualityButton.setText(R.string.quality_sd);
            } else if (fileModel.getVideoQuality() == 100) {
                qualityButton.setText(R.string.quality_hd);
            }
        }
    }

    @Override
    public void pauseResult(boolean success) {
        // Success is not checked: the renderer's reported state decides the icon, and the controls
        // are enabled again either way.
        updateDlnaState();
        setDlnaControlEnable(true);
    }

    @Override
    public void playResult(boolean success) {
        // On failure only the loading view is hidden; the state refresh and re-enable still run.
        if (!success) {
            NetDiskLog.d(TAG, "*************play result fail");
            hideProgressView();
        }
        updateDlnaState();
        setDlnaControlEnable(true);
    }

    @Override
    public void seekResult(boolean success) {
        // Enables the controls again whatever the outcome.
        setDlnaControlEnable(true);
    }

    @Override
    public void selectDevicesResult(boolean success) {
        // In mode 3, a successful selection adopts the renderer's name and loads the last info: at
        // once when the service already has a video file name, otherwise after 1000 ms. In other
        // modes only a failure is handled, by hiding the loading view.
        if (fileModel.getDlnaModel() == 3) {
            if (success) {
                NetDiskLog.d(TAG,
                        "************renderName: "
                                + serviceManager.getSelectedRenderName()
                                + " videoName: "
                                + serviceManager.getVideoFileName()
                                + " duration: "
                                + serviceManager.getMediaDuration()
                                + " curPosition: "
                                + serviceManager.getMediaPosition()
                                + " state: " + serviceManager.getRenderState());
                fileModel.setRenderName(serviceManager
                        .getSelectedRenderName());
                if (!TextUtils.isEmpty(serviceManager.getVideoFileName())) {
                    postDelayedAction(0);
                } else {
                    postDelayedAction(1000);
                }
            }
        } else {
            if (!success) {
                NetDiskLog.d(TAG, "***************selecet fail");
                hideProgressView();
            }
        }
    }

    @Override
    public void setUrlResult(boolean success) {
        // On success, a usage event carrying the video path is posted without caching and a
        // StatService event is counted; on failure the loading view is hidden.
        if (success) {

            JSONObject jo = new JSONObject();
            try {
                jo.put("01", "020101");
                jo.put("04", fileModel.getVideoPath());
                StatisticProcessor.addJsonObjectUEStatisticWithoutCache(getTopActivity()
                        .getApplicationContext(),
                        jo);
            } catch (JSONException e) {
                //do nothing
            }

            StatService.onEvent(this, getString(R.string.play_stat_id),
                    getString(R.string.play_stat_label), 1);
        } else {
            NetDiskLog.d(TAG, "****************set url fail");
            hideProgressView();
        }

        StatisticPoster statisticPoster = StatisticPoster.getInstance(VodApplication.getInstance());
        // Whatever the outcome, the connect tip preference is read, and it counts as true when it
        // was never stored. The poster reports 0 while it is true and 1 otherwise, then checks
        // whether to send its collected data.
        SharedPreferences mSharedPre_isNeedConnectTip = VodApplication.getInstance()
                .getSharedPreferences(VodApplication.getInstance()
                        .getString(R.string.sharepreference_tv_connect_tip),
                        Context.MODE_PRIVATE);
        Boolean is_first = mSharedPre_isNeedConnectTip.getBoolean(VodApplication.getInstance()
                .getString(R.string.sharepreference_tv_connect_tip_key), true);

        StatisticPoster.setDeveloperAK("YOUR_DEVELOPER_AK");
        if (is_first) {
            StatisticPoster.setConnectTVSuccessful(0);
        } else {
            StatisticPoster.setConnectTVSuccessful(1);
        }
        statisticPoster.checkSendStatisticData();
    }

    @Override
    public void stopResult(boolean success) {
        updateDlnaState();
        setDlnaControlEnable(true);
        if (!success) {
            NetDiskLog.d(TAG, "***************stop result fail");
            hideProgressView();
        }
    }

    @Override
    public void renderTimeout() {
        NetDiskLog.d(TAG, "*************time out fail");
        hideProgressView();
        ToastHelper.showToast(R.string.connect_time_out);
    }

    @Override
    public void updateTitle(String videoName) {
        titleText.setText(TextUtils.isEmpty(videoName) ? "" : videoName);
    }

    @Override
    public void updateVolume(int value) {
        // A value of 0 or less is replaced by 30, so the volume steps never start from a
        // non-positive reading.
        volume = (value > 0) ? value : 30;
    }

    public void updatePlayState(int state) {
        // State codes drive the icon, the playing flag and control enabling. Code 1 disables the
        // controls, calls presenter.doPlayAfterStop and hides the state text. Code 2 shows the
        // pause icon, enables the controls, calls presenter.doSeek and shows the state text. Codes
        // 3 and 4 enable the controls with the play icon, and 4 also shows the state text. Code 5
        // disables the controls. Other codes change nothing.
        switch (state) {
        case 1:
            playing = false;
            playButton.setImageResource(R.drawable.play_btn);
            setDlnaControlEnable(false);
            presenter.doPlayAfterStop();
            stateText.setVisibility(View.INVISIBLE);
            break;
        case 2:
            playing = true;
            playButton.setImageResource(R.drawable.pause_btn);
            setDlnaControlEnable(true);
            presenter.doSeek();
            stateText.setVisibility(View.VISIBLE);
            break;
        case 3:
            playing = false;
            playButton.setImageResource(R.drawable.play_btn);
            setDlnaControlEnable(true);
            break;
        case 4:
            playing = false;
            playButton.setImageResource(R.drawable.play_btn);
            setDlnaControlEnable(true);
            stateText.setVisibility(View.VISIBLE);
            break;
        case 5:
            playing = false;
            playButton.setImageResource(R.drawable.play_btn);
            setDlnaControlEnable(false);
            break;
        default:
            break;
        }
    }

    @Override
    public void updateCurDuration(String durationStr) {
        // Ignored until updateMaxDuration has set the bar's max. Only the seek bar moves here;
        // curPosition and the time label are left untouched.
        if (durationReady) {
            seekBar.setProgress(parseDuration(durationStr));
        }
    }

    public void updateCurDuration(int position) {
        if (durationReady) {
            seekBar.setProgress(position);
        }
    }

    @Override
    public void updateMaxDuration(String durationStr) {
        // The label and the loading view are updated even for 00:00:00. Only a non-zero length
        // enables seeking, sets duration and sets durationReady; the current position is then
        // applied right away.
        maxTimeText.setText(durationStr);
        NetDiskLog.d(TAG, "******************play state hide");
        hideProgressView();
        if (!"00:00:00".equals(durationStr)) {
            seekBar.setMax(parseDuration(durationStr));
            seekBar.setEnabled(true);
            duration = parseDuration(durationStr);
            durationReady = true;
            updateCurDuration(serviceManager.getMediaPosition());
        }
    }

    @Override
    public void updateLoading(int stringId) {
        // An id of 0 is treated as no message and leaves the text unchanged.
        if (stringId != 0) {
            loadingText.setText(getResources().getString(stringId));
        }
    }

    public void showProgressView() {
        // The visibility check makes repeated calls no-ops and starts the animation only when the
        // layout goes from gone to visible.
        if (progressLayout.getVisibility() == View.GONE) {
            progressLayout.setVisibility(View.VISIBLE);
            progressImage.startAnimation(loadingAnim);
        }
    }

    public void hideProgressView() {
        // Clears the animation only on the change from visible to gone, so repeated calls do
        // nothing.
        if (progressLayout.getVisibility() == View.VISIBLE) {
            progressLayout.setVisibility(View.GONE);
            progressImage.clearAnimation();
        }
    }

    private void savePlayRecord() {
        // A record is written only when the title, id and path are all present. Other empty text
        // fields are stored as empty strings, and device_id is stored as given.
        if (!TextUtils.isEmpty(fileModel.getVideoTitle()) && !TextUtils.isEmpty(fileModel.getVideoId())
                && !TextUtils.isEmpty(fileModel.getVideoPath())) {
            ContentValues values = new ContentValues();
            values.put("res_id", fileModel.getVideoId());
            if (!TextUtils.isEmpty(fileModel.getVideoName())) {
                values.put("res_name", fileModel.getVideoName());
            } else {
                values.put("res_name", "");
            }
            if (!TextUtils.isEmpty(fileModel.getVideoTitle())) {
                values.put("video_title", fileModel.getVideoTitle());
            } else {
                values.put("video_title", "");
            }
            if (!TextUtils.isEmpty(fileModel.getServerPath())) {
                values.put("url", fileModel.getServerPath());
            } else {
                values.put("url", "");
            }
            if (!TextUtils.isEmpty(fileModel.getVideoPath())) {
                values.put("dlan_url", fileModel.getVideoPath());
            } else {
                values.put("dlan_url", "");
            }
            values.put("type", fileModel.getDlnaModel());
            if (!TextUtils.isEmpty(fileModel.getScriptUrl())) {
                values.put("subtitle_url", fileModel.getScriptUrl());
            } else {
                values.put("subtitle_url", "");
            }
            if (!TextUtils.isEmpty(fileModel.getScriptMimeType())) {
                values.put("subtitle_mimetype", fileModel.getScriptMimeType());
            } else {
                values.put("subtitle_mimetype", "");
            }
            if (!TextUtils.isEmpty(fileModel.getExtraKey())) {
                // The device_name column receives the model's extra key.
                values.put("device_name", fileModel.getExtraKey());
            } else {
                values.put("device_name", "");
            }
            values.put("device_id", fileModel.getExtraId());
            // last_played and duration are in seconds, while update_date is in milliseconds since
            // the epoch.
            values.put("last_played", curPosition);
            values.put("duration", duration);
            values.put("update_date", System.currentTimeMillis());
            NetDiskLog.d(TAG, "savePlayRecord: mCurDuration: " + curPosition);
            PlayRecordUtil.insertOrUpdatePlayRecord(getContext(), values);
        }
    }

    @Override
    public Activity getActivity() {
        return DLNAControlerActivity.this;
    }

    @Override
    public void setMute() {
    }

    @Override
    public void cancleMute() {
    }

    @Override
    public void updateDlnaState() {
        updatePlayState(serviceManager.getRenderState());
    }

    @Override
    public void updateSubtitleBtn(boolean visible) {
        if (visible) {
            // The button is shown only when the selected renderer's name contains the fixed marker
            // string. Otherwise it is hidden with INVISIBLE, so it keeps its space in the layout.
            if (serviceManager.getSelectedRenderName() != null
                    && serviceManager.getSelectedRenderName().contains("BaiduTV")) {
                subtitleButton.setVisibility(View.VISIBLE);
                subtitleButton.setEnabled(true);
            } else {
                subtitleButton.setVisibility(View.INVISIBLE);
            }
        } else {
            subtitleButton.setVisibility(View.INVISIBLE);
        }
        // The label follows the model's subtitle flag whether or not the button is visible.
        if (fileModel.getIsShowSubtitle()) {
            subtitleButton.setText(R.string.string_subtitle_hide);
        } else {
            subtitleButton.setText(R.string.string_subtitle_show);
        }
    }

    @Override
    public void updateDlnaInfo(DlnaFileModel dlna) {
        // Replaces the model reference, so later saves, play records and control checks read the
        // new model; only the title label is refreshed here.
        fileModel = dlna;
        NetDiskLog.d(TAG, "*********mDlna: " + fileModel);
        titleText.setText(TextUtils.isEmpty(fileModel.getVideoTitle()) ? "" : fileModel.getVideoTitle());
    }
}
