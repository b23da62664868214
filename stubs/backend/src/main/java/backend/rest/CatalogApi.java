// Stand-in for the app's server (backend stub): REST dictionaries, searches, doctors and time slots.
package backend.rest;

import backend.Store;
import backend.rest.RestServer.ApiError;
import backend.rest.RestServer.Req;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static backend.Json.*;
import static backend.rest.RestServer.*;

/** Dictionaries and searches (cities, clinics, labs), doctors with filters, sort and paging, free time slots. */
final class CatalogApi {

    private CatalogApi() {
    }

    static void register(RestServer s) {
        table(s, "general/tables/lab_appoint_cancel_reasons", "lab_appoint_cancel_reasons");
        table(s, "general/tables/appoint_cancel_reasons", "appoint_cancel_reasons");
        table(s, "general/tables/employment", "employment");
        table(s, "general/tables/degree", "degrees");
        table(s, "general/tables/specialty", "specialties");
        table(s, "general/tables/categories", "categories");
        table(s, "general/tables/pharmacy_order_cancel_reasons", "pharmacy_order_cancel_reasons");
        table(s, "general/tables/clinic_type", "clinic_types");
        table(s, "general/tables/support", "support");
        table(s, "general/tables/region", "regions");
        s.route("GET", "general/tables/pharmacy/categories", r -> r.store.table("pharmacy_categories").stream()
                .map(c -> obj("id", l(c, "id"), "name", s(c, "name"), "image", s(c, "image"),
                        "has_siblings", r.store.table("pharmacy_categories").stream().anyMatch(x -> l(c, "id").equals(l(x, "parent_id")))))
                .toList());
        s.route("GET", "general/tables/clinics", r -> r.store.table("clinics").stream()
                .filter(c -> r.ql("id") == null || r.ql("id").equals(l(c, "id"))).map(c -> clinic(r.store, c)).toList());
        s.route("GET", "general/search/clinic", r -> r.store.table("clinics").stream()
                .filter(c -> contains(s(c, "name"), r.q("search")) && inPlace(r.store, l(c, "city_id"), r.ql("region_id"), r.ql("city_id")))
                .map(c -> clinic(r.store, c)).toList());
        s.route("GET", "general/tables/affiliate_city", r -> cities(r, null));
        s.route("GET", "general/search/city", CatalogApi::searchCity);
        s.route("GET", "general/tables/district", r -> byCity(r, "districts"));
        s.route("GET", "general/tables/metro", r -> byCity(r, "metro"));
        s.route("GET", "general/tables/labs", r -> r.store.table("labs").stream().map(l -> obj("id", l(l, "id"),
                "labs_brand_id", l(l, "labs_brand_id"), "city_id", l(l, "city_id"), "address", s(l, "address"),
                "location_lat", d(l, "location_lat"), "location_lon", d(l, "location_lon"), "district_id", l(l, "district_id"),
                "metro_id", l(l, "metro_id"))).toList());
        s.route("GET", "general/search/lab_brand", r -> r.store.table("lab_brands").stream()
                .filter(b -> contains(s(b, "name"), r.q("search")) && labsInCity(r.store, b, r.ql("city_id")) > 0)
                .map(b -> labBrand(r.store, b, r.ql("city_id"))).toList());
        s.route("GET", "general/search/lab_brand/{lab_brand_id}", r -> {
            JsonObject b = r.store.find("lab_brands", r.id("lab_brand_id"));
            if (b == null) throw notFound("Laboratory");
            return labBrand(r.store, b, r.ql("city_id"));
        });
        s.route("GET", "patient/doctors", CatalogApi::doctors);
        s.route("GET", "patient/doctor/{id}", r -> {
            JsonObject d = doctorRow(r.store, r.id("id"));
            JsonObject out = doctor(r.store, d, null, day(r.ql("date")));
            out.addProperty("extra_info", s(d, "extra_info"));
            return out;
        });
        s.route("GET", "patient/doctor/{id}/suggested", CatalogApi::suggested);
        s.route("GET", "patient/timeslot", CatalogApi::timeSlots);
    }

