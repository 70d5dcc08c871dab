/*
 * Wraps each blocking call of the shared BaiduRouter in a RequestTask, hands it to a
 * TaskDispatcher and returns the dispatcher's Future at once. When the task runs, it calls the
 * matching synchronous method and reports to the listener: onError if the response carries an
 * error, otherwise the method's own callback with the result cast to the expected type. The
 * dispatcher is created with the object, dropped by shutDown and created again lazily by the next
 * request, while cancel and shutDown touch it only if it exists.
 */
package com.baidu.router;

import android.content.Context;

import com.baidu.cyberplayer.dlna.FileItem;
import com.baidu.router.internal.task.DispatcherFactory;
import com.baidu.router.internal.task.RequestTask;
import com.baidu.router.internal.task.TaskDispatcher;
import com.baidu.router.model.DiskInfo;
import com.baidu.router.model.DownloadInfo;
import com.baidu.router.model.RouterInfo;

import java.util.List;
import java.util.concurrent.Future;

public class AsyncBaiduRouterImpl implements AsyncBaiduRouter {

	public static final String TAG = "BaiduRouterImpl";

	/**
	 * Obtained from BaiduRouterFactory, so it is the same process-wide instance that every other
	 * getInstance caller also holds.
	 */
	BaiduRouter mBaiduRouter;

	/**
	 * Created eagerly here; it becomes null only after shutDown.
	 */
	private TaskDispatcher mDispatcher = DispatcherFactory.getNewInstance();

	AsyncBaiduRouterImpl(Context context) {
		mBaiduRouter = BaiduRouterFactory.getInstance(context);
	}

	/**
	 * 获取任务分发器
	 * @return 任务分发器
	 */
	private TaskDispatcher getDispatcher() {
		if (mDispatcher == null) {
			mDispatcher = DispatcherFactory.getNewInstance();
		}

		return mDispatcher;
	}

	@Override
	public Future<?> addDownloadingTask(final String deviceId,
			final String bduss, final DownloadInfo info, final BaiduRouterListener listener) {
		// The task captures the final parameters; the request itself is not sent until the
		// dispatcher runs the task.
		RequestTask task = new RequestTask() {
			@Override
			public void run() {

				// The async signature takes bduss before info, while the synchronous call takes
				// info before bduss.
				BaiduResponse<?> response = mBaiduRouter.addDownloadingTask(deviceId, info, bduss);
				// Error wins: the response counts as success only when error is null, and only
				// then is result cast to Boolean, so a run reaches just one of the two callbacks.
				if(response.error != null) {
					listener.onError(response.error);
				} else {
					listener.onAddDownloaingTask((Boolean) response.result);
				}
			}
		};
		// The caller gets only the dispatcher's Future for this task; the request's outcome
		// reaches it through the listener.
		return getDispatcher().dispatch(task);
	}

	@Override
	public void cancel(long taskId) {
		// Reads the field directly instead of calling getDispatcher, so no dispatcher is created
		// just to cancel, and after shutDown this does nothing until a new request recreates one.
		if(mDispatcher != null) {
			mDispatcher.cancel(taskId);
		}
	}

	@Override
	public Future<?> deleteDownloadedFile(final String deviceId,
			final String bduss, final DownloadInfo info, final BaiduRouterListener listener) {
		RequestTask task = new RequestTask() {

			@Override
			public void run() {
				BaiduResponse<?> response = mBaiduRouter.deleteDownloadedFile(deviceId, info, bduss);
				if(response.error != null) {
					listener.onError(response.error);
				} else {
					listener.onDeleteDownloadedFile((Boolean) response.result);
				}
			}
		};
		return getDispatcher().dispatch(task);
	}

