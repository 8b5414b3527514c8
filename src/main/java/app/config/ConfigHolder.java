/*
 * Eagerly created singleton; its static block also constructs a ClientLogger for this class and
 * discards the reference.
 */
package app.config;

public final class ConfigHolder {
   public static final ConfigHolder INSTANCE;

   static {
      ConfigHolder instance = new ConfigHolder();
      new com.aliyun.core.logging.ClientLogger(ConfigHolder.class);
      INSTANCE = instance;
   }
}
