/*
 * Keep-alive strategy that caps the default strategy's duration at timeoutMillis: a positive
 * default below the cap is kept, and anything else becomes the cap. With a cap of 30000, 5000
 * stays 5000, while 60000, 0 or a negative value all become 30000.
 */
package app.response;

import com.aliyun.apache.hc.client5.http.ConnectionKeepAliveStrategy;
import com.aliyun.apache.hc.client5.http.impl.DefaultConnectionKeepAliveStrategy;
import com.aliyun.apache.hc.core5.http.protocol.HttpContext;
import com.aliyun.apache.hc.core5.util.TimeValue;

import java.util.concurrent.TimeUnit;

import com.aliyun.apache.hc.core5.http.HttpResponse;

public final class TimeoutInterceptor implements ConnectionKeepAliveStrategy {
    public final long timeoutMillis;

    public TimeoutInterceptor(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final TimeValue getKeepAliveDuration(HttpResponse request, HttpContext chain) {
        long timeoutMillis = DefaultConnectionKeepAliveStrategy.INSTANCE.getKeepAliveDuration(request, chain).toMilliseconds();
        if (0L < timeoutMillis && timeoutMillis < this.timeoutMillis) {
            return TimeValue.of(timeoutMillis, TimeUnit.MILLISECONDS);
        }

        return TimeValue.of(this.timeoutMillis, TimeUnit.MILLISECONDS);
    }
}
