/*
 * Carries one competition record as a Realm object: thirty-six string properties covering
 * identity, images, schedule, rules text and flags, plus a float bonus and a boolean canreg. Every
 * public getX, isCanreg and setX forwards to a realmGet$ or realmSet$ method of the proxy
 * interface. Only those methods touch the fields, so overriding them in a subclass redirects all
 * access. No method parses, validates or links properties to each other; registration times, for
 * example, are stored as given, and nothing compares them with canreg.
 */
package com.ellazo.cga.model;

import io.realm.MatchBeanRealmProxyInterface;
import io.realm.RealmObject;

public class MatchBean extends RealmObject implements MatchBeanRealmProxyInterface {

    /**
     * Kept as a string like the other identifiers, so comparing two ids is a text comparison.
     */
    private String id;
    private String user_id;//用户ID
    private String match_no;//竞赛编号
    private String match_title;//竞赛标题
    /**
     * match_game, game_type and match_type are free strings; this class does not restrict them to
     * any set of codes.
     */
    private String match_game;
    private String game_type;
    private String match_type;
    private String match_level;//竞赛等级
    private String match_logo;//竞赛logo
    /**
     * A separate image string from match_logo; the two are stored and returned independently, and
     * setting one leaves the other unchanged.
     */
    private String match_weixin_logo;
    private String match_background;//竞赛背景图片
    private String match_banner;
    /**
     * Colour and label style strings are stored exactly as given, with no format check.
     */
    private String bg_color;
    private String label_style;
    /**
     * The schedule values and create_time are strings, not dates, so an ordering or range check
     * has to parse them first. A plain String compare only orders them correctly when every value
     * uses the same fixed-width layout.
     */
    private String reg_start_time;//报名开始时间
    private String reg_end_time;//报名结束时间
    private String start_time;//开始时间
    private String end_time;//结束时间
    private String create_time;//创建时间
    private String directions;//竞赛说明
    private String agreement;//竞赛规程
    /**
     * label_data and player_data hold whatever text they are given; this class does not decode any
     * structure inside them.
     */
    private String label_data;
    private String player_data;

    private String qq;
    /**
     * is_top and is_new_top are strings rather than booleans, so a check on them compares text,
     * and null means the value was never set.
     */
    private String is_top;
    private String is_new_top;
    private String kinds;
    private String special;
    private String note;//备注
    private String status;//状态

    /**
     * These four flags follow the same string convention and are not converted to booleans
     * anywhere in this class.
     */
    private String is_point;
    private String is_division;
    private String need_clan;
    private String need_team;

    /**
     * state_name sits beside status, and level_name beside match_level, as independent text;
     * changing one of a pair does not update the other.
     */
    private String state_name;
    private String level_name;//竞赛等级

    /**
     * bonus is 0.0f on a new object, and as a float it cannot hold an amount such as 0.1 exactly.
     */
    private float bonus;
    /**
     * A plain boolean, false until set; nothing here derives it from the registration times.
     */
    private boolean canreg;//是否能报名

    /**
     * Getters read through realmGet$ rather than the field, so an overriding realmGet$ supplies
     * the value; on a new object this returns null.
     */
    public String getId() {
        return realmGet$id();
    }

    /**
     * Setters likewise write through realmSet$, which here assigns the field with no null or empty
     * check.
     */
    public void setId(String id) {
        realmSet$id(id);
    }

    public String getUser_id() {
        return realmGet$user_id();
    }

    public void setUser_id(String user_id) {
        realmSet$user_id(user_id);
    }

    public String getMatch_no() {
        return realmGet$match_no();
    }

    public void setMatch_no(String match_no) {
        realmSet$match_no(match_no);
    }

    public String getMatch_title() {
        return realmGet$match_title();
    }

    public void setMatch_title(String match_title) {
        realmSet$match_title(match_title);
    }

    public String getMatch_game() {
        return realmGet$match_game();
    }

    public void setMatch_game(String match_game) {
        realmSet$match_game(match_game);
    }

    public String getGame_type() {
        return realmGet$game_type();
    }

