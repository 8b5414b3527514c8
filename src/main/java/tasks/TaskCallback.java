/*
 * Notified with the finished task; ContinuationListener and ForwardingListener dispatch from it.
 */
package tasks;

public interface TaskCallback {
    void onTaskComplete(Task task);
}
