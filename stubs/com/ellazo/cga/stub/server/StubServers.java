// Starts the stand-in servers (ApiServer, QrServer, VsServer) on loopback; a stand-in for the real servers,
// used by the README's start command and by tests.
package com.ellazo.cga.stub.server;

import java.io.IOException;

public class StubServers {
    public final ApiServer api = new ApiServer();
    public final QrServer qr = new QrServer();
    public final VsServer vs = new VsServer();

    /** Starts all three; a port of 0 takes any free port. */
    public static StubServers start(int apiPort, int qrPort, int vsPort) throws IOException {
        StubServers s = new StubServers();
        s.api.start(apiPort);
        s.qr.start(qrPort);
        s.vs.start(vsPort);
        return s;
    }

    /** The system properties that point the app at these servers. */
    public String[][] appProperties() {
        return new String[][]{{"cga.host", "127.0.0.1:" + api.getPort()}, {"cga.scheme", "http"},
                {"cga.qr.url", "http://127.0.0.1:" + qr.getPort() + "/"}, {"cga.vs.host", "127.0.0.1"},
                {"cga.vs.port", String.valueOf(vs.getPort())}};
    }

    /** Sets appProperties() in this JVM (for tests that run the app in-process). */
    public StubServers pointApp() {
        for (String[] p : appProperties()) System.setProperty(p[0], p[1]);
        return this;
    }

    public void stop() throws IOException {
        api.stop();
        qr.stop();
        vs.stop();
    }

    /** Arguments: [apiPort [qrPort [vsPort]]], 0 or absent = any free port. */
    public static void main(String[] args) throws IOException {
        int[] ports = new int[3];
        for (int i = 0; i < Math.min(3, args.length); i++) ports[i] = Integer.parseInt(args[i]);
        StubServers s = start(ports[0], ports[1], ports[2]);
        System.out.println("api " + s.api.getPort() + "\nqr " + s.qr.getPort() + "\nvs " + s.vs.getPort());
        StringBuilder props = new StringBuilder("app settings:");
        for (String[] p : s.appProperties()) props.append(" -D").append(p[0]).append('=').append(p[1]);
        System.out.println(props);
    }
}
