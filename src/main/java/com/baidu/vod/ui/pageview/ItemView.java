/*
 * Contract for a pager page: supply the page's view, and clear whatever the page keeps.
 */
package com.baidu.vod.ui.pageview;

import android.view.View;

public interface ItemView {

	public View getItemView();

	public void clear();
	
}
