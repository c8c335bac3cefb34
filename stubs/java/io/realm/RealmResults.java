// Stand-in for io.realm.RealmResults of Realm for Android (not served for the JVM): the objects a
// query found, in the order they were kept.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final List<E> objects;

    RealmResults(List<E> objects) {
        this.objects = new ArrayList<>(objects);
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(objects);
    }

    /**
     * The largest value of a number field, or null when there are no objects.
     */
    public Number max(String fieldName) {
        Number max = null;
        for (E object : objects) {
            Number value = (Number) RealmQuery.value(object, fieldName);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue())) {
                max = value;
            }
        }
        return max;
    }
}
