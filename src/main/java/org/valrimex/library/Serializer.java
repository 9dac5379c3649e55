/*
 * Converts a Bundle to a JSON object string and back, so a set of extras can be carried as one
 * string. serializeBundle puts each non-null value under its key. fromString parses that string
 * and rebuilds a Bundle, keeping booleans, ints and longs as they are and turning every other JSON
 * value into a string.
 */
package org.valrimex.library;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Bundle of strings, booleans and numbers as a String (JSON) and back, for shortcut extras.
 */
public class Serializer {

    public static String serializeBundle(Bundle bundle) {
        JSONObject json = new JSONObject();
        try {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                // A null value is skipped, so after a round trip its key is absent rather than
                // mapped to null.
                if (value != null)
                    json.put(key, value);
            }
        } catch (JSONException e) {
            // A value JSONObject refuses, such as a NaN double, ends the loop early. The keys
            // added before it are still returned.
            LogClass.d(Serializer.class, "serializeBundle", e);
        }
        return json.toString();
    }

    /** Null for a null or unreadable string. */
    public static Bundle fromString(String serialized) {
        if (serialized == null)
            return null;
        try {
            JSONObject json = new JSONObject(serialized);
            Bundle bundle = new Bundle();
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = json.get(key);
                // Any other value, including a double, a nested object or an array, is stored as
                // its string form. For example, 1.5 comes back as the string "1.5".
                if (value instanceof Boolean)
                    bundle.putBoolean(key, (Boolean) value);
                else if (value instanceof Integer)
                    bundle.putInt(key, (Integer) value);
                else if (value instanceof Long)
                    bundle.putLong(key, (Long) value);
                else
                    bundle.putString(key, String.valueOf(value));
            }
            return bundle;
        } catch (JSONException e) {
            LogClass.d(Serializer.class, "fromString", e);
            return null;
        }
    }
}
