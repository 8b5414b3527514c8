/*
 * Static helpers for ListenableFuture: reading a finished result, making ready-made or
 * non-cancellable futures, attaching callbacks and chaining. getDone checks completion, then reads
 * through getUninterruptibly, which retries get after interrupts and restores the interrupt flag
 * before returning or throwing. addCallback and chain run nothing themselves; they register a
 * TaskRunnable or ChainedFuture as a listener, so the work happens on the given executor once the
 * input completes.
 */
package app.tasks;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import vision.Checks;
import vision.FutureAdapter;

import provider.ExecutorProvider;

import app.holder.TaggedHolder;
import completer.CancelNotifier;
import completer.FutureListener;
import exec.SimpleExecutor;
import listenable.ListenableFuture;

public abstract class FutureUtils {
    public static Object getDone(ListenableFuture listenableFuture) throws ExecutionException {
        boolean done = listenableFuture.isDone();
        // Completion is checked first, so the read below is meant only for futures that are
        // already done.
        Checks.check("Future was expected to be done, " + listenableFuture, done);
        return getUninterruptibly(listenableFuture);
    }

    public static Object getUninterruptibly(Future future) throws ExecutionException {
        boolean interrupted = false;
        // Each InterruptedException only sets the flag and loops back to get, so the call keeps
        // waiting until the future yields a value or a failure.
        while (true) {
            try {
                Object obj = future.get();
                if (interrupted) {
                    // Re-asserting the swallowed interrupt lets callers still see it after the
                    // value is returned.
                    Thread.currentThread().interrupt();
                }
                return obj;
            } catch (InterruptedException ignored) {
                interrupted = true;
            } catch (Throwable th) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
        }
    }

    public static ImmediateFuture immediateValue(Object obj) {
        if (obj == null) {
            // Null values share the single NULL_VALUE instance instead of allocating.
            return ImmediateFuture.NULL_VALUE;
        }
        return new ImmediateFuture(0, obj);
    }

    public static ListenableFuture nonCancellable(ListenableFuture listenableFuture) {
        // getClass() throws NullPointerException on a null argument before any wrapping happens.
        listenableFuture.getClass();
        if (listenableFuture.isDone()) {
            // A completed future can no longer be cancelled, so it is returned as is.
            return listenableFuture;
        }
        return FutureAdapter.toFuture(new FutureResolver(listenableFuture, 1));
    }

    public static void addCallback(boolean propagateCancellation, ListenableFuture listenableFuture, FutureListener listener, SimpleExecutor executor) {
        listenableFuture.getClass();
        listener.getClass();
        executor.getClass();
        TaggedHolder callback = new TaggedHolder(1, listener);
        // TaskRunnable kind 0 reads the future with getDone and passes the value, or the unwrapped
        // failure cause, to the callback in the TaggedHolder.
        listenableFuture.addListener(new TaskRunnable(listenableFuture, 0, callback), executor);
        if (propagateCancellation) {
            // Cancels the future once the listener's side is cancelled.
            CancelRunnable cancelRunnable = new CancelRunnable(0, listenableFuture);
            SimpleExecutor directExecutor = ExecutorProvider.get();
            CancelNotifier notifier = listener.notifier;
            // When the listener has no notifier, cancellation is not linked.
            if (notifier != null) {
                notifier.addListener(cancelRunnable, directExecutor);
            }
        }
    }

    public static ChainedFuture chain(ListenableFuture listenableFuture, AsyncFunction asyncFunction, Executor executor) {
        ChainedFuture chainedFuture = new ChainedFuture(asyncFunction, listenableFuture);
        // The chained future listens to the input itself and is returned before the input
        // completes.
        listenableFuture.addListener(chainedFuture, executor);
        return chainedFuture;
    }
}
