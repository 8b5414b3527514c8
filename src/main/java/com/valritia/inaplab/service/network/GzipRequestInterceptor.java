package com.valritia.inaplab.service.network;

import app.render.a_2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import di.g0_2;

import java.io.IOException;

import k8.xd_2;

import lombok.SneakyThrows;

import app.camera.t0_2;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpHeaders;
import okhttp3.internal.http.RealInterceptorChain;

import okio.BufferedSink;
import okio.GzipSink;
import okio.GzipSource;
import okio.RealBufferedSink;

public class GzipRequestInterceptor implements Interceptor {
    private static final Logger log = LoggerFactory.getLogger(GzipRequestInterceptor.class);

    /**
     * Wraps body so its bytes are gzip-compressed as they are written. The content type passes
     * through unchanged.
     */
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
            public void writeTo(BufferedSink sink) {
                RealBufferedSink gzipSink = xd_2.a(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing writes the gzip trailer; without it the compressed stream is incomplete.
                gzipSink.close();
            }
        };
    }

    private IOException throwIOExceptionWrapper(String message, Throwable t) {
        return new IOException(message, t);
    }

    @Override
    @SneakyThrows
    public Response intercept(Interceptor.Chain chain) {
        t0_2 originalRequest;
        a_2 requestBuilder;

        try {
            originalRequest = ((RealInterceptorChain) chain).e;
            requestBuilder = originalRequest.v();
            RequestBody body = (RequestBody) originalRequest.e;

            // headers
            if (body != null) {
                MediaType mediaType = body.contentType();
                if (mediaType != null) {
                    requestBuilder.h("Content-Type", mediaType.a);
                }
                // Content-Length and Transfer-Encoding must not both be sent. A known length keeps
                // Content-Length; -1 means unknown, so the body goes chunked.
                long length = body.contentLength();
                if (length != -1) {
                    requestBuilder.h("Content-Length", Long.toString(length));
                    ((Headers.Builder) requestBuilder.M).f("Transfer-Encoding");
                } else {
                    requestBuilder.h("Transfer-Encoding", "chunked");
                    ((Headers.Builder) requestBuilder.M).f("Content-Length");
                }
            }
        } catch (Throwable t) {
            log.error("GzipRequestInterceptor intercept error ", t);
            throw throwIOExceptionWrapper("GzipRequestInterceptor intercept error ", t);
        }

        t0_2 compressedRequest = null;

        // Checks read the original request's headers, so headers added to the builder above don't
        // affect them.
        Headers headers = (Headers) originalRequest.d_2;
        try {
            if (headers.b("Connection") == null) {
                requestBuilder.h("Connection", "Keep-Alive");
            }

            // Decompress transparently only when the caller set neither an encoding nor a range.
            boolean transparentGzip = false;
            if (headers.b("Accept-Encoding") == null && headers.b("Range") == null) {
                transparentGzip = true;
                requestBuilder.h("Accept-Encoding", "gzip");
            }

            if (headers.b("User-Agent") == null) {
                requestBuilder.h("User-Agent", "OKHttp");
            }

            compressedRequest = requestBuilder.a();

            Response originalResponse = ((RealInterceptorChain) chain).b(compressedRequest);
            Response.Builder responseBuilder = originalResponse.o();
            // The returned response reports the original request, not the rewritten one.
            responseBuilder.a = originalRequest;

            // Unzips only when this interceptor added Accept-Encoding itself. If the caller chose
            // an encoding or a range, the body is returned as received.
            if (transparentGzip
                    && "gzip".equalsIgnoreCase(Response.c(originalResponse, "Content-Encoding"))
                    && HttpHeaders.a(originalResponse)) {
                GzipSource responseBody = new GzipSource(originalResponse.P.o());

                // Both headers describe the compressed bytes, so they no longer fit the unzipped
                // body.
                Headers.Builder strippedHeadersBuilder = originalResponse.O.d();
                strippedHeadersBuilder.f("Content-Encoding");
                strippedHeadersBuilder.f("Content-Length");
                responseBuilder.f = strippedHeadersBuilder.c().d();

                String mediaType = Response.c(originalResponse, "Content-Type");
                responseBuilder.g = new g0_2(mediaType, -1L, xd_2.b(responseBody), 1);
            }

            return responseBuilder.a();
        } catch (Throwable t) {
            log.error("GzipRequestInterceptor intercept error ", t);
            throw throwIOExceptionWrapper("GzipRequestInterceptor intercept error ", t);
        }
    }
}
