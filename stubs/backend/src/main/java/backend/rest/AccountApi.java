// Stand-in for the app's server (backend stub): REST accounts, profile, addresses, cards, banners, deep links, loyalty.
package backend.rest;

import backend.Store;
import backend.Store.Account;
import backend.rest.RestServer.ApiError;
import backend.rest.RestServer.Req;
import com.google.gson.JsonObject;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.Json.*;
import static backend.rest.RestServer.*;

/** Accounts (sign-up, sign-in, codes, tokens, profile), addresses, payment cards, banners, deep links, loyalty. */
final class AccountApi {

    private AccountApi() {
    }

    static void register(RestServer s) {
        s.route("POST", "patient/auth/login", AccountApi::login);
        s.route("POST", "patient/register", r -> signUpCode(r));
        s.route("POST", "patient/register/resend", r -> signUpCode(r));
        s.route("POST", "patient/register/confirm", AccountApi::signUpConfirm);
        s.route("POST", "patient/register/password", AccountApi::setPassword);
        s.route("POST", "patient/auth/password/restore", r -> restoreCode(r));
        s.route("POST", "patient/auth/password/restore/resend", r -> restoreCode(r));
        s.route("POST", "patient/auth/password/restore/confirm", AccountApi::restoreConfirm);
        s.route("POST", "patient/auth/password/restore/new", AccountApi::setPassword);
        s.route("POST", "patient/auth/refresh_token", AccountApi::refresh);
        s.route("GET", "patient/profile", r -> user(r.account()));
        s.route("PATCH", "patient/profile", AccountApi::updateProfile);
        s.route("POST", "patient/profile", AccountApi::acceptTerms);
        s.route("PATCH", "patient/profile/push", AccountApi::push);
        s.route("POST", "patient/fcm", r -> {
            r.account().fcmToken = s(r.json(), "fcm_token");
            return null;
        });
        s.route("POST", "patient/avatar", AccountApi::avatar);
        s.route("POST", "patient/logout", r -> {
            Account a = r.account();
            a.fcmToken = null;
            r.store.logout(r.accessToken());
            return null;
        });
        s.route("PATCH", "patient/auth/phone", AccountApi::changePhone);
        s.route("POST", "patient/auth/phone/resend", AccountApi::changePhoneResend);
        s.route("POST", "patient/auth/phone/confirm", AccountApi::changePhoneConfirm);
        s.route("PATCH", "patient/auth/email", AccountApi::changeEmail);
        s.route("POST", "patient/auth/email/confirm", AccountApi::changeEmailConfirm);
        s.route("GET", "general/search/address", AccountApi::searchAddress);
        s.route("GET", "user/address", r -> {
            Long city = r.ql("city_id");
            return r.account().addresses.stream().filter(a -> city == null || city.equals(l(a, "city_id"))).toList();
        });
        s.route("PUT", "user/address", AccountApi::saveAddress);
        s.route("GET", "patient/cards", r -> r.account().cards);
        s.route("PUT", "patient/cards", AccountApi::addCard);
        s.route("DELETE", "patient/cards/{token}", AccountApi::deleteCard);
        s.route("GET", "patient/banners", AccountApi::banners);
        s.route("POST", "general/parse_url_to_ma", AccountApi::parseUrl);
        s.route("GET", "patient/bonus", r -> {
            Account a = r.account();
            return obj("bonus", balance(r.store, a), "pending", sum(a, 0));
        });
        s.route("GET", "patient/loyalty_program", r -> obj("is_available", !r.store.table("loyalty_cards").isEmpty()));
        s.route("GET", "patient/bonus/spend_options", AccountApi::spendOptions);
        s.route("GET", "patient/loyalty/transactions", AccountApi::transactions);
    }

    // ---- sign-up, sign-in, codes

    /** 200 when the profile is filled and the terms accepted, 206 while the profile is not filled, 201 while the terms wait. */
    private static int profileStatus(Account a) {
        return !a.profileFilled() ? 206 : !(a.termsAccepted && a.privacyAccepted) ? 201 : 200;
    }

    private static Object login(Req r) {
        Account a = r.store.accountByPhone(required(r.json(), "login"));
        // the app sends the MD5 of the typed password; a seed account's password is also taken as typed
        if (a == null || a.password == null || !(a.password.equals(s(r.json(), "pass")) || Store.md5(a.password).equals(s(r.json(), "pass"))))
            throw new ApiError(400, "Wrong phone number or password");
        r.status = profileStatus(a);
        return tokens(r.store.issueTokens(a));
    }

