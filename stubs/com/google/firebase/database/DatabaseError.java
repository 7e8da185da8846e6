// Stand-in for Firebase Realtime Database's DatabaseError (com.google.firebase.database): the in-memory tree never cancels a listener, so none is made.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
