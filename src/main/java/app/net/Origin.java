/*
 * Immutable target description for cookie checks: a lowercased host, a non-negative port, a path
 * that is never blank, and a secure flag.
 */
package app.net;

import java.util.Locale;
import java.util.Objects;

import org.apache.hc.core5.util.Args;
import org.apache.hc.core5.util.TextUtils;

public final class Origin {
   public final String host;
   public final int port;
   public final String path;
   public final boolean secure;

   public Origin(int port, String host, String path, boolean secure) {
      // A blank host or negative port throws IllegalArgumentException from Args; a null path
      // throws NullPointerException.
      Args.notBlank(host, "Host");
      Args.notNegative(port, "Port");
      Objects.requireNonNull(path, "Path");
      // Locale.ROOT keeps lowercasing the same whatever the default locale is.
      this.host = host.toLowerCase(Locale.ROOT);
      this.port = port;
      // A blank path such as "" or "  " becomes "/".
      if (!TextUtils.isBlank(path)) {
         this.path = path;
      } else {
         this.path = "/";
      }

      this.secure = secure;
   }

   /**
    * Example: secure, host h, port 443, path /a gives [(secure)h:443/a].
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("[");
      if (this.secure) {
         builder.append("(secure)");
      }

      builder.append(this.host);
      builder.append(':');
      builder.append(this.port);
      builder.append(this.path);
      builder.append(']');
      return builder.toString();
   }
}
