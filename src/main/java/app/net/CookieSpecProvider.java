/*
 * Supplies a CookieSpec to callers that need a cookie policy.
 */
package app.net;

public interface CookieSpecProvider {
   CookieSpec getSpec();
}
