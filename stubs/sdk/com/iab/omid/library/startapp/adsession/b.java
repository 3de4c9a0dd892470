/* Stand-in for the ad SDK (stubs/): an ad session; it keeps the screen state that it is told. */
package com.iab.omid.library.startapp.adsession;

public class b {
    private final State state = new State();

    public State e() {
        return state;
    }

    public static class State {
        private boolean screenOn = true;

        public void a(boolean screenOn) {
            this.screenOn = screenOn;
        }

        public boolean isScreenOn() {
            return screenOn;
        }
    }
}
