/*
 * Receives WeChat SDK results and forwards them to Unity. onCreate and onNewIntent pass the
 * launching intent to an IWXAPI instance, which calls back into onResp. onResp sets the static
 * OnCallback flag, shows a toast and sends a text message to the Unity object GameObjectName
 * through method CallBackFuncName. Every response path ends by finishing the activity.
 */
package com.belrovia.zhuangyuan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;
import com.belrovia.zhuangyuan.UnityPlayerActivity;
import com.belrovia.zhuangyuan.helper.PushConstants;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Public static, so other code can change the Unity method and object that all later results
     * are sent to.
     */
    public static String CallBackFuncName = "OnWechatLogin";
    public static String GameObjectName = "(SDK_CONNECT)";
    private IWXAPI api;
    /**
     * The only assignment in this class is true, in onResp, so the flag is never reset here.
     */
    public static boolean OnCallback = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // api is an instance field and starts null in each new activity, so this branch runs on
        // every onCreate.
        if (api == null) {
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            api = WXAPIFactory.createWXAPI(this, UnityPlayerActivity.wxAPP_ID);
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest one rather than
        // the launch intent.
        setIntent(intent);
        // Relies on api having been created in onCreate.
        api.handleIntent(intent, this);
        Log.d("Unity", "sssssssssssss");
    }


    //请求回调
    @Override
    public void onReq(BaseReq req) {
    }

    //响应回调
    @Override
    public void onResp(BaseResp resp) {

        OnCallback = true;
        // A mini program launch result closes the activity without any message to Unity.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            finish();
            return;
        }

        switch (resp.getType()) {

            case ConstantsAPI.COMMAND_SENDAUTH:    //微信授权
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    // On success the message starts with the numeric error code, followed by the
                    // authorization code from the SendAuth response and the channel id.
                    Toast.makeText(this, "微信授权成功", Toast.LENGTH_SHORT).show();
                    // Sent as "errCode,authCode,channel". A denial sends 1, a cancel sends 2 and
                    // any other error sends 3, each with a reason text in place of the code.
                    UnityPlayer.UnitySendMessage(GameObjectName, CallBackFuncName, resp.errCode + "," + ((SendAuth.Resp) resp).code + "," + PushConstants.CHANNELID);
                } else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                    Toast.makeText(this, "用户拒绝授权", Toast.LENGTH_SHORT).show();
                    UnityPlayer.UnitySendMessage(GameObjectName, CallBackFuncName, "1,用户拒绝授权," + PushConstants.CHANNELID);
                } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    Toast.makeText(this, "用户取消授权", Toast.LENGTH_SHORT).show();
                    UnityPlayer.UnitySendMessage(GameObjectName, CallBackFuncName, "2,用户取消授权," + PushConstants.CHANNELID);
                } else {
                    UnityPlayer.UnitySendMessage(GameObjectName, CallBackFuncName, "3,授权失败," + PushConstants.CHANNELID);
                }

                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("分享失败", "1");
                    Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
                }
                // A share result sends only the numeric error code, unlike the three-part login
                // message, so the receiver has to tell the two apart by their format.
                UnityPlayer.UnitySendMessage(GameObjectName, CallBackFuncName, resp.errCode + "");
                break;
            // Any other response type sends nothing and falls through to finish.
            default:
                break;
        }

        // Closes the entry activity after each handled response.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
