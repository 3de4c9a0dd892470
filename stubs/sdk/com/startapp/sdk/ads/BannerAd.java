/*
 * Stand-in for the ad SDK (stubs/): a banner that shows the word "Ad" on a plain colour. While it is
 * shown it holds an open ad session, and the first banner of the app starts the screen-state monitor
 * and the network time.
 */
package com.startapp.sdk.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class BannerAd extends TextView {
    /** The application context the screen-state monitor was started with. */
    private static Context monitored;
    private final com.iab.omid.library.startapp.adsession.b session = new com.iab.omid.library.startapp.adsession.b();

    public BannerAd(Context context) {
        super(context);
        setText("Ad");
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF546E7A);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context app = getContext().getApplicationContext();
        if (monitored != app) {
            monitored = app;
            com.iab.omid.library.startapp.b.b.a().a(app);
            com.iab.omid.library.startapp.b.b.a().b();
            com.startapp.networkTest.c.b();
        }
        com.iab.omid.library.startapp.b.a.a().open(session);
    }

    @Override
    protected void onDetachedFromWindow() {
        com.iab.omid.library.startapp.b.a.a().close(session);
        super.onDetachedFromWindow();
    }
}
