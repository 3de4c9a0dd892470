/* Stand-in for the ad SDK (stubs/): the network-test settings and the network time instance. */
package com.startapp.networkTest;

public class c {
    private static final Settings SETTINGS = new Settings();
    private static com.startapp.networkTest.e.b networkTime;

    public static Settings d() {
        return SETTINGS;
    }

    /** The one network time; made, and so first synced, when it is first asked for. */
    public static synchronized com.startapp.networkTest.e.b b() {
        if (networkTime == null) {
            networkTime = new com.startapp.networkTest.e.b();
        }
        return networkTime;
    }

    public static class Settings {
        /** Whether the network time may sync with its NTP server. */
        public boolean w() {
            return true;
        }
    }
}
