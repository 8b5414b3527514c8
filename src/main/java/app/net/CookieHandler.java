/*
 * Contract for one cookie attribute: check a cookie against an Origin, test whether it matches,
 * and apply a parsed string value.
 */
package app.net;

import org.apache.hc.client5.http.cookie.Cookie;

public interface CookieHandler {
   void validate(Cookie cookie, Origin origin) throws CookieValidationException;

   boolean matches(Cookie cookie, Origin origin);

   void parseSetCookie(Cookie cookie, String value) throws CookieException;
}
