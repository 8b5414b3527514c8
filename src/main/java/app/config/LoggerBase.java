package app.config;

/**
 * Holds a single shared ClientLogger, used by CloseQuietly among others.
 */
public abstract class LoggerBase {
   public static final com.aliyun.core.logging.ClientLogger LOGGER = new com.aliyun.core.logging.ClientLogger(LoggerBase.class);
}
