/*
 * Turns numbered messages into calls on the presenter's listener, on the looper of the thread that
 * built this handler. DlnaPlayControlCallback posts these messages from DLNA service callbacks, so
 * listener updates happen on the handler's thread and not on the callback thread. Most results use
 * one code for success and the next for failure: for example 4 and 5 for play, and 18 and 19 for
 * setting the URL. Alongside the listener calls, the handler writes presenter.renderSelected and
 * reads presenter.fileModel to decide whether to enable the subtitle button.
 */
package com.baidu.vod.plugin.videoplayer.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.vod.R;
import com.baidu.vod.plugin.videoplayer.DlnaFileModel;

class DlnaMessageHandler extends Handler {

    /**
     * Shared presenter whose listener, fileModel and renderSelected fields are read or written
     * here while DlnaControlerPresenter.lock is held.
     */
    final DlnaControlerPresenter presenter;

    DlnaMessageHandler(DlnaControlerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        // Each message is dispatched under DlnaControlerPresenter.lock. The null check and the
        // listener call therefore form one step relative to any other code that holds the same
        // monitor.
        synchronized (DlnaControlerPresenter.lock) {
            // Messages that arrive when there is no listener are dropped, not queued, so the
            // result or value they carried is lost.
            if (presenter.listener == null) {
                return;
            }
            switch (msg.what) {
                case 4: {
                    if (presenter.listener != null) {
                        presenter.listener.playResult(true);
                    }
                }
                break;
                case 5: {
                    if (presenter.listener != null) {
                        presenter.listener.playResult(false);
                    }
                }
                break;
                case 6: {
                    if (presenter.listener != null) {
                        presenter.listener.pauseResult(true);
                    }
                }
                break;
                case 7: {
                    if (presenter.listener != null) {
                        presenter.listener.pauseResult(false);
                    }
                }
                break;
                case 18: {
                    if (presenter.listener != null) {
                        presenter.listener.setUrlResult(true);
                    }
                }
                break;
                case 19: {
                    if (presenter.listener != null) {
                        presenter.listener.setUrlResult(false);
                    }
                }
                break;
                case 20: {
                    if (presenter.listener != null) {
                        presenter.listener.seekResult(true);
                    }
                }
                break;
                case 21: {
                    if (presenter.listener != null) {
                        presenter.listener.seekResult(false);
                    }
                }
                break;
                case 24: {
                    if (presenter.listener != null) {
                        presenter.listener.stopResult(true);
                    }
                }
                break;
                case 25: {
                    if (presenter.listener != null) {
                        presenter.listener.stopResult(false);
                    }
                }
                break;
                case 13: {
                    if (presenter.listener != null) {
                        presenter.listener.setMute();
                    }
                }
                break;
                case 14: {
                    if (presenter.listener != null) {
                        presenter.listener.cancleMute();
                    }
                }
                break;
                case 11: {
                    if (presenter.listener != null) {
                        // arg1 carries the raw volume value that onGetVolume stored in the
                        // message.
                        presenter.listener.updateVolume(msg.arg1);
                    }
                }
                break;
                case 9: {
                    if (presenter.listener != null) {
                        // obj is dereferenced without a null check here and for code 10. The
                        // sender posts these codes only when the event data is non-null.
                        presenter.listener.updateMaxDuration(msg.obj.toString());
                    }
                }
                break;
                case 10: {
                    if (presenter.listener != null) {
                        presenter.listener.updateCurDuration(msg.obj.toString());
                    }
                }
                break;
                case 42: {
                    if (presenter.listener != null) {
                        presenter.listener.updateLoading(R.string.dlna_loading_get_url);
                    }
                }
                break;
                case 43: {
                    if (presenter.listener != null) {
                        presenter.listener.updateLoading(R.string.dlna_loading_subtitle);
                        // At the subtitle loading stage, the subtitle button is enabled only if
                        // the file model has both a script URL and a script MIME type. If either
                        // is empty, the button is left as it was.
                        if (!TextUtils.isEmpty(presenter.fileModel.getScriptUrl()) && !TextUtils.isEmpty
                                (presenter.fileModel.getScriptMimeType())) {
                            presenter.listener.updateSubtitleBtn(true);
                        }
                    }
                }
                break;
                case 44: {
                    if (presenter.listener != null) {
                        presenter.listener.updateLoading(R.string.dlna_loading_connect);
                    }
                }
                break;
                case 40: {
                    if (presenter.listener != null) {
                        presenter.listener.updateDlnaState();
                    }
                }
                break;
                case 16: {
                    if (presenter.listener != null) {
                        presenter.listener.selectDevicesResult(true);
                        // renderSelected is set only on success and only while a listener exists.
                        // A failure (17) leaves the flag unchanged.
                        presenter.renderSelected = true;
                    }
                }
                break;
                case 17: {
                    if (presenter.listener != null) {
                        presenter.listener.selectDevicesResult(false);
                    }
                }
                break;
                case 37: {
                    if (presenter.listener != null) {
                        // Codes 37 and 39 both set the title from obj. The sender uses 37 for a
                        // source change and 39 for a sync success.
                        presenter.listener.updateTitle(msg.obj.toString());
                    }
                }
                break;
                case 39: {
                    if (presenter.listener != null) {
                        presenter.listener.updateTitle(msg.obj.toString());
                    }
                }
                break;
                case 38: {
                    if (presenter.listener != null) {
                        // obj must be a DlnaFileModel, or the cast throws ClassCastException. The
                        // subtitle check below reads presenter.fileModel, not the model carried in
                        // the message.
                        presenter.listener.updateDlnaInfo((DlnaFileModel) msg.obj);
                        if (!TextUtils.isEmpty(presenter.fileModel.getScriptUrl()) && !TextUtils.isEmpty
                                (presenter.fileModel.getScriptMimeType())) {
                            presenter.listener.updateSubtitleBtn(true);
                        }
                    }
                }
                break;
                case 32: {
                    if (presenter.listener != null) {
                        presenter.listener.renderTimeout();
                    }
                }
                break;
                case 46: {
                    if (presenter.listener != null) {
                        // The sender posts 46 after every subtitle switch result, success or not,
                        // so the button is refreshed after the show-subtitle flag may have been
                        // toggled.
                        presenter.listener.updateSubtitleBtn(true);
                    }
                }
                break;
                // Codes not listed above are ignored.
                default:
            }
        }
    }


}
