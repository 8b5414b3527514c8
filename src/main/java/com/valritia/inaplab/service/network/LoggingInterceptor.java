/*
 * OkHttp interceptor that logs each request's URL, connection and headers, then forwards it with
 * 120-second connect and read timeouts for the rest of the chain. When the response arrives, it
 * logs the elapsed time in milliseconds and the response headers. Any failure is logged and
 * rethrown, through SneakyThrows, as an IOException wrapping the cause.
 */
package com.valritia.inaplab.service.network;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;


import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {
    private static final Logger log = LoggerFactory.getLogger(LoggingInterceptor.class);

    private IOException throwIOExceptionWrapper(String message, Throwable t) {
        return new IOException(message, t);
    }

    @Override
    @SneakyThrows
    public Response intercept(Interceptor.Chain chain) {
        try {
            Request request = chain.request();

            long t1 = System.nanoTime();

            Connection realConnection = chain.connection();
            log.info(String.format("Sending request %s on %s%n%s", request.url(), realConnection, request.headers()));

            // Timeouts cannot be changed once a connection is in use: each call checks that.
            Interceptor.Chain next = chain.withConnectTimeout(120, TimeUnit.SECONDS);
            next = next.withReadTimeout(120, TimeUnit.SECONDS);
            Response response = next.proceed(request);

            long t2 = System.nanoTime();

            // Elapsed nanoseconds divided by 1e6 give milliseconds, so 1534200000 ns prints as
            // 1534.2ms; Locale.US keeps the decimal point a dot.
            log.info(String.format(Locale.US, "Received response for %s in %.1fms%n%s", response.request().url(), (t2 - t1) / 1e6d, response.headers()));

            return response;
        } catch (Throwable t) {
            log.error("LoggingInterceptor intercept Try Catch error ", t);
            throw throwIOExceptionWrapper("LoggingInterceptor intercept error ", t);
        }
    }
}