    private static void table(RestServer s, String path, String table) {
        s.route("GET", path, r -> r.store.table(table).stream().filter(row -> r.ql("id") == null || r.ql("id").equals(l(row, "id")))
                .map(row -> pub(row)).toList());
    }

    private static List<JsonObject> byCity(Req r, String table) {
        Long city = r.ql("city_id");
        return r.store.table(table).stream().filter(x -> city == null || city.equals(l(x, "city_id")))
                .map(x -> obj("id", l(x, "id"), "name", s(x, "name"))).toList();
    }

    private static boolean inPlace(Store store, Long cityId, Long regionId, Long wantedCity) {
        if (wantedCity != null && !wantedCity.equals(cityId)) return false;
        return regionId == null || regionId.equals(l(store.find("cities", cityId), "region_id"));
    }

    // ---- cities

    /** Cities, optionally only those with clinics (type 1), laboratories (2) or pharmacies (3). */
    private static List<JsonObject> cities(Req r, List<JsonObject> from) {
        Long type = r.ql("type"), id = r.ql("id");
        Set<Long> with = new LinkedHashSet<>();
        String table = type == null ? null : type == 1 ? "clinics" : type == 2 ? "labs" : "pharmacies";
        if (table != null) for (JsonObject x : r.store.table(table)) with.add(l(x, "city_id"));
        return (from != null ? from : r.store.table("cities")).stream()
                .filter(c -> (table == null || with.contains(l(c, "id"))) && (id == null || id.equals(l(c, "id"))))
                .map(c -> obj("id", l(c, "id"), "name", s(c, "name"))).toList();
    }

    /** By id, by name (within a region), or the city nearest to a point (within 50 km). */
    private static Object searchCity(Req r) {
        Double lat = r.qd("lat"), lon = r.qd("lon");
        if (lat != null && lon != null) {
            return r.store.table("cities").stream()
                    .filter(c -> distance(lat, lon, d(c, "lat"), d(c, "lon")) <= 50000)
                    .min(Comparator.comparingInt(c -> distance(lat, lon, d(c, "lat"), d(c, "lon"))))
                    .map(c -> List.of(obj("id", l(c, "id"), "name", s(c, "name")))).orElse(List.of());
        }
        Long region = r.ql("region_id");
        return cities(r, r.store.table("cities").stream()
                .filter(c -> contains(s(c, "name"), r.q("search")) && (region == null || region.equals(l(c, "region_id")))).toList());
    }

    // ---- clinics and laboratories

    /** Average of the clinic ratings in confirmed reviews, else the seed rating; times 10, as the app reads it. */
    static JsonObject clinic(Store store, JsonObject c) {
        long id = l(c, "id");
        List<String> metro = new ArrayList<>();
        for (Long m : longs(c.get("metro_ids"))) metro.add(s(store.find("metro", m), "name"));
        double rating = store.doctorFeedbacks.stream().filter(f -> b(f, "confirmed") && Long.valueOf(id).equals(l(o(f, "clinic"), "id")))
                .mapToLong(f -> l0(o(f, "clinic"), "rating")).filter(x -> x > 0).average().orElse(l0(c, "rating") / 10.0);
        return obj("id", id, "city_id", l(c, "city_id"), "name", s(c, "name"), "image", s(c, "image"),
                "address", s(c, "address"), "district_id", l(c, "district_id"), "neighbourhood", s(c, "neighbourhood"),
                "metro_ids", longs(c.get("metro_ids")), "metro_stations", metro, "location_lat", d(c, "location_lat"),
                "location_lon", d(c, "location_lon"), "rating", Math.round(rating * 10), "type_id", l(c, "type_id"),
                "specialties", c.get("specialties").deepCopy());
    }

    static long labsInCity(Store store, JsonObject brand, Long city) {
        return store.table("labs").stream().filter(l -> l(brand, "id").equals(l(l, "labs_brand_id"))
                && (city == null || city.equals(l(l, "city_id")))).count();
    }

