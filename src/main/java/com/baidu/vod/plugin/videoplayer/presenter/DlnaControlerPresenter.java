/*
 * Casts one video to a DLNA renderer. It fills in missing play URLs from a share link or server
 * path, gathers subtitle and resume data, selects the renderer and pushes AVMetaData to the shared
 * DLNAServiceManager. The work runs as a chain of asynchronous ResultReceiver callbacks: the link
 * lookup fills the DlnaFileModel, the video detail request refines its URLs, setDlnaExtraInfo adds
 * subtitle and last-played data from the play record, and the subtitle step ends by selecting the
 * renderer. onSelectRenderDevice then sends metadata at once or stops playback and defers it.
 * doPlayAfterStop applies deferred metadata or quality changes, and doSeek resumes at the saved
 * position.
 */
package com.baidu.vod.plugin.videoplayer.presenter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.baidu.cyberplayer.dlna.AVMetaData;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider.ISelectRendererDeviceCallBack;
import com.baidu.vod.R;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.blink.util.DLNAServiceManager;
import com.baidu.vod.blink.util.DLNAServiceManager.PlayControlCallback;
import com.baidu.vod.blink.util.PlayRecordUtil;
import com.baidu.vod.io.model.File;
import com.baidu.vod.io.model.SubUrlInfoResponse;
import com.baidu.vod.io.model.VideoPlayDetail;
import com.baidu.vod.plugin.videoplayer.DlnaFileModel;
import com.baidu.vod.plugin.videoplayer.IDlnaControlerListener;
import com.baidu.vod.plugin.videoplayer.VideoURL;
import com.baidu.vod.service.FileSystemServiceHelper;
import com.baidu.vod.util.CollectionUtils;
import com.baidu.vod.util.DeviceDisplayUtils;
import com.baidu.vod.util.MimeTypes;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.ToastHelper;

import java.util.ArrayList;

public class DlnaControlerPresenter implements ISelectRendererDeviceCallBack {
    
    /**
     * Static, so every presenter instance shares it; only the listener assignment in
     * setControlListener takes it.
     */
    static Object lock = new Object();
    IDlnaControlerListener listener;
    DlnaFileModel fileModel;
    DlnaMessageHandler handler;
    boolean scriptLoaded = false;
    
    private Context context;
    /**
     * Current quality choice. It starts at 101, so changeVideoQuality ignores a request for 101
     * until another value has been chosen.
     */
    private int videoQuality;
    /**
     * Set when a resume or quality change should seek; doSeek clears it after one seek, so
     * repeated calls do nothing.
     */
    private boolean needSeek = false;
    /**
     * Set when a quality change had to stop active playback first; doPlayAfterStop applies the
     * quality and clears it.
     */
    private boolean qualityChangePending = false;
    /**
     * Seek target, either in HH:MM:SS form from formatPlayTime or the position string the manager
     * reports when quality changes; it stays empty until one of these happens.
     */
    private String lastPlayPosition = "";
    
    DLNAServiceManager dlnaManager = null;
    private PlayControlCallback playControlCallback;
    /**
     * Set when a renderer was chosen while in state 3 or 4, so the metadata waits for
     * doPlayAfterStop.
     */
    private boolean metaUpdatePending = false;
    /**
     * Checked before each renderer selection in the subtitle steps and before taking a resume
     * position from the play record.
     */
    boolean renderSelected = false;
    /**
     * The handler must exist before selectRenderDevice runs, because that call can post messages
     * immediately; the constructor therefore starts the lookup chain as its last step.
     */
    public DlnaControlerPresenter(IDlnaControlerListener listener, DlnaFileModel fileModel, Context context) {
        playControlCallback = new DlnaPlayControlCallback(this);
        this.listener = listener;
        this.context = context;
        dlnaManager = DLNAServiceManager.getInstance();
        this.fileModel = fileModel;
        this.videoQuality = 101;
        handler = new DlnaMessageHandler(this);
        dlnaManager.setPlayControlCallBack(playControlCallback);
        // Example: lastPlayed 3725 seconds becomes "01:02:05", and the first doSeek call jumps
        // there.
        if (this.fileModel.getLastPlayed() > 0) {
            needSeek = true;
            lastPlayPosition = formatPlayTime(this.fileModel.getLastPlayed());
        }
        selectRenderDevice();
    }
    
