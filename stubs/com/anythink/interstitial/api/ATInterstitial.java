// Stand-in for the TopOn (AnyThink) ad SDK, not the real SDK: a plain network that fills every valid request.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.HashSet;
import java.util.Set;

public class ATInterstitial {
    // Ready ads per placement id, shared by all instances.
    private static final Set<String> READY = new HashSet<>();
    private final String placementId;
    private ATInterstitialExListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the TopOn SDK, which fetches ads over the network, this stub only marks a non-empty
     * placement ready on the next looper turn.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onInterstitialAdLoadFail(new AdError(AdError.EMPTY_PLACEMENT));
                return;
            }
            READY.add(placementId);
            listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return READY.contains(placementId);
    }

    public void show(Activity activity) {
        if (!READY.remove(placementId)) {
            Log.i("TopOn", "interstitial not ready: " + placementId);
            return;
        }
        Log.i("TopOn", "interstitial shown: " + placementId);
        ATAdInfo info = new ATAdInfo(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdClose(info);
        });
    }
}
