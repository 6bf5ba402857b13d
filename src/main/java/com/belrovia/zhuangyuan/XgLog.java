/*
 * Writes info and error messages to the Android log under one shared tag.
 */
package com.belrovia.zhuangyuan;

import android.util.Log;

public class XgLog {
    private static final String TAG = "XgLog";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
