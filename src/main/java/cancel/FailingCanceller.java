/*
 * Lets an async client exchange be finished at most once. fail passes on the caller's exception,
 * and cancel passes on a RequestNotExecutedException. Both share the cancelled flag, so whichever
 * call comes first reports the failure to the handler and releases its resources, and every later
 * call does nothing.
 */
package cancel;

import org.apache.hc.core5.concurrent.CancellableDependency;

import org.apache.hc.core5.concurrent.Cancellable;

import org.apache.hc.core5.http.RequestNotExecutedException;

import org.apache.hc.core5.http.nio.AsyncClientExchangeHandler;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FailingCanceller implements Cancellable {

  public final AsyncClientExchangeHandler target;
  public final CancellableDependency onCancel;
  public final AtomicBoolean cancelled;

  public FailingCanceller( AsyncClientExchangeHandler target, CancellableDependency onCancel ) {
    this.target = target;
    this.onCancel = onCancel;
    cancelled = new AtomicBoolean();
  }

  public void fail( Exception exception ) {
    AsyncClientExchangeHandler target = this.target;
    // compareAndSet lets only the first fail or cancel reach the handler, even across threads.
    if( cancelled.compareAndSet( false, true ) ) {
      try {
        target.failed( exception );
      } finally {
        // Resources are released even when failed throws.
        target.releaseResources();
      }
    }
  }

  @Override
  public boolean cancel() {
    AsyncClientExchangeHandler target = this.target;
    if( cancelled.compareAndSet( false, true ) ) {
      try {
        target.failed( new RequestNotExecutedException() );
      } finally {
        target.releaseResources();
      }
      // True only for the call that won the flag; any later call returns false.
      return true;
    }
    return false;
  }
}