	@Override
	public Future<?> deleteDownloadingTask(final String deviceId,
			final String bduss, final DownloadInfo info, final BaiduRouterListener listener) {
		RequestTask task = new RequestTask() {

			@Override
			public void run() {
				BaiduResponse<?> response = mBaiduRouter.deleteDownloadingTask(deviceId, info, bduss);
				if(response.error != null) {
					listener.onError(response.error);
				} else {
					listener.onDeleteDownloadingTask((Boolean) response.result);
				}
			}
		};
		return getDispatcher().dispatch(task);
	}

	@Override
	public Future<?> doBindingRouter(final String bduss, final String deviceid,
			final String password, final BaiduRouterListener listener) {
		RequestTask task = new RequestTask() {

			@Override
			public void run() {
				// Unlike the download methods, the arguments pass through in the same order the
				// async method receives them.
				BaiduResponse<?> response = mBaiduRouter.doBindingRouter(bduss, deviceid, password);
				if(response.error != null) {
					listener.onError(response.error);
				} else {
					listener.onDoBindingRouter((Boolean) response.result);
				}
			}
		};
		return getDispatcher().dispatch(task);
	}

	@Override
	public Future<?> doUnBindingRouter(final String bduss,
			final String deviceid, final BaiduRouterListener listener) {
		RequestTask task = new RequestTask() {

			@Override
			public void run() {
				BaiduResponse<?> response = mBaiduRouter.doUnBindingRouter(bduss, deviceid);
				if(response.error != null) {
					listener.onError(response.error);
				} else {
					listener.onDoUnBindingRouter((Boolean) response.result);
				}
			}
		};

		return getDispatcher().dispatch(task);
	}

	@Override
	public BaiduRouter getBaiduRouter() {
		// Returns the synchronous router itself, so callers can make blocking calls on it
		// directly, on their own thread.
		return mBaiduRouter;

	}

	@Override
	public Future<?> getBindedRouterList(final String bduss,
			final BaiduRouterListener listener) {
		RequestTask task = new RequestTask() {
			@Override
			public void run() {
				BaiduResponse<?> response = mBaiduRouter.getBindedRouterList(bduss);
				// Same outcome as the other tasks with the test written the other way round: a
				// null error leads to the list callback.
				if(response.error == null) {
					listener.onGetBindedRouterList((List<RouterInfo>) response.result);
				} else {
					listener.onError(response.error);
				}
			}
		};
		return getDispatcher().dispatch(task);
	}

	@Override
	public Future<?> getDiskInfo(final String deviceId, final String bduss,
			final BaiduRouterListener listener) {
		RequestTask task = new RequestTask() {
			@Override
			public void run() {
				BaiduResponse<?> response = mBaiduRouter.getDiskInfo(deviceId, bduss);
				if(response.error != null) {
					listener.onError(response.error);
				} else {
					// A null result is passed to onGetDiskInfo as null, so a listener can receive
					// neither an error nor disk info.
					listener.onGetDiskInfo(response.result != null ? (DiskInfo) response.result : null);
				}
			}
		};
		return getDispatcher().dispatch(task);
	}

	@Override
	public Future<?> getDownloadedFiles(final String deviceId,
			final String bduss, final BaiduRouterListener listener) {
		RequestTask task = new RequestTask() {
			@Override
			public void run() {
				BaiduResponse<?> response = mBaiduRouter.getDownloadedFiles(deviceId, bduss);
				if(response.error != null) {
					listener.onError(response.error);
				} else {
					// As with disk info, a missing list reaches onGetDownloadedFiles as null, not
					// as an empty list.
					listener.onGetDownloadedFiles(response.result != null ? (List<DownloadInfo>) response.result : null);
				}
			}
		};

		return getDispatcher().dispatch(task);
	}

	@Override
	public Future<?> getDownloadingTask(final String deviceId,
			final String bduss, final BaiduRouterListener listener) {
		RequestTask task = new RequestTask() {
			@Override
			public void run() {
				BaiduResponse<?> response = mBaiduRouter.getDownloadingTask(deviceId, bduss);
				if(response.error != null) {
					listener.onError(response.error);
				} else {
					listener.onGetDownloadingTask(response.result != null ? (List<DownloadInfo>) response.result : null);
				}
			}
		};
		return getDispatcher().dispatch(task);
	}

