/*
 * Wraps a single AsyncTask so that subclasses get the usual callbacks through overridable hooks.
 * execute uses executeOnExecutor with the thread pool from Honeycomb on, so tasks are not queued
 * behind one another, and the plain execute before that. The remaining public methods forward to
 * the wrapped task.
 */
package com.baidu.vod.io;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class ParallelAsyncTask<Params, Progress, Result> {

    /**
     * There is one AsyncTask per instance, and an AsyncTask runs only once, so each
     * ParallelAsyncTask can be executed a single time.
     */
    private final AsyncTask<Params, Progress, Result> task =
            new ParallelAsyncTaskAdapter(this);

    /**
     * Unlike execute(Params...), this uses AsyncTask's default executor, which runs tasks one
     * after another from Honeycomb on.
     */
    public static void execute(Runnable runnable) {
        AsyncTask.execute(runnable);
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        return task.cancel(mayInterruptIfRunning);
    }

    protected abstract Result doInBackground(final Params... params);

    public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
        final AsyncTask<Params, Progress, Result> result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            result = executeHoneycomb(params);
        } else {
            result = task.execute(params);
        }
        return result;
    }

    // Runs on the thread pool so tasks execute in parallel.
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private AsyncTask<Params, Progress, Result> executeHoneycomb(final Params... params) {
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    public final Result get() throws InterruptedException, ExecutionException {
        return task.get();
    }

    public final Result get(long timeout, TimeUnit unit) throws InterruptedException,
            ExecutionException, TimeoutException {
        return task.get(timeout, unit);
    }

    public final AsyncTask.Status getStatus() {
        return task.getStatus();
    }

    public final boolean isCancelled() {
        return task.isCancelled();
    }

    protected void onCancelled() {

    }

    /**
     * By default the result is dropped and the no-argument onCancelled runs, so subclasses can
     * override either version.
     */
    protected void onCancelled(final Result result) {
        onCancelled();
    }

    protected void onPostExecute(final Result result) {

    }

    protected void onPreExecute() {

    }

    protected void onProgressUpdate(final Progress... values) {

    }
}
