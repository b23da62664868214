// Stand-in for the app's server (backend stub): its in-memory state, seeded from data/seed.json.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import static backend.Json.*;

/**
 * The stand-in server's in-memory state, seeded from data/seed.json; shared by the REST API and the telemedicine host.
 * Besides the servers, tests use it directly: {@link #lastSmsCode}, {@link #setPaid}, {@link #advanceClock}.
 */
public final class Store {

    /** A patient account. */
    public static final class Account {
        public final long id;
        public String phone;
        public String firstName;
        public String lastName;
        public String email;
        public String patronymic;
        public String password;
        public Integer gender;
        /** Birth date, epoch seconds. */
        public Long birthDate;
        public Long cityId;
        public Long regionId;
        public boolean termsAccepted;
        public boolean privacyAccepted;
        public JsonObject push = obj("enabled", true, "order_accepted", true, "order_confirmed", true,
                "appointment_enabled", true, "feedback", true);
        public String fcmToken;
        public byte[] avatar;
        public final List<JsonObject> addresses = new ArrayList<>();
        public final List<JsonObject> cards = new ArrayList<>();
        /** Loyalty transactions: id, title, description, bonus, status_id, date, expire_date (seconds) and _ref. */
        public final List<JsonObject> transactions = new ArrayList<>();

        Account(long id, String phone) {
            this.id = id;
            this.phone = phone;
        }

        /** The fields the app asks for before it lets the patient in: name, surname, patronymic, birth date, city. */
        public boolean profileFilled() {
            return notEmpty(firstName) && notEmpty(lastName) && notEmpty(patronymic) && birthDate != null && cityId != null;
        }

        public String fullName() {
            return ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
        }
    }

    private static final class Token {
        final long accountId, session, expires;
        final boolean refresh;

        Token(long accountId, long session, long expires, boolean refresh) {
            this.accountId = accountId;
            this.session = session;
            this.expires = expires;
            this.refresh = refresh;
        }
    }

    /** A one-time code sent to a phone (or an e-mail address) for one purpose, with what it confirms. */
    public static final class Code {
        public final String code;
        public final long sentAt, expires;
        public final Object payload;
        /** False when the previous code was sent less than the resend interval ago and was kept. */
        public final boolean fresh;

        Code(String code, long sentAt, long expires, Object payload, boolean fresh) {
            this.code = code;
            this.sentAt = sentAt;
            this.expires = expires;
            this.payload = payload;
            this.fresh = fresh;
        }
    }

    final Properties settings;
    private final long accessTtl, refreshTtl, codeTtl, resendInterval;
    private long clockOffset;
    private long ids = 1000;
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();

    public final List<JsonObject> appointments = new ArrayList<>();
    public final List<JsonObject> labAppointments = new ArrayList<>();
    public final List<JsonObject> doctorFeedbacks = new ArrayList<>();
    public final List<JsonObject> labFeedbacks = new ArrayList<>();
    public final List<JsonObject> pharmacyFeedbacks = new ArrayList<>();
    public final Map<Long, JsonObject> carts = new LinkedHashMap<>();
    public final List<JsonObject> orders = new ArrayList<>();
    public final Map<Long, byte[]> files = new HashMap<>();

    private Store(Properties settings, JsonObject seed) {
        this.settings = settings;
        this.seed = seed;
        accessTtl = Long.parseLong(settings.getProperty("access.token.ttl", "3600"));
        refreshTtl = Long.parseLong(settings.getProperty("refresh.token.ttl", "2592000"));
        codeTtl = Long.parseLong(settings.getProperty("sms.code.ttl", "300"));
        resendInterval = Long.parseLong(settings.getProperty("sms.resend.interval", "60"));
    }

