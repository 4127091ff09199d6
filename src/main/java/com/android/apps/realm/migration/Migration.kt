package com.android.apps.realm.migration

import io.realm.DynamicRealm
import io.realm.RealmMigration

/**
 * Schema migrations up to RealmUtils' schemaVersion. No stored model changed shape between the
 * versions, so there is nothing to move; deleteRealmIfMigrationNeeded covers the rest.
 */
class Migration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
    }
}
