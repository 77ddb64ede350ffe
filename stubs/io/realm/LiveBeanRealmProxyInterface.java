// Stand-in for the LiveBeanRealmProxyInterface that Realm's annotation processor generates for
// com.ellazo.cga.model.LiveBean (Realm's engine cannot run on the JVM): the accessors the model implements.
package io.realm;

public interface LiveBeanRealmProxyInterface {
    String realmGet$gender();
    String realmGet$id();
    String realmGet$is_top();
    String realmGet$nick_name();
    int realmGet$online();
    int realmGet$sort();
    String realmGet$spic();
    int realmGet$status();
    String realmGet$title();
    String realmGet$uid();
    void realmSet$gender(String gender);
    void realmSet$id(String id);
    void realmSet$is_top(String is_top);
    void realmSet$nick_name(String nick_name);
    void realmSet$online(int online);
    void realmSet$sort(int sort);
    void realmSet$spic(String spic);
    void realmSet$status(int status);
    void realmSet$title(String title);
    void realmSet$uid(String uid);
}
