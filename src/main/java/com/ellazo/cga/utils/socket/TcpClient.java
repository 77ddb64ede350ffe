package com.ellazo.cga.utils.socket;

import android.app.Activity;

import com.ellazo.cga.utils.HfLogger;

import java.io.IOException;

/**
 * One TCP connection on a SocketConnection: startLoop connects and reads on a thread of its own,
 * passing every read to the listener until stop or the server's close.
 */
public class TcpClient {

    private final SocketConnection connection;
    private String host;
    private int port;
    private volatile boolean stopped = false;

    public TcpClient(SocketListener listener) {
        connection = new SocketConnection(listener);
    }

    public void setAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * The activity is the screen the connection serves; the loop itself does not touch it.
     */
    public void startLoop(Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    connection.connect(host, port);
                    connection.readLoop();
                } catch (IOException e) {
                    HfLogger.debug("socket error: " + e.getMessage());
                }
                // The server closed the connection or it failed: close it unless stop already did.
                if (!stopped) {
                    stop();
                }
            }
        }, "TcpClient").start();
    }

    public void send(byte[] data) {
        try {
            connection.send(data);
        } catch (IOException e) {
            HfLogger.debug("socket send failed: " + e.getMessage());
        }
    }

    public void stop() {
        stopped = true;
        connection.close();
    }
}
