/*
 * Mutable bean carrying what a DLNA cast needs: playback paths, renderer name, ids, MIME types for
 * the video and its subtitle script, last-played position, quality and a subtitle flag. There is
 * no validation: every setter stores the value as given and every getter returns it.
 */
package com.baidu.vod.plugin.videoplayer;

public class DlnaFileModel {
    private String videoPath;
    private String smoothPath;
    private String serverPath;
    private String renderName;
    private String videoName;
    private String videoId;
    private String videoMimeType;
    private String scriptUrl;
    private String scriptMimeType;
    /**
     * A plain int with no checks; if never set it stays 0.
     */
    private int dlnaModel;

    /**
     * Starts at 0, so a model never given a position reports 0.
     */
    private int lastPlayed = 0;

    private boolean isPcsVideo;
    private int resourceType;

    private String videoTitle;

    /**
     * Defaults to QUALITY_TYPE_LOW (101) rather than QUALITY_TYPE_ORINGIN (100).
     */
    private int videoQuality = VideoPlayerConstants.QUALITY_TYPE_LOW;
    /**
     * Subtitles default to shown, while isPcsVideo defaults to false.
     */
    private boolean isShowSubtitle = true;
    private String extraKey;
    private String extraId;

    public int getDlnaModel() {
        return dlnaModel;
    }

    public String getExtraId() {
        return extraId;
    }

    public String getExtraKey() {
        return extraKey;
    }

    public boolean getIsPcsVideo() {
        return isPcsVideo;
    }

    public boolean getIsShowSubtitle() {
        return isShowSubtitle;
    }

    public int getLastPlayed() {
        return lastPlayed;
    }

    public String getRenderName() {
        return renderName;
    }

    public int getResourceType() {
        return resourceType;
    }

    public String getScriptMimeType() {
        return scriptMimeType;
    }

    public String getScriptUrl() {
        return scriptUrl;
    }

    public String getServerPath() {
        return serverPath;
    }

    public String getSmoothPath() {
        return smoothPath;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoMimeType() {
        return videoMimeType;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public int getVideoQuality() {
        return videoQuality;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setDlnaModel(int dlnaModel) {
        this.dlnaModel = dlnaModel;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    public void setExtraKey(String extraKey) {
        this.extraKey = extraKey;
    }

    public void setIsPcsVideo(boolean isPcsVideo) {
        this.isPcsVideo = isPcsVideo;
    }

    public void setIsShowSubtitle(boolean isShowSubtitle) {
        this.isShowSubtitle = isShowSubtitle;
    }

    public void setLastPlayed(int lastplayed) {
        this.lastPlayed = lastplayed;
    }

    public void setRenderName(String renderName) {
        this.renderName = renderName;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setScriptMimeType(String scriptMimeType) {
        this.scriptMimeType = scriptMimeType;
    }

    /**
     * Writes scriptUrl even though the setter name capitalises URL; the matching getter is
     * getScriptUrl.
     */
    public void setScriptURL(String scriptUrl) {
        this.scriptUrl = scriptUrl;
    }

    public void setServerPath(String serverPath) {
        this.serverPath = serverPath;
    }

    public void setSmoothPath(String smoothPath) {
        this.smoothPath = smoothPath;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoMimeType(String videoMimeType) {
        this.videoMimeType = videoMimeType;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    @Override
    public String toString() {
        // Builds one string for logging. lastPlayed, isPcsVideo, resourceType, videoQuality,
        // isShowSubtitle, extraKey and extraId are left out, and null fields print as "null".
        // videoId appears under the label mFsid and dlnaModel under mDlanModel, so search logs by
        // those labels.
        StringBuffer sb = new StringBuffer();

        sb.append("mVideoPath: " + videoPath + " mSmoothPath: " + smoothPath + " mServerPath: " + serverPath + " mRenderName: "
                + renderName + " mVideoName: " + videoName + " mFsid" + videoId + " mMimeType: " + videoMimeType
                + " mScriptURL: " + this.scriptUrl + "mScriptMimeType: " + this.scriptMimeType + " mDlanModel: " + this.dlnaModel + " mVideoTitile: " + videoTitle);

        return sb.toString();
    }
}
