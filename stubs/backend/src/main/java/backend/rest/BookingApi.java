// Stand-in for the app's server (backend stub): REST doctor and laboratory bookings and reviews.
package backend.rest;

import backend.Store;
import backend.Store.Account;
import backend.rest.RestServer.ApiError;
import backend.rest.RestServer.Req;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Json.*;
import static backend.rest.RestServer.*;

/**
 * Doctor and laboratory bookings, reviews of doctors, laboratories and pharmacy orders. A signed-in caller books and
 * reviews at once (200); an anonymous one gets a code by SMS (201, or 208 when it was just sent) and the confirmation
 * signs them in.
 */
final class BookingApi {

    private BookingApi() {
    }

    /** Bonus for a review of a visit, shown in the visit's bonus list. */
    private static final long REVIEW_BONUS = 50;

    static void register(RestServer s) {
        s.route("POST", "patient/doctor/{id}/appoint", BookingApi::createAppointment);
        s.route("PATCH", "patient/doctor/{doctor_id}/appoint/{id}", BookingApi::postpone);
        s.route("DELETE", "patient/doctor/{doctor_id}/appoint/{id}", BookingApi::cancel);
        s.route("POST", "patient/doctor/{doctor_id}/appoint/{id}/completed", BookingApi::complete);
        s.route("POST", "patient/doctor/{doctor_id}/appoint/{id}/confirm_sms", r -> confirm(r, r.store.appointments, "appoint"));
        s.route("POST", "patient/doctor/{doctor_id}/appoint/{id}/resend_sms", r -> resend(r, r.store.appointments, "appoint"));
        s.route("GET", "patient/doctor/{id}/check", BookingApi::checkPromo);
        s.route("GET", "patient/appoints", BookingApi::appointments);
        s.route("GET", "patient/appoints/{id}", r -> appointment(r.store, own(r, r.store.appointments, r.id("id"))));
        s.route("GET", "patient/appoint_dates", r -> {
            Account a = r.account();
            Set<Long> dates = new LinkedHashSet<>();
            for (JsonObject x : r.store.appointments)
                if (l0(x, "_owner") == a.id && !b(x, "_pending") && l0(x, "status_id") <= 2) dates.add(l0(x, "date"));
            return obj("appointment_dates", dates);
        });
        s.route("POST", "patient/lab/{id}/appoint", BookingApi::createLabAppointment);
        s.route("GET", "patient/lab/appoints", BookingApi::labAppointments);
        s.route("POST", "patient/lab/{laboratory_id}/appoint/{id}/confirm_sms", r -> confirm(r, r.store.labAppointments, "labappoint"));
        s.route("POST", "patient/lab/{laboratory_id}/appoint/{id}/resend_sms", r -> resend(r, r.store.labAppointments, "labappoint"));
        s.route("POST", "patient/lab/{laboratory_id}/appoint/{id}/completed", r -> {
            JsonObject x = own(r, r.store.labAppointments, r.id("id"));
            if (l0(x, "status_id") == 4) throw new ApiError(400, "The booking is cancelled");
            x.addProperty("status_id", 3);
            return null;
        });
        s.route("DELETE", "patient/lab/{laboratory_id}/appoint/{id}", r -> {
            JsonObject x = own(r, r.store.labAppointments, r.id("id"));
            if (r.store.find("lab_appoint_cancel_reasons", r.ql("reason_id")) == null) throw new ApiError(400, "Unknown reason");
            if (l0(x, "status_id") >= 3) throw new ApiError(400, "The booking can no longer be cancelled");
            x.addProperty("status_id", 4);
            x.addProperty("_reason", r.ql("reason_id"));
            return null;
        });
        s.route("GET", "patient/doctor/{id}/feedbacks", BookingApi::doctorFeedbacks);
        s.route("GET", "patient/doctor/{doctor_id}/feedbacks/{feedback_id}", r -> publicDoctorFeedback(
                feedback(r.store.doctorFeedbacks, r.id("feedback_id"), true)));
        s.route("GET", "patient/feedbacks/{id}", r -> myDoctorFeedback(r, ownFeedback(r, r.store.doctorFeedbacks, r.id("id"))));
        s.route("PUT", "patient/feedback", r -> createDoctorFeedback(r, r.json(), null));
        s.route("PUT", "patient/feedback_with_cheque", r -> {
            Map<String, Object[]> parts = r.parts();
            Object[] feedback = parts.get("feedback"), cheque = parts.get("cheque");
            if (feedback == null) throw new ApiError(400, "No feedback part");
            return createDoctorFeedback(r, JsonParser.parseString(new String((byte[]) feedback[1], StandardCharsets.UTF_8))
                    .getAsJsonObject(), cheque == null ? null : (byte[]) cheque[1]);
        });
        s.route("POST", "patient/feedback/confirm", r -> confirmFeedback(r, r.store.doctorFeedbacks, "feedback"));
        s.route("POST", "patient/feedback/resend_sms", r -> resendFeedback(r, "feedback"));
        s.route("PATCH", "patient/feedback/{id}", BookingApi::editDoctorFeedback);
        s.route("DELETE", "patient/feedback_cheque/{id}", r -> {
            ownFeedback(r, r.store.doctorFeedbacks, r.id("id")).add("cheque", null);
            return null;
        });
        s.route("PATCH", "patient/feedback_cheque/{id}", r -> {
            JsonObject f = ownFeedback(r, r.store.doctorFeedbacks, r.id("id"));
            Object[] cheque = r.parts().get("cheque");
            if (cheque == null) throw new ApiError(400, "No cheque part");
            f.addProperty("cheque", file(r.store, (byte[]) cheque[1]));
            return null;
        });
        s.route("GET", "files/{id}", r -> {
            byte[] bytes = r.store.files.get(r.id("id"));
            if (bytes == null) throw notFound("File");
            return new RestServer.Raw("image/jpeg", bytes, null);
        });
        s.route("GET", "patient/lab_brand/{id}/feedbacks", BookingApi::labFeedbacks);
        s.route("PUT", "patient/lab_brand/feedback", BookingApi::createLabFeedback);
        s.route("POST", "patient/lab_brand/feedback/confirm", r -> confirmFeedback(r, r.store.labFeedbacks, "labfeedback"));
        s.route("POST", "patient/lab_brand/feedback/resend_sms", r -> resendFeedback(r, "labfeedback"));
        s.route("GET", "patient/lab_brand/{laboratory_id}/feedbacks/{feedback_id}", r -> publicLabFeedback(
                feedback(r.store.labFeedbacks, r.id("feedback_id"), true)));
        s.route("GET", "patient/lab_brand/{laboratory_id}/feedback/{feedback_id}", r -> {
            JsonObject f = ownFeedback(r, r.store.labFeedbacks, r.id("feedback_id"));
            return obj("id", l(f, "id"), "feedback", obj("lab_brand_id", l(f, "lab_brand_id"), "recommends", b(f, "recommends"),
                    "message", s(f, "message"), "rating", l(f, "rating")));
        });
        s.route("PATCH", "patient/lab_brand/feedback/{id}", r -> {
            JsonObject f = ownFeedback(r, r.store.labFeedbacks, r.id("id"));
            JsonObject in = o(r.json(), "feedback");
            rating(in, "rating");
            for (String k : new String[]{"recommends", "message", "rating"}) f.add(k, tree(in.get(k)));
            return obj("ttl", 0, "message", null);
        });
        s.route("POST", "pharmacy/feedback", BookingApi::createPharmacyFeedback);
        s.route("GET", "pharmacy/feedback/{feedback_id}", r -> pub(ownFeedback(r, r.store.pharmacyFeedbacks, r.id("feedback_id"))));
        s.route("PATCH", "pharmacy/feedback/{feedback_id}", r -> {
            JsonObject f = ownFeedback(r, r.store.pharmacyFeedbacks, r.id("feedback_id"));
            rating(r.json(), "rating");
            for (String k : new String[]{"recommends", "rating", "message"}) f.add(k, tree(r.json().get(k)));
            return null;
        });
    }

