// Stand-in for the 53KF customer-service library (not the real library): the chat service's side
// is kept in memory and the chat page opens as a web page.
package com.example.weblibrary.Manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.example.weblibrary.CallBack.ChatActivityCallback;
import com.example.weblibrary.CallBack.LoginCallback;

import java.util.UUID;

import kf.webview.config.KfConfig;

public class VP53Manager {
    private static final String TAG = "VP53Manager";
    private static final VP53Manager instance = new VP53Manager();

    // The visitor of the current session, kept as the service keeps it.
    private String visitorId = "";

    public static VP53Manager getInstance() {
        return instance;
    }

    // Keeps a known visitor id, or issues a new one for an empty id; reports it on the main thread.
    public void loginService(String visitorId, LoginCallback callback) {
        String id = visitorId == null || visitorId.isEmpty() ? UUID.randomUUID().toString() : visitorId;
        this.visitorId = id;
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onLoginSuccess(id);
            callback.onLoadFinish();
        });
    }

    // onLoaded, when given, runs once the visitor's chat list is loaded.
    public void loadChatList(String visitorId, Runnable onLoaded) {
        Log.i(TAG, "chat list loaded for " + visitorId);
        if (onLoaded != null) onLoaded.run();
    }

    public VisitorConfigManager getVisitorConfigManager(String companyId, String visitorId) {
        return new VisitorConfigManager(companyId, visitorId);
    }

    // Opens the company's chat page for the current visitor. The page runs outside the app, so
    // the callback is not told when it closes.
    public void startChatActivity(String companyId, String from, String title, Context context,
                                  Bundle extras, ChatActivityCallback callback) {
        Uri uri = Uri.parse(KfConfig.baseUrl).buildUpon()
                .appendPath("chat")
                .appendQueryParameter("company_id", companyId)
                .appendQueryParameter("visitor_id", visitorId)
                .appendQueryParameter("from", from)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (extras != null) intent.putExtras(extras);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Log.i(TAG, "chat page opened: " + uri);
        context.startActivity(intent);
    }
}
