/*
 * Fills fields marked @InjectByName with views found under a root, using the id resource whose
 * name equals the field name. It walks the target's class and each superclass up to Object. A
 * field with no matching view makes it throw, so the layout must already be in place when init
 * runs.
 */
package com.alsavo.baseui.utils;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 把 @InjectByName 字段绑定到 root 中 id 名与字段名相同的View
 */
public class Injection {

    public static void init(Activity activity) {
        init(activity, activity.getWindow().getDecorView());
    }

    public static void init(Object target, View root) {
        Class<?> clazz = target.getClass();
        while (clazz != null && clazz != Object.class) {
            for (Field field : clazz.getDeclaredFields()) {
                if (field.isAnnotationPresent(InjectByName.class)) {
                    inject(target, field, root);
                }
            }
            clazz = clazz.getSuperclass();
        }
    }

    private static void inject(Object target, Field field, View root) {
        int id = root.getResources().getIdentifier(field.getName(), "id", root.getContext().getPackageName());
        View view = id == 0 ? null : root.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("no view with id " + field.getName() + " for " + target.getClass().getName());
        }
        try {
            // Allows private fields to be set. A field whose type cannot hold the view makes
            // Field.set throw IllegalArgumentException, which is not caught here.
            field.setAccessible(true);
            field.set(target, view);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
