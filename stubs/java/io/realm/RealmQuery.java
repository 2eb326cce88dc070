// Stand-in for Realm's (io.realm) RealmQuery: filters the in-memory store by field values.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final List<E> candidates;

    RealmQuery(List<E> candidates) {
        this.candidates = candidates;
    }

    /**
     * Filters at once, clearing and refilling the list it was built with; in Realm, equalTo only
     * adds a condition that findAll evaluates.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        List<E> kept = new ArrayList<>();
        for (E item : candidates) {
            Object fieldValue = readField(item, fieldName);
            if (value == null ? fieldValue == null : value.equals(fieldValue)) {
                kept.add(item);
            }
        }
        candidates.clear();
        candidates.addAll(kept);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(candidates);
    }

    private static Object readField(Object item, String fieldName) {
        for (Class<?> c = item.getClass(); c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(item);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + item.getClass().getName());
    }
}
