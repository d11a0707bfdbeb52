/*
 * Reflection helper: on loads a class by name, create builds an instance through a constructor
 * that accepts the arguments, and call invokes a method by name on that instance or, with no
 * instance, a static one. Each step returns a new DDReflect wrapping the result so calls chain,
 * and get hands back the wrapped object. Every reflective failure is rethrown as a
 * RuntimeException.
 */
package com.alsavo.base.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 反射调用：DDReflect.on("类名").call("方法", 参数...) / create(参数...).get()
 */
public class DDReflect {
    private final Class<?> type;
    private final Object object;

    private DDReflect(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static DDReflect on(String className) {
        try {
            return new DDReflect(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public DDReflect create(Object... args) {
        // The first declared constructor found whose parameters accept the arguments is used,
        // private ones included.
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            if (matches(constructor.getParameterTypes(), args)) {
                try {
                    constructor.setAccessible(true);
                    return new DDReflect(type, constructor.newInstance(args));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new RuntimeException(new NoSuchMethodException(type.getName() + ".<init>"));
    }

    public DDReflect call(String method, Object... args) {
        // Searches the class and then its superclasses, taking the first method with the name and
        // matching arguments; without an instance only static methods qualify.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(method) && matches(m.getParameterTypes(), args)
                        && (object != null || Modifier.isStatic(m.getModifiers()))) {
                    try {
                        m.setAccessible(true);
                        Object result = m.invoke(object, args);
                        // A null or void result is wrapped with Object.class as its type, so a
                        // further call finds only Object's methods.
                        return new DDReflect(result == null ? Object.class : result.getClass(), result);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        throw new RuntimeException(new NoSuchMethodException(type.getName() + "." + method));
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    private static boolean matches(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // Counts must match; a null argument fits any parameter, and primitives are compared
            // through their wrappers, e.g. an Integer fits an int parameter.
            if (args[i] != null && !wrap(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
