/*
 * Mutable bean carrying one download task between the info classes. VideoInfo.toVideoTask fills
 * only id, type, url, refer and name. DownloadInfo.fromVideoTask and VideoInfo.fromVideoTask read
 * those fields back, and DownloadInfo also reads the progress values. Progress is written only
 * through the setters, so a task built by toVideoTask keeps zero for sizes, state and speed.
 */
package com.baidu.blink.router;

public class VideoTask {

    private String videoId;
    private String name;
    private String refer;
    private String url;
    /**
     * Both sizes stay 0 until a setter runs; DownloadInfo copies them unchanged.
     */
    private long downloadSize;
    private long totalSize;
    /**
     * Copied as-is into DownloadInfo.state, where the VideoTask$State numbers are used.
     */
    private int state;
    private int speed;

    private int videoType;

    public VideoTask() {
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public String getName() {
        return name;
    }

    public String getRefer() {
        return refer;
    }

    public int getSpeed() {
        return speed;
    }

    public int getState() {
        return state;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

}
