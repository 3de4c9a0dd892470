/* Stand-in for the ad SDK (stubs/): the NTP client, handing on to commons-net's NTP client. */
package com.startapp.networkTest.e;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

import java.io.IOException;
import java.net.InetAddress;

public class a {
    private static final int TIMEOUT_MILLIS = 3000;
    private long time;

    /** Asks the NTP server on host; true when it answered, and a() then holds its time. */
    public boolean a(String host) {
        NTPUDPClient client = new NTPUDPClient();
        client.setDefaultTimeout(TIMEOUT_MILLIS);
        try {
            client.open();
            TimeInfo info = client.getTime(InetAddress.getByName(host));
            info.computeDetails();
            Long offset = info.getOffset();
            if (offset == null) {
                return false;
            }
            time = info.getReturnTime() + offset;
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            client.close();
        }
    }

    /** The server's time when its last answer arrived, in milliseconds since 1970. */
    public long a() {
        return time;
    }
}
