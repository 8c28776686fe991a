/*
 * Stores single values in one private preferences file, reached through BaseApplication's context,
 * so it cannot be used before the application's onCreate. put picks the editor method by the
 * value's runtime type, and get picks the getter by the default's type. A value must therefore be
 * read back with a default of the same type.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tordatec.baselibrary.applications.BaseApplication;

/**
 * Key-value store over the app's SharedPreferences, typed by the value or default given.
 */
public class PreferenceUtil {
    public static final String FILE_NAME = "app_preferences";

    public static SharedPreferences preferences() {
        return BaseApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Every other type is stored as its String.valueOf text, null included, so a null
            // value becomes the string "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, while the in-memory value is already updated for
        // later reads.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences preferences = preferences();
        if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        }
        // Strings and any other defaults are read as strings; a null default returns null when the
        // key is absent.
        return preferences.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }
}
