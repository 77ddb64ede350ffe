/*
 * Static lookup tables turn numeric ids into Chinese display labels, and two helpers pick a label
 * from a single flag value.
 */
package com.ellazo.cga.utils;

import java.util.HashMap;
import java.util.Map;

public class MapNames {

    /**
     * The low byte of each key differs per block: 01 in the first, 02 in the second and 03 in the
     * last. getMapName returns null for any id not listed.
     */
    private static Map<Integer, String> mapNames = new HashMap<Integer, String>() {{
        put(0x101, "艾欧尼亚");
        put(0x201, "祖安");
        put(0x301, "诺克萨斯");
        put(0x401, "班德尔城");
        put(0x501, "皮尔特沃夫");
        put(0x601, "战争学院");
        put(0x701, "巨神峰");
        put(0x801, "雷瑟守备");
        put(0xC01, "钢铁烈阳");
        put(0x901, "裁决之地");
        put(0xA01, "黑色玫瑰");
        put(0xB01, "暗影岛");
        put(0xE01, "均衡教派");
        put(0xD01, "水晶之痕");
        put(0xF01, "影流");
        put(0x1001, "守望之海");
        put(0x1101, "征服之海");
        put(0x1201, "卡拉曼达");
        put(0x1301, "皮城警备");

        put(0x102, "比尔吉沃特");
        put(0x202, "德玛西亚");
        put(0x302, "弗雷尔卓德");
        put(0x402, "无畏先锋");
        put(0x502, "恕瑞玛");
        put(0x602, "扭曲丛林");
        put(0x702, "巨龙之巢");

        put(0x10003, "教育网专区");
        put(0x301, "诺克萨斯");

    }};

    private static Map<Integer, String> classicMapNames = new HashMap<Integer, String>() {{
        put(0, "召唤师峡谷");
        put(2, "嚎哭深渊");
    }};

    public static String getMapName(int mapId) {
        return mapNames.get(mapId);
    }

    public static String getClassicMapName(int mapId) {
        return classicMapNames.get(mapId);
    }

    /**
     * Only 0 maps to the first label; every other value, including negatives, gets the second.
     */
    public static String getPickModeName(int pickMode) {
        return pickMode == 0 ? "自选" : "征召";
    }

    /**
     * Only 1 selects the 1v1 label; any other value gets the 5v5 one.
     */
    public static String getBattleTypeName(int battleType) {
        return battleType == 1 ? "1v1约战" : "5v5约战";
    }
}
