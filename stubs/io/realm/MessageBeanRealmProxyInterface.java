// Stand-in for the MessageBeanRealmProxyInterface that Realm's annotation processor generates for
// com.ellazo.cga.model.MessageBean (Realm's engine cannot run on the JVM): the accessors the model implements.
package io.realm;

public interface MessageBeanRealmProxyInterface {
    String realmGet$content();
    long realmGet$time();
    int realmGet$type();
    void realmSet$content(String content);
    void realmSet$time(long time);
    void realmSet$type(int type);
}
