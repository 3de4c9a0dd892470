/* Stand-in for the ad SDK (stubs/): a time answer and where it came from. */
package com.startapp.networkTest.data;

import com.startapp.networkTest.enums.TimeSources;

public class TimeInfo {
    public boolean IsSynced;
    public long DeviceDriftMillis;
    public long MillisSinceLastSync;
    public TimeSources TimeSource;
    public String TimestampTableau;
    public String TimestampDateTime;
    public float TimestampOffset;
    public long TimestampMillis;
    public int year, month, day, hour, minute, second, millisecond;
}
