/* Stand-in for the ad SDK (stubs/): the registry of active ad sessions. */
package com.iab.omid.library.startapp.b;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class a {
    private static final a INSTANCE = new a();
    private final List<com.iab.omid.library.startapp.adsession.b> sessions = new ArrayList<>();

    public static a a() {
        return INSTANCE;
    }

    /** The active sessions. */
    public Collection<com.iab.omid.library.startapp.adsession.b> b() {
        return Collections.unmodifiableList(sessions);
    }

    public void open(com.iab.omid.library.startapp.adsession.b session) {
        sessions.add(session);
    }

    public void close(com.iab.omid.library.startapp.adsession.b session) {
        sessions.remove(session);
    }
}
