/*
 * Estimates the current wall-clock time from the newer of an NTP sync or a GPS fix, and falls back
 * to the device clock when it has neither. Each source is stored as a time value plus the
 * elapsedRealtime at which it was taken, and readers add the time elapsed since then. a() packs
 * the estimate into a TimeInfo with date fields, while b() returns only the milliseconds. Both
 * readers start a background NTP sync through e() when no sync has succeeded or the last one is
 * more than 28,800,000 ms (eight hours) old. The nested AsyncTask writes the result and clears
 * syncing when it finishes.
 */
package com.startapp.networkTest.e;

import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;

import com.iab.omid.library.startapp.b_2;
import com.startapp.networkTest.c;
import com.startapp.networkTest.data.TimeInfo;
import com.startapp.networkTest.enums.TimeSources;
import com.startapp.networkTest.threads.e;
import com.startapp.sdk.h.b.g;

import java.util.TimeZone;

public class b {
    private static final String TAG = b.class.getSimpleName();
    /**
     * Set in onPreExecute and cleared in onPostExecute, so e() does not start a second sync while
     * one is running.
     */
    private boolean syncing;
    private volatile boolean ntpSynced;
    private boolean gpsFixed;
    private long ntpSyncElapsed;
    private long ntpTime;
    private long gpsFixElapsed;
    private long gpsTime;
    private com.startapp.networkTest.e.a ntpClient;
    private long failedSyncElapsed;

    public b() {
        syncing = false;
        ntpSynced = false;
        gpsFixed = false;
        // -1 marks a reading not yet taken; ntpSyncElapsed is also compared while still -1.
        ntpSyncElapsed = -1;
        ntpTime = -1;
        gpsFixElapsed = -1;
        gpsTime = -1;
        ntpClient = new com.startapp.networkTest.e.a();

        // The first sync starts at construction only if c.d().w() is true; e() checks the same
        // condition before each later sync.
        if(c.d().w()) {
            d();
        }
    }

