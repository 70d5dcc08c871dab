/*
 * Holds one video file's name, size, and its server, local and smooth paths, plus a flag choosing
 * local playback. It is a plain holder with no logic.
 */
package com.baidu.vod.plugin.videoplayer;

public class VideoFileWrapper {

    private String fileName;
    /**
     * All three paths start null and stay null until set, so callers must check them before use.
     */
    private String serverPath = null;
    private String localPath = null;
    private String smoothPath = null;
    private long fileSize;
    /**
     * Defaults to false. Nothing here requires localPath to be set when the flag is true.
     */
    private boolean localPath2Play;

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getServerPath() {
        return serverPath;
    }

    public String getSmoothPath() {
        return smoothPath;
    }

    public boolean isLocalPath2Play() {
        return localPath2Play;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setLocalPath2Play(boolean localPath2Play) {
        this.localPath2Play = localPath2Play;
    }

    public void setServerPath(String serverPath) {
        this.serverPath = serverPath;
    }

    public void setSmoothPath(String smoothPath) {
        this.smoothPath = smoothPath;
    }
}
