/*
 * Stand-in for Realm's RealmQuery (see Realm): every stored object of one class.
 */
package io.realm;

public class RealmQuery<E extends RealmObject> {
    private final Class<E> clazz;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(Realm.all(clazz));
    }

    /**
     * The in-memory store answers at once, so this is findAll.
     */
    public RealmResults<E> findAllAsync() {
        return findAll();
    }
}
