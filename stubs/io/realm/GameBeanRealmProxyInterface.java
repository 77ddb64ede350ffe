// Stand-in for the GameBeanRealmProxyInterface that Realm's annotation processor generates for
// com.ellazo.cga.model.GameBean (Realm's engine cannot run on the JVM): the accessors the model implements.
package io.realm;

public interface GameBeanRealmProxyInterface {
    String realmGet$icon();
    String realmGet$icon_big();
    String realmGet$icon_big2();
    String realmGet$id();
    String realmGet$kinds();
    String realmGet$name();
    String realmGet$sort();
    String realmGet$status();
    void realmSet$icon(String icon);
    void realmSet$icon_big(String icon_big);
    void realmSet$icon_big2(String icon_big2);
    void realmSet$id(String id);
    void realmSet$kinds(String kinds);
    void realmSet$name(String name);
    void realmSet$sort(String sort);
    void realmSet$status(String status);
}
