package app.shutdown;

/** How a component is closed. */
public enum CloseMode {
  /**
   * The two values accepted by ModeCloseable.closeWith.
   */
  IMMEDIATE,
  GRACEFUL
}