    public void setGame_type(String game_type) {
        realmSet$game_type(game_type);
    }


    public String getMatch_type() {
        return realmGet$match_type();
    }

    public void setMatch_type(String match_type) {
        realmSet$match_type(match_type);
    }

    public String getMatch_level() {
        return realmGet$match_level();
    }

    public void setMatch_level(String match_level) {
        realmSet$match_level(match_level);
    }

    public String getMatch_logo() {
        return realmGet$match_logo();
    }

    public void setMatch_logo(String match_logo) {
        realmSet$match_logo(match_logo);
    }

    public String getMatch_weixin_logo() {
        return realmGet$match_weixin_logo();
    }

    public void setMatch_weixin_logo(String match_weixin_logo) {
        realmSet$match_weixin_logo(match_weixin_logo);
    }

    public String getMatch_background() {
        return realmGet$match_background();
    }

    public void setMatch_background(String match_background) {
        realmSet$match_background(match_background);
    }

    public String getMatch_banner() {
        return realmGet$match_banner();
    }

    public void setMatch_banner(String match_banner) {
        realmSet$match_banner(match_banner);
    }

    public String getBg_color() {
        return realmGet$bg_color();
    }

    public void setBg_color(String bg_color) {
        realmSet$bg_color(bg_color);
    }

    public String getLabel_style() {
        return realmGet$label_style();
    }

    public void setLabel_style(String label_style) {
        realmSet$label_style(label_style);
    }

    /**
     * Returns the raw string with no default substituted, so it is null until a value is set.
     */
    public String getReg_start_time() {
        return realmGet$reg_start_time();
    }

    public void setReg_start_time(String reg_start_time) {
        realmSet$reg_start_time(reg_start_time);
    }

    public String getReg_end_time() {
        return realmGet$reg_end_time();
    }

    public void setReg_end_time(String reg_end_time) {
        realmSet$reg_end_time(reg_end_time);
    }

    public String getStart_time() {
        return realmGet$start_time();
    }

    public void setStart_time(String start_time) {
        realmSet$start_time(start_time);
    }

    public String getEnd_time() {
        return realmGet$end_time();
    }

    /**
     * The end time is not checked against start_time, so an end before the start is accepted.
     */
    public void setEnd_time(String end_time) {
        realmSet$end_time(end_time);
    }

    public String getCreate_time() {
        return realmGet$create_time();
    }

    public void setCreate_time(String create_time) {
        realmSet$create_time(create_time);
    }

    public String getDirections() {
        return realmGet$directions();
    }

    public void setDirections(String directions) {
        realmSet$directions(directions);
    }

    public String getAgreement() {
        return realmGet$agreement();
    }

    public void setAgreement(String agreement) {
        realmSet$agreement(agreement);
    }

    public String getLabel_data() {
        return realmGet$label_data();
    }

    public void setLabel_data(String label_data) {
        realmSet$label_data(label_data);
    }

    public String getPlayer_data() {
        return realmGet$player_data();
    }

    public void setPlayer_data(String player_data) {
        realmSet$player_data(player_data);
    }

    public String getQq() {
        return realmGet$qq();
    }

    public void setQq(String qq) {
        realmSet$qq(qq);
    }

    /**
     * Returns the flag text itself, for instance whatever string was stored, not a boolean.
     */
    public String getIs_top() {
        return realmGet$is_top();
    }

    public void setIs_top(String is_top) {
        realmSet$is_top(is_top);
    }

    public String getIs_new_top() {
        return realmGet$is_new_top();
    }

    public void setIs_new_top(String is_new_top) {
        realmSet$is_new_top(is_new_top);
    }

    public String getKinds() {
        return realmGet$kinds();
    }

    public void setKinds(String kinds) {
        realmSet$kinds(kinds);
    }

    public String getSpecial() {
        return realmGet$special();
    }

    public void setSpecial(String special) {
        realmSet$special(special);
    }

    public String getNote() {
        return realmGet$note();
    }