    static JsonObject labBrand(Store store, JsonObject b, Long city) {
        List<JsonObject> fb = store.labFeedbacks.stream().filter(f -> b(f, "confirmed") && l(b, "id").equals(l(f, "lab_brand_id"))).toList();
        return obj("id", l(b, "id"), "name", s(b, "name"), "labs_in_city", labsInCity(store, b, city), "image", s(b, "image"),
                "rating", Math.round(fb.stream().mapToLong(f -> l0(f, "rating")).average().orElse(0) * 10),
                "feedback_count", fb.size(), "popularity", l0(b, "popularity"), "discount", l0(b, "discount"), "about", s(b, "about"));
    }

    // ---- doctors

    static JsonObject doctorRow(Store store, long id) {
        JsonObject d = store.find("doctors", id);
        if (d == null) throw notFound("Doctor");
        return d;
    }

    /** The UTC day of an epoch-second date (the app sends wall-clock times as UTC); today when absent. */
    static long day(Long seconds) {
        return Math.floorDiv(seconds != null ? seconds : nowWall(), 86400);
    }

    /** The local wall clock as epoch seconds. */
    static long nowWall() {
        return LocalDateTime.now().toEpochSecond(ZoneOffset.UTC);
    }

    static List<JsonObject> feedbacksOf(Store store, long doctorId) {
        return store.doctorFeedbacks.stream().filter(f -> b(f, "confirmed") && Long.valueOf(doctorId).equals(l(f, "doctor_id"))).toList();
    }

    /** Minutes of a "HH:mm" time. */
    static int minutes(String hhmm) {
        String[] p = hhmm.split("\\D+");
        return Integer.parseInt(p[0]) * 60 + (p.length > 1 ? Integer.parseInt(p[1]) : 0);
    }

