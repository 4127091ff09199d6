// In-memory stand-in for Realm's Java API (io.realm): the interface Realm's generated proxies implement.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
