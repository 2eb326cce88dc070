// Stand-in for Realm's (io.realm) RealmObject: the base of the app's stored beans (kept by the in-memory Realm stand-in).
package io.realm;

/**
 * Empty here, unlike Realm's RealmObject, which has isValid, isManaged, deleteFromRealm and more.
 */
public abstract class RealmObject {
}
