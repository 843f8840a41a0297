// Stands in for the app's back end (stubs/server): the store behind the stand-in server. It holds
// the data that whoever starts the server gives (a JSON object whose keys are "Controller/Action"
// answers, e.g. "Launch/ValidLogin", or "Controller/Entity" collections: the entity is the action
// without its verb, "By…", "List/Info/Detail/Count" and "Async", e.g. "ClassAlbum/Photo" serves
// GetPhotoListByAlbum, AddPhoto and DelPhoto; records shaped like the app's model classes) and
// computes every answer from it and the request: reads filter by the request's fields and page;
// writes change the store. A "{base}" in a stored text answers as the server's own base URL.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {
    private static final Pattern VERB = Pattern.compile("^(Get|Add|Save|Create|Insert|Submit|Publish|Send|Update|Edit|Set|"
            + "Modify|Change|Assign|Bind|Agree|Reset|Reject|Pass|Commit|Revoke|Verify|SignIn|SignOut|Batch|Del|Delete|Remove|Cancel)(?=[A-Z]|$)");
    private static final Pattern ADD = Pattern.compile("^(Add|Save|Create|Insert|Submit|Publish|Send|Batch)(?=[A-Z]|$).*");
    private static final Pattern UPDATE = Pattern.compile("^(Update|Edit|Set|Modify|Change|Assign|Bind|Agree|Reset|Reject|Pass|Commit|Revoke|Verify|SignIn|SignOut)(?=[A-Z]|$).*");
    /** The Status each review step leaves on the document: its index (0 draft, 2 to review, 3 rejected, 4 reviewed). */
    private static final List<String> STATUS = Arrays.asList("Revoke", "", "Commit", "Reject", "Pass");
    private static final Pattern DEL = Pattern.compile("^(Del|Delete|Remove|Cancel)(?=[A-Z]|$).*");
    /** Query fields that page or bound a list rather than match a record's field. */
    private static final List<String> PAGING = Arrays.asList("onepagenum", "onepagesize", "startnum", "endnum", "pageindex",
            "index", "count", "firstdate", "firsttime", "lastdate", "maxdate", "startdate", "enddate", "lastid");

    private final Map<String, JsonElement> data = new LinkedHashMap<>();

    Store(JsonObject init) {
        for (Map.Entry<String, JsonElement> e : init.entrySet()) data.put(e.getKey().toLowerCase(), e.getValue());
    }

    /** "GetPhotoListByAlbum", "AddPhoto", "DelPhotoAsync" all name the entity "Photo". */
    static String entity(String action) {
        String e = action.replaceFirst("Async$", "").replaceFirst("By[A-Z].*$", "");
        e = VERB.matcher(e).replaceFirst("").replaceFirst("(List|Info|Detail|Details|Count)$", "");
        return e.isEmpty() ? action : e;
    }

    static boolean isWrite(String action) {
        return ADD.matcher(action).matches() || UPDATE.matcher(action).matches() || DEL.matcher(action).matches();
    }

    /** Answers one call: a write changes the store and answers whether it did; a read answers from it. */
    synchronized JsonElement call(String controller, String action, Map<String, String> query, JsonElement body) {
        String a = action.replaceFirst("Async$", "");
        if (isWrite(a) && data.containsKey((controller + "/" + a).toLowerCase())) return data.get((controller + "/" + a).toLowerCase()); // the data's own answer to this write
        if (DEL.matcher(a).matches()) return new JsonPrimitive(delete(controller, a, incoming(query, body)));
        if (isWrite(a)) return new JsonPrimitive(upsert(controller, a, incoming(query, body), ADD.matcher(a).matches()));
        Map<String, String> q = new LinkedHashMap<>(query);
        if (body != null && body.isJsonObject())
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) q.put(e.getKey(), str(e.getValue()));
        return read(controller, a, q);
    }

    private JsonElement read(String controller, String action, Map<String, String> q) {
        JsonElement v = data.get((controller + "/" + action).toLowerCase());
        if (v == null) v = data.get(key(controller, entity(action)));
        boolean list = action.contains("List");
        for (String k : q.keySet()) list |= Arrays.asList("onepagenum", "onepagesize", "startnum", "pageindex", "count", "searchcontent").contains(k.toLowerCase()); // a search answers every match
        if (v == null) return list ? new JsonArray() : JsonNull.INSTANCE;
        if (!v.isJsonArray()) return v;
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement r : v.getAsJsonArray()) if (matched(r, q) >= 0 && inDates(r, q)) rows.add(r);
        if (!list) return rows.isEmpty() ? JsonNull.INSTANCE : rows.get(0);
        return array(page(rows, q));
    }

    /** -1 when a field of the request differs from the record's, else how many fields matched. */
    private static int matched(JsonElement row, Map<String, String> q) {
        if (!row.isJsonObject()) return 0;
        JsonObject r = row.getAsJsonObject();
        int n = 0;
        for (Map.Entry<String, String> e : q.entrySet()) {
            String k = e.getKey(), v = e.getValue();
            if (v == null || v.isEmpty() || PAGING.contains(k.toLowerCase())) continue;
            if (k.equalsIgnoreCase("searchContent") || k.equalsIgnoreCase("searchKey")) {
                if (!r.toString().contains(v)) return -1;
                continue;
            }
            JsonElement f = field(r, k);
            if (f != null && f.isJsonPrimitive()) {
                if (!str(f).equalsIgnoreCase(v)) return -1;
                n++;
            } else if (f == null && k.endsWith("s") && (f = field(r, k.substring(0, k.length() - 1))) != null) {
                if (!Arrays.asList(v.split(",")).contains(str(f))) return -1; // e.g. photoIds=a,b
                n++;
            }
        }
        return n;
    }

    /** startDate..endDate bound a record's date; firstDate, lastDate, maxDate (or a lone startDate) ask for older ones. */
    private static boolean inDates(JsonElement row, Map<String, String> q) {
        String d = row.isJsonObject() ? date(row.getAsJsonObject()) : null;
        if (d == null) return true;
        String start = get(q, "startDate"), end = get(q, "endDate"), before = null;
        for (String k : new String[]{"firstDate", "firstTime", "lastDate", "maxDate"}) if (before == null) before = get(q, k);
        if (end == null && before == null) before = start;
        else if (end != null && (start != null && d.compareTo(norm(start)) < 0 || d.compareTo(norm(end) + "\uffff") > 0)) return false;
        return before == null || d.compareTo(norm(before)) < 0;
    }

    private static List<JsonElement> page(List<JsonElement> rows, Map<String, String> q) {
        String lastId = get(q, "lastId");
        if (lastId != null)
            for (int i = 0; i < rows.size(); i++)
                if (rows.get(i).isJsonObject() && rows.get(i).toString().contains("\"" + lastId + "\"")) {
                    rows = rows.subList(i + 1, rows.size());
                    break;
                }
        int n = rows.size(), from = 0, to = n;
        if (get(q, "startNum") != null && get(q, "endNum") != null) { // 1-based, both ends included
            from = Math.max(1, num(q, "startNum")) - 1;
            to = num(q, "endNum");
        } else {
            int size = Math.max(num(q, "onePageNum"), Math.max(num(q, "onePageSize"), num(q, "count")));
            if (size > 0) {
                from = (Math.max(1, Math.max(num(q, "pageIndex"), num(q, "index"))) - 1) * size;
                to = from + size;
            }
        }
        from = Math.min(from, n);
        return rows.subList(from, Math.max(from, Math.min(to, n)));
    }

    /** Body records (or the query as one record) with the query's fields added where a record lacks them. */
    private static List<JsonObject> incoming(Map<String, String> query, JsonElement body) {
        List<JsonObject> in = new ArrayList<>();
        if (body != null && body.isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray()) if (e.isJsonObject()) in.add(e.getAsJsonObject());
        } else in.add(body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
        for (JsonObject o : in)
            for (Map.Entry<String, String> e : query.entrySet()) if (field(o, e.getKey()) == null) o.addProperty(e.getKey(), e.getValue());
        return in;
    }

    private boolean delete(String controller, String action, List<JsonObject> in) {
        String key = key(controller, entity(action));
        List<JsonElement> rows = rows(key), kept = new ArrayList<>();
        for (JsonElement r : rows) {
            boolean hit = false;
            for (JsonObject o : in) hit |= matched(r, asMap(o)) > 0;
            if (!hit) kept.add(r);
        }
        data.put(key, array(kept));
        return kept.size() < rows.size();
    }

    /** Add: a new record (with a new id when it has none); Update/Set: merged into the record of the same id, else added. */
    private boolean upsert(String controller, String action, List<JsonObject> in, boolean add) {
        String e = entity(action), key = key(controller, e);
        if (!add && !data.containsKey(key) && !in.isEmpty()) // UpdateVisibleRange changes the Document its DocumentId names
            for (Map.Entry<String, JsonElement> f : in.get(0).entrySet())
                if (!data.containsKey(key) && f.getKey().matches(".+Id") && data.containsKey(key(controller, f.getKey().replaceFirst("Id$", ""))))
                    key = key(controller, e = f.getKey().replaceFirst("Id$", ""));
        List<JsonElement> rows = rows(key);
        for (JsonObject o : in) {
            Matcher v = VERB.matcher(action);
            if (v.find() && STATUS.contains(v.group(1))) o.addProperty("Status", STATUS.indexOf(v.group(1)));
            String id = null;
            for (String k : new String[]{e + "Id", "Id", "ID"}) if (id == null && field(o, k) != null && !str(field(o, k)).isEmpty()) id = k;
            if (id == null && !add)
                for (Map.Entry<String, JsonElement> f : o.entrySet()) if (id == null && f.getKey().endsWith("Id")) id = f.getKey();
            JsonObject old = null;
            for (JsonElement r : rows)
                if (id != null && old == null && r.isJsonObject() && field(r.getAsJsonObject(), id) != null
                        && str(field(r.getAsJsonObject(), id)).equalsIgnoreCase(str(field(o, id)))) old = r.getAsJsonObject();
            if (old != null) {
                for (Map.Entry<String, JsonElement> f : o.entrySet()) old.add(f.getKey(), f.getValue());
                continue;
            }
            if (id == null) newId(e, o, rows);
            rows.add(0, o);
        }
        data.put(key, array(rows));
        return !in.isEmpty();
    }

    /** Numbered after the largest id when the stored ids are numbers, else a fresh UUID. */
    private static void newId(String entity, JsonObject o, List<JsonElement> rows) {
        String k = entity + "Id";
        long max = -1;
        for (JsonElement r : rows) {
            if (!r.isJsonObject()) continue;
            if (field(r.getAsJsonObject(), k) == null && field(r.getAsJsonObject(), "Id") != null) k = "Id";
            JsonElement v = field(r.getAsJsonObject(), k);
            if (v != null && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) max = Math.max(max, v.getAsLong());
        }
        if (max >= 0) o.addProperty(k, max + 1);
        else o.addProperty(k, UUID.randomUUID().toString());
    }

    /** "Controller/Entity", else a collection of the controller whose entity ends with this one or this with it (AddAlbum, GetClassAlbumList). */
    private String key(String controller, String entity) {
        String key = (controller + "/" + entity).toLowerCase(), c = controller.toLowerCase() + "/", e = entity.toLowerCase();
        if (data.containsKey(key)) return key;
        for (String k : data.keySet())
            if (k.startsWith(c) && k.indexOf('/') == c.length() - 1 && (k.endsWith(e) || e.endsWith(k.substring(c.length())))) return k;
        return key;
    }

    private List<JsonElement> rows(String key) {
        List<JsonElement> rows = new ArrayList<>();
        JsonElement v = data.get(key);
        if (v != null && v.isJsonArray()) for (JsonElement r : v.getAsJsonArray()) rows.add(r);
        else if (v != null && v.isJsonObject()) rows.add(v);
        return rows;
    }

    static JsonArray array(List<JsonElement> rows) {
        JsonArray a = new JsonArray();
        for (JsonElement r : rows) a.add(r);
        return a;
    }

    private static Map<String, String> asMap(JsonObject o) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (e.getValue().isJsonPrimitive()) m.put(e.getKey(), str(e.getValue()));
        return m;
    }

    static JsonElement field(JsonObject o, String name) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        return null;
    }

    /** The record's first field named …Date or …Time that holds a date. */
    private static String date(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (e.getKey().matches(".*(Date|Time)") && e.getValue().isJsonPrimitive() && str(e.getValue()).matches("\\d{4}[-/].*"))
                return norm(str(e.getValue()));
        return null;
    }

    private static String norm(String d) {
        return d.replace('/', '-').replace('T', ' ');
    }

    static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String get(Map<String, String> q, String name) {
        for (Map.Entry<String, String> e : q.entrySet())
            if (e.getKey().equalsIgnoreCase(name) && e.getValue() != null && !e.getValue().isEmpty()) return e.getValue();
        return null;
    }

    private static int num(Map<String, String> q, String name) {
        try {
            return Integer.parseInt(get(q, name).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
