/*
 * A single Runnable type that does one of thirty unrelated jobs, cases 0 to 28 plus a default,
 * chosen by the kind set in the constructor; target and payload carry the two operands and are
 * cast to whatever that kind expects. The jobs include delivering finished futures and tasks to
 * callbacks and continuations, draining a SequentialExecutor queue, stopping an activity by
 * reflection, detaching text watchers, flushing barcode statistics, running reference-queue
 * cleanup and releasing a Detector. Kind and operand types must match, since a mismatch surfaces
 * only as a ClassCastException inside run.
 */
package app.tasks;

import android.app.Application;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.app.r0_2;
import androidx.appcompat.widget.s2_2;

import com.google.android.material.textfield.r_2;

import holders.ObservableHolder;
import holders.Item;

import registry.Entry;
import registry.Registry;

import sources.Source;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import vision.ImageMetadataHolder;
import vision.Statistics;
import vision.TaskFactory;
import vision.TaskUtils;
import vision.BarcodeType;
import vision.Payload;
import vision.InputImage;
import vision.InputImageHolder;
import vision.Percentiles;
import vision.Counter;
import vision.ReportConfig;
import vision.KeySet;
import vision.RandomAccessView;
import vision.ListView;

import dispatch.Dispatcher;
import dispatch.Request;

import stats.StatsBuilder;

import reactive.Observable;
import reactive.ObservableSource;
import reactive.Observer;

import activity.ActivityRecreator;
import activity.RecreatorCallbacks;
import barcode.Detector;
import barcode.OptionsMapper;
import builders.MetadataBuilder;
import cache.ComponentCache;
import cache.InstanceCache;
import checks.NullChecks;
import completer.FutureListener;
import errors.ProcessingException;
import events.Event;
import exec.SimpleExecutor;
import fonts.FontCallback;
import functions.Consumer;
import listenable.ListenableFuture;
import app.image.frame.FrameWriter;
import sequential.SequentialExecutor;
import app.util.DispatchHolder;
import work.CleanupRef;
import work.RunOnce;
import work.Worker;
import tasks.ContinuationListener;
import tasks.ContinuationException;
import tasks.ForwardingListener;
import tasks.OnCompleteListener;
import tasks.OnFailureListener;
import tasks.OnSuccessListener;
import tasks.ResultContinuation;
import tasks.Task;
import tasks.TaskCompletionSource;
import tasks.TaskConstants;
import tasks.TaskImpl;
import tasks.Wrapper;

public final class TaskRunnable implements Runnable {

    /**
     * Chooses the branch in run and toString; any kind not listed in run's switch falls to the
     * default continuation branch.
     */
    public final int kind;
    /**
     * Mutable because the queue-draining worker stores the runnable it is currently executing
     * here, which toString reports.
     */
    public Object target;
    public final Object payload;

    public TaskRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 15: target is the Statistics whose pending counters are flushed, payload the Wrapper
     * whose Detector delegate decides thick or thin barcode type.
     */
    public TaskRunnable(Statistics statistics, Wrapper wrapper) {
        this.kind = 15;
        ReportConfig defaultEvent = ReportConfig.UNKNOWN_EVENT;
        this.target = statistics;
        this.payload = wrapper;
    }

    /**
     * Same as the three-argument constructor but with payload first; marker is not stored.
     */
    public TaskRunnable(Object payload, Object target, int kind, boolean marker) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Kind 28: the listener's lock is held across the callback, and a null target skips delivery.
     */
    private final void deliverResult() {
        synchronized (((ContinuationListener) payload).lock) {
            OnSuccessListener onSuccessListener = (OnSuccessListener) ((ContinuationListener) payload).target;
            if (onSuccessListener != null) {
                onSuccessListener.onSuccess(((Task) target).getResult());
            }
        }
    }

    /**
     * Kind 12 worker for a SequentialExecutor; target stays null until drainQueue polls a task.
     */
    public TaskRunnable(SequentialExecutor executor) {
        this.kind = 12;
        this.payload = executor;
    }

