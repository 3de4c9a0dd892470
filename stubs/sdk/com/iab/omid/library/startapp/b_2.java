/* Stand-in for the ad SDK (stubs/): timestamp formatting. */
package com.iab.omid.library.startapp;

import com.startapp.sdk.h.b.g;

public class b_2 {
    public static String a(long millis) {
        return "";
    }

    public static String b(long millis) {
        return "";
    }

    public static g c(long millis) {
        return new g();
    }
}
