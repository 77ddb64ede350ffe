/*
 * Stores one message as a Realm object with text content, a long time value and an int type. Its
 * public accessors go through realmGet$/realmSet$, which assign and return the fields directly.
 */
package com.ellazo.cga.model;

import io.realm.MessageBeanRealmProxyInterface;
import io.realm.RealmObject;

public class MessageBean extends RealmObject implements MessageBeanRealmProxyInterface {
    /**
     * The only named type code; setType accepts any int, so other values are stored without a
     * check.
     */
    public static final int MESSAGE_TYPE_SIGN = 1;

    private String content;//内容
    private long time;//时间
    private int type;//类型:1.签到

    public String getContent() {
        return realmGet$content();
    }

    /**
     * Returns the long as stored, 0 until set; nothing here fixes its unit.
     */
    public long getTime() {
        return realmGet$time();
    }

    public int getType() {
        return realmGet$type();
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public void setTime(long time) {
        realmSet$time(time);
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    @Override
    public String realmGet$content() {
        return this.content;
    }

    @Override
    public long realmGet$time() {
        return this.time;
    }

    @Override
    public int realmGet$type() {
        return this.type;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$time(long time) {
        this.time = time;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }
}
