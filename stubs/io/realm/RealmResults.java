// In-memory stand-in for Realm's Java API (io.realm): live query results, re-queried after every transaction.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves list reads from a cached query run, redone whenever the store's version changes or a
 * write transaction is open.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final RealmQuery<E> query;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private List<E> cache;
    private int cacheVersion;

    RealmResults(Realm realm, RealmQuery<E> query) {
        this.realm = realm;
        this.query = query;
    }

    private List<E> current() {
        Store store = realm.store;
        if (cache == null || store.inTransaction() || cacheVersion != store.version) {
            cache = query.run();
            cacheVersion = store.version;
        }
        return cache;
    }

    @Override
    public E get(int index) {
        return current().get(index);
    }

    @Override
    public int size() {
        return current().size();
    }

    /** Deletes every object of these results; true when there was any. Needs a write transaction. */
    public boolean deleteAllFromRealm() {
        realm.store.checkInTransaction();
        List<E> items = new ArrayList<>(current());
        for (E item : items) realm.store.remove(item);
        return !items.isEmpty();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        // No null check here, unlike Realm, which rejects a null listener with
        // IllegalArgumentException.
        listeners.add(listener);
        realm.store.observe(this);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) realm.store.unobserve(this);
    }

    Class<E> type() {
        return query.type();
    }

    void notifyListeners() {
        for (RealmChangeListener<RealmResults<E>> listener : new ArrayList<>(listeners)) listener.onChange(this);
    }
}
