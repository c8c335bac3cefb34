// Stand-in for io.realm.RealmQuery of Realm for Android (not served for the JVM): filters the
// objects of one class by field values; or() joins two conditions.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final List<E> candidates;
    /**
     * The objects matching the conditions given so far, or, after or(), those matching the
     * conditions before it.
     */
    private List<E> matching;
    private boolean or;

    RealmQuery(List<E> candidates) {
        this.candidates = candidates;
        this.matching = new ArrayList<>(candidates);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> or() {
        or = true;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(matching);
    }

    public E findFirst() {
        return matching.isEmpty() ? null : matching.get(0);
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        List<E> from = or ? candidates : matching;
        List<E> found = new ArrayList<>();
        for (E object : from) {
            if (Realm.equal(value, value(object, fieldName))) {
                found.add(object);
            }
        }
        if (or) {
            for (E object : matching) {
                if (!found.contains(object)) {
                    found.add(object);
                }
            }
            or = false;
        }
        matching = found;
        return this;
    }

    static Object value(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + object.getClass().getName());
    }
}
