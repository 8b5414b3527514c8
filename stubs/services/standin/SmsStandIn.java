package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the cloud SMS code service (Dypnsapi's SendSmsVerifyCode and CheckSmsVerifyCode, the
 * RPC calls that its SDK sends to the endpoint root): it makes a code of the asked length for the
 * phone number, keeps it for the asked validity and prints the "sent" message instead of texting
 * it. Signatures are not checked. The cloud stand-in checks SMS sign-ins against these codes.
 */
public class SmsStandIn implements HttpHandler {
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final Map<String, Long> expiry = new LinkedHashMap<>();

    /** The code last sent to the phone, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    synchronized boolean check(String phone, String code) {
        Long until = expiry.get(phone);
        return code != null && code.equals(codes.get(phone)) && until != null && until >= System.currentTimeMillis();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = StandIns.params(ex);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("RequestId", UUID.randomUUID().toString());
        String phone = p.getOrDefault("PhoneNumber", "");
        String action = p.getOrDefault("Action", "");
        Map<String, Object> model = new LinkedHashMap<>();
        if (phone.isEmpty() && !action.isEmpty()) {
            reply.put("Code", "MissingPhoneNumber");
            reply.put("Message", "PhoneNumber is mandatory for this action.");
            reply.put("Success", false);
            StandIns.json(ex, 400, reply);
            return;
        }
        if ("SendSmsVerifyCode".equals(action)) {
            int length = Integer.parseInt(p.getOrDefault("CodeLength", "4"));
            long valid = Long.parseLong(p.getOrDefault("ValidTime", "300"));
            StringBuilder code = new StringBuilder();
            while (code.length() < length) code.append(random.nextInt(10));
            synchronized (this) {
                codes.put(phone, code.toString());
                expiry.put(phone, System.currentTimeMillis() + valid * 1000);
            }
            String text = p.getOrDefault("TemplateParam", "").replace("##code##", code);
            System.out.println("[sms stand-in] to " + phone + " (" + p.get("SignName") + "): " + text);
            model.put("BizId", UUID.randomUUID().toString());
            model.put("OutId", p.get("OutId"));
            model.put("RequestId", reply.get("RequestId"));
            if ("true".equals(p.get("ReturnVerifyCode"))) model.put("VerifyCode", code.toString());
        } else if ("CheckSmsVerifyCode".equals(action)) {
            model.put("VerifyResult", check(phone, p.get("VerifyCode")) ? "PASS" : "UNKNOWN");
            model.put("OutId", p.get("OutId"));
        } else {
            StandIns.json(ex, 404, Map.of("Code", "InvalidAction.NotFound", "Message", "Specified api is not found", "Success", false));
            return;
        }
        reply.put("Code", "OK");
        reply.put("Message", "OK");
        reply.put("Success", true);
        reply.put("Model", model);
        StandIns.json(ex, 200, reply);
    }
}