	@Override
	public Future<?> getUnBindedRouterList(final BaiduRouterListener listener) {
		RequestTask task = new RequestTask() {
			@Override
			public void run() {
				// The only request here that needs neither a device id nor a bduss.
				BaiduResponse<?> response = mBaiduRouter.getUnBindedRouterList();
				if(response.error != null) {
					listener.onError(response.error);
				} else {
					listener.onGetUnBindedRouterList((List<RouterInfo>) response.result);
				}
			}
		};
		return getDispatcher().dispatch(task);
	}

	@Override
	public Future<?> isRouterOnLine(final String deviceId,
			final String bduss, final BaiduRouterListener listener) {
		RequestTask task = new RequestTask() {
			@Override
			public void run() {
				BaiduResponse<?> response = mBaiduRouter.isRouterOnLine(deviceId, bduss);
				if(response.error != null) {
					listener.onError(response.error);
				} else {
					// This is the listener's success callback for the online check, fired only
					// when no error came back.
					listener.isRouterOnLine((Boolean) response.result);
				}
			}
		};
		return getDispatcher().dispatch(task);
	}

	@Override
	public Future<?> scanDiskVideo(final String deviceId,
			final String filepath, final BaiduRouterListener listener) {
		RequestTask task = new RequestTask() {

			@Override
			public void run() {
				BaiduResponse<?> response = mBaiduRouter.scanDiskVideo(deviceId, filepath);
				if(response.error != null) {
					listener.onError(response.error);
				} else {
					listener.onSacnDiskVideo((List<FileItem>) response.result);
				}
			}
		};
		return getDispatcher().dispatch(task);
	}



	@Override
	public void shutDown(boolean immediately) {
		// Shuts the shared router down first, passing the flag on; the dispatcher is then shut
		// down without that flag.
		mBaiduRouter.shutDown(immediately);
		if(mDispatcher != null) {
			mDispatcher.shutdown();
			// Clearing the field lets a later request build a new dispatcher through getDispatcher
			// and keeps cancel a no-op until then.
			mDispatcher = null;
		}
	}

	@Override
	public Future<?> startDownloadingTask(final String deviceId,
			final String bduss, final DownloadInfo info, final BaiduRouterListener listener) {
		RequestTask task = new RequestTask() {

			@Override
			public void run() {
				// As in addDownloadingTask, bduss and info swap places when passed on.
				BaiduResponse<?> response = mBaiduRouter.startDownloadingTask(deviceId,info, bduss);
				if(response.error != null) {
					listener.onError(response.error);
				} else {
					listener.onStartDownloadingTask((Boolean) response.result);
				}
			}
		};
		return getDispatcher().dispatch(task);
	}

	@Override
	public Future<?> stopDownloadingTask(final String deviceId,
			final String bduss, final DownloadInfo info, final BaiduRouterListener listener) {
		RequestTask task = new RequestTask() {

			@Override
			public void run() {
				BaiduResponse<?> response = mBaiduRouter.stopDownloadingTask(deviceId, info, bduss);
				if(response.error != null) {
					listener.onError(response.error);
				} else {
					listener.onStopDownloadingTask((Boolean) response.result);
				}
			}
		};

		return getDispatcher().dispatch(task);
	}

	@Override
	public Future<?> unMountDisk(final String deviceId, final String bduss,
			final BaiduRouterListener listener) {
		RequestTask task = new RequestTask() {

			@Override
			public void run() {
				BaiduResponse<?> response = mBaiduRouter.unMountDisk(deviceId, bduss);
				if(response.error != null) {
					listener.onError(response.error);
				} else {
					listener.onUnMountDisk((Boolean) response.result);
				}
			}
		};
		return getDispatcher().dispatch(task);
	}
}
