/*
 * Observable over a RecyclerView's scroll callbacks. Each subscriber gets a new ScrollSubscription
 * and receives it through onSubscribe; only then is the subscription's listener attached to the
 * view. Kind 0 builds the subscription with 1 and any other kind with 2, and the two branches are
 * otherwise identical.
 */
package scroll;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.jakewharton.rxbinding4.internal.Preconditions;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

import scrollbinding.ScrollSubscription;

public final class ScrollObservable extends Observable {
    public final int kind;
    public final RecyclerView view;

    public ScrollObservable(RecyclerView view, int type) {
        super();
        this.kind = type;
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "view");
                this.view = view;
                break;
            default:
                Intrinsics.checkNotNullParameter(view, "view");
                this.view = view;
                break;
        }
    }

    @Override
    public final void subscribeActual(Observer observer) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(observer, "observer");
                // Off the main thread, the rxbinding check signals an error to the observer and
                // returns false, so no listener is attached.
                if (Preconditions.checkMainThread(observer)) {
                    ScrollSubscription listener = new ScrollSubscription(this.view, observer, 1);
                    // onSubscribe comes before registration so that the observer holds its
                    // disposable before any event can arrive.
                    observer.onSubscribe(listener);
                    this.view.addOnScrollListener((ScrollListener) listener.scrollListener);
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(observer, "observer");
                if (Preconditions.checkMainThread(observer)) {
                    ScrollSubscription listener = new ScrollSubscription(this.view, observer, 2);
                    observer.onSubscribe(listener);
                    this.view.addOnScrollListener((ScrollListener) listener.scrollListener);
                }
                return;
        }
    }
}
