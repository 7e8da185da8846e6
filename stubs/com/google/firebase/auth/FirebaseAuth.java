// Stand-in for Firebase Auth (com.google.firebase.auth): anonymous sign-in in memory, with a random uid for the process.
package com.google.firebase.auth;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Returns nothing in this stub, unlike Firebase, which returns a Task.
     */
    public synchronized void signInAnonymously() {
        if (currentUser == null) currentUser = new FirebaseUser(UUID.randomUUID().toString());
    }
}
