/* Stand-in for the ad SDK (stubs/): the calendar fields of a time. */
package com.startapp.sdk.h.b;

public class g {
    public int a, b_3, c, d, e, f, g;
}
