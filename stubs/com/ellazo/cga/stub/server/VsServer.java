// Stand-in for the vs server that LocationTracker queries over TCP: it reads the 24-byte header and a
// GameRequest (PacketUtils), and answers a header and a GameResponse of the custom games in data.json,
// each with its distance in metres from the request's x (longitude), y (latitude).
package com.ellazo.cga.stub.server;

import com.ellazo.cga.component.proto.GameProto;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VsServer {
    private ServerSocket serverSocket;
    private Iterable<JsonElement> games;
    /** Every request received, in order. */
    public final List<GameProto.GameRequest> requests = new CopyOnWriteArrayList<>();

    public void start(int port) throws IOException {
        games = JsonParser.parseString(ApiServer.readData()).getAsJsonObject().getAsJsonArray("vs");
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    new Thread(() -> serve(socket)).start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "stub-vs").start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            byte[] header = new byte[24];
            while (true) {
                in.readFully(header);
                byte[] body = new byte[ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN).getInt() - 24];
                in.readFully(body);
                GameProto.GameRequest request = GameProto.GameRequest.parseFrom(body);
                requests.add(request);
                byte[] answer = answer(request).toByteArray();
                out.write(ByteBuffer.allocate(24 + answer.length).order(ByteOrder.LITTLE_ENDIAN)
                        .putInt(24 + answer.length).putInt(73758).putLong(0).putInt(0).putInt(0).put(answer).array());
                out.flush();
            }
        } catch (IOException e) {
            // the client closed the connection
        }
    }

    private GameProto.GameResponse answer(GameProto.GameRequest request) {
        GameProto.GameResponse.Builder response = GameProto.GameResponse.newBuilder();
        for (JsonElement e : games) {
            JsonObject g = e.getAsJsonObject(), t = g.getAsJsonObject("team");
            int battleType = g.get("battleType").getAsInt();
            if (request.getCardCount() > 0 && !request.getCardList().contains(battleType)) continue;
            response.addMatchItems(GameProto.MatchItem.newBuilder()
                    .setFCode(g.get("fCode").getAsString())
                    .setTeam(GameProto.VsTeam.newBuilder().setMap(num(t, "map")).setClassicMap(num(t, "classicMap"))
                            .setPickMode(num(t, "pickMode")).setBlood(num(t, "blood")).setTower(num(t, "tower"))
                            .setSoldier(num(t, "soldier")).setScore(num(t, "score")))
                    .setBattleType(battleType)
                    .setDistance(distance(request.getX(), request.getY(), g.get("x").getAsDouble(), g.get("y").getAsDouble()))
                    .setSortValue(num(g, "sortValue")));
        }
        return response.build();
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    /** Great-circle distance in metres between two longitude/latitude points. */
    private static int distance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }
}
