/*
 * Holds one live entry as a Realm object with string ids, title, nick_name, gender, is_top and
 * spic, and the int values status, sort and online. The public side exposes getters only, and each
 * getter reads through a realmGet$ method, so a subclass that overrides those methods controls
 * every value returned. Values are written only through the realmSet$ methods of the proxy
 * interface, which assign the fields directly.
 */
package com.ellazo.cga.model;

import io.realm.LiveBeanRealmProxyInterface;
import io.realm.RealmObject;

public class LiveBean extends RealmObject implements LiveBeanRealmProxyInterface {

    private String id;
    private String uid;
    private String title;
    /**
     * status, sort and online are ints that start at 0 on a new object, while is_top below is a
     * string and is compared as text, not as a number or boolean.
     */
    private int status;
    private String nick_name;
    private String gender;
    private int sort;
    private String is_top;
    private int online;
    private String spic;

    public String getId() {
        return realmGet$id();
    }

    public String getUid() {
        return realmGet$uid();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public int getStatus() {
        return realmGet$status();
    }

    public String getNick_name() {
        return realmGet$nick_name();
    }

    public String getGender() {
        return realmGet$gender();
    }

    public int getSort() {
        return realmGet$sort();
    }

    /**
     * Returns the raw is_top string with no boolean conversion; it is null until set.
     */
    public String getIs_top() {
        return realmGet$is_top();
    }

    public String getSpic() {
        return realmGet$spic();
    }

    public int getOnline() {
        return realmGet$online();
    }

    @Override
    public String realmGet$gender() {
        return this.gender;
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$is_top() {
        return this.is_top;
    }

    @Override
    public String realmGet$nick_name() {
        return this.nick_name;
    }

    @Override
    public int realmGet$online() {
        return this.online;
    }

    @Override
    public int realmGet$sort() {
        return this.sort;
    }

    @Override
    public String realmGet$spic() {
        return this.spic;
    }

    @Override
    public int realmGet$status() {
        return this.status;
    }

    @Override
    public String realmGet$title() {
        return this.title;
    }

    @Override
    public String realmGet$uid() {
        return this.uid;
    }

    /**
     * No public setX methods are declared, so code that builds a LiveBean by hand has to call
     * these realmSet$ methods.
     */
    @Override
    public void realmSet$gender(String gender) {
        this.gender = gender;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$is_top(String is_top) {
        this.is_top = is_top;
    }

    @Override
    public void realmSet$nick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    @Override
    public void realmSet$online(int online) {
        this.online = online;
    }

    @Override
    public void realmSet$sort(int sort) {
        this.sort = sort;
    }

    @Override
    public void realmSet$spic(String spic) {
        this.spic = spic;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }
}
