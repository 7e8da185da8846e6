// Stand-in for Firebase Realtime Database's DatabaseReference (com.google.firebase.database): a path in the in-memory tree.
package com.google.firebase.database;

import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** Calls onDataChange with the node at once, then again after each change at, above or below it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    /** Null removes the node. */
    public void setValue(Object value) {
        database.set(path, value);
    }
}
