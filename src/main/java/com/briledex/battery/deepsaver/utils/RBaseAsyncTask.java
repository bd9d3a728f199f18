/*
 * Lets subclasses write AsyncTask-style work while the real AsyncTask lives in a private inner
 * instance. Each public control method forwards to that instance, and the inner task calls back
 * into the wrapper's hooks: doInBackground on a worker thread, the others on the main thread. As
 * with AsyncTask, a wrapper can run only once, because it owns exactly one inner task created
 * along with it.
 */
package com.briledex.battery.deepsaver.utils;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class RBaseAsyncTask<Params, Progress, Result> {
    /**
     * Created during field initialisation with this wrapper, so the callbacks always reach the
     * subclass overrides.
     */
    private InnerTask<Params, Progress, Result> mTask = new InnerTask<Params, Progress, Result>(this);

    public final boolean cancel(boolean mayInterruptIfRunning) {
        return mTask.cancel(mayInterruptIfRunning);
    }


    @TargetApi(11)
    public RBaseAsyncTask<Params, Progress, Result> execute(Params... params) {
        // From Honeycomb on, plain execute runs tasks one after another, so the thread pool is
        // chosen to let tasks run in parallel.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB) {
            mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            mTask.execute(params);
        }
        return this;
    }

    @TargetApi(11)
    public RBaseAsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params...params) {
        mTask.executeOnExecutor(exec, params);
        return this;
    }

    public Result get(long timeout, TimeUnit unit) throws InterruptedException,
            ExecutionException, TimeoutException {
        return mTask.get(timeout, unit);
    }


    public Result get() throws InterruptedException, ExecutionException {
        return mTask.get();
    }

    public AsyncTask.Status getStatus() {
        return mTask.getStatus();
    }

    public boolean isCancelled() {
        return mTask.isCancelled();
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) { }

    protected void onPreExecute() { }

    protected void onProgressUpdate(Progress... values) { }

    protected void onCancelled(Result result) { }

    protected void onCancelled() { }

    /**
     * AsyncTask.publishProgress is protected final, so the inner task exposes callPublishProgress
     * to reach it; onProgressUpdate then runs on the main thread.
     */
    protected final void publishProgress(Progress... values) {
        mTask.callPublishProgress(values);
    }

    /**
     * Static nested class with an explicit wrapper reference, so the wrapper is the only object it
     * holds.
     */
    private static class InnerTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
        private RBaseAsyncTask<Params, Progress, Result> mWrapper = null;

        InnerTask(RBaseAsyncTask<Params, Progress, Result> wrapper) {
            super();
            this.mWrapper = wrapper;
        }

        @Override
        protected Result doInBackground(Params... params) {
            return mWrapper.doInBackground(params);
        }

        @Override
        protected void onPreExecute() {
            mWrapper.onPreExecute();
        }

        @Override
        protected void onPostExecute(Result result) {
            mWrapper.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Progress... values) {
            mWrapper.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled(Result result) {
            mWrapper.onCancelled(result);
        }

        @Override
        protected void onCancelled() {
            mWrapper.onCancelled();
        }

        void callPublishProgress(Progress...values) {
            publishProgress(values);
        }

    }

}
