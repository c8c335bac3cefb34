/*
 * Declares one static method, getPassword, whose body is supplied by native code.
 */
package com.zenvafen.acandroid.lib.db;

final class PasswordCreater {

    public native static String getPassword();
}
