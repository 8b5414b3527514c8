/*
 * Cookie policy contract: it validates and matches cookies against an Origin, converts a list of
 * cookies, and builds a list for an HttpRequest, which can throw CookieException.
 */
package app.net;

import java.util.ArrayList;
import java.util.List;
import org.apache.hc.core5.http.HttpRequest;
import org.apache.hc.client5.http.cookie.Cookie;

public interface CookieSpec {
   void validate(Cookie cookie, Origin origin) throws CookieValidationException;

   boolean matches(Cookie cookie, Origin origin);

   List parseCookies(ArrayList cookies);

   List formatCookies(HttpRequest request, Origin origin) throws CookieException;
}
