// In-memory stand-in for Realm's Java API (io.realm): a query over the stored objects of one model class.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, copy());
    }

    /**
     * Runs even after the handle that made the query has been closed, while Realm's findFirst
     * throws IllegalStateException on a closed Realm.
     */
    public E findFirst() {
        List<E> found = run();
        return found.isEmpty() ? null : found.get(0);
    }

    Class<E> type() {
        return clazz;
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        fields.add(Store.field(clazz, fieldName));
        values.add(value);
        return this;
    }

    private RealmQuery<E> copy() {
        RealmQuery<E> copy = new RealmQuery<>(realm, clazz);
        copy.fields.addAll(fields);
        copy.values.addAll(values);
        return copy;
    }

    @SuppressWarnings("unchecked")
    List<E> run() {
        List<E> result = new ArrayList<>();
        for (RealmObject o : realm.store.all(clazz)) {
            boolean matches = true;
            for (int i = 0; i < fields.size() && matches; i++) {
                matches = Objects.equals(Store.get(fields.get(i), o), values.get(i));
            }
            if (matches) result.add((E) o);
        }
        return result;
    }
}
