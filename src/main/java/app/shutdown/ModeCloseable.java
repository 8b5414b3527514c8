package app.shutdown;

import java.io.Closeable;

/** Closeable that can also be closed with a given mode. */
public interface ModeCloseable extends Closeable {
  /** Closes using the given mode. */
  void closeWith(CloseMode mode);
}