    // ---- common

    /** A record of the list owned by the caller (hidden unconfirmed ones count as missing). */
    private static JsonObject own(Req r, List<JsonObject> list, long id) {
        Account a = r.account();
        for (JsonObject x : list) if (l0(x, "id") == id && l0(x, "_owner") == a.id && !b(x, "_pending")) return x;
        throw notFound("Booking");
    }

    private static JsonObject patient(JsonObject b) {
        return obj("name", s(b, "name"), "surname", s(b, "surname"), "patronymic", s(b, "patronymic"),
                "phone", Store.digits(s(b, "phone")));
    }

    /**
     * A signed-in caller's booking is confirmed at once; an anonymous one waits for the code sent to its phone and
     * holds its slot while the code lives. Returns the answer status.
     */
    private static int settle(Req r, JsonObject x, String purpose, Account caller, List<JsonObject> list) {
        String phone = s(o(x, "patient"), "phone");
        if (caller != null) {
            x.addProperty("_owner", caller.id);
            return 200;
        }
        if (phone == null || phone.isEmpty()) throw new ApiError(400, "Field phone is required");
        Store.Code c = r.store.sendCode(purpose + ":" + l(x, "id"), phone, l(x, "id"));
        x.addProperty("_pending", true);
        x.addProperty("_hold_until", c.expires);
        list.add(x);
        return 201;
    }

