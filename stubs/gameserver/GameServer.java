// Stands in for the game's server (FTBConfig/Users/League/... services and the android/*.php pages) on 127.0.0.1:8765
// (or the port that -Dgameserver.port gives: parallel test JVMs each take their own).
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;

/**
 * Answers each request from a JSON data file under /gameserver/data/: services/&lt;Service&gt;/&lt;method&gt;.json,
 * php/&lt;page&gt;/&lt;op&gt;.json (php/&lt;page&gt;.json without op; a php/&lt;page&gt;.html is sent as a web page);
 * image paths get a placeholder image and anything else the error reply that ErrorManager reads.
 * <p>
 * In a data file: "@name" is replaced by shared/name.json ("@name.key" by a member of it); "${var}" by a
 * value of the in-memory state ("${p.param}" a request parameter, "${now+60}" a time in seconds, "${today}" the date,
 * "${var.2}" an element); {"$if": var, "eq": v, "then": .., "else": ..} picks by a state value ("lt": n, a number below n);
 * {"$find": list, "by": key, "value": v, "field": f} picks a list element; {"$map": list, "key": k}
 * makes an object of a list; {"$merge": [a, b]} joins objects; {"$lineup": players, "with": lineup}
 * marks the saved line-up in a squad; {"$sum": [a, b]} adds numbers, {"$div": [a, b]} divides them (rounded down),
 * {"$mul": [a, b]} multiplies them (rounded); {"$count": list} counts its elements; {"$at": list, "index": [i, j]} picks elements by position; {"$without": list, "by": key, "value": v}
 * drops the matching elements (v a comma-separated text: those matching any; "like": l, "as": {..} drops too those whose fields
 * equal all of "as" made for an element of the list l, or its JSON text, read as "${item.field}"), {"$update": list, "by": key,
 * "value": v, "set": {..}} changes them (the set reads each one's fields as "${item.field}") and
 * {"$append": list, "item": x} adds one ("first": true, at the start); {"$filter": list, "by": "a.b", "value": v} keeps the elements whose a.b equals v
 * ("has": v, those whose a.b contains it; a v that drops out keeps all; "field": f gives their f); {"$once": flag, "then": x} gives x while the state flag is set and clears it
 * (a value the server reports once; "set": {var: v} keeps what it changes).
 * <p>
 * updates.json names, per request, the state values that its parameters set (the user's own
 * changes: names, country, language, line-up, tactics, settings), so later replies show them: "param" takes
 * a request parameter, "=json" a literal, and a non-string value is a template over the state and the request
 * ("${p.param}"), applied in order. In state.json, "@name" starts a value as a copy of shared/name.json (its "${var}"
 * from state.json's own values: the user's id).
 */
public class GameServer {

    /** 8765, the port of R.string.game_url, unless -Dgameserver.port gives another. */
    public static final int PORT = Integer.getInteger("gameserver.port", 8765);
    public static final String HOST = "127.0.0.1";
    private static final String DATA = "/gameserver/data/";
    private static final Object DROP = new Object();
    private static final Pattern VAR = Pattern.compile("\\$\\{([A-Za-z0-9_.+-]+)\\}");

    /** Set while a server of this process listens, so a start from another class loader (Robolectric) leaves it be. */
    private static final String RUNNING = "gameserver.running";
    private static HttpServer server;
    private static ExecutorService pool;
    private static final Map<String, Object> state = new LinkedHashMap<>();
    private static byte[] placeholderPng;
    /** The route key of each request answered, and its parameters, in order (tests wait on them). */
    private static final List<Map.Entry<String, Map<String, String>>> requests = new ArrayList<>();

