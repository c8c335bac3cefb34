package com.zenvafen.lib.utils;

import java.lang.reflect.Method;

/**
 * Reaches classes and static methods by name, for code that is not always in the build.
 */
public class ReflectUtil {

    /**
     * The class of this name, or null when there is none.
     */
    public static Class<?> getClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Calls the static method of clazz with these parameter types and returns its result; null
     * when the method cannot be found or called.
     */
    public static Object classInvoke(Class<?> clazz, String methodName, Class<?>[] parameterTypes, Object... args) {
        try {
            Method method = clazz.getMethod(methodName, parameterTypes);
            return method.invoke(null, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Calls the static method of clazz that takes no arguments.
     */
    public static Object classInvoke(Class<?> clazz, String methodName) {
        return classInvoke(clazz, methodName, new Class<?>[0]);
    }
}
