/*
 * Reports whether a string is null or has no characters.
 */
package com.zenvafen.acandroid.lib.network.util;

public final class StringUtil {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
