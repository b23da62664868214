// Stand-in for the app's server (backend stub): JSON helpers shared by its parts.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Small helpers over Gson's tree model: build objects, read members that may be absent or null. */
public final class Json {

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Json() {
    }

    /** An object from key/value pairs; values go through Gson (null stays a JSON null). */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    public static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        return GSON.toJsonTree(v);
    }

    public static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(tree(i));
        return a;
    }

    public static List<JsonObject> objects(JsonElement array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null && array.isJsonArray()) for (JsonElement e : array.getAsJsonArray()) list.add(e.getAsJsonObject());
        return list;
    }

    public static List<Long> longs(JsonElement array) {
        List<Long> list = new ArrayList<>();
        if (array != null && array.isJsonArray()) for (JsonElement e : array.getAsJsonArray()) list.add(e.getAsLong());
        return list;
    }

    /** The first of the keys present with a non-null value, or null. */
    public static JsonElement get(JsonObject o, String... keys) {
        if (o == null) return null;
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && !e.isJsonNull()) return e;
        }
        return null;
    }

    public static String s(JsonObject o, String... keys) {
        JsonElement e = get(o, keys);
        return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static Long l(JsonObject o, String... keys) {
        JsonElement e = get(o, keys);
        return e == null || e.getAsString().isEmpty() ? null : e.getAsNumber().longValue();
    }

    public static long l0(JsonObject o, String... keys) {
        Long v = l(o, keys);
        return v == null ? 0 : v;
    }

    public static Double d(JsonObject o, String... keys) {
        JsonElement e = get(o, keys);
        return e == null ? null : e.getAsDouble();
    }

    /** Accepts true/false, 1/0 and "true"/"false". */
    public static boolean b(JsonObject o, String... keys) {
        JsonElement e = get(o, keys);
        if (e == null) return false;
        String v = e.getAsString();
        return v.equals("true") || v.equals("1");
    }

    public static JsonObject o(JsonObject o, String... keys) {
        JsonElement e = get(o, keys);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** A deep copy without the members whose names start with '_' (the store's own bookkeeping). */
    public static JsonObject pub(JsonObject o) {
        JsonObject c = new JsonObject();
        for (var e : o.entrySet()) {
            if (e.getKey().startsWith("_")) continue;
            JsonElement v = e.getValue();
            c.add(e.getKey(), v.isJsonObject() ? pub(v.getAsJsonObject()) : v.deepCopy());
        }
        return c;
    }
}
