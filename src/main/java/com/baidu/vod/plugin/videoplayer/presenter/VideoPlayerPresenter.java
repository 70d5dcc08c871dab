/*
 * Runs video playback for one panel: it works out which URL to play, gathers subtitle and
 * play-record details, and hands playback work to a background handler thread. When no play path
 * is known, startPlay resolves a share link through a service call, and its receiver fills the
 * model from the first usable file and requests play details. That reply reads the saved play
 * record, which leads to a subtitle lookup and then a MIME check task run with a
 * PlayerReadyCallback. Each service reply arrives on a ResultReceiver inner class that does
 * nothing once the panel fragment is no longer added. The model, videoPath and mLastPos are shared
 * by these steps, while playerState, playerLock and subtitleLock are static and so shared by every
 * presenter instance.
 */
package com.baidu.vod.plugin.videoplayer.presenter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.baidu.vod.R;
import com.baidu.vod.VodApplication;
import com.baidu.vod.blink.util.PlayRecordUtil;
import com.baidu.vod.io.model.File;
import com.baidu.vod.io.model.SubUrlInfoResponse;
import com.baidu.vod.io.model.VideoPlayDetail;
import com.baidu.vod.plugin.videoplayer.PlayerCore;
import com.baidu.vod.plugin.videoplayer.VideoURL;
import com.baidu.vod.plugin.videoplayer.VideolFileModel;
import com.baidu.vod.plugin.videoplayer.ui.VideoPlayerPanelFragment;
import com.baidu.vod.service.FileSystemServiceHelper;
import com.baidu.vod.subtitle.SrtSubtitleViewCallback;
import com.baidu.vod.subtitle.Subtitle;
import com.baidu.vod.subtitle.SubtitleView;
import com.baidu.vod.util.CollectionUtils;
import com.baidu.vod.util.FileHelper;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.ToastHelper;
import com.baidu.vod.util.network.ConnectivityState;

import java.util.ArrayList;

public class VideoPlayerPresenter {
    private static final String TAG = "VideoPlayerPresenter";

    /**
     * Static, so this one lock serializes subtitle creation across all presenter instances.
     */
    private static final Object subtitleLock = new Object();
    private HandlerThread playThread;
    /**
     * Holds 101 or 100 once set; setQualityMode ignores any other value, so this stays 0 until
     * bindFileModel or a later step sets it.
     */
    private int qualityMode;
    /**
     * View callback chosen by registerSubtitleCallback from the subtitle's type.
     */
    private SubtitleView.Callback subtitleCallback;

    VideoPlayerPanelFragment panel;
    /**
     * Bound to the application's main looper.
     */
    final Handler mainHandler;
    /**
     * Runs on playThread's looper; the numbered messages posted here (10000, 10001, 10002) are
     * handled by VideoPlayerHandler.
     */
    VideoPlayerHandler playHandler;

    VideolFileModel fileModel;

    /**
     * This class only ever sets it to null, in destroyThread; every use here checks it for null
     * first.
     */
    PlayerCore player = null;
    /**
     * Created at most once by createSubtitle, and set back to null when a stop or quality switch
     * releases it for a non-Cyber player.
     */
    Subtitle subtitle = null;
    SubtitleView subtitleView = null;
    boolean subtitleOn = true;
    /**
     * Set by destroyThread; after that, onPlayClick and seek restart playback through startPlay
     * instead of driving the player.
     */
    boolean exited = false;
    /**
     * Position to resume from: filled from the play record, from the player before a quality
     * switch, or by seek, and copied into the model's last-played value.
     */
    public int mLastPos = 0;
    /**
     * Read from the player in stopPlay; when the player is null it keeps the value from an earlier
     * stop.
     */
    int stopPos = 0;

    /**
     * Static and volatile, so every presenter sees one state; the writes that wake waiters happen
     * while holding playerLock.
     */
    static volatile PlayerState playerState = PlayerState.PLAYER_IDLE;
    static final Object playerLock = new Object();
    // 播放地址，可能是streaming server地址，也可能是本地视频的绝对路径
    String videoPath;
    /**
     * Starts true; startPlay clears it just before it looks up extra info from the play record.
     */
    boolean extraInfoPending = true;
    Handler activityHandler;
    /**
     * Cleared whenever a quality switch stops a player that was not idle.
     */
    boolean canResume = true;
    /**
     * Callback handed to the player, built with a reference back to this presenter.
     */
    PlayerCore.Callback playerCallback = new VideoPlayerCallback(this);

    /**
     * constructor.
     * @param panelFragment the fragment holds video panel.
     * @param fileModel model of video.
     */
    public VideoPlayerPresenter(final VideoPlayerPanelFragment panelFragment, final VideolFileModel fileModel) {
        // init starts the play thread and its handler before bindFileModel runs, so playHandler
        // exists for every later message.
        mainHandler = new Handler(VodApplication.getInstance().getMainLooper());
        panel = panelFragment;
        subtitleView = panel.getSubtitleView();
        this.fileModel = null;
        init();
        bindFileModel(fileModel);
    }

