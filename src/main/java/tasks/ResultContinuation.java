/*
 * Maps a result to a follow-up Task, possibly throwing checked exceptions.
 */
package tasks;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;

public interface ResultContinuation {
    Task apply(Object result) throws InterruptedException, ExecutionException, JSONException;
}
