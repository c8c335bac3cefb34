// Stand-in for io.realm.annotations.PrimaryKey of Realm for Android (not served for the JVM): marks
// the field whose value copyToRealmOrUpdate matches to replace a stored object.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
