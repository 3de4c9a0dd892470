package com.iab.omid.library.startapp.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class b {
    private static b instance = new b();
    // Boolean used to keep track of the screen's state
    boolean screenIsOff;
    // Boolean used to keep track of the broadcast receiver's registered state
    boolean registered;
    // Interface to listen the state change
    a listener;
    private BroadcastReceiver receiver;
    private Context context;

    private b() {

    }

    // Returns the instance of this singleton
    public static b a() {
        return instance;
    }

    // Sends the current screen state to all the active ad sessions
    final void e() {
        // screenIsOff holds the screen-off state, so the value sent to sessions is its inverse.
        boolean isScreenOn = !screenIsOff;
        // The screen is on or off, we need to send this change event to all the currently active ad sessions.
        for (com.iab.omid.library.startapp.adsession.b session : com.iab.omid.library.startapp.b.a.a().b()) {
            // Notify the internal state of the ad session
            session.e().a(isScreenOn);
        }
    }

    // Inits the monitor, the context is used to register the broadcast
    // receiver that listens the screen's state changes
    public final void a(Context context) {
        this.context = context.getApplicationContext();
    }

    // Register the broadcast receiver
    public final void b() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context,
                                  Intent intent) {
                boolean screenOff;
                // ACTION_SCREEN_ON falls through to the early return, so the screen only counts as
                // on again once USER_PRESENT arrives after unlock.
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    screenOff = true;
                } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                    screenOff = false;
                } else {
                    return;
                }
                // only a change of the screen state is propagated
                if (screenIsOff != screenOff) {
                    // update the screen state
                    screenIsOff = screenOff;
                    // The state is still tracked while unregistered, but sessions and the listener
                    // are told only while the receiver is registered.
                    if (registered) {
                        // notify the active ad sessions with the current state
                        e();
                        // notify the listener
                        if (listener != null) {
                            listener.a(d());
                        }
                    }
                }
            }
        };

        // Filter for the following actions: ACTION_SCREEN_OFF, ACTION_SCREEN_ON and ACTION_USER_PRESENT
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);

        context.registerReceiver(receiver, filter);

        // Current state is pushed at once so sessions don't wait for the next broadcast.
        registered = true;
        e();
    }

    // Unregister the broadcast receiver
    public final void c() {
        if(context != null && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        // Resetting screenIsOff makes the next registration report the screen as on. The listener is
        // dropped too and must be set again.
        registered = false;
        screenIsOff = false;
        listener = null;
    }

    public final void a(a listener) {
        this.listener = listener;
    }

    public final boolean d() {
        return !screenIsOff;
    }


    public interface a {
        void a(boolean isOn);
    }

}
