/*
 * ThreadLocal that lazily creates one HmacSHA1 Mac per thread, because Mac instances aren't
 * thread-safe.
 */
package hmac;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;

import com.aliyun.auth.signature.exception.SignatureException;

public final class HmacThreadLocal extends ThreadLocal<Mac> {

  public final String algorithm;

  public HmacThreadLocal() {
    algorithm = "HmacSHA1";
  }

  @Override
  public Mac initialValue() {
    try {
      return Mac.getInstance( algorithm );
    } catch( NoSuchAlgorithmException noSuchAlgo ) {
      throw new SignatureException( "Unable to fetch Mac instance for Algorithm " + algorithm + noSuchAlgo.getMessage() );
    }
  }
}
