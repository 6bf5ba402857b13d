/*
 * Checks how WXEntryActivity turns WeChat responses into Unity messages. deliver packs a response
 * as the WeChat app does and sends it through the open SDK's MMessageActV2 to this package. It
 * then captures the started intent and starts the entry activity with it. The activity must finish
 * itself and set OnCallback. Login results reach Unity as OnWechatLogin with a status and the
 * channel; share results carry only their error code; a mini-program response sends nothing.
 */
package com.belrovia.zhuangyuan.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrovia.zhuangyuan.helper.PushConstants;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** Sends the response the way WeChat does and starts the entry activity with that intent. */
    private static List<String> deliver(BaseResp resp) {
        ShadowLog.clear();
        // OnCallback is static, so it is reset before each delivery to show that this activity set
        // it.
        WXEntryActivity.OnCallback = false;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // Adds the SDK's token key and value as WeChat adds them to the responses it sends.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Targeting this package addresses the intent to the app; Robolectric records it instead
        // of starting anything.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        assertTrue(entry.isFinishing());
        assertTrue(WXEntryActivity.OnCallback);
        List<String> messages = new ArrayList<>();
        // These messages keep their game-object prefix, unlike AppTest.unityMessages.
        ShadowLog.getLogsForTag("UnitySendMessage").forEach(log -> messages.add(log.msg));
        return messages;
    }

    private static SendAuth.Resp auth(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return resp;
    }

    @Test
    public void authResultsReachUnityWithTheChannel() {
        String channel = "," + PushConstants.CHANNELID;
        // Code 0 sends status 0 with the auth code; -4, -2 and -1 give statuses 1, 2 and 3 with a
        // reason text (denied, cancelled, failed), each ending with the channel.
        assertEquals(List.of("(SDK_CONNECT) OnWechatLogin 0,abc" + channel), deliver(auth(0, "abc")));
        assertEquals(List.of("(SDK_CONNECT) OnWechatLogin 1,用户拒绝授权" + channel), deliver(auth(-4, null)));
        assertEquals(List.of("(SDK_CONNECT) OnWechatLogin 2,用户取消授权" + channel), deliver(auth(-2, null)));
        assertEquals(List.of("(SDK_CONNECT) OnWechatLogin 3,授权失败" + channel), deliver(auth(-1, null)));
    }

    @Test
    public void shareSendsItsCodeAndMiniProgramOnlyFinishes() {
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        share.errCode = -2;
        // A share response sends only its error code, with no channel.
        assertEquals(List.of("(SDK_CONNECT) OnWechatLogin -2"), deliver(share));
        // A mini-program launch response still finishes the activity but sends nothing to Unity.
        assertEquals(List.of(), deliver(new WXLaunchMiniProgram.Resp()));
    }
}
