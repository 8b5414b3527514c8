/*
 * Adapts a task's completion to one registered callback, chosen by kind according to the
 * constructor used. onTaskComplete filters on the task's outcome and posts an a0 runnable, tagged
 * with a per-kind code, to the executor. The kind-4 form instead relays between a
 * ResultContinuation and a TaskImpl, and the c, onFailure and onSuccess forwarders serve that
 * form.
 */
package tasks;

import java.util.concurrent.Executor;

public final class ContinuationListener implements TaskCallback, OnSuccessListener, OnFailureListener, OnCanceledListener {
    public final Executor executor;
    public final Object lock;
    /**
     * Holds the listener for kinds 0 to 3 and the TaskImpl for kind 4. The forwarding methods
     * below cast it to TaskImpl, so they work only for kind 4.
     */
    public final Object target;

    public final int kind;


    @Override
    public final void onTaskComplete(Task task) {
        switch (this.kind) {
            case 0:
                // Kind 0 dispatches only when the task's d flag is set. The null check runs under
                // lock and returns early when a null listener was passed in.
                if(((TaskImpl) task).d){
                    synchronized (this.lock) {
                        if((OnCanceledListener) this.target == null){
                            return;
                        }
                    }

                    executor.execute(new a0.i_2(19, this));
                }

                break;
            case 1:
                synchronized(this.lock){
                }

                executor.execute(new a0.j_2(this,task,26,false));
                break;
            case 2:
                // Failure listeners skip successful tasks and tasks with d set, so code 27 is
                // posted for no other task state.
                if(task.isSuccessful() || ((TaskImpl) task).d){
                    return;
                }

                synchronized(this.lock){
                    if((OnFailureListener) this.target == null){
                        return;
                    }
                }

                executor.execute(new a0.j_2(this,task,27,false));
                break;
            case 3:
                if(!task.isSuccessful()){
                    return;
                }

                synchronized(this.lock){
                    if((OnSuccessListener) this.target == null){
                        return;
                    }
                }

                executor.execute(new a0.j_2(this,task,28,false));
                break;
            // Only kind 4 reaches this branch, and it has no listener to null-check.
            default:
                executor.execute(new a0.j_2(this,task,29,false));
                break;
        }
    }

    @Override
    public void c() {
        ((TaskImpl) target).m();
    }

    @Override
    public void onFailure(Exception exception) {
        ((TaskImpl) target).k(exception);
    }

    @Override
    public void onSuccess(Object result) {
        ((TaskImpl) target).l(result);
    }

    public ContinuationListener(Executor executor, OnCanceledListener onCanceledListener) {
        this.kind = 0;
        this.lock = new Object();
        this.executor = executor;
        this.target = onCanceledListener;
    }

    public ContinuationListener(Executor executor, OnCompleteListener onCompleteListener) {
        this.kind = 1;
        this.lock = new Object();
        this.executor = executor;
        this.target = onCompleteListener;
    }

    public ContinuationListener(Executor executor, OnFailureListener onFailureListener) {
        this.kind = 2;
        this.lock = new Object();
        this.executor = executor;
        this.target = onFailureListener;
    }

    public ContinuationListener(Executor executor, OnSuccessListener onSuccessListener) {
        this.kind = 3;
        this.lock = new Object();
        this.executor = executor;
        this.target = onSuccessListener;
    }


    public ContinuationListener(Executor executor, ResultContinuation resultContinuation, TaskImpl taskImpl) {
        this.kind = 4;
        this.executor = executor;
        // Kind 4 reuses the lock field to carry the ResultContinuation, and no lock object is
        // created for this form.
        this.lock = resultContinuation;
        this.target = taskImpl;
    }
}
