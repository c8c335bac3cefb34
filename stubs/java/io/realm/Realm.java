// Stand-in for io.realm.Realm of Realm for Android (not served for the JVM): a small in-memory store
// per name, shared by every instance opened with that name in the process. It keeps the objects
// themselves (a found object is the kept one, so a change made to it is kept), finds them with
// RealmQuery and deletes them; cancelTransaction puts back the objects that the transaction added
// or deleted.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Map<String, List<RealmObject>> STORES = new HashMap<>();

    private final List<RealmObject> objects;
    private List<RealmObject> beforeTransaction;
    private boolean closed;

    private Realm(List<RealmObject> objects) {
        this.objects = objects;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (STORES) {
            List<RealmObject> objects = STORES.get(configuration.name);
            if (objects == null) {
                objects = new ArrayList<>();
                STORES.put(configuration.name, objects);
            }
            return new Realm(objects);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        List<E> found = new ArrayList<>();
        synchronized (objects) {
            for (RealmObject object : objects) {
                if (clazz.isInstance(object)) {
                    // a found object belongs to the instance that found it, as in Realm
                    object.realm = this;
                    found.add(clazz.cast(object));
                }
            }
        }
        return new RealmQuery<>(found);
    }

    public void beginTransaction() {
        checkOpen();
        if (beforeTransaction != null) {
            throw new IllegalStateException("A transaction is already open");
        }
        synchronized (objects) {
            beforeTransaction = new ArrayList<>(objects);
        }
    }

    public void commitTransaction() {
        checkTransaction();
        beforeTransaction = null;
    }

    public void cancelTransaction() {
        checkTransaction();
        synchronized (objects) {
            for (RealmObject object : objects) {
                object.realm = null;
            }
            objects.clear();
            objects.addAll(beforeTransaction);
            for (RealmObject object : objects) {
                object.realm = this;
            }
        }
        beforeTransaction = null;
    }

    /**
     * Keeps the object, unless it is kept already, and returns it.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkTransaction();
        synchronized (objects) {
            if (!objects.contains(object)) {
                objects.add(object);
            }
        }
        object.realm = this;
        return object;
    }

    /**
     * Keeps the object in place of the kept one of its class with the same primary key.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkTransaction();
        Field key = primaryKey(object.getClass());
        Object value = RealmQuery.value(object, key.getName());
        synchronized (objects) {
            for (int i = 0; i < objects.size(); i++) {
                RealmObject kept = objects.get(i);
                if (kept.getClass() == object.getClass() && equal(value, RealmQuery.value(kept, key.getName()))) {
                    kept.realm = null;
                    objects.set(i, object);
                    object.realm = this;
                    return object;
                }
            }
        }
        return copyToRealm(object);
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    void remove(RealmObject object) {
        checkTransaction();
        synchronized (objects) {
            objects.remove(object);
        }
        object.realm = null;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return field;
                }
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no primary key");
    }

    static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has been closed");
        }
    }

    private void checkTransaction() {
        checkOpen();
        if (beforeTransaction == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }
}
