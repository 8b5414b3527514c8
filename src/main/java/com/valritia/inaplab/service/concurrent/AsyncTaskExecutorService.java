package com.valritia.inaplab.service.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replaces AsyncTask: doInBackground runs on a worker thread, onPostExecute on the main thread.
 */
public abstract class AsyncTaskExecutorService<Params, Progress, Result> {

    public abstract Result doInBackground(Params... params);

    public void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final AsyncTaskExecutorService<Params, Progress, Result> execute(final Params... params) {
        final Handler handler = new Handler(Looper.getMainLooper());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
        executor.shutdown();
        return this;
    }
}
