// In-memory stand-in for Realm's Java API (io.realm): base class of the models, with validity, deletion and change listeners.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public abstract class RealmObject {
    /** The Realm that created this object; null while unmanaged. */
    transient Realm owner;
    private transient List<Object> listeners;

    public Realm getRealm() {
        if (owner != null && owner.isClosed()) owner = owner.reopen();
        return owner;
    }

    public boolean isValid() {
        // Stays true after the owning handle is closed, as long as the store still holds the
        // object, while in Realm an object whose Realm was closed is no longer valid.
        return owner == null || owner.store.contains(this);
    }

    public void deleteFromRealm() {
        if (owner == null) throw new IllegalStateException("Object malformed: missing object in Realm.");
        owner.store.remove(this);
    }

    public final <E extends RealmObject> void addChangeListener(RealmChangeListener<E> listener) {
        addListener(listener);
    }

    public final <E extends RealmObject> void addChangeListener(RealmObjectChangeListener<E> listener) {
        addListener(listener);
    }

    public final <E extends RealmObject> void removeChangeListener(RealmChangeListener<E> listener) {
        if (listeners != null) listeners.remove(listener);
    }

    public final <E extends RealmObject> void removeChangeListener(RealmObjectChangeListener<E> listener) {
        if (listeners != null) listeners.remove(listener);
    }

    private void addListener(Object listener) {
        if (owner == null) throw new IllegalArgumentException("Cannot add listener from this unmanaged RealmObject.");
        if (listeners == null) listeners = new ArrayList<>();
        listeners.add(listener);
    }

    boolean hasListeners() {
        return listeners != null && !listeners.isEmpty();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void notifyListeners(ObjectChangeSet changeSet) {
        if (listeners == null) return;
        for (Object listener : new ArrayList<>(listeners)) {
            if (listener instanceof RealmObjectChangeListener) {
                ((RealmObjectChangeListener) listener).onChange(this, changeSet);
            } else {
                ((RealmChangeListener) listener).onChange(this);
            }
        }
    }
}
