package com.valritia.inaplab.service.network;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

import app.camera.t0_2;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.connection.Exchange;
import okhttp3.internal.http.RealInterceptorChain;

/**
 * Logs each request, then its response together with the elapsed time.
 */
public class LoggingInterceptor implements Interceptor {
    private static final Logger log = LoggerFactory.getLogger(LoggingInterceptor.class);

    private IOException throwIOExceptionWrapper(String message, Throwable t) {
        return new IOException(message, t);
    }

    @Override
    @SneakyThrows
    public Response intercept(Interceptor.Chain chain) {
        try {
            t0_2 request = ((RealInterceptorChain) chain).e;

            // nanoTime is monotonic, so the elapsed time isn't skewed by clock changes. For
            // example, a difference of 12,345,678 ns logs as 12.3ms.
            long t1 = System.nanoTime();

            Exchange realConnection = ((RealInterceptorChain) chain).d;
            log.info(String.format("Sending request %s on %s%n%s", request.b, (realConnection == null ? null : realConnection.f), request.d_2));

            // Timeouts cannot be changed once a connection is in use.
            if (((RealInterceptorChain) chain).d != null) {
                throw new IllegalStateException("Timeouts can't be adjusted in a network interceptor");
            }
            RealInterceptorChain next = RealInterceptorChain.a((RealInterceptorChain) chain, 0, null, null, ei.b_2.b("connectTimeout", 120, TimeUnit.SECONDS), 0, 55);

            // Checked again on the derived chain before the second adjustment.
            if (next.d != null) {
                throw new IllegalStateException("Timeouts can't be adjusted in a network interceptor");
            }
            next = RealInterceptorChain.a(next, 0, null, null, 0, ei.b_2.b("readTimeout", 120, TimeUnit.SECONDS), 47);

            Response response = next.b(request);

            long t2 = System.nanoTime();

            // Locale.US keeps '.' as the decimal separator in the logged milliseconds.
            log.info(String.format(Locale.US, "Received response for %s in %.1fms%n%s", response.e.b, (t2 - t1) / 1e6d, response.O));

            return response;
        } catch (Throwable t) {
            log.error("LoggingInterceptor intercept Try Catch error ", t);
            throw throwIOExceptionWrapper("LoggingInterceptor intercept error ", t);
        }
    }
}