    /**
     * Returns the code after a short-link prefix, or "" for any other URL. The cut starts one
     * character before the prefix ends, so the prefix's final "1" is kept; slashes are then
     * removed and the ends trimmed, so a remainder "abc/" yields "1abc".
     */
    private String extractShortCode(String url) {
        String shortCode = "";
        if (isShortLinkUrl(url)) {
            int urlPrefixLength;
            if (url.startsWith("http://pan.baidu.com/s/1")) {
                urlPrefixLength = "http://pan.baidu.com/s/1".length();
            } else {
                urlPrefixLength = "http://yun.baidu.com/s/1".length();
            }
            shortCode = url.substring(urlPrefixLength - 1);
            shortCode = shortCode.replace("/", "");
            shortCode = shortCode.trim();
        }
        return shortCode;
    }

    // 101：流畅，100：原画
    private void setQualityMode(int quality) {
        // Only these two values are stored; any other value leaves the current mode unchanged.
        if (quality == 101) {
            this.qualityMode = 101;
        } else if (quality == 100) {
            this.qualityMode = 100;
        }
    }
    // 处理分享链接
    private void processOldShareLink(final Context context, final String url) {
        // shareid and uk come from the URL's query; unless both are present a toast is shown and
        // no request goes out. Otherwise the root-path share list is requested, and
        // ShareListResultReceiver continues with these values and the original URL.
        final Uri uri = Uri.parse(url);
        final String shareid = uri.getQueryParameter("shareid");
        final String uk = uri.getQueryParameter("uk");

        NetDiskLog.d(TAG, "doOldSharelinkProcess url = " + url + " mShareid = " + shareid + " mUK = " + uk);
        if (TextUtils.isEmpty(shareid) || TextUtils.isEmpty(uk)) {
            ToastHelper.showToast(context, "\u51fa\u9519\u4e86");
            return;
        }
        FileSystemServiceHelper.getShareListByRootPath(
                context,
                new ShareListResultReceiver(new Handler(), context, shareid, uk, url),
                uk, shareid);
    }

    final void createSubtitle(final PlayerCore player, final SubtitleView subtitleView, final String path) {
        // The static lock stops two callers from both creating a subtitle; a second call while one
        // exists only logs. If Subtitle.createSubtitle returns null, no listener or view callback
        // is registered and a later call may try again.
        synchronized (subtitleLock) {
            // 避免重复创建字幕
            if (subtitle != null) {
                NetDiskLog.e(TAG, "mSubtitle is exit : " + subtitle);
            } else {
                subtitle = Subtitle.createSubtitle(player, subtitleView, path);
                if (subtitle != null) {
                    subtitle.registerCallback(new SubtitleListener(this));
                    subtitle.start();
                    // 注册一个字幕视图的回调
                    registerSubtitleCallback(); // 初始化字幕回调
                }
            }
        }
    }

    private void bindFileModel(final VideolFileModel fileData) {
        this.fileModel = fileData;

        // Model 1 starts in quality 101 and, for resource type 1, plays its local path as the
        // smooth path. Model 2 always plays its local path in quality 100 and disables the panel's
        // quality button.
        if (this.fileModel.getModel() == 1) {
            // 在线视频
            setQualityMode(101);
            if (fileData.getResourceType() == 1) {
                this.fileModel.setSmoothPath(this.fileModel.getLocalPath());
            }
        } else if (this.fileModel.getModel() == 2) { // DLNA播放
            this.fileModel.setLocalPath2Play(true);
            this.fileModel.setSmoothPath(this.fileModel.getLocalPath());
            setQualityMode(100);
            panel.setQualityBtnState(100, false);
        }
        videoPath = this.fileModel.getSmoothPath();

        // The panel is told at once only when both a play path and a subtitle URL are already
        // known; otherwise the file info comes later in the chain.
        if (!TextUtils.isEmpty(videoPath) && !TextUtils.isEmpty(this.fileModel.getSubUrl())) { // 字幕和视频信息已经存在
            panel.onGetVideoFileInfo(this.fileModel);
        }
    }

    private void loadUrlInfo(final String videoPath, final BooleanResultCallback callback) {
        // Runs a VideoMimeCheckTask on the path. The callback passed in decides what follows:
        // PlayerReadyCallback from loadPlayUrl or PlayerLoadingCallback from startPlay.
        final VideoMimeCheckTask mimetypeTask = new VideoMimeCheckTask(this, callback);
        mimetypeTask.execute(videoPath);
    }

