// Stand-in for Realm (io.realm): Realm's native library cannot load under Robolectric, so this is a small in-memory
// store of RealmObjects per class, shared by every instance of the process, with the members the app calls.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Map<Class<?>, List<RealmObject>> STORE = new HashMap<>();
    private static final Realm DEFAULT = new Realm();

    private Realm() {
    }

    /** Nothing to open: the store lives in memory. */
    public static void init(Context context) {
    }

    public static Realm getDefaultInstance() {
        return DEFAULT;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        synchronized (STORE) {
            List<E> items = new ArrayList<>();
            List<RealmObject> stored = STORE.get(clazz);
            if (stored != null) {
                for (RealmObject object : stored) {
                    items.add((E) object);
                }
            }
            return new RealmQuery<>(items);
        }
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        synchronized (STORE) {
            List<RealmObject> stored = STORE.get(object.getClass());
            if (stored == null) {
                stored = new ArrayList<>();
                STORE.put(object.getClass(), stored);
            }
            stored.add(object);
        }
        // Returns the same object rather than a managed copy as Realm does; Realm also throws when
        // called outside a transaction.
        return object;
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> list = new ArrayList<>();
        for (E object : realmObjects) {
            list.add(object);
        }
        return list;
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void close() {
    }
}
