/*
 * Single enum constant that owns one per-thread holder of HmacSHA1 Mac instances.
 */
package hmac;

public enum HmacHolder {
  HmacSHA1;

  public final HmacThreadLocal macLocal = new HmacThreadLocal();

}
