// Stand-in helper for Cloud Firestore: converts app objects to stored data and back by reflection.
package com.google.firebase.firestore;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stored values are null, String, Boolean, Long (all whole numbers), Double (other numbers),
 * Date, and unmodifiable List and Map of those. Objects map by their declared fields, superclass
 * fields included, leaving out static and transient fields and those marked with {@link Exclude}
 * on the field or on its getter or setter.
 */
final class DataMapper {
    private DataMapper() {
    }

    /** Document data from a Map or an object. */
    static Map<String, Object> toData(Object source) {
        if (source == null) {
            throw new IllegalArgumentException("Document data can't be null");
        }
        Object value = toValue(source);
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Document data must be a Map or an object: " + source);
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> map = (Map<String, Object>) value;
        return map;
    }

    static Object toValue(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Long || value instanceof Integer || value instanceof Short
                || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) return ((Number) value).doubleValue();
        // A Character is stored as a one-letter String here, while Firestore refuses characters.
        if (value instanceof Character) return value.toString();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        // A Date stays a Date here, so get() gives back a Date rather than the Timestamp Firestore
        // returns.
        if (value instanceof Date) return new Date(((Date) value).getTime());
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Map keys must be strings: " + e.getKey());
                }
                out.put((String) e.getKey(), toValue(e.getValue()));
            }
            return Collections.unmodifiableMap(out);
        }
        // Any Collection, and any array below, becomes a List here, while Firestore accepts only
        // Lists and throws for other collections and for arrays.
        if (value instanceof Collection) {
            List<Object> out = new ArrayList<>();
            for (Object item : (Collection<?>) value) out.add(toValue(item));
            return Collections.unmodifiableList(out);
        }
        if (value.getClass().isArray()) {
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) out.add(toValue(Array.get(value, i)));
            return Collections.unmodifiableList(out);
        }
        return fromObject(value);
    }

    private static Map<String, Object> fromObject(Object source) {
        Class<?> type = source.getClass();
        Map<String, Object> out = new LinkedHashMap<>();
        // All declared fields, private ones included, are read directly here, while Firestore maps
        // only public fields and public getters.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!isMapped(f, type) || out.containsKey(f.getName())) continue;
                try {
                    f.setAccessible(true);
                    out.put(f.getName(), toValue(f.get(source)));
                } catch (IllegalAccessException e) {
                    throw new IllegalArgumentException("Can't read field " + f.getName(), e);
                }
            }
        }
        return Collections.unmodifiableMap(out);
    }

    static <T> T toObject(Map<String, Object> data, Class<T> type) {
        T target;
        try {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            target = ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName() + " needs a no-argument constructor", e);
        }
        for (Map.Entry<String, Object> e : data.entrySet()) {
            Field f = findField(type, e.getKey());
            if (f == null) continue;
            try {
                f.setAccessible(true);
                f.set(target, convert(e.getValue(), f.getType(), e.getKey()));
            } catch (IllegalAccessException ex) {
                throw new IllegalArgumentException("Can't set field " + e.getKey(), ex);
            }
        }
        return target;
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                return isMapped(f, type) ? f : null;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Object convert(Object value, Class<?> type, String name) {
        if (value == null) {
            if (type.isPrimitive()) {
                throw new IllegalArgumentException("Null can't go into primitive field " + name);
            }
            return null;
        }
        if (type == Object.class) return value;
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == Long.class || type == long.class) return n.longValue();
            // A whole number outside the int range wraps silently here, while Firestore throws on
            // that overflow.
            if (type == Integer.class || type == int.class) return n.intValue();
            if (type == Double.class || type == double.class) return n.doubleValue();
            if (type == Float.class || type == float.class) return n.floatValue();
            if (type == Short.class || type == short.class) return n.shortValue();
            if (type == Byte.class || type == byte.class) return n.byteValue();
        }
        if (value instanceof Boolean && type == boolean.class) return value;
        if (type.isEnum() && value instanceof String) {
            for (Object constant : type.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(value)) return constant;
            }
        }
        if (type.isInstance(value)) return value;
        if (value instanceof Map && !type.isPrimitive() && !type.isInterface()) {
            @SuppressWarnings("unchecked")
            Map<String, Object> nested = (Map<String, Object>) value;
            return toObject(nested, type);
        }
        throw new IllegalArgumentException("Can't put " + value.getClass().getSimpleName()
                + " value into field " + name + " of type " + type.getSimpleName());
    }

    private static boolean isMapped(Field f, Class<?> owner) {
        int mod = f.getModifiers();
        if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) return false;
        if (f.isAnnotationPresent(Exclude.class)) return false;
        String name = f.getName();
        String cap = name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Class<?> c = owner; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (!m.isAnnotationPresent(Exclude.class)) continue;
                String mn = m.getName();
                if (mn.equals("get" + cap) || mn.equals("is" + cap) || mn.equals("set" + cap)
                        || mn.equals(name)) {
                    return false;
                }
            }
        }
        return true;
    }
}
