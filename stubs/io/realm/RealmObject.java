// Stand-in for io.realm.RealmObject (Realm Java 1.x, whose native engine cannot run on the JVM).
// An object is managed when it is one of the copies held by the in-memory store (see Realm).
package io.realm;

import java.util.List;

public abstract class RealmObject {

    // The store table holding this object; null for an unmanaged (detached) object.
    transient List<RealmObject> table;

    public final boolean isValid() {
        if (table == null) {
            return true;
        }
        synchronized (table) {
            return Realm.indexOf(table, this) >= 0;
        }
    }

    public final void deleteFromRealm() {
        if (table == null) {
            throw new IllegalStateException("Only a managed object can be deleted from Realm.");
        }
        Realm.checkInTransaction();
        synchronized (table) {
            int i = Realm.indexOf(table, this);
            if (i >= 0) {
                table.remove(i);
            }
        }
    }
}
