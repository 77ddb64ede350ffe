/*
 * Frames a protobuf game request behind a fixed 24-byte little-endian header for sending. Incoming
 * bytes have the same header length stripped before a response is parsed. encodePacket builds the
 * body first so that buildHeader can record its length plus 24.
 */
package com.ellazo.cga.utils;

import com.ellazo.cga.component.proto.GameProto.GameRequest;
import com.ellazo.cga.component.proto.GameProto.GameResponse;

import org.apache.commons.lang3.ArrayUtils;

public class PacketUtils {

    /**
     * 数据封包
     *
     * @param gender
     * @param cards
     * @param x
     * @param y
     * @return
     */
    public static byte[] encodePacket(String gender, int[] cards, double x, double y) {
        // Long.valueOf throws NumberFormatException when gender is not a decimal number, and a
        // null cards array fails in the loop.
        GameRequest.Builder builder = GameRequest.newBuilder().setGender(Long.valueOf(gender))
                .setX(x).setY(y);
        for (int card : cards) {
            builder.addCard(card);
        }
        byte[] data = builder.build().toByteArray();
        // The first header field is the whole packet length, so a 10-byte body gives 34.
        byte[] packetHeader = buildHeader(24 + data.length, 0, 0);
        return ArrayUtils.addAll(packetHeader, data);
    }

    /**
     * 构建包头
     *
     * @return
     */
    private static byte[] buildHeader(int blodyLen, int totalLen, int timeout) {
        // Header layout is a 4-byte length, a 4-byte constant, 8 zero bytes, a 4-byte totalLen and
        // a 4-byte timeout, 24 bytes in all.
        byte[] packetHeader = ArrayUtils.addAll(ArrayUtils.addAll(intToBytes(blodyLen), intToBytes(73758)), longToBytes(0L));
        packetHeader = ArrayUtils.addAll(packetHeader, intToBytes(totalLen));
        packetHeader = ArrayUtils.addAll(packetHeader, intToBytes(timeout));
        return packetHeader;
    }

    /**
     * int转byte字节数组<br>
     *
     * @param val int
     * @return
     */
    public static byte[] intToBytes(int val) {
        byte[] bb = new byte[4];
        // The least significant byte comes first, so 0x01020304 becomes 04 03 02 01.
        bb[0] = (byte) val;
        bb[1] = (byte) (val >>> 8);
        bb[2] = (byte) (val >>> 16);
        bb[3] = (byte) (val >>> 24);
        return bb;
    }

    /**
     * 长整型转换成字节。
     *
     * @param val long
     * @return
     */
    public static byte[] longToBytes(long val) {
        byte[] bb = new byte[8];
        bb[0] = (byte) val;
        bb[1] = (byte) (val >>> 8);
        bb[2] = (byte) (val >>> 16);
        bb[3] = (byte) (val >>> 24);
        bb[4] = (byte) (val >>> 32);
        bb[5] = (byte) (val >>> 40);
        bb[6] = (byte) (val >>> 48);
        bb[7] = (byte) (val >>> 56);
        return bb;
    }

    /**
     * 解析数据返回包
     *
     * @param buffer
     * @return
     */
    public static GameResponse parsePacket(byte[] buffer) {

        // A buffer of exactly 24 bytes holds only a header and also returns null.
        if (buffer == null || buffer.length <= 24) {
            return null;
        }
        // 前24为包头数据
        byte[] msgBuf = ArrayUtils.subarray(buffer, 24, buffer.length);
        GameResponse message = null;
        try {
            // A parse failure is logged and null is returned, so callers must check for null on
            // both paths.
            message = GameResponse.parseFrom(msgBuf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }
}
