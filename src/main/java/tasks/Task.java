package tasks;

import java.util.concurrent.Executor;

/**
 * Listener and continuation methods return the TaskImpl they were registered on, so calls can be
 * chained.
 */
public abstract class Task {
    public abstract TaskImpl addOnCanceledListener(Executor executor, OnCanceledListener listener);

    public abstract TaskImpl addOnFailureListener(Executor executor, OnFailureListener listener);

    public abstract TaskImpl addOnSuccessListener(Executor executor, OnSuccessListener listener);

    public abstract TaskImpl continueWith(Executor executor, SuccessContinuation continuation);

    public abstract Exception getException();

    public abstract Object getResult();

    public abstract boolean isSuccessful();
}