    // 获得分享的文件列表后处理
    final void handleShareFiles(final ArrayList<File> files, final String shareId, final String uk, final String url) {
        // The first file with a download link, name and path fills the model and sends the detail
        // request, so the model describes that file. Files missing any of the three are skipped.
        for (File file : files) {

            if (!TextUtils.isEmpty(file.dlink) && !TextUtils.isEmpty(file.filename) && !TextUtils.isEmpty(file.path)) {
                fileModel.setLocalPath(file.dlink);
                fileModel.setFsid(String.valueOf(file.id));
                fileModel.setFileName(file.filename);
                fileModel.setExtraId(shareId);
                fileModel.setExtraKey(uk);
                // The play path is built from the share URL, uk, share id and the file's fsid; the
                // download link stays in the local path, which quality 100 plays.
                videoPath = VideoURL.getFeedVideoPlayPath(url, uk, shareId, "", "", fileModel.getFsid());

                fileModel.setSmoothPath(videoPath);
                setQualityMode(101);

                NetDiskLog.d(TAG, "name: " + file.filename + " id: " + file.id + " dlink: " + file.dlink + " path:"
                        + file.path);
                // Sends the detail request; its receiver continues the chain with
                // setVideoExtraInfo.
                doVideoDetailUrlProcess(panel.getContext(), fileModel.getServerPath());
                break;
            }
        }
    }

    /**
     * Splits on "-" and returns the second part when the first is "vod" in any case, so "VOD-42"
     * gives "42"; an empty fsid or any other first part gives null.
     */
    private String parseVodId(final String fsid) {
        String vodId = null;
        if (!TextUtils.isEmpty(fsid)) {
            final String[] newFsids = fsid.split("-");
            if (newFsids[0].equalsIgnoreCase("vod")) {
                vodId = newFsids[1];
            }
        }
        return vodId;
    }
    private void processShortLink(final Context context, final String url) {
        // A URL that is not a short link gets a toast and no request. Otherwise the short code is
        // sent, and ShortListResultReceiver later gets the file list together with the share id
        // and uk.
        if (!isShortLinkUrl(url)) {
            ToastHelper.showToast(context, R.string.invalid_share_link);
            return;
        }

        final String shortUrl = extractShortCode(url);
        NetDiskLog.d(TAG, "doShortLinkProcess::getShortUrl shortUrl = " + shortUrl);
        FileSystemServiceHelper.getShortUrlInfo(
                context,
                new ShortListResultReceiver(new Handler(), context, url),
                shortUrl);
    }

    final void loadPlayUrl() {
        // Uses videoPath as it stands, which a detail reply may already have replaced with its
        // 480p URL.
        loadUrlInfo(videoPath, new PlayerReadyCallback(this));
    }

    private boolean isStreamUrl(final String path) {
        // Null counts as a stream, so startPlay shows the loading state even when no path is known
        // yet.
        return (path == null) || path.startsWith("http://") || path.startsWith("https://") || path.startsWith("rtsp://");
    }

    // 字幕文件下载完成后通知播放线程
    final void sendSubtitleReady() {
        // SubDownloadResultReceiver calls this when a download reports code 4.
        playHandler.sendEmptyMessage(10001);
    }
    private void init() {
        initPlayThread();
    }
    /**
     * 初始化播放线程Thread与 Handler。主要用于播放线程与主线程交互
     */
    private void initPlayThread() {
        // playHandler is built only after start(), because getLooper only returns a looper once
        // the thread is running.
        playThread = new HandlerThread("videoPlay thread", Process.THREAD_PRIORITY_BACKGROUND);
        playThread.start();
        playHandler = new VideoPlayerHandler(playThread.getLooper(), this);
    }

    /**
     * 注册字幕的回调
     */
    private void registerSubtitleCallback() {
        // Only type 0 gets an SRT callback; for any other type subtitleCallback keeps its earlier
        // value, possibly null, and that value is registered.
        switch (subtitle.getSubtitleType()) {
        case 0: // SRT
            subtitleCallback = new SrtSubtitleViewCallback(VodApplication.getInstance());
            break;
        default:
            break;
        }
        subtitleView.registCallback(subtitleCallback);
    }

    /**
     * 关闭字幕.
     */
    public void SetSubtitleOff() {
        // Only the flag and the panel change; the subtitle object itself is left running.
        subtitleOn = false;
        panel.SetSubtitleOff();
    }

    /**
     * 启用字幕.
     */
    public void SetSubtitleOn() {
        subtitleOn = true;
        panel.SetSubtitleOn();
    }

    public void SetVideoActivityHandler(final Handler handler) {
        activityHandler = handler;
    }