    static String hhmm(int minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    /** True when a live booking (not cancelled, not an unconfirmed one past its code) holds the doctor at this time. */
    static boolean taken(Store store, long doctorId, long day, String start, Long except) {
        long now = store.now();
        for (JsonObject a : store.appointments) {
            if (l0(a, "_doctor_id") != doctorId || l0(a, "_day") != day || !start.equals(s(a, "_start"))) continue;
            if (l0(a, "status_id") == 4 || l0(a, "id") == (except == null ? -1 : except)) continue;
            if (b(a, "_pending") && l0(a, "_hold_until") <= now) continue;
            return true;
        }
        return false;
    }

    /** The free slots of a doctor at a clinic on a day, from the clinic schedule, less bookings and past times. */
    static List<JsonObject> freeSlots(Store store, long doctorId, JsonObject place, long day) {
        List<JsonObject> out = new ArrayList<>();
        int weekday = (int) Math.floorMod(day + 3, 7) + 1; // 1 = Monday
        if (!longs(place.get("days")).contains((long) weekday)) return out;
        long nowWall = nowWall();
        int step = (int) l0(place, "step");
        for (int m = minutes(s(place, "from")); m + step <= minutes(s(place, "to")); m += step) {
            if (day * 86400 + m * 60L <= nowWall || taken(store, doctorId, day, hhmm(m), null)) continue;
            out.add(obj("id", day * 10000 + m / 60 * 100 + m % 60, "start_time", hhmm(m), "finish_time", hhmm(m + step),
                    "cabinet", s(place, "cabinet"), "room", s(place, "room")));
        }
        return out;
    }

    /** First day from this one (within 60 days) with a free slot, epoch seconds; null when none. */
    static Long nextDate(Store store, long doctorId, JsonObject place, long day) {
        for (long d = day; d < day + 60; d++) if (!freeSlots(store, doctorId, place, d).isEmpty()) return d * 86400;
        return null;
    }

    static JsonObject service(Store store, long doctorId, JsonObject place, JsonObject svc, long day) {
        return obj("id", s(svc, "id"), "name", s(svc, "name"), "price", l(svc, "price"), "bonus", l(svc, "bonus"),
                "is_price_from", b(svc, "is_price_from"), "time_slots", freeSlots(store, doctorId, place, day),
                "next_date", nextDate(store, doctorId, place, day));
    }

    /** A doctor as the app reads it; clinics limited to a city when given, services with the free slots of a day. */
    static JsonObject doctor(Store store, JsonObject d, Long cityId, long day) {
        long id = l(d, "id");
        List<JsonObject> clinics = new ArrayList<>();
        JsonObject home = null;
        for (JsonObject place : objects(d.get("clinics"))) {
            JsonObject c = store.find("clinics", l(place, "id"));
            if (home == null || b(place, "is_primary")) home = c;
            if (cityId != null && !cityId.equals(l(c, "city_id"))) continue;
            JsonObject out = clinic(store, c);
            List<JsonObject> services = new ArrayList<>();
            for (JsonObject svc : objects(place.get("services"))) services.add(service(store, id, place, svc, day));
            out.addProperty("city_name", s(store.find("cities", l(c, "city_id")), "name"));
            out.addProperty("is_primary", b(place, "is_primary"));
            out.addProperty("is_integrated", b(c, "is_integrated"));
            out.addProperty("start_price", objects(place.get("services")).stream().mapToLong(x -> l0(x, "price")).min().orElse(0));
            out.add("services", arr(services));
            clinics.add(out);
        }
        JsonObject city = store.find("cities", l(home, "city_id"));
        List<JsonObject> fb = feedbacksOf(store, id);
        List<JsonObject> specialties = new ArrayList<>();
        long since = Long.MAX_VALUE;
        for (JsonObject sp : objects(d.get("specialties"))) {
            JsonObject out = sp.deepCopy();
            out.addProperty("name", s(store.find("specialties", l(sp, "id")), "name"));
            specialties.add(out);
            since = Math.min(since, l0(sp, "since"));
        }
        return obj("id", id, "name", s(d, "name"), "surname", s(d, "surname"), "patronymic", s(d, "patronymic"),
                "avatar", s(d, "avatar"), "rating", Math.round(fb.stream().mapToLong(f -> l0(o(f, "doctor"), "rating")).average().orElse(0) * 10),
                "feedbacks", fb.size(), "score", l0(d, "score"),
                "experience", since == Long.MAX_VALUE ? 0 : LocalDateTime.now().getYear() - since,
                "is_premium", b(d, "is_premium"), "region_id", l(city, "region_id"),
                "region_name", s(store.find("regions", l(city, "region_id")), "name"), "city_id", l(city, "id"),
                "city_name", s(city, "name"), "category", s(store.find("categories", l(d, "category_id")), "name"),
                "degree", s(store.find("degrees", l(d, "degree_id")), "name"), "specialties", specialties, "clinics", clinics);
    }

    private static List<Long> specialtyIds(JsonObject d) {
        return objects(d.get("specialties")).stream().map(x -> l(x, "id")).toList();
    }

    private static boolean worksIn(Store store, JsonObject d, Long cityId, Long regionId) {
        for (JsonObject place : objects(d.get("clinics")))
            if (inPlace(store, l(store.find("clinics", l(place, "id")), "city_id"), regionId, cityId)) return true;
        return false;
    }

    /** Doctors by the filters of the catalogue; with specialties_by_or a list of several specialties falls back to any of them. */
    static List<JsonObject> filterDoctors(Req r, Long exceptId) {
        Long city = r.ql("city_id"), region = r.ql("region_id");
        String search = r.q("search");
        List<Long> specialties = r.qlist("specialties"), clinics = r.qlist("clinics");
        boolean child = Boolean.TRUE.equals(r.qb("child_doctor")), home = Boolean.TRUE.equals(r.qb("home_visiting"));
        List<JsonObject> base = new ArrayList<>();
        for (JsonObject d : r.store.table("doctors")) {
            if (exceptId != null && exceptId.equals(l(d, "id"))) continue;
            if (!worksIn(r.store, d, city, region)) continue;
            List<JsonObject> sps = objects(d.get("specialties"));
            if (child && sps.stream().noneMatch(x -> b(x, "is_child_doctor"))) continue;
            if (home && sps.stream().noneMatch(x -> b(x, "is_home_visiting"))) continue;
            if (!clinics.isEmpty() && objects(d.get("clinics")).stream().noneMatch(p -> clinics.contains(l(p, "id")))) continue;
            if (search != null && !search.isBlank()) {
                StringBuilder text = new StringBuilder(s(d, "surname") + " " + s(d, "name") + " " + s(d, "patronymic"));
                for (Long sp : specialtyIds(d)) text.append(' ').append(s(r.store.find("specialties", sp), "name"));
                for (JsonObject p : objects(d.get("clinics"))) text.append(' ').append(s(r.store.find("clinics", l(p, "id")), "name"));
                boolean all = true;
                for (String word : search.trim().split("\\s+")) all &= contains(text.toString(), word);
                if (!all) continue;
            }
            base.add(d);
        }
        List<JsonObject> out = base.stream().filter(d -> specialtyIds(d).containsAll(specialties)).toList();
        if (out.isEmpty() && specialties.size() > 1 && Boolean.TRUE.equals(r.qb("specialties_by_or")))
            out = base.stream().filter(d -> specialtyIds(d).stream().anyMatch(specialties::contains)).toList();
        return out;
    }

    /** Sort keys come as bare parameters in priority order: working_years, rating, feedbacks, score, distance, price = asc|desc|true|false. */
    private static Object doctors(Req r) {
        Long city = r.ql("city_id");
        long day = day(r.ql("date"));
        Double lat = r.qd("lat"), lon = r.qd("lon");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : filterDoctors(r, null)) rows.add(doctor(r.store, d, city, day));
        Comparator<JsonObject> order = Comparator.comparing((JsonObject d) -> !b(d, "is_premium"));
        boolean sorted = false;
        for (String[] kv : r.query) {
            Comparator<JsonObject> key = switch (kv[0]) {
                case "working_years" -> Comparator.comparingLong(d -> l0(d, "experience"));
                case "rating" -> Comparator.comparingLong(d -> l0(d, "rating"));
                case "feedbacks" -> Comparator.comparingLong(d -> l0(d, "feedbacks"));
                case "score" -> Comparator.comparingLong(d -> l0(d, "score"));
                case "price" -> Comparator.comparingLong(d -> objects(d.get("clinics")).stream()
                        .mapToLong(c -> l0(c, "start_price")).min().orElse(Long.MAX_VALUE));
                case "distance" -> lat == null || lon == null ? null : Comparator.comparingInt(d -> objects(d.get("clinics")).stream()
                        .mapToInt(c -> distance(lat, lon, d(c, "location_lat"), d(c, "location_lon"))).min().orElse(Integer.MAX_VALUE));
                default -> null;
            };
            if (key == null) continue;
            boolean asc = kv[1].equals("asc") || kv[1].equals("true");
            order = sorted ? order.thenComparing(asc ? key : key.reversed()) : (asc ? key : key.reversed());
            sorted = true;
        }
        rows.sort(order.thenComparingLong(d -> l0(d, "id")));
        return obj("total", rows.size(), "doctors", page(rows, r.page(), r.perPage()));
    }

