/*
 * Holds entries naming a match, game and game type, all as strings, plus a Request carrying a
 * single int type.
 */
package com.ellazo.cga.bean;

import java.util.List;

public class MySignMatch {
    private List<ListsBean> lists;

    /**
     * AppJobCreator's job reads the size of this list to decide whether to store a sign message.
     */
    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {
        private String match_id;
        private String game_id;
        private String game_type;

        public String getMatch_id() {
            return match_id;
        }

        public String getGame_id() {
            return game_id;
        }

        public String getGame_type() {
            return game_type;
        }
    }

    public static class Request {
        private int type;

        public Request(int type) {
            this.type = type;
        }
    }
}
