/*
 * ProtocolException for cookie errors, and the base class of CookieValidationException.
 */
package app.net;

import org.apache.hc.core5.http.ProtocolException;

public class CookieException extends ProtocolException {
   private static final long serialVersionUID = -6695462944287282185L;

   public CookieException(String message) {
      super(message);
   }

   /**
    * The int argument is ignored; the message is passed with 0 as an extra argument.
    */
   public CookieException(String message, int unused) {
      super(message, 0);
   }
}
