package app.net;

import http.HttpProtocolException;

public class CookieException extends HttpProtocolException {
   private static final long serialVersionUID = -6695462944287282185L;

   public CookieException(String message) {
      super(message);
   }

   /**
    * The int argument is ignored, and 0 is always passed on.
    */
   public CookieException(String message, int unused) {
      super(message, 0);
   }
}
