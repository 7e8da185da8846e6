// Stand-in for Firebase Realtime Database's DataSnapshot (com.google.firebase.database): a copy of one node of the in-memory tree.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) continue;
            node = node instanceof Map ? FirebaseDatabase.asMap(node).get(segment) : null;
        }
        return new DataSnapshot(node);
    }

    /** Long, Double, String, Boolean, a Map of children, or null when the node is empty. */
    public Object getValue() {
        return value;
    }

    /**
     * Only casts and converts numbers here; Firebase would also build a bean from a Map node.
     */
    public <T> T getValue(Class<T> valueType) {
        if (value instanceof Number) {
            Number number = (Number) value;
            if (valueType == Integer.class) return valueType.cast(number.intValue());
            if (valueType == Long.class) return valueType.cast(number.longValue());
            if (valueType == Double.class) return valueType.cast(number.doubleValue());
        }
        return valueType.cast(value);
    }
}
