/*
 * Abstract task contract. The three listener registration methods each take an Executor alongside
 * the listener and return a Task. continueWith derives a result through a SuccessContinuation, and
 * three getters expose the outcome.
 */
package tasks;

import java.util.concurrent.Executor;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnSuccessListener;

public abstract class Task {
    public abstract Task addOnCanceledListener(Executor executor, OnCanceledListener listener);

    public abstract Task addOnFailureListener(Executor executor, OnFailureListener listener);

    public abstract Task addOnSuccessListener(Executor executor, OnSuccessListener listener);

    public abstract Task continueWith(Executor executor, SuccessContinuation continuation);

    public abstract Exception getException();

    public abstract Object getResult();

    public abstract boolean isSuccessful();
}