    public void setNote(String note) {
        realmSet$note(note);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public String getIs_point() {
        return realmGet$is_point();
    }

    public void setIs_point(String is_point) {
        realmSet$is_point(is_point);
    }

    public String getIs_division() {
        return realmGet$is_division();
    }

    public void setIs_division(String is_division) {
        realmSet$is_division(is_division);
    }

    public String getNeed_clan() {
        return realmGet$need_clan();
    }

    public void setNeed_clan(String need_clan) {
        realmSet$need_clan(need_clan);
    }

    public String getNeed_team() {
        return realmGet$need_team();
    }

    public void setNeed_team(String need_team) {
        realmSet$need_team(need_team);
    }

    /**
     * Returns the float as stored; an unset bonus and an explicit zero both give 0.0f, and the
     * getter cannot tell them apart.
     */
    public float getBonus() {
        return realmGet$bonus();
    }

    public void setBonus(float bonus) {
        realmSet$bonus(bonus);
    }

    public String getState_name() {
        return realmGet$state_name();
    }

    public void setState_name(String state_name) {
        realmSet$state_name(state_name);
    }

    public String getLevel_name() {
        return realmGet$level_name();
    }

    public void setLevel_name(String level_name) {
        realmSet$level_name(level_name);
    }

    /**
     * Uses the is- prefix because the property is boolean, but still reads through
     * realmGet$canreg, so an overriding proxy decides the value.
     */
    public boolean isCanreg() {
        return realmGet$canreg();
    }

    /**
     * Storing true here does not check reg_start_time or reg_end_time.
     */
    public void setCanreg(boolean canreg) {
        realmSet$canreg(canreg);
    }

    /**
     * The realmGet$ methods below are in alphabetical order of property name rather than field
     * order, and each returns its field directly.
     */
    @Override
    public String realmGet$agreement() {
        return this.agreement;
    }

    @Override
    public String realmGet$bg_color() {
        return this.bg_color;
    }

    @Override
    public float realmGet$bonus() {
        return this.bonus;
    }

    @Override
    public boolean realmGet$canreg() {
        return this.canreg;
    }

    @Override
    public String realmGet$create_time() {
        return this.create_time;
    }

    @Override
    public String realmGet$directions() {
        return this.directions;
    }

    @Override
    public String realmGet$end_time() {
        return this.end_time;
    }

    @Override
    public String realmGet$game_type() {
        return this.game_type;
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$is_division() {
        return this.is_division;
    }

    @Override
    public String realmGet$is_new_top() {
        return this.is_new_top;
    }

    @Override
    public String realmGet$is_point() {
        return this.is_point;
    }

    @Override
    public String realmGet$is_top() {
        return this.is_top;
    }

    @Override
    public String realmGet$kinds() {
        return this.kinds;
    }

    @Override
    public String realmGet$label_data() {
        return this.label_data;
    }

    @Override
    public String realmGet$label_style() {
        return this.label_style;
    }

    @Override
    public String realmGet$level_name() {
        return this.level_name;
    }

    @Override
    public String realmGet$match_background() {
        return this.match_background;
    }

    @Override
    public String realmGet$match_banner() {
        return this.match_banner;
    }

    @Override
    public String realmGet$match_game() {
        return this.match_game;
    }

    @Override
    public String realmGet$match_level() {
        return this.match_level;
    }

    @Override
    public String realmGet$match_logo() {
        return this.match_logo;
    }

    @Override
    public String realmGet$match_no() {
        return this.match_no;
    }

    @Override
    public String realmGet$match_title() {
        return this.match_title;
    }

    @Override
    public String realmGet$match_type() {
        return this.match_type;
    }

    @Override
    public String realmGet$match_weixin_logo() {
        return this.match_weixin_logo;
    }

    @Override
    public String realmGet$need_clan() {
        return this.need_clan;
    }

    @Override
    public String realmGet$need_team() {
        return this.need_team;
    }

    @Override
    public String realmGet$note() {
        return this.note;
    }

    @Override
    public String realmGet$player_data() {
        return this.player_data;
    }

    @Override
    public String realmGet$qq() {
        return this.qq;
    }

    @Override
    public String realmGet$reg_end_time() {
        return this.reg_end_time;
    }

    @Override
    public String realmGet$reg_start_time() {
        return this.reg_start_time;
    }

    @Override
    public String realmGet$special() {
        return this.special;
    }

    @Override
    public String realmGet$start_time() {
        return this.start_time;
    }

    @Override
    public String realmGet$state_name() {
        return this.state_name;
    }

    @Override
    public String realmGet$status() {
        return this.status;
    }

    @Override
    public String realmGet$user_id() {
        return this.user_id;
    }

    /**
     * Each realmSet$ below replaces its field with the argument as given, including null.
     */
    @Override
    public void realmSet$agreement(String agreement) {
        this.agreement = agreement;
    }

    @Override
    public void realmSet$bg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    /**
     * The float is assigned unchanged, so NaN or a negative value is kept.
     */
    @Override
    public void realmSet$bonus(float bonus) {
        this.bonus = bonus;
    }

    @Override
    public void realmSet$canreg(boolean canreg) {
        this.canreg = canreg;
    }

    @Override
    public void realmSet$create_time(String create_time) {
        this.create_time = create_time;
    }

    @Override
    public void realmSet$directions(String directions) {
        this.directions = directions;
    }

    @Override
    public void realmSet$end_time(String end_time) {
        this.end_time = end_time;
    }

    @Override
    public void realmSet$game_type(String game_type) {
        this.game_type = game_type;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$is_division(String is_division) {
        this.is_division = is_division;
    }

    @Override
    public void realmSet$is_new_top(String is_new_top) {
        this.is_new_top = is_new_top;
    }

    @Override
    public void realmSet$is_point(String is_point) {
        this.is_point = is_point;
    }

    @Override
    public void realmSet$is_top(String is_top) {
        this.is_top = is_top;
    }

    @Override
    public void realmSet$kinds(String kinds) {
        this.kinds = kinds;
    }

    @Override
    public void realmSet$label_data(String label_data) {
        this.label_data = label_data;
    }

    @Override
    public void realmSet$label_style(String label_style) {
        this.label_style = label_style;
    }

    @Override
    public void realmSet$level_name(String level_name) {
        this.level_name = level_name;
    }

    @Override
    public void realmSet$match_background(String match_background) {
        this.match_background = match_background;
    }

    @Override
    public void realmSet$match_banner(String match_banner) {
        this.match_banner = match_banner;
    }

    @Override
    public void realmSet$match_game(String match_game) {
        this.match_game = match_game;
    }

    @Override
    public void realmSet$match_level(String match_level) {
        this.match_level = match_level;
    }

    @Override
    public void realmSet$match_logo(String match_logo) {
        this.match_logo = match_logo;
    }

    @Override
    public void realmSet$match_no(String match_no) {
        this.match_no = match_no;
    }

    @Override
    public void realmSet$match_title(String match_title) {
        this.match_title = match_title;
    }

    @Override
    public void realmSet$match_type(String match_type) {
        this.match_type = match_type;
    }

    @Override
    public void realmSet$match_weixin_logo(String match_weixin_logo) {
        this.match_weixin_logo = match_weixin_logo;
    }

    @Override
    public void realmSet$need_clan(String need_clan) {
        this.need_clan = need_clan;
    }

    @Override
    public void realmSet$need_team(String need_team) {
        this.need_team = need_team;
    }

    @Override
    public void realmSet$note(String note) {
        this.note = note;
    }

    @Override
    public void realmSet$player_data(String player_data) {
        this.player_data = player_data;
    }

    @Override
    public void realmSet$qq(String qq) {
        this.qq = qq;
    }

    @Override
    public void realmSet$reg_end_time(String reg_end_time) {
        this.reg_end_time = reg_end_time;
    }

    @Override
    public void realmSet$reg_start_time(String reg_start_time) {
        this.reg_start_time = reg_start_time;
    }

    @Override
    public void realmSet$special(String special) {
        this.special = special;
    }

    @Override
    public void realmSet$start_time(String start_time) {
        this.start_time = start_time;
    }

    @Override
    public void realmSet$state_name(String state_name) {
        this.state_name = state_name;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$user_id(String user_id) {
        this.user_id = user_id;
    }
}