    // returns the part after "vod-" or null if the info has another prefix
    private String parseVideoId(String url) {
        String videoId = null;
        if (!TextUtils.isEmpty(url)) {
            String prefix = url.split("-")[0];
            if (prefix.equalsIgnoreCase("vod")) {
                videoId = url.split("-")[1];
            }
        }
        return videoId;
    }
    
    /**
     * Called with 100 or 101. It rebuilds the whole metadata rather than patching it; any other
     * value sends metadata without a video URL or MIME type.
     */
    private void applyVideoQuality(int quality) {
        // Captured before the new metadata replaces the stream, so the following doSeek resumes
        // where the old quality left off.
        lastPlayPosition = dlnaManager.getMediaPosition();
        AVMetaData aVMetaData = new AVMetaData();
        fileModel.setVideoQuality(quality);
        aVMetaData.setTitle(fileModel.getVideoTitle());
        aVMetaData.setScriptURL(fileModel.getScriptUrl());
        aVMetaData.setScriptMimeType(fileModel.getScriptMimeType());
        if (quality == 100) {
            aVMetaData.setMimeType(fileModel.getVideoMimeType());
            aVMetaData.setVideoURL(fileModel.getVideoPath());
        } else if (quality == 101) {
            
            // Both branches send the smooth path and only the MIME type differs. A smooth stream
            // that is not from PCS gets the model's MIME type or the MP4 type; otherwise the URL
            // is labelled as an HLS playlist.
            if (isSmoothStream(fileModel.getSmoothPath(), fileModel.getVideoMimeType()) && !fileModel.getIsPcsVideo()) {
                if (TextUtils.isEmpty(fileModel.getVideoMimeType())) {
                    aVMetaData.setMimeType(getMimeTypeFromUrl(fileModel.getSmoothPath()));
                } else {
                    aVMetaData.setMimeType(fileModel.getVideoMimeType());
                }
                aVMetaData.setVideoURL(fileModel.getSmoothPath());
                
            } else {
                aVMetaData.setMimeType("application/vnd.apple.mpegurl");
                aVMetaData.setVideoURL(fileModel.getSmoothPath());
                
            }
            
        }
        dlnaManager.setMediaMetaData(aVMetaData);
        // Makes the next doSeek jump to the position captured above.
        needSeek = true;
    }
    
    /**
     * Reads shareid and uk from the query string. Both must be present, otherwise an error toast
     * is shown and no request is made.
     */
    private void processOldShareLink(Context context, String url) {
        Uri uri = Uri.parse(url);
        String mShareid = uri.getQueryParameter("shareid");
        String mUK = uri.getQueryParameter("uk");
        NetDiskLog.d("DlnaControlerPresenter", "doOldSharelinkProcess url = " + url + " mShareid = " + mShareid + " mUK = " + mUK);
        if (!TextUtils.isEmpty(mShareid) && !TextUtils.isEmpty(mUK)) {
            // The receiver keeps shareId, uk and url so that handleShareFiles can build the feed
            // play path when the list arrives.
            FileSystemServiceHelper.getShareListByRootPath(context, new ShareListResultReceiver(new Handler(),
                    context, mShareid, mUK, url), mUK, mShareid);
        } else {
            // toast err msg
            ToastHelper.showToast(context, "出错了");
        }
        
    }
    
    final void handleShareFiles(ArrayList<File> files, String shareId, String uk, String url) {
        // The first file with a dlink, name and path fills the model and starts the detail
        // request, so the model describes that file.
        for (File file : files) {
            if (!TextUtils.isEmpty(file.dlink) && !TextUtils.isEmpty(file.filename) && !TextUtils.isEmpty(file.path)) {
                fileModel.setVideoPath(file.dlink);
                fileModel.setVideoId(String.valueOf(file.id));
                fileModel.setVideoName(file.filename);
                fileModel.setVideoMimeType(new MimeTypes().getMimeType(fileModel.getVideoName()));
                fileModel.setExtraId(shareId);
                fileModel.setExtraKey(uk);
                // The smooth path is built from the original link, uk, share id and the file id
                // stored just above, so setVideoId must run first.
                String smoothUrl = VideoURL.getFeedVideoPlayPath(url, uk, shareId, "", "", fileModel.getVideoId());
                fileModel.setSmoothPath(smoothUrl);
                NetDiskLog.d("DlnaControlerPresenter", "name: "
                        + file.filename + " id: " + file.id + " dlink: " + file.dlink + " path:" + file.path);
                // doVideoDetailUrlProcess ignores its second argument and requests details for the
                // model's server path. When that path is empty the chain stops here and no
                // renderer is selected.
                doVideoDetailUrlProcess(context, fileModel.getServerPath());
                break;
            }
        }
    }
    
