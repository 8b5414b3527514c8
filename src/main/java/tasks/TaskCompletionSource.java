/*
 * Owns one TaskImpl and completes it. setException stores an exception once, setResult passes the
 * value to the task's n, and the Wrapper constructor registers a callback on the wrapped task's
 * success.
 */
package tasks;

public final class TaskCompletionSource {
    public final TaskImpl task = new TaskImpl();

    public TaskCompletionSource() {
    }

    public TaskCompletionSource(Wrapper wrapper) {
        CompletionSourceCallback callback = new CompletionSourceCallback(0, this);
        wrapper.getClass();
        ((TaskImpl) wrapper.delegate).addOnSuccessListener(TaskConstants.directExecutor, new ob.c_2(29, callback));
    }

    public final boolean setException(Exception exception) {
        TaskImpl taskImpl = this.task;
        taskImpl.getClass();
        u7.n_2.g(exception, "Exception must not be null");
        // A second completion is refused with false, and b.h is notified only after the lock is
        // released.
        synchronized (taskImpl.a) {
            if (taskImpl.c) {
                return false;
            }
            taskImpl.c = true;
            taskImpl.f = exception;
        }
        taskImpl.b.h(taskImpl);
        return true;
    }

    public final void setResult(Object obj) {
        this.task.n(obj);
    }
}