    private static Object signUpCode(Req r) {
        String phone = Store.digits(required(r.json(), "login"));
        Account a = r.store.accountByPhone(phone);
        if (a != null && a.password != null) throw new ApiError(409, "This phone number is already registered");
        return smsAnswer(r, r.store.sendCode("register", phone, null));
    }

    private static Object signUpConfirm(Req r) {
        String phone = Store.digits(required(r.json(), "login"));
        if (r.store.checkCode("register", phone, s(r.json(), "code")) == null) throw new ApiError(406, "Wrong code");
        Account a = r.store.accountByPhone(phone);
        return tokens(r.store.issueTokens(a != null ? a : r.store.newAccount(phone)));
    }

    private static Object setPassword(Req r) {
        Account a = r.account();
        String pass = required(r.json(), "pass");
        if (pass.length() < 6) throw new ApiError(400, "The password must have at least 6 characters");
        a.password = pass;
        r.status = profileStatus(a);
        return tokens(r.store.issueTokens(a));
    }

    private static Object restoreCode(Req r) {
        String phone = Store.digits(required(r.json(), "login"));
        if (r.store.accountByPhone(phone) == null) throw new ApiError(400, "No account has this phone number");
        return smsAnswer(r, r.store.sendCode("restore", phone, null));
    }

    private static Object restoreConfirm(Req r) {
        String phone = Store.digits(required(r.json(), "login"));
        if (r.store.checkCode("restore", phone, s(r.json(), "code")) == null) throw new ApiError(406, "Wrong code");
        return tokens(r.store.issueTokens(r.store.accountByPhone(phone)));
    }

    private static Object refresh(Req r) {
        String[] t = r.store.refresh(s(r.json(), "refresh_token"));
        if (t == null) throw new ApiError(401, "Refresh token expired");
        return obj("token", t[0], "refresh_token", t[1]);
    }

    // ---- profile

    static JsonObject user(Account a) {
        return obj("id", a.id, "name", a.firstName, "surname", a.lastName, "patronymic", a.patronymic, "phone", a.phone,
                "email", a.email, "gender", a.gender, "date_of_birth", a.birthDate, "city_id", a.cityId,
                "region_id", a.regionId, "tcpp_accepted", a.termsAccepted && a.privacyAccepted, "push_settings", a.push);
    }

    private static Object updateProfile(Req r) {
        Account a = r.account();
        JsonObject b = r.json();
        Long city = l(b, "city_id");
        if (b.has("city_id") && city != null && r.store.find("cities", city) == null) throw new ApiError(400, "Unknown city");
        if (b.has("name")) a.firstName = s(b, "name");
        if (b.has("surname")) a.lastName = s(b, "surname");
        if (b.has("patronymic")) a.patronymic = s(b, "patronymic");
        if (b.has("email")) a.email = s(b, "email");
        if (b.has("gender")) a.gender = l(b, "gender") == null ? null : l(b, "gender").intValue();
        if (b.has("date_of_birth")) a.birthDate = l(b, "date_of_birth");
        if (b.has("city_id")) {
            a.cityId = city;
            a.regionId = city == null ? null : l(r.store.find("cities", city), "region_id");
        }
        if (l(b, "region_id") != null) a.regionId = l(b, "region_id");
        return null;
    }

    private static Object acceptTerms(Req r) {
        Account a = r.account();
        a.termsAccepted = b(r.json(), "terms_and_conditions_accepted");
        a.privacyAccepted = b(r.json(), "privacy_policy_accepted");
        r.status = a.profileFilled() ? 200 : 206;
        return null;
    }

    private static Object push(Req r) {
        Account a = r.account();
        for (String k : a.push.keySet().toArray(new String[0]))
            if (get(r.json(), k) != null) a.push.addProperty(k, b(r.json(), k));
        return null;
    }

    private static Object avatar(Req r) {
        Object[] photo = r.parts().get("photo");
        if (photo == null || ((byte[]) photo[1]).length == 0) throw new ApiError(400, "No photo");
        r.account().avatar = (byte[]) photo[1];
        return null;
    }

    private static Object changePhone(Req r) {
        Account a = r.account();
        String phone = Store.digits(required(r.json(), "login"));
        Account other = r.store.accountByPhone(phone);
        if (other != null && other != a) throw new ApiError(409, "This phone number belongs to another account");
        return smsAnswer(r, r.store.sendCode("phone", phone, a.id));
    }

