/*
 * Turns a path and a ThumbnailSizeType into a loadable URI: a file URI for local files, a drawable
 * URI for resources, or a server thumbnail URL. It also gives the decode size for a type. Pixel
 * sizes are fixed in the constructor from the screen density. The "c{width}_u{height}" size
 * strings are built once from those sizes and cached per type. Later lookups in getSizeParam only
 * read the cached strings, so they reflect the display metrics from construction time.
 */
package com.baidu.vod.util.imageloader;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.baidu.vod.util.DeviceDisplayUtils;
import com.baidu.vod.util.ServerURL;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.File;

public class ThumbnailHelper {

    public static final String FEED_IMAGE_PREVIEW_QUALITILY = "100";
    private int listThumbnailSize;
    private int gridThumbnailSize;
    private int shareThumbnailSize;
    private int videoInfoWidth;
    private int videoInfoHeight;
    private String listSizeParam;
    private String gridSizeParam;
    private String fullScreenSizeParam;
    private String videoInfoSizeParam;
    private String shareSizeParam;
    private DisplayMetrics displayMetrics;

    public ThumbnailHelper(Context ctx) {
        displayMetrics = ctx.getResources().getDisplayMetrics();
        // Sizes are density-scaled dp values truncated to int. With density 2.0 this gives list
        // 96, grid 120, share 460 and video 240x320. With density 1.5, list becomes 72.
        listThumbnailSize = (int) (displayMetrics.density * 48.0F);
        gridThumbnailSize = (int) (displayMetrics.density * 60.0F);
        shareThumbnailSize = (int) (displayMetrics.density * 230.0F);
        videoInfoWidth = (int) (displayMetrics.density * 120.0F);
        videoInfoHeight = (int) (displayMetrics.density * 160.0F);
        // These calls must follow the size assignments above, because buildSizeParamForType reads
        // those fields and would otherwise produce "c0_u0".
        listSizeParam = buildSizeParamForType(ThumbnailSizeType.LIST_THUMBNAIL_SIZE);
        gridSizeParam = buildSizeParamForType(ThumbnailSizeType.GRID_THUMBNAIL_SIZE);
        fullScreenSizeParam = buildSizeParamForType(ThumbnailSizeType.FULL_SCREEN_THUMBNAIL_SIZE);
        videoInfoSizeParam = buildSizeParamForType(ThumbnailSizeType.VIDEO_INFO_THUMBNAIL_SIZE);
        shareSizeParam = buildSizeParamForType(ThumbnailSizeType.SHARE_THUMBNAIL_SIZE);
    }

    private String buildFullScreenSizeParam() {
        // The screen size is taken from the stored metrics, so a 1080x1920 screen gives
        // "c1080_u1920".
        return "c" + displayMetrics.widthPixels + "_u" + displayMetrics.heightPixels;
    }

    private String buildSizeParam(int width, int height) {
        return "c" + width + "_u" + height;
    }

    private String getSizeParam(ThumbnailSizeType sizeType) {
        String sizeParam = null;
        // Returns the strings cached by the constructor, and null for a null type. The else-if
        // chain means any type without a branch also yields null.
        if (sizeType == null) {
            return sizeParam;
        }
        if (sizeType == ThumbnailSizeType.LIST_THUMBNAIL_SIZE) {
            sizeParam = listSizeParam;
        } else if (sizeType == ThumbnailSizeType.GRID_THUMBNAIL_SIZE) {
            sizeParam = gridSizeParam;
        } else if (sizeType == ThumbnailSizeType.FULL_SCREEN_THUMBNAIL_SIZE) {
            sizeParam = fullScreenSizeParam;
        } else if (sizeType == ThumbnailSizeType.SHARE_THUMBNAIL_SIZE) {
            sizeParam = shareSizeParam;
        } else if (sizeType == ThumbnailSizeType.VIDEO_INFO_THUMBNAIL_SIZE) {
            sizeParam = videoInfoSizeParam;
        }
        return sizeParam;
    }

    private String toFileUri(String path) {
        Uri uri = Uri.fromFile(new File(path));
        return uri.toString();
    }

    private String buildThumbnailUrl(String path, ThumbnailSizeType thumbnailSizeType) {
        // Uri.encode escapes the whole path, including its slashes, so "/v/a.mp4" goes into the
        // template as "%2Fv%2Fa.mp4". The size string fills the template's second slot.
        return String.format(ServerURL.getThumbnailUrl(), Uri.encode(path),
                getSizeParam(thumbnailSizeType));
    }

    private String buildSizeParamForType(ThumbnailSizeType sizeType) {
        String sizeParam = null;
        if (sizeType == null) {
            return sizeParam;
        }
        if (sizeType == ThumbnailSizeType.LIST_THUMBNAIL_SIZE) {
            sizeParam = buildSizeParam(listThumbnailSize, listThumbnailSize);
        } else if (sizeType == ThumbnailSizeType.GRID_THUMBNAIL_SIZE) {
            sizeParam = buildSizeParam(gridThumbnailSize, gridThumbnailSize);
        } else if (sizeType == ThumbnailSizeType.FULL_SCREEN_THUMBNAIL_SIZE) {
            sizeParam = buildFullScreenSizeParam();
        } else if (sizeType == ThumbnailSizeType.SHARE_THUMBNAIL_SIZE) {
            sizeParam = buildSizeParam(shareThumbnailSize, shareThumbnailSize);
        } else if (sizeType == ThumbnailSizeType.VIDEO_INFO_THUMBNAIL_SIZE) {
            sizeParam = buildSizeParam(videoInfoWidth, videoInfoHeight);
        }
        return sizeParam;
    }

    /**
     * Returns null for a null type and for VIDEO_INFO_THUMBNAIL_SIZE, which has no branch here.
     * The full-screen size is read from DeviceDisplayUtils at call time, unlike the size string
     * cached in the constructor.
     */
    public ImageSize getImageSizeByType(ThumbnailSizeType sizeType) {
        ImageSize size = null;
        if (sizeType == null) {
            return size;
        }
        if (sizeType == ThumbnailSizeType.LIST_THUMBNAIL_SIZE) {
            size = new ImageSize(listThumbnailSize, listThumbnailSize);
        } else if (sizeType == ThumbnailSizeType.GRID_THUMBNAIL_SIZE) {
            size = new ImageSize(gridThumbnailSize, gridThumbnailSize);
        } else if (sizeType == ThumbnailSizeType.SHARE_THUMBNAIL_SIZE) {
            size = new ImageSize(shareThumbnailSize, shareThumbnailSize);
        } else if (sizeType == ThumbnailSizeType.FULL_SCREEN_THUMBNAIL_SIZE) {
            size = new ImageSize(DeviceDisplayUtils.getDisplayMetrics().widthPixels,
                    DeviceDisplayUtils.getDisplayMetrics().heightPixels);
        }
        return size;
    }

    public String makeUrlByID(int id, ThumbnailSizeType sizeType) {
        // sizeType is ignored; resource ID 0 returns null instead of a drawable URI.
        if (id == 0) {
            return null;
        }
        String uri = "drawable://" + id;
        return uri;
    }

    public String makeUrlByPath(String path, boolean fileModeUrl,
            ThumbnailSizeType sizeType) {
        if (path == null) {
            return null;
        }
        String uri;
        if (fileModeUrl) {
            uri = toFileUri(path);
        } else {
            uri = buildThumbnailUrl(path, sizeType);
        }
        return uri;
    }
}
