// Stand-in for the GroMore/Pangle ad SDK, not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.MediationManager;

/** A solid placeholder splash; once attached to a window it closes itself after 3 s. */
public class CSJSplashAd {
    private final String codeId;
    private final View view;
    private final MediationManager mediation = new MediationManager();
    private SplashAdListener listener;

    CSJSplashAd(Context context, String codeId) {
        this.codeId = codeId;
        view = new View(context);
        view.setBackgroundColor(Color.rgb(200, 40, 60));
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1)); // MATCH_PARENT
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                shown();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);
        void onSplashAdClick(CSJSplashAd ad);
        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return view;
    }

    public MediationManager getMediationManager() {
        return mediation;
    }

    private void shown() {
        Log.i("GroMore", "splash shown: " + codeId);
        // Records only the code id for getShowEcpm, whereas the SDK reports the shown network's
        // eCPM and more.
        mediation.onShown(codeId);
        if (listener != null) listener.onSplashAdShow(this);
        // Close type 1: the countdown ran out.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener != null) listener.onSplashAdClose(this, 1);
        }, 3000);
    }
}
