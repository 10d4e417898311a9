/*
 * Wraps one private SharedPreferences file named "userinfo" with typed setters and getters for
 * subclasses. Missing keys read as "" for strings, 0 for ints, and true for the one-argument
 * boolean getter.
 */
package com.zalvorix.yuanli.givemenamebmf.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class BasePreference {
    private Context context;
    private SharedPreferences sp;
    private String FILE_NAME = "userinfo";
    private SharedPreferences.Editor editor;

    protected BasePreference(Context context) {
        this.context = context;
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }


    protected void setString(String key, String value) {
        // apply() updates the in-memory values at once and writes them to disk in the background,
        // so a getString right after sees the new value.
        sp.edit().putString(key, value).apply();
    }

    protected String getString(String key) {
        return sp.getString(key, "");
    }

    protected void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    protected  boolean getBoolean(String key,boolean value) {
        return sp.getBoolean(key,value);
    }

    protected  boolean getBoolean(String key) {
        // A flag that was never written reads as true, which is how a first-launch check can start
        // out true.
        return sp.getBoolean(key,true);
    }

    protected void setInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    protected  int getInt(String key) {
        return sp.getInt(key,0);
    }
}