    /** Other doctors of the same city sharing a specialty with this one, best rated first. */
    private static Object suggested(Req r) {
        JsonObject me = doctorRow(r.store, r.id("id"));
        List<Long> mine = specialtyIds(me);
        long day = day(r.ql("date"));
        Long max = r.ql("max_results");
        return filterDoctors(r, l(me, "id")).stream().filter(d -> specialtyIds(d).stream().anyMatch(mine::contains))
                .map(d -> doctor(r.store, d, r.ql("city_id"), day))
                .sorted(Comparator.comparingLong((JsonObject d) -> l0(d, "rating")).reversed())
                .limit(max == null ? 5 : max).toList();
    }

    static JsonObject place(JsonObject doctor, long clinicId) {
        for (JsonObject p : objects(doctor.get("clinics"))) if (l0(p, "id") == clinicId) return p;
        throw new ApiError(400, "The doctor does not work at this clinic");
    }

    private static Object timeSlots(Req r) {
        JsonObject d = doctorRow(r.store, r.ql("doctor_id"));
        JsonObject place = place(d, r.ql("clinic_id"));
        String serviceId = r.q("service_id");
        List<JsonObject> services = new ArrayList<>();
        for (JsonObject svc : objects(place.get("services")))
            if (serviceId == null || serviceId.isEmpty() || serviceId.equals(s(svc, "id")))
                services.add(service(r.store, l(d, "id"), place, svc, day(r.ql("date"))));
        return obj("services", services);
    }
}
