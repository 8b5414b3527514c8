/*
 * EnvironmentConfig that stores and returns nothing: get yields null, set does nothing, and copies
 * are new noop instances.
 */
package app.config;

public final class NoopEnvironmentConfig extends EnvironmentConfig {
   public final String get(String key) {
      return null;
   }

   public final void set(String key, String value) {
   }

   public final EnvironmentConfig copy() {
      return new NoopEnvironmentConfig();
   }

   public final Object clone() {
      return new NoopEnvironmentConfig();
   }
}
