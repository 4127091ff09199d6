// In-memory stand-in for Realm's Java API (io.realm): which store a Realm opens (app files dir + name); the in-memory store keeps no schema, so schema settings change nothing.
package io.realm;

public class RealmConfiguration {
    final String key;

    private RealmConfiguration(Builder builder) {
        key = builder.directory + "/default.realm";
    }

    public static class Builder {
        private final String directory;

        public Builder() {
            directory = Realm.directory();
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