    /**
     * Returns true when the path contains ".mp4" or the MIME type is video/mp4 in any case. For
     * example, "a.m3u8" with "video/mp4" is true, while "a.m3u8" with a null type is false. A null
     * path throws.
     */
    boolean isSmoothStream(String path, String mimetype) {
        boolean isSmoothStream = true;
        if (path.contains(".mp4")) {
            NetDiskLog.d("DlnaControlerPresenter", "the url is new smooth: " + path);
        } else if (mimetype == null || !mimetype.equalsIgnoreCase("video/mp4")) {
            NetDiskLog.d("DlnaControlerPresenter", "the url is old smooth: " + path);
            isSmoothStream = false;
        }
        return isSmoothStream;
    }
    
    /**
     * Splits seconds into hours, minutes and seconds, each padded to two digits. 3725 gives
     * "01:02:05", 59 gives "00:00:59", and 360000 gives "100:00:00" because hours are not capped.
     */
    private String formatPlayTime(int last) {
        int hour = last / 3600;
        int minute = (last % 3600) / 60;
        int second = last % 60;
        String lastPlayTime = String.format("%02d:%02d:%02d", hour, minute, second);
        return lastPlayTime;
    }
    
    /**
     * Looks up the type registered for the ".mp4" extension whatever the URL holds; the URL only
     * decides between that type and null, returning null when it is empty.
     */
    String getMimeTypeFromUrl(String url) {
        String mimetype = null;
        if (!TextUtils.isEmpty(url)) {
            mimetype = new MimeTypes().getMimeType(".mp4");
            NetDiskLog.d("DlnaControlerPresenter", "get mimetype from url: " + url + " is: " + mimetype);
        }
        return mimetype;
    }
    
    /**
     * Mirrors applyVideoQuality but is keyed on the model's DLNA mode: mode 2 sends the direct
     * video path, mode 1 the smooth path, and other modes send only title and subtitle data.
     * Unlike applyVideoQuality, it neither records a position nor requests a seek.
     */
    private void applyDlnaMetaData() {
        AVMetaData aVMetaData = new AVMetaData();
        if (fileModel.getDlnaModel() == 2) {
            aVMetaData.setMimeType(fileModel.getVideoMimeType());
            aVMetaData.setVideoURL(fileModel.getVideoPath());
            
        } else if (fileModel.getDlnaModel() == 1) {
            
            if (isSmoothStream(fileModel.getSmoothPath(), fileModel.getVideoMimeType()) && !fileModel.getIsPcsVideo()) {
                if (TextUtils.isEmpty(fileModel.getVideoMimeType())) {
                    aVMetaData.setMimeType(getMimeTypeFromUrl(fileModel.getSmoothPath()));
                } else {
                    aVMetaData.setMimeType(fileModel.getVideoMimeType());
                }
                aVMetaData.setVideoURL(fileModel.getSmoothPath());
                
            } else {
                aVMetaData.setMimeType("application/vnd.apple.mpegurl");
                aVMetaData.setVideoURL(fileModel.getSmoothPath());
                
            }
        }
        aVMetaData.setTitle(fileModel.getVideoTitle());
        aVMetaData.setScriptURL(fileModel.getScriptUrl());
        aVMetaData.setScriptMimeType(fileModel.getScriptMimeType());
        dlnaManager.setMediaMetaData(aVMetaData);
    }
    
    /**
     * extractShortUrlKey throws IllegalArgumentException when the URL lacks a short-link prefix.
     * selectRenderDevice and getDlnaInfoFromServer send every URL that is not an old share link
     * here.
     */
    private void processShortLink(Context context, String url) {
        String shortUrl = extractShortUrlKey(url);
        NetDiskLog.d("DlnaControlerPresenter", "doShortLinkProcess::getShortUrl shortUrl = " + shortUrl);
        FileSystemServiceHelper.getShortUrlInfo(context, new ShortListResultReceiver(new Handler(), context, url), shortUrl);
    }
    
