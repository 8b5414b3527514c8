package com.valritia.inaplab.service.network;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.Excluder;
import com.valritia.inaplab.utility.gson.Exclude;

import ei.b_2;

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

import jj.f_2;

import lj.c_2;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.BuiltInConverters;
import retrofit2.CallAdapter;
import retrofit2.CompletableFutureCallAdapterFactory;
import retrofit2.DefaultCallAdapterFactory;
import retrofit2.OptionalConverterFactory;
import retrofit2.Platform;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base for cloud clients. Each instance builds one OkHttpClient, and every Retrofit made by
 * initRetrofit on that instance shares it, including its timeouts and interceptors.
 */
abstract public class BaseCloudService {
    private OkHttpClient client;

    public BaseCloudService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The first value is given as 1800000 seconds, far longer than the 60 seconds used for the
        // next two.
        builder.r = b_2.b("timeout", 1800000, TimeUnit.SECONDS);
        builder.s = b_2.b("timeout", 60, TimeUnit.SECONDS);
        builder.t = b_2.b("timeout", 60, TimeUnit.SECONDS);

        // Services might use gzip compression. So we must decompress it.
        builder.c.add(new GzipRequestInterceptor());

        client = new OkHttpClient(builder);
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
            List connectionSpecList = OkHttpClient.i0;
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

    public Retrofit initRetrofit(String BASE_URL) {

        Platform platform = Platform.b;

        // Add base converter factory.
        ArrayList converterFactories = new ArrayList<>();
        ArrayList<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();

        converterFactories.add(new c_2());

        // Skips any field annotated with @Exclude, in both directions. Classes are never skipped
        // as a whole.
        ExclusionStrategy exclusionStrategy = new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                if (f.a.getAnnotation(Exclude.class) != null)
                    return true;
                else return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        };

        // Register the exclusion strategy on a copy of the builder's excluder.
        GsonBuilder gsonBuilder = new GsonBuilder();
        Excluder excluder = gsonBuilder.a;
        // Works on a clone with fresh strategy lists, so the builder's original excluder and its
        // lists are left unchanged when the strategy is added.
        Excluder strategyExcluder = excluder.clone();
        ArrayList serializationStrategies = new ArrayList<>(excluder.e);
        strategyExcluder.e = serializationStrategies;
        serializationStrategies.add(exclusionStrategy);
        ArrayList deserializationStrategies = new ArrayList<>(excluder.r);
        strategyExcluder.r = deserializationStrategies;
        deserializationStrategies.add(exclusionStrategy);
        gsonBuilder.a = strategyExcluder;
        gsonBuilder.i = false;
        Gson gson = gsonBuilder.a();

        // Add gson converter factory.
        converterFactories.add(new GsonConverterFactory(gson));

        // Add call adapter factory.
        callAdapterFactories.add(new f_2());

        Objects.requireNonNull(BASE_URL, "baseUrl == null");

        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        urlBuilder.c(null, BASE_URL);

        HttpUrl baseUrl = urlBuilder.a();

        // Make sure it ends with a '/'.
        ArrayList<String> pathSegments = baseUrl.f;
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }

        // Falls back to a default client if none was built.
        OkHttpClient call_factory = client;
        if (call_factory == null) {
            call_factory = new OkHttpClient();
        }

        Executor executor_ = platform.a();
        // The defaults are appended after the factory added above. Retrofit uses the first factory
        // that accepts a call type, so the custom one is asked first.
        ArrayList<CallAdapter.Factory> callAdapterFactories2 = new ArrayList<>(callAdapterFactories);
        DefaultCallAdapterFactory callExecutor = new DefaultCallAdapterFactory(executor_);

        // Add the built-in executor adapter.
        callAdapterFactories2.addAll(Arrays.asList(CompletableFutureCallAdapterFactory.a, callExecutor));

        // Make a defensive copy of the converters.
        int size = converterFactories.size();
        // Capacity is the built-in and optional converters plus the given ones, for example 1 + 1
        // + 2 = 4. Retrofit asks converters in list order, and Gson accepts almost any type, so it
        // must stay after the built-ins.
        List converterFactories2 = new ArrayList<>(1 + 1 + size);

        // Add the built-in converter factory first.
        BuiltInConverters builtInConverters = new BuiltInConverters();
        builtInConverters.a = true;
        converterFactories2.add(builtInConverters);
        converterFactories2.addAll(converterFactories);
        // Add the built-in platform converters last.
        converterFactories2.addAll(Collections.singletonList(OptionalConverterFactory.a));

        // Wrapped unmodifiable so the factory lists can't change after the Retrofit is built.
        return new Retrofit(call_factory, baseUrl, Collections.unmodifiableList(converterFactories2),
                Collections.unmodifiableList(callAdapterFactories2), executor_);
    }

    abstract public OkHttpClient setClient();

}
