// Stand-in for io.realm.RealmQuery (Realm Java 1.x, whose native engine cannot run on the JVM).
// Conditions read the model's fields through its realmGet$<field> accessors and are joined with AND.
package io.realm;

import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private Predicate<E> filter = e -> true;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return add(field, v -> Objects.equals(v, value));
    }

    /**
     * An Integer tested against a field of another type simply never matches here, while Realm
     * throws on the type mismatch.
     */
    public RealmQuery<E> equalTo(String field, Integer value) {
        return add(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> notEqualTo(String field, String value) {
        return add(field, v -> !Objects.equals(v, value));
    }

    public RealmQuery<E> contains(String field, String value) {
        return contains(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String field, String value, Case casing) {
        if (casing == Case.SENSITIVE) {
            return add(field, v -> v != null && ((String) v).contains(value));
        }
        // Lowercases every Unicode letter by the root locale, while Realm folds case only for
        // Latin-1 characters.
        String lower = value.toLowerCase(Locale.ROOT);
        return add(field, v -> v != null && ((String) v).toLowerCase(Locale.ROOT).contains(lower));
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, filter, null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAllSorted(String field, Sort sortOrder) {
        Method getter = getter(field);
        Comparator<E> order = Comparator.comparing(e -> (Comparable) read(getter, e),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        return new RealmResults<>(realm, clazz, filter, sortOrder == Sort.DESCENDING ? order.reversed() : order);
    }

    public E findFirst() {
        List<E> rows = realm.select(clazz, filter, null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private RealmQuery<E> add(String field, Predicate<Object> test) {
        Method getter = getter(field);
        filter = filter.and(e -> test.test(read(getter, e)));
        return this;
    }

    private Method getter(String field) {
        try {
            return clazz.getMethod("realmGet$" + field);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Field '" + field + "' does not exist in " + clazz.getSimpleName(), e);
        }
    }

    private static Object read(Method getter, Object object) {
        try {
            return getter.invoke(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
