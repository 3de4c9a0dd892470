/* Stand-in for the ad SDK (stubs/): an ad session. */
package com.iab.omid.library.startapp.adsession;

public class b {
    public State e() {
        return new State();
    }

    public static class State {
        public void a(boolean screenOn) {
        }
    }
}