    // keeps the key that follows the short link prefix, starting with its trailing "1"
    private String extractShortUrlKey(String url) {
        if (!isShortLinkUrl(url)) {
            throw new IllegalArgumentException("not sharelink url");
        } else {
            int length;
            if (url.startsWith("http://pan.baidu.com/s/1")) {
                length = "http://pan.baidu.com/s/1".length();
            } else {
                length = "http://yun.baidu.com/s/1".length();
            }
            // For the prefix followed by "abc/" this yields "1abc": every slash after the cut is
            // removed, then whitespace is trimmed.
            return url.substring(length - 1).replace("/", "").trim();
        }
    }
    
    /**
     * A request equal to the current quality does nothing. In render state 4 or 3, playback is
     * stopped and the change waits for doPlayAfterStop; in any other state the new metadata is
     * sent immediately.
     */
    public void changeVideoQuality(int quality) {
        if (quality != videoQuality) {
            videoQuality = quality;
            if (dlnaManager.getRenderState() == 4
                    || dlnaManager.getRenderState() == 3) {
                dlnaManager.stopVideo();
                qualityChangePending = true;
                
            } else {
                applyVideoQuality(quality);
                
            }
        }
    }
    
    /**
     * Handles both deferred actions, quality first. When both are pending, the metadata from
     * applyDlnaMetaData is sent last and replaces the quality metadata.
     */
    public void doPlayAfterStop() {
        if (qualityChangePending) {
            applyVideoQuality(videoQuality);
            qualityChangePending = false;
        }
        if (metaUpdatePending) {
            applyDlnaMetaData();
            metaUpdatePending = false;
        }
    }
    
    /**
     * Uses the position set by the constructor, setDlnaExtraInfo or applyVideoQuality. Clearing
     * needSeek makes later calls do nothing until one of those sets it again.
     */
    public void doSeek() {
        if (needSeek) {
            dlnaManager.seekVideo(lastPlayPosition);
            needSeek = false;
        }
        
    }
    
    /**
     * When the subtitle URL and MIME type are already known, it posts message 38 with the model
     * and selects the renderer at once. Otherwise it posts 43 and lets SubListResultReceiver
     * finish the same two steps after the subtitle lookup.
     */
    public void doSubLinkProcess(Context context, String fsID) {
        if (!TextUtils.isEmpty(fileModel.getScriptUrl())
                && !TextUtils.isEmpty(fileModel.getScriptMimeType())) {
            Message msg = handler.obtainMessage();
            msg.what = 38;
            msg.obj = fileModel;
            handler.sendMessage(msg);
            if (!renderSelected) {
                dlnaManager.selectRenderDevice(fileModel.getRenderName(), this);
            }
        } else {
            Message msg = handler.obtainMessage();
            msg.what = 43;
            handler.sendMessage(msg);
            FileSystemServiceHelper.getSubUrl(context, new SubListResultReceiver(new Handler(), context), fsID);
        }
    }
    
    /**
     * The fsID argument is unused: the request is keyed on the model's server path. It is skipped
     * when that path is empty, leaving no receiver to continue the chain.
     */
    public void doVideoDetailUrlProcess(Context context, String fsID) {
        if (!TextUtils.isEmpty(fileModel.getServerPath())) {
            FileSystemServiceHelper.getVideoPlayDetailUrl(context, new VideoDetailResultReceiver(
                    new Handler(), context), fileModel.getServerPath());
        }
        
    }
    
