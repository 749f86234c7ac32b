/*
 * Thin reflection helpers: getMethod finds a public no-argument method by name, inherited ones
 * included, and invokeMethod calls it on a target, passing any exceptions up to the caller.
 */
package com.syveria.childclock.ble.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {


    public static Object invokeMethod(Method method, Object target) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(target);
    }

    public static Method getMethod(String methodName, Class<?> target) throws NoSuchMethodException {
        return target.getMethod(methodName);
    }
}
