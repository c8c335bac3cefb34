// Stand-in for io.realm.RealmObject of Realm for Android (not served for the JVM): an object kept by
// a Realm store knows that store, so that it can delete itself.
package io.realm;

public abstract class RealmObject {

    /**
     * The store keeping this object, or null while it is kept by none; transient keeps it out of
     * Gson's JSON.
     */
    transient Realm realm;

    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("This object is not kept by a Realm");
        }
        realm.remove(this);
    }
}
