package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-ins of the outside services the app calls, on one local HTTP port (JDK HttpServer):
 * the cloud API ({@link CloudStandIn}, at /api/ and /lucira/), the SMS code service
 * ({@link SmsStandIn}, at the root: the SMS SDK posts its calls there), Fitbit's OAuth
 * ({@link FitbitStandIn}, at /fitbit/) and Google's token endpoint ({@link GoogleStandIn}, at
 * /google/). {@link #apply()} sets the settings (Java system properties) that point the app at them.
 * Alone: {@code main PORT}; in-process: {@code StandIns.shared()}.
 */
public final class StandIns {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public final SmsStandIn sms = new SmsStandIn();
    public final CloudStandIn cloud = new CloudStandIn(sms);
    public final FitbitStandIn fitbit = new FitbitStandIn();
    public final GoogleStandIn google = new GoogleStandIn();
    private final HttpServer server;

    private StandIns(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", cloud);
        server.createContext("/lucira/", cloud);
        server.createContext("/fitbit/", fitbit);
        server.createContext("/google/", google);
        server.createContext("/", sms);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private static StandIns shared;

    /**
     * The stand-ins of this class loader, started on a free port on first call, with the app
     * pointed at them. Call it before the app first uses CloudService, which reads the settings once.
     */
    public static synchronized StandIns shared() throws IOException {
        if (shared == null) shared = start(0).apply();
        return shared;
    }

    /** Starts every stand-in on the given port (0: a free one). */
    public static StandIns start(int port) throws IOException {
        return new StandIns(port);
    }

    public String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The settings that point the app at these stand-ins, by name. */
    public Map<String, String> settings() {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("cloud.base.url", root() + "api/");
        m.put("cloud.test.url", root());
        m.put("fitbit.base.url", root() + "fitbit/");
        m.put("google.token.url", root() + "google/token");
        m.put("sms.endpoint", "127.0.0.1:" + server.getAddress().getPort());
        m.put("sms.protocol", "HTTP");
        return m;
    }

    /** Points the app in this JVM at the stand-ins. */
    public StandIns apply() {
        settings().forEach(System::setProperty);
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandIns s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-ins running at " + s.root() + "; start the app with:");
        s.settings().forEach((k, v) -> System.out.println("  -D" + k + "=" + v));
    }

    // ---- helpers shared by the stand-ins ----

    static byte[] body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** Decodes a query string or a form body into a map. */
    static Map<String, String> params(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** The query parameters, plus the form fields of a form-encoded body. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> m = params(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            m.putAll(params(new String(body(ex), StandardCharsets.UTF_8)));
        }
        return m;
    }

    static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    static void json(HttpExchange ex, int status, Object value) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }
}
