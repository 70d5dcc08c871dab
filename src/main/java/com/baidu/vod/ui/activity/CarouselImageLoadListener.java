package com.baidu.vod.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.baidu.vod.util.NetDiskLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * Watches one carousel image. A load that is cancelled (the loader drops it when the same view
 * is asked for again) is asked for once more, unless the activity is going away.
 */
class CarouselImageLoadListener implements ImageLoadingListener {

	final ResourceActivity activity;
	private final String url;
	private final ImageView imageView;
	private final DisplayImageOptions options;

	CarouselImageLoadListener(ResourceActivity activity, String url,
			ImageView imageView, DisplayImageOptions options) {
		this.activity = activity;
		this.url = url;
		this.imageView = imageView;
		this.options = options;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		NetDiskLog.e("ResourceActivity", "carousel image failed: " + url);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		if (activity.isFinishing()) {
			return;
		}
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