    private static Object confirm(Req r, List<JsonObject> list, String purpose) {
        long id = r.id("id");
        String phone = Store.digits(required(r.json(), "login"));
        JsonObject x = list.stream().filter(a -> l0(a, "id") == id && b(a, "_pending")).findFirst().orElse(null);
        if (x == null) throw notFound("Booking waiting for a code");
        if (r.store.checkCode(purpose + ":" + id, phone, s(r.json(), "code")) == null) throw new ApiError(406, "Wrong code");
        Account a = r.store.accountByPhone(phone);
        if (a == null) a = r.store.newAccount(phone);
        x.remove("_pending");
        x.addProperty("_owner", a.id);
        if (purpose.equals("appoint")) booked(r.store, a, x);
        return tokens(r.store.issueTokens(a));
    }

    private static Object resend(Req r, List<JsonObject> list, String purpose) {
        long id = r.id("id");
        String phone = Store.digits(required(r.json(), "login"));
        JsonObject x = list.stream().filter(a -> l0(a, "id") == id && b(a, "_pending")).findFirst().orElse(null);
        if (x == null || !phone.equals(s(o(x, "patient"), "phone"))) throw notFound("Booking waiting for a code");
        Store.Code c = r.store.sendCode(purpose + ":" + id, phone, id);
        x.addProperty("_hold_until", c.expires);
        return smsAnswer(r, c);
    }

    private static void rating(JsonObject b, String key) {
        Long v = l(b, key);
        if (v == null || v < 1 || v > 5) throw new ApiError(400, "The rating must be from 1 to 5");
    }

    private static long file(Store store, byte[] bytes) {
        long id = store.nextId();
        store.files.put(id, bytes);
        return id;
    }

    // ---- doctor bookings

    /** A promo code of the seed for a scope ("doctor", "pharmacy"); null when unknown or of another scope. */
    static JsonObject promo(Store store, String code, String scope) {
        if (code == null || code.isBlank()) return null;
        for (JsonObject p : store.table("promo_codes"))
            if (code.trim().equalsIgnoreCase(s(p, "code")) && scope.equals(s(p, "scope"))) return p;
        return null;
    }

    private static Object checkPromo(Req r) {
        CatalogApi.doctorRow(r.store, r.id("id"));
        JsonObject p = promo(r.store, r.q("promocode"), "doctor");
        if (p == null) throw new ApiError(406, "The promo code is not valid");
        List<Long> doctors = longs(p.get("doctor_ids"));
        if (!doctors.isEmpty() && !doctors.contains(r.id("id"))) throw new ApiError(400, "The promo code is not valid for this doctor");
        return obj("status", "Discount " + l(p, "percent") + "%");
    }

