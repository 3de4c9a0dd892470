/* Stand-in for the ad SDK (stubs/): the sources of a time answer. */
package com.startapp.networkTest.enums;

public enum TimeSources {
    GPS, NTP, Device
}
