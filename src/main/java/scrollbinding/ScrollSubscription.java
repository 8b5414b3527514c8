package scrollbinding;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.android.MainThreadDisposable;
import io.reactivex.rxjava3.core.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import scroll.ScrollListener;

/**
 * The subscription of a RecyclerView scroll observable (kind 1: scroll events, kind 2: scroll state
 * changes): it holds the listener that the observable attaches and removes it when disposed.
 */
public final class ScrollSubscription extends MainThreadDisposable {
    public final AtomicBoolean disposed = new AtomicBoolean();
    public final RecyclerView view;
    public final RecyclerView.OnScrollListener scrollListener;

    public ScrollSubscription(RecyclerView view, Observer observer, int kind) {
        this.view = view;
        this.scrollListener = new ScrollListener(this, observer, kind - 1);
    }

    @Override
    protected void onDispose() {
        disposed.set(true);
        view.removeOnScrollListener(scrollListener);
    }
}
