package app.net;

import java.io.Serializable;
import java.util.Comparator;
import cookie.Cookie;

public final class CookieOrderComparator implements Serializable, Comparator {
   private static final long serialVersionUID = 4466565437490631532L;
   public static final CookieOrderComparator INSTANCE = new CookieOrderComparator();

   /**
    * Compares name case-sensitively, then domain ignoring case, then path case-sensitively. A null
    * domain counts as empty and a null path counts as "/".
    */
   public int compare(Object first, Object second) {
      Cookie cookie1 = (Cookie)first;
      Cookie cookie2 = (Cookie)second;
      int result = cookie1.name.compareTo(cookie2.name);
      if (result == 0) {
         String domain1 = cookie1.domain != null ? cookie1.domain : "";
         String domain2 = cookie2.domain != null ? cookie2.domain : "";
         result = domain1.compareToIgnoreCase(domain2);
      }

      if (result == 0) {
         String path1 = cookie1.path != null ? cookie1.path : "/";
         String path2 = cookie2.path != null ? cookie2.path : "/";
         result = path1.compareTo(path2);
      }

      return result;
   }
}
