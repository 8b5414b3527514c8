/*
 * Aggregates the outcomes of totalCount tasks into one TaskImpl. Each success, failure or cancel
 * callback bumps its own counter while holding lock and then calls checkComplete, which settles
 * the task once the three counters add up to totalCount.
 */
package tasks;

import java.util.concurrent.ExecutionException;

public final class AllTasksCounter implements OnSuccessListener, OnFailureListener, OnCanceledListener {
    public int cancelCount;
    public boolean cancelled;
    public int failureCount;
    public Exception exception;
    public final Object lock = new Object();
    public final TaskImpl task;
    public final int totalCount;
    public int successCount;

    public AllTasksCounter(int totalCount, TaskImpl taskImpl) {
        this.totalCount = totalCount;
        this.task = taskImpl;
    }

    /**
     * Settles only after every task has reported. A failure outranks a cancel, and the cause is
     * the last exception recorded. Example: totalCount 3 with one failure and two successes passes
     * an ExecutionException reading "1 out of 3 underlying tasks failed" to k.
     */
    public final void checkComplete() {
        if (this.successCount + this.failureCount + this.cancelCount == this.totalCount) {
            Exception exc = this.exception;
            TaskImpl taskImpl = this.task;
            if (exc != null) {
                taskImpl.k(new ExecutionException(this.failureCount + " out of " + this.totalCount + " underlying tasks failed", this.exception));
                return;
            }
            if (this.cancelled) {
                taskImpl.m();
            } else {
                taskImpl.l(null);
            }
        }
    }

    @Override
    public final void c() {
        synchronized (this.lock) {
            this.cancelCount++;
            this.cancelled = true;
            checkComplete();
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        synchronized (this.lock) {
            this.failureCount++;
            this.exception = exc;
            checkComplete();
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        synchronized (this.lock) {
            this.successCount++;
            checkComplete();
        }
    }
}
