/*
 * Creates an instance from a Class object by reflection.
 */
package com.dorvavio.smartbike.util.tools;

public class ReflectUtils {
    public static Object newInstance(Class clazz) throws Exception {
        // Needs an accessible no-argument constructor; exceptions thrown by that constructor pass
        // through to the caller.
        return clazz.newInstance();
    }
}
