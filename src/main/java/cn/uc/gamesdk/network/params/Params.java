/*
 * Turns the @Key fields of a Params subclass into a JSONObject by reflection, with one entry per
 * field named by the annotation's value.
 */
package cn.uc.gamesdk.network.params;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * Request parameters: each field marked with @Key goes into the JSON under the key's name.
 */
public class Params {

    /**
     * Runtime retention is required: without it getAnnotation finds nothing at run time and every
     * JSON comes out empty.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Key {
        String value();
    }

    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        // Walks from the runtime class up to Params but not into it, so a plain Params gives {}.
        // On a duplicate key the superclass field is read later and wins.
        for (Class<?> c = getClass(); c != Params.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Key key = field.getAnnotation(Key.class);
                if (key == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    // org.json drops the key when the value is null, so null fields are left out.
                    json.put(key.value(), field.get(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return json;
    }
}
