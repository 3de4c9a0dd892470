/* Stand-in for the ad SDK (stubs/): the registry of active ad sessions. */
package com.iab.omid.library.startapp.b;

import java.util.ArrayList;
import java.util.Collection;

public class a {
    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public Collection<com.iab.omid.library.startapp.adsession.b> b() {
        return new ArrayList<>();
    }
}
