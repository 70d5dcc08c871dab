package com.baidu.vod.io.model.filesystem;

/**
 * Holds a file's dlink string and its duration as an int, and prints both in toString.
 */
public class VideoFileMetas {
    public String dlink;
    public int duration;
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("FileMetas").append(" [dlink=").append(dlink)
                .append(", duration=").append(duration).append("]");
        return builder.toString();
    }
}