    /**
     * 切换视频分辨率模式
     * @param qualityMode 100 使用 localPath 播放，101 使用 smoothPath 播放
     */
    public void changeVideoQualityMode(final int qualityMode) {
        // Asking for the current mode stops and reloads nothing; the panel's progress updates,
        // stopped for the switch, go on.
        final boolean equal = qualityMode == this.qualityMode;
        if (equal) {
            panel.onSeekComplete();
            return;
        }
        // The new mode is stored before anything stops, so the reload below reads it.
        setQualityMode(qualityMode);
        //切换分辨率前 记录当前播放的位置
        if (player != null) {
            mLastPos = player.getCurrentPos();
        }
        NetDiskLog.d(TAG, "***change mLastPos = " + mLastPos);
        if (playerState != PlayerState.PLAYER_IDLE) {
            // A non-Cyber player has its subtitle released, the state reset and any thread waiting
            // on playerLock woken before stop(). A Cyber player keeps its subtitle and state.
            if (player != null && !player.isCyberPlayer()) {
                if (subtitle != null) {
                    subtitle.release();
                    subtitle = null;
                }
                synchronized (playerLock) {
                    playerState = PlayerState.PLAYER_IDLE;
                    playerLock.notify();
                }
            }
            if (player != null) {
                player.stop();
            }
            // Cleared whenever this path stops a player that was not idle.
            canResume = false;
        }
        // Mode 100 plays the model's local path, which a detail reply may have set to its 720p
        // URL. An empty local path shows an error and returns with the player already stopped.
        if (qualityMode == 100) {
            final String localPath = fileModel.getLocalPath();
            panel.updateLoadingText(R.string.videoplayer_text_load_local);
            if (TextUtils.isEmpty(localPath)) {
                panel.showError(R.string.load_local_video_fail);
                return;
            }  else {
                videoPath = fileModel.getLocalPath();
            }
        } else if (qualityMode == 101) {
            panel.updateLoadingText(R.string.videoplayer_text_load_remote);
            videoPath = fileModel.getSmoothPath();
        }
        // Copying the saved position into the model lets the reload resume there; a switch made at
        // 95 carries 95 into lastPlayed.
        fileModel.setLastPlayed(mLastPos);

        // Only a non-Cyber player is recreated, matching the branch above that reset only that
        // kind.
        if (player != null && !player.isCyberPlayer()) {
            player.create();
        }
        // Message 10000 goes to the play thread while the panel shows loading with the play button
        // off.
        playHandler.sendEmptyMessage(10000);
        panel.onLoadingStart();
        panel.changePlayButtonState(false);
    }
    /**
     * 切换视频大小，主要用于全屏,半屏切换
     */
    public void changeVideoViewSize() {
        // Fits the video to the screen with its aspect kept: both scale factors are always equal,
        // and the cross products compare aspect ratios without dividing.
        if (player != null) {
            final DisplayMetrics dm = panel.getContext().getResources().getDisplayMetrics();
            final int slideHeight = dm.heightPixels;
            final int slideWidth = dm.widthPixels;
            final int videoHeight = player.getVideoHeight();
            final int videoWidth = player.getVideoWidth();
            final float scaleWidth;
            final float scaleHeight;
            // For a 1920x1080 screen and a 640x480 video, 1920*480 = 921600 ≥ 1080*640 = 691200,
            // so the height fits: scale 1080/480 = 2.25 gives 1440x1080.
            if (slideWidth * videoHeight >= slideHeight * videoWidth) {
                scaleHeight = (float) slideHeight / (float) videoHeight;
                scaleWidth = (float) slideHeight / (float) videoHeight;
            } else {
                scaleHeight = (float) slideWidth / (float) videoWidth;
                scaleWidth = (float) slideWidth / (float) videoWidth;
            }
            final int realWidth = (int) (videoWidth * scaleWidth);
            final int realHeight = (int) (videoHeight * scaleHeight);
            player.setVideoSize(realWidth, realHeight);
        }
    }

    /**
     * 销毁线程
     */
    public void destroyThread() {
        NetDiskLog.d(TAG, "**********exit play!!!!!!!!!!!");
        playHandler.removeCallbacks(playThread);
        // Quitting ends the play thread's looper, so messages posted to playHandler afterwards are
        // not handled.
        playThread.quit();
        synchronized (playerLock) {
            // Wakes one thread that may be waiting on playerLock, so it is not left blocked after
            // shutdown.
            playerLock.notify();
        }
        // From here on, onPlayClick and seek restart playback through startPlay.
        exited = true;
        playerState = PlayerState.PLAYER_IDLE;

        // Only a non-Cyber player is destroyed and dropped; a Cyber player keeps its reference.
        if (player != null && !player.isCyberPlayer()) {
            player.destroy();
            player = null; // distroty 后 player 引用释放
        }
    }


    /**
     * 处理字幕链接.
     * @param context 上下文环境.
     */
    public void doSubLinkProcess(final Context context) {
        String strIdOrVodId = null;
        // When both the subtitle URL and MIME type are known, a file missing from disk is
        // downloaded on its own thread while the play URL check starts at once; the download's
        // receiver notifies the play thread later.
        if (!TextUtils.isEmpty(fileModel.getSubUrl()) && !TextUtils.isEmpty(fileModel.getSubMimeType())) {
            final String subPath = FileHelper.getSubtitleFullPath(fileModel.getSubUrl());
            if (!FileHelper.isFileExist(subPath)) {
                getSrtFile(fileModel.getSubUrl());
            }
            loadPlayUrl();
        } else {
            // Otherwise the subtitle is looked up by fsid for model 1, or by the id parsed from it
            // for model 2; with no id, both subtitle fields are cleared and play goes on without
            // one.
            if (fileModel.getModel() == 1) {
                strIdOrVodId = fileModel.getFsid();
            } else if (fileModel.getModel() == 2) {
                strIdOrVodId = parseVodId(fileModel.getFsid());
            }
            if (!TextUtils.isEmpty(strIdOrVodId)) {
                FileSystemServiceHelper.getSubUrl(
                        context,
                        new SubListResultReceiver(new Handler(), context),
                        strIdOrVodId);
            } else {
                fileModel.setSubUrl("");
                fileModel.setSubMimeType("");
                loadPlayUrl();
            }
        }
    }

