// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which is not
// served: see stubs/ in the README.
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/** A node as it was read: its place in the database and its JSON value (null when absent). */
public class DataSnapshot {

    /**
     * The database's key order: keys that are 32-bit integers first, by value, then the rest as
     * strings.
     */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer numberA = asInteger(a);
            Integer numberB = asInteger(b);
            if (numberA != null && numberB != null) {
                return numberA.compareTo(numberB);
            }
            if (numberA != null || numberB != null) {
                return numberA != null ? -1 : 1;
            }
            return a.compareTo(b);
        }
    };

    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public String getKey() {
        return ref.path.length == 0 ? null : ref.path[ref.path.length - 1];
    }

    public DatabaseReference getRef() {
        return ref;
    }

    /** The children of this node in the database's key order. */
    List<DataSnapshot> children() {
        List<String> keys = new ArrayList<>();
        if (value instanceof JSONObject) {
            for (Iterator<String> it = ((JSONObject) value).keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
        }
        Collections.sort(keys, KEY_ORDER);
        List<DataSnapshot> children = new ArrayList<>();
        for (String key : keys) {
            children.add(new DataSnapshot(ref.child(key), ((JSONObject) value).opt(key)));
        }
        return children;
    }

    /**
     * This node mapped onto a class as the real client maps it: a plain value as it is, an object
     * through the class's public no-argument constructor, then each key onto the property of that
     * name, by its setter or its public field. Keys with no property are passed over.
     */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(convert(value, valueType));
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        // For Object.class a JSON object comes back as a JSONObject here, where the real client
        // gives a Map.
        if (value instanceof JSONObject && type != Object.class) {
            return toObject((JSONObject) value, type);
        }
        // A primitive property or a List gets no conversion here, so an int setter or a JSON array
        // throws DatabaseException; the real client converts numbers to primitives and arrays to
        // lists.
        if (type.isInstance(value)) {
            return value;
        }
        throw new DatabaseException("Cannot convert " + value + " to " + type.getName(), null);
    }

    private static Object toObject(JSONObject object, Class<?> type) {
        try {
            Object bean = type.getConstructor().newInstance();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                Method setter = setter(type, key);
                if (setter != null) {
                    setter.invoke(bean, convert(object.opt(key), setter.getParameterTypes()[0]));
                    continue;
                }
                Field field = field(type, key);
                if (field != null) {
                    field.set(bean, convert(object.opt(key), field.getType()));
                }
            }
            return bean;
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException e) {
            throw new DatabaseException(type.getName() + " has no public no-argument constructor", e);
        } catch (InvocationTargetException e) {
            throw new DatabaseException("Cannot set a property of " + type.getName(), e.getCause());
        }
    }

    private static Method setter(Class<?> type, String key) {
        String name = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == 1) {
                return method;
            }
        }
        return null;
    }

    private static Field field(Class<?> type, String key) {
        try {
            Field field = type.getField(key);
            return Modifier.isStatic(field.getModifiers()) ? null : field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    private static Integer asInteger(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
