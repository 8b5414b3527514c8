/*
 * Assembles an asynchronous HTTP client from fixed defaults plus the caller's proxy, timeouts and
 * trustAll flag, and returns it wrapped in a ConnectionBuilder. build() resolves timeouts through
 * resolveTimeout, then sets up TLS trust, a pooled connection manager, the proxy route and proxy
 * credentials, keep-alive and idle eviction, and interceptor lists. It records each choice in the
 * shared ClientSettings object. It then links the execution handlers into a chain and creates an
 * I/O dispatcher, auth-scheme and cookie-spec registries, and a cookie store. All of these go into
 * InternalAsyncClient. build() writes back to the settings and proxy fields, so a second call
 * starts from the values the first call left there.
 */
package app.httpclient;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.camera.ComponentHolder;
import app.camera.StringConcat;
import app.camera.TypedHolder;
import app.config.EnvironmentConfig;
import app.net.CookieStore;
import app.render.ViewState;
import app.response.CompositeTrustManager;
import app.response.TimeoutInterceptor;
import app.util.DispatchHolder;

import auth.AuthScope;
import auth.CredentialsProvider;
import auth.PasswordCredentials;

import authsupport.AuthSchemeFactory;
import authsupport.MapCredentialsProvider;
import authsupport.SingleCredentialsProvider;

import callbacks.DispatchCallback;

import client.ClientSettings;
import client.ConnectExec;
import client.EvictorCloseable;
import client.InternalAsyncClient;
import client.MainClientExec;
import client.ProtocolExec;
import client.ProtocolHandlerFactory;
import client.RedirectExec;
import client.RetryExec;

import cookiespec.IgnoreCookieSpecFactory;
import cookiespec.RfcCookieSpecFactory;

import defaults.DefaultAuthStrategy;
import defaults.DefaultKeepAliveStrategy;
import defaults.DefaultRetryStrategy;
import defaults.DefaultReuseStrategy;

import handler.ExecHandler;

import http.RequestInterceptor;
import http.Subject;

import intercept.ConnectionInterceptor;

import keepalive.KeepAliveStrategy;

import logging.ClientLogger;

import network.KindDispatcher;

import pool.ConnectionManager;

import poolbuilder.ConnectionManagerBuilder;

import processing.RequestProcessingStep;
import processing.ResponseProcessingStep;

import protocol.HttpProcessor;
import protocol.StandardInterceptor;
import protocol.UserAgentInterceptor;

import proxyconfig.ProxyOptions;

import reactor.DispatchConfig;
import reactor.IoDispatcher;

import registry.Registry;

import requestconfig.RequestConfig;

import reuse.ReuseStrategy;

import routing.ProxyRoutePlanner;

import suffix.SuffixMatcher;
import suffix.SuffixMatchers;

import support.Preconditions;
import support.RegistryKeys;

import threads.NamedThreadFactory;

import timing.TimeValue;
import timing.Timeout;

import tls.ClientTlsStrategy;
import tls.DefaultHostnameVerifier;
import tls.NoopHostnameVerifier;

/**
 * Configuration holder with one method that does the work; fields are public and are read once,
 * when build() runs.
 */
public final class AsyncClientBuilder {

    /*
     * 默认的最小超时 ： 1毫秒
     */
    public static final long minTimeoutMillis = TimeUnit.MILLISECONDS.toMillis(1);

    /*
     * 通用超时
     */
    public static final long defaultTimeoutMillis = TimeUnit.SECONDS.toMillis(20);

    /*
     * 连接请求超时。指从连接池获取连接的等待超时时间
     */
    public static final long connectionRequestTimeoutMillis = TimeUnit.SECONDS.toMillis(30);

    /*
     * 连接空闲超时
     */
    public static final long idleTimeoutMillis = TimeUnit.SECONDS.toMillis(30);

    /*
     * 与目标主机建立连接超时
     */
    public static final long connectTimeoutMillis = TimeUnit.SECONDS.toMillis(10);

    /**
     * Used twice: as the validate-after-inactivity value in the RequestConfig, and as the raw
     * milliseconds handed to ConnectionBuilder.
     */
    public static final long validateAfterInactivityMillis = TimeUnit.SECONDS.toMillis(20);

    /*
     * 超时配置：响应超时时间
     */
    public static final long responseTimeoutMillis = TimeUnit.SECONDS.toMillis(20);

