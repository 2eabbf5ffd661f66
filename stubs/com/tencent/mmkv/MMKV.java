package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for MMKV (com.tencent:mmkv), whose native library has no build for this machine: the
 * same key-value calls, kept in the app's SharedPreferences file "mmkv".
 */
public class MMKV {
    private static Context context;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context ctx) {
        context = ctx.getApplicationContext();
        return ctx.getFilesDir() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        // Called before initialize, this throws NullPointerException because context is still
        // null, where MMKV itself throws IllegalStateException; each call also builds a new
        // instance over the same preferences file.
        return new MMKV(context.getSharedPreferences("mmkv", Context.MODE_PRIVATE));
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public String decodeString(String key) {
        return prefs.getString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void removeValueForKey(String key) {
        prefs.edit().remove(key).commit();
    }

    public boolean containsKey(String key) {
        return prefs.contains(key);
    }
}
