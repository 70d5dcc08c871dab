/*
 * Runnable that WebBook posts with a delay; when it runs, it shows the fragment's loading view if
 * a fragment is attached.
 */
package com.baidu.vod.ui.web.ui;

class LoadingTimeoutTask implements Runnable{
		final WebBook webBook;
		LoadingTimeoutTask(WebBook webBook){
			this.webBook = webBook;
		}
		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Runnable#run()
		 */
		@Override
		public void run() {
			if(webBook.webFragment != null){
				webBook.webFragment.showLoading();
			}
		}
}