    /** Reads the booking request: clinic, service, slot, date; checks the slot is in the schedule and free. */
    private static void fill(Req r, JsonObject d, JsonObject x, JsonObject b, Long except) {
        Long clinicId = l(b, "clinic_id", "clinicId"), date = l(b, "date");
        if (clinicId == null || date == null) throw new ApiError(400, "Fields clinic_id and date are required");
        JsonObject place = CatalogApi.place(d, clinicId);
        JsonObject svcIn = o(b, "service");
        String svcId = svcIn == null ? null : s(svcIn, "id");
        JsonObject svc = objects(place.get("services")).stream().filter(v -> s(v, "id").equals(svcId)).findFirst()
                .orElseThrow(() -> new ApiError(400, "Unknown service"));
        JsonObject slot = o(b, "time_slot", "timeslot", "timeSlot");
        long day = CatalogApi.day(date);
        String start = slot == null ? CatalogApi.hhmm((int) (Math.floorMod(date, 86400) / 60)) : s(slot, "start_time", "hour", "startHour");
        if (CatalogApi.freeSlots(r.store, l(d, "id"), place, day).stream().noneMatch(t -> start.equals(s(t, "start_time")))
                && !(except != null && start.equals(s(x, "_start")) && day == l0(x, "_day"))) {
            if (CatalogApi.taken(r.store, l(d, "id"), day, start, except)) throw new ApiError(409, "This time is already booked");
            throw new ApiError(400, "The doctor does not receive at this time");
        }
        long price = l0(svc, "price");
        JsonObject p = promo(r.store, s(b, "promo_code", "promoCode"), "doctor");
        if (s(b, "promo_code", "promoCode") != null && p == null) throw new ApiError(400, "The promo code is not valid");
        long discount = p == null ? 0 : price * l0(p, "percent") / 100;
        x.addProperty("_doctor_id", l(d, "id"));
        x.addProperty("_day", day);
        x.addProperty("_start", start);
        x.addProperty("_bonus", l0(svc, "bonus"));
        x.addProperty("_pay_with_bonus", b(b, "is_pay_for_service_with_bonus", "pay_with_bonus", "isPayForServiceWithBonus"));
        x.addProperty("clinic_id", clinicId);
        x.addProperty("date", day * 86400 + CatalogApi.minutes(start) * 60L);
        x.add("service", obj("id", s(svc, "id"), "name", s(svc, "name"), "price", price, "is_price_from", b(svc, "is_price_from")));
        x.add("promo_code", tree(p == null ? null : s(p, "code")));
        x.addProperty("promo_code_discount", discount);
        x.addProperty("sum_to_pay", price - discount);
        x.addProperty("revenue", l0(svc, "bonus"));
        x.addProperty("comment", s(b, "comment") == null ? "" : s(b, "comment"));
    }

    /** Loyalty of a confirmed booking: the visit bonus is expected; paying with bonuses debits them. */
    private static void booked(Store store, Account a, JsonObject x) {
        String ref = "#" + l(x, "id");
        if (l0(x, "_bonus") > 0) AccountApi.transaction(store, a, "Bonus for a visit", l0(x, "_bonus"), 0, ref);
        if (b(x, "_pay_with_bonus")) {
            long spend = Math.min(AccountApi.balance(store, a), l0(x, "sum_to_pay"));
            if (spend > 0) AccountApi.transaction(store, a, "Payment for a visit", spend, 2, ref);
            x.addProperty("sum_to_pay", l0(x, "sum_to_pay") - spend);
        }
    }

    private static Object createAppointment(Req r) {
        Account caller = r.optionalAccount();
        JsonObject d = CatalogApi.doctorRow(r.store, r.id("id"));
        JsonObject b = r.json();
        String phone = Store.digits(s(b, "phone"));
        long day = CatalogApi.day(l(b, "date"));
        JsonObject slot = o(b, "time_slot", "timeslot", "timeSlot");
        String start = slot == null ? null : s(slot, "start_time", "hour", "startHour");
        if (caller == null) for (JsonObject x : r.store.appointments) {
            if (b(x, "_pending") && l0(x, "_hold_until") > r.store.now() && l0(x, "_doctor_id") == l(d, "id")
                    && l0(x, "_day") == day && s(x, "_start").equals(start) && phone != null && phone.equals(s(o(x, "patient"), "phone"))) {
                Store.Code c = r.store.sendCode("appoint:" + l(x, "id"), phone, l(x, "id"));
                r.status = c.fresh ? 201 : 208;
                return appointment(r.store, x);
            }
        }
        JsonObject x = obj("id", r.store.nextId(), "status_id", 0, "status_message", null, "_owner", null,
                "other_person", b(b, "is_other_person", "other_person", "isOtherPerson"), "feedback_id", null,
                "discount_banner", null, "patient", patient(b));
        fill(r, d, x, b, null);
        r.status = settle(r, x, "appoint", caller, r.store.appointments);
        if (r.status == 200) {
            r.store.appointments.add(x);
            booked(r.store, caller, x);
        }
        return appointment(r.store, x);
    }

    private static Object postpone(Req r) {
        JsonObject x = own(r, r.store.appointments, r.id("id"));
        if (l0(x, "status_id") > 2) throw new ApiError(400, "The visit can no longer be moved");
        JsonObject d = CatalogApi.doctorRow(r.store, l0(x, "_doctor_id"));
        fill(r, d, x, r.json(), l(x, "id"));
        x.addProperty("status_id", 0);
        return appointment(r.store, x);
    }