    private static Object changePhoneResend(Req r) {
        String phone = Store.digits(required(r.json(), "login"));
        Store.Code c = r.store.pendingCode("phone", phone);
        if (c == null) throw new ApiError(400, "No phone change waits for this number");
        return smsAnswer(r, r.store.sendCode("phone", phone, c.payload));
    }

    private static Object changePhoneConfirm(Req r) {
        Account a = r.account();
        String phone = Store.digits(required(r.json(), "login"));
        Store.Code c = r.store.checkCode("phone", phone, s(r.json(), "code"));
        if (c == null || !c.payload.equals(a.id)) throw new ApiError(406, "Wrong code");
        a.phone = phone;
        return tokens(r.store.issueTokens(a));
    }

    private static Object changeEmail(Req r) {
        Account a = r.account();
        String email = required(r.json(), "email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "Wrong e-mail address");
        return smsAnswer(r, r.store.sendCode("email", email, a.id));
    }

    private static Object changeEmailConfirm(Req r) {
        Account a = r.account();
        String email = required(r.json(), "email").trim();
        Store.Code c = r.store.checkCode("email", email, s(r.json(), "code"));
        if (c == null || !c.payload.equals(a.id)) throw new ApiError(406, "Wrong code");
        a.email = email;
        return tokens(r.store.issueTokens(a));
    }

    // ---- addresses

    private static JsonObject address(Store store, JsonObject row, boolean building) {
        JsonObject city = store.find("cities", l(row, "city_id"));
        String street = s(row, "street"), number = building ? s(row, "number") : null;
        return obj("id", null, "city_id", l(row, "city_id"), "city", s(city, "name"), "street", street,
                "street_number", number, "address", s(city, "name") + ", " + street + (number == null ? "" : " " + number),
                "city_found", true, "building_found", building, "entrance", null, "floor", null, "apartment", null,
                "lat", d(row, "lat"), "lon", d(row, "lon"));
    }

    /** Streets and buildings of the seed: by text within a city, or the nearest to a point. */
    private static Object searchAddress(Req r) {
        Long city = r.ql("city_id");
        Double lat = r.qd("lat"), lon = r.qd("lon");
        String search = r.q("search");
        List<JsonObject> rows = r.store.table("addresses").stream()
                .filter(a -> city == null || city.equals(l(a, "city_id"))).toList();
        if (lat != null && lon != null && (search == null || search.isBlank())) {
            JsonObject best = rows.stream().min(Comparator.comparingInt(a -> distance(lat, lon, d(a, "lat"), d(a, "lon"))))
                    .orElse(null);
            if (best == null || distance(lat, lon, d(best, "lat"), d(best, "lon")) > 30000) {
                return List.of(obj("id", null, "city_id", null, "city", null, "street", null, "street_number", null,
                        "address", "", "city_found", false, "building_found", false, "entrance", null, "floor", null,
                        "apartment", null, "lat", lat, "lon", lon));
            }
            JsonObject a = address(r.store, best, distance(lat, lon, d(best, "lat"), d(best, "lon")) <= 150);
            a.addProperty("lat", lat);
            a.addProperty("lon", lon);
            return List.of(a);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : rows) {
            String text = s(a, "street") + " " + s(a, "number");
            boolean all = true;
            for (String word : (search == null ? "" : search).split("[\\s,]+")) all &= contains(text, word);
            if (all) out.add(address(r.store, a, true));
        }
        return out;
    }

    private static Object saveAddress(Req r) {
        Account a = r.account();
        JsonObject b = r.json();
        Long city = l(b, "city_id");
        if (r.store.find("cities", city) == null) throw new ApiError(400, "Unknown city");
        String text = required(b, "address");
        JsonObject saved = a.addresses.stream()
                .filter(x -> city.equals(l(x, "city_id")) && text.equals(s(x, "address"))).findFirst().orElse(null);
        if (saved == null) {
            saved = obj("id", r.store.nextId());
            a.addresses.add(0, saved);
        }
        String street = text.contains(",") ? text.substring(text.indexOf(',') + 1).trim() : text;
        for (var e : obj("city_id", city, "city", s(r.store.find("cities", city), "name"), "street", street,
                "street_number", null, "address", text, "city_found", true, "building_found", true,
                "entrance", s(b, "entrance"), "floor", s(b, "floor"), "apartment", s(b, "apartment"),
                "lat", d(b, "lat"), "lon", d(b, "lon")).entrySet()) saved.add(e.getKey(), e.getValue());
        return saved;
    }

    // ---- payment cards (tokens from the payment service; the first card is the primary one)

    private static Object addCard(Req r) {
        Account a = r.account();
        String token = required(r.json(), "token"), bin = required(r.json(), "bin");
        a.cards.removeIf(c -> token.equals(s(c, "token")));
        a.cards.add(obj("token", token, "bin", bin, "is_primary", a.cards.isEmpty()));
        return null;
    }

    private static Object deleteCard(Req r) {
        Account a = r.account();
        if (!a.cards.removeIf(c -> r.params.get("token").equals(s(c, "token")))) throw notFound("Card");
        if (!a.cards.isEmpty() && a.cards.stream().noneMatch(c -> b(c, "is_primary"))) a.cards.get(0).addProperty("is_primary", true);
        return null;
    }

    // ---- banners

    private static Object banners(Req r) {
        Long city = r.ql("city_id");
        List<Long> specialties = r.qlist("specialties");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : r.store.table("banners")) {
            List<Long> ids = longs(b.get("specialty_ids"));
            if (city != null && !city.equals(l(b, "city_id"))) continue;
            if (!ids.isEmpty() && !specialties.isEmpty() && ids.stream().noneMatch(specialties::contains)) continue;
            out.add(obj("id", l(b, "id"), "doctor_id", l(b, "doctor_id"), "image", s(b, "image"), "target_url", s(b, "target_url")));
        }
        return out;
    }

