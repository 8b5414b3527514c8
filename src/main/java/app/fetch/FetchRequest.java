/*
 * Holds a target URL, a batched log payload and a tag in final fields that the constructor sets
 * once.
 */
package app.fetch;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;

import java.net.URL;

public final class FetchRequest {
  public final URL url;
  public final BatchedLogRequest payload;
  public final String tag;

  public FetchRequest(
    final URL url,
    final BatchedLogRequest payload,
    final String tag) {
    this.url = url;
    this.payload = payload;
    this.tag = tag;
  }
}
