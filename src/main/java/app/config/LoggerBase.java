package app.config;

public abstract class LoggerBase {
   /**
    * Shared logger that CloseQuietly uses to report failures when closing.
    */
   public static final logging.Logger LOGGER = new logging.Logger(LoggerBase.class);
}
