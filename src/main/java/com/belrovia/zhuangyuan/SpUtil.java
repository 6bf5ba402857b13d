/*
 * Lazily creates one shared wrapper around the private "KXZY_SP" preference file, with string and
 * boolean get and set plus removal of several keys. XgApp.instance must be initialized before the
 * first getInstance call. Writes use apply, so stored values change in memory at once and reach
 * disk asynchronously.
 */
package com.belrovia.zhuangyuan;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
    private static SpUtil sInstance;
    private SharedPreferences mSharedPreferences;//声明属性

    private SpUtil() {
        //初始化sp文件
        mSharedPreferences = XgApp.instance.getSharedPreferences("KXZY_SP", Context.MODE_PRIVATE);
    }


    /**
     * The first call creates the instance inside a lock on the class; the second null check stops
     * two racing threads from both creating one.
     */
    public static SpUtil getInstance() {
        if (sInstance == null) {
            synchronized (SpUtil.class) {
                if (sInstance == null) {
                    sInstance = new SpUtil();
                }
            }
        }
        return sInstance;
    }

    public void setStringValue(String key, String value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getStringValue(String key) {
        // A missing key returns "".
        return mSharedPreferences.getString(key, "");
    }

    public void setBooleanValue(String key, boolean value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBooleanValue(String key) {
        // A missing key returns false.
        return mSharedPreferences.getBoolean(key, false);
    }

    /**
     * All given keys are removed in one editor and saved with a single apply; with no keys, an
     * empty edit is applied.
     */
    public void removeValue(String... key) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        for (int i = 0; i < key.length; i++) {
            editor.remove(key[i]);
        }
        editor.apply();
    }

}
