/*
 * Runs RequestTasks on three pooled threads and tracks each one by id in two concurrent maps, one
 * for the task and one for its Future. dispatch fills both maps, the wrapper clears them when the
 * task ends, and cancel or shutdown clear them early.
 */
package com.baidu.router.internal.task;

import android.os.Process;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs RequestTasks on a small pool of background threads. Each dispatched task gets an id so
 * that it can be cancelled later.
 */
class TaskDispatcherImpl implements TaskDispatcher {
    private static final int POOL_SIZE = 3;

    private final ExecutorService mExecutor = Executors.newFixedThreadPool(POOL_SIZE,
            new PriorityThreadFactory("router", Process.THREAD_PRIORITY_BACKGROUND));

    private final AtomicLong mNextId = new AtomicLong();

    private final Map<Long, RequestTask> mTasks = new ConcurrentHashMap<Long, RequestTask>();

    private final Map<Long, Future<?>> mFutures = new ConcurrentHashMap<Long, Future<?>>();

    @Override
    public Future<?> dispatch(final RequestTask task) {
        final long id = mNextId.incrementAndGet();
        task.setId(id);
        mTasks.put(id, task);
        Future<?> future = mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // A task cancelled before a thread picks it up is skipped, but its entries are
                    // still removed.
                    if (!task.isCanceled()) {
                        task.run();
                    }
                } finally {
                    mTasks.remove(id);
                    mFutures.remove(id);
                }
            }
        });
        mFutures.put(id, future);
        // If the task finished before its Future was stored, its finally block found nothing to
        // remove. The Future entry is dropped here so it does not linger.
        if (!mTasks.containsKey(id)) {
            mFutures.remove(id);
        }
        return future;
    }

    @Override
    public void cancel(long id) {
        RequestTask task = mTasks.remove(id);
        if (task != null) {
            task.cancel();
        }
        Future<?> future = mFutures.remove(id);
        if (future != null) {
            // Passing false lets a running task finish; only a queued one is kept from starting.
            future.cancel(false);
        }
    }

    @Override
    public void shutdown() {
        for (RequestTask task : mTasks.values()) {
            task.cancel();
        }
        mTasks.clear();
        mFutures.clear();
        mExecutor.shutdownNow();
    }
}