    public static synchronized void start() {
        if (server != null)
            return;
        HttpServer s = null;
        // Another test JVM of the build may hold the port until it ends: wait for it, five minutes at most.
        for (long end = System.currentTimeMillis() + 300_000; s == null; ) {
            try {
                s = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
            } catch (IOException e) {
                if (System.getProperty(RUNNING) != null || System.currentTimeMillis() > end) {
                    if (System.getProperty(RUNNING) == null)
                        System.err.println("Game server stand-in: " + HOST + ":" + PORT + " is taken (" + e + ")");
                    return;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException stop) {
                    return;
                }
            }
        }
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "gameserver");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(pool);
        s.createContext("/", GameServer::handle);
        resetState();
        s.start();
        server = s;
        System.setProperty(RUNNING, baseUrl());
    }

    public static synchronized void stop() {
        if (server == null)
            return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
        pool = null;
        System.clearProperty(RUNNING);
    }

    public static void main(String[] args) {
        start();
        System.out.println("Game server stand-in on " + baseUrl());
    }

    /** Sets a value of the in-memory state, as the user's earlier actions would have (a test starts from it). */
    public static void state(String key, Object value) {
        synchronized (state) {
            state.put(key, value);
        }
    }

    /** The requests answered so far: route key (services/Users/refresh, php/torneos/dame_datos) and parameters. */
    public static List<Map.Entry<String, Map<String, String>>> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public static String baseUrl() {
        return "http://" + HOST + ":" + PORT + "/";
    }

    /** The data as state.json gives it, as a new user finds it. */
    @SuppressWarnings("unchecked")
    public static void resetState() {
        synchronized (state) {
            state.clear();
            Object initial = load("state.json");
            if (initial instanceof Map) {
                // "@name" values start as a copy of shared/name.json: lists that the user's actions change
                Map<String, Object> vars = new HashMap<>((Map<String, Object>) initial);
                clock(vars);
                state.putAll((Map<String, Object>) expand(initial, vars));
            }
        }
    }

    /** The time in templates: "${now}" in seconds, "${today}" the date. */
    private static void clock(Map<String, Object> vars) {
        vars.put("now", System.currentTimeMillis() / 1000);
        vars.put("today", java.time.LocalDate.now().toString());
    }

    // ---- requests ----

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseForm(readBody(ex), params);

            String lower = path.toLowerCase();
            if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif")) {
                send(ex, "image/png", png());
                return;
            }

            String key = routeKey(path, params);
            synchronized (requests) {
                requests.add(new java.util.AbstractMap.SimpleEntry<>(key == null ? path : key, params));
            }
            byte[] page = key == null ? null : resource(key + ".html");
            if (page != null) {
                send(ex, "text/html; charset=utf-8", page);
                return;
            }
            Object reply = key == null ? null : answer(key, path, params);
            if (reply == null)
                reply = errorReply(path);
            send(ex, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, "application/json; charset=utf-8", Json.write(errorReply(ex.getRequestURI().getPath())).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    /** services/Users/refresh for ".../services/Users/refresh", php/torneos/dame_datos for ".../torneos.php?op=dame_datos". */
    static String routeKey(String path, Map<String, String> params) {
        int s = path.indexOf("/services/");
        if (s >= 0) {
            String name = path.substring(s + "/services/".length());
            if (name.endsWith("/"))
                name = name.substring(0, name.length() - 1);
            return name.matches("[A-Za-z0-9_]+/[A-Za-z0-9_]+") ? "services/" + name : null;
        }
        Matcher svc = Pattern.compile("/([A-Z][A-Za-z0-9_]*/[a-z][A-Za-z0-9_]*)/?$").matcher(path);
        if (svc.find())
            return "services/" + svc.group(1);
        Matcher m = Pattern.compile("([A-Za-z0-9_]+)\\.php$").matcher(path);
        if (m.find()) {
            String op = params.get("op");
            return "php/" + m.group(1) + (op == null || op.isEmpty() ? "" : "/" + op.replaceAll("[^A-Za-z0-9_]", ""));
        }
        return null;
    }

    private static Object answer(String key, String path, Map<String, String> params) {
        Object template = load(key + ".json");
        if (template == null)
            return null;
        synchronized (state) {
            applyUpdates(key, params);
            Map<String, Object> vars = new HashMap<>(state);
            for (Map.Entry<String, String> e : params.entrySet())
                vars.put("p." + e.getKey(), e.getValue());
            vars.put("server", baseUrl());
            int s = path.indexOf("/services/");
            vars.put("services_url", "http://" + HOST + ":" + PORT + (s >= 0 ? path.substring(0, s) : "") + "/services/");
            clock(vars);
            return expand(template, vars);
        }
    }

    /** The user's own changes: updates.json maps a request key to {stateVar: "param" or "=literal"}; "$reset" starts anew. */
    @SuppressWarnings("unchecked")
    private static void applyUpdates(String key, Map<String, String> params) {
        Object all = load("updates.json");
        if (!(all instanceof Map))
            return;
        Object upd = ((Map<String, Object>) all).get(key);
        if (!(upd instanceof Map))
            return;
        for (Map.Entry<String, Object> e : ((Map<String, Object>) upd).entrySet()) {
            if ("$reset".equals(e.getKey())) {
                resetState();
                continue;
            }
            if (!(e.getValue() instanceof String)) {
                // a template over the state and the request ("${p.param}"): its value, unless it drops out
                Map<String, Object> vars = new HashMap<>(state);
                for (Map.Entry<String, String> p : params.entrySet())
                    vars.put("p." + p.getKey(), p.getValue());
                clock(vars);
                Object value = expand(e.getValue(), vars);
                if (value != DROP)
                    state.put(e.getKey(), value);
                continue;
            }
            String from = String.valueOf(e.getValue());
            if (from.startsWith("=")) {
                state.put(e.getKey(), Json.parse(from.substring(1)));
                continue;
            }
            String value = params.get(from);
            if (value == null)
                continue;
            Object parsed = value;
            String t = value.trim();
            if (t.startsWith("{") || t.startsWith("[")) {
                try {
                    parsed = Json.parse(t);
                } catch (RuntimeException notJson) {
                    parsed = value;
                }
            }
            state.put(e.getKey(), parsed);
        }
    }

    static Map<String, Object> errorReply(String path) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 1);
        m.put("titulo", "Error");
        m.put("mensaje", "No answer for " + path);
        return m;
    }

    // ---- templates ----

    @SuppressWarnings("unchecked")
    private static Object expand(Object node, Map<String, Object> vars) {
        if (node instanceof String) {
            String s = (String) node;
            if (s.length() > 1 && s.charAt(0) == '@' && s.matches("@[A-Za-z0-9_/]+(\\.[A-Za-z0-9_]+)*")) {
                String[] path = s.substring(1).split("\\.");
                Object shared = load("shared/" + path[0] + ".json");
                for (int k = 1; k < path.length && shared != null; k++)
                    shared = shared instanceof Map ? ((Map<String, Object>) shared).get(path[k])
                            : shared instanceof List && path[k].matches("[0-9]+") && Integer.parseInt(path[k]) < ((List<Object>) shared).size()
                            ? ((List<Object>) shared).get(Integer.parseInt(path[k])) : null;
                return shared == null ? DROP : expand(shared, vars);
            }
            Matcher m = VAR.matcher(s);
            if (m.matches()) {
                Object v = var(vars, m.group(1));
                return v == null ? "" : Json.copy(v);
            }
            StringBuffer out = new StringBuffer();
            m.reset();
            while (m.find()) {
                Object v = var(vars, m.group(1));
                m.appendReplacement(out, Matcher.quoteReplacement(v == null ? "" : v instanceof String ? (String) v : Json.write(v)));
            }
            m.appendTail(out);
            return out.toString();
        }
        if (node instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) node;
            if (map.containsKey("$if")) {
                String cond = String.valueOf(map.get("$if"));
                boolean not = cond.startsWith("!");
                Object value = var(vars, not ? cond.substring(1) : cond);
                boolean truth = (map.containsKey("eq") ? String.valueOf(value).equals(String.valueOf(expand(map.get("eq"), vars)))
                        : map.containsKey("lt") ? number(value) < number(expand(map.get("lt"), vars)) : truthy(value)) != not;
                Object branch = truth ? map.get("then") : map.get("else");
                return branch == null && !(truth ? map.containsKey("then") : map.containsKey("else")) ? DROP : expand(branch, vars);
            }
            if (map.containsKey("$find")) {
                Object list = expand(map.get("$find"), vars);
                String by = String.valueOf(map.get("by"));
                String value = String.valueOf(expand(map.get("value"), vars));
                if (!(list instanceof List) || ((List<Object>) list).isEmpty())
                    return DROP;
                Object found = ((List<Object>) list).get(0);
                for (Object item : (List<Object>) list)
                    if (item instanceof Map && value.equals(String.valueOf(((Map<String, Object>) item).get(by))))
                        found = item;
                return map.containsKey("field") && found instanceof Map ? ((Map<String, Object>) found).get(String.valueOf(map.get("field"))) : found;
            }
            if (map.containsKey("$merge")) {
                Map<String, Object> out = new LinkedHashMap<>();
                Object parts = expand(map.get("$merge"), vars);
                if (parts instanceof List)
                    for (Object part : (List<Object>) parts)
                        if (part instanceof Map)
                            out.putAll((Map<String, Object>) part);
                return out;
            }
            if (map.containsKey("$sum")) {
                // numbers (or numeric strings) added up in decimal, so 0.1 steps stay exact: {"$sum": ["${coins}", "-${p.price}"]}
                BigDecimal sum = BigDecimal.ZERO;
                Object parts = expand(map.get("$sum"), vars);
                for (Object part : parts instanceof List ? (List<Object>) parts : List.of(parts))
                    if (!String.valueOf(part).replaceFirst("^--", "").isEmpty())
                        sum = sum.add(new BigDecimal(String.valueOf(part).replaceFirst("^--", "")));
                return sum.signum() == 0 || sum.stripTrailingZeros().scale() <= 0 ? (Object) sum.longValue() : (Object) sum.doubleValue();
            }
            if (map.containsKey("$mul")) {
                // numbers multiplied, rounded: {"$mul": [50000, 0.5]}
                double product = 1;
                for (Object part : (List<Object>) expand(map.get("$mul"), vars))
                    product *= number(part);
                return Math.round(product);
            }
            if (map.containsKey("$count")) {
                // the number of a list's elements
                Object list = expand(map.get("$count"), vars);
                return (long) (list instanceof List ? ((List<Object>) list).size() : 0);
            }
            if (map.containsKey("$at")) {
                // the elements at the "index" positions (a number, a list of them or its JSON text)
                Object list = expand(map.get("$at"), vars);
                Object index = expand(map.get("index"), vars);
                if (index instanceof String && ((String) index).trim().startsWith("["))
                    index = Json.parse(((String) index).trim());
                List<Object> out = new ArrayList<>();
                for (Object i : index instanceof List ? (List<Object>) index : List.of(index))
                    if (list instanceof List && (int) number(i) >= 0 && (int) number(i) < ((List<Object>) list).size())
                        out.add(((List<Object>) list).get((int) number(i)));
                return out;
            }
            if (map.containsKey("$div")) {
                // a number divided by another, rounded down: {"$div": ["${seconds}", 300]}
                List<Object> parts = (List<Object>) expand(map.get("$div"), vars);
                return (long) Math.floor(number(parts.get(0)) / number(parts.get(1)));
            }
            if (map.containsKey("$without") || map.containsKey("$update")) {
                // a list without the elements whose "by" equals "value" (for $without, any of a comma-separated
                // text's values), or with "set" merged into them
                boolean without = map.containsKey("$without");
                Object list = expand(map.get(without ? "$without" : "$update"), vars);
                String by = String.valueOf(map.get("by"));
                String value = String.valueOf(expand(map.get("value"), vars));
                List<String> values = without ? List.of(value.split(",")) : List.of(value);
                // "like": a list (or its JSON text) whose elements, each read by "as" as "${item.field}", give the
                // fields that mark an element too (all of them equal)
                Object like = expand(map.get("like"), vars);
                if (like instanceof String && ((String) like).trim().startsWith("["))
                    like = Json.parse(((String) like).trim());
                List<Object> likes = new ArrayList<>();
                if (like instanceof List)
                    for (Object l : (List<Object>) like) {
                        Map<String, Object> own = new HashMap<>(vars);
                        own.put("item", l);
                        likes.add(expand(map.get("as"), own));
                    }
                List<Object> out = new ArrayList<>();
                if (list instanceof List)
                    for (Object item : (List<Object>) list) {
                        Object element = item;
                        boolean hit = item instanceof Map && (map.containsKey("value") && values.contains(String.valueOf(((Map<String, Object>) item).get(by)))
                                || likes.stream().anyMatch(l -> l instanceof Map && ((Map<String, Object>) l).entrySet().stream().allMatch(f ->
                                String.valueOf(f.getValue()).equals(String.valueOf(((Map<String, Object>) element).get(f.getKey()))))));
                        if (hit && without)
                            continue;
                        // "set" is made for each matching element, which it reads as "${item.field}"
                        Object set = null;
                        if (hit) {
                            Map<String, Object> own = new HashMap<>(vars);
                            own.put("item", item);
                            set = expand(map.get("set"), own);
                        }
                        if (set instanceof Map) {
                            item = new LinkedHashMap<>((Map<String, Object>) item);
                            ((Map<String, Object>) item).putAll((Map<String, Object>) set);
                        }
                        out.add(item);
                    }
                return out;
            }
            if (map.containsKey("$filter")) {
                // the elements whose "by" (a dotted path; a list on it matches by any of its elements) equals "value",
                // or contains "has" (case ignored); a value that drops out keeps them all; "field" takes that field of each
                // (an object counts as a list of one)
                Object list = expand(map.get("$filter"), vars);
                list = list instanceof Map ? List.of(list) : list;
                boolean has = map.containsKey("has");
                Object value = expand(map.get(has ? "has" : "value"), vars);
                String[] by = String.valueOf(map.get("by")).split("\\.");
                List<Object> out = new ArrayList<>();
                if (list instanceof List)
                    for (Object item : (List<Object>) list)
                        if (value == DROP || matches(item, by, 0, String.valueOf(value), has))
                            out.add(map.containsKey("field") && item instanceof Map ? ((Map<String, Object>) item).get(String.valueOf(map.get("field"))) : item);
                return out;
            }
            if (map.containsKey("$append")) {
                // a list with "item" added at its end ("first": true, at its start)
                Object list = expand(map.get("$append"), vars);
                List<Object> out = list instanceof List ? new ArrayList<>((List<Object>) list) : new ArrayList<>();
                Object item = expand(map.get("item"), vars);
                if (item != DROP)
                    out.add(truthy(map.get("first")) ? 0 : out.size(), item);
                return out;
            }
            if (map.containsKey("$once")) {
                // a value the server reports once (a level-up): "then" while the state flag is set, which the reply clears;
                // "set" keeps state values that the report changes (for the reply's later members too)
                String flag = String.valueOf(map.get("$once"));
                if (!truthy(var(vars, flag)))
                    return DROP;
                Object set = expand(map.get("set"), vars);
                synchronized (state) {
                    state.put(flag, 0);
                    if (set instanceof Map)
                        state.putAll((Map<String, Object>) set);
                }
                vars.put(flag, 0);
                if (set instanceof Map)
                    vars.putAll((Map<String, Object>) set);
                return expand(map.get("then"), vars);
            }
            if (map.containsKey("$lineup"))
                return lineUp(expand(map.get("$lineup"), vars), expand(map.get("with"), vars));
            if (map.containsKey("$map")) {
                Object list = expand(map.get("$map"), vars);
                String by = String.valueOf(map.get("key"));
                Map<String, Object> out = new LinkedHashMap<>();
                if (list instanceof List)
                    for (Object item : (List<Object>) list)
                        if (item instanceof Map)
                            out.put(String.valueOf(((Map<String, Object>) item).get(by)), item);
                return out;
            }
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : map.entrySet()) {
                Object v = expand(e.getValue(), vars);
                if (v != DROP)
                    out.put(e.getKey(), v);
            }
            return out;
        }
        if (node instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object item : (List<Object>) node) {
                Object v = expand(item, vars);
                if (v != DROP)
                    out.add(v);
            }
            return out;
        }
        return node;
    }

    /** A value by name: "now+3600" counts seconds from now, "tactics.2" indexes a list or object. */
    @SuppressWarnings("unchecked")
    private static Object var(Map<String, Object> vars, String name) {
        if (vars.containsKey(name))
            return vars.get(name);
        Matcher now = Pattern.compile("now([+-][0-9]+)").matcher(name);
        if (now.matches())
            return System.currentTimeMillis() / 1000 + Long.parseLong(now.group(1));
        int dot = name.lastIndexOf('.');
        if (dot < 0)
            return null;
        Object base = var(vars, name.substring(0, dot));
        String key = name.substring(dot + 1);
        if (base instanceof Map)
            return ((Map<String, Object>) base).get(key);
        if (base instanceof List && key.matches("[0-9]+") && Integer.parseInt(key) < ((List<Object>) base).size())
            return ((List<Object>) base).get(Integer.parseInt(key));
        return null;
    }

    /** Whether the value at the path equals the text (or contains it, case ignored); a list matches by any element. */
    @SuppressWarnings("unchecked")
    private static boolean matches(Object node, String[] path, int k, String text, boolean has) {
        if (node instanceof List) {
            for (Object element : (List<Object>) node)
                if (matches(element, path, k, text, has))
                    return true;
            return false;
        }
        if (k < path.length)
            return node instanceof Map && matches(((Map<String, Object>) node).get(path[k]), path, k + 1, text, has);
        return has ? String.valueOf(node).toLowerCase().contains(text.toLowerCase()) : String.valueOf(node).equals(text);
    }

    /** The squad with the user's saved line-up ({"slot": playerId}) as its called-up players and field positions
     *  (players improving or working, estado 2 or 3, keep it). */
    @SuppressWarnings("unchecked")
    private static Object lineUp(Object players, Object lineup) {
        if (!(players instanceof List) || !(lineup instanceof Map) || ((Map<String, Object>) lineup).isEmpty())
            return players;
        Map<String, String> slotOf = new HashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) lineup).entrySet())
            slotOf.put(String.valueOf(e.getValue()), e.getKey());
        for (Object p : (List<Object>) players) {
            if (!(p instanceof Map))
                continue;
            Map<String, Object> player = (Map<String, Object>) p;
            String slot = slotOf.get(String.valueOf(player.get("id")));
            if (slot == null && String.valueOf(player.get("estado")).matches("[23]"))
                continue;
            player.put("estado", slot == null ? 0L : 1L);
            player.put("posicion_campo", slot == null || !slot.matches("[0-9]+") ? 0L : Long.parseLong(slot));
        }
        return players;
    }

    private static double number(Object v) {
        String s = String.valueOf(v);
        return v instanceof Number ? ((Number) v).doubleValue() : v == null || s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    private static boolean truthy(Object v) {
        if (v == null || Boolean.FALSE.equals(v))
            return false;
        if (v instanceof Number)
            return ((Number) v).doubleValue() != 0;
        if (v instanceof String)
            return !((String) v).isEmpty() && !"0".equals(v) && !"false".equals(v);
        return true;
    }

    // ---- data files ----

    static Object load(String name) {
        byte[] data = resource(name);
        return data == null ? null : Json.parse(new String(data, StandardCharsets.UTF_8));
    }

    private static byte[] resource(String name) {
        try (InputStream in = GameServer.class.getResourceAsStream(DATA + name)) {
            return in == null ? null : readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    // ---- http helpers ----

    private static String readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        String enc = ex.getRequestHeaders().getFirst("Content-Encoding");
        if (enc != null && enc.toLowerCase().contains("gzip"))
            in = new GZIPInputStream(in);
        return new String(readAll(in), StandardCharsets.UTF_8);
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty())
            return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                params.put(k, v);
            }
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0)
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** An 8x8 grey PNG, the placeholder for every image the game asks for. */
    private static synchronized byte[] png() throws IOException {
        if (placeholderPng != null)
            return placeholderPng;
        int size = 8;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++)
            for (int x = 0; x < size * 3; x++)
                raw[y * (1 + size * 3) + 1 + x] = (byte) 0x99;
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[1024];
        int len = deflater.deflate(buf);
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        byte[] idat = new byte[len];
        System.arraycopy(buf, 0, idat, 0, len);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        placeholderPng = out.toByteArray();
        return placeholderPng;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
