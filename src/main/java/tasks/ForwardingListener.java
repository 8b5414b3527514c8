/*
 * Bridges a finished task to a SuccessContinuation and a TaskImpl. onTaskComplete posts an a0
 * runnable to the executor, coded 24 for kind 0 and 25 otherwise. c, onFailure and onSuccess pass
 * a cancel, an exception or a value straight to the task's m, k or l.
 */
package tasks;

import java.util.concurrent.Executor;

public final class ForwardingListener implements TaskCallback, OnSuccessListener, OnFailureListener, OnCanceledListener {
    public final Executor executor;
    public final SuccessContinuation continuation;
    public final TaskImpl task;
    public final int kind;

    public ForwardingListener(Executor executor, SuccessContinuation successContinuation, TaskImpl taskImpl, int kind) {
        super();
        this.kind = kind;
        this.executor = executor;
        this.continuation = successContinuation;
        this.task = taskImpl;
    }

    @Override
    public final void c() {
        this.task.m();
    }

    @Override
    public final void onFailure(Exception exc) {
        this.task.k(exc);
    }

    @Override
    public final void onSuccess(Object obj) {
        this.task.l(obj);
    }

    @Override
    public final void onTaskComplete(Task task) {

        switch (this.kind) {
            case 0:
                this.executor.execute(new a0.j_2(ForwardingListener.this, task, 24, false));
                break;
            default:
                this.executor.execute(new a0.j_2(ForwardingListener.this, task, 25, false));
                break;
        }

    }
}
