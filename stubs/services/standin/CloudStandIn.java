package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the app's cloud API (CloudService's base URL): keeps
 * accounts, tokens, paired devices, uploads, records and training data in memory and answers each
 * endpoint from them in the envelope {success, message, data, error{code, message}}. Error codes
 * are names of the app's CustomizeError.ErrorCode. Uploaded nights are analysed into day records.
 */
public class CloudStandIn implements HttpHandler {
    /** The message the app compares with to raise the remote pressure dialog. */
    public static final String REMOTE_THERAPY_NEEDED = "此裝置需要遠端調壓";

    static final class Account {
        long id;
        String email = "", password = "", phone = "", name = "", birthday = "", gender = "", idNumber = "";
        double height, weight;
        int ahi, oauth;
        boolean allowShare;
        byte[] photo;
        String photoType = "image/jpeg";
        final Map<String, Map<String, Object>> pairs = new LinkedHashMap<>();
        final List<Map<String, Object>> pairHistory = new ArrayList<>();
        final List<Map<String, Object>> uploads = new ArrayList<>();
        final List<Map<String, Object>> records = new ArrayList<>();
        final List<Map<String, Object>> strength = new ArrayList<>();
        final List<JsonObject> kept = new ArrayList<>();
    }

    private final SmsStandIn sms;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new LinkedHashMap<>();
    private final Map<String, Long> tokenExpiry = new LinkedHashMap<>();
    /** How long a token is valid after sign-in. */
    public long tokenLifetimeMillis = 24 * 3600 * 1000L;
    private final Map<String, Map<String, Object>> remoteTherapies = new LinkedHashMap<>();
    private long nextId = 1;
    /** Mails the server would have sent (new passwords after a reset), newest last. */
    public final List<String> outbox = new ArrayList<>();

    public CloudStandIn(SmsStandIn sms) {
        this.sms = sms;
    }

    /** What the app sent of one kind that the server keeps without handing it back (e.g. strengthresult, endurancedata), oldest first. */
    public synchronized List<JsonObject> received(String token, String kind) {
        List<JsonObject> bodies = new ArrayList<>();
        for (JsonObject k : tokens.get(token).kept) {
            if (kind.equals(str(k, "kind"))) bodies.add(k.getAsJsonObject("body"));
        }
        return bodies;
    }

    /** Ends the session of the token at once, as when its lifetime is over. */
    public synchronized void expireToken(String token) {
        tokenExpiry.put(token, 0L);
    }

