/*
 * Stand-in for Realm (io.realm): the served build loads only Android's native code, which a JVM can't.
 * An in-memory store with just the members this app calls. Realm.init starts it empty, as a new app's data
 * is; objects are kept per class and replaced by their @PrimaryKey; createOrUpdateAllFromJson maps JSON keys
 * to field names, nested objects and lists included. A stored object's list fields read as empty lists,
 * never null, as Realm's do. Writes apply at once; a cancelled transaction puts back the objects stored
 * when it began (one changed in place stays changed).
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Realm {

    private static final Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new HashMap<>();
    private Map<Class<?>, LinkedHashMap<Object, RealmObject>> before;

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        tables.clear();
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    /**
     * Calling this again inside a transaction just takes a new snapshot, while Realm throws
     * IllegalStateException.
     */
    public void beginTransaction() {
        synchronized (Realm.class) {
            before = new HashMap<>();
            for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmObject>> table : tables.entrySet()) {
                before.put(table.getKey(), new LinkedHashMap<>(table.getValue()));
            }
        }
    }

    public void commitTransaction() {
        before = null;
    }

    public boolean isInTransaction() {
        return before != null;
    }

    public void cancelTransaction() {
        synchronized (Realm.class) {
            tables.clear();
            tables.putAll(before);
        }
        before = null;
    }

    /**
     * Does nothing, while Realm makes a closed instance unusable and throws on later use.
     */
    public void close() {
    }

    /**
     * If execute throws, this leaves the transaction neither committed nor cancelled, whereas
     * Realm cancels it and rethrows.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /**
     * Works outside a transaction too, where Realm throws IllegalStateException.
     */
    public void delete(Class<? extends RealmObject> clazz) {
        synchronized (Realm.class) {
            table(clazz).clear();
        }
    }

    /**
     * Keeps the caller's object itself and needs no open transaction, whereas Realm stores a copy
     * and throws outside a write transaction.
     */
    public void insertOrUpdate(RealmObject object) {
        store(object);
    }

    public <E extends RealmObject> void createOrUpdateAllFromJson(Class<E> clazz, JSONArray json) {
        try {
            for (int i = 0; i < json.length(); i++) {
                JSONObject jsonObject = json.getJSONObject(i);
                E object = clazz.newInstance();
                fill(object, jsonObject);
                // A class with no @PrimaryKey is simply added here, while Realm refuses it with
                // IllegalArgumentException.
                Field key = primaryKey(clazz);
                RealmObject stored;
                synchronized (Realm.class) {
                    stored = key != null ? table(clazz).get(key.get(object)) : null;
                }
                if (stored != null) {
                    fill(stored, jsonObject);
                } else {
                    store(object);
                }
            }
        } catch (JSONException | ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not map JSON to " + clazz.getSimpleName(), e);
        }
    }

    static synchronized <E extends RealmObject> List<E> all(Class<E> clazz) {
        List<E> all = new ArrayList<>();
        for (RealmObject object : table(clazz).values()) {
            all.add(clazz.cast(object));
        }
        return all;
    }

    static synchronized void remove(RealmObject object) {
        table(object.getClass()).values().remove(object);
    }

    private static LinkedHashMap<Object, RealmObject> table(Class<?> clazz) {
        LinkedHashMap<Object, RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new LinkedHashMap<>();
            tables.put(clazz, table);
        }
        return table;
    }

    private static void store(RealmObject object) {
        try {
            emptyListsForNull(object);
            Field key = primaryKey(object.getClass());
            synchronized (Realm.class) {
                table(object.getClass()).put(key != null ? key.get(object) : new Object(), object);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        }
        return null;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isAnnotationPresent(Ignore.class)) continue;
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    private static void emptyListsForNull(Object object) throws IllegalAccessException {
        for (Field field : fields(object.getClass())) {
            Object value = field.get(object);
            if (field.getType() == RealmList.class) {
                if (value == null) field.set(object, new RealmList<>());
                else for (Object item : (RealmList<?>) value) {
                    if (item instanceof RealmObject) emptyListsForNull(item);
                }
            } else if (value instanceof RealmObject) {
                emptyListsForNull(value);
            }
        }
    }

    private static void fill(Object object, JSONObject json) throws JSONException, ReflectiveOperationException {
        for (Field field : fields(object.getClass())) {
            if (json.has(field.getName())) {
                Object value = json.get(field.getName());
                field.set(object, value == JSONObject.NULL ? null : convert(field.getType(),
                        field.getGenericType() instanceof ParameterizedType
                                ? (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0]
                                : null, value));
            }
        }
    }

    private static Object convert(Class<?> type, Class<?> itemType, Object value) throws JSONException, ReflectiveOperationException {
        if (type == int.class || type == Integer.class) return ((Number) value).intValue();
        if (type == long.class || type == Long.class) return ((Number) value).longValue();
        if (type == double.class || type == Double.class) return ((Number) value).doubleValue();
        if (type == float.class || type == Float.class) return ((Number) value).floatValue();
        if (type == String.class) return value.toString();
        if (type == RealmList.class) {
            RealmList<Object> list = new RealmList<>();
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(itemType, null, array.get(i)));
            }
            return list;
        }
        if (RealmObject.class.isAssignableFrom(type)) {
            Object nested = type.newInstance();
            fill(nested, (JSONObject) value);
            return nested;
        }
        return value;
    }
}
