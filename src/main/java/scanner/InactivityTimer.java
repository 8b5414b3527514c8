/*
 * Keeps at most one inactivity task running for an activity, cancelling the previous task whenever
 * a new one is scheduled. The constructor gives a z_2 listener a weak reference to this timer and
 * schedules the first task. The task holds the activity only through a weak reference.
 */
package scanner;

import android.os.AsyncTask;

import androidx.appcompat.app.z_2;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.RejectedExecutionException;

import camera.InactivityTask;
import util.Log;

public final class InactivityTimer {
    public final FragmentActivity activity;
    public final z_2 lifecycleListener;
    public InactivityTask inactivityTask;
    public boolean finished;

    public InactivityTimer(FragmentActivity activity) {
        this.activity = activity;
        z_2 listener = new z_2();
        listener.b = new WeakReference<>(this);
        lifecycleListener = listener;
        finished = false;
        scheduleInactivityTask();
    }

    public final void scheduleInactivityTask() {
        // Cancelling with interruption before replacing ensures the old task does not keep running
        // alongside the new one.
        AsyncTask task = inactivityTask;
        if (task != null) {
            task.cancel(true);
            inactivityTask = null;
        }
        InactivityTask newTask = new InactivityTask(1);
        newTask.activityRef = new WeakReference<>(activity);
        inactivityTask = newTask;
        try {
            // Runs on the shared AsyncTask thread pool, and a rejected start is only logged.
            newTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RejectedExecutionException e) {
            Log.e("Couldn't schedule inactivity task; ignoring");
        }
    }
}
