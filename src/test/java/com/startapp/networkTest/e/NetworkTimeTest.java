/*
 * Drives the start screen under Robolectric while a local UDP socket holds the NTP port, and
 * follows the reported time source from the device clock, to NTP after a failed first sync, to a
 * GPS fix. Polling helpers wait in real time while running the main looper, and the shadowed
 * system clock is moved forward to cross the retry delay.
 */
package com.startapp.networkTest.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Looper;

import com.startapp.networkTest.c;
import com.startapp.networkTest.data.TimeInfo;
import com.startapp.networkTest.enums.TimeSources;

import org.apache.commons.net.ntp.NtpV3Packet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.Calendar;

import standin.NtpServer;
import writes.arabictext.onphoto.StartMain_Activity;

@RunWith(RobolectricTestRunner.class)
public class NetworkTimeTest {

    /** The app's first banner makes the network time again, as on a fresh start of the app. */
    @Before
    public void forgetTheNetworkTime() throws Exception {
        // Clears the static field by reflection, since test runs share the class's static state.
        java.lang.reflect.Field made = c.class.getDeclaredField("networkTime");
        made.setAccessible(true);
        made.set(null, null);
    }

    @Test
    public void startScreenSyncsDeviceTimeUntilNtpAnswersAfterTheBackoffThenANewerGpsFix() throws Exception {
        NtpServer server = null;
        // A socket that holds the NTP port and never replies makes the first sync fail;
        // try-with-resources closes it if an assertion throws first.
        try (DatagramSocket silent = new DatagramSocket(NtpV3Packet.NTP_PORT)) {
            // no server answers: the start screen opens, its banner's first sync waits in vain
            silent.setSoTimeout(5000);
            StartMain_Activity start = Robolectric.buildActivity(StartMain_Activity.class).setup().get();
            // Blocks until a 48-byte packet, the NTP header size, arrives, which shows the screen
            // sent a request; with no request the 5 s timeout throws SocketTimeoutException and
            // the test fails.
            silent.receive(new DatagramPacket(new byte[48], 48));
            assertFalse(start.isFinishing());
            TimeInfo info = b.a();
            assertEquals(TimeSources.Device, info.TimeSource);
            assertFalse(info.IsSynced);
            // Within one second of the test's own clock reading.
            assertTrue(Math.abs(info.TimestampMillis - System.currentTimeMillis()) < 1000);
            // Frees the port for the server below; the second close when the try ends has no
            // effect.
            silent.close();

            // a server is there now, but no retry is made before 30 s after the failed sync
            server = NtpServer.start(NtpV3Packet.NTP_PORT);
            // Five real seconds of polling show there is no immediate retry.
            staysDeviceTime(5000);
            // 29 s and then 2 more bracket the 30 s back-off: still device time at 29 s, NTP after
            // 31 s.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(29));
            staysDeviceTime(1000);
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            waitFor(TimeSources.NTP);
            info = b.a();
            assertTrue(info.IsSynced);
            // Drift stays under a second because the device and the local server read the same
            // clock.
            assertTrue(Math.abs(info.DeviceDriftMillis) < 1000);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(info.TimestampMillis);
            assertEquals(calendar.get(Calendar.YEAR), info.year);
            // Calendar months count from 0, the TimeInfo month from 1.
            assertEquals(calendar.get(Calendar.MONTH) + 1, info.month);
            assertEquals(calendar.get(Calendar.DAY_OF_MONTH), info.day);
            assertEquals(calendar.get(Calendar.HOUR_OF_DAY), info.hour);
            assertEquals(calendar.get(Calendar.MINUTE), info.minute);
            assertEquals(calendar.get(Calendar.SECOND), info.second);
            assertEquals(calendar.get(Calendar.MILLISECOND), info.millisecond);

            // a GPS fix counts only when it is newer than the sync
            Location fix = new Location("gps");
            // Ten minutes before the sync timestamp.
            fix.setTime(info.TimestampMillis - 600_000);
            c.b().a(fix);
            assertEquals(TimeSources.NTP, b.a().TimeSource);
            // After one second on the shadowed clock the same fix is taken, and its time replaces
            // the NTP timestamp.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            c.b().a(fix);
            info = b.a();
            assertEquals(TimeSources.GPS, info.TimeSource);
            assertEquals(fix.getTime(), info.TimestampMillis);
            assertEquals(fix.getTime(), b.b());
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }

    /**
     * Fails if the source leaves Device during the given real time; each 50 ms round runs the main
     * looper's pending tasks.
     */
    private static void staysDeviceTime(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            assertEquals(TimeSources.Device, b.a().TimeSource);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Polls every 50 ms, running the main looper each round, and fails after 10 real seconds.
     */
    private static void waitFor(TimeSources source) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (b.a().TimeSource != source) {
            assertTrue("no " + source + " time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
