/* Stand-in for the ad SDK (stubs/): the NTP client. */
package com.startapp.networkTest.e;

public class a {
    public boolean a(String host) {
        return false;
    }

    public long a() {
        return 0;
    }
}
