package com.ellazo.cga.utils.socket;

/**
 * Callbacks that SocketConnection raises on connect, on each received chunk and on close.
 */
public interface SocketListener {

    public void onConnected();
    public void onData(byte[] result);
    public void onDisconnected();

}
