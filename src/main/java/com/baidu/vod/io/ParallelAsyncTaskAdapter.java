/*
 * Forwards the five AsyncTask callbacks it overrides, with their arguments unchanged, to the
 * ParallelAsyncTask that owns this adapter, and returns the owner's background result as its own.
 */
package com.baidu.vod.io;

import android.os.AsyncTask;

/**
 * The AsyncTask behind a ParallelAsyncTask; every callback goes to the owner.
 */
class ParallelAsyncTaskAdapter<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /**
     * Receives all five callbacks and is fixed at construction.
     */
    final ParallelAsyncTask<Params, Progress, Result> owner;

    ParallelAsyncTaskAdapter(ParallelAsyncTask<Params, Progress, Result> owner) {
        this.owner = owner;
    }

    @Override
    protected Result doInBackground(Params... params) {
        return owner.doInBackground(params);
    }

    @Override
    protected void onPreExecute() {
        owner.onPreExecute();
    }

    @Override
    protected void onPostExecute(Result result) {
        owner.onPostExecute(result);
    }

    @Override
    protected void onProgressUpdate(Progress... values) {
        owner.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled(Result result) {
        owner.onCancelled(result);
    }
}
