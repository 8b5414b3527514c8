/*
 * Cancellable that carries a CloseMode: cancel only reports success, and toString names the mode.
 */
package cancel;

import org.apache.hc.core5.concurrent.Cancellable;

import app.shutdown.CloseMode;

public final class ShutdownSignal implements Cancellable {


  /**
   * Shared instance for the graceful mode.
   */
  public static final ShutdownSignal GRACEFUL_SIGNAL = new ShutdownSignal( CloseMode.GRACEFUL );


  public final CloseMode mode;

  public ShutdownSignal( CloseMode mode ) {
    this.mode = mode;
  }

  @Override
  public boolean cancel() {
    return true;
  }

  @Override
  public String toString() {
    return "Shutdown: " + mode;
  }
}
