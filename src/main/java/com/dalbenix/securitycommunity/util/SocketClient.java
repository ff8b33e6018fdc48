/*
 * Opens a TCP connection on a TaskExecutor thread and turns it into four callbacks for subclasses.
 * connect stores host and port and schedules run, which creates the socket, starts a
 * SocketListenerThread that relays received data and closure, and then reports the connection. Any
 * failure while connecting is reported through onConnectFailed.
 */
package com.dalbenix.securitycommunity.util;

import java.net.InetAddress;
import java.net.Socket;

public abstract class SocketClient extends Thread {

    private String host;
    private int port;
    private boolean connected = false;
    private SocketListenerThread connection;

    public void connect(String host, int port) {
        this.host = host;
        this.port = port;
        TaskExecutor.getInstance().execute(this);
    }

    @Override
    public void run() {
        try {
            // Socket creation blocks until the connection succeeds or fails, so run must not
            // execute on the main thread.
            Socket socket = new Socket(host, port);
            connection = new SocketListenerThread(socket) {
                @Override
                public void onClose(InetAddress address) {
                    connected = false;
                    SocketClient.this.onDisconnected(this);
                }

                @Override
                public void onDataReceived(InetAddress address, String data) {
                    SocketClient.this.onMessage(this, data);
                }
            };
            connection.start();
            connected = true;
            onConnected(connection);
        } catch (Exception ex) {
            ex.printStackTrace();
            onConnectFailed();
        }
    }

    public abstract void onConnected(SocketListenerThread connection);

    public abstract void onConnectFailed();

    public abstract void onDisconnected(SocketListenerThread connection);

    public abstract void onMessage(SocketListenerThread connection, String data);
}
