package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Google's OAuth token endpoint (a sign-in service), at /google/token: a refresh
 * token, or an authorization code, gets a new access token and id token; a refresh token is kept
 * so that it can be used again. A request without client_id or without a grant is refused.
 */
public class GoogleStandIn implements HttpHandler {
    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = StandIns.params(ex);
        String grant = p.getOrDefault("grant_type", "");
        boolean refresh = grant.equals("refresh_token") && !p.getOrDefault("refresh_token", "").isEmpty();
        boolean code = grant.equals("authorization_code") && !p.getOrDefault("code", "").isEmpty();
        if (p.getOrDefault("client_id", "").isEmpty() || !(refresh || code)) {
            StandIns.json(ex, 400, Map.of("error", "invalid_grant", "error_description", "Bad Request"));
            return;
        }
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("access_token", "ya29." + UUID.randomUUID());
        t.put("expires_in", 3599);
        t.put("id_token", "eyJ." + UUID.randomUUID());
        t.put("scope", "https://www.googleapis.com/auth/userinfo.profile");
        t.put("token_type", "Bearer");
        if (code) t.put("refresh_token", "1//" + UUID.randomUUID());
        StandIns.json(ex, 200, t);
    }
}
