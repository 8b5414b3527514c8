/*
 * CookieHandler that also exposes a name string.
 */
package app.net;

public interface NamedCookie extends CookieHandler {
   String getName();
}
