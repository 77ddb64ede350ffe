/*
 * Stores one game entry as a Realm object whose eight properties are all strings, including id,
 * sort, kinds and status, so nothing here parses or validates them. Public accessors call the
 * realmGet$/realmSet$ pairs declared by the proxy interface, and those pairs read and write the
 * private fields directly. A subclass that overrides the pairs therefore takes over storage for
 * every public accessor at once.
 */
package com.ellazo.cga.model;

import io.realm.GameBeanRealmProxyInterface;
import io.realm.RealmObject;

public class GameBean extends RealmObject implements GameBeanRealmProxyInterface {

    private String id;
    private String name;
    private String icon;
    /**
     * The two large-icon fields have public getters but no public setters, so they can only be
     * filled through realmSet$icon_big and realmSet$icon_big2.
     */
    private String icon_big;
    private String icon_big2;
    /**
     * Sort order is kept as text, so sorting on it compares strings, where "10" comes before "9".
     */
    private String sort;
    private String kinds;
    private String status;

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getIcon() {
        return realmGet$icon();
    }

    public void setIcon(String icon) {
        realmSet$icon(icon);
    }

    public String getIcon_big() {
        return realmGet$icon_big();
    }

    public String getIcon_big2() {
        return realmGet$icon_big2();
    }

    public String getSort() {
        return realmGet$sort();
    }

    public void setSort(String sort) {
        realmSet$sort(sort);
    }

    public String getKinds() {
        return realmGet$kinds();
    }

    public void setKinds(String kinds) {
        realmSet$kinds(kinds);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    /**
     * Each realmGet$/realmSet$ below is a single field access: null stays null, and nothing is
     * trimmed or converted.
     */
    @Override
    public String realmGet$icon() {
        return this.icon;
    }

    @Override
    public String realmGet$icon_big() {
        return this.icon_big;
    }

    @Override
    public String realmGet$icon_big2() {
        return this.icon_big2;
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$kinds() {
        return this.kinds;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public String realmGet$sort() {
        return this.sort;
    }

    @Override
    public String realmGet$status() {
        return this.status;
    }

    @Override
    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

    @Override
    public void realmSet$icon_big(String icon_big) {
        this.icon_big = icon_big;
    }

    @Override
    public void realmSet$icon_big2(String icon_big2) {
        this.icon_big2 = icon_big2;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$kinds(String kinds) {
        this.kinds = kinds;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$sort(String sort) {
        this.sort = sort;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }
}
