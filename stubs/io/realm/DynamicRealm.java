// In-memory stand-in for Realm's Java API (io.realm): the schema-level realm a migration receives (the in-memory store has no schema to change).
package io.realm;

public class DynamicRealm {
    DynamicRealm() {
    }
}
