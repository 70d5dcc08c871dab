/*
 * Runs playback steps on the looper it is given, for a presenter it holds only weakly, so queued
 * messages do nothing once the presenter has been collected. Message 10000 waits for the previous
 * playback to reach idle, sets the source, starts at a saved position and moves the state to
 * preparing. Message 10001 loads an already downloaded subtitle file into the player, and 10002
 * stops the player. Message 10000 itself queues 10001 when the file model has a subtitle URL.
 */
package com.baidu.vod.plugin.videoplayer.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.baidu.vod.R;
import com.baidu.vod.VodApplication;
import com.baidu.vod.util.FileHelper;
import com.baidu.vod.util.NetDiskLog;

import java.lang.ref.WeakReference;

class VideoPlayerHandler extends Handler {
    private WeakReference<VideoPlayerPresenter> presenterRef;

    public VideoPlayerHandler(Looper looper, VideoPlayerPresenter presenter) {
        super(looper);
        presenterRef = new WeakReference<VideoPlayerPresenter>(presenter);
    }

    @Override
    public void handleMessage(Message msg) {
        VideoPlayerPresenter presenter = presenterRef.get();
        if (presenter == null) {
            return;
        }
        switch (msg.what) {
            case 10000: {
                NetDiskLog.d("VideoPlayerPresenter", "*************now play !!!!");
                // Wait until the previous playback has been released
                synchronized (VideoPlayerPresenter.playerLock) {
                    // The state is checked once with if rather than in a loop, so any notify on
                    // the lock, or a swallowed interrupt, lets the step continue.
                    if (VideoPlayerPresenter.playerState != PlayerState.PLAYER_IDLE) {
                        try {
                            VideoPlayerPresenter.playerLock.wait();
                        } catch (InterruptedException e) {
                        }
                    }
                }

                String path = presenter.videoPath;
                NetDiskLog.d("VideoPlayerPresenter", "**********mVideoPath = " + path + " pausetime: " + presenter
                        .stopPos
                        + " lastPos: " + presenter.mLastPos);
                if (presenter.player != null) {
                    presenter.player.setPlaySource(path);
                }
                // stopPos takes priority over mLastPos, and whichever one is used is reset to
                // zero. For example, stopPos 0 with mLastPos 120000 starts at 120000 and clears
                // mLastPos; with both at zero, playback starts at 0.
                if (presenter.stopPos > 0) {
                    if (presenter.player != null) {
                        presenter.player.start(presenter.stopPos);
                    }
                    presenter.stopPos = 0;
                } else if (presenter.mLastPos > 0) {
                    if (presenter.player != null) {
                        presenter.player.start(presenter.mLastPos);
                    }
                    presenter.mLastPos = 0;
                } else {
                    if (presenter.player != null) {
                        presenter.player.start(0);
                    }
                }
                // Subtitle loading is queued as a separate message, so it runs after this step on
                // the same looper.
                if (!TextUtils.isEmpty(presenter.fileModel.getSubUrl())) {
                    this.sendEmptyMessage(10001);
                }
                Context context = VodApplication.getInstance().getApplicationContext();
                StatService.onEvent(context, context.getString(R.string.player_stat_id),
                        context.getString(R.string.player_stat_label), 1);
                // The state is set after start returns; onPrepare in VideoPlayerCallback later
                // moves it to prepared.
                VideoPlayerPresenter.playerState = PlayerState.PLAYER_PREPARING;
            }
            break;
            case 10001: {
                String url = presenter.fileModel.getSubUrl();
                if (url != null) {
                    String fullPath = FileHelper.getSubtitleFullPath(url);
                    // Only a non-empty file already on disk is used; otherwise this step does
                    // nothing and starts no download. When the file is used, 1094 goes to the
                    // activity handler if that handler exists, before the subtitle is created.
                    if (fullPath != null && FileHelper.isFileExist(fullPath)
                            && (FileHelper.fileLength(fullPath) > 0)) {
                        if (presenter.activityHandler != null) {
                            presenter.activityHandler.sendMessage(presenter.activityHandler.obtainMessage
                                    (1094));
                        }
                        NetDiskLog.d("VideoPlayerPresenter",
                                "subtitle file exits,now start thread : " + fullPath
                                        + ",file lenght : " + FileHelper.fileLength(fullPath));
                        presenter.createSubtitle(presenter.player, presenter.subtitleView,
                                fullPath);
                    }
                }
            }
            break;
            case 10002:
                if (presenter.player != null) {
                    // Stopping here leaves playerState unchanged.
                    presenter.player.stop();
                }
                break;
            default:
                break;
        }
    }
}
