/*
 * Wraps one blocking TCP socket. connect opens it with a 5-second timeout and creates the data
 * streams, send writes raw bytes, and readLoop pushes each received chunk to the listener. close
 * tears everything down and notifies the listener. Calls must come in that order, because send and
 * readLoop do nothing while the streams are null.
 */
package com.ellazo.cga.utils.socket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 管理socket连接
 */
public class SocketConnection {

    /**
     * Used only as the connect timeout, not as a read timeout.
     */
    private int timeout = 5000;

    private Socket socket;
    private boolean stopped = false;

    private DataOutputStream output;
    private DataInputStream input;
    private SocketListener listener;

    public SocketConnection(SocketListener listener) {
        this.listener = listener;
    }

    /**
     * 链接服务器
     * @throws IOException
     */
    public void connect(String host, int port) throws IOException {
        socket = new Socket();

        InetSocketAddress address = new InetSocketAddress(host, port);
        // Throws on timeout or refusal, so onConnected fires only after a successful connect.
        socket.connect(address, timeout);

        if (socket.isConnected()) {
            output = new DataOutputStream(socket.getOutputStream());
            input = new DataInputStream(socket.getInputStream());

            this.listener.onConnected();
        }
    }

    /**
     * 发送数据
     *
     * @param data
     * @throws IOException
     */
    public void send(byte[] data) throws IOException {
        // Before connect or after close, the data is dropped without any error.
        if (output != null) {
            output.write(data);
            output.flush();
        }
    }

    /**
     * 关闭socket链接
     */
    public void close() {
        try {
            if (socket != null) {
                if (!socket.isInputShutdown()) {
                    socket.shutdownInput();
                }
                if (!socket.isOutputShutdown()) {
                    socket.shutdownOutput();
                }
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }

                socket.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // onDisconnected runs even if closing threw, and the fields are cleared so a later
            // connect starts with fresh streams.
            this.listener.onDisconnected();

            output = null;
            input = null;
            socket = null;
        }
    }

    /**
     * 不断读取并处理数据
     *
     * @throws IOException
     */
    public void readLoop() throws IOException {
        DataInputStream in = input;
        if (in != null) {
            // Each read fills at most 2048 bytes, so one message may arrive split across several
            // onData calls, or several messages in one.
            byte[] bytes = new byte[2048];
            byte[] sub;
            int len = in.read(bytes);
            while (len > 0 && !stopped) {
                sub = new byte[len];
                System.arraycopy(bytes, 0, sub, 0, len);
                this.listener.onData(sub);

                // A read returning 0 or -1 ends the loop, and close setting input to null stops it
                // before the next read.
                len = input != null ? in.read(bytes) : -1;
            }
        }
    }
}