    /**
     * 视频链接处理.
     * @param context 上下文
     * @param server_path 服务器视频链接
     */
    public void doVideoDetailUrlProcess(final Context context, final String server_path) {
        // With an empty server path no request is sent, so no receiver continues the chain from
        // here.
        if (!TextUtils.isEmpty(fileModel.getServerPath())) {
            FileSystemServiceHelper.getVideoPlayDetailUrl(
                    context,
                    new VideoDetailResultReceiver(new Handler(), context),
                    fileModel.getServerPath());
        }
    }

    /**
     * 获取视频时长.
     * @return 视频时长
     */
    public int getDuration() {
        // Both this and getProgress report 0 when there is no player.
        return player != null ? player.getDuration() : 0;
    }

    /**
     * 获取播放进度.
     * @return 播放进度
     */
    public int getProgress() {
        return player != null ? player.getCurrentPos() : 0;
    }

    /**
     * 获取字幕文件.
     * @param subUrl 字幕链接地址
     */
    public void getSrtFile(final String subUrl) {
        try {
            // The receiver delivers the download result on the looper of the calling thread. An
            // OutOfMemoryError while the thread is created or started is only logged.
            final SubDownloadResultReceiver cb = new SubDownloadResultReceiver(new Handler());
            new SubtitleDownloadThread(this, subUrl, cb).start();
        } catch (OutOfMemoryError e) {
            NetDiskLog.e(TAG, "OutOfMemoryError when posting");
        }
    }

    public boolean isOldShareLinkUrl(final String url) {
        return (!TextUtils.isEmpty(url) && (url.startsWith("http://pan.baidu.com/share/link") || url
                .startsWith("http://yun.baidu.com/share/link")));
    }
    /**
     * 判断是否正在播放.
     * @return true：正在播放,false：暂停或者播放停止
     */
    public boolean isPlaying() {
        return player != null ? player.isPlaying() : false;
    }

    public boolean isShareLinkUrl(final String url) {
        // The null check must come first, because isShortLinkUrl calls startsWith on its argument.
        return url != null && (isOldShareLinkUrl(url) || isShortLinkUrl(url));
    }
    public boolean isShortLinkUrl(final String url) {
        return url.startsWith("http://pan.baidu.com/s/1") || url.startsWith("http://yun.baidu.com/s/1");
    }
    public boolean isSubtitleOn() {
        return subtitleOn;
    }

