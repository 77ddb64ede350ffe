// Stand-in for the AdBeanRealmProxyInterface that Realm's annotation processor generates for
// com.ellazo.cga.model.AdBean (Realm's engine cannot run on the JVM): the accessors the model implements.
package io.realm;

public interface AdBeanRealmProxyInterface {
    String realmGet$img();
    int realmGet$target();
    String realmGet$title();
    int realmGet$type();
    void realmSet$img(String img);
    void realmSet$target(int target);
    void realmSet$title(String title);
    void realmSet$type(int type);
}
