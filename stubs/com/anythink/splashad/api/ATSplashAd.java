// Stand-in for the TopOn (AnyThink) ad SDK, not the real SDK: a plain network that fills every valid request.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashExListener listener; // may be null
    private boolean loaded = false;

    /**
     * The context and fetchTimeout are ignored, so onAdLoadTimeout is never called and onAdLoaded
     * always gets false.
     */
    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchTimeout) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !TextUtils.isEmpty(placementId);
            if (listener == null) return;
            if (loaded) {
                listener.onAdLoaded(false);
            } else {
                listener.onNoAdError(new AdError(AdError.EMPTY_PLACEMENT));
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        if (!loaded) {
            Log.i("TopOn", "splash not ready: " + placementId);
            return;
        }
        loaded = false;
        // A solid placeholder stands in for the ad and is added over the whole container.
        View placeholder = new View(activity);
        placeholder.setBackgroundColor(Color.rgb(0, 120, 200));
        container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Log.i("TopOn", "splash shown: " + placementId);
        ATAdInfo info = new ATAdInfo(placementId);
        if (listener != null) listener.onAdShow(info);
        // Dismisses itself after 3 seconds.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            container.removeView(placeholder);
            if (listener != null) listener.onAdDismiss(info, new ATSplashAdExtraInfo());
        }, 3000);
    }
}
