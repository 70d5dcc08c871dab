/*
 * Holds the data for one video to be played, on top of VideoFileWrapper, as plain fields with
 * getters and setters. No setter checks its input. Until they are set, strings are null, numbers
 * are 0 and the boolean is false, except resourceType, which starts at INVALIDATE_RESOURCE_TYPE.
 * Callers read back exactly what was stored, so null strings must be handled by the reader.
 */
package com.baidu.vod.plugin.videoplayer;

public class VideolFileModel extends VideoFileWrapper {

    private String fsid;

    private int model;

    private int lastPlayed;

    private int duration;

    private String title;

    private String subUrl;

    private String subMimeType;

    private boolean isPcsVideo;

    private String mimeType;

    /**
     * The four constants are the values resourceType is meant to hold; nothing in this class
     * enforces that a setter call uses one of them.
     */
    public static final int NET_PAN_RESOURCE_TYPE = 0;

    public static final int COMMON_RESOURCE_TYPE = 1;

    public static final int ROUTER_DOWNLOAD_RESOURCE_TYPE = 2;

    public static final int INVALIDATE_RESOURCE_TYPE = -1;


    /**
     * Declared final, unlike the other accessors, so a subclass cannot override how the MIME type
     * is read.
     */
    public final String getMimeType() {
        return mimeType;
    }

    /**
     * Starts at -1 (INVALIDATE_RESOURCE_TYPE), so a model whose type was never set can be told
     * apart from NET_PAN_RESOURCE_TYPE, which is 0.
     */
    private int resourceType = INVALIDATE_RESOURCE_TYPE;

    public int getDuration() {
        return duration;
    }

    public String getExtraId() {
        return this.extraId;
    }

    private String extraId;

    public String getExtraKey() {
        return this.extraKey;
    }

    private String extraKey;

    public String getFsid() {
        return this.fsid;
    }

    public boolean getIsPcsVideo() {
        return isPcsVideo;
    }

    public int getLastPlayed() {
        return this.lastPlayed;
    }

    public int getModel() {
        return this.model;
    }

    public int getResourceType() {
        return this.resourceType;
    }

    public String getSubMimeType() {
        return this.subMimeType;
    }

    public String getSubUrl() {
        return this.subUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    public void setExtraKey(String extraKey) {
        this.extraKey = extraKey;
    }

    public void setFsid(String fsid) {
        this.fsid = fsid;
    }

    public void setIsPcsVideo(boolean isPcsVideo) {
        this.isPcsVideo = isPcsVideo;
    }

    public void setLastPlayed(int lastPlayed) {
        this.lastPlayed = lastPlayed;
    }

    public void setMimeType(String mime) {
        this.mimeType = mime;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setSubMimeType(String subMimeType) {
        this.subMimeType = subMimeType;
    }

    public void setSubUrl(String subUrl) {
        this.subUrl = subUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
