/*
 * Holds round entries with an id, an int status and the strings is_sign and status_text, plus a
 * Request naming a match, game and game type.
 */
package com.ellazo.cga.bean;

import java.util.List;

public class MatchRound {
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {
        private String id;
        /**
         * status is an int but is_sign a string, so status compares with == while is_sign needs
         * equals.
         */
        private int status;
        private String is_sign;
        private String status_text;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getIs_sign() {
            return is_sign;
        }

        public String getStatus_text() {
            return status_text;
        }
    }

    public static class Request {
        private String match_id;
        private String game_id;
        private String game_type;

        public Request(String match_id, String game_id, String game_type) {
            this.match_id = match_id;
            this.game_id = game_id;
            this.game_type = game_type;
        }
    }
}
