/* Stand-in for the ad SDK (stubs/): timestamp formatting in the device's time zone. */
package com.iab.omid.library.startapp;

import com.startapp.sdk.h.b.g;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class b_2 {
    /** The time as Tableau reads it: 2024-05-01 13:45:30.250 */
    public static String a(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(millis));
    }

    /** The time in ISO 8601 with its offset: 2024-05-01T13:45:30.250+0200 */
    public static String b(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date(millis));
    }

    /** The calendar fields of the time; the month counts from 1. */
    public static g c(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        g fields = new g();
        fields.a = calendar.get(Calendar.YEAR);
        fields.b = calendar.get(Calendar.MONTH) + 1;
        fields.c = calendar.get(Calendar.DAY_OF_MONTH);
        fields.d = calendar.get(Calendar.HOUR_OF_DAY);
        fields.e = calendar.get(Calendar.MINUTE);
        fields.f = calendar.get(Calendar.SECOND);
        fields.g = calendar.get(Calendar.MILLISECOND);
        return fields;
    }
}
