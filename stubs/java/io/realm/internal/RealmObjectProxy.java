// Stand-in for Realm's (io.realm) generated-proxy interface RealmObjectProxy; with the in-memory store no proxies are made.
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
