/*
 * Reads and writes string and boolean values in one private SharedPreferences file chosen by name.
 * A missing key returns the caller's default.
 */
package com.lansanex.player.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store kept in the app's SharedPreferences file with the given name.
 */
public class BaseSharePreference {

    private SharedPreferences mPreferences;

    public BaseSharePreference(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes to disk later, so a read right after sees the
        // new value.
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
