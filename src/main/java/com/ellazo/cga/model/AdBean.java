/*
 * Holds one advertisement record as a Realm object with an int type, an image string, a title and
 * an int target. Each public getter and setter forwards to the matching realmGet$ or realmSet$
 * method of the proxy interface, and only those methods touch the fields, so a subclass that
 * overrides them redirects every read and write.
 */
package com.ellazo.cga.model;

import io.realm.AdBeanRealmProxyInterface;
import io.realm.RealmObject;

public class AdBean extends RealmObject implements AdBeanRealmProxyInterface {
    private int type;
    private String img;
    private String title;
    private int target;

    /**
     * Returns 0 until a type is set, because an int field starts at zero.
     */
    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public String getImg() {
        return realmGet$img();
    }

    public void setImg(String img) {
        realmSet$img(img);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public int getTarget() {
        return realmGet$target();
    }

    public void setTarget(int target) {
        realmSet$target(target);
    }

    @Override
    public String realmGet$img() {
        return this.img;
    }

    @Override
    public int realmGet$target() {
        return this.target;
    }

    @Override
    public String realmGet$title() {
        return this.title;
    }

    @Override
    public int realmGet$type() {
        return this.type;
    }

    @Override
    public void realmSet$img(String img) {
        this.img = img;
    }

    @Override
    public void realmSet$target(int target) {
        this.target = target;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }
}
