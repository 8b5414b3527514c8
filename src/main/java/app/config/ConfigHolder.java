package app.config;

public final class ConfigHolder {
   public static final ConfigHolder INSTANCE;

   static {
      // The logger is built during class initialization, but it is not kept.
      ConfigHolder instance = new ConfigHolder();
      new logging.Logger(ConfigHolder.class);
      INSTANCE = instance;
   }
}
