// Stand-in for the events server that NetworkProvider sends to, for trying the library on this machine.
// Run as `java stubs/EventServer.java 9999`: it binds UDP on 127.0.0.1 at that port and prints the
// text of each datagram it receives as one line, until stopped. It is not part of the Maven build.

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class EventServer {
    public static void main(String[] args) throws Exception {
        DatagramSocket socket = new DatagramSocket(Integer.parseInt(args[0]), InetAddress.getByName("127.0.0.1"));
        byte[] buffer = new byte[65536];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            socket.receive(packet);
            System.out.println(new String(packet.getData(), 0, packet.getLength()));
        }
    }
}
