/*
 * Reads and writes single string and int values in the app's default shared preferences, fetching
 * those preferences anew from the given context on each call.
 */
package com.Renrivo.android.slitte.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Values in the app's default shared preferences.
 */
public class Preferences {

    public static String getPreference(Context _context, String _key, String _default) {
        // Returns _default when the key is absent; getString throws ClassCastException if the key
        // holds a value of another type.
        return PreferenceManager.getDefaultSharedPreferences(_context).getString(_key, _default);
    }

    public static int getPreference(Context _context, String _key, int _default) {
        return PreferenceManager.getDefaultSharedPreferences(_context).getInt(_key, _default);
    }

    public static void setPreference(Context _context, String _key, String _value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after this call already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(_context).edit().putString(_key, _value).apply();
    }

    public static void setPreference(Context _context, String _key, int _value) {
        PreferenceManager.getDefaultSharedPreferences(_context).edit().putInt(_key, _value).apply();
    }
}
