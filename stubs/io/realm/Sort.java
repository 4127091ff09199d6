// In-memory stand-in for Realm's Java API (io.realm): sort order of queries and results.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
