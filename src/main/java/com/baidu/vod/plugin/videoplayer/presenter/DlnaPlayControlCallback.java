/*
 * Receives results and events from the DLNA service and forwards them to the presenter's handler
 * as numbered messages, which DlnaMessageHandler turns into listener calls. Event strings travel
 * in msg.obj and are dropped when null; success and failure results become paired codes. A
 * successful URI or metadata set immediately calls playVideo. When either call fails with error
 * 714, the callback builds an AVMetaData from the presenter's fileModel and calls
 * setMediaMetaData; the answer to that call returns through onSetMediaMetaData. The metaDataResent
 * flag stops onSetMediaMetaData from resending its own resend a second time.
 */
package com.baidu.vod.plugin.videoplayer.presenter;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.cyberplayer.dlna.AVMetaData;
import com.baidu.cyberplayer.dlna.DLNAEventType;
import com.baidu.vod.blink.util.DLNAServiceManager;

class DlnaPlayControlCallback implements DLNAServiceManager.PlayControlCallback {

    final DlnaControlerPresenter presenter;

    /**
     * Set just before onSetMediaMetaData resends metadata itself, so a second 714 on that resend
     * is reported as failure and not resent again. It is cleared on every metadata result.
     */
    private boolean metaDataResent;

    DlnaPlayControlCallback(DlnaControlerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEventReceived(DLNAEventType type, String data) {
        // For each event type that carries a string, null data is dropped. RENDER_TIMEOUT has no
        // payload and is always forwarded as 32.
        if (type == DLNAEventType.RENDER_STATE_UPDATE) {
            if (data != null) {
                // obtainMessage takes a pooled Message already bound to this handler, and
                // sendMessage queues it on the handler's looper.
                Message msg = presenter.handler.obtainMessage();
                msg.what = 40;
                msg.obj = data;
                presenter.handler.sendMessage(msg);
            }
        } else if (type == DLNAEventType.DURATION_UPDATE) {
            if (data != null) {
                Message msg = presenter.handler.obtainMessage();
                msg.what = 9;
                msg.obj = data;
                presenter.handler.sendMessage(msg);
            }
        } else if (type == DLNAEventType.POSITION_UPDATE) {
            if (data != null) {
                Message msg = presenter.handler.obtainMessage();
                msg.what = 10;
                msg.obj = data;
                presenter.handler.sendMessage(msg);
            }
        } else if (type == DLNAEventType.SOURCE_CHANGE) {
            if (data != null) {
                Message msg = presenter.handler.obtainMessage();
                msg.what = 37;
                msg.obj = data;
                presenter.handler.sendMessage(msg);
            }
        } else if (type == DLNAEventType.SYNC_SUCCESS) {
            if (data != null) {
                Message msg = presenter.handler.obtainMessage();
                msg.what = 39;
                msg.obj = data;
                presenter.handler.sendMessage(msg);
            }
        } else if (type == DLNAEventType.RENDER_TIMEOUT) {
            presenter.handler.sendEmptyMessage(32);
        }
    }

    @Override
    public void onGetMute(boolean isSucess, boolean isMuted, int errCode, String errInfo) {
        // A failed query reports unmuted (14), the same as a successful query that says the
        // renderer is not muted.
        if (isSucess && isMuted) {
            presenter.handler.sendEmptyMessage(13);
        } else {
            presenter.handler.sendEmptyMessage(14);
        }
    }

    @Override
    public void onGetVolume(boolean isSucess, int volumeValue, int errCode, String errInfo) {
        if (isSucess) {
            // A plain Message works here because sendMessage sets the target. A failed query sends
            // nothing, so the listener keeps its last volume.
            Message msg = new Message();
            msg.what = 11;
            msg.arg1 = volumeValue;
            presenter.handler.sendMessage(msg);
        }
    }

    @Override
    public void onPause(boolean isSucess, int errCode, String errInfo) {
        if (isSucess) {
            presenter.handler.sendEmptyMessage(6);
        } else {
            presenter.handler.sendEmptyMessage(7);
        }
    }

    @Override
    public void onPlay(boolean isSucess, int errCode, String errInfo) {
        if (isSucess) {
            presenter.handler.sendEmptyMessage(4);
        } else {
            presenter.handler.sendEmptyMessage(5);
        }
    }

    @Override
    public void onSeek(boolean isSucess, int errCode, String errInfo) {
        if (isSucess) {
            presenter.handler.sendEmptyMessage(20);
        } else {
            presenter.handler.sendEmptyMessage(21);
        }

    }

    @Override
    public void onSetMediaMetaData(boolean isSucess, int errCode, String errInfo) {
        Log.i("XXXX", "onSetMediaMetaData isSucess=" + isSucess);
        // The flag is read and cleared first, so every branch below starts from false unless it
        // resends again.
        boolean resent = metaDataResent;
        metaDataResent = false;
        if (isSucess) {
            presenter.handler.sendEmptyMessage(18);
            // On success the URL is reported as set (18) and playback starts at once.
            presenter.dlnaManager.playVideo();
        } else if (errCode == 714 && !resent) {
            // On error 714, retry with explicit metadata unless the stream is already HLS
            if (presenter.fileModel.getVideoMimeType() != null &&
                    presenter.fileModel.getVideoMimeType().equalsIgnoreCase("application/vnd.apple.mpegurl")) {
                // For example, a video MIME type of application/vnd.apple.mpegurl in any letter
                // case reports failure (19), while a type of video/mp4 leads to rebuilt metadata
                // being sent.
                presenter.handler.sendEmptyMessage(19);
            } else {
                AVMetaData meta = new AVMetaData();
                // A smooth stream with getIsPcsVideo false keeps its own MIME type, taken from the
                // URL when the model's type is empty. Every other case is resent as HLS using the
                // same smooth path.
                if (presenter.isSmoothStream(presenter.fileModel.getSmoothPath(), presenter.fileModel.getVideoMimeType())
                        && !presenter.fileModel.getIsPcsVideo()) {
                    if (TextUtils.isEmpty(presenter.fileModel.getVideoMimeType())) {
                        meta.setMimeType(presenter.getMimeTypeFromUrl(presenter.fileModel.getSmoothPath()));
                    } else {
                        meta.setMimeType(presenter.fileModel.getVideoMimeType());
                    }
                    meta.setVideoURL(presenter.fileModel.getSmoothPath());
                } else {
                    meta.setMimeType("application/vnd.apple.mpegurl");
                    meta.setVideoURL(presenter.fileModel.getSmoothPath());
                }
                meta.setTitle(presenter.fileModel.getVideoTitle());
                meta.setScriptURL(presenter.fileModel.getScriptUrl());
                meta.setScriptMimeType(presenter.fileModel.getScriptMimeType());
                // The flag is marked before the call because the result of this resend comes back
                // into this same method.
                metaDataResent = true;
                presenter.dlnaManager.setMediaMetaData(meta);
            }
        } else {
            // Any other error code, and a 714 that follows this method's own resend, is reported
            // as failure (19).
            presenter.handler.sendEmptyMessage(19);
        }
    }

    @Override
    public void onSetMediaURI(boolean isSucess, int errCode, String errInfo) {
        if (isSucess) {
            presenter.handler.sendEmptyMessage(18);
            // Same success handling as onSetMediaMetaData: report 18, then start playback.
            presenter.dlnaManager.playVideo();
        } else if (errCode == 714) {
            // On error 714, retry with explicit metadata unless the stream is already HLS
            if (presenter.fileModel.getVideoMimeType() != null &&
                    presenter.fileModel.getVideoMimeType().equalsIgnoreCase("application/vnd.apple.mpegurl")) {
                presenter.handler.sendEmptyMessage(19);
            } else {
                AVMetaData meta = new AVMetaData();
                if (presenter.isSmoothStream(presenter.fileModel.getSmoothPath(), presenter.fileModel.getVideoMimeType())
                        && !presenter.fileModel.getIsPcsVideo()) {
                    if (TextUtils.isEmpty(presenter.fileModel.getVideoMimeType())) {
                        meta.setMimeType(presenter.getMimeTypeFromUrl(presenter.fileModel.getSmoothPath()));
                    } else {
                        meta.setMimeType(presenter.fileModel.getVideoMimeType());
                    }
                    meta.setVideoURL(presenter.fileModel.getSmoothPath());
                } else {
                    meta.setMimeType("application/vnd.apple.mpegurl");
                    meta.setVideoURL(presenter.fileModel.getSmoothPath());
                }
                meta.setTitle(presenter.fileModel.getVideoTitle());
                meta.setScriptURL(presenter.fileModel.getScriptUrl());
                meta.setScriptMimeType(presenter.fileModel.getScriptMimeType());
                // This resend does not set metaDataResent. Its result in onSetMediaMetaData can
                // therefore still trigger one more resend on another 714.
                presenter.dlnaManager.setMediaMetaData(meta);
            }
        } else {
            presenter.handler.sendEmptyMessage(19);
        }
    }

    @Override
    public void onSetMute(boolean isSucess, int errCode, String errInfo) {
        if (isSucess == presenter.scriptLoaded) {
            presenter.handler.sendEmptyMessage(13);
        } else {
            presenter.handler.sendEmptyMessage(14);
        }
    }

    @Override
    public void onSetSubSwitch(boolean isSucess, int errCode, String errInfo) {
        if (isSucess) {
            // The show-subtitle flag is toggled only on success, but 46 is sent either way so the
            // button can be refreshed.
            presenter.fileModel.setIsShowSubtitle(!presenter.fileModel.getIsShowSubtitle());
        }
        presenter.handler.sendEmptyMessage(46);

    }

    @Override
    public void onSetVolume(boolean isSucess, int errCode, String errInfo) {
    }

    @Override
    public void onStop(boolean isSucess, int errCode, String errInfo) {
        if (isSucess) {
            presenter.handler.sendEmptyMessage(24);
        } else {
            presenter.handler.sendEmptyMessage(25);
        }

    }



}
