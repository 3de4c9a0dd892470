/*
 * Robolectric tests of the ad parts of MainPoetry_Activity. One test checks that a single banner
 * view is in the ad container and that the activity keeps running once the main looper has passed
 * the interstitial's delay. The other sends screen-state broadcasts through the application, then
 * checks each session from a.a().b() and a listener registered on the monitor. broadcast() idles
 * the main looper after each send, so receivers have run before anything is asserted.
 */
package writes.arabictext.onphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iab.omid.library.startapp.adsession.b;
import com.iab.omid.library.startapp.b.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void screenShowsBannerAndItsInterstitial() {
        MainPoetry_Activity activity = Robolectric.buildActivity(MainPoetry_Activity.class).setup().get();
        RelativeLayout container = activity.findViewById(R.id.ad_container);
        // Exactly one child, a TextView reading "Ad" and attached to the window, so the banner is
        // really in the view tree and not only created.
        assertEquals(1, container.getChildCount());
        assertEquals("Ad", ((TextView) container.getChildAt(0)).getText().toString());
        assertTrue(container.getChildAt(0).isAttachedToWindow());
        // the interstitial is shown two seconds after the screen opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Idling three seconds runs the task due at two seconds; the activity must still not be
        // finishing after it ran.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void screenStateReachesTheBannersSessionsAndTheListener() {
        Robolectric.buildActivity(MainPoetry_Activity.class).setup();
        com.iab.omid.library.startapp.b.b monitor = com.iab.omid.library.startapp.b.b.a();
        List<Boolean> told = new ArrayList<>();
        // told records each boolean the listener receives, in order, so the later list comparisons
        // also catch extra or missing notifications.
        monitor.a(told::add);
        // The sessions must be non-empty, or the loops below would pass without checking anything.
        assertFalse(a.a().b().isEmpty());

        broadcast(Intent.ACTION_SCREEN_OFF);
        for (b session : a.a().b()) {
            assertFalse(session.e().isScreenOn());
        }
        broadcast(Intent.ACTION_SCREEN_ON); // not counted until the user is present
        broadcast(Intent.ACTION_USER_PRESENT);
        for (b session : a.a().b()) {
            assertTrue(session.e().isScreenOn());
        }
        // One false for SCREEN_OFF and one true after USER_PRESENT: SCREEN_ON alone added nothing.
        assertEquals(List.of(false, true), told);

        // After monitor's c() call, the test expects a freshly added listener and another
        // SCREEN_OFF to change neither told nor the first session's screen-on state.
        monitor.c();
        monitor.a(told::add);
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals(List.of(false, true), told);
        assertTrue(a.a().b().iterator().next().e().isScreenOn());
    }

    /**
     * sendBroadcast only queues delivery on the main looper; idle() runs the receivers before the
     * caller checks state.
     */
    private static void broadcast(String action) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
