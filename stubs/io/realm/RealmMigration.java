// In-memory stand-in for Realm's Java API (io.realm): migration between schema versions.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