    // ---- web URL -> the app's deep link

    private static Long bySlug(Store store, String table, String slug) {
        for (JsonObject row : store.table(table)) if (slug.equals(s(row, "slug"))) return l(row, "id");
        return slug.matches("\\d+") ? Long.valueOf(slug) : null;
    }

    private static List<Long> ids(String v) {
        List<Long> ids = new ArrayList<>();
        if (v != null) for (String x : v.split(",")) if (x.matches("\\d+")) ids.add(Long.valueOf(x));
        return ids.isEmpty() ? null : ids;
    }

    /**
     * Site paths: /doctor/{city}/{doctor}, /doctors[/{city}[/{specialty}]], /map, /clinic/{id}, /labs, /lab/{id},
     * /online, /pharmacy, /pharmacy/drug/{id}, /pharmacy/cart/{id}; anything else opens the main screen.
     */
    private static Object parseUrl(Req r) {
        String web = required(r.json(), "weburl");
        URI uri = URI.create(web.trim());
        String[] p = (uri.getPath() == null ? "" : uri.getPath()).replaceAll("^/+|/+$", "").split("/");
        Map<String, String> q = new HashMap<>();
        if (uri.getRawQuery() != null) for (String kv : uri.getRawQuery().split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) q.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
        Store st = r.store;
        JsonObject o = obj("weburl", web, "type", "main_screen", "utm_source", q.get("utm_source"),
                "utm_medium", q.get("utm_medium"), "utm_campaign", q.get("utm_campaign"), "date", null);
        String first = p[0];
        if (first.equals("doctor") && p.length >= 2) {
            o.addProperty("type", "doctor_page");
            if (p.length >= 3) o.add("city_id", tree(bySlug(st, "cities", p[1])));
            o.add("doctor_id", tree(bySlug(st, "doctors", p[p.length - 1])));
        } else if (first.equals("doctors")) {
            o.addProperty("type", "search_filter");
            if (p.length >= 2) o.add("city_id", tree(bySlug(st, "cities", p[1])));
            if (p.length >= 3) o.add("speciality_id", tree(bySlug(st, "specialties", p[2])));
            o.add("speciality_ids", tree(ids(q.get("specialties"))));
            if (q.containsKey("child")) o.addProperty("is_child_doctor", q.get("child").equals("1"));
            if (q.containsKey("home")) o.addProperty("is_home_visiting", q.get("home").equals("1"));
            o.add("sort_type", tree(q.get("sort")));
            o.add("sort_order", tree(q.get("order")));
        } else if (first.equals("map")) {
            o.addProperty("type", "clinic_on_map");
            o.addProperty("is_map_mode", true);
        } else if (first.equals("clinic") && p.length >= 2) {
            o.addProperty("type", "clinic_page");
            o.add("clinic_id", tree(bySlug(st, "clinics", p[1])));
        } else if (first.equals("labs")) {
            o.addProperty("type", "lab_search_filter");
            if (p.length >= 2) o.add("city_id", tree(bySlug(st, "cities", p[1])));
        } else if (first.equals("lab") && p.length >= 2) {
            o.addProperty("type", "lab_brand_page");
            o.add("lab_brand_id", tree(bySlug(st, "lab_brands", p[1])));
        } else if (first.equals("online")) {
            o.addProperty("type", "online_consultation");
            o.add("consultation_type", tree(q.get("type")));
        } else if (first.equals("pharmacy") && p.length >= 3 && p[1].equals("drug")) {
            o.addProperty("type", "medicament_details");
            o.add("drug_id", tree(bySlug(st, "medicaments", p[2])));
        } else if (first.equals("pharmacy") && p.length >= 3 && p[1].equals("cart")) {
            o.addProperty("type", "pharmacy_checkout");
            o.add("cart_id", tree(Long.valueOf(p[2])));
        } else if (first.equals("pharmacy")) {
            o.addProperty("type", "pharmacy_medicament_catalog");
            o.add("category_ids", tree(ids(q.get("category"))));
            if (q.containsKey("available")) o.addProperty("is_available", q.get("available").equals("1"));
            o.add("price_from", tree(q.get("price_from") == null ? null : Long.valueOf(q.get("price_from"))));
            o.add("price_to", tree(q.get("price_to") == null ? null : Long.valueOf(q.get("price_to"))));
        }
        if (get(o, "city_id") == null && q.get("city") != null) o.add("city_id", tree(bySlug(st, "cities", q.get("city"))));
        return o;
    }