    // Runs queued tasks until the executor's queue is empty or another worker is already running.
    public void drainQueue() {
        boolean currentThreadInterrupted = false;
        boolean willRun = false;
        while (true) {
            try {
                synchronized (((SequentialExecutor) this.payload).queue) {
                    // State 4 is RUNNING in toString's mapping. On its first pass a worker that
                    // finds RUNNING exits, leaving the queue to the worker already active;
                    // otherwise it claims the executor, bumps count and marks RUNNING. Later
                    // passes skip the check because this worker set the state.
                    if (willRun || ((SequentialExecutor) this.payload).state != 4) {
                        if (!willRun) {
                            ((SequentialExecutor) this.payload).count++;
                            ((SequentialExecutor) this.payload).state = 4;
                        }
                        // Polling under the queue lock and running outside it lets other threads
                        // enqueue while a task runs. Example: queue A, B with state QUEUED: A is
                        // claimed and run, then B, then the empty poll sets IDLE and exits.
                        this.target = (Runnable) ((SequentialExecutor) this.payload).queue.poll();
                        if (target == null) {
                            ((SequentialExecutor) this.payload).state = 1;
                            break;
                        }
                        willRun = true;
                    } else {
                        break;
                    }
                }
                // Clearing the interrupt before each task keeps one task's interrupt from reaching
                // the next; the flags are accumulated and restored when the worker stops.
                currentThreadInterrupted |= Thread.interrupted();
                try {
                    ((Runnable) this.target).run();
                } catch (RuntimeException e) {
                    // A RuntimeException from a task is logged and the loop goes on to the next
                    // task; other throwables leave through the outer catch.
                    SequentialExecutor.LOG.log(Level.SEVERE, "Exception while executing runnable " + ((Runnable) this.target), e);
                } finally {
                    // Cleared so toString reports the executor state instead of a finished task.
                    this.target = null;
                }
            } catch (Throwable th) {
                if (currentThreadInterrupted) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
        }
        if (currentThreadInterrupted) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public final void run() {
        Throwable th;
        switch (this.kind) {
            case 0:
                // Only a successful read reaches onSuccess; an ExecutionException is unwrapped to
                // its cause, or passed itself when the cause is null, and runtime exceptions and
                // errors go to onFailure unchanged.
                FutureCallback futureCallback = (FutureCallback) this.payload;
                Object doneValue;
                try {
                    doneValue = FutureUtils.getDone((ListenableFuture) this.target);
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    if (cause == null) {
                        futureCallback.onFailure(e);
                    } else {
                        futureCallback.onFailure(cause);
                    }
                    return;
                } catch (RuntimeException e) {
                    futureCallback.onFailure(e);
                    return;
                } catch (Error e) {
                    futureCallback.onFailure(e);
                    return;
                }
                futureCallback.onSuccess(doneValue);
                return;
            case 1:
                // mayInterrupt is never set, so a cancelled input always cancels the chained
                // future without interrupting it.
                boolean mayInterrupt = false;
                try {
                    ChainedFuture chainedFuture = (ChainedFuture) this.payload;
                    // Whatever the outcome, the finally block clears input so the chained future
                    // no longer refers to the finished input.
                    Object obj = FutureUtils.getUninterruptibly((ListenableFuture) this.target);
                    FutureListener futureListener = chainedFuture.target;
                    if (futureListener != null) {
                        futureListener.onResult(obj);
                    }
                } catch (CancellationException e) {
                    ((ChainedFuture) this.payload).cancel(mayInterrupt);
                } catch (ExecutionException e) {
                    ChainedFuture chainedFuture2 = (ChainedFuture) this.payload;
                    Throwable cause = e.getCause();
                    FutureListener futureListener2 = chainedFuture2.target;
                    if (futureListener2 != null) {
                        futureListener2.onFailure(cause);
                    }
                } finally {
                    ((ChainedFuture) this.payload).input = null;
                }
                return;
            case 2:
                ((RecreatorCallbacks) this.target).value = this.payload;
                return;
            case 3:
                ((Application) this.target).unregisterActivityLifecycleCallbacks((RecreatorCallbacks) this.payload);
                return;
            case 4:
                try {
                    // The secure variant, when present, is called with a reason string; otherwise
                    // the plain method is called with the same record and false.
                    if (ActivityRecreator.stopActivitySecureMethod != null) {
                        ActivityRecreator.stopActivitySecureMethod.invoke(this.target, this.payload, Boolean.FALSE, "AppCompat recreation");
                        return;
                    } else {
                        ActivityRecreator.stopActivityMethod.invoke(this.target, this.payload, Boolean.FALSE);
                        return;
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with Unable to stop is
                    // rethrown; every other RuntimeException is swallowed, and other throwables,
                    // such as reflection failures, are logged.
                    if (e.getClass() != RuntimeException.class || e.getMessage() == null || !e.getMessage().startsWith("Unable to stop")) {
                        return;
                    } else {
                        throw e;
                    }
                } catch (Throwable t) {
                    th = t;
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th);
                    return;
                }
            case 5:
                // Cases 5, 7 and 8 detach a text watcher reached through the payload's fields from
                // the target text view; case 5 then calls e(true) on the object that held the
                // watcher.
                com.google.android.material.textfield.b_2 holder = (com.google.android.material.textfield.b_2) this.payload;
                s2_2 textWatcher = ((com.google.android.material.textfield.e_2) holder.b).e;
                ((EditText) this.target).removeTextChangedListener(textWatcher);
                ((com.google.android.material.textfield.e_2) holder.b).e(true);
                return;
            case 6:
                // The popup's current showing state is both passed to i and stored in l.
                boolean isOpen = ((AutoCompleteTextView) this.target).isPopupShowing();
                com.google.android.material.textfield.i_2 watcherHolder = (com.google.android.material.textfield.i_2) this.payload;
                ((com.google.android.material.textfield.m_2) watcherHolder.r).i(isOpen);
                ((com.google.android.material.textfield.m_2) watcherHolder.r).l = isOpen;
                return;
            case 7:
                com.google.android.material.textfield.i_2 watcherHolder2 = ((com.google.android.material.textfield.m_2) ((com.google.android.material.textfield.b_2) this.payload).b).e;
                ((AutoCompleteTextView) this.target).removeTextChangedListener(watcherHolder2);
                return;
            case 8:
                com.google.android.material.textfield.i_2 watcherHolder3 = ((r_2) ((com.google.android.material.textfield.b_2) this.payload).b).e;
                ((EditText) this.target).removeTextChangedListener(watcherHolder3);
                return;
            case 9:
                // Hands the target Item to the payload's source through handle.
                ObservableSource observableSource = ((ObservableHolder) this.payload).source;
                Item observableOnSubscribe = (Item) this.target;
                ((Observable) observableSource).handle(observableOnSubscribe);
                return;
            case 10:
                ((Observer) ((r0_2) this.payload).I).onError((Throwable) this.target);
                return;
            case 11:
                ((Observer) ((r0_2) this.payload).I).onSuccess(this.target);
                return;
            case 12:
                // If drainQueue ends with an Error, state is reset to IDLE under the queue lock
                // before rethrowing; left at RUNNING, every later worker would see state 4 on its
                // first pass and exit without running anything.
                try {
                    drainQueue();
                    return;
                } catch (Error error) {
                    synchronized (((SequentialExecutor) this.payload).queue) {
                        ((SequentialExecutor) this.payload).state = 1;
                        throw error;
                    }
                }
            // The entry is flagged removed before it leaves the registry.
            case 13:
                ((Entry) this.target).removed = true;
                ((Registry) this.payload).entries.remove((Entry) this.target);
                return;
            case 14:
                // Completes the source's task with the payload exception after wrapping it.
                TaskFactory.forSource((Source) this.target).complete(TaskUtils.wrap((Exception) this.payload));
                return;
            case 15:
                Object stored;
                Statistics mobileVisionBase = (Statistics) this.target;
                // Only the aggregated barcode detection counter is flushed; when it is absent
                // nothing happens and pending is left as is.
                HashMap counterMap = mobileVisionBase.pending;
                ReportConfig reportType = ReportConfig.AGGREGATED_ON_DEVICE_BARCODE_DETECTION;
                Counter counter = (Counter) counterMap.get(reportType);
                if (counter != null) {
                    KeySet keys = (KeySet) counter.keySet();
                    Iterator it = keys.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        // Each key is an InputImageHolder; its Long samples are copied into a new
                        // list through a view over the counter and that copy is sorted.
                        List list = (List) counter.map.get(next);
                        if (list == null) {
                            stored = new ArrayList(3);
                        } else {
                            stored = list;
                        }
                        List sorted = new ArrayList(((List) stored) instanceof RandomAccess ? new RandomAccessView(counter, next, (List) stored, null) : new ListView(counter, next, (List) stored, null));
                        Collections.sort(sorted);
                        StatsBuilder statsBuilder = new StatsBuilder(5);
                        long totalValue = 0;
                        Iterator it2 = sorted.iterator();
                        while (it2.hasNext()) {
                            totalValue += (long) ((Long) it2.next());
                        }
                        // The mean is integer division of the sum, e.g. samples 10, 20, 30, 45
                        // give 105 / 4 = 26. Masking with 0x7fffffffffffffff clears the sign bit,
                        // so every statistic is stored as non-negative.
                        statsBuilder.value = (totalValue / ((long) sorted.size())) & 0x7fffffffffffffffL;
                        // Percentiles 100, 75, 50, 25 and 0 of the sorted list fill max, high,
                        // mid, low and min.
                        statsBuilder.max = (Statistics.percentile(sorted, 100.0d)) & 0x7fffffffffffffffL;
                        statsBuilder.high = (Statistics.percentile(sorted, 75.0d)) & 0x7fffffffffffffffL;
                        statsBuilder.mid = (Statistics.percentile(sorted, 50.0d)) & 0x7fffffffffffffffL;
                        statsBuilder.low = (Statistics.percentile(sorted, 25.0d)) & 0x7fffffffffffffffL;
                        statsBuilder.min = (Statistics.percentile(sorted, 0.0d)) & 0x7fffffffffffffffL;
                        Percentiles percentiles = new Percentiles(statsBuilder);
                        int size = sorted.size();
                        Wrapper wrapper = (Wrapper) this.payload;
                        InputImageHolder image = (InputImageHolder) next;
                        StatsBuilder eventBuilder = new StatsBuilder(6);
                        eventBuilder.value = ((Detector) wrapper.delegate).thick ? BarcodeType.TYPE_THICK : BarcodeType.TYPE_THIN;
                        Payload eventPayload = new Payload();
                        // The sample count is likewise masked to a non-negative int.
                        eventPayload.count = size & Integer.MAX_VALUE;
                        eventPayload.image = image;
                        eventPayload.stats = percentiles;
                        eventBuilder.high = new InputImage(eventPayload);
                        FrameWriter frame = new FrameWriter(eventBuilder, 0);
                        String tag = mobileVisionBase.getTag();
                        // One report per image key is posted to the shared Worker with the report
                        // type and the statistics tag.
                        Worker.INSTANCE.execute(new androidx.media.j_2(mobileVisionBase, frame, reportType, tag));
                    }
                    // Removing the counter after all keys are reported keeps a later run from
                    // reporting the same samples again.
                    counterMap.remove(reportType);
                }
                return;
            case 16:
                ReferenceQueue referenceQueue = (ReferenceQueue) this.target;
                // Runs until the payload set empties, with remove blocking for the next enqueued
                // reference. Only a reference still in pendingRefs runs its action, and Set.remove
                // returns true once per element, so each action runs at most once; interrupts are
                // ignored and the wait resumes.
                while (!((Set) this.payload).isEmpty()) {
                    try {
                        CleanupRef ref = (CleanupRef) referenceQueue.remove();
                        if (ref.pendingRefs.remove(ref)) {
                            ref.clear();
                            ((Runnable) ref.action).run();
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
                return;
            case 17:
                Callable callable = (Callable) this.target;
                TaskImpl task = ((TaskCompletionSource) this.payload).task;
                Object callResult;
                // A ProcessingException from the callable fails the task as is; any other
                // Exception is wrapped in one with a generic message. Errors are not caught.
                try {
                    callResult = callable.call();
                } catch (ProcessingException e) {
                    task.setException(e);
                    return;
                } catch (Exception e) {
                    task.setException(new ProcessingException("Internal error has occurred when executing ML Kit tasks", e));
                    return;
                }
                task.setResult(callResult);
                return;
            case 18:
                Detector detector = (Detector) this.target;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.payload;
                // Each close decrements refCount; below zero means more closes than opens and
                // throws. At zero the delegate is released and a close report posted under the
                // detector lock, then active is cleared. Example: 2 to 1 only clears the caches
                // and completes the task; 1 to 0 also releases.
                int decrementAndGet = detector.refCount.decrementAndGet();
                if (decrementAndGet >= 0) {
                    if (decrementAndGet == 0) {
                        synchronized (detector) {
                            detector.delegate.release();
                            Detector.closed = true;
                            StatsBuilder closeBuilder = new StatsBuilder(6);
                            BarcodeType barcodeType = detector.thick ? BarcodeType.TYPE_THICK : BarcodeType.TYPE_THIN;
                            Statistics barcodeMobileVision = detector.statistics;
                            closeBuilder.value = barcodeType;
                            MetadataBuilder metadataBuilder = new MetadataBuilder(11);
                            metadataBuilder.options = OptionsMapper.map(detector.options);
                            closeBuilder.low = new ImageMetadataHolder(metadataBuilder);
                            FrameWriter closeFrame = new FrameWriter(closeBuilder, 0);
                            ReportConfig reportType2 = ReportConfig.ON_DEVICE_BARCODE_CLOSE;
                            String closeTag = barcodeMobileVision.getTag();
                            Worker.INSTANCE.execute(new androidx.media.j_2(barcodeMobileVision, closeFrame, reportType2, closeTag));
                        }
                        detector.active.set(false);
                    }
                    // Both caches are cleared and the task completed with null on every accepted
                    // decrement, not only the last one.
                    ComponentCache.entries.clear();
                    InstanceCache.entries.clear();
                    taskCompletionSource.task.setResult(null);
                    return;
                } else {
                    throw new IllegalStateException();
                }
            case 19:
                RunOnce off = (RunOnce) this.target;
                AtomicReference atomicReference = (AtomicReference) off.thread;
                // getAndSet records the running thread; a non-null previous value means another
                // thread is already inside, and the call fails with IllegalStateException.
                Thread start = (Thread) atomicReference.getAndSet(Thread.currentThread());
                if (start == null) {
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Throwable t) {
                        // On failure the owner is reset and finish called before rethrowing; a
                        // failure in that cleanup is added as suppressed, so the task's own
                        // throwable is the one thrown.
                        try {
                            atomicReference.set(null);
                            off.finish();
                        } catch (Throwable suppressed) {
                            t.addSuppressed(suppressed);
                        }
                        throw t;
                    }
                    atomicReference.set(null);
                    off.finish();
                    return;
                } else {
                    throw new IllegalStateException();
                }
            case 20:
                ((Dispatcher) this.payload).dispatchRequest((Request) this.target);
                return;
            case 21:
                FontCallback callback = (FontCallback) ((DispatchHolder) this.target).target;
                // A null callback drops the typeface.
                if (callback != null) {
                    callback.onTypeface((Typeface) this.payload);
                    return;
                }
                return;
            case 22:
                ((Consumer) this.target).accept(this.payload);
                return;
            case 23:
                ((Dispatcher) this.target).dispatchEvent((Event) this.payload);
                return;
            case 24:
                // A canceled source cancels the continuation's task without calling the
                // continuation.
                if (((TaskImpl) this.target).canceled) {
                    ((ForwardingListener) this.payload).task.setCanceled();
                    return;
                }
                Object continuationResult;
                try {
                    continuationResult = ((ForwardingListener) this.payload).continuation.then((Task) this.target);
                } catch (ContinuationException e) {
                    // A ContinuationException carrying an Exception cause fails the task with that
                    // cause, otherwise with the wrapper itself; other exceptions fail the task
                    // directly.
                    if (e.getCause() instanceof Exception) {
                        ((ForwardingListener) this.payload).task.setException((Exception) e.getCause());
                    } else {
                        ((ForwardingListener) this.payload).task.setException(e);
                    }
                    return;
                } catch (Exception e) {
                    ((ForwardingListener) this.payload).task.setException(e);
                    return;
                }
                ((ForwardingListener) this.payload).task.setResult(continuationResult);
                return;
            case 25:
                ForwardingListener forwardingListener = (ForwardingListener) this.payload;
                Task task2;
                try {
                    task2 = (Task) forwardingListener.continuation.then((Task) this.target);
                } catch (ContinuationException e) {
                    if (e.getCause() instanceof Exception) {
                        forwardingListener.task.setException((Exception) e.getCause());
                    } else {
                        forwardingListener.task.setException(e);
                    }
                    return;
                } catch (Exception e) {
                    forwardingListener.task.setException(e);
                    return;
                }
                // A continuation that returns no task fails the result through onFailure with
                // NullPointerException; otherwise the listener subscribes to all three outcomes of
                // the returned task on the immediate executor, so that task's outcome becomes the
                // result.
                if (task2 == null) {
                    forwardingListener.onFailure(new NullPointerException("Continuation returned null"));
                    return;
                }
                SimpleExecutor executor = TaskConstants.IMMEDIATE;
                task2.addOnSuccessListener(executor, forwardingListener);
                task2.addOnFailureListener(executor, forwardingListener);
                task2.addOnCanceledListener(executor, forwardingListener);
                return;
            case 26:
                synchronized (((ContinuationListener) this.payload).lock) {
                    // Cases 26 and 27 hold the listener lock while calling back and skip a null
                    // target; the failure callback receives the task's exception after
                    // NullChecks.check.
                    OnCompleteListener onCompleteListener = (OnCompleteListener) ((ContinuationListener) this.payload).target;
                    if (onCompleteListener != null) {
                        onCompleteListener.onComplete((Task) this.target);
                    }
                }
                return;
            case 27:
                synchronized (((ContinuationListener) this.payload).lock) {
                    OnFailureListener onFailureListener = (OnFailureListener) ((ContinuationListener) this.payload).target;
                    if (onFailureListener != null) {
                        Exception exception = ((Task) this.target).getException();
                        NullChecks.check(exception);
                        onFailureListener.onFailure(exception);
                    }
                }
                return;
            case 28:
                deliverResult();
                return;
            default:
                // Handles every kind not listed above: the listener's lock field holds the
                // ResultContinuation, which is applied to the source's result.
                // CancellationException maps to onCanceled, and a non-null returned task is
                // followed as in case 25.
                ContinuationListener continuationListener = (ContinuationListener) this.payload;
                TaskImpl task3;
                try {
                    task3 = ((ResultContinuation) continuationListener.lock).then(((Task) this.target).getResult());
                } catch (ContinuationException e) {
                    if (e.getCause() instanceof Exception) {
                        continuationListener.onFailure((Exception) e.getCause());
                    } else {
                        continuationListener.onFailure(e);
                    }
                    return;
                } catch (CancellationException e) {
                    continuationListener.onCanceled();
                    return;
                } catch (Exception e) {
                    continuationListener.onFailure(e);
                    return;
                }
                if (task3 == null) {
                    continuationListener.onFailure(new NullPointerException("Continuation returned null"));
                    return;
                }
                SimpleExecutor executor2 = TaskConstants.IMMEDIATE;
                task3.addOnSuccessListener(executor2, continuationListener);
                task3.addOnFailureListener(executor2, continuationListener);
                task3.addOnCanceledListener(executor2, continuationListener);
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                // Kind 0 prints the callback; kind 12 prints the running task, or maps state 1 to
                // 4 to IDLE, QUEUING, QUEUED and RUNNING and any other state to null.
                return TaskRunnable.class.getSimpleName() + "," + ((FutureCallback) this.payload);
            case 12:
                Runnable runnable = (Runnable) this.target;
                if (runnable != null) {
                    return "SequentialExecutorWorker{running=" + runnable + "}";
                }
                StringBuilder sb = new StringBuilder("SequentialExecutorWorker{state=");
                int state = ((SequentialExecutor) this.payload).state;
                sb.append(state != 1 ? state != 2 ? state != 3 ? state != 4 ? "null" : "RUNNING" : "QUEUED" : "QUEUING" : "IDLE");
                sb.append("}");
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