    private static Object cancel(Req r) {
        JsonObject x = own(r, r.store.appointments, r.id("id"));
        List<Long> reasons = r.qlist("reason_ids");
        for (Long id : reasons)
            if (id != -1 && r.store.find("appoint_cancel_reasons", id) == null) throw new ApiError(400, "Unknown reason " + id);
        if (l0(x, "status_id") > 2) throw new ApiError(400, "The visit can no longer be cancelled");
        x.addProperty("status_id", 4);
        x.addProperty("status_message", reasons.contains(-1L) ? "The visit did not take place" : "Cancelled by the patient");
        x.add("_reasons", arr(reasons));
        r.store.account(l(x, "_owner")).transactions.removeIf(t -> ("#" + l(x, "id")).equals(s(t, "_ref")));
        return null;
    }

    private static Object complete(Req r) {
        JsonObject x = own(r, r.store.appointments, r.id("id"));
        if (l0(x, "status_id") == 4) throw new ApiError(400, "The visit is cancelled");
        x.addProperty("status_id", 3);
        for (JsonObject t : r.store.account(l(x, "_owner")).transactions)
            if (("#" + l(x, "id")).equals(s(t, "_ref")) && l0(t, "status_id") == 0) t.addProperty("status_id", 1);
        return null;
    }

    static JsonObject appointmentDoctor(Store store, long doctorId) {
        JsonObject d = store.find("doctors", doctorId);
        return obj("id", doctorId, "name", s(d, "name"), "surname", s(d, "surname"), "patronymic", s(d, "patronymic"),
                "specialties", objects(d.get("specialties")).stream().map(x -> l(x, "id")).toList());
    }

    /** A booking as the app reads it, with its visit and review bonuses. */
    static JsonObject appointment(Store store, JsonObject x) {
        JsonObject out = pub(x);
        out.add("doctor", appointmentDoctor(store, l0(x, "_doctor_id")));
        long status = l0(x, "status_id"), visit = l0(x, "_bonus");
        boolean reviewed = l(x, "feedback_id") != null;
        List<JsonObject> achievements = List.of(
                obj("title", "Visit", "bonus_text", "+" + visit, "status_id", status == 3 ? 2 : status == 4 ? 0 : 1),
                obj("title", "Review", "bonus_text", "+" + REVIEW_BONUS, "status_id", reviewed ? 2 : 0));
        out.add("bonus_info", obj("achieved", (status == 3 ? visit : 0) + (reviewed ? REVIEW_BONUS : 0),
                "total", visit + REVIEW_BONUS, "achievements", achievements));
        return out;
    }

    /** The caller's visits, newest first, with the clinics, specialties and doctors of all of them that match the search (the filter lists). */
    private static Object appointments(Req r) {
        Account a = r.account();
        List<JsonObject> mine = r.store.appointments.stream().filter(x -> l0(x, "_owner") == a.id && !b(x, "_pending"))
                .sorted(Comparator.comparingLong((JsonObject x) -> l0(x, "date")).reversed()).toList();
        Set<Long> clinics = new LinkedHashSet<>(), specialties = new LinkedHashSet<>();
        Map<Long, JsonObject> doctors = new LinkedHashMap<>();
        List<JsonObject> rows = new ArrayList<>();
        Long specialty = r.ql("specialty_id"), clinic = r.ql("clinic_id"), doctor = r.ql("doctor_id"), status = r.ql("status_id");
        for (JsonObject x : mine) {
            JsonObject out = appointment(r.store, x);
            JsonObject doc = o(out, "doctor");
            String text = s(doc, "surname") + " " + s(doc, "name") + " " + s(doc, "patronymic") + " " + s(o(x, "service"), "name");
            if (!contains(text, r.q("search"))) continue;
            clinics.add(l(x, "clinic_id"));
            specialties.addAll(longs(doc.get("specialties")));
            doctors.put(l(doc, "id"), doc);
            if (specialty != null && !longs(doc.get("specialties")).contains(specialty)) continue;
            if (clinic != null && !clinic.equals(l(x, "clinic_id")) || doctor != null && !doctor.equals(l(doc, "id"))) continue;
            if (status != null && status != l0(x, "status_id")) continue;
            rows.add(out);
        }
        return obj("appointments", page(rows, r.page(), r.perPage()), "clinics", clinics, "specialties", specialties,
                "doctors", doctors.values());
    }

