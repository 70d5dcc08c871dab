/*
 * Maps between file names, extensions and MIME types for media files, keeping per-instance tables
 * for extension to type and type to extension, plus a list of types treated as streamable.
 * getMimeType asks Android's MimeTypeMap first, with fixed answers for .epub and .umd. It falls
 * back to the local table only when the system has no answer. isVideoMimeType checks only the keys
 * of the reverse table, and put adds to the forward table alone.
 */
package com.baidu.vod.util;

import android.webkit.MimeTypeMap;

import com.baidu.vod.util.openfile.OpenFileHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MimeTypes {
    /**
     * Keys carry the leading dot in lowercase, for example ".mp4", matching how getMimeType
     * lowercases before its fallback lookup.
     */
    private Map<String, String> extensionToMime;
    private Map<String, String> mimeToExtension;

    private ArrayList<String> streamFileTypes;

    public MimeTypes() {
        extensionToMime = new HashMap<String, String>();
        streamFileTypes = new ArrayList<String>();
        // initialize fills both lists and also creates mimeToExtension, so it must run before any
        // other method.
        initialize();
    }

    /**
     * Each collection is cleared before filling, so calling this again rebuilds the tables without
     * leaving duplicates in streamFileTypes.
     */
    private void initialize() {
        streamFileTypes.clear();
        streamFileTypes.add("video/rmvb");
        streamFileTypes.add("video/mpeg");
        streamFileTypes.add("video/quicktime");
        streamFileTypes.add("video/x-la-asf");
        streamFileTypes.add("video/x-ms-asf");
        streamFileTypes.add("video/x-msvideo");
        streamFileTypes.add("video/x-sgi-movie");
        streamFileTypes.add("video/mp4");
        streamFileTypes.add("application/vnd.rn-realmedia");
        streamFileTypes.add("application/x-shockwave-flash");
        streamFileTypes.add("video/x-flv");
        streamFileTypes.add("video/3gpp");
        streamFileTypes.add("video/x-pn-realvideo");
        streamFileTypes.add("video/x-matroska");
        streamFileTypes.add("video/x-ms-wmv");
        streamFileTypes.add("application/octet-stream");
        streamFileTypes.add("audio/x-pn-realaudio");

        extensionToMime.clear();
        extensionToMime.put(".flv", "video/x-flv");
        extensionToMime.put(".mpeg4", "video/mpeg");
        extensionToMime.put(".mpeg2", "video/mpeg");
        extensionToMime.put(".mp4", "video/mp4");
        extensionToMime.put(".3gp", "video/3gpp");
        extensionToMime.put(".m3u8", "video/m3u8");
        extensionToMime.put(".rm", "video/x-pn-realvideo");
        extensionToMime.put(".rmvb", "video/rmvb");
        extensionToMime.put(".mkv", "video/x-matroska");
        extensionToMime.put(".wmv", "video/x-ms-wmv");
        extensionToMime.put(".avi", "video/x-msvideo");
        extensionToMime.put(".swf", "application/x-shockwave-flash");
        extensionToMime.put(".zip", "application/x-zip-compressed");
        extensionToMime.put(".umd", "*/*");
        extensionToMime.put(".epub", "*/*");
        extensionToMime.put(".f4v", "video/mpeg");

        mimeToExtension = new HashMap<String, String>();
        mimeToExtension.clear();
        mimeToExtension.put("video/x-flv", ".flv");
        mimeToExtension.put("video/mpeg", ".mpeg4");
        mimeToExtension.put("video/mp4", ".mp4");
        mimeToExtension.put("video/3gpp", ".3gp");
        mimeToExtension.put("video/x-pn-realvideo", ".rm");
        mimeToExtension.put("video/rmvb", ".rmvb");
        mimeToExtension.put("video/x-matroska", ".mkv");
        mimeToExtension.put("video/x-ms-wmv", ".wmv");
        mimeToExtension.put("video/x-msvideo", ".avi");
        mimeToExtension.put("application/x-shockwave-flash", ".swf");
        mimeToExtension.put("application/x-zip-compressed", ".zip");
        mimeToExtension.put("video/m3u8", ".m3u8");
        mimeToExtension.put("*/*", "");

    }

    public String getExtension(String mimeType) {
        // Returns null for any type not listed, so callers must handle null.
        return mimeToExtension.get(mimeType);
    }

    // 根据文件名获取mime类型
    public String getMimeType(String fileName) {
        // The extension is expected with its leading dot, for example ".MP4": substring(1) strips
        // one character and the overrides below compare against ".epub".
        String extention = OpenFileHelper.getInstance().getExtension(fileName);
        String mimeType = "";
        if (extention.length() > 0) {// 尝试通过系统提供的类型
            // Example: "clip.MP4" gives ".MP4", the system is asked for "mp4", and its answer is
            // returned unless null; unknown extensions yield null.
            mimeType =
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                            extention.substring(1).toLowerCase());
            // These two override whatever the system returned, so .epub and .umd never reach the
            // local table.
            if (extention.equals(".epub")) {
                mimeType = "application/epub+zip";
            } else if (extention.equals(".umd")) {
                mimeType = "application/umd";
            }
            // A null system answer, or an empty extension, falls through to the local table.
            if (mimeType != null) {
                return mimeType;
            }
        }

        // Lowercasing lets ".RMVB" match ".rmvb". The result is null when the extension is not in
        // the table, including the empty extension.
        extention = extention.toLowerCase();
        NetDiskLog.i("MimeTypes", "extension " + extention);
        NetDiskLog.i("MimeTypes", "mMimeTypes " + extensionToMime);
        mimeType = extensionToMime.get(extention);
        return mimeType;
    }

    public ArrayList<String> getStreamFiletypes() {
        // Returns the live list, so changes made by a caller affect this instance.
        return streamFileTypes;
    }

    public boolean isVideoMimeType(String type) {
        // True exactly when type is a key of mimeToExtension; types added through put never count.
        return this.mimeToExtension.containsKey(type);
    }

    public void put(String extension, String mimeType) {
        // Only the MIME type is lowercased, and a null mimeType throws here. The extension is
        // stored as given, so getMimeType finds it only if passed in lowercase with its dot.
        mimeType = mimeType.toLowerCase();
        extensionToMime.put(extension, mimeType);
    }

}
