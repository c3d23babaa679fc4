/*
 * Stand-in for Realm's RealmResults (see Realm): the objects a query found, in store order.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds a fixed list that never refreshes, unlike Realm, whose results are live.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final List<E> objects;

    RealmResults(List<E> objects) {
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /**
     * Deletes without a write-transaction check, unlike Realm, which throws IllegalStateException
     * outside a transaction.
     */
    public boolean deleteAllFromRealm() {
        for (E object : objects) {
            Realm.remove(object);
        }
        boolean deleted = !objects.isEmpty();
        objects.clear();
        return deleted;
    }

    public RealmResults<E> sort(String fieldName, final Sort sortOrder) {
        List<E> sorted = new ArrayList<>(objects);
        if (!sorted.isEmpty()) {
            try {
                final Field field = sorted.get(0).getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                Collections.sort(sorted, new Comparator<E>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public int compare(E a, E b) {
                        try {
                            int order = ((Comparable<Object>) field.get(a)).compareTo(field.get(b));
                            return sortOrder == Sort.ASCENDING ? order : -order;
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                });
            } catch (NoSuchFieldException e) {
                throw new IllegalArgumentException("No field " + fieldName, e);
            }
        }
        return new RealmResults<>(sorted);
    }
}