    /**
     * 暂停按钮.
     */
    public void onPauseClick() {
        if (player != null) {
            player.pause();
        }
    }
    public void onPlayClick() {
        // After destroyThread, playback restarts from the beginning of the chain with the network
        // check; otherwise the existing player resumes.
        if (exited) {
            startPlay(true);
        } else {
            if (player != null) {
                player.resume();
            }
        }
    }
    /**
     * 保存播放记录
     */
    public  void savePlayRecord() {
        // A record needs a file name, an fsid, and at least one of the server path or local path;
        // otherwise nothing is written. Empty text fields are stored as "".
        if (!TextUtils.isEmpty(fileModel.getFileName()) && !TextUtils.isEmpty(fileModel.getFsid())
                && !(TextUtils.isEmpty(fileModel.getServerPath()) && TextUtils.isEmpty(fileModel.getLocalPath()))) {
            final ContentValues cv = new ContentValues();
            cv.put("res_id", fileModel.getFsid());
            cv.put("res_name", fileModel.getFileName());
            cv.put("video_title", TextUtils.isEmpty(fileModel.getTitle()) ? "" : fileModel.getTitle());
            cv.put("url", TextUtils.isEmpty(fileModel.getServerPath()) ? "" : fileModel.getServerPath());
            // Records are looked up by the host of url ("" for a cloud path).
            final String host = TextUtils.isEmpty(fileModel.getServerPath()) ? null : Uri.parse(fileModel.getServerPath()).getHost();
            cv.put("host_name", host == null ? "" : host);
            cv.put("dlan_url", TextUtils.isEmpty(fileModel.getLocalPath()) ? "" : fileModel.getLocalPath());
            cv.put("type", fileModel.getModel());
            cv.put("subtitle_url", TextUtils.isEmpty(fileModel.getSubUrl()) ? "" : fileModel.getSubUrl());
            cv.put("subtitle_mimetype", TextUtils.isEmpty(fileModel.getSubMimeType()) ? "" : fileModel.getSubMimeType());
            // For share links these hold uk and share id, as set by handleShareFiles.
            cv.put("device_name", fileModel.getExtraKey());
            cv.put("device_id", fileModel.getExtraId());
            cv.put("last_played", fileModel.getLastPlayed());
            cv.put("duration", fileModel.getDuration());
            // Current time in milliseconds, written on every save.
            final long progressive = System.currentTimeMillis();
            cv.put("update_date", progressive);
            NetDiskLog.d(TAG, "savePlayRecord: lastplay: " + fileModel.getLastPlayed());
            PlayRecordUtil.insertOrUpdatePlayRecord(panel.getContext(), cv);
        }
    }
    /**
     * 快进快退.
     * @param msec sec
     */
    public void seek(final int msec) {
        // After exit, the target becomes the resume position and playback restarts without the
        // network check. Before the player is prepared, only mLastPos changes.
        if (exited) {
            mLastPos = msec;
            startPlay(false);
        } else {
            if (playerState == PlayerState.PLAYER_PREPARED) {
                if (player != null) {
                    player.seeking(msec);
                }
                if (subtitle != null) {
                    // The position is in seconds and the subtitle takes milliseconds, so 5 becomes 5000.
                    subtitle.seekTo(msec * 1000);
                }
                mLastPos = msec;
            } else {
                mLastPos = msec;
            }
        }
    }
    public void setVideoExtraInfo() {
        String sub_url = fileModel.getSubUrl();
        String sub_mimetype = fileModel.getSubMimeType();

        Cursor cursor = null;
        try {
            // Model 1 reads the online record and model 2 the DLNA record, which also matches the
            // extra id; any other model reads no record.
            if (fileModel.getModel() == 1) {
                cursor = PlayRecordUtil.getOnLinePlayRecord(panel.getContext(), fileModel.getFsid(), fileModel.getModel(),
                        fileModel.getServerPath());
            } else if (fileModel.getModel() == 2) {
                cursor = PlayRecordUtil.getDlnaPlayRecord(panel.getContext(), fileModel.getFsid(), fileModel.getModel(),
                        fileModel.getServerPath(), fileModel.getExtraId());
            }
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                // The record's last position is always taken; its subtitle fields are used only
                // when the model lacks either the URL or the MIME type.
                mLastPos = cursor.getInt(cursor.getColumnIndex("last_played"));
                if (TextUtils.isEmpty(sub_url) || TextUtils.isEmpty(sub_mimetype)) {
                    sub_url = cursor.getString(cursor.getColumnIndex("subtitle_url"));
                    sub_mimetype = cursor.getString(cursor.getColumnIndex("subtitle_mimetype"));
                }
                fileModel.setLastPlayed(mLastPos);

                if (!TextUtils.isEmpty(sub_url) && !TextUtils.isEmpty(sub_mimetype)) {
                    fileModel.setSubUrl(sub_url);
                    fileModel.setSubMimeType(sub_mimetype);

                    NetDiskLog.d(TAG, "getFromPlayRecodDb: lastPlay: " + mLastPos + " subUrl: " + sub_url);
                }
            }
        } catch (Exception e) {
            // Any failure while reading the record is printed and ignored.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Runs whether or not a record was found or reading failed, and moves the chain on to the
        // subtitle lookup.
        doSubLinkProcess(panel.getContext());

    }
    public void slowDownSubtitle() {
        // Needs a created subtitle; subtitle is null before createSubtitle succeeds and after a
        // release, and this and speedUpSubtitle do not check for that.
        subtitle.slowDownSubtitle();
    }

    public void speedUpSubtitle() {
        subtitle.speedUpSubtitle();
    }
    public void startPlay(final boolean network_check) {
        // With network_check set, a connection that is up but not Wi-Fi makes the panel refuse to
        // start; with no connection at all, play goes ahead.
        if (network_check && !ConnectivityState.isWifi() && ConnectivityState.isConnected()) {
            panel.onStartForbid();
        } else {
            if (isStreamUrl(videoPath)) { // 在线视频
                panel.onLoadingStart();
            }

            NetDiskLog.d(TAG, "mVideoPath: " + videoPath);

            if (TextUtils.isEmpty(videoPath)) {
                NetDiskLog.d(TAG, "get url from server!@!!!");
                // A server path that is not a share link reports error 1 and goes no further.
                if (!isShareLinkUrl(fileModel.getServerPath())) { // 防止传进来不是分享连接的错误Scheme
                    panel.onErrorCompletion(1);
                    return;
                }

                // Old share links carry share id and uk in their query; the other share links are
                // short links that are resolved through their code.
                if (isOldShareLinkUrl(fileModel.getServerPath())) {
                    // 处理老的分享链接
                    processOldShareLink(panel.getContext(), fileModel.getServerPath());
                } else {
                    // 处理短链接
                    processShortLink(panel.getContext(), fileModel.getServerPath());
                }
            } else {
                // A known subtitle URL, or getIsPcsVideo being true, skips the play-record lookup
                // and checks the path at once, resuming from the model's last position; otherwise
                // the record and subtitle are looked up first.
                if (!TextUtils.isEmpty(fileModel.getSubUrl()) || fileModel.getIsPcsVideo()) {
                    mLastPos = fileModel.getLastPlayed();
                    loadUrlInfo(videoPath, new PlayerLoadingCallback(this));
                } else {
                    extraInfoPending = false;
                    panel.onLoadingStart();
                    panel.changePlayButtonState(false);
                    setVideoExtraInfo();
                }
            }
        }
    }
    public void stopPlay() {
        // Does nothing when already idle. Otherwise the stop position and duration go into the
        // model, where savePlayRecord reads them, and message 10002 is posted to the play thread.
        if (playerState != PlayerState.PLAYER_IDLE) {
            // As in changeVideoQualityMode, only a non-Cyber player has its subtitle released and
            // its state reset under the lock.
            if (player != null && !player.isCyberPlayer()) {
                if (subtitle != null) {
                    subtitle.release();
                    subtitle = null;
                }
                synchronized (playerLock) {
                    playerState = PlayerState.PLAYER_IDLE;
                    playerLock.notify();
                }
            }
            if (player != null) {
                stopPos = player.getCurrentPos();
            }
            fileModel.setLastPlayed(stopPos);
            fileModel.setDuration(getDuration());
            playHandler.sendEmptyMessage(10002);
        }
    }

