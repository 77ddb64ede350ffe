// Stand-in for io.realm.Case (Realm Java 1.x, whose native engine cannot run on the JVM).
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
