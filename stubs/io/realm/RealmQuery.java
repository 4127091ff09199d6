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
    private Field sortField;
    private Sort sortOrder = Sort.ASCENDING;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        RealmQuery<E> copy = copy();
        copy.sortField = Store.field(clazz, fieldName);
        copy.sortOrder = sortOrder;
        return copy;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, copy());
    }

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
        copy.sortField = sortField;
        copy.sortOrder = sortOrder;
        return copy;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    List<E> run() {
        List<E> result = new ArrayList<>();
        for (RealmObject o : realm.store.all(clazz)) {
            boolean matches = true;
            for (int i = 0; i < fields.size() && matches; i++) {
                matches = Objects.equals(Store.get(fields.get(i), o), values.get(i));
            }
            if (matches) result.add((E) o);
        }
        if (sortField != null) {
            result.sort((a, b) -> {
                Comparable x = (Comparable) Store.get(sortField, a), y = (Comparable) Store.get(sortField, b);
                int order = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                return sortOrder == Sort.ASCENDING ? order : -order;
            });
        }
        return result;
    }
}
