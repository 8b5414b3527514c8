package io.objectbox.rx3;

import io.objectbox.query.Query;
import io.objectbox.reactive.DataSubscription;
import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Stand-in for RxQuery of io.objectbox:objectbox-rxjava3, which Maven Central does not serve.
 * Only the member the app calls: an Observable of a query's results that emits the current
 * results on subscribe and again whenever the data changes; it never completes.
 */
public abstract class RxQuery {
    public static <T> Observable<List<T>> observable(Query<T> query) {
        return Observable.create(emitter -> {
            DataSubscription subscription = query.subscribe().observer(data -> {
                if (!emitter.isDisposed()) {
                    emitter.onNext(data);
                }
            });
            emitter.setCancellable(subscription::cancel);
        });
    }
}
