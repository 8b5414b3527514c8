package disposable;

import java.util.ArrayList;
import java.util.List;

import exceptions.MultipleFailuresException;

import helpers.Errors;
import helpers.ObjectHashSet;

import objects.ObjectChecks;

import resources.ResourceContainer;

import support.FatalErrors;

/**
 * Holds disposables until disposed; anything added afterwards is disposed right away.
 */
public final class DisposableContainer implements ResourceContainer, Disposable {

    /**
     * Every member is disposed even if some throw; fatal errors rethrow at once, one failure is
     * rethrown alone, several as MultipleFailuresException. Empty slots are null and skipped by
     * instanceof.
     */
    public static void disposeAll(ObjectHashSet set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        for (Object o : set.keys) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable) o).dispose();
                } catch (Throwable e) {
                    FatalErrors.throwIfFatal(e);
                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(e);
                }
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw Errors.wrapOrThrow(errors.get(0));
            }
            throw new MultipleFailuresException(errors);
        }
    }

    public volatile boolean disposed;

    public ObjectHashSet resources;

    @Override
    public boolean add(Disposable disposable) {
        ObjectChecks.requireNonNull(disposable, "disposable is null");
        // The volatile read is a lock-free fast path; the recheck under the lock catches a dispose
        // that ran in between.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    ObjectHashSet set = resources;
                    if (set == null) {
                        set = new ObjectHashSet();
                        // initial capacity of 16 with a load factor of 0.75
                        int capacity = 1 << 32 - Integer.numberOfLeadingZeros(15);
                        set.mask = capacity - 1;
                        set.maxSize = (int) (0.75F * capacity);
                        set.keys = new Object[capacity];
                        resources = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }

        // Reached only once the container is disposed; the rejected item is disposed here and
        // false returned.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable disposable) {
        // Disposes only an element that was really present; delete alone never disposes.
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean delete(Disposable disposable) {
        ObjectChecks.requireNonNull(disposable, "disposables is null");
        if (disposed) {
            return false;
        }

        synchronized (this) {
            if (disposed) {
                return false;
            }

            ObjectHashSet set = resources;
            if (set == null) {
                return false;
            }

            // linear probing from the scrambled hash of the element
            Object[] keys = set.keys;
            int mask = set.mask;
            // The probe must start where the set placed the element, so this scrambling must stay
            // in step with its insertion. Xoring the high half in spreads hashes that differ only
            // in high bits.
            int hash = disposable.hashCode() * -1640531527;
            int index = (hash ^ hash >>> 16) & mask;
            Object current = keys[index];
            if (current != null) {
                if (!current.equals(disposable)) {
                    Object next;
                    do {
                        // Wraps at the table end via the mask; a null slot means absent, so the
                        // table must never be completely full.
                        index = index + 1 & mask;
                        next = keys[index];
                        if (next == null) {
                            return false;
                        }
                    } while (!next.equals(disposable));
                    set.removeEntry(index, mask, keys);
                } else {
                    set.removeEntry(index, mask, keys);
                }
                return true;
            }

            return false;
        }
    }

    /**
     * Unlike dispose, leaves the container usable; members are disposed outside the lock, so their
     * dispose code runs without holding this monitor.
     */
    public void clear() {
        if (disposed) {
            return;
        }

        ObjectHashSet set;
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

        ObjectHashSet set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // Set inside the lock so a concurrent add sees it and disposes its own argument.
            disposed = true;
            set = resources;
            resources = null;
        }

        disposeAll(set);
    }

    public int size() {
        if (disposed) {
            return 0;
        }
        synchronized (this) {
            if (disposed) {
                return 0;
            }

            ObjectHashSet set = resources;
            // Zero when nothing was ever added.
            return set != null ? set.size : 0;
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

}
