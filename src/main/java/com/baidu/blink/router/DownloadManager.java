/*
 * Groups the list, start, stop and remove operations applied to VideoTask download entries.
 */
package com.baidu.blink.router;

import java.util.List;

public class DownloadManager {
	public List<VideoTask> getAllVisible(){
		return null;
	}
	
	public void start(VideoTask task) {
	}

	public void stop(VideoTask task) {

	}

	public void remove(VideoTask task) {

	}

}
