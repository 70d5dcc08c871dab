/*
 * Click listener that asks the given WebFragment to reload, retrying the WebView's current URL or
 * else the fragment's start URL.
 */
package com.baidu.vod.ui.web.ui;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
		final WebFragment fragment;
		ReloadClickListener(WebFragment fragment){
			this.fragment = fragment;
		}
		/*
		 * (non-Javadoc)
		 * 
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		@Override
		public void onClick(View v) {
			fragment.reload();
		}
}
