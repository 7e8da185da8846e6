// Stand-in for Firebase Realtime Database (com.google.firebase.database): one in-memory tree per process; value listeners hear of each change at, above or below their node.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final Map<String, Object> root = new HashMap<>();
    private final List<Registration> registrations = new ArrayList<>();

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) segments.add(segment);
        }
        return new DatabaseReference(this, segments);
    }

    void addListener(List<String> path, ValueEventListener listener) {
        synchronized (this) {
            registrations.add(new Registration(path, listener));
        }
        // The listener hears the current value on the caller's thread, before
        // addValueEventListener returns; Firebase delivers it later on the main thread.
        listener.onDataChange(snapshot(path));
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        registrations.removeIf(r -> r.listener == listener && r.path.equals(path));
    }

    void set(List<String> path, Object value) {
        List<Registration> affected = new ArrayList<>();
        synchronized (this) {
            Object tree = toTree(value);
            if (path.isEmpty()) {
                root.clear();
                if (tree instanceof Map) root.putAll(asMap(tree));
            } else {
                Map<String, Object> node = root;
                for (String segment : path.subList(0, path.size() - 1)) {
                    Object child = node.get(segment);
                    if (!(child instanceof Map)) {
                        child = new HashMap<String, Object>();
                        node.put(segment, child);
                    }
                    node = asMap(child);
                }
                String key = path.get(path.size() - 1);
                if (tree == null) node.remove(key);
                else node.put(key, tree);
            }
            for (Registration r : registrations) {
                if (startsWith(r.path, path) || startsWith(path, r.path)) affected.add(r);
            }
        }
        // Listeners run on the thread that set the value, before set returns; Firebase raises its
        // events asynchronously on the main thread.
        for (Registration r : affected) {
            r.listener.onDataChange(snapshot(r.path));
        }
    }

    private synchronized DataSnapshot snapshot(List<String> path) {
        Object node = root;
        for (String segment : path) {
            node = node instanceof Map ? asMap(node).get(segment) : null;
        }
        return new DataSnapshot(toTree(node));
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object node) {
        return (Map<String, Object>) node;
    }

    /** Copies a value into tree form: whole numbers as Long, other numbers as Double, empty nodes as null. */
    private static Object toTree(Object value) {
        if (value instanceof Map) {
            Map<String, Object> copy = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object child = toTree(e.getValue());
                if (child != null) copy.put(String.valueOf(e.getKey()), child);
            }
            return copy.isEmpty() ? null : copy;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte)
            return ((Number) value).longValue();
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        // Firebase also stores Lists and plain objects by their fields, but this stub throws for
        // them.
        throw new IllegalArgumentException("Unsupported value type: " + value.getClass().getName());
    }
}
