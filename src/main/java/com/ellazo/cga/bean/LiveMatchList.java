/*
 * Models a list of matches. The outer class only wraps a List of MatchlistBean, and each
 * MatchlistBean is a flat mutable record of match details with one getter and one setter per
 * field. Every field except broadcasting is a String, so ids, times and flags stay as text with no
 * conversion or validation. Unset fields are null, and broadcasting defaults to 0.
 */
package com.ellazo.cga.bean;

import java.util.List;

public class LiveMatchList {

    /**
     * Null until setMatchlist is called, so a caller iterating it must treat an absent list
     * differently from an empty one.
     */
    private List<MatchlistBean> matchlist;

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by every
     * holder of this object.
     */
    public List<MatchlistBean> getMatchlist() {
        return matchlist;
    }

    /**
     * Stores the reference as given; null is accepted, and later changes to the passed list show
     * through here.
     */
    public void setMatchlist(List<MatchlistBean> matchlist) {
        this.matchlist = matchlist;
    }

    /**
     * Static nested, so it can be created without an outer LiveMatchList instance, and it keeps no
     * link to the list that holds it.
     */
    public static class MatchlistBean {

        /**
         * id, user_id and match_no are Strings, so they compare with equals and sort as text; for
         * example "10" sorts before "9".
         */
        private String id;
        private String user_id;
        private String match_no;
        private String match_title;
        private String match_game;
        private String game_type;
        private String match_type;
        private String match_level;
        private String match_logo;
        private String match_weixin_logo;
        private String match_background;
        private String match_banner;
        private String bg_color;
        private String label_style;
        /**
         * The five time fields from reg_start_time to create_time are plain text. Checking that
         * registration ends before the match starts, or any other ordering, needs parsing by the
         * caller.
         */
        private String reg_start_time;
        private String reg_end_time;
        private String start_time;
        private String end_time;
        private String create_time;
        /**
         * directions, agreement, label_data and player_data hold whatever text was set; this class
         * applies no length limit or structure check.
         */
        private String directions;
        private String agreement;
        private String label_data;
        private String player_data;
        private String qq;
        /**
         * is_top, is_new_top, is_point and is_division, like need_clan and need_team, are Strings
         * rather than booleans. A test must compare text values and treat null as a separate case.
         */
        private String is_top;
        private String is_new_top;
        private String kinds;
        private String special;
        private String note;
        /**
         * status is free text too; this class enforces no set of allowed values.
         */
        private String status;
        private String is_point;
        private String is_division;
        private String need_clan;
        private String need_team;
        /**
         * bonus is a String, so any amount must be parsed before arithmetic.
         */
        private String bonus;
        private String zhubo_name;
        /**
         * broadcasting is the only int field. When never set it reads 0 rather than null, so
         * callers cannot tell an explicit 0 from an absent value.
         */
        private int broadcasting;
        private String zhubo_avatar;

        /**
         * Accessors here and below return or replace the field directly with no extra work, so
         * setting null clears a value.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getMatch_no() {
            return match_no;
        }

        public void setMatch_no(String match_no) {
            this.match_no = match_no;
        }

        /**
         * The title is returned exactly as stored; no trimming is done and no default is supplied
         * when it is null.
         */
        public String getMatch_title() {
            return match_title;
        }

        public void setMatch_title(String match_title) {
            this.match_title = match_title;
        }

        public String getMatch_game() {
            return match_game;
        }

        public void setMatch_game(String match_game) {
            this.match_game = match_game;
        }

        public String getGame_type() {
            return game_type;
        }

        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }

        public String getMatch_type() {
            return match_type;
        }

        public void setMatch_type(String match_type) {
            this.match_type = match_type;
        }

        public String getMatch_level() {
            return match_level;
        }

        public void setMatch_level(String match_level) {
            this.match_level = match_level;
        }

        public String getMatch_logo() {
            return match_logo;
        }

        public void setMatch_logo(String match_logo) {
            this.match_logo = match_logo;
        }

        public String getMatch_weixin_logo() {
            return match_weixin_logo;
        }

        public void setMatch_weixin_logo(String match_weixin_logo) {
            this.match_weixin_logo = match_weixin_logo;
        }

        public String getMatch_background() {
            return match_background;
        }

        public void setMatch_background(String match_background) {
            this.match_background = match_background;
        }

        public String getMatch_banner() {
            return match_banner;
        }

        public void setMatch_banner(String match_banner) {
            this.match_banner = match_banner;
        }

        public String getBg_color() {
            return bg_color;
        }

        public void setBg_color(String bg_color) {
            this.bg_color = bg_color;
        }

        public String getLabel_style() {
            return label_style;
        }

        public void setLabel_style(String label_style) {
            this.label_style = label_style;
        }

        /**
         * Returned unparsed; an empty or malformed value passes through untouched.
         */
        public String getReg_start_time() {
            return reg_start_time;
        }

        public void setReg_start_time(String reg_start_time) {
            this.reg_start_time = reg_start_time;
        }

        public String getReg_end_time() {
            return reg_end_time;
        }

        public void setReg_end_time(String reg_end_time) {
            this.reg_end_time = reg_end_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getDirections() {
            return directions;
        }

        public void setDirections(String directions) {
            this.directions = directions;
        }

        public String getAgreement() {
            return agreement;
        }

        public void setAgreement(String agreement) {
            this.agreement = agreement;
        }

        public String getLabel_data() {
            return label_data;
        }

        public void setLabel_data(String label_data) {
            this.label_data = label_data;
        }

        public String getPlayer_data() {
            return player_data;
        }

        public void setPlayer_data(String player_data) {
            this.player_data = player_data;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getIs_top() {
            return is_top;
        }

        public void setIs_top(String is_top) {
            this.is_top = is_top;
        }

        public String getIs_new_top() {
            return is_new_top;
        }

        public void setIs_new_top(String is_new_top) {
            this.is_new_top = is_new_top;
        }

        public String getKinds() {
            return kinds;
        }

        public void setKinds(String kinds) {
            this.kinds = kinds;
        }

        public String getSpecial() {
            return special;
        }

        public void setSpecial(String special) {
            this.special = special;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        /**
         * Returns status as set, which is null if it was never assigned.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIs_point() {
            return is_point;
        }

        public void setIs_point(String is_point) {
            this.is_point = is_point;
        }

        public String getIs_division() {
            return is_division;
        }

        public void setIs_division(String is_division) {
            this.is_division = is_division;
        }

        public String getNeed_clan() {
            return need_clan;
        }

        public void setNeed_clan(String need_clan) {
            this.need_clan = need_clan;
        }

        public String getNeed_team() {
            return need_team;
        }

        public void setNeed_team(String need_team) {
            this.need_team = need_team;
        }

        public String getBonus() {
            return bonus;
        }

        public void setBonus(String bonus) {
            this.bonus = bonus;
        }

        public String getZhubo_name() {
            return zhubo_name;
        }

        public void setZhubo_name(String zhubo_name) {
            this.zhubo_name = zhubo_name;
        }

        /**
         * Returns 0 when setBroadcasting was never called.
         */
        public int getBroadcasting() {
            return broadcasting;
        }

        /**
         * Accepts any int, including negatives; no range is checked.
         */
        public void setBroadcasting(int broadcasting) {
            this.broadcasting = broadcasting;
        }

        public String getZhubo_avatar() {
            return zhubo_avatar;
        }

        /**
         * Like every other setter it overwrites without checking, so the latest call wins.
         */
        public void setZhubo_avatar(String zhubo_avatar) {
            this.zhubo_avatar = zhubo_avatar;
        }
    }
}
