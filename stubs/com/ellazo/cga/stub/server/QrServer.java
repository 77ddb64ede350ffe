// Stand-in for the QR login server that ApiClient.requestQrLogin calls (POST srlogin uid, t, id, token, d).
// It checks d as RequestSigner.md5 makes it and records which user confirmed which QR login id.
package com.ellazo.cga.stub.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QrServer {
    private HttpServer server;
    /** QR login id -> user id of each confirmed login. */
    public final Map<String, String> logins = new ConcurrentHashMap<>();

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/srlogin", ex -> {
            Map<String, String> f = ApiServer.form(ex);
            String uid = f.get("uid"), id = f.get("id");
            String error = null;
            if (uid == null || uid.isEmpty() || id == null || id.isEmpty()) {
                error = "参数错误";
            } else if (!ApiServer.md5(uid + f.get("t") + id + f.get("token") + ApiServer.PASSWORD_SALT).equals(f.get("d"))) {
                error = "签名错误";
            } else {
                logins.put(id, uid);
                System.out.println("[stub qr] user " + uid + " confirmed login " + id);
            }
            ApiServer.send(ex, 200, "application/json; charset=utf-8",
                    ApiServer.result(error, error == null ? "登录成功" : null).toString().getBytes(StandardCharsets.UTF_8));
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
