/*
 * Starts the ad SDK at most once per process. init builds a config from the app id and app name
 * with mediation enabled, initializes the SDK and then calls start. The static sInit flag makes
 * later init calls return at once.
 */
package com.belrovia.zhuangyuan.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.belrovia.zhuangyuan.R;

public class TTAdManagerHolder {
    private static final String TAG = "TTAdManagerHolder";
    private static boolean sInit;

    //穿山甲sdk提供的预加载方法
    public static void init(Context context, String appId) {
        if (sInit) {
            return;
        }
        TTAdSdk.init(context, buildConfig(context, appId));
        // Set before start is called, because start returns without doing anything while sInit is
        // false.
        sInit = true;
        start(context);
    }

    //开始穿山甲sdk
    private static void start(Context context) {
        if (!sInit) {
            return;
        }
        // Both callbacks are empty, and sInit stays true whatever the outcome.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
    }

    //TTAD按照appId配置TTAdConfig参数
    private static TTAdConfig buildConfig(Context context, String appId) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .appName(context.getString(R.string.app_name))
                .debug(false)
                .useMediation(true) //允许聚合网盟
                .build();
    }
}
