/*
 * OkHttp interceptor that fills in request headers, forwards the request, and inflates a gzip
 * response itself. It rewrites Content-Type and the length or chunking headers from the body, and
 * adds Connection, User-Agent and, where allowed, Accept-Encoding: gzip. When it added that header
 * and the server answers with a gzip body, the body is wrapped in a GzipSource and the headers
 * describing the compressed bytes are dropped. Every failure is logged and rethrown as an
 * IOException carrying the original as its cause.
 */
package com.valritia.inaplab.service.network;


import org.slf4j.Logger;
import org.slf4j.LoggerFactory;


import java.io.IOException;


import lombok.SneakyThrows;


import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpHeaders;
import okhttp3.internal.http.RealResponseBody;

import okio.BufferedSink;
import okio.GzipSink;
import okio.GzipSource;
import okio.Okio;

public class GzipRequestInterceptor implements Interceptor {
    private static final Logger log = LoggerFactory.getLogger(GzipRequestInterceptor.class);

    private RequestBody gzip(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return -1; // We don't know the compressed length in advance!
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                gzipSink.close();
            }
        };
    }

    /**
     * Returns the exception rather than throwing it, so each call site writes throw and the
     * compiler sees the path end.
     */
    private IOException throwIOExceptionWrapper(String message, Throwable t) {
        return new IOException(message, t);
    }

    /**
     * Declared without throws IOException, so SneakyThrows lets the wrapped IOException escape to
     * OkHttp, which fails the call with it.
     */
    @Override
    @SneakyThrows
    public Response intercept(Interceptor.Chain chain) {
        Request originalRequest;
        Request.Builder requestBuilder;

        try {
            originalRequest = chain.request();
            requestBuilder = originalRequest.newBuilder();
            RequestBody body = originalRequest.body();

            // headers
            if (body != null) {
                MediaType mediaType = body.contentType();
                if (mediaType != null) {
                    // Replaces any Content-Type the caller set with the body's own media type.
                    requestBuilder.header("Content-Type", mediaType.toString());
                }
                long length = body.contentLength();
                // A known length, say 42, sets Content-Length: 42 and drops chunking; -1 means
                // unknown, so the body goes chunked and Content-Length is removed, never leaving
                // both.
                if (length != -1) {
                    requestBuilder.header("Content-Length", Long.toString(length));
                    requestBuilder.removeHeader("Transfer-Encoding");
                } else {
                    requestBuilder.header("Transfer-Encoding", "chunked");
                    requestBuilder.removeHeader("Content-Length");
                }
            }
        } catch (Throwable t) {
            log.error("GzipRequestInterceptor intercept error ", t);
            throw throwIOExceptionWrapper("GzipRequestInterceptor intercept error ", t);
        }

        Request compressedRequest = null;

        Headers headers = originalRequest.headers();
        try {
            if (headers.get("Connection") == null) {
                requestBuilder.header("Connection", "Keep-Alive");
            }

            // Decompress transparently only when the caller set neither an encoding nor a range.
            boolean transparentGzip = false;
            // Because this interceptor adds Accept-Encoding itself, OkHttp's own bridge step does
            // not decompress the response, so that has to happen below.
            if (headers.get("Accept-Encoding") == null && headers.get("Range") == null) {
                transparentGzip = true;
                requestBuilder.header("Accept-Encoding", "gzip");
            }

            if (headers.get("User-Agent") == null) {
                requestBuilder.header("User-Agent", "OKHttp");
            }

            compressedRequest = requestBuilder.build();

            Response originalResponse = chain.proceed(compressedRequest);
            Response.Builder responseBuilder = originalResponse.newBuilder();
            // The returned response reports the caller's request, without the headers added here.
            responseBuilder.request(originalRequest);

            // Inflates only when this interceptor asked for gzip, the server says gzip, and
            // HttpHeaders.promisesBody allows a body, which excludes HEAD responses.
            if (transparentGzip
                    && "gzip".equalsIgnoreCase(originalResponse.header("Content-Encoding"))
                    && HttpHeaders.promisesBody(originalResponse)) {
                GzipSource responseBody = new GzipSource(originalResponse.body().source());

                Headers.Builder strippedHeadersBuilder = originalResponse.headers().newBuilder();
                strippedHeadersBuilder.removeAll("Content-Encoding");
                // Both headers describe the compressed bytes; the new body uses length -1, meaning
                // unknown.
                strippedHeadersBuilder.removeAll("Content-Length");
                responseBuilder.headers(strippedHeadersBuilder.build());

                String mediaType = originalResponse.header("Content-Type");
                responseBuilder.body(new RealResponseBody(mediaType, -1L, Okio.buffer(responseBody)));
            }

            return responseBuilder.build();
        } catch (Throwable t) {
            log.error("GzipRequestInterceptor intercept error ", t);
            throw throwIOExceptionWrapper("GzipRequestInterceptor intercept error ", t);
        }
    }
}
