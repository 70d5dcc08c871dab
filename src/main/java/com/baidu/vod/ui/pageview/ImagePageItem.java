/*
 * Supplies a pager page that is an ImageView filling its parent and showing a background drawable
 * resource.
 */
package com.baidu.vod.ui.pageview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImagePageItem implements ItemView {

	private Context context;
	private int backgroundRes;

	public ImagePageItem(int backgroundRes, Context context){
		this.backgroundRes = backgroundRes;
		this.context = context;
	}
	
	@Override
	public View getItemView() {
		// A new ImageView is built on every call, so nothing is kept between calls and clear has
		// nothing to release.
		ImageView image = new ImageView(context);
		image.setLayoutParams(new ViewGroup.LayoutParams(
    			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		image.setBackgroundResource(backgroundRes);
		return image;
	}

	@Override
	public void clear() {
		
	}

}
