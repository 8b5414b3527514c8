package cancel;

import callbacks.CancelCallback;

import concurrent.Cancellable;

import errors.CancelledException;

import handlers.ResourceHandler;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FailingCanceller implements Cancellable {

  public final ResourceHandler target;
  public final CancelCallback onCancel;
  public final AtomicBoolean cancelled;

  public FailingCanceller( ResourceHandler target, CancelCallback onCancel ) {
    this.target = target;
    this.onCancel = onCancel;
    cancelled = new AtomicBoolean();
  }

  /**
   * Passes the exception to the target only if neither fail() nor cancel() has run yet. Any later
   * call does nothing.
   */
  public void fail( Exception exception ) {
    ResourceHandler target = this.target;
    // Only the first of fail() and cancel() wins this swap, so the target is notified and released
    // at most once.
    if( cancelled.compareAndSet( false, true ) ) {
      try {
        target.failed( exception );
      } finally {
        // This runs even if failed() throws.
        target.releaseResources();
      }
    }
  }

  @Override
  public boolean cancel() {
    ResourceHandler target = this.target;
    if( cancelled.compareAndSet( false, true ) ) {
      try {
        target.failed( new CancelledException() );
      } finally {
        target.releaseResources();
      }
      return true;
    }
    // Returns false for every call after the first fail() or cancel().
    return false;
  }
}
