/*
 * Computes a value from a completed task, possibly throwing JSONException.
 */
package tasks;

import org.json.JSONException;

public interface SuccessContinuation {
    Object apply(Task task) throws JSONException;
}
