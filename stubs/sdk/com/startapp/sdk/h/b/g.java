/* Stand-in for the ad SDK (stubs/): the calendar fields of a time. */
package com.startapp.sdk.h.b;

public class g {
    /** year, month (1-12), day of month, hour (0-23), minute, second, millisecond */
    public int a, b, c, d, e, f, g;
}
