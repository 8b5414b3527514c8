/*
 * Builds Retrofit instances that all share one OkHttpClient, created in the constructor with fixed
 * timeouts and a gzip interceptor. initRetrofit registers the scalars converter ahead of a Gson
 * converter that skips fields marked with Exclude and leaves HTML characters unescaped. It also
 * adds the RxJava3 call adapter and rejects base URLs whose path does not end in a slash. A
 * subclass such as CloudService creates one instance, calls initRetrofit once per base URL, and
 * creates service interfaces from each result, all reusing the same client.
 */
package com.valritia.inaplab.service.network;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valritia.inaplab.utility.gson.Exclude;

import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

abstract public class BaseCloudService {
    /**
     * Built once in the constructor and handed to every Retrofit that initRetrofit returns, so all
     * services built from one instance share its connection pool and interceptor.
     */
    private OkHttpClient client;

    public BaseCloudService() {
        // 1800000 ms is 30 minutes allowed to establish a connection; OkHttp applies the 60-second
        // read and write timeouts to each I/O operation, not to the whole call.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The first value is given as 1800000 milliseconds, far longer than the 60 seconds used for the
        // next two.
        builder.connectTimeout(1800000, TimeUnit.MILLISECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);

        // Services might use gzip compression. So we must decompress it.
        builder.addInterceptor(new GzipRequestInterceptor());

        client = builder.build();
    }

    private void ignoreSSLCheck() {
        // Ignore certification.
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");

            sslContext.init(null, new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return null;
                }
            }}, new SecureRandom());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        HostnameVerifier hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return true;
            }
        };

        try {
            List connectionSpecList = client.connectionSpecs();
            Field field = OkHttpClient.class.getDeclaredField("hostnameVerifier");
            field.setAccessible(true);
            field.set(client, hostnameVerifier);
            field = OkHttpClient.class.getDeclaredField("sslSocketFactory");
            field.setAccessible(true);
            field.set(client, sslContext.getSocketFactory());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each call makes a fresh Gson and fresh factory lists but reuses the shared client. It throws
     * NullPointerException on a null URL, and IllegalArgumentException from HttpUrl.get on a
     * malformed one or from the slash check below.
     */
    public Retrofit initRetrofit(String BASE_URL) {

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        // Add base converter factory.
        ArrayList converterFactories = new ArrayList<>();
        ArrayList<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();

        converterFactories.add(ScalarsConverterFactory.create());

        ExclusionStrategy exclusionStrategy = new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // A field carrying the Exclude annotation is neither written to nor read from
                // JSON; no whole class is skipped.
                if (f.getAnnotation(Exclude.class) != null)
                    return true;
                else return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        };

        // Register the exclusion strategy for serialization and deserialization.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setExclusionStrategies(exclusionStrategy);
        // Without this, Gson writes characters such as < > & = as unicode escapes inside request
        // bodies.
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();

        // Add gson converter factory.
        converterFactories.add(GsonConverterFactory.create(gson));

        // Add call adapter factory.
        callAdapterFactories.add(RxJava3CallAdapterFactory.create());

        Objects.requireNonNull(BASE_URL, "baseUrl == null");

        HttpUrl baseUrl = HttpUrl.get(BASE_URL);

        // Make sure it ends with a '/'.
        List<String> pathSegments = baseUrl.pathSegments();
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }

        OkHttpClient call_factory = client;
        if (call_factory == null) {
            call_factory = new OkHttpClient();
        }

        retrofitBuilder.client(call_factory).baseUrl(baseUrl);
        // Retrofit asks converters in list order, and Gson accepts almost any type, so it must stay
        // after the scalars. Build adds the built-in converters and call adapters around these.
        for (Object converterFactory : converterFactories) {
            retrofitBuilder.addConverterFactory((Converter.Factory) converterFactory);
        }
        for (CallAdapter.Factory callAdapterFactory : callAdapterFactories) {
            // Lets service methods return RxJava types such as Observable; these calls then run
            // when subscribed to.
            retrofitBuilder.addCallAdapterFactory(callAdapterFactory);
        }
        return retrofitBuilder.build();
    }

    abstract public OkHttpClient setClient();

}
