/*
 * Wraps a global image-loading library behind one lazily created, process-wide helper that turns
 * file paths, drawable IDs or remote URIs into load requests for ImageViews. initImageLoader must
 * run first: it configures and starts the library and creates the ThumbnailHelper that the path-
 * and ID-based methods read, so calling those methods earlier fails on a null helper. Path-based
 * calls go through ThumbnailHelper to build either a file URI or a sized thumbnail URL. The
 * display methods then build per-call display options and hand the request to the library's
 * displayImage.
 */
package com.baidu.vod.util.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.baidu.vod.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class ImageLoaderHelper {

    /**
     * Volatile so a thread that sees a non-null reference outside the lock also sees a fully
     * constructed object; the double-checked locking in getInstance depends on this.
     */
    private static volatile ImageLoaderHelper instance;

    /**
     * Shows the thumbnail background while loading and for an empty URI, and caches results on
     * disk.
     */
    private DisplayImageOptions emptyUriDisplayOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.thumbnail_bg)
            .showStubImage(R.drawable.thumbnail_bg).cacheOnDisc(true).build();

    private DisplayImageOptions stubDisplayOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.thumbnail_bg).cacheOnDisc(true).build();

    private ThumbnailHelper thumbnailHelper;

    private ImageLoaderHelper() {
    }

    /**
     * The first null check skips the lock once the instance exists, and the second one stops two
     * threads that both passed the first check from each creating an instance.
     */
    public static ImageLoaderHelper getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderHelper.class) {
                if (instance == null) {
                    instance = new ImageLoaderHelper();
                }
            }
        }
        return instance;
    }

    public void clearDiskCache() {
        ImageLoader.getInstance().clearDiscCache();
    }

    public void clearMemoryCache() {
        ImageLoader.getInstance().clearMemoryCache();
    }

    public void displayImage(String uri, ImageView imageView,
            DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
    }

    /**
     * Uses makeUrlByPath with the caller's fileModeUrl flag, so the result is a local file URI or
     * a server thumbnail URL, then uses the network path's options either way. A null path yields
     * a null URI.
     */
    public void displayImage(final String path,
            final boolean fileModeUrl, final int loadImageId, final int emptyImageId,
            final int failImageId, final boolean cacheOnDisc,
            final ThumbnailSizeType sizeType, final ImageView imageView,
            final ImageLoadingListener listener) {

        String uri = thumbnailHelper.makeUrlByPath(path, fileModeUrl, sizeType);
        displayImageFromNetwork(uri, loadImageId, emptyImageId, failImageId,
                cacheOnDisc, sizeType, imageView, listener);
    }

    /**
     * sizeType only reaches makeUrlByID, which ignores it, and resID 0 yields a null URI. Caching
     * is off in both memory and disk because the image already ships as a packaged resource.
     */
    public void displayImageFromDrawable(int resID, int loadImageId,
            final ThumbnailSizeType sizeType, final ImageView imageView,
            final ImageLoadingListener listener) {

        String uri = thumbnailHelper.makeUrlByID(resID, sizeType);
        DisplayImageOptions drawableOptions = new DisplayImageOptions.Builder()
                .showStubImage(loadImageId)
                .cacheInMemory(false).cacheOnDisc(false).build();

        ImageLoader.getInstance().displayImage(uri, imageView,
                drawableOptions, listener);
    }

    /**
     * Always builds a local file URI and caches it only in memory, so the bitmap is decoded again
     * from the file after the memory cache drops it.
     */
    public void displayImageFromFile(String loalPath,
            final ThumbnailSizeType sizeType, final ImageView imageView,
            int loadingImageId, final ImageLoadingListener listener) {

        String uri = thumbnailHelper.makeUrlByPath(loalPath, true, sizeType);
        DisplayImageOptions directFromFileOptions = new DisplayImageOptions.Builder()
                .showStubImage(loadingImageId).cacheInMemory(true).cacheOnDisc(false)
                .build();

        ImageLoader.getInstance().displayImage(uri, imageView,
                directFromFileOptions, listener);
    }

    public void displayImageFromNetwork(final String uri, final int loadImageId,
            final int emptyImageId, final int failImageId, final boolean cacheOnDisc,
            final ThumbnailSizeType sizeType, final ImageView imageView,
            final ImageLoadingListener listener) {

        // The single cacheOnDisc flag turns on or off both memory and disk caching together.
        DisplayImageOptions directOptions = new DisplayImageOptions.Builder()
                .showStubImage(loadImageId).showImageForEmptyUri(emptyImageId)
                .showImageOnFail(failImageId).cacheInMemory(cacheOnDisc)
                .cacheOnDisc(cacheOnDisc).build();
        ImageLoader.getInstance().displayImage(uri, imageView,
                directOptions, listener);
    }

    /**
     * Always requests the full-screen server thumbnail and decodes it to the full-screen ImageSize
     * through loadImage, so the result goes to the listener rather than to a view.
     */
    public void getThumbnail(String path, int i, final ImageLoadingListener listener){
        String url = thumbnailHelper.makeUrlByPath(path, false,
                ThumbnailSizeType.FULL_SCREEN_THUMBNAIL_SIZE);
        ImageSize imageSize = thumbnailHelper.getImageSizeByType(ThumbnailSizeType.FULL_SCREEN_THUMBNAIL_SIZE);

        ImageLoader.getInstance().loadImage(url, imageSize, listener);
    }

    /*
     * Initialize ImageLoader configuration
     */
    public void initImageLoader(Context context) {
        // Three loader threads run at NORM_PRIORITY - 2 (priority 3). The memory cache takes 12%
        // of available memory, and the disk cache holds 20 * 1024 * 1024 = 20,971,520 bytes under
        // MD5-hashed file names. Network fetches go through the custom downloader.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2).memoryCacheSizePercentage(12)
                .discCacheSize(20 * 1024 * 1024)
                .denyCacheImageMultipleSizesInMemory()
                .imageDownloader(new ImagePreviewDefaultImageDownloader(context))
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .build();

        ImageLoader.getInstance().init(config);

        // The helper is created only once, so a later call with another Context keeps the display
        // metrics read from the first Context.
        if (thumbnailHelper == null) {
            thumbnailHelper = new ThumbnailHelper(context);
        }
    }

}
