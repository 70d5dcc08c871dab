package com.baidu.vod.plugin.videoplayer;

import com.baidu.vod.util.ServerURL;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Stream URLs of the cloud server's transcoding service. The server answers them with an HLS
 * (M3U8) playlist of the video transcoded for a screen of the given size.
 */
public final class VideoURL {

    private VideoURL() {
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * The transcode picked for a screen whose short side has this many pixels.
     */
    private static String streamType(int shortScreenSide) {
        if (shortScreenSide <= 360) {
            return "M3U8_AUTO_360";
        } else if (shortScreenSide <= 480) {
            return "M3U8_AUTO_480";
        }
        return "M3U8_AUTO_720";
    }

    /**
     * Stream of a file in the signed-in user's cloud space.
     */
    public static String getSmoothPlayPath(String bduss, int shortScreenSide, String pcsPath) {
        return ServerURL.getDefaultHostName() + "file?method=streaming&path=" + encode(pcsPath)
                + "&type=" + streamType(shortScreenSide) + "&BDUSS=" + encode(bduss);
    }

    /**
     * Stream of a file in a share (share id and owner uk), which needs no sign-in. sign and
     * timestamp are passed on when the share page gave them.
     */
    public static String getFeedVideoPlayPath(String shareUrl, String uk, String shareId, String sign,
            String timestamp, String fsid) {
        return ServerURL.getShareDefaultHostName() + "streaming?uk=" + encode(uk) + "&shareid=" + encode(shareId)
                + "&fid=" + encode(fsid) + "&sign=" + encode(sign) + "&timestamp=" + encode(timestamp)
                + "&type=M3U8_AUTO_480";
    }
}
