/*
 * Runtime-visible field annotation, readable by reflection, that also exposes the constant -1 as
 * NULL_NUMBER.
 */
package com.zenvafen.acandroid.lib.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD )
public @interface FieldNotMustSet {
    public static final int NULL_NUMBER = -1;
}
