package com.belrovia.zhuangyuan;

import android.app.Application;

import com.belrovia.zhuangyuan.util.TTAdManagerHolder;

/**
 * The Application. Helpers reach the app context through instance, which is set in onCreate.
 */
public class XgApp extends Application {
    // GroMore 应用ID，替换为平台分配的ID
    private static final String GROMORE_APP_ID = "YOUR_GROMORE_APP_ID";

    public static XgApp instance;

    // The device OAID; no OAID SDK is bundled, so it stays empty.
    private String appOAID = "";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        TTAdManagerHolder.init(this, GROMORE_APP_ID);
    }

    public String getAppOAID() {
        return appOAID;
    }
}
