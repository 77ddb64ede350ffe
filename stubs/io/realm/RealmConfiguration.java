// Stand-in for io.realm.RealmConfiguration (Realm Java 1.x). Realm's native engine cannot run on the
// JVM, so the configuration only names the store (its path); nothing is written to that file.
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {

    private final String path;

    private RealmConfiguration(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public static class Builder {

        private final File dir;

        public Builder(Context context) {
            dir = context.getFilesDir();
        }

        // The in-memory store has no schema versions, so there is never a migration to skip.
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(dir, "default.realm").getAbsolutePath());
        }
    }
}
