/*
 * Exposes one public constant: a relative folder path that ends in a slash.
 */
package com.zenvafen.lib.utils.crash;

public class CrashUtils {
    public static final String path = "Log/";
}
