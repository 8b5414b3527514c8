/*
 * Comparator that orders HttpClient cookies by path length, longest first, then by creation time;
 * a shared INSTANCE is provided.
 */
package app.net;

import java.time.Instant;
import java.util.Comparator;
import org.apache.hc.client5.http.cookie.Cookie;

public final class CookieCreationComparator implements Comparator {
   public static final CookieCreationComparator INSTANCE = new CookieCreationComparator();

   // Longer paths first; on equal length, earlier creation time first.
   public int compare(Object first, Object second) {
      Cookie cookie1 = (Cookie)first;
      Cookie cookie2 = (Cookie)second;
      String path1 = cookie1.getPath();
      // A null path counts as length 1, the same as "/".
      int length1 = path1 != null ? path1.length() : 1;
      // The second length minus the first gives descending order: for /a/b (4) against / (1), 1 -
      // 4 = -3, so /a/b sorts first.
      int result = (cookie2.getPath() != null ? cookie2.getPath().length() : 1) - length1;
      if (result == 0) {
         Instant created1 = cookie1.getCreationInstant();
         Instant created2 = cookie2.getCreationInstant();
         // If either creation time is missing, cookies with paths of equal length compare as 0.
         if (created1 != null && created2 != null) {
            result = created1.compareTo(created2);
         }
      }

      return result;
   }
}
