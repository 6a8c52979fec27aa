/*
 * Wraps a private SharedPreferences file named after this class's simple name. The putX2 writers
 * commit at once, and the getters without a default return false, 0 or null for absent keys.
 * getInstance caches the first wrapper it creates. The public constructor can still build other
 * wrappers over the same file.
 */
package com.belvatro.wain.LEGA.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置帮助类
 */
public class PreferenceHelper {

    public static final String TAG = PreferenceHelper.class.getSimpleName();

    private SharedPreferences prefs = null;

    /**
     * Created by the first getInstance call and then reused; contexts passed in later calls are
     * ignored.
     */
    private static PreferenceHelper instance = null;

    public PreferenceHelper(Context context) {
        prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    /**
     * Each call returns a new Editor, so each putX2 method commits its single change on its own.
     */
    public SharedPreferences.Editor getEditor() {
        return prefs.edit();
    }

    public void putString2(String key, String value) {
        // commit writes synchronously, and its success flag is discarded.
        getEditor().putString(key, value).commit();
    }

    public void putBoolean2(String key, boolean value) {
        getEditor().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putInt2(String key, int value) {
        getEditor().putInt(key, value).commit();
    }

    public void putLong2(String key, long value) {
        getEditor().putLong(key, value).commit();
    }

    public void remove2(String key){
        getEditor().remove(key).commit();
    }

    public String getString(String key) {
        // An absent key gives null here. getInt and getLong return 0, so a stored 0 cannot be told
        // apart from a missing key.
        return prefs.getString(key, null);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0l);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }
}
