/*
 * Holds the GameBean list plus match levels (string id, level_name) and match types (int id,
 * name); with only getters, each list stays null until filled from outside the class.
 */
package com.ellazo.cga.bean;

import com.ellazo.cga.model.GameBean;

import java.util.List;

public class Games {
    private List<GameBean> games;
    private List<MatchlevelsBean> matchlevels;
    private List<MatchtypesBean> matchtypes;

    public List<GameBean> getGames() {
        return games;
    }

    public List<MatchlevelsBean> getMatchlevels() {
        return matchlevels;
    }

    public List<MatchtypesBean> getMatchtypes() {
        return matchtypes;
    }

    public static class MatchlevelsBean {
        private String id;
        private String level_name;

        public String getId() {
            return id;
        }

        public String getLevel_name() {
            return level_name;
        }
    }

    public static class MatchtypesBean {
        /**
         * An int, unlike the string id of MatchlevelsBean, so a missing id reads as 0 instead of
         * null.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
