/*
 * Ordering that decides cookie identity for CookieStore's TreeSet: by name, then domain ignoring
 * case, then path. Cookies that compare as 0 count as the same entry, so adding one replaces the
 * other.
 */
package app.net;

import java.io.Serializable;
import java.util.Comparator;
import org.apache.hc.client5.http.cookie.Cookie;

public final class CookieOrderComparator implements Serializable, Comparator {
   private static final long serialVersionUID = 4466565437490631532L;
   public static final CookieOrderComparator INSTANCE = new CookieOrderComparator();

   public int compare(Object first, Object second) {
      Cookie cookie1 = (Cookie)first;
      Cookie cookie2 = (Cookie)second;
      int result = cookie1.getName().compareTo(cookie2.getName());
      if (result == 0) {
         // A missing domain counts as empty and so sorts before any named domain.
         String domain1 = cookie1.getDomain() != null ? cookie1.getDomain() : "";
         String domain2 = cookie2.getDomain() != null ? cookie2.getDomain() : "";
         result = domain1.compareToIgnoreCase(domain2);
      }

      if (result == 0) {
         // A missing path defaults to "/", so a null path and "/" are equal.
         String path1 = cookie1.getPath() != null ? cookie1.getPath() : "/";
         String path2 = cookie2.getPath() != null ? cookie2.getPath() : "/";
         result = path1.compareTo(path2);
      }

      return result;
   }
}
