/*
 * Final CookieException type that validate methods declare for a cookie that fails against an
 * Origin.
 */
package app.net;

public final class CookieValidationException extends CookieException {
   private static final long serialVersionUID = 7371235577078589013L;

   public CookieValidationException(String message) {
      super(message);
   }

   public CookieValidationException(String message, int unused) {
      super(message, 0);
   }
}