    private void d() {
        // Below Honeycomb the task runs through execute(); otherwise it runs on the executor from
        // e.a().b().
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)
            new a().execute();
        else
            new a().executeOnExecutor(
                    e.a().b()
            );
    }

    private void e() {
        // Skipped while a sync is in flight (syncing), and for 30 s after a failed lookup
        // (failedSyncElapsed), so a failing server is not hammered.
        if(c.d().w() && !syncing && (SystemClock.elapsedRealtime() - failedSyncElapsed) > 30000) {
            d();
        }
    }

    public static TimeInfo a() {
        b nts = c.b();

        long timeMillis;
        TimeInfo info = new TimeInfo();
        // True once either source has ever been set, even when that reading is hours old.
        info.IsSynced = nts.ntpSynced || nts.gpsFixed;

        // A GPS fix is preferred only when it is newer than the last NTP sync. ntpSyncElapsed starts
        // at -1, so any fix beats a missing NTP sync.
        if(nts.gpsFixed && nts.gpsFixElapsed > nts.ntpSyncElapsed) {
            // Example: gpsTime 2,000,000 taken at elapsed 10,000 and read at elapsed 13,000 gives
            // 2,003,000.
            timeMillis = nts.gpsTime + (SystemClock.elapsedRealtime() - nts.gpsFixElapsed);

            // A positive drift means the device clock is ahead of the estimate.
            info.DeviceDriftMillis = System.currentTimeMillis() - timeMillis;
            // This equals the milliseconds elapsed since the fix.
            info.MillisSinceLastSync = timeMillis - nts.gpsTime;
            info.TimeSource = TimeSources.GPS;

            // A GPS fix in use does not stop resyncs: a stale NTP sync, or one never made
            // (ntpSyncElapsed -1), still calls e().
            if((SystemClock.elapsedRealtime() - nts.ntpSyncElapsed) > 28800000)
                nts.e();
        }
        else if(nts.ntpSynced) {
            if((SystemClock.elapsedRealtime() - nts.ntpSyncElapsed) > 28800000)
                nts.e();

            // Elapsed-time extrapolation ignores wall-clock changes. For example, ntpTime=1,000,000
            // and ntpSyncElapsed=5,000 with elapsedRealtime 8,000 gives 1,003,000.
            timeMillis = nts.ntpTime + (SystemClock.elapsedRealtime() - nts.ntpSyncElapsed);

            info.DeviceDriftMillis = System.currentTimeMillis() - timeMillis;
            info.MillisSinceLastSync = timeMillis - nts.ntpTime;
            info.TimeSource = TimeSources.NTP;
        }
        else {
            // With neither source, the device clock is used, and this branch leaves
            // DeviceDriftMillis and MillisSinceLastSync unset.
            timeMillis = System.currentTimeMillis();
            info.TimeSource = TimeSources.Device;
            nts.e();
        }

        info.TimestampTableau = b_2.a(timeMillis);
        info.TimestampDateTime = b_2.b(timeMillis);
        // getOffset returns milliseconds, which are turned into hours here: 3,600,000 gives 1.0
        // and 19,800,000 gives 5.5. The offset is taken at timeMillis, so daylight saving is
        // applied for that instant.
        info.TimestampOffset = (TimeZone.getDefault().getOffset(timeMillis) / 1000f / 60f / 60f);
        info.TimestampMillis = timeMillis;
        g dateFields = b_2.c(timeMillis);
        info.year = dateFields.a;
        info.month = dateFields.b;
        info.day = dateFields.c;
        info.hour = dateFields.d;
        info.minute = dateFields.e;
        info.second = dateFields.f;
        info.millisecond = dateFields.g;

        return info;
    }

    /**
     * Uses the same source choice and resync rules as a(), but returns only the estimated epoch
     * milliseconds.
     */
    public static long b() {
        b nts = c.b();

        if(nts.gpsFixed && nts.gpsFixElapsed > nts.ntpSyncElapsed) {
            if((SystemClock.elapsedRealtime() - nts.ntpSyncElapsed) > 28800000)
                nts.e();

            return nts.gpsTime + (SystemClock.elapsedRealtime() - nts.gpsFixElapsed);
        }
        else if(nts.ntpSynced) {
            if((SystemClock.elapsedRealtime() - nts.ntpSyncElapsed) > 28800000)
                nts.e();

            return nts.ntpTime + (SystemClock.elapsedRealtime() - nts.ntpSyncElapsed);
        }
        else {
            nts.e();
            return System.currentTimeMillis();
        }
    }

    /**
     * The fix time is paired with elapsedRealtime now, so later reads extrapolate from this
     * moment; a newer fix replaces the pair and gpsFixed never goes back to false.
     */
    public final void a(final Location location) {
        gpsTime = location.getTime();
        gpsFixElapsed = SystemClock.elapsedRealtime();
        gpsFixed = true;
    }


    final class a extends AsyncTask<Void, Void, Void> {
        @Override
        protected final void onPreExecute() {
            b.this.syncing = true;
        }

        @Override
        protected final Void doInBackground(Void... voids) {
            // A thrown exception is swallowed without setting failedSyncElapsed, so the 30 s wait
            // in e() does not apply after it.
            try {
                // A false result counts as a failed lookup and starts the 30 s wait. A true result
                // whose time is out of range records nothing.
                if(b.this.ntpClient.a("0.de.pool.ntp.org")) {
                    final long currentTime = b.this.ntpClient.a();
                    // only plausible times are accepted
                    if(currentTime > 1458564533202L && currentTime < 3468524400000L) {
                        // ntpSyncElapsed and ntpTime are written together. Time is read as ntpTime
                        // plus the elapsed time since ntpSyncElapsed. ntpSynced is volatile and set
                        // after them, so a reader that sees it set sees both.
                        b.this.ntpSyncElapsed = SystemClock.elapsedRealtime();
                        b.this.ntpTime = currentTime;

                        b.this.ntpSynced = true;
                    }
                }
                else {
                    b.this.failedSyncElapsed = SystemClock.elapsedRealtime();
                }
            } catch (Throwable throwable) {
                // a failed sync is ignored
            }

            return null;
        }

        @Override
        protected final void onPostExecute(Void aVoid) {
            // Cleared whatever the outcome, so a later e() call can start another sync.
            b.this.syncing = false;
        }
    }
}
