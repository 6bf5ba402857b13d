/*
 * Logs the player into the customer-service chat library and opens its chat screen. One visitor ID
 * per game user is kept in SpUtil under kxzy_visitorID_ followed by the user ID. loginKfService
 * must store that ID before configAndJump can apply the player's profile to it. The chat screen
 * opens either way.
 */
package com.belrovia.zhuangyuan;

import android.content.Context;
import android.util.Log;

import com.example.weblibrary.CallBack.ChatActivityCallback;
import com.example.weblibrary.CallBack.LoginCallback;
import com.example.weblibrary.Manager.VP53Manager;

public class CustomerServiceHelper {

    // 客服加载是否完成
    private boolean isLoadFinish = false;

    // 静态内部类 - 单例
    private static class HolderClass {
        /**
         * Created on first access to HolderClass, so getInstance is lazy and class loading makes
         * it thread-safe.
         */
        private static final CustomerServiceHelper instance = new CustomerServiceHelper();
    }

    private CustomerServiceHelper() {
    }

    public static CustomerServiceHelper getInstance() {
        return HolderClass.instance;
    }

    public void loginKfService(String userId) {

        Log.i("Unity", "登录客服服务" + userId);
        // Reset per login; it is set again only if onLoadFinish finds no stored visitor ID.
        isLoadFinish = false;

        String id = SpUtil.getInstance().getStringValue("kxzy_visitorID_" + userId);
        VP53Manager.getInstance().loginService(id, new LoginCallback() {
            @Override
            public void onLoadFinish() {
                // Reads the store again because onLoginSuccess may already have saved an ID. With
                // an ID the chat list loads now; without one, the flag tells onLoginSuccess to
                // load it when the ID arrives. Either callback order ends in one load.
                String storedVisitorId = SpUtil.getInstance().getStringValue("kxzy_visitorID_" + userId);
                if (storedVisitorId == null || storedVisitorId.isEmpty()) {
                    isLoadFinish = true;
                } else {
                    VP53Manager.getInstance().loadChatList(storedVisitorId, null);
                }
            }

            @Override
            public void onLoginSuccess(String visitorId) {
                // A null or empty visitor ID is ignored and nothing is saved.
                if (visitorId == null || visitorId.isEmpty())
                    return;
                SpUtil.getInstance().setStringValue("kxzy_visitorID_" + userId, visitorId);
                if (isLoadFinish) {
                    VP53Manager.getInstance().loadChatList(visitorId, null);
                }
            }

            @Override
            public void onLoginError(String errorMsg) {
            }
        });// 登录服务
    }

    public void configAndJump(Context context, String name, String phone, String userId) {
        String visitorId = SpUtil.getInstance().getStringValue("kxzy_visitorID_" + userId);
        // The profile is applied at most once per user: only when a visitor ID is stored and the
        // _first flag is unset. Without an ID the flag stays unset, so a later call can still
        // apply the profile.
        if (visitorId != null && !visitorId.isEmpty() && !SpUtil.getInstance().getBooleanValue("kxzy_visitorID_" + userId + "_first")){
            VP53Manager.getInstance().getVisitorConfigManager("YOUR_53KF_COMPANY_ID", visitorId)
                    .setCustomName(userId + "_" + name)
                    .setPhone("" + phone)
                    .setNotes(XgApp.instance.getString(R.string.app_name) + "_and")
                    .setCustomId(userId)
                    .apply();
            SpUtil.getInstance().setBooleanValue("kxzy_visitorID_" + userId + "_first", true);
        }

        VP53Manager.getInstance().startChatActivity("YOUR_53KF_COMPANY_ID", "3", "客服",
                context, null, new ChatActivityCallback() {
                    @Override
                    public void onChatActivityFinished() {

                    }
                });
    }
}
