/* Stand-in NTP server (stubs/): answers NTP client requests from this machine's clock. */
package standin;

import org.apache.commons.net.ntp.NtpV3Impl;
import org.apache.commons.net.ntp.NtpV3Packet;
import org.apache.commons.net.ntp.TimeStamp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

public final class NtpServer {
    private final DatagramSocket socket;

    private NtpServer(DatagramSocket socket) {
        this.socket = socket;
    }

    /** Binds the UDP port and answers on a background thread until stop(). */
    public static NtpServer start(int port) throws IOException {
        NtpServer server = new NtpServer(new DatagramSocket(port));
        Thread thread = new Thread(server::serve, "ntp-server-" + port);
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    public void stop() {
        socket.close();
    }

    private void serve() {
        byte[] buffer = new byte[48];
        while (!socket.isClosed()) {
            try {
                DatagramPacket received = new DatagramPacket(buffer, buffer.length);
                socket.receive(received);
                TimeStamp receiveTime = TimeStamp.getCurrentTime();
                NtpV3Impl request = new NtpV3Impl();
                request.setDatagramPacket(received);
                if (received.getLength() < 48 || request.getMode() != NtpV3Packet.MODE_CLIENT) {
                    continue;
                }
                NtpV3Impl reply = new NtpV3Impl();
                reply.setVersion(request.getVersion());
                reply.setMode(NtpV3Packet.MODE_SERVER);
                reply.setStratum(1);
                reply.setPrecision(-20);
                reply.setReferenceId(0x4C4F434C); // "LOCL": the local clock
                reply.setReferenceTime(receiveTime);
                reply.setOriginateTimeStamp(request.getTransmitTimeStamp());
                reply.setReceiveTimeStamp(receiveTime);
                reply.setTransmitTime(TimeStamp.getCurrentTime());
                DatagramPacket answer = reply.getDatagramPacket();
                answer.setSocketAddress(received.getSocketAddress());
                socket.send(answer);
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Runs the server on the port given (123 when none) until the process ends. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : NtpV3Packet.NTP_PORT;
        try {
            start(port);
            System.out.println("NTP server on UDP port " + port);
            Thread.currentThread().join();
        } catch (IOException e) {
            throw new IllegalStateException("NTP server cannot bind UDP port " + port, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
