package com.baidu.router.internal.task;

/**
 * A base class which represents a task for the TaskDispatcher to run.
 * 
 */
public abstract class RequestTask implements Runnable {
    /**
     * Stays 0 until setId is called.
     */
    private long id;
    /**
     * Only a flag: cancel does not interrupt run, so subclasses have to poll isCanceled.
     */
    private volatile boolean mCanceled = false;

    /**
     * default implementation.
     */
    @Override
    public void run() {
        // default do nothing
    }

    /**
     * Cancel the task.
     */
    public void cancel() {
        mCanceled = true;
    }

    /**
     * Set id of this RequestTask.
     * 
     * @param id RequestTask id.
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Get id of this RequestTask.
     * 
     * @return the RequestTask id.
     */
    public long getId() {
        return id;
    }

    /**
     * 
     * 
     * @return boolean if task canceled.
     */
    public boolean isCanceled() {
        return mCanceled;
    }
}
