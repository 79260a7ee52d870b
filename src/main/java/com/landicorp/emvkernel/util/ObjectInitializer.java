/*
 * Uses reflection to set every non-static String field of an object that is still null to the
 * empty string, including fields declared in its superclasses.
 */
package com.landicorp.emvkernel.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 对象字段初始化。
 */
public final class ObjectInitializer {

    /**
     * 把对象中仍为null的String实例字段置为空串。
     * @param object 待初始化对象
     */
    public static void initialize(Object object) {
        // Climbing getSuperclass until null also reaches inherited private fields, which
        // getDeclaredFields on the runtime class alone does not list.
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Only fields declared exactly as String qualify, so a null CharSequence or Object
                // field is left alone.
                if (field.getType() != String.class || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    if (field.get(object) == null) {
                        field.set(object, "");
                    }
                } catch (IllegalAccessException e) {
                    // A failed access is printed, and the walk goes on to the next field.
                    e.printStackTrace();
                }
            }
        }
    }
}
