package com.belrovia.zhuangyuan;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Launcher activity: its whole content is the Unity player view, which the ad helpers attach to.
 */
public class UnityPlayerActivity extends Activity {
    // 微信开放平台应用ID，替换为平台分配的ID
    public static String wxAPP_ID = "YOUR_WECHAT_APP_ID";

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }

    public UnityPlayer getUnityPlayer() {
        return mUnityPlayer;
    }
}
