/*
 * Wraps one private SharedPreferences file named after this class's simple name, with a lazily
 * created shared instance. Each put and remove method opens a new editor and commits it at once,
 * synchronously. Getters return false, null or 0 for missing keys unless a default is given.
 */
package com.quararex.dna.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    public static final String TAG = PreferenceHelper.class.getSimpleName();

    private static PreferenceHelper instance;
    private SharedPreferences prefs;

    public PreferenceHelper(Context context) {
        prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    /**
     * The first call's context builds the instance; contexts passed later are not used.
     */
    public static PreferenceHelper getInstance(Context context){
        if(instance == null){
            instance = new PreferenceHelper(context);
        }

        return instance;
    }

    public SharedPreferences.Editor edit(){
        return prefs.edit();
    }

    /**
     * The boolean result of commit is discarded, so a failed write goes unreported.
     */
    public void putString3(String key, String val) {
        edit().putString(key, val).commit();
    }

    public void putBoolean3(String key, boolean t) {
        edit().putBoolean(key, t).commit();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    /**
     * Returns defVal only when the key is absent.
     */
    public boolean getBooleanOrDefault(String key, boolean defVal) {
        return prefs.getBoolean(key, defVal);
    }

    public void putInt3(String key, int val) {
        edit().putInt(key, val).commit();
    }

    public void putLong3(String key, long val) {
        edit().putLong(key, val).commit();
    }

    public void remove3(String key) {
        edit().remove(key).commit();
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public String getStringOrDefault(String key, String defVal) {
        return prefs.getString(key, defVal);
    }

}
