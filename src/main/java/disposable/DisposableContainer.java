/*
 * Holds RxJava disposables in a lazily created OpenHashSet guarded by the object's monitor, with a
 * volatile disposed flag that is read first outside the lock and checked again inside it. clear
 * disposes the current members but keeps the container usable. dispose also marks the container
 * disposed, so later additions are disposed at once. Detached members are disposed only after the
 * lock is released.
 */
package disposable;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.exceptions.CompositeException;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.internal.util.OpenHashSet;

import java.util.Objects;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.exceptions.Exceptions;

public final class DisposableContainer implements io.reactivex.rxjava3.disposables.DisposableContainer, Disposable {

    /**
     * Every member is disposed even if some throw; fatal errors rethrow at once, one failure is
     * rethrown alone, several as CompositeException. Empty slots are null and skipped by
     * instanceof.
     */
    public static void disposeAll(OpenHashSet set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        for (Object o : set.keys()) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable) o).dispose();
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(e);
                }
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    /**
     * Only dispose sets this flag; mutators check it before taking the lock and again after.
     */
    public volatile boolean disposed;

    /**
     * Null until the first add, and reset to null by clear and dispose.
     */
    public OpenHashSet resources;

    @Override
    public boolean add(Disposable disposable) {
        Objects.requireNonNull(disposable, "disposable is null");
        // Adding to a disposed container disposes the argument immediately and returns false
        // instead of storing it.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet set = resources;
                    // The set is created on the first add: numberOfLeadingZeros(15) is 28, so the
                    // shift is 4 and the capacity is 16.
                    if (set == null) {
                        // initial capacity of 16 with a load factor of 0.75
                        int capacity = 1 << 32 - Integer.numberOfLeadingZeros(15);
                        set = new OpenHashSet(capacity);
                        resources = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }

        disposable.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable disposable) {
        // The member is disposed only when it was found and removed; unknown members are left
        // untouched.
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean delete(Disposable disposable) {
        // Removes without disposing, and returns false when the container is disposed, empty, or
        // does not hold the member.
        Objects.requireNonNull(disposable, "disposables is null");
        if (disposed) {
            return false;
        }

        synchronized (this) {
            if (disposed) {
                return false;
            }

            OpenHashSet set = resources;
            if (set == null) {
                return false;
            }

            // linear probing from the scrambled hash of the element
            Object[] keys = set.keys();
            int mask = keys.length - 1;
            int hash = disposable.hashCode() * -1640531527;
            int index = (hash ^ hash >>> 16) & mask;
            Object current = keys[index];
            if (current != null) {
                if (!current.equals(disposable)) {
                    Object next;
                    do {
                        index = index + 1 & mask;
                        next = keys[index];
                        if (next == null) {
                            return false;
                        }
                    } while (!next.equals(disposable));
                    set.remove(disposable);
                } else {
                    set.remove(disposable);
                }
                return true;
            }

            return false;
        }
    }

    /**
     * Detaches the set under the lock and disposes its members afterwards; unlike dispose, the
     * container still accepts new members.
     */
    public void clear() {
        if (disposed) {
            return;
        }

        OpenHashSet set;
        synchronized (this) {
            if (disposed) {
                return;
            }

            set = resources;
            resources = null;
        }

        disposeAll(set);
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }

        OpenHashSet set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // The flag is set in the same locked block that detaches the set, so no add can store
            // a member after the swap.
            disposed = true;
            set = resources;
            resources = null;
        }

        disposeAll(set);
    }

    /**
     * Counts members under the lock; a disposed or never-used container reports 0.
     */
    public int size() {
        if (disposed) {
            return 0;
        }
        synchronized (this) {
            if (disposed) {
                return 0;
            }

            OpenHashSet set = resources;
            return set != null ? set.size() : 0;
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

}
