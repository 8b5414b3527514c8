/*
 * Thread-safe cache from keys to string settings, checking JVM system properties before
 * environment variables. The constructor preloads the proxy and log-level names, and get applies
 * the same lookup order to any other key, caching hits. DEFAULT is the shared instance, NOOP a
 * variant that ignores everything, and copy or clone return an independent snapshot of the map.
 */
package app.config;

import java.util.concurrent.ConcurrentHashMap;

public class EnvironmentConfig implements Cloneable {
   // Must be initialized before DEFAULT, whose constructor reads it.
   public static final String[] ENV_VARIABLE_NAMES = new String[]{"HTTP_PROXY", "HTTPS_PROXY", "NO_PROXY", "ALIBABA_CLOUD_SDK_LOG_LEVEL"};
   public static final EnvironmentConfig DEFAULT = new EnvironmentConfig();
   public static final NoopEnvironmentConfig NOOP = new NoopEnvironmentConfig();
   /**
    * Holds only non-null keys and values, because ConcurrentHashMap rejects nulls; lookups
    * therefore store only values they actually found.
    */
   public final ConcurrentHashMap values;

   public EnvironmentConfig() {
      this.values = new ConcurrentHashMap();
      String[] names = ENV_VARIABLE_NAMES;
      int count = names.length;

      // A name with neither a property nor an environment value is left out of the map.
      for(int i = 0; i < count; ++i) {
         String name = names[i];
         String value = System.getProperty(name);
         if (value == null) {
            value = System.getenv(name);
         }

         if (value != null) {
            // set is dispatched virtually, so NoopEnvironmentConfig's empty set keeps that
            // subclass's map empty during construction.
            this.set(name, value);
         }
      }

   }

   public EnvironmentConfig(ConcurrentHashMap values) {
      // Copies the given map, so later changes to either map don't affect the other.
      this.values = new ConcurrentHashMap(values);
   }

   public EnvironmentConfig copy() {
      return new EnvironmentConfig(this.values);
   }

   // Looks up the cached value, then system properties, then the environment.
   public String get(String key) {
      String value = (String)this.values.get(key);
      if (value == null) {
         value = System.getProperty(key);
         if (value == null) {
            value = System.getenv(key);
         }

         // Misses are not cached, so a property set later is still seen; a hit stays fixed for
         // this instance until set replaces it.
         if (value != null) {
            this.values.put(key, value);
         } else {
            value = null;
         }
      }

      return value;
   }

   public Object clone() {
      return this.copy();
   }

   /**
    * A null key or value makes ConcurrentHashMap throw NullPointerException.
    */
   public void set(String key, String value) {
      this.values.put(key, value);
   }
}
