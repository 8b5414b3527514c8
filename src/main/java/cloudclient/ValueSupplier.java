/*
 * Lazy value source whose get() picks its result by kind. Kind 0 builds an async HTTP client from
 * the connect and response timeouts of the source config's delegate. Kind 1 builds an
 * identification string from the SDK version, a product name and Java/OS properties, plus optional
 * gateway and user service entries. Any other kind returns a RequestModel source's endpoint. Each
 * branch casts source, so source must match the type its kind expects; ApiClient uses kind 0 for
 * its default transport and kind 2 for the fallback endpoint.
 */
package cloudclient;

import model.RequestModel;

import app.config.EnvironmentConfig;
import app.httpclient.AsyncClientBuilder;
import settings.ClientConfig;
import settings.ConfigKey;
import client.ClientRequest;
import sdk.SdkInfo;
import http.Endpoint;

import java.time.Duration;
import java.util.Locale;
import java.util.function.Supplier;

public final class ValueSupplier implements Supplier {
    // selects which value get() supplies
    public final int kind;

    public final Object source;

    public ValueSupplier(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind){
            case 0:{
                ClientConfig options = (ClientConfig) ((ClientConfig) this.source).delegate;
                AsyncClientBuilder getAsyncHttpClient = new AsyncClientBuilder();
                getAsyncHttpClient.connectTimeout = (Duration) options.get(ConfigKey.CONNECT_TIMEOUT);
                getAsyncHttpClient.responseTimeout = (Duration) options.get(ConfigKey.RESPONSE_TIMEOUT);
                return getAsyncHttpClient.build();
            }
            case 1:{
                StringBuilder sb = new StringBuilder();
                String str = SdkInfo.VERSION;
                new EnvironmentConfig();
                // Lower-casing with Locale.ROOT keeps the result independent of the device's
                // default locale.
                String product = "dypnsapi20170525".toLowerCase(Locale.ROOT);
                EnvironmentConfig environmentConfig = EnvironmentConfig.INSTANCE;
                String platform = environmentConfig.get("java.version") + "; " + environmentConfig.get("os.name") + "; "
                        + environmentConfig.get("os.version") + "; " + environmentConfig.get("os.arch");
                sb.append("AlibabaCloud TeaDSL Java Async CoreService/" + str + " alibabacloud-" + product + " (" + platform + ")");
                ClientConfig config = (ClientConfig) ((ClientConfig) this.source).delegate;
                String str2 = (String) config.get(ConfigKey.GATEWAY_SERVICE);
                // Each optional entry adds " Name/value", so gateway "g" appends "
                // GatewayService/g", and a null entry adds nothing.
                if (str2 != null) {
                    sb.append(" ");
                    sb.append("GatewayService");
                    sb.append("/");
                    sb.append(str2);
                }
                String str3 = (String) config.get(ConfigKey.USER_SERVICE);
                if (str3 != null) {
                    sb.append(" ");
                    sb.append("UserService");
                    sb.append("/");
                    sb.append(str3);
                }
                return sb.toString();
            }
            default:{
                return (Endpoint) ((RequestModel) this.source).endpoint;
            }
        }
    }

    /**
     * Ignores the request and fixes kind 1, with the config as source for the string branch.
     */
    public ValueSupplier(ClientRequest request, ClientConfig config) {
        this.kind = 1;
        this.source = config;
    }
}
