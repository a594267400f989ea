/*
 * Sends raw byte payloads as single UDP datagrams to a server address kept in static fields.
 * Because those fields are static, setServerData changes the target of every later send in the
 * process.
 */
package com.renberen;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class NetworkProvider {
    private static String ServerIp = "203.0.113.20";
    private static int ServerPort = 9999;

    public static void setServerData(String ip, int port)
    {
        ServerIp = ip;
        ServerPort = port;
    }

    public static void sendBytes(byte[] bytes) throws IOException {
        // A new socket is opened for each call and closed in finally, even if address lookup or
        // sending fails. UDP gives no delivery confirmation.
        DatagramSocket clientSocket = new DatagramSocket();
        try {
            InetAddress ipAddress = InetAddress.getByName(ServerIp);
            DatagramPacket sendPacket = new DatagramPacket(bytes, bytes.length, ipAddress, ServerPort);
            clientSocket.send(sendPacket);
        } finally {
            clientSocket.close();
        }
    }
}