    // ---- laboratory bookings: a discount promo code at a laboratory brand

    private static Object createLabAppointment(Req r) {
        Account caller = r.optionalAccount();
        JsonObject brand = r.store.find("lab_brands", r.id("id"));
        if (brand == null) throw notFound("Laboratory");
        JsonObject b = r.json();
        Long city = l(b, "city_id", "cityId");
        if (CatalogApi.labsInCity(r.store, brand, city) == 0) throw new ApiError(400, "The laboratory has no branches in this city");
        JsonObject x = obj("id", r.store.nextId(), "status_id", 1, "status_message", null, "_owner", null,
                "discount", obj("promo_code", s(brand, "slug").toUpperCase() + "-" + (100000 + r.store.nextId() % 900000),
                        "percent", l0(brand, "discount"), "sum", null, "expiration_date", r.store.now() + 30 * 86400L),
                "lab_brand", obj("id", l(brand, "id"), "name", s(brand, "name"), "image", s(brand, "image"), "city_id", city),
                "is_other_person", b(b, "is_other_person", "isOtherPerson"), "patient", patient(b), "feedback_id", null,
                "doctor", null, "revenue", 0);
        r.status = settle(r, x, "labappoint", caller, r.store.labAppointments);
        if (r.status == 200) r.store.labAppointments.add(x);
        return pub(x);
    }

