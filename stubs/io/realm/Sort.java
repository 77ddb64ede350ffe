// Stand-in for io.realm.Sort (Realm Java 1.x, whose native engine cannot run on the JVM).
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