    // ---- loyalty

    /** Sum of the account's transactions of one status. */
    static long sum(Account a, int status) {
        return a.transactions.stream().filter(t -> l0(t, "status_id") == status).mapToLong(t -> l0(t, "bonus")).sum();
    }

    /** Credited bonuses not yet expired, less the debited ones. */
    static long balance(Store store, Account a) {
        long now = store.now();
        long credited = a.transactions.stream().filter(t -> l0(t, "status_id") == 1 && l0(t, "expire_date") > now)
                .mapToLong(t -> l0(t, "bonus")).sum();
        return Math.max(0, credited - sum(a, 2));
    }

    /** Records a loyalty transaction (status: 0 expecting, 1 credited, 2 debited, 3 expired); ref ties it to a booking or order. */
    static JsonObject transaction(Store store, Account a, String title, long bonus, int status, String ref) {
        long now = store.now();
        JsonObject t = obj("id", store.nextId(), "title", title, "description", ref == null ? "" : title + " " + ref,
                "bonus", bonus, "status_id", status, "date", now, "expire_date", now + 365 * 86400L, "_ref", ref);
        a.transactions.add(0, t);
        return t;
    }

    private static Object spendOptions(Req r) {
        Account a = r.optionalAccount();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.store.table("loyalty_cards")) {
            JsonObject card = c.deepCopy();
            if (a != null) card.addProperty("is_available", balance(r.store, a) >= l0(c, "bonus"));
            out.add(card);
        }
        return out;
    }

    private static Object transactions(Req r) {
        Account a = r.account();
        long now = r.store.now();
        List<Long> statuses = r.qlist("status_id");
        Long from = r.ql("date_from"), to = r.ql("date_to");
        for (JsonObject t : a.transactions)
            if (l0(t, "status_id") == 1 && l0(t, "expire_date") <= now) t.addProperty("status_id", 3);
        List<JsonObject> rows = a.transactions.stream()
                .filter(t -> statuses.isEmpty() || statuses.contains(l0(t, "status_id")))
                .filter(t -> (from == null || l0(t, "date") >= from) && (to == null || l0(t, "date") <= to))
                .sorted(Comparator.comparingLong((JsonObject t) -> l0(t, "date")).reversed()).toList();
        List<JsonObject> expiring = new ArrayList<>(), normal = new ArrayList<>();
        for (JsonObject t : page(rows, r.page(), r.perPage()))
            (isExpiring(t, now) ? expiring : normal).add(pub(t));
        long expiringBonus = a.transactions.stream().filter(t -> isExpiring(t, now)).mapToLong(t -> l0(t, "bonus")).sum();
        return obj("bonus", balance(r.store, a), "pending_bonus", sum(a, 0), "expiring_bonus", expiringBonus,
                "expiring", expiring, "normal", normal);
    }

    /** Credited bonuses that expire within 30 days. */
    private static boolean isExpiring(JsonObject t, long now) {
        return l0(t, "status_id") == 1 && l0(t, "expire_date") > now && l0(t, "expire_date") - now <= 30 * 86400L;
    }
}