    /** A clinician's remote pressure change for a device, as the server would queue it. */
    public synchronized void pushRemoteTherapy(String serial, String clinicianEmail, double current, int intensity) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("remote_therapy_id", nextId++);
        t.put("serial", serial);
        t.put("user_email", clinicianEmail);
        t.put("current", current);
        t.put("intensity", intensity);
        t.put("done", 0);
        t.put("revoked", 0);
        t.put("createdate", System.currentTimeMillis() / 1000);
        remoteTherapies.put(serial, t);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/(api|lucira)/", "");
            Object reply;
            synchronized (this) {
                reply = route(ex, ex.getRequestMethod() + " " + path, path, StandIns.params(ex.getRequestURI().getRawQuery()));
            }
            if (reply instanceof Account) {
                Account a = (Account) reply;
                StandIns.send(ex, 200, a.photoType, a.photo);
            } else if (reply == null) {
                StandIns.json(ex, 404, fail("NotFound", "no such endpoint"));
            } else {
                StandIns.json(ex, 200, reply);
            }
        } catch (RuntimeException e) {
            StandIns.json(ex, 400, fail("IllegalArgument", String.valueOf(e.getMessage())));
        }
    }

    private Object route(HttpExchange ex, String call, String path, Map<String, String> q) throws IOException {
        switch (call) {
            case "POST login": {
                JsonObject b = json(ex);
                Account a = accounts.get(str(b, "email"));
                if (a == null) return fail("ErrorAccountNotExist", "account does not exist");
                if (!a.password.equals(str(b, "password"))) return fail("ErrorPasswordNotMatch", "wrong e-mail or password");
                return ok(loginData(a, q.get("media_id")));
            }
            case "GET register":
                return accounts.containsKey(q.get("email")) ? ok(null, "account exists") : fail("ErrorAccountNotExist", "account does not exist");
            case "POST register": {
                JsonObject b = json(ex);
                String email = str(b, "email");
                if (email.isEmpty()) return fail("IllegalArgument", "e-mail is required");
                if (accounts.containsKey(email)) return fail("ErrorAccountHasExist", "e-mail already registered");
                Account a = newAccount(email);
                a.password = str(b, "password");
                profile(a, b);
                return ok(loginData(a, q.get("media_id")));
            }
            case "POST resetpassword": {
                Account a = accounts.get(str(json(ex), "email"));
                if (a == null) return fail("ErrorAccountNotExist", "account does not exist");
                String fresh = UUID.randomUUID().toString().substring(0, 8);
                a.password = md5(fresh);
                outbox.add("To " + a.email + ": your new password is " + fresh);
                System.out.println("[cloud stand-in] mail: " + outbox.get(outbox.size() - 1));
                return ok(null, "A new password has been sent to " + a.email);
            }
            case "POST sso/v2/alibaba": {
                JsonObject b = json(ex);
                String phone = str(b, "phoneNumber");
                if (!sms.check(phone, str(b, "verifyCode"))) return fail("ErrorCredential", "wrong verification code");
                Account a = accounts.computeIfAbsent(phone, p -> newAccount(""));
                a.phone = phone;
                return ok(loginData(a, q.get("media_id")));
            }
            case "POST sso/google": case "PUT sso/google": case "POST sso/facebook": case "PUT sso/facebook": {
                JsonObject b = json(ex);
                String key = call.endsWith("google") ? str(b, "userEmail") : "facebook:" + str(b, "userID");
                String token = call.endsWith("google") ? str(b, "accessToken") : str(b, "tokenString");
                if (key.isEmpty() || key.equals("facebook:") || token.isEmpty()) return fail("ErrorCredential", "no sign-in token");
                Account a = accounts.get(key);
                if (a == null) {
                    a = newAccount(call.endsWith("google") ? key : "");
                    a.oauth = call.endsWith("google") ? 1 : 2;
                    accounts.put(key, a);
                }
                return ok(loginData(a, q.get("media_id")));
            }
            case "GET verifytoken":
                return user(ex) != null ? ok(null) : fail("ErrorCredential", "token expired");
            default:
        }
        Account a = user(ex);
        if (a == null) return fail("ErrorCredential", "token expired");
        switch (call) {
            case "PUT logout":
                tokens.values().removeIf(x -> x == a);
                return ok(null);
            case "PUT password": {
                JsonObject b = json(ex);
                if (!a.password.equals(str(b, "current"))) return fail("ErrorPasswordNotMatch", "current password is wrong");
                a.password = str(b, "new");
                return ok(null);
            }
            case "PUT password_phone_register":
                a.password = str(json(ex), "new");
                return ok(null);
            case "DELETE account":
                accounts.values().removeIf(x -> x == a);
                tokens.values().removeIf(x -> x == a);
                return ok(null);
            case "PUT userinfo":
                profile(a, json(ex));
                return ok(null);
            case "GET userinfo": {
                Map<String, Object> d = flags(new LinkedHashMap<>());
                d.put("id", a.id);
                d.put("email", a.email);
                d.put("photo_url", a.photo == null ? "" : "photo");
                d.put("birthday", a.birthday);
                d.put("gender", a.gender);
                d.put("weight", a.weight);
                d.put("height", a.height);
                d.put("pairing_all", 1);
                return ok(d);
            }
            case "PUT photo": case "PUT lucira_photo": {
                for (Part p : multipart(ex)) {
                    if (p.filename != null || "profileImage".equals(p.name)) {
                        a.photo = p.data;
                        a.photoType = p.type == null || p.type.contains("*") ? "image/jpeg" : p.type;
                    }
                }
                return a.photo == null ? fail("Empty", "no image") : ok(null);
            }
            case "GET photo":
                return a.photo == null ? null : a;
            case "POST pair": {
                JsonObject b = json(ex);
                String serial = str(b, "serial");
                if (serial.isEmpty()) return fail("ErrorIllegalSerialNo", "illegal serial number");
                for (Account other : accounts.values()) {
                    if (other != a && other.pairs.containsKey(serial)) return fail("ErrorIllegalSerialNo", "illegal serial number");
                }
                Map<String, Object> d = flags(new LinkedHashMap<>());
                for (Map.Entry<String, JsonElement> e : b.entrySet()) d.put(e.getKey(), e.getValue());
                d.put("media_id", "");
                d.put("disable_pressure_flag", 0);
                d.put("paring_all", 1);
                if (b.has("fitbit_access_token")) {
                    // a Fitbit: the server can pull its data while it holds a token; none pulled yet
                    d.put("fitbit_can_get", str(b, "fitbit_access_token").isEmpty() ? 0 : 1);
                    d.put("fitbit_last_time", "");
                    d.put("fitbit_last_heart", 0);
                }
                a.pairs.put(serial, d);
                Map<String, Object> h = new LinkedHashMap<>();
                for (String k : new String[]{"category", "uuid", "type", "model", "serial"}) h.put(k, d.get(k));
                h.put("media_id", "");
                h.put("revoked", 0);
                a.pairHistory.removeIf(x -> serial.equals(x.get("serial")));
                a.pairHistory.add(h);
                return ok(null);
            }
            case "GET pair":
                return ok(new ArrayList<>(a.pairs.values()));
            case "GET pairhistory":
                return ok(a.pairHistory);
            case "GET device_remote_therapy": {
                Map<String, Object> t = remoteTherapies.get(q.get("serial"));
                boolean pending = t != null && a.pairs.containsKey(q.get("serial")) && Integer.valueOf(0).equals(t.get("done"));
                return pending ? ok(t, REMOTE_THERAPY_NEEDED) : ok(null);
            }
            case "GET remote_therapy": case "GET remote_therapy_without_auth_code": {
                Map<String, Object> t = remoteTherapies.get(q.get("serial"));
                return t == null ? fail("NotFound", "no remote therapy") : ok(t);
            }
            case "POST remote_therapy": {
                JsonObject b = json(ex);
                Map<String, Object> t = remoteTherapies.get(str(b, "serial"));
                if (t == null) return fail("NotFound", "no remote therapy");
                t.put("done", 1);
                t.put("revoked", b.has("revoked") ? b.get("revoked").getAsInt() : 0);
                keep(a, "remote_therapy", b);
                return ok(null);
            }
            case "GET remote_therapy_history":
                return ok(new ArrayList<>(remoteTherapies.values()));
            case "POST phone_therapy": {
                JsonObject b = keep(a, "phone_therapy", json(ex));
                Map<String, Object> d = a.pairs.get(str(b, "serial"));
                if (d != null && b.has("current")) d.put("current", b.get("current"));
                return ok(null);
            }
            case "GET upload": case "GET v2/upload":
                return ok(a.uploads);
            case "POST upload": case "POST v2/upload":
                return upload(a, multipart(ex));
            case "POST compliance": case "POST v2/compliance":
                keep(a, "compliance", json(ex));
                return ok(null);
            case "PUT note": {
                JsonObject b = json(ex);
                for (Map<String, Object> r : a.records) {
                    if (String.valueOf(r.get("id")).equals(str(b, "id"))) {
                        for (String k : new String[]{"memonote", "sleepnote", "rest_rating", "remedies"}) {
                            if (b.has(k)) r.put(k, str(b, k));
                        }
                        return ok(null);
                    }
                }
                return fail("NotFound", "no such record");
            }
            case "GET treatime":
                return ok(treatmentTime(a));
            case "GET strength": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> s : a.strength) {
                    if (q.get("mode") == null || q.get("mode").equals(String.valueOf(s.get("mode")))) list.add(s);
                }
                return ok(list);
            }
            case "POST strength": {
                JsonObject b = json(ex);
                if (!b.has("data")) return fail("Empty", "no records");
                for (JsonElement e : b.getAsJsonArray("data")) {
                    JsonObject r = e.getAsJsonObject();
                    Map<String, Object> s = new LinkedHashMap<>();
                    long start = r.has("timelong") ? r.get("timelong").getAsLong() * 1000 : System.currentTimeMillis();
                    s.put("id", nextId++);
                    s.put("user_id", a.id);
                    s.put("mode", r.has("mode") ? r.get("mode").getAsInt() : 0);
                    s.put("t_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(start)));
                    s.put("t_time", new SimpleDateFormat("HH:mm:ss").format(new Date(start)));
                    s.put("timezone", q.getOrDefault("timezone", "0"));
                    for (String k : new String[]{"timelong", "time_flag", "duration", "threshold", "max", "time_for_quit"}) {
                        s.put(k, r.get(k));
                    }
                    a.strength.add(s);
                }
                return ok(null);
            }
            case "POST strengthresult": case "POST endurancedata": case "POST ecg":
                keep(a, path, json(ex));
                return ok(null);
            case "GET ecg":
                for (int i = a.kept.size() - 1; i >= 0; i--) {
                    JsonObject e = a.kept.get(i);
                    if ("ecg".equals(str(e, "kind"))) return ok(e.get("body"));
                }
                return ok(null);
            default:
        }
        if (call.startsWith("DELETE pair/")) {
            String serial = path.substring("pair/".length());
            if (a.pairs.remove(serial) == null) return fail("NotFound", "device is not paired");
            for (Map<String, Object> h : a.pairHistory) {
                if (serial.equals(h.get("serial"))) h.put("revoked", 1);
            }
            return ok(null);
        }
        if (call.startsWith("GET v4/record/") || call.startsWith("GET record/")) {
            String type = path.substring(path.lastIndexOf('/') + 1);
            List<Map<String, Object>> rows = type.equals("day") ? new ArrayList<>(a.records) : periods(a.records, type);
            // a day's record lists the ECGs measured on that day
            for (Map<String, Object> r : type.equals("day") ? rows : List.<Map<String, Object>>of()) {
                List<JsonElement> ecgs = new ArrayList<>();
                for (JsonObject k : a.kept) {
                    JsonObject b = k.getAsJsonObject("body");
                    String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(b.has("start_time") ? b.get("start_time").getAsLong() * 1000 : 0));
                    if ("ecg".equals(str(k, "kind")) && day.equals(r.get("datetime"))) ecgs.add(b);
                }
                r.put("ecgList", ecgs);
            }
            rows.sort(Comparator.comparing(r -> -((Number) r.get("base_timestamp_long")).longValue()));
            int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
            int limit = Integer.parseInt(q.getOrDefault("limit", String.valueOf(rows.size())));
            rows = rows.subList(Math.min(offset, rows.size()), Math.min(offset + limit, rows.size()));
            return ok(rows);
        }
        return null;
    }

    // ---- accounts ----

    private Account newAccount(String email) {
        Account a = new Account();
        a.id = nextId++;
        a.email = email;
        if (!email.isEmpty()) accounts.put(email, a);
        return a;
    }

    private Account user(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth == null ? "" : auth.replaceFirst("^Bearer ", "");
        if (tokenExpiry.getOrDefault(token, 0L) < System.currentTimeMillis()) tokens.remove(token);
        return tokens.get(token);
    }

    private static void profile(Account a, JsonObject b) {
        if (b.has("name")) a.name = str(b, "name");
        if (b.has("birthday")) a.birthday = str(b, "birthday");
        if (b.has("gender")) a.gender = str(b, "gender");
        if (b.has("height")) a.height = b.get("height").getAsDouble();
        if (b.has("weight")) a.weight = b.get("weight").getAsDouble();
        if (b.has("ahi")) a.ahi = b.get("ahi").getAsInt();
        if (b.has("id_number")) a.idNumber = str(b, "id_number");
        if (b.has("allow_share")) a.allowShare = b.get("allow_share").getAsBoolean();
    }

    /** The permissions the server grants: everything, with the pressure range of an iNAP. */
    private static Map<String, Object> flags(Map<String, Object> d) {
        for (String k : new String[]{"therapy", "relief", "erase", "timesync", "reset", "intensity_mode", "tongue", "ecg_flag"}) {
            d.put(k, 1);
        }
        d.put("compliance_without_clear_data", 0);
        d.put("min", 0);
        d.put("max", 40);
        d.put("current", 20);
        return d;
    }

    private Map<String, Object> loginData(Account a, String mediaId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, a);
        tokenExpiry.put(token, System.currentTimeMillis() + tokenLifetimeMillis);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("access_token", token);
        t.put("clientID", "");
        t.put("id", nextId++);
        t.put("media_id", mediaId);
        t.put("user_id", a.id);
        Map<String, Object> d = flags(new LinkedHashMap<>());
        d.put("id", a.id);
        d.put("email", a.email);
        d.put("username", a.name);
        d.put("password", a.password);
        d.put("token", t);
        d.put("photo_url", a.photo == null ? "" : "photo");
        d.put("birthday", a.birthday);
        d.put("gender", a.gender);
        d.put("weight", (int) a.weight);
        d.put("height", (int) a.height);
        d.put("ahi", a.ahi);
        d.put("id_number", a.idNumber);
        d.put("allow_share", a.allowShare ? 1 : 0);
        return d;
    }

    // ---- records ----

    /** Takes one night's zip (a JSON file per device) and analyses it into a day record. */
    private Object upload(Account a, List<Part> parts) throws IOException {
        Part zip = null;
        Map<String, String> fields = new LinkedHashMap<>();
        for (Part p : parts) {
            if (p.filename != null) zip = p;
            else fields.put(p.name, new String(p.data, StandardCharsets.UTF_8));
        }
        if (zip == null) return fail("Empty", "no file");
        Map<String, Object> r = new LinkedHashMap<>();
        List<List<Map<String, Object>>> pressure = new ArrayList<>(), spo2 = new ArrayList<>(), heart = new ArrayList<>();
        double[] sums = new double[6]; // pressure, seal, inap samples, spo2, bpm, oximeter samples
        double minSpo2 = 100, minPressure = Double.MAX_VALUE, maxPressure = 0;
        int drops = 0;
        long start = Long.MAX_VALUE, end = 0;
        String serial = "";
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip.data))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                JsonObject night = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                boolean inap = "inap".equals(str(night, "type"));
                if (inap || serial.isEmpty()) serial = str(night, "serial");
                start = Math.min(start, night.get("start").getAsLong());
                end = Math.max(end, night.get("end").getAsLong());
                for (String k : new String[]{"sleepnote", "rest_rating", "remedies"}) r.put(k, str(night, k));
                if (inap) r.put("pressure_setting", str(night, "pressure_setting"));
                List<Map<String, Object>> series = new ArrayList<>(), series2 = new ArrayList<>();
                double last = -1;
                for (JsonElement s : night.getAsJsonArray("data")) {
                    JsonObject o = s.getAsJsonObject();
                    long time = o.get("time").getAsLong();
                    if (inap) {
                        double p = o.get("pressure").getAsDouble();
                        sums[0] += p;
                        sums[1] += o.get("seal").getAsDouble();
                        sums[2]++;
                        minPressure = Math.min(minPressure, p);
                        maxPressure = Math.max(maxPressure, p);
                        series.add(point(time, "pressure", p));
                    } else {
                        double v = o.get("spo2").getAsDouble();
                        sums[3] += v;
                        sums[4] += o.get("bpm").getAsDouble();
                        sums[5]++;
                        minSpo2 = Math.min(minSpo2, v);
                        if (last >= 0 && last - v >= 3) drops++;
                        last = v;
                        series.add(point(time, "spo2", v));
                        series2.add(point(time, "heartrate", o.get("bpm").getAsDouble()));
                    }
                }
                if (inap) pressure.add(series);
                else {
                    spo2.add(series);
                    heart.add(series2);
                }
            }
        } catch (RuntimeException e) {
            return fail("ErrorFileZip", "unreadable record: " + e);
        }
        if (start == Long.MAX_VALUE) return fail("ErrorFileZip", "empty record");
        long startMs = start < 100000000000L ? start * 1000 : start;
        long endMs = end < 100000000000L ? end * 1000 : end;
        double hours = Math.max(endMs - startMs, 1) / 3600000.0;
        r.put("id", nextId++);
        r.put("user_id", a.id);
        r.put("serial", serial);
        r.put("datetime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(startMs)));
        r.put("datetime_full", new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(startMs)));
        r.put("datetime_type", "day");
        r.put("datetime_time", new SimpleDateFormat("HH:mm").format(new Date(startMs)));
        r.put("datetime_timestamp_long", startMs);
        r.put("base_timestamp_long", startMs);
        r.put("done", 1);
        r.put("inap_flag", pressure.isEmpty() ? 0 : 1);
        r.put("compliance_flag", 1);
        r.put("fitbit", 0);
        r.put("memonote", "");
        r.put("treat", sums[2] > 0 ? hours : 0);
        r.put("treatime_total", String.format("%.1f", sums[2] > 0 ? hours : 0));
        r.put("avg_pressure", sums[2] > 0 ? sums[0] / sums[2] : 0);
        r.put("avg_sealing", sums[2] > 0 ? sums[1] / sums[2] : 0);
        r.put("seal", sums[2] > 0 ? sums[1] / sums[2] : 0);
        r.put("seal_percent", sums[2] > 0 ? sums[1] / sums[2] : 0);
        // the compliance (stored usage) variants and the device lists the app reads, for a night of live data
        for (String k : new String[]{"pressure_setting_min_compliance", "pressure_setting_max_compliance", "seal_percent_compliance",
                "treat_compliance", "seal_compliance", "pumping_time", "fitbit_heart_avg_bpm"}) r.put(k, 0);
        r.put("treatime_total_compliance", r.get("treatime_total"));
        r.put("pressure_setting_compliance", r.getOrDefault("pressure_setting", ""));
        for (String k : new String[]{"sealpercent_detail", "sealpercent_detail_compliance", "spo2DeviceList", "heartrateDeviceList",
                "odi24HoursDeviceList", "ring_sleep_stageDeviceList", "oximeterODIList", "fitbit_heart", "fitbit_sleep"}) r.put(k, new ArrayList<>());
        r.put("avg_spo2", sums[5] > 0 ? sums[3] / sums[5] : 0);
        r.put("min_spo2", sums[5] > 0 ? minSpo2 : 0);
        r.put("avg_heartrate", sums[5] > 0 ? sums[4] / sums[5] : 0);
        r.put("odi", sums[5] > 0 ? drops / hours : 0);
        r.put("avg_odi", sums[5] > 0 ? drops / hours : 0);
        r.put("pumping_time", 0);
        r.put("pressure_setting_min", sums[2] > 0 ? minPressure : 0);
        r.put("pressure_setting_max", maxPressure);
        // The night hour by hour from the noon before it to the next (the 24 bars the app charts): minutes treated and sealed.
        List<Map<String, Object>> hourly = new ArrayList<>();
        java.util.Calendar noon = java.util.Calendar.getInstance();
        noon.setTimeInMillis(startMs - 12 * 3600000L);
        noon.set(java.util.Calendar.HOUR_OF_DAY, 12);
        noon.set(java.util.Calendar.MINUTE, 0);
        noon.set(java.util.Calendar.SECOND, 0);
        noon.set(java.util.Calendar.MILLISECOND, 0);
        for (long from = noon.getTimeInMillis(), h = 0; h < 24; h++, from += 3600000L) {
            double minutes = sums[2] > 0 ? Math.max(0, Math.min(endMs, from + 3600000L) - Math.max(startMs, from)) / 60000.0 : 0;
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("datetime_time", new SimpleDateFormat("HH").format(new Date(from)));
            detail.put("odi", minutes > 0 ? r.get("odi") : 0);
            detail.put("pressure_percent", minutes > 0 ? 100 : 0);
            detail.put("pumping_time", 0);
            detail.put("seal", minutes * ((Number) r.get("seal")).doubleValue() / 100);
            detail.put("treat", minutes);
            hourly.add(detail);
        }
        r.put("sealpercent_detail", hourly);
        // The night as the device's own usage (compliance) record would give it: the same values.
        for (String k : new String[]{"pressure_setting", "pressure_setting_min", "pressure_setting_max", "treatime_total",
                "seal_percent", "sealpercent_detail", "treat", "seal", "avg_pressure", "avg_sealing"}) {
            r.put(k + "_compliance", r.get(k));
        }
        for (String k : new String[]{"spo2DeviceList", "heartrateDeviceList", "odi24HoursDeviceList",
                "ring_sleep_stageDeviceList", "oximeterODIList", "fitbit_heart", "fitbit_sleep"}) {
            r.put(k, new ArrayList<>());
        }
        r.put("pressure", pressure);
        r.put("spo2", spo2);
        r.put("heartrate", heart);
        r.put("ecgList", new ArrayList<>());
        a.records.add(r);
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("serial", serial);
        u.put("done", 1);
        String period = zip.name.replaceFirst("\\.zip$", "");
        // the period readable, as the app writes one (TStringUtility.makePeriod) from the record's <start>_<end> seconds it names the upload by
        String[] named = period.matches("\\d+_\\d+") ? period.split("_") : null;
        u.put("period", new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(named != null ? Long.parseLong(named[0]) * 1000 : startMs))
                + "-" + new SimpleDateFormat("HH:mm").format(new Date(named != null ? Long.parseLong(named[1]) * 1000 : endMs)));
        // the recording's start as the app named the upload (<start>_<end>.zip); the app matches its own record on it
        u.put("start", period.matches("\\d+(_\\d+)?") ? Long.parseLong(period.split("_")[0]) : start);
        u.put("device_type", fields.get("device_type"));
        a.uploads.add(u);
        return ok(null);
    }

    /** The day records averaged per week (from Monday) or per month, as the trends ask for them. */
    private static List<Map<String, Object>> periods(List<Map<String, Object>> days, String type) {
        Map<Long, List<Map<String, Object>>> groups = new java.util.TreeMap<>();
        for (Map<String, Object> d : days) {
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTimeInMillis(((Number) d.get("base_timestamp_long")).longValue());
            c.set(java.util.Calendar.HOUR_OF_DAY, 0);
            c.set(java.util.Calendar.MINUTE, 0);
            c.set(java.util.Calendar.SECOND, 0);
            c.set(java.util.Calendar.MILLISECOND, 0);
            if (type.equals("week")) {
                while (c.get(java.util.Calendar.DAY_OF_WEEK) != java.util.Calendar.MONDAY) c.add(java.util.Calendar.DAY_OF_MONTH, -1);
            } else {
                c.set(java.util.Calendar.DAY_OF_MONTH, 1);
            }
            groups.computeIfAbsent(c.getTimeInMillis(), k -> new ArrayList<>()).add(d);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<Long, List<Map<String, Object>>> g : groups.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>(g.getValue().get(g.getValue().size() - 1));
            for (String k : new String[]{"treat", "seal", "seal_percent", "avg_pressure", "avg_sealing", "avg_spo2", "min_spo2",
                    "avg_heartrate", "odi", "avg_odi", "treat_compliance", "seal_compliance", "seal_percent_compliance",
                    "avg_pressure_compliance", "avg_sealing_compliance"}) {
                double sum = 0;
                for (Map<String, Object> d : g.getValue()) sum += ((Number) d.get(k)).doubleValue();
                row.put(k, sum / g.getValue().size());
            }
            Date start = new Date(g.getKey());
            row.put("datetime_type", type);
            row.put("datetime", new SimpleDateFormat("yyyy-MM-dd").format(start));
            row.put("datetime_full", new SimpleDateFormat("yyyy/MM/dd").format(start));
            row.put("base_timestamp_long", g.getKey());
            row.put("datetime_timestamp_long", g.getKey());
            rows.add(row);
        }
        return rows;
    }

    private static Map<String, Object> point(long time, String key, double value) {
        Map<String, Object> m = new LinkedHashMap<>();
        long ms = time < 100000000000L ? time * 1000 : time;
        m.put("datetime_time", new SimpleDateFormat("HH:mm:ss").format(new Date(ms)));
        m.put("time", time);
        m.put(key, value);
        return m;
    }

    /** Treatment hours in all and of the last night, with the average seal, from the records. */
    private static Map<String, Object> treatmentTime(Account a) {
        double total = 0, seal = 0, today = 0;
        String time = "";
        long latest = 0;
        for (Map<String, Object> r : a.records) {
            double treat = ((Number) r.get("treat")).doubleValue();
            total += treat;
            seal += ((Number) r.get("seal")).doubleValue();
            long at = ((Number) r.get("base_timestamp_long")).longValue();
            if (at >= latest) {
                latest = at;
                today = treat;
                time = (String) r.get("datetime_full");
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("total", total);
        d.put("treat", today);
        d.put("seal", a.records.isEmpty() ? 0 : seal / a.records.size());
        d.put("today", today);
        d.put("datetime_time", time);
        return d;
    }

    private JsonObject keep(Account a, String kind, JsonObject body) {
        JsonObject k = new JsonObject();
        k.addProperty("kind", kind);
        k.add("body", body);
        a.kept.add(k);
        return body;
    }

    // ---- envelope and parsing ----

    static Map<String, Object> ok(Object data) {
        return ok(data, "");
    }

    static Map<String, Object> ok(Object data, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("message", message);
        m.put("data", data);
        m.put("error", null);
        return m;
    }

    static Map<String, Object> fail(String code, String message) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("code", code);
        e.put("message", message);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", false);
        m.put("message", message);
        m.put("data", null);
        m.put("error", e);
        return m;
    }

    private static JsonObject json(HttpExchange ex) throws IOException {
        JsonElement e = JsonParser.parseString(new String(StandIns.body(ex), StandardCharsets.UTF_8));
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String md5(String s) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static final class Part {
        String name, filename, type;
        byte[] data;
    }

    /** Splits a multipart/form-data body into its parts. */
    static List<Part> multipart(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) throw new IllegalArgumentException("not a multipart body");
        String boundary = "--" + type.substring(at + 9).replace("\"", "");
        String body = new String(StandIns.body(ex), StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        for (String chunk : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = chunk.indexOf("\r\n\r\n");
            if (split < 0) continue;
            Part p = new Part();
            for (String line : chunk.substring(0, split).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    p.name = attr(line, "name");
                    p.filename = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    p.type = line.substring(13).trim();
                }
            }
            String data = chunk.substring(split + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            p.data = data.getBytes(StandardCharsets.ISO_8859_1);
            if (p.filename != null && p.name != null && p.name.endsWith(".zip")) p.filename = p.name;
            parts.add(p);
        }
        return parts;
    }

    private static String attr(String header, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }
}
