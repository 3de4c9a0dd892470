package com.startapp.networkTest.e;

import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;

import com.iab.omid.library.startapp.b_2;
import com.startapp.networkTest.c_2;
import com.startapp.networkTest.data.TimeInfo;
import com.startapp.networkTest.enums.TimeSources;
import com.startapp.networkTest.threads.e;
import com.startapp.sdk.h.b.g;

import java.util.TimeZone;

public class b {
    private static final String a = b.class.getSimpleName();
    private boolean b_3;
    private volatile boolean c;
    private boolean d;
    private long f;
    private long g;
    private long h;
    private long i;
    private com.startapp.networkTest.e.a j;
    private long e_3;

    public b() {
        b_3 = false;
        c = false;
        d = false;
        f = -1;
        g = -1;
        h = -1;
        i = -1;
        j = new com.startapp.networkTest.e.a();

        // A sync is started at construction only when w() allows it.
        if(c_2.d().w()) {
            d();
        }
    }

    private void d() {
        // Before HONEYCOMB, execute() already runs tasks in parallel. Later versions get an
        // explicit executor.
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)
            new a().execute();
        else
            new a().executeOnExecutor(
                    e.a().b()
            );
    }

    private void e() {
        // Skipped while a sync is in flight (b_3), and for 30 s after a failed lookup (e_3), so a
        // failing server is not hammered.
        if(c_2.d().w() && !b_3 && (SystemClock.elapsedRealtime() - e_3) > 30000) {
            d();
        }
    }

    public static TimeInfo a() {
        b nts = c_2.b();

        long timeMillis;
        TimeInfo info = new TimeInfo();
        info.IsSynced = nts.c || nts.d;

        // A GPS fix is preferred only when it is newer than the last NTP sync. f starts at -1, so
        // any fix beats a missing NTP sync.
        if(nts.d && nts.h > nts.f) {
            timeMillis = nts.i + (SystemClock.elapsedRealtime() - nts.h);

            info.DeviceDriftMillis = System.currentTimeMillis() - timeMillis;
            info.MillisSinceLastSync = timeMillis - nts.i;
            info.TimeSource = TimeSources.GPS;

            // After 8 h (28,800,000 ms) since the NTP sync, a resync is requested, but the current
            // answer is still returned.
            if((SystemClock.elapsedRealtime() - nts.f) > 28800000)
                nts.e();
        }
        else if(nts.c) {
            if((SystemClock.elapsedRealtime() - nts.f) > 28800000)
                nts.e();

            // Elapsed-time extrapolation ignores wall-clock changes. For example, g=1,000,000 and
            // f=5,000 with elapsedRealtime 8,000 gives 1,003,000.
            timeMillis = nts.g + (SystemClock.elapsedRealtime() - nts.f);

            info.DeviceDriftMillis = System.currentTimeMillis() - timeMillis;
            info.MillisSinceLastSync = timeMillis - nts.g;
            info.TimeSource = TimeSources.NTP;
        }
        else {
            timeMillis = System.currentTimeMillis();
            info.TimeSource = TimeSources.Device;
            // With no sync at all, every call tries to start one, subject to the 30 s backoff.
            nts.e();
        }

        info.TimestampTableau = b_2.a(timeMillis);
        info.TimestampDateTime = b_2.b(timeMillis);
        // Offset in hours, for example 19,800,000 ms gives 5.5.
        info.TimestampOffset = ((float)TimeZone.getDefault().getOffset(timeMillis) / 1000f / 60f / 60f);
        info.TimestampMillis = timeMillis;
        g dateFields = b_2.c(timeMillis);
        info.year = dateFields.a;
        info.month = dateFields.b_3;
        info.day = dateFields.c;
        info.hour = dateFields.d;
        info.minute = dateFields.e;
        info.second = dateFields.f;
        info.millisecond = dateFields.g;

        return info;
    }

    /**
     * Same source choice as a(), returning only the millis.
     */
    public static long b() {
        b nts = c_2.b();

        if(nts.d && nts.h > nts.f) {
            if((SystemClock.elapsedRealtime() - nts.f) > 28800000)
                nts.e();

            return nts.i + (SystemClock.elapsedRealtime() - nts.h);
        }
        else if(nts.c) {
            if((SystemClock.elapsedRealtime() - nts.f) > 28800000)
                nts.e();

            return nts.g + (SystemClock.elapsedRealtime() - nts.f);
        }
        else {
            nts.e();
            return System.currentTimeMillis();
        }
    }

    public final void a(final Location location) {
        i = location.getTime();
        // Captures elapsedRealtime alongside the fix time so it can be extrapolated later like the
        // NTP time.
        h = SystemClock.elapsedRealtime();
        d = true;
    }


    final class a extends AsyncTask<Void, Void, Void> {
        @Override
        protected final void onPreExecute() {
            // Marks a sync as in flight so e() won't start a second one.
            b.this.b_3 = true;
        }

        @Override
        protected final Void doInBackground(Void... voids) {
            try {
                if(b.this.j.a("0.de.pool.ntp.org")) {
                    final long currentTime = b.this.j.a();
                    // only plausible times are accepted
                    if(currentTime > 1458564533202L && currentTime < 3468524400000L) {
                        // f and g are written together. Time is read as g plus the elapsed time
                        // since f. c is volatile and set after them, so a reader that sees it set
                        // sees both.
                        b.this.f = SystemClock.elapsedRealtime();
                        b.this.g = currentTime;

                        b.this.c = true;
                    }
                }
                else {
                    // Only a failed lookup starts the retry backoff. A reply outside the accepted
                    // range does not.
                    b.this.e_3 = SystemClock.elapsedRealtime();
                }
            } catch (Throwable throwable) {
                // a failed sync is ignored
            }

            return null;
        }

        @Override
        protected final void onPostExecute(Void aVoid) {
            b.this.b_3 = false;
        }
    }
}
