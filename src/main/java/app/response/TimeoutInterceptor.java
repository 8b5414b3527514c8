package app.response;

import h5.h_2;

import java.util.concurrent.TimeUnit;

import k4.g_2;

public final class TimeoutInterceptor implements m3.c_2 {
    public final long timeoutMillis;

    public TimeoutInterceptor(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final h_2 a(g_2 request, q4.c_2 chain) {
        long timeoutMillis = s3.d.a.a(request, chain).e;
        if (0L < timeoutMillis && timeoutMillis < this.timeoutMillis) {
            return new h_2(timeoutMillis, TimeUnit.MILLISECONDS);
        }

        return new h_2(this.timeoutMillis, TimeUnit.MILLISECONDS);
    }
}