    /**
     * An empty or null URL does nothing. An old share link is resolved through its query
     * parameters; anything else is treated as a short link.
     */
    public void getDlnaInfoFromServer(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            if (isOldShareLinkUrl(url)) {
                processOldShareLink(context, url);
                
            } else {
                processShortLink(context, url);
            }
            
        }
    }
    
    /**
     * Fills only the model's video and smooth paths and does not select a renderer itself.
     */
    public void getPcsInfoFromServer(Context context, String fsID) {
        FileSystemServiceHelper.getVideoPlayUrl(context, new GetVideoPlayUrlResultReceiver(new Handler(),
                fsID), fsID);
    }
    /**
     * Takes subtitle data from the first DLNA play-record row when both fields are present and
     * enables the subtitle button. Otherwise it asks the server using the id parsed from a "vod-"
     * value, or clears the script fields when none parses. Exceptions are logged, and the cursor
     * is closed in every case.
     */
    public void getRouteVideoSubUrl(final String videoPlayInfo) {
        Cursor cursor = null;
        try {
            cursor = PlayRecordUtil.getDlnaPlayRecord(context, videoPlayInfo,
                    fileModel.getDlnaModel(), fileModel.getServerPath(), fileModel.getExtraId());
            String subUrl = null;
            String mimeType = null;
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // subUrl and mimeType are still null here, so the columns are always read.
                if (!TextUtils.isEmpty(subUrl) && !TextUtils.isEmpty(mimeType)) {
                    
                } else {
                    subUrl = cursor.getString(cursor.getColumnIndex("subtitle_url"));
                    mimeType = cursor.getString(cursor.getColumnIndex("subtitle_mimetype"));
                }
                if (!TextUtils.isEmpty(subUrl) && !TextUtils.isEmpty(mimeType)) {
                    fileModel.setScriptURL(subUrl);
                    fileModel.setScriptMimeType(mimeType);
                    listener.updateSubtitleBtn(true);
                } else {
                    String videoId = parseVideoId(videoPlayInfo);
                    if (!TextUtils.isEmpty(videoId)) {
                        FileSystemServiceHelper.getSubUrl(context, new SubListResultReceiver(new Handler(), context),
                                videoId);
                        
                    } else {
                        fileModel.setScriptURL("");
                        fileModel.setScriptMimeType("");
                    }
                    
                }
                
            } else {
                if (TextUtils.isEmpty(subUrl) || TextUtils.isEmpty(mimeType)) {
                    String videoId = parseVideoId(videoPlayInfo);
                    if (!TextUtils.isEmpty(videoId)) {
                        FileSystemServiceHelper.getSubUrl(context, new SubListResultReceiver(new Handler(), context),
                                videoId);
                    } else {
                        fileModel.setScriptURL("");
                        fileModel.setScriptMimeType("");
                    }
                }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }
    
    /**
     * Matches only the http forms of the old share-link page prefixes on both hosts,
     * case-sensitively.
     */
    public boolean isOldShareLinkUrl(String url) {
        return (url.startsWith("http://pan.baidu.com/share/link") || url
                .startsWith("http://yun.baidu.com/share/link"));
    }
    
    
    /**
     * Both prefixes end in "1", which extractShortUrlKey keeps as the first character of the key.
     */
    public boolean isShortLinkUrl(String url) {
        return (url.startsWith("http://pan.baidu.com/s/1") || url
                .startsWith("http://yun.baidu.com/s/1"));
    }
    /**
     * On success it queries the renderer volume. Except in DLNA mode 3, it also posts message 44
     * and then either sends metadata now (states 1, 2 and 5) or stops playback and defers the
     * metadata (states 3 and 4). Message 16 follows any success and 17 any failure.
     */
    @Override
    public void onSelectRenderDevice(boolean success, int code, String msg) {
        if (success) {
            dlnaManager.getRenderVolume();
            if (fileModel.getDlnaModel() != 3) {
                Message msg_ = handler.obtainMessage();
                msg_.what = 44;
                handler.sendMessage(msg_);
                switch (dlnaManager.getRenderState()) {
                case 1:
                case 2:
                case 5:
                    
                    applyDlnaMetaData();
                    break;
                
                case 3:
                case 4:
                    dlnaManager.stopVideo();
                    metaUpdatePending = true;
                    break;
                default:
                    break;
                }
            }
            handler.sendEmptyMessage(16);
        } else {
            handler.sendEmptyMessage(17);
        }
    }
    
    /**
     * When the model has no video path but has a server path and is not in mode 3, it posts 42 and
     * resolves the link first, so the renderer is selected only at the end of the receiver chain.
     * Otherwise it selects the renderer directly.
     */
    public void selectRenderDevice() {
        NetDiskLog.d("DlnaControlerPresenter", "***************select device: " + fileModel.getRenderName());
        if (TextUtils.isEmpty(fileModel.getVideoPath()) && !TextUtils.isEmpty(fileModel.getServerPath())
                && fileModel.getDlnaModel() != 3) {
            NetDiskLog.d("DlnaControlerPresenter", "get url from server!@!!!");
            Message msg_ = handler.obtainMessage();
            msg_.what = 42;
            handler.sendMessage(msg_);
            if (isOldShareLinkUrl(fileModel.getServerPath())) {
                processOldShareLink(context, fileModel.getServerPath());
            } else {
                processShortLink(context, fileModel.getServerPath());
            }
            
        } else {
            dlnaManager.selectRenderDevice(fileModel.getRenderName(), this);
        }
    }
    
    /**
     * Only the assignment is locked; the result receivers read listener without the lock and check
     * it for null before use.
     */
    public void setControlListener(IDlnaControlerListener listener) {
        synchronized (lock) {
            this.listener = listener;
        }
    }
    
    /**
     * The model's own subtitle fields win; the record's columns are used only when either field is
     * empty. A positive last_played sets up a resume seek unless a renderer is already selected.
     * doSubLinkProcess runs afterwards even if the query throws, so the chain continues.
     */
    public void setDlnaExtraInfo() {
        String subUrl = fileModel.getScriptUrl();
        String mimeType = fileModel.getScriptMimeType();
        Cursor cursor = null;
        try {
            cursor = PlayRecordUtil.getOnLinePlayRecord(context,
                    fileModel.getVideoId(), fileModel.getDlnaModel(), fileModel.getServerPath());
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                if (TextUtils.isEmpty(subUrl) || TextUtils.isEmpty(mimeType)) {
                    subUrl = cursor.getString(cursor.getColumnIndex("subtitle_url"));
                    mimeType = cursor.getString(cursor.getColumnIndex("subtitle_mimetype"));
                }
                // Example: a record value of 90 becomes "00:01:30" as the seek target.
                int lastPlay = cursor.getInt(cursor.getColumnIndex("last_played"));
                if (lastPlay > 0 && !renderSelected) {
                    needSeek = true;
                    fileModel.setLastPlayed(lastPlay);
                    lastPlayPosition = formatPlayTime(fileModel.getLastPlayed());
                }
                if (!TextUtils.isEmpty(subUrl) && !TextUtils.isEmpty(mimeType)) {
                    fileModel.setScriptURL(subUrl);
                    fileModel.setScriptMimeType(mimeType);
                    
                }
                NetDiskLog.d("DlnaControlerPresenter", "getFromPlayRecodDb: lastPlay: " + lastPlayPosition + " subUrl: " + subUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        doSubLinkProcess(context, fileModel.getVideoId());
    }
    
        
    
    public void setScriptOpen(boolean isOpen) {
        dlnaManager.setSubSwitch(isOpen);
    }
    
    /**
     * Replaces only the model reference. Later callbacks and metadata builds read the new model,
     * but no metadata is sent here.
     */
    public void updateDlnaFileModel(DlnaFileModel dlnaModel) {
        this.fileModel = dlnaModel;
    }
    
    /**
     * path is the fs id also used for the URL request; it is reused to build the smooth-play path.
     */
    private class GetVideoPlayUrlResultReceiver extends ResultReceiver {

        private String path;

        public GetVideoPlayUrlResultReceiver(Handler handler, String path) {
            super(handler);
            this.path = path;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);

            switch (resultCode) {
                case 1: {
                    ArrayList<String> videoUrlInfos = new ArrayList<String>();
                    videoUrlInfos = resultData.getStringArrayList("com.baidu.vod.EXTRA_RESULT");
                    if (videoUrlInfos != null && videoUrlInfos.size() > 0) {
                        fileModel.setVideoPath(videoUrlInfos.get(0));
                        // The smaller screen side is passed, so a 1080 by 1920 screen gives 1080
                        // in either orientation.
                        int width = DeviceDisplayUtils.getScreenWidth();
                        int height = DeviceDisplayUtils.getScreenHeigth();
                        String smoothUrl = VideoURL.getSmoothPlayPath(AccountUtils.getInstance()
                                .getBduss(), width > height ? height : width, path);
                        fileModel.setSmoothPath(smoothUrl);
                        if (listener != null) {
                            listener.updateDlnaState();
                        }

                    } else {
                        ToastHelper.showToast(R.string.get_download_url_fail);
                    }
                    break;
                }

                // Any result code other than 1, failures included, is ignored without a message.
                default:
                    break;
            }
        }
    }
    
    /**
     * Holds the link details from processOldShareLink, because the response bundle is read only
     * for the file list.
     */
    private class ShareListResultReceiver extends ResultReceiver {
        private String shareId;
        private String uk;
        private String url;
        private Context context;
        public ShareListResultReceiver(Handler handler, Context context, String shareId, String uk, String url) {
            super(handler);
            this.shareId = shareId;
            this.uk = uk;
            this.url = url;
            this.context = context;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            NetDiskLog.d("DlnaControlerPresenter", "ShareListResultReceiver::onReceiveResult resultCode = " + resultCode);

            switch (resultCode) {
                case 1:
                    
                    // An empty or null list is treated as an error. Otherwise handleShareFiles
                    // fills the model before the listener is told to refresh.
                    ArrayList<File> files = FileSystemServiceHelper.getShareFileListFromBundle(resultData);
                    if (CollectionUtils.isEmpty(files)) {
                        // toast err msg
                        ToastHelper.showToast(context, "出错了");
                    } else {
                        handleShareFiles(files, shareId, uk, url);
                        if (listener != null) {
                            listener.updateDlnaState();
                        }

                    }

                    break;

                // For any other code, it shows the network toast when the bundle marks a network
                // error; otherwise it logs the error number and shows a retry toast.
                default:
                    if (FileSystemServiceHelper.isNetWorkError(resultData)) {
                        ToastHelper.showToast(context, R.string.toast_network_disable);
                    } else {
                        NetDiskLog.d("DlnaControlerPresenter", "ShareListResultReceiver::onReceiveResult errno = "
                                + resultData.getInt("com.baidu.vod.EXTRA_ERROR"));
                        ToastHelper.showToast(context, "出错了" + ":"
                                + context.getString(R.string.toast_operation_fail_try_later));
                    }
                    break;
            }
        }
    }

    /**
     * Unlike the share-list receiver, it takes shareId and uk from the result bundle, because the
     * short link itself carries neither.
     */
    private class ShortListResultReceiver extends ResultReceiver {
        private String url;
        private Context context;
        public ShortListResultReceiver(Handler handler, Context context, String url) {
            super(handler);
            this.url = url;
            this.context = context;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            NetDiskLog.d("DlnaControlerPresenter", "ShortListResultReceiver::onReceiveResult resultCode = " + resultCode);

            switch (resultCode) {
                case 1:
                    
                    ArrayList<File> files = resultData
                            .getParcelableArrayList("com.baidu.vod.EXTRA_RESULT");
                    if (CollectionUtils.isEmpty(files)) {
                        // toast err msg
                        ToastHelper.showToast(context, "出错了");

                    } else {
                        String shareId = resultData.getString("com.baidu.vod.EXTRA_SHARE_ID");
                        String uk = resultData.getString("com.baidu.vod.EXTRA_UK");
                        handleShareFiles(files, shareId, uk, url);
                        if (listener != null) {
                            listener.updateDlnaState();
                        }
                        NetDiskLog.d("DlnaControlerPresenter", "ShortListResultReceiver::onReceiveResult::shareId = "
                            + shareId + " uk  = " + uk);
                    }

                    break;

                default:
                    if (FileSystemServiceHelper.isNetWorkError(resultData)) {
                        ToastHelper.showToast(context, R.string.toast_network_disable);
                    } else {
                        NetDiskLog.d("DlnaControlerPresenter", "ShortListResultReceiver::onReceiveResult errno = "
                                + resultData.getInt("com.baidu.vod.EXTRA_ERROR"));
                        ToastHelper.showToast(context, "出错了" + ":"
                                + context.getString(R.string.toast_operation_fail_try_later));
                    }
                    break;
            }
        }
    }
    
    /**
     * Every outcome, failure included, ends by posting message 38 with the model and selecting the
     * renderer if none is selected, so a failed subtitle lookup still leads to renderer selection.
     */
    private class SubListResultReceiver extends ResultReceiver {
        private Context context;
        public SubListResultReceiver(Handler handler, Context context) {
            super(handler);
            this.context = context;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            NetDiskLog.d("DlnaControlerPresenter", "SubListResultReceiver::onReceiveResult resultCode = " + resultCode);

            switch (resultCode) {
                case 1:
                    // process result
                    SubUrlInfoResponse response = resultData
                            .getParcelable("com.baidu.vod.EXTRA_RESULT");
                    // Only errorno 200 updates the model; other values are logged, and the model
                    // keeps its earlier subtitle fields.
                    if (response != null && response.errorno == 200) {
                        if (response != null) {
                            fileModel.setScriptURL(response.sub_url);
                            fileModel.setScriptMimeType(response.mimetype);

                        }
                    } else {
                        NetDiskLog.d("DlnaControlerPresenter", "SubListResultReceiver::onReceiveResult errno = "
                                + (response == null ? "null" : response.errorno));
                    }

                    break;

                default:
                    if (FileSystemServiceHelper.isNetWorkError(resultData)) {
                        ToastHelper.showToast(context, R.string.toast_network_disable);
                    } else {
                        NetDiskLog.d("DlnaControlerPresenter", "SubListResultReceiver::onReceiveResult errno = "
                                + resultData.getInt("com.baidu.vod.EXTRA_ERROR"));

                    }
                    break;
            }
            Message msg = handler.obtainMessage();
            msg.what = 38;
            msg.obj = fileModel;
            handler.sendMessage(msg);
            if (!renderSelected) {
                dlnaManager.selectRenderDevice(fileModel.getRenderName(), DlnaControlerPresenter.this);
            }
        }
    }
    
    /**
     * Codes 1 and 2 both continue to setDlnaExtraInfo, so a failed detail request still leads to
     * renderer selection; any other code ends the chain.
     */
    private class VideoDetailResultReceiver extends ResultReceiver {
        
        private Context context;
        public VideoDetailResultReceiver(Handler handler, Context context) {
            super(handler);
            this.context = context;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            NetDiskLog.d("DlnaControlerPresenter", "VideoDetailResultReceiver::onReceiveResult resultCode = " + resultCode);

            switch (resultCode) {
                case 1:
                    VideoPlayDetail detail = resultData
                            .getParcelable("com.baidu.vod.EXTRA_RESULT");
                    NetDiskLog.d("DlnaControlerPresenter", "VideoDetailResultReceiver::onReceiveResult detail= " + detail);
                    if (detail != null && detail.errno == 200) {
                        
                        // Subtitle fields are taken only as a pair; a URL without a MIME type, or
                        // the reverse, is ignored.
                        if (detail.subtitle != null && !TextUtils.isEmpty(detail.subtitle.sub_url)
                                && !TextUtils.isEmpty(detail.subtitle.mimetype)) {
                            fileModel.setScriptURL(detail.subtitle.sub_url);
                            fileModel.setScriptMimeType(detail.subtitle.mimetype);
                        }
                        
                        // The 480p URL becomes the smooth path used by mode 1 and quality 101. The
                        // 720p URL becomes the direct path used by mode 2 and quality 100, with
                        // its MIME type from getMimeTypeFromUrl.
                        if (detail.mp4 != null && !TextUtils.isEmpty(detail.mp4.url_480p)) {
                            fileModel.setSmoothPath(detail.mp4.url_480p);
                            
                        }
                        if (detail.mp4 != null && !TextUtils.isEmpty(detail.mp4.url_720p)) {
                            fileModel.setVideoPath(detail.mp4.url_720p);
                            fileModel.setVideoMimeType(getMimeTypeFromUrl(fileModel.getVideoPath()));
                        }
                        
                    } else {
                        NetDiskLog.d("DlnaControlerPresenter", "VideoDetailResultReceiver::onReceiveResult errno = "
                                + (detail == null ? "null" : detail.errno));
                        
                    }
                    setDlnaExtraInfo();
                    break;
                case 2:
                    if (FileSystemServiceHelper.isNetWorkError(resultData)) {
                        ToastHelper.showToast(context, R.string.toast_network_disable);
                    } else {
                        NetDiskLog.d("DlnaControlerPresenter", "VideoDetailResultReceiver::onReceiveResult errno = "
                                + resultData.getInt("com.baidu.vod.EXTRA_ERROR"));

                    }
                    setDlnaExtraInfo();
                    break;
                
                default:
                    break;
            }
        }
    }

}
