package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Fitbit's OAuth (a sign-in service): /fitbit/oauth2/authorize answers at once with a
 * redirect to redirect_uri?code=..., as if the user had agreed; /fitbit/oauth2/token exchanges a
 * code it issued (or a refresh token) for tokens, with Basic client authentication required;
 * /fitbit/1/user/-/devices.json lists the one stand-in tracker for a valid bearer token.
 */
public class FitbitStandIn implements HttpHandler {
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final Map<String, String> refreshTokens = new LinkedHashMap<>();
    private final List<String> accessTokens = new ArrayList<>();

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/fitbit/".length());
        Map<String, String> p = StandIns.params(ex);
        if (path.equals("oauth2/authorize")) {
            String code = UUID.randomUUID().toString().replace("-", "");
            String user = "STANDIN" + (codes.size() + 1);
            codes.put(code, user);
            String to = p.getOrDefault("redirect_uri", "") + (p.getOrDefault("redirect_uri", "").contains("?") ? "&" : "?") + "code=" + code;
            ex.getResponseHeaders().set("Location", to);
            StandIns.send(ex, 302, "text/plain", to.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        if (path.equals("oauth2/token")) {
            if (!auth.startsWith("Basic ")) {
                StandIns.json(ex, 401, error("invalid_client", "Authorization header required"));
                return;
            }
            String user = "authorization_code".equals(p.get("grant_type")) ? codes.remove(p.get("code"))
                    : "refresh_token".equals(p.get("grant_type")) ? refreshTokens.remove(p.get("refresh_token")) : null;
            if (user == null) {
                StandIns.json(ex, 400, error("invalid_grant", "Authorization code or refresh token invalid"));
                return;
            }
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("access_token", UUID.randomUUID().toString());
            t.put("expires_in", 28800);
            t.put("refresh_token", UUID.randomUUID().toString());
            t.put("scope", "activity heartrate location nutrition profile settings sleep social weight");
            t.put("token_type", "Bearer");
            t.put("user_id", user);
            refreshTokens.put((String) t.get("refresh_token"), user);
            accessTokens.add((String) t.get("access_token"));
            StandIns.json(ex, 200, t);
        } else if (path.equals("1/user/-/devices.json")) {
            if (!accessTokens.contains(auth.replaceFirst("^Bearer ", ""))) {
                StandIns.json(ex, 401, error("invalid_token", "Access token invalid"));
                return;
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("battery", "High");
            d.put("batteryLevel", 90);
            d.put("deviceVersion", "Charge");
            d.put("id", "FitbitDevice");
            d.put("lastSyncTime", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new java.util.Date()));
            d.put("type", "TRACKER");
            StandIns.json(ex, 200, List.of(d));
        } else {
            StandIns.json(ex, 404, error("not_found", path));
        }
    }

    private static Map<String, Object> error(String type, String message) {
        return Map.of("success", false, "errors", List.of(Map.of("errorType", type, "message", message)));
    }
}
