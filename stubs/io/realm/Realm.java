// Stand-in for io.realm.Realm (Realm Java 1.x). Realm's storage engine is native code that cannot run
// on the JVM, so this keeps the objects in a store shared by the process, one per configuration path
// (files dir + "default.realm"): copyToRealm stores copies (the managed objects), queries see the
// stored objects, copyFromRealm hands out detached copies. Writes need a transaction of this thread;
// one write transaction at a time.
package io.realm;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;

public class Realm implements Closeable {

    private static final Map<String, Map<Class<?>, List<RealmObject>>> STORES = new HashMap<>();
    private static final ReentrantLock WRITE_LOCK = new ReentrantLock();
    private static RealmConfiguration defaultConfiguration;

    private final Map<Class<?>, List<RealmObject>> store;
    private volatile boolean closed;

    private Realm(RealmConfiguration configuration) {
        synchronized (STORES) {
            store = STORES.computeIfAbsent(configuration.getPath(), k -> new HashMap<>());
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new NullPointerException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        return new Realm(defaultConfiguration);
    }

    public void beginTransaction() {
        WRITE_LOCK.lock();
    }

    public void commitTransaction() {
        WRITE_LOCK.unlock();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        E copy = copy(object);
        List<RealmObject> table = table(object.getClass());
        synchronized (table) {
            copy.table = table;
            table.add(copy);
        }
        return copy;
    }

    // Unbounded so that callers holding a List<T> of models can pass it, as RealmDataManager does.
    @SuppressWarnings("unchecked")
    public <E> List<E> copyToRealm(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add((E) copyToRealm((RealmObject) object));
        }
        return managed;
    }

    // The real Realm refuses an unmanaged object here; this stand-in copies it as well.
    public <E extends RealmObject> E copyFromRealm(E object) {
        return copy(object);
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copy(object));
        }
        return copies;
    }

    // No change listeners are ever registered with this stand-in.
    public void removeAllChangeListeners() {
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }

    <E extends RealmObject> List<E> select(Class<E> clazz, Predicate<E> filter, Comparator<E> order) {
        List<RealmObject> table = table(clazz);
        List<E> rows = new ArrayList<>();
        synchronized (table) {
            for (RealmObject object : table) {
                if (filter.test(clazz.cast(object))) {
                    rows.add(clazz.cast(object));
                }
            }
        }
        if (order != null) {
            rows.sort(order);
        }
        return rows;
    }

    private List<RealmObject> table(Class<?> clazz) {
        synchronized (store) {
            return store.computeIfAbsent(clazz, k -> new ArrayList<>());
        }
    }

    static void checkInTransaction() {
        if (!WRITE_LOCK.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    static int indexOf(List<RealmObject> table, RealmObject object) {
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == object) {
                return i;
            }
        }
        return -1;
    }

    // A field-by-field copy of the model's own fields; the copy is unmanaged.
    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copy(E object) {
        try {
            E copy = (E) object.getClass().getDeclaredConstructor().newInstance();
            for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(copy, field.get(object));
                    }
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName(), e);
        }
    }
}
