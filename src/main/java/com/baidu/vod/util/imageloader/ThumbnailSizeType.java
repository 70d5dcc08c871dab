package com.baidu.vod.util.imageloader;

/**
 * Each value needs a branch in ThumbnailHelper; a value without one yields a null size parameter.
 */
public enum ThumbnailSizeType {
    // Thumbnail size: list
    LIST_THUMBNAIL_SIZE,
    // Thumbnail size: grid
    GRID_THUMBNAIL_SIZE,
    // Thumbnail size: full screen
    FULL_SCREEN_THUMBNAIL_SIZE,
    // Thumbnail size: share
    SHARE_THUMBNAIL_SIZE,
    // Thumbnail size: add video infos
    VIDEO_INFO_THUMBNAIL_SIZE,
}
