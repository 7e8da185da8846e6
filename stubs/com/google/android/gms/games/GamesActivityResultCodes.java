// Stand-in for Play Games' GamesActivityResultCodes (com.google.android.gms.games).
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
    /** Result of a Games screen when the client has to connect again (signed out there). */
    public static final int RESULT_RECONNECT_REQUIRED = 10001;

    private GamesActivityResultCodes() {
    }
}