    /**
     * Holds the share id, uk and URL from processOldShareLink, so the reply can fill the model;
     * results arrive on the looper of the thread that built it.
     */
    private class ShareListResultReceiver extends ResultReceiver {

        private String shareId;
        private String uk;
        private Context context;
        private String url;

        public ShareListResultReceiver(final Handler handler, final Context context, final String shareId,
                final String uk, final String url) {
            super(handler);

            this.shareId = shareId;
            this.uk = uk;
            this.url = url;
            this.context = context;
        }
        @Override
        protected void onReceiveResult(final int resultCode, final Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);

            NetDiskLog.d(TAG, "ShareListResultReceiver::onReceiveResult resultCode = " + resultCode);

            // A reply that arrives after the fragment has left its activity is dropped before the
            // panel or context is touched.
            if (!panel.isAdded()) {
                NetDiskLog.w(TAG, "VideoPlayerPanelFragment is not added in Activity, do nothing!");
                return;
            }

            // Code 1 carries the share's file list, and an empty list only shows a toast. Any
            // other code shows a network or generic failure toast, and the chain stops there.
            if (resultCode == 1) {
                final ArrayList<File> files = FileSystemServiceHelper.getShareFileListFromBundle(resultData);
                if (CollectionUtils.isEmpty(files)) {
                    ToastHelper.showToast(context, "\u51fa\u9519\u4e86");
                } else {
                    handleShareFiles(files, shareId, uk, url);
                }
            } else {
                if (FileSystemServiceHelper.isNetWorkError(resultData)) {
                    ToastHelper.showToast(context, R.string.normal_error);
                } else {
                    final int errorno = resultData.getInt("com.baidu.vod.EXTRA_ERROR");
                    NetDiskLog.d(TAG, "ShareListResultReceiver::onReceiveResult errno = " + errorno);

                    ToastHelper.showToast(context, "\u51fa\u9519\u4e86:"
                            + context.getString(R.string.generating_download_url_failed));
                }
            }
        }
    }
    private class ShortListResultReceiver extends ResultReceiver {
        private Context context;
        private String url;

        public ShortListResultReceiver(final Handler handler, final Context context, final String url) {
            super(handler);

            this.url = url;
            this.context = context;
        }

        @Override
        protected void onReceiveResult(final int resultCode, final Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);

            NetDiskLog.d(TAG, "ShortListResultReceiver::onReceiveResult resultCode = " + resultCode);
            if (!panel.isAdded()) {
                NetDiskLog.w(TAG, "VideoPlayerPanelFragment is not added in Activity, do nothing!");
                return;
            }
            if (resultCode == 1) {
                final ArrayList<File> files = resultData.getParcelableArrayList("com.baidu.vod.EXTRA_RESULT");
                if (CollectionUtils.isEmpty(files)) {
                    ToastHelper.showToast(context, "\u51fa\u9519\u4e86");
                } else {
                    // Unlike the old-link path, the share id and uk come from the reply bundle,
                    // not from the URL.
                    final String shareId = resultData.getString("com.baidu.vod.EXTRA_SHARE_ID");
                    final String uk = resultData.getString("com.baidu.vod.EXTRA_UK");
                    handleShareFiles(files, shareId, uk, url);
                    NetDiskLog.d(TAG, "ShortListResultReceiver::onReceiveResult::shareId = " + shareId + " uk  = " + uk);
                }
            } else {
                if (FileSystemServiceHelper.isNetWorkError(resultData)) {
                    ToastHelper.showToast(context, R.string.normal_error);
                } else {
                    final int errorno = resultData.getInt("com.baidu.vod.EXTRA_ERROR");
                    NetDiskLog.d(TAG, "ShortListResultReceiver::onReceiveResult errno = " + errorno);
                    ToastHelper.showToast(context, "\u51fa\u9519\u4e86:"
                            + context.getString(R.string.generating_download_url_failed));

                }
            }
        }
    }

    // 字幕文件下载结果
    class SubDownloadResultReceiver extends ResultReceiver {

        public SubDownloadResultReceiver(Handler handler) {
            super(handler);
        }
        @Override
        protected void onReceiveResult(final int resultCode, final Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);

            NetDiskLog.d(TAG, "SubListResultReceiver::onReceiveResult resultCode = " + resultCode);
            if (!panel.isAdded()) {
                NetDiskLog.w(TAG, "VideoPlayerPanelFragment is not added in Activity, do nothing!");
                return;
            }

            // Only code 4 notifies the play thread; every other code does nothing.
            switch (resultCode) {
            case 4:
                sendSubtitleReady();
                break;
            default:
                break;
            }
        }
    }
    /**
     * Reply to the subtitle lookup sent by doSubLinkProcess.
     */
    class SubListResultReceiver extends ResultReceiver {

        private Context context;

        public SubListResultReceiver(Handler handler, Context context) {
            super(handler);
            this.context = context;
        }
        @Override
        protected void onReceiveResult(final int resultCode, final Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);

            NetDiskLog.d(TAG, "SubListResultReceiver::onReceiveResult resultCode = " + resultCode);
            if (!panel.isAdded()) {
                NetDiskLog.w(TAG, "VideoPlayerPanelFragment is not added in Activity, do nothing!");
                return;
            }

            switch (resultCode) {
            case 1:
                final SubUrlInfoResponse subInfR = resultData
                        .getParcelable("com.baidu.vod.EXTRA_RESULT");
                // Only errorno 200 stores the subtitle and starts its download. Codes 1 and 2 both
                // go on to the play URL check, so a subtitle failure with either code does not
                // hold up the start.
                if (subInfR != null && subInfR.errorno == 200) {
                    fileModel.setSubUrl(subInfR.sub_url);
                    fileModel.setSubMimeType(subInfR.mimetype);
                    getSrtFile(subInfR.sub_url);
                } else {
                    NetDiskLog.d(TAG, "SubListResultReceiver::onReceiveResult errno = "
                            + (subInfR != null ? String.valueOf(subInfR.errorno) : "null"));
                }
                loadPlayUrl();
                break;
            case 2:
                if (FileSystemServiceHelper.isNetWorkError(resultData)) {
                    ToastHelper.showToast(context, R.string.normal_error);
                } else {
                    final int errorno = resultData.getInt("com.baidu.vod.EXTRA_ERROR");
                    NetDiskLog.d(TAG, "SubListResultReceiver::onReceiveResult errno = " + errorno);
                }
                loadPlayUrl();
                break;
            default:
                break;
            }
        }
    }
    /**
     * Reply to the play-detail request sent by doVideoDetailUrlProcess.
     */
    class VideoDetailResultReceiver extends ResultReceiver {

        private Context context;

        public VideoDetailResultReceiver(final Handler handler, final Context context) {
            super(handler);
            this.context = context;
        }
        @Override
        protected void onReceiveResult(final int resultCode, final Bundle resultData) {

            super.onReceiveResult(resultCode, resultData);

            NetDiskLog.d(TAG, "VideoDetailResultReceiver::onReceiveResult resultCode = " + resultCode);

            if (!panel.isAdded()) {
                NetDiskLog.w(TAG, "VideoPlayerPanelFragment is not added in Activity, do nothing!");
                return;
            }

            switch (resultCode) {
            case 1:
                final VideoPlayDetail videoDetail = resultData
                        .getParcelable("com.baidu.vod.EXTRA_RESULT");

                NetDiskLog.d(TAG, "VideoDetailResultReceiver::onReceiveResult detail= " + videoDetail);

                // With errno 200, a subtitle is taken only when both its fields are present. The
                // 480p URL becomes the play path in quality 101, and the 720p URL becomes the
                // local path that quality 100 plays.
                if (videoDetail != null && videoDetail.errno == 200) {
                    if (videoDetail.subtitle != null && !TextUtils.isEmpty(videoDetail.subtitle.sub_url)
                            && !TextUtils.isEmpty(
                                    videoDetail.subtitle.mimetype)) {
                        fileModel.setSubUrl(videoDetail.subtitle.sub_url);
                        fileModel.setSubMimeType(videoDetail.subtitle.mimetype);
                    }
                    if (videoDetail.mp4 != null && !TextUtils.isEmpty(videoDetail.mp4.url_480p)) {
                        videoPath = videoDetail.mp4.url_480p;
                        fileModel.setSmoothPath(videoPath);
                        setQualityMode(101);
                    }
                    if (videoDetail.mp4 != null && !TextUtils.isEmpty(videoDetail.mp4.url_720p)) {
                        fileModel.setLocalPath(videoDetail.mp4.url_720p);
                    }
                } else {
                    NetDiskLog.d(TAG, "VideoDetailResultReceiver::onReceiveResult errno = "
                            + (videoDetail != null ? String.valueOf(videoDetail.errno) : "null"));
                }
                // Codes 1 and 2 both continue with setVideoExtraInfo; any other code ends the
                // chain here.
                setVideoExtraInfo();
                break;
            case 2:
                if (FileSystemServiceHelper.isNetWorkError(resultData)) {
                    ToastHelper.showToast(context, R.string.normal_error);
                } else {
                    final int errorno = resultData.getInt("com.baidu.vod.EXTRA_ERROR");
                    NetDiskLog.d(TAG, "VideoDetailResultReceiver::onReceiveResult errno = " + errorno);
                }
                setVideoExtraInfo();
                break;
            default:
                break;
            }
        }
    }
}
