package com.baidu.vod.util.imageloader;

/**
 * Has no members and is visible only within this package.
 */
class ImageLoaderPlaceholder {
}
