/* Stand-in for the ad SDK (stubs/): a full-screen ad that loads and shows nothing real. */
package com.startapp.sdk.ads;

public class InterstitialAd {
    private boolean loaded;

    public void load() {
        loaded = true;
    }

    /** Shows the loaded ad, once; false when none is loaded. */
    public boolean show() {
        boolean shown = loaded;
        loaded = false;
        return shown;
    }
}
