package com.baidu.router.internal.task;

import java.util.concurrent.Future;

/**
 * Interface for dispatching, cancelling and shutting down the task.
 * 
 */
public interface TaskDispatcher {

    /**
     * Dispatch a RequestTask to run in a thread-pool.
     * 
     * @param task RequestTask to dispatch.
     * @return A future represents the RequestTask result.
     */
    Future<?> dispatch(RequestTask task);

    /**
     * Cancels the RequestTask with the specified id.
     * 
     * @param id Id of the RequestTask which need to cancel.
     */
    void cancel(long id);

    /**
     * Shut down the dispatcher.
     */
    void shutdown();
}
