/* Stand-in for the ad SDK (stubs/): the network-test settings and the network time instance. */
package com.startapp.networkTest;

public class c_2 {
    private static final Settings SETTINGS = new Settings();

    public static Settings d() {
        return SETTINGS;
    }

    public static com.startapp.networkTest.e.b b() {
        return null;
    }

    public static class Settings {
        public boolean w() {
            return false;
        }
    }
}
