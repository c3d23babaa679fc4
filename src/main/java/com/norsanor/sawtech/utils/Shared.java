/*
 * Wraps the default SharedPreferences for a context with typed getters and setters. The put
 * methods use apply(), which updates memory at once and writes to disk asynchronously. clear()
 * instead uses commit(), which blocks until the write finishes. Doubles are stored as long bit
 * patterns because SharedPreferences has no double type, so the same key must be read back with
 * getDouble.
 */
package com.norsanor.sawtech.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Shared {
    private SharedPreferences sp;

    public Shared(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void putString(String key, String StringV) {
        sp.edit().putString(key, StringV).apply();
    }

    public void putInt(String key, int IntV) {
        sp.edit().putInt(key, IntV).apply();
    }

    public void putBoolean(String key, boolean booleanV) {
        sp.edit().putBoolean(key, booleanV).apply();
    }
    public void putDouble(final String key, final double DoubleV){
        sp.edit().putLong(key, Double.doubleToRawLongBits(DoubleV)).apply();
    }
    public double getDouble(final String key, final double defaultValue) {
        // The default goes through the same bit conversion, so a missing key returns defaultValue
        // unchanged; a stored 1.0 sits in the file as the long 4607182418800017408.
        return Double.longBitsToDouble(sp.getLong(key, Double.doubleToLongBits(defaultValue)));

    }

    public String getString(String key, String Default) {
        return sp.getString(key, Default);
    }

    public String getString(String key) {
        // A missing key returns null here. The no-default getInt and getBoolean return 0 and false
        // instead.
        return sp.getString(key, null);
    }

    public int getInt(String key, int Default) {
        // Reading a key that was stored with a different type makes SharedPreferences throw a
        // ClassCastException.
        return sp.getInt(key, Default);
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public boolean getBoolean(String key, boolean Default) {
        return sp.getBoolean(key, Default);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void clear() {
        sp.edit().clear().commit();
    }

}
