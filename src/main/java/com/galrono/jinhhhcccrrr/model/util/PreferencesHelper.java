package com.galrono.jinhhhcccrrr.model.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHelper {
    private SharedPreferences preferences;

    public PreferencesHelper(Context context) {
        preferences = context.getSharedPreferences("shop", Context.MODE_PRIVATE);
    }

    // null when the key was never put or was cleared
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    // A null value removes the key.
    public void put(String key, String value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }
}
