/*
 * Records a failed fetch as a numeric code, a serializable cause and the elapsed time. The first
 * constructor classifies an exception, unwrapping a WrappingException to grade what it carries.
 * The second takes a URL as the cause, with the code and elapsed time supplied by the caller.
 */
package app.fetch;

import android.os.SystemClock;

import java.io.Serializable;
import java.net.URL;

import camera2.InnerException;
import camera2.WrappingException;

import errors.DirectException;

public final class FetchFailure {
  public final int code;
  public final Serializable cause;
  public final long elapsed;

  public FetchFailure(
    final long start,
    final Exception cause) {
    // start must come from SystemClock.elapsedRealtime, so both readings use the same clock. For
    // example, a start of 1000 read 250 ms later gives an elapsed value of 250.
    this.elapsed = SystemClock.elapsedRealtime() - start;

    if (cause instanceof DirectException) {
      this.code = 2;
      this.cause = cause;
    } else if (cause instanceof WrappingException) {
      final Throwable t = cause.getCause();
      // Fall back to the wrapper itself when it carries no cause.
      final Throwable effective = t != null ? t : cause;
      this.cause = effective;

      if (effective instanceof InnerException) {
        this.code = 2;
      } else if (effective instanceof IllegalArgumentException) {
        this.code = 1;
      } else {
        this.code = 0;
      }
    } else {
      this.code = 0;
      this.cause = cause;
    }
  }

  public FetchFailure(
    final int code,
    final URL cause,
    final long elapsed) {
    this.code = code;
    this.cause = cause;
    this.elapsed = elapsed;
  }
}
