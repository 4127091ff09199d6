// In-memory stand-in for Realm's Java API (io.realm): object listener that also gets the changed field names.
package io.realm;

public interface RealmObjectChangeListener<T> {
    void onChange(T t, ObjectChangeSet changeSet);
}