    public final ClientLogger log = new ClientLogger(AsyncClientBuilder.class);

    /**
     * Fixed at 128, so the processor-based fallback in build() applies only if this value is made
     * non-positive.
     */
    public final int maxConnTotal = 128;

    public final int maxConnPerRoute = 128;

    /**
     * When left null, build() looks a proxy up from EnvironmentConfig.DEFAULT and stores the
     * result here.
     */
    public ProxyOptions proxy;

    /**
     * Null selects the 20 s response default; zero or negative gives a zero timeout (see
     * resolveTimeout).
     */
    public Duration responseTimeout;

    public Duration connectTimeout;

    /**
     * Drives two switches in build(): the flag copied onto CompositeTrustManager, and the choice
     * of NoopHostnameVerifier over DefaultHostnameVerifier.
     */
    public boolean trustAll = false;

    /**
     * One instance per builder, filled in step by step by build() and then read back out when the
     * client and its exec chain are assembled.
     */
    public final ClientSettings settings;

    public AsyncClientBuilder() {

        // Starting with no proxy makes build() consult the environment providers.
        this.proxy = null;
        this.settings = new ClientSettings();
    }

    /**
     * 获取合适的时长
     */
    public static Timeout resolveTimeout(Duration customTimeout, String type) {

        // Three cases. Null picks a per-type default by name, e.g. "connect" gives 10000 ms and
        // any unknown type gives 20000 ms. A positive duration is rounded down to millis and
        // raised to at least 1 ms, so 500 microseconds gives 1 ms. Zero or negative gives a 0 ms
        // Timeout.
        if (customTimeout == null) {
            switch (type) {
                case "connectionRequest":
                    return Timeout.of(connectionRequestTimeoutMillis, TimeUnit.MILLISECONDS);
                case "response":
                    return Timeout.of(responseTimeoutMillis, TimeUnit.MILLISECONDS);
                case "idle":
                    return Timeout.of(idleTimeoutMillis, TimeUnit.MILLISECONDS);
                case "connect":
                    return Timeout.of(connectTimeoutMillis, TimeUnit.MILLISECONDS);
                default:
                    return Timeout.of(defaultTimeoutMillis, TimeUnit.MILLISECONDS);
            }
        } else if (!customTimeout.isZero() && !customTimeout.isNegative()) {
            // toMillis truncates, so sub-millisecond positive durations would become 0 without
            // this floor.
            long timeoutMillis = Math.max(customTimeout.toMillis(), minTimeoutMillis);
            return Timeout.of(timeoutMillis, TimeUnit.MILLISECONDS);
        } else {
            return Timeout.of(0, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 构建一个client连接
     */
    public ConnectionBuilder build() {

        /*
         * 全局level超时: 连接请求超时
         */
        final Timeout connectionRequestTimeout = resolveTimeout(null, "connectionRequest");

        /*
         * 全局level超时：连接超时
         */
        final Timeout connectTimeout = resolveTimeout(this.connectTimeout, "connect");


        /*
         * 全局level超时: 响应超时
         */
        final Timeout responseTimeout = resolveTimeout(this.responseTimeout, "response");

        // Only the connect and response timeouts reflect the caller's fields; the
        // connection-request timeout always uses its 30 s default.
        final RequestConfig config = new RequestConfig(
                false, connectionRequestTimeout, connectTimeout, responseTimeout,
                new TimeValue(validateAfterInactivityMillis, TimeUnit.MILLISECONDS), true, true);

        // Stored on the shared settings so that InternalAsyncClient receives this same config at
        // the end of build().
        settings.requestConfig = config;

        final ClientLogger logger = log;

        final ConnectionManagerBuilder builder = new ConnectionManagerBuilder(5, false);

        // Loads the platform's default trust managers. Initialising the factory with a null
        // KeyStore makes it use the JVM's default trust store.
        final ArrayList<TrustManager> managers = new ArrayList<TrustManager>();
        try {
            // 使用系统可信任证书
            final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            managers.addAll(Arrays.asList(factory.getTrustManagers()));
        } catch (Exception e) {
            // Lookup or init failures are checked exceptions; wrapping them after logging makes
            // build() fail at once instead of continuing without trust managers.
            RuntimeException ex = new RuntimeException(e);
            logger.logError(ex);
            throw ex;
        }

        // Only X509 managers are kept because CompositeTrustManager takes a list of that type; any
        // others returned by the factory are dropped.
        final ArrayList<X509TrustManager> x509TrustManagers = new ArrayList<X509TrustManager>();
        for (final TrustManager trustManager : managers) {
            if (trustManager instanceof X509TrustManager) {
                x509TrustManagers.add((X509TrustManager) trustManager);
            }
        }

        final CompositeTrustManager compositeTrustManager = new CompositeTrustManager(x509TrustManagers);
        // The composite trust manager is the only manager given to the SSLContext below, so this
        // flag governs every certificate check made through it.
        compositeTrustManager.trustAll = trustAll;

        SSLContext sslContext;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // Null key managers and a null SecureRandom leave those parts to the SSLContext
            // defaults; no client certificate is configured here.
            sslContext.init(null, new TrustManager[]{compositeTrustManager}, null);
        } catch (Exception e) {
            RuntimeException ex = new RuntimeException(e);
            logger.logError(ex);
            throw ex;
        }


        final HostnameVerifier hostnameVerifier;
        if (trustAll) {
            hostnameVerifier = new NoopHostnameVerifier();
        } else {
            hostnameVerifier = new DefaultHostnameVerifier(null);
        }
        // The same SSLContext and verifier are used for every pooled TLS connection built by this
        // manager.
        builder.tlsStrategy = new ClientTlsStrategy(sslContext, null, null, hostnameVerifier);


        int maxTotal = this.maxConnTotal;
        // Non-positive limits fall back to ten per available processor, e.g. 8 processors gives 80
        // connections.
        if (maxTotal <= 0) {
            maxTotal = Runtime.getRuntime().availableProcessors() * 10;
        }
        builder.maxTotal = maxTotal;
        int defaultMaxPerRoute = this.maxConnPerRoute;
        if (defaultMaxPerRoute <= 0) {
            defaultMaxPerRoute = Runtime.getRuntime().availableProcessors() * 10;
        }
        builder.maxPerRoute = defaultMaxPerRoute;


        // Built now so the pool limits and TLS strategy above are fixed before the proxy and
        // exec-chain setup reads settings.connectionManager.
        settings.connectionManager = builder.build();

        // 设置代理
        final EnvironmentConfig configuration = EnvironmentConfig.DEFAULT;

        // Runs only when no proxy was set and the environment config is not NOOP.
        if (proxy == null && configuration != EnvironmentConfig.NOOP) {
            if (configuration == EnvironmentConfig.NOOP) {
                IllegalArgumentException ex = new IllegalArgumentException("'configuration' cannot be 'Configuration.NONE'.");
                ProxyOptions.LOGGER.logWarning(ex);
                throw ex;
            }
            // 取第一个能从配置中解析出代理的提供者
            ProxyOptions found = null;
            // Providers are tried in iteration order and the first non-null ProxyOptions wins;
            // every provider gets the same configuration and Boolean.FALSE.
            for (Iterator iterator = ProxyOptions.PROVIDERS.iterator(); iterator.hasNext(); ) {
                found = (ProxyOptions) ((BiFunction) iterator.next()).apply(configuration, Boolean.FALSE);
                if (found != null) {
                    break;
                }
            }
            // If no provider matches, proxy stays null and the whole proxy block below is skipped.
            proxy = found;
        }

        if (proxy != null) {
            // Ordinals 1 and 2 carry the proxy address and credentials into a DispatchConfig for
            // the I/O dispatcher. Every other ordinal becomes a Subject on settings.proxy, which
            // later selects ProxyRoutePlanner.
            switch (proxy.type.ordinal()) {
                case 1:
                case 2:
                    final String proxyUser = this.proxy.username;
                    // The password is passed only when a username exists; otherwise both are null.
                    final String proxyPassword = proxyUser != null ? this.proxy.password : null;
                    // This local shadows the settings field, which is why the assignment below
                    // goes through this.settings.
                    final DispatchConfig settings
                            = new DispatchConfig(
                            TimeValue.of(1L),
                            Runtime.getRuntime().availableProcessors(),
                            Timeout.STANDARD != null ? Timeout.STANDARD : Timeout.FALLBACK,
                            TimeValue.STANDARD != null ? TimeValue.STANDARD : TimeValue.FALLBACK,
                            this.proxy.address, proxyUser, proxyPassword
                    );
                    // Replaces DispatchConfig.DEFAULT, which build() uses further down when this
                    // stays null.
                    this.settings.dispatchConfig = settings;
                    break;
                default:
                    // set proxy
                    final ClientSettings __settings = this.settings;
                    final String hcProxy = this.proxy.scheme;
                    final InetSocketAddress socketAddress = this.proxy.address;
                    // For an unresolved socket address getAddress() returns null; the host string
                    // still carries the name, so Subject gets both.
                    final InetAddress inetAddress = socketAddress.getAddress();
                    final String hostString = socketAddress.getHostString();
                    final int port = socketAddress.getPort();
                    final Subject hcHttpHost = new Subject(hcProxy, inetAddress, hostString, port);
                    // A non-null proxy here makes settings.proxy non-null, so the route planner
                    // built later is a ProxyRoutePlanner.
                    __settings.proxy = hcHttpHost;
                    break;
            }

            // set proxy-auth
            if (proxy.username != null) {
                // Credentials are scoped to the proxy's host string and port, so they are offered
                // only for that endpoint.
                final HashMap map = new HashMap();
                map.put(new AuthScope(proxy.address.getHostString(), proxy.address.getPort()),
                        new PasswordCredentials(proxy.username,
                                proxy.password.toCharArray()));
                final CredentialsProvider credentialsStore;
                // Picks a provider by entry count: none gives an empty MapCredentialsProvider, one
                // gives a SingleCredentialsProvider, more give a map-backed one.
                if (map.size() == 0) {
                    credentialsStore = new MapCredentialsProvider();
                } else if (map.size() == 1) {
                    final Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
                    credentialsStore = new SingleCredentialsProvider(
                            (AuthScope) entry.getKey(),
                            (PasswordCredentials) entry.getValue());
                } else {
                    credentialsStore = new MapCredentialsProvider(map);
                }

                // Read back at the end of build(); without a proxy username this stays null and an
                // empty MapCredentialsProvider is used instead.
                this.settings.credentialsProvider = credentialsStore;
            }
        }

        settings.connectionReuseStrategy = ReuseStrategy.INSTANCE;

        // The idle default is 30000 ms, so the condition below yields a TimeoutInterceptor rather
        // than null.
        final long idleTimeoutMillis = resolveTimeout(null, "idle").toMillis();


        settings.keepAliveStrategy = idleTimeoutMillis > 0 ? new TimeoutInterceptor(idleTimeoutMillis) : null;


        final Timeout evictIdleTimeout = resolveTimeout(null, "idle");

        // Both eviction flags are set true, so the eviction thread further down is always started
        // by this build().
        settings.evictIdleConnections = true;

        settings.maxIdleTime = evictIdleTimeout;

        settings.evictExpiredConnections = true;
        // Setting both flags true means the RETRY and REDIRECT nodes are not added to the exec
        // chain below.
        settings.redirectsDisabled = true;
        settings.automaticRetriesDisabled = true;

        // 设置 user agent
        settings.userAgent = "";

        // settings.connectionManager was assigned earlier in build(), so the fresh fallback
        // manager is built only if that assignment left null.
        final ConnectionManager connManager
                = settings.connectionManager != null
                ? settings.connectionManager :
                new ConnectionManagerBuilder(5, false).build();

        // Falls back to the default keep-alive strategy only when the idle-based interceptor was
        // not created.
        final KeepAliveStrategy connectionReuseStrategy
                = settings.keepAliveStrategy != null
                ? settings.keepAliveStrategy
                : DefaultKeepAliveStrategy.INSTANCE;

        // This single instance is passed to ConnectExec and, in both argument positions, to
        // ProtocolExec.
        final DefaultAuthStrategy retryExec = DefaultAuthStrategy.INSTANCE;

        // The class-path version lookup runs only when userAgent is null; any non-null value,
        // including an empty string, is used as is.
        String userAgentCopy = settings.userAgent;
        if (userAgentCopy == null) {
            // 从classLoader中读取运行时组件名称和版本号, 然后拼接出UA
            ClassLoader classLoader = ClientSettings.class.getClassLoader();
            // A null loader from getClassLoader means the bootstrap loader, so the thread's
            // context loader is used instead.
            if (classLoader == null) {
                classLoader = Thread.currentThread().getContextClassLoader();
            }
            Properties properties;
            // Dots are turned into slashes to form a resource path ending in version.properties.
            final InputStream resourceAsStream = classLoader.getResourceAsStream(
                    "org.apache.hc.client5".replace('.', '/') + "/version.properties");
            if (resourceAsStream != null) {
                try {
                    // The inner handler closes the stream on any load failure and attaches close
                    // errors as suppressed before rethrowing. The outer catch then turns
                    // IOException into null properties.
                    try {
                        properties = new Properties();
                        properties.load(resourceAsStream);
                    } catch (Throwable t) {
                        try {
                            resourceAsStream.close();
                        } catch (Throwable closeError) {
                            t.addSuppressed(closeError);
                        }
                        throw t;
                    }
                    try {
                        resourceAsStream.close();
                    } catch (IOException ignored) {
                    }
                } catch (IOException e) {
                    properties = null;
                }
            } else {
                properties = null;
            }

            ViewState versionInfo;
            if (properties != null) {
                final String module = (String) properties.get("info.module");
                // An empty module string is stored as null; a missing key stays null.
                final String moduleName = module != null && module.length() < 1 ? null : module;
                final String release = (String) properties.get("info.release");
                // An empty release, or one still holding the unexpanded project-version
                // placeholder, is treated as absent.
                final String releaseName = release != null
                        && (release.length() < 1 || release.equals("${project.version}")) ? null : release;
                final String loaderName = classLoader != null ? classLoader.toString() : null;
                versionInfo = new ViewState(moduleName, releaseName, loaderName);
            } else {
                versionInfo = null;
            }
            final String version;
            if (versionInfo != null) {
                version = (String) versionInfo.next;
            } else {
                // Without properties the version is the marker UNAVAILABLE, which the next step
                // checks to drop the slash suffix.
                version = "UNAVAILABLE";
            }
            final String javaVersion = System.getProperty("java.version");
            // Gives the prefix plus "/" and the version when one is known, then " (Java/" plus the
            // java.version property and ")".
            userAgentCopy = (!"UNAVAILABLE".equals(version)
                    ? StringConcat.concat("Apache-HttpAsyncClient/", version)
                    : "Apache-HttpAsyncClient") + " (Java/" + javaVersion + ")";
        }

        // 配置执行链的公共拦截器
        final RequestInterceptor[] commonInterceptors = {
                new StandardInterceptor(1),
                new UserAgentInterceptor(userAgentCopy), // User-Agent填充
                new StandardInterceptor(2),
                new StandardInterceptor(4),
                new ConnectionInterceptor(0),
                new StandardInterceptor(3)
        };

        // Interceptors are keyed by concrete class, except StandardInterceptor instances, which
        // are keyed by instance because each one is a different kind. A later one with the same
        // key drops the earlier one and goes to the end. All six above stay, in order.
        final TypedHolder requestInterceptors = new TypedHolder(11);

        // 同一类型的拦截器只保留最后一个, 并放到队尾
        for (final RequestInterceptor commonInterceptor : commonInterceptors) {
            // Null entries are skipped so they never reach the map or the list.
            if (commonInterceptor == null) {
                continue;
            }
            HashMap map = (HashMap) requestInterceptors.secondary;
            final Object key = commonInterceptor instanceof StandardInterceptor
                    ? commonInterceptor : commonInterceptor.getClass();
            final Object o = map.remove(key);
            LinkedList list = (LinkedList) requestInterceptors.primary;
            if (o != null) {
                list.remove(o);
            }
            map.put(key, commonInterceptor);
            list.addLast(commonInterceptor);
        }

        // Added after the common interceptors with the same keying rule, so RequestProcessingStep
        // is always last in the request list.
        final RequestProcessingStep requestProcFinal = RequestProcessingStep.INSTANCE;
        final HashMap requestMap = (HashMap) requestInterceptors.secondary;
        final Object previousRequestStep = requestMap.remove(RequestProcessingStep.class);
        final LinkedList requestList = (LinkedList) requestInterceptors.primary;
        if (previousRequestStep != null) {
            requestList.remove(previousRequestStep);
        }
        requestMap.put(RequestProcessingStep.class, requestProcFinal);
        requestList.addLast(requestProcFinal);

        final ResponseProcessingStep requestValidateInterceptor = ResponseProcessingStep.INSTANCE;

        // The response side starts from an empty holder, so ResponseProcessingStep is its only
        // interceptor.
        final TypedHolder responseInterceptors2 = new TypedHolder(11);
        final HashMap responseMap = (HashMap) responseInterceptors2.secondary;
        final Object previousResponseStep = responseMap.remove(ResponseProcessingStep.class);
        final LinkedList responseList = (LinkedList) responseInterceptors2.primary;
        if (previousResponseStep != null) {
            responseList.remove(previousResponseStep);
        }
        responseMap.put(ResponseProcessingStep.class, requestValidateInterceptor);
        responseList.addLast(requestValidateInterceptor);

        // The processor gets copies of the holders' lists, so later changes to the holders do not
        // reach it.
        final LinkedList list1 = new LinkedList<>((LinkedList) requestInterceptors.primary);
        final LinkedList list2 = new LinkedList<>((LinkedList) responseInterceptors2.primary);
        final HttpProcessor chainx = new HttpProcessor(list1, list2);

        final ClientSettings settings = this.settings;

        // localCall.target is the sentinel head node of a circular list of exec nodes; new nodes
        // are linked in around it.
        DispatchHolder localCall = new DispatchHolder(19);
        final ViewState localExecChain;
        final MainClientExec connectExec
                = new MainClientExec(
                chainx
                , connectionReuseStrategy
        );
        Preconditions.checkNotBlank("Name", "MAIN_TRANSPORT");
        // The name is checked as non-blank before the node is created with it.
        localExecChain = new ViewState(localCall, "MAIN_TRANSPORT", connectExec);

        // 把主传输节点插到执行链头节点之后
        final ViewState head = (ViewState) localCall.target;
        final ViewState first = (ViewState) head.next;
        head.next = localExecChain;
        localExecChain.next = first;
        localExecChain.prev = head;
        first.prev = localExecChain;

        // CONNECT uses its own processor with only one standard interceptor and the user agent,
        // separate from the main request chain.
        localCall.addNode(new ConnectExec(
                new HttpProcessor(new RequestInterceptor[]{
                        new StandardInterceptor(0)
                        , new UserAgentInterceptor(userAgentCopy)
                }),
                retryExec),
                "CONNECT"
        );
        localCall.addNode(new ProtocolExec(
                retryExec,
                retryExec),
                "PROTOCOL"
        );


        /*
         * 协议级重试
         */
        if (!settings.automaticRetriesDisabled) {
            // Skipped in this build because automaticRetriesDisabled was set true above.
            localCall.addNode(
                    new RetryExec(DefaultRetryStrategy.INSTANCE),
                    "RETRY"
            );
        }


        final Subject hcHost = settings.proxy;

        final ComponentHolder targetScheme;
        if (hcHost != null) {
            // A proxy host routes through ProxyRoutePlanner; otherwise a plain ComponentHolder is
            // used as the planner.
            targetScheme = new ProxyRoutePlanner(hcHost);
        } else {
            targetScheme = new ComponentHolder(15);
        }

        // Skipped in this build because redirectsDisabled was set true above.
        if (!settings.redirectsDisabled) {
            localCall.addNode(
                    new RedirectExec(targetScheme),
                    "REDIRECT"
            );
        }

        final ArrayList bootstrapCopy = new ArrayList<>(1);
        // The evictor thread is started here, before the client exists, and its closeable is
        // listed first, ahead of the connection manager, in the list handed to the client.
        if (settings.evictExpiredConnections || settings.evictIdleConnections) {
            final Timeout evictIdle = settings.maxIdleTime;
            final ComponentHolder scheduler
                    = new ComponentHolder(connManager, evictIdle, evictIdle);
            bootstrapCopy.add(new EvictorCloseable(scheduler));
            ((Thread) scheduler.primary).start();
        }
        bootstrapCopy.add(connManager);

        // connectionReuseStrategy was set to ReuseStrategy.INSTANCE above, so the default reuse
        // strategy is only a fallback.
        final ReuseStrategy handlerFactory
                = settings.connectionReuseStrategy != null
                ? settings.connectionReuseStrategy
                : DefaultReuseStrategy.INSTANCE;

        final TypedHolder typedHolder = new TypedHolder(24);

        final ProtocolHandlerFactory connExec2
                = new ProtocolHandlerFactory(
                new HttpProcessor(null, null)
                , new KindDispatcher(4, typedHolder)
                , handlerFactory
        );

        // Falls back to DispatchConfig.DEFAULT unless a proxy with ordinal 1 or 2 supplied its own
        // config.
        final DispatchConfig dispatchConf
                = settings.dispatchConfig != null
                ? settings.dispatchConfig
                : DispatchConfig.DEFAULT;


        NamedThreadFactory dispatchThreadFactory = new NamedThreadFactory("httpclient-dispatch");

        final DispatchCallback ex = new DispatchCallback(4);
        final IoDispatcher dispatcher = new IoDispatcher(
                connExec2
                , dispatchConf
                , dispatchThreadFactory
                , ex
        );

        // 遍历执行链节点, 逐个包装成处理器链
        ViewState node = (ViewState) head.next;
        // A head that points to itself means an empty chain, and the handler chain stays null.
        if (node == head) {
            node = null;
        }
        TypedHolder cnode = null;
        // Each handler is wrapped around the previous wrapper, so the final cnode holds the last
        // node's handler and links back toward MAIN_TRANSPORT. The walk stops when the next node
        // is the owner's head.
        while (node != null) {
            final ExecHandler handler = (ExecHandler) node.value;
            cnode = new TypedHolder(handler, 23, cnode);
            final ViewState next = (ViewState) node.next;
            if (next != (ViewState) ((DispatchHolder) node.owner).target) {
                node = next;
            } else {
                node = null;
            }
        }


        final HashMap authSchemeRegistry = new HashMap<>();

        AuthSchemeFactory authScheme;
        authScheme = AuthSchemeFactory.BASIC;
        Preconditions.checkNotEmpty("ID", "Basic");
        // Keys come from RegistryKeys.toKey, and lookups in the Registry are expected to use the
        // same key form for the names Basic, Digest and Bearer.
        authSchemeRegistry.put(RegistryKeys.toKey("Basic"), authScheme);

        authScheme = AuthSchemeFactory.DIGEST;
        Preconditions.checkNotEmpty("ID", "Digest");
        authSchemeRegistry.put(RegistryKeys.toKey("Digest"), authScheme);

        authScheme = AuthSchemeFactory.BEARER;
        Preconditions.checkNotEmpty("ID", "Bearer");
        authSchemeRegistry.put(RegistryKeys.toKey("Bearer"), authScheme);

        final Registry authRegistry = new Registry(authSchemeRegistry);

        final SuffixMatcher cookieSpecCtx = SuffixMatchers.defaultMatcher();

        final HashMap registry3 = new HashMap<>();

        // Relaxed and strict specs share one suffix matcher and differ only in the mode number
        // passed in.
        Object cookieSpec2 = new RfcCookieSpecFactory(2, cookieSpecCtx);
        Preconditions.checkNotEmpty("ID", "relaxed");
        registry3.put(RegistryKeys.toKey("relaxed"), cookieSpec2);

        cookieSpec2 = new RfcCookieSpecFactory(1, cookieSpecCtx);
        Preconditions.checkNotEmpty("ID", "strict");
        registry3.put(RegistryKeys.toKey("strict"), cookieSpec2);

        cookieSpec2 = new IgnoreCookieSpecFactory();
        Preconditions.checkNotEmpty("ID", "ignore");
        registry3.put(RegistryKeys.toKey("ignore"), cookieSpec2);


        final Registry cookieSpecRegistry = new Registry(registry3);


        // One in-memory cookie store per built client; it is shared by every request made through
        // it.
        final CookieStore cookieStore = new CookieStore();

        // Without proxy credentials the client still gets a provider, just an empty map-backed
        // one.
        final CredentialsProvider credentialsProvider
                = settings.credentialsProvider != null
                ? settings.credentialsProvider : new MapCredentialsProvider();

        // This is the outermost wrapper from the walk, or null when the chain was empty.
        final TypedHolder exchangeCallHandlerRef = cnode;

        final InternalAsyncClient client = new InternalAsyncClient(
                dispatcher, exchangeCallHandlerRef,
                new NamedThreadFactory("httpclient-main"),
                connManager, targetScheme, cookieSpecRegistry, authRegistry,
                cookieStore, credentialsProvider,
                settings.requestConfig, bootstrapCopy);

        // Re-resolves the same connect timeout with the same inputs, so it equals the value placed
        // in the RequestConfig.
        Timeout connectTimeoutResolved = resolveTimeout(this.connectTimeout, "connect");

        return new ConnectionBuilder(client, connectTimeoutResolved, validateAfterInactivityMillis);
    }
}
