/*
 * BiConsumer that copies TypedOption entries into a HashMap, choosing by kind between a validated
 * overwrite and an insert that keeps existing entries.
 */
package app.config;

import java.util.HashMap;
import java.util.function.BiConsumer;

public final class MapPutConsumer implements BiConsumer {
   public final int kind;
   public final HashMap target;

   public MapPutConsumer(HashMap target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public final void accept(Object key, Object value) {
      // Kind 0 checks the value's type and overwrites; any other kind skips validation and leaves
      // existing keys untouched.
      switch (this.kind) {
         case 0:
            TypedOption option = (TypedOption)key;
            // A type mismatch throws IllegalArgumentException here, before put, so the map is left
            // unchanged.
            option.validate(value);
            this.target.put(option, value);
            break;
         default:
            this.target.putIfAbsent((TypedOption)key, value);
      }

   }
}
