// In-memory stand-in for Realm's Java API (io.realm): the object store shared by every Realm of one configuration.
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds managed objects per class in insertion order, finds their fields by reflection, and
 * versions transactions. Begin copies every field value (lists copied shallowly) and each class's
 * membership. Commit diffs the live objects against that copy to find changed or deleted objects
 * and classes that gained objects, and cancel writes the copy back. RealmResults compares the
 * version number to decide when to re-run its query.
 */
final class Store {
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    private final Map<Class<?>, List<RealmObject>> objects = new LinkedHashMap<>();
    private final List<RealmResults<?>> observedResults = new ArrayList<>();
    /** Field values of every managed object at beginTransaction; null outside a transaction. */
    private Map<RealmObject, Object[]> snapshot;
    private Map<Class<?>, List<RealmObject>> membership;
    /** Bumped on every transaction boundary, so results know when to re-query. */
    int version;

    /** Declared non-static, non-transient fields of the model hierarchy up to RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> result = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                    f.setAccessible(true);
                    result.add(f);
                }
            }
            return result;
        });
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) return f;
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Object get(Field f, Object object) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    boolean inTransaction() {
        return snapshot != null;
    }

    void checkInTransaction() {
        if (!inTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    List<RealmObject> all(Class<?> clazz) {
        List<RealmObject> list = objects.get(clazz);
        return list == null ? Collections.emptyList() : list;
    }

    boolean contains(RealmObject object) {
        for (RealmObject o : all(object.getClass())) {
            if (o == object) return true;
        }
        return false;
    }

    void add(RealmObject object) {
        objects.computeIfAbsent(object.getClass(), c -> new ArrayList<>()).add(object);
    }

    /** Deletes the object and, as Realm does with links, removes it from every list and field that points at it. */
    void remove(RealmObject object) {
        checkInTransaction();
        all(object.getClass()).removeIf(o -> o == object);
        for (List<RealmObject> list : objects.values()) {
            for (RealmObject o : list) {
                for (Field f : fields(o.getClass())) {
                    Object value = get(f, o);
                    if (value == object) {
                        set(f, o, null);
                    } else if (value instanceof List) {
                        ((List<?>) value).removeIf(e -> e == object);
                    }
                }
            }
        }
    }

    void begin() {
        if (inTransaction()) throw new IllegalStateException("The Realm is already in a write transaction.");
        version++;
        snapshot = new IdentityHashMap<>();
        membership = new LinkedHashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> e : objects.entrySet()) {
            membership.put(e.getKey(), new ArrayList<>(e.getValue()));
            for (RealmObject o : e.getValue()) snapshot.put(o, values(o));
        }
    }

    void commit() {
        checkInTransaction();
        Map<RealmObject, Object[]> before = snapshot;
        snapshot = null;
        membership = null;
        version++;
        Set<Class<?>> changedClasses = new HashSet<>();
        List<Runnable> notifications = new ArrayList<>();
        for (Map.Entry<RealmObject, Object[]> e : before.entrySet()) {
            RealmObject o = e.getKey();
            boolean deleted = !contains(o);
            String[] changed = deleted ? new String[0] : changedFields(o, e.getValue());
            if (deleted || changed.length > 0) {
                changedClasses.add(o.getClass());
                if (o.hasListeners()) {
                    ObjectChangeSet changeSet = new ObjectChangeSet(changed);
                    notifications.add(() -> o.notifyListeners(changeSet));
                }
            }
        }
        for (List<RealmObject> list : objects.values()) {
            for (RealmObject o : list) {
                if (!before.containsKey(o)) changedClasses.add(o.getClass());
            }
        }
        for (RealmResults<?> results : new ArrayList<>(observedResults)) {
            if (changedClasses.contains(results.type())) notifications.add(results::notifyListeners);
        }
        // Listeners run synchronously inside commit, after the store has already left the
        // transaction, unlike Realm, which delivers change notifications later through the
        // thread's Looper.
        for (Runnable notification : notifications) notification.run();
    }

    @SuppressWarnings("unchecked")
    void cancel() {
        checkInTransaction();
        for (Map.Entry<RealmObject, Object[]> e : snapshot.entrySet()) {
            List<Field> fields = fields(e.getKey().getClass());
            for (int i = 0; i < fields.size(); i++) {
                Object saved = e.getValue()[i];
                Object current = get(fields.get(i), e.getKey());
                if (saved instanceof List && current instanceof List && saved != current) {
                    ((List<Object>) current).clear();
                    ((List<Object>) current).addAll((List<Object>) saved);
                } else {
                    set(fields.get(i), e.getKey(), saved);
                }
            }
        }
        objects.clear();
        objects.putAll(membership);
        snapshot = null;
        membership = null;
        version++;
    }

    void observe(RealmResults<?> results) {
        for (RealmResults<?> r : observedResults) if (r == results) return;
        observedResults.add(results);
    }

    void unobserve(RealmResults<?> results) {
        observedResults.removeIf(r -> r == results);
    }

    private static Object[] values(RealmObject o) {
        List<Field> fields = fields(o.getClass());
        Object[] values = new Object[fields.size()];
        for (int i = 0; i < values.length; i++) {
            Object value = get(fields.get(i), o);
            values[i] = value instanceof List ? new ArrayList<>((List<?>) value) : value;
        }
        return values;
    }

    private static String[] changedFields(RealmObject o, Object[] before) {
        List<Field> fields = fields(o.getClass());
        Object[] after = values(o);
        List<String> changed = new ArrayList<>();
        for (int i = 0; i < after.length; i++) {
            if (!sameValue(before[i], after[i])) changed.add(fields.get(i).getName());
        }
        return changed.toArray(new String[0]);
    }

    /** Objects compare by identity (one row each); lists element by element. */
    private static boolean sameValue(Object a, Object b) {
        if (a instanceof List && b instanceof List) {
            List<?> x = (List<?>) a, y = (List<?>) b;
            if (x.size() != y.size()) return false;
            for (int i = 0; i < x.size(); i++) if (!sameValue(x.get(i), y.get(i))) return false;
            return true;
        }
        if (a instanceof RealmObject || b instanceof RealmObject) return a == b;
        return a == null ? b == null : a.equals(b);
    }

    private static void set(Field f, Object object, Object value) {
        try {
            f.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
