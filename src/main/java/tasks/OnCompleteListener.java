/*
 * Callback that receives a finished task; ContinuationListener kind 1 holds one.
 */
package tasks;

public interface OnCompleteListener {
    void onComplete(Task task);
}
