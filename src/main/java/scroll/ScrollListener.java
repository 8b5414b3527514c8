/*
 * A single RecyclerView scroll listener that serves two streams chosen by type. Type 0 forwards
 * each scroll as a ScrollEvent, type 1 forwards each new scroll state as an Integer, and any other
 * type emits nothing. No event is emitted once the owning subscription reports disposed.
 */
package scroll;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Observer;

import scrollbinding.ScrollSubscription;

import io.reactivex.rxjava3.android.MainThreadDisposable;

public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final MainThreadDisposable target;
    public final Observer observer;

    public ScrollListener(MainThreadDisposable target, Observer observer, int type) {
        this.type = type;
        this.target = target;
        this.observer = observer;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (this.type != 0) return;
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // The target is cast to ScrollSubscription, so any other MainThreadDisposable would throw
        // ClassCastException here.
        if (((ScrollSubscription) this.target).disposed.get()) {
            return;
        }
        ScrollEvent event = new ScrollEvent(recyclerView, dx, dy);
        this.observer.onNext(event);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (this.type != 1) return;
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        if (((ScrollSubscription) this.target).disposed.get()) {
            return;
        }
        Integer event = newState;
        this.observer.onNext(event);
    }

    public final int type;
}
