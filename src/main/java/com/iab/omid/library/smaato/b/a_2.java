/*
 * Keeps one process-wide list of sessions; each session adds itself on construction.
 */
package com.iab.omid.library.smaato.b;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Registry of the active ad sessions.
 */
public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    /**
     * Only read or changed while holding this object's lock.
     */
    private final ArrayList<com.iab.omid.library.smaato.adsession.a_2> sessions = new ArrayList<>();

    private a_2() {
    }

    public static a_2 a() {
        return INSTANCE;
    }

    public synchronized void a(com.iab.omid.library.smaato.adsession.a_2 session) {
        // Sessions are appended and never removed here; nothing stops duplicates.
        sessions.add(session);
    }

    /**
     * The active sessions, in the order they started.
     */
    public synchronized Collection<com.iab.omid.library.smaato.adsession.a_2> c() {
        // A copy, so callers can iterate without holding the lock.
        return Collections.unmodifiableList(new ArrayList<>(sessions));
    }
}