    public static Store load(Properties settings) throws Exception {
        JsonObject seed;
        try (InputStream in = Store.class.getResourceAsStream("/data/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        Store store = new Store(settings, seed);
        long now = store.now();
        for (JsonObject a : table(seed, "accounts")) {
            Account acc = store.newAccount(s(a, "phone"));
            acc.password = s(a, "pass");
            acc.firstName = s(a, "name");
            acc.lastName = s(a, "surname");
            acc.patronymic = s(a, "patronymic");
            acc.email = s(a, "email");
            acc.gender = l(a, "gender") == null ? null : l(a, "gender").intValue();
            acc.birthDate = l(a, "date_of_birth");
            acc.cityId = l(a, "city_id");
            acc.regionId = l(a, "region_id");
            acc.termsAccepted = acc.privacyAccepted = b(a, "tcpp_accepted");
            for (JsonObject t : objects(a.get("transactions"))) {
                long date = now - l0(t, "days_ago") * 86400;
                acc.transactions.add(obj("id", store.nextId(), "title", s(t, "title"), "description", s(t, "description"),
                        "bonus", l0(t, "bonus"), "status_id", l0(t, "status_id"), "date", date,
                        "expire_date", date + l0(t, "expire_days") * 86400));
            }
        }
        for (JsonObject f : table(seed, "doctor_feedbacks")) {
            long date = now - l0(f, "days_ago") * 86400;
            store.doctorFeedbacks.add(obj("id", store.nextId(), "doctor_id", l(f, "doctor_id"), "phone", null, "owner", null,
                    "confirmed", true, "author_name", s(f, "author_name"), "date", date,
                    "clinic", obj("id", l(f, "clinic_id"), "rating", l(f, "clinic_rating"), "message", null),
                    "doctor", obj("id", l(f, "doctor_id"), "recommends", b(f, "recommends"), "rating", l(f, "rating"),
                            "message", s(f, "message")),
                    "extra_consult", false, "extra_consult_price", null, "cheque", null,
                    "response_msg", s(f, "response_msg"), "response_date", s(f, "response_msg") == null ? null : date + 86400,
                    "response_name", s(f, "response_name")));
        }
        for (JsonObject f : table(seed, "lab_feedbacks")) {
            long date = now - l0(f, "days_ago") * 86400;
            store.labFeedbacks.add(obj("id", store.nextId(), "lab_brand_id", l(f, "lab_brand_id"), "phone", null, "owner", null,
                    "confirmed", true, "author_name", s(f, "author_name"), "date", date, "appoint_id", null,
                    "city_id", l(f, "city_id"), "recommends", b(f, "recommends"), "rating", l(f, "rating"),
                    "message", s(f, "message"), "response_msg", s(f, "response_msg"),
                    "response_date", s(f, "response_msg") == null ? null : date + 86400, "response_name", s(f, "response_name")));
        }
        return store;
    }

    // ---- seed tables

    private static List<JsonObject> table(JsonObject seed, String name) {
        return objects(seed.get(name));
    }

    /** The rows of a seed table (regions, cities, doctors, medicaments, pharmacies...); pharmacy stock rows are live. */
    public List<JsonObject> table(String name) {
        return table(seed, name);
    }

    public JsonObject find(String table, Long id) {
        if (id == null) return null;
        for (JsonObject row : table(table)) if (id.equals(l(row, "id"))) return row;
        return null;
    }

    // ---- clock and ids

    /** Now, epoch seconds (moved on by {@link #advanceClock}). */
    public synchronized long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    /** Test hook: moves the store's clock on, so tokens and codes expire without waiting. */
    public synchronized void advanceClock(long seconds) {
        clockOffset += seconds;
    }

    public synchronized long nextId() {
        return ++ids;
    }

    // ---- accounts and tokens

    /** Lower-case hex MD5 of the text, as the app hashes a password before sending it. */
    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String digits(String phone) {
        return phone == null ? null : phone.replaceAll("\\D+", "");
    }

    static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    public synchronized Account newAccount(String phone) {
        Account a = new Account(nextId(), digits(phone));
        accounts.put(a.id, a);
        return a;
    }

    public synchronized Account account(Long id) {
        return id == null ? null : accounts.get(id);
    }

    public synchronized Account accountByPhone(String phone) {
        String p = digits(phone);
        for (Account a : accounts.values()) if (p != null && p.equals(a.phone)) return a;
        return null;
    }

    /** The account of a live access token ("Bearer " prefix allowed), null when unknown or expired. */
    public synchronized Account accountByAccessToken(String token) {
        if (token == null) return null;
        Token t = tokens.get(token.startsWith("Bearer ") ? token.substring(7).trim() : token.trim());
        return t == null || t.refresh || t.expires <= now() ? null : accounts.get(t.accountId);
    }

    /** A new access/refresh pair for a new session of the account: {token, refresh_token}. */
    public synchronized String[] issueTokens(Account a) {
        return issue(a.id, nextId());
    }

    private String[] issue(long accountId, long session) {
        String access = randomHex(), refresh = randomHex();
        tokens.put(access, new Token(accountId, session, now() + accessTtl, false));
        tokens.put(refresh, new Token(accountId, session, now() + refreshTtl, true));
        return new String[]{access, refresh};
    }

    /** Swaps a live refresh token for a new pair; each refresh token works once. Null when it is unknown, used or expired. */
    public synchronized String[] refresh(String refreshToken) {
        Token t = refreshToken == null ? null : tokens.remove(refreshToken);
        if (t == null || !t.refresh || t.expires <= now()) return null;
        tokens.values().removeIf(x -> x.session == t.session);
        return issue(t.accountId, t.session);
    }

    /** Ends the session of this access token (its refresh token too). */
    public synchronized void logout(String accessToken) {
        Token t = tokens.get(accessToken.startsWith("Bearer ") ? accessToken.substring(7).trim() : accessToken.trim());
        if (t != null) tokens.values().removeIf(x -> x.session == t.session);
    }

    private String randomHex() {
        byte[] b = new byte[20];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- one-time codes

    /**
     * "Sends" a 4-digit code for a purpose to a phone or e-mail (it is written to the log). A code sent less than the
     * resend interval ago is kept and returned with fresh = false.
     */
    public synchronized Code sendCode(String purpose, String to, Object payload) {
        String key = purpose + "|" + to;
        Code old = codes.get(key);
        long now = now();
        if (old != null && old.expires > now && now - old.sentAt < resendInterval)
            return new Code(old.code, old.sentAt, old.expires, old.payload, false);
        Code c = new Code(String.format("%04d", random.nextInt(10000)), now, now + codeTtl, payload, true);
        codes.put(key, c);
        lastCodes.put(to, c.code);
        System.out.println("backend: code " + c.code + " sent to " + to + " (" + purpose + ")");
        return c;
    }

    /** The code waiting for this purpose and recipient, or null when none or expired. */
    public synchronized Code pendingCode(String purpose, String to) {
        Code c = codes.get(purpose + "|" + to);
        return c == null || c.expires <= now() ? null : c;
    }

    /** Seconds until another code may be sent. */
    public synchronized int resendIn(Code c) {
        return (int) Math.max(0, resendInterval - (now() - c.sentAt));
    }

    /** Takes the code when it matches and is live, returning what it confirms; null for a wrong or expired code. */
    public synchronized Code checkCode(String purpose, String to, String code) {
        Code c = pendingCode(purpose, to);
        if (c == null || !c.code.equals(code)) return null;
        codes.remove(purpose + "|" + to);
        return c;
    }

    /** Test hook: the last code sent to this phone (digits) or e-mail address. */
    public synchronized String lastSmsCode(String to) {
        String c = lastCodes.get(to);
        return c != null ? c : lastCodes.get(digits(to));
    }

    // ---- billing

    /** Marks a pharmacy order paid (the payment gateway's callback, or a test standing for it). False when there is no such order. */
    public synchronized boolean setPaid(long orderId) {
        for (JsonObject o : orders)
            if (l0(o, "order_id") == orderId) {
                o.addProperty("is_paid", true);
                return true;
            }
        return false;
    }
}
