/*
 * Tracks transfer-download jobs through a process-wide instance. execute issues a new job id,
 * tells the installed IStateListenner that the job began, and starts the transfer. The end of a
 * job is reported through notifyStateEnd, which marks the task done and passes the state, video
 * and routers to the listener. The counter, the done flag and the listener are read and written
 * under the instance's lock.
 */
package com.baidu.vod.blink.util;

import com.baidu.blink.push.info.VideoInfo;
import com.baidu.router.model.RouterInfo;
import com.baidu.vod.VodApplication;
import com.baidu.vod.util.openfile.OpenFileHelper;

import java.util.List;

public class GoToRouerOrDownloadlistTask {
	public static final int INVALIDATE_JOB_ID = -1;

	/**
	 * Last id issued; notifyStateBegin and notifyStateEnd report its value at the time of the
	 * call, which is the newest id issued.
	 */
	private long jobCounter = 0;

	static private GoToRouerOrDownloadlistTask instance = null;

	public interface IStateListenner {
		public final static int STATE_SUCCESS = 0;
		public final static int STATE_ERROR = 1;

		public void onStateBegin(long jobId);

		public void onStateEnd(long jobId, int state, VideoInfo videoInfo,
				RouterInfo localRouter, List<RouterInfo> alternativeRouters);
	}

	private boolean done;
	private IStateListenner stateListener = null;

	private GoToRouerOrDownloadlistTask() {

	}

	private synchronized long nextJobId() {
		// Pre-increment, so the first id is 1 and no issued id equals INVALIDATE_JOB_ID.
		return ++jobCounter;
	}

	public static GoToRouerOrDownloadlistTask getInstance() {
		if (null == instance) {
			instance = new GoToRouerOrDownloadlistTask();
		}
		return instance;
	}

	/**
	 * The id is taken before the listener is told, so onStateBegin, this return value and a
	 * later notifyStateEnd all report the same id.
	 */
	public long execute(AbstractTransferDownload transferDownload) {
		long jobId = nextJobId();
		notifyStateBegin();
		transferDownload.execute();
		return jobId;
	}

	@Deprecated
	public long execute(final String dlanUrl, final String videoTitle) {
		long jobId = nextJobId();
		// Hands the URL to the open-file helper together with this task and the title; the job id
		// is returned at once, before the transfer finishes.
		notifyStateBegin();
		/** 交给router里的方法进行处理 **/
		OpenFileHelper.getInstance().transferDownload(
				VodApplication.getInstance(), dlanUrl,
				new RouterOnDownloadFile(this, videoTitle));

		return jobId;
	}

	synchronized public void installStateListenner(IStateListenner listener) {
		stateListener = listener;
	}

	synchronized public boolean isDone() {
		return done;
	}

	synchronized public void notifyStateBegin() {
		// Cleared on each begin, so isDone reports false until notifyStateEnd runs.
		done = false;
		if (null != stateListener) {
			stateListener.onStateBegin(jobCounter);
		}
	}

	synchronized public void notifyStateEnd(int state, VideoInfo videoInfo,
			RouterInfo localRouter, List<RouterInfo> alternativeRouters) {
		done = true;
		if (null != stateListener) {
			stateListener.onStateEnd(jobCounter, state, videoInfo, localRouter,
					alternativeRouters);
		}
	}

	synchronized public void uninstallStateListenner() {
		stateListener = null;
	}

}
