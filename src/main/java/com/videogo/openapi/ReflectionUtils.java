/*
 * Copies values from a JSON object into a bean by reflection, matching each field's @Serializable
 * name to a JSON key and converting the value by the field's declared type. EZOpenSDK.ListResp and
 * EzvizAPI.ObjectResp use it to build beans from cloud answers.
 */
package com.videogo.openapi;

import com.videogo.openapi.annotation.Serializable;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反射工具: fills an object's @Serializable fields from a JSON object.
 */
public class ReflectionUtils {

    /**
     * Keys that the JSON lacks leave their fields unchanged.
     */
    public static void convJSONToObject(JSONObject json, Object obj) throws JSONException {
        // Walks the class and its superclasses, stopping before Object, so annotated fields
        // inherited from a parent are filled too.
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Serializable s = field.getAnnotation(Serializable.class);
                // A JSON null is skipped like a missing key, so it never overwrites a field.
                if (s == null || s.name().length() == 0 || !json.has(s.name()) || json.isNull(s.name())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(obj, value(json, s.name(), field.getType()));
                } catch (IllegalAccessException e) {
                    throw new JSONException(e.getMessage());
                }
            }
        }
    }

    private static Object value(JSONObject json, String name, Class<?> type) throws JSONException {
        if (type == int.class || type == Integer.class) {
            return json.getInt(name);
        } else if (type == long.class || type == Long.class) {
            return json.getLong(name);
        } else if (type == double.class || type == Double.class) {
            return json.getDouble(name);
        } else if (type == float.class || type == Float.class) {
            // Floats are read as double and narrowed.
            return (float) json.getDouble(name);
        } else if (type == boolean.class || type == Boolean.class) {
            return json.getBoolean(name);
        }
        // Any other type, String included, gets getString's value.
        return json.getString(name);
    }
}