    private static Object labAppointments(Req r) {
        Account a = r.optionalAccount();
        if (a == null) return page(new ArrayList<>(), r.page(), r.perPage()); // a guest books lab tests too and has none yet
        Long brand = r.ql("lab_brand_id");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = r.store.labAppointments.size() - 1; i >= 0; i--) {
            JsonObject x = r.store.labAppointments.get(i);
            if (l0(x, "_owner") != a.id || b(x, "_pending")) continue;
            if (brand != null && brand != l0(o(x, "lab_brand"), "id")) continue;
            if (!contains(s(o(x, "lab_brand"), "name") + " " + s(o(x, "discount"), "promo_code"), r.q("search"))) continue;
            rows.add(pub(x));
        }
        return page(rows, r.page(), r.perPage());
    }

    // ---- reviews

    private static JsonObject feedback(List<JsonObject> list, long id, boolean confirmed) {
        for (JsonObject f : list) if (l0(f, "id") == id && (!confirmed || b(f, "confirmed"))) return f;
        throw notFound("Review");
    }

    private static JsonObject ownFeedback(Req r, List<JsonObject> list, long id) {
        Account a = r.account();
        JsonObject f = feedback(list, id, false);
        if (l0(f, "owner") != a.id && l0(f, "_owner") != a.id) throw new ApiError(403, "This is not your review");
        return f;
    }

    private static String author(Account a) {
        if (a == null || a.firstName == null) return "Patient";
        return a.firstName + (a.lastName == null || a.lastName.isEmpty() ? "" : " " + a.lastName.charAt(0) + ".");
    }

    /** The signed-in caller's own number publishes at once (200); any other number gets a code (201). */
    private static Object settleFeedback(Req r, JsonObject f, String purpose, List<JsonObject> list) {
        Account caller = r.optionalAccount();
        String phone = s(f, "phone");
        list.add(f);
        if (caller != null && caller.phone.equals(phone)) {
            publish(r.store, f, caller);
            return obj("ttl", 0, "message", "Thank you for your review");
        }
        r.status = 201;
        Store.Code c = r.store.sendCode(purpose, phone, l(f, "id"));
        return obj("ttl", r.store.resendIn(c), "message", null);
    }

    /** Makes a review public; marks the reviewed visits or the laboratory booking. */
    private static void publish(Store store, JsonObject f, Account owner) {
        f.addProperty("confirmed", true);
        f.add("owner", tree(owner == null ? null : owner.id));
        f.addProperty("author_name", author(owner));
        f.addProperty("date", store.now());
        if (f.has("doctor_id") && owner != null) {
            for (JsonObject x : store.appointments)
                if (l0(x, "_owner") == owner.id && l0(x, "_doctor_id") == l0(f, "doctor_id") && l0(x, "status_id") == 3)
                    x.addProperty("feedback_id", l(f, "id"));
        }
        if (l(f, "appoint_id") != null)
            for (JsonObject x : store.labAppointments) if (l0(x, "id") == l0(f, "appoint_id")) x.addProperty("feedback_id", l(f, "id"));
    }

    private static Object confirmFeedback(Req r, List<JsonObject> list, String purpose) {
        String phone = Store.digits(required(r.json(), "login"));
        Store.Code c = r.store.checkCode(purpose, phone, s(r.json(), "code"));
        if (c == null) throw new ApiError(406, "Wrong code");
        publish(r.store, feedback(list, (Long) c.payload, false), r.store.accountByPhone(phone));
        return obj("ttl", 0, "message", "Thank you for your review");
    }

    private static Object resendFeedback(Req r, String purpose) {
        String phone = Store.digits(required(r.json(), "login"));
        Store.Code c = r.store.pendingCode(purpose, phone);
        if (c == null) throw new ApiError(400, "No review waits for a code on this number");
        return smsAnswer(r, r.store.sendCode(purpose, phone, c.payload));
    }

    private static boolean duplicate(List<JsonObject> list, String key, long target, String phone, Long except) {
        for (JsonObject f : list)
            if (l0(f, key) == target && phone.equals(s(f, "phone")) && l0(f, "id") != (except == null ? -1 : except)) {
                if (b(f, "confirmed")) return true;
            }
        return false;
    }

    private static Object createDoctorFeedback(Req r, JsonObject b, byte[] cheque) {
        String phone = Store.digits(required(b, "phone"));
        JsonObject doctor = o(b, "doctor"), clinic = o(b, "clinic");
        if (doctor == null) throw new ApiError(400, "Field doctor is required");
        long doctorId = l(doctor, "id");
        CatalogApi.doctorRow(r.store, doctorId);
        rating(doctor, "rating");
        if (duplicate(r.store.doctorFeedbacks, "doctor_id", doctorId, phone, null))
            throw new ApiError(409, "You have already reviewed this doctor");
        r.store.doctorFeedbacks.removeIf(f -> !b(f, "confirmed") && l0(f, "doctor_id") == doctorId && phone.equals(s(f, "phone")));
        JsonObject f = obj("id", r.store.nextId(), "doctor_id", doctorId, "phone", phone, "owner", null, "confirmed", false,
                "author_name", null, "date", r.store.now(), "clinic", clinic == null ? null : clinic.deepCopy(),
                "doctor", doctor.deepCopy(), "extra_consult", b(b, "extra_consult"), "extra_consult_price", l(b, "extra_consult_price"),
                "cheque", cheque == null ? null : file(r.store, cheque), "response_msg", null, "response_date", null,
                "response_name", null);
        return settleFeedback(r, f, "feedback", r.store.doctorFeedbacks);
    }

    private static Object editDoctorFeedback(Req r) {
        JsonObject f = ownFeedback(r, r.store.doctorFeedbacks, r.id("id"));
        JsonObject b = r.json();
        if (o(b, "doctor") != null) {
            rating(o(b, "doctor"), "rating");
            f.add("doctor", o(b, "doctor").deepCopy());
            o(f, "doctor").addProperty("id", l(f, "doctor_id"));
        }
        if (b.has("clinic")) f.add("clinic", tree(b.get("clinic")));
        f.addProperty("extra_consult", b(b, "extra_consult"));
        f.add("extra_consult_price", tree(l(b, "extra_consult_price")));
        return obj("ttl", 0, "message", null);
    }

    /** The clinic's response keys come only with a response (the app reads them as non-null). */
    private static JsonObject publicDoctorFeedback(JsonObject f) {
        JsonObject d = o(f, "doctor");
        JsonObject out = obj("id", l(f, "id"), "message", s(d, "message") == null ? "" : s(d, "message"), "date", l(f, "date"),
                "rating", l(d, "rating"), "recommends", b(d, "recommends"), "author_name", s(f, "author_name"));
        if (s(f, "response_msg") != null) for (String k : new String[]{"response_msg", "response_date", "response_name"}) out.add(k, tree(f.get(k)));
        return out;
    }

    private static JsonObject myDoctorFeedback(Req r, JsonObject f) {
        return obj("id", l(f, "id"), "phone", s(f, "phone"), "clinic", o(f, "clinic"), "doctor", o(f, "doctor"),
                "extra_consult", b(f, "extra_consult"), "extra_consult_price", l(f, "extra_consult_price"),
                "cheque_url", l(f, "cheque") == null ? null : r.server.base + "files/" + l(f, "cheque"));
    }

    /** Newest first; with_text keeps reviews with a message, scores[] the ratings given, recommendation the advice given. */
    private static JsonObject feedbackPage(Req r, List<JsonObject> all, java.util.function.Function<JsonObject, JsonObject> view,
                                           String recommendsKey) {
        List<Long> scores = r.qlist("scores");
        Boolean withText = r.qb("with_text"), recommendation = r.qb("recommendation");
        List<JsonObject> filtered = all.stream().map(view)
                .filter(f -> !Boolean.TRUE.equals(withText) || (s(f, "message") != null && !s(f, "message").isBlank()))
                .filter(f -> scores.isEmpty() || scores.contains(l0(f, "rating")))
                .filter(f -> recommendation == null || recommendation == b(f, recommendsKey))
                .sorted(Comparator.comparingLong((JsonObject f) -> l0(f, "date")).reversed()).toList();
        return obj("feedbacks", page(filtered, r.page(), r.perPage()), "total", all.size(), "filtered", filtered.size());
    }

    private static Object doctorFeedbacks(Req r) {
        CatalogApi.doctorRow(r.store, r.id("id"));
        return feedbackPage(r, CatalogApi.feedbacksOf(r.store, r.id("id")), BookingApi::publicDoctorFeedback, "recommends");
    }

    private static JsonObject publicLabFeedback(JsonObject f) {
        return obj("id", l(f, "id"), "message", s(f, "message") == null ? "" : s(f, "message"), "date", l(f, "date"),
                "rating", l(f, "rating"), "author_recommends", b(f, "recommends"), "author_name", s(f, "author_name"),
                "response_msg", s(f, "response_msg"), "response_date", l(f, "response_date"), "response_name", s(f, "response_name"));
    }

    private static Object labFeedbacks(Req r) {
        long brand = r.id("id");
        return feedbackPage(r, r.store.labFeedbacks.stream().filter(f -> b(f, "confirmed") && l0(f, "lab_brand_id") == brand).toList(),
                BookingApi::publicLabFeedback, "author_recommends");
    }

    private static Object createLabFeedback(Req r) {
        String phone = Store.digits(required(r.json(), "phone"));
        JsonObject in = o(r.json(), "feedback");
        if (in == null) throw new ApiError(400, "Field feedback is required");
        Long brand = l(in, "lab_brand_id");
        if (r.store.find("lab_brands", brand) == null) throw notFound("Laboratory");
        rating(in, "rating");
        if (duplicate(r.store.labFeedbacks, "lab_brand_id", brand, phone, null))
            throw new ApiError(409, "You have already reviewed this laboratory");
        r.store.labFeedbacks.removeIf(f -> !b(f, "confirmed") && l0(f, "lab_brand_id") == brand && phone.equals(s(f, "phone")));
        JsonObject f = obj("id", r.store.nextId(), "lab_brand_id", brand, "phone", phone, "owner", null, "confirmed", false,
                "author_name", null, "date", r.store.now(), "appoint_id", l(in, "appoint_id"), "city_id", l(in, "city_id"),
                "recommends", b(in, "recommends"), "rating", l(in, "rating"), "message", s(in, "message"),
                "response_msg", null, "response_date", null, "response_name", null);
        return settleFeedback(r, f, "labfeedback", r.store.labFeedbacks);
    }

    /** A review of the caller's own pharmacy order; one per order. */
    private static Object createPharmacyFeedback(Req r) {
        Account a = r.account();
        long orderId = l(r.json(), "order_id");
        JsonObject order = r.store.orders.stream().filter(x -> l0(x, "order_id") == orderId && l0(x, "_owner") == a.id)
                .findFirst().orElseThrow(() -> notFound("Order"));
        if (l(order, "feedback_id") != null) throw new ApiError(409, "You have already reviewed this order");
        rating(r.json(), "rating");
        JsonObject f = obj("id", r.store.nextId(), "recommends", b(r.json(), "recommends"), "rating", l(r.json(), "rating"),
                "message", s(r.json(), "message"), "_owner", a.id, "_order_id", orderId);
        r.store.pharmacyFeedbacks.add(f);
        order.addProperty("feedback_id", l(f, "id"));
        return null;
    }
}
