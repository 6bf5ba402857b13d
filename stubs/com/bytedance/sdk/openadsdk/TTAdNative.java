// Stand-in for the GroMore/Pangle ad SDK, not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

/** Fills every valid request; results are posted to the main thread. */
public class TTAdNative {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);
        void onSplashLoadFail(CSJAdError error);
        void onSplashRenderSuccess(CSJSplashAd ad);
        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    /** Null if the request can be filled. */
    private static CSJAdError check(AdSlot slot) {
        // Error codes 1 and 2 are this stub's own, not the SDK's.
        if (!TTAdSdk.isStarted()) return new CSJAdError(1, "SDK not initialised and started");
        if (slot == null || TextUtils.isEmpty(slot.getCodeId())) return new CSJAdError(2, "empty code id");
        return null;
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener l) {
        CSJAdError e = check(slot);
        main.post(() -> {
            if (e != null) {
                l.onError(e.getCode(), e.getMsg());
                return;
            }

            TTRewardVideoAd ad = new TTRewardVideoAd(slot.getCodeId());
            l.onRewardVideoAdLoad(ad);
            l.onRewardVideoCached();
            l.onRewardVideoCached(ad);
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener l) {
        CSJAdError e = check(slot);
        main.post(() -> {
            if (e != null) {
                l.onError(e.getCode(), e.getMsg());
                return;
            }

            // The banner's view is a placeholder sized from the slot's accepted width and height,
            // ready at once with no render step, and its listener never hears of a render.
            l.onNativeExpressAdLoad(Collections.singletonList(
                    new TTNativeExpressAd(context, slot.getAcceptedWidth(), slot.getAcceptedHeight())));
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) {
        CSJAdError e = check(slot);
        main.post(() -> {
            if (e != null) {
                l.onError(e.getCode(), e.getMsg());
                return;
            }

            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot.getCodeId());
            l.onFullScreenVideoAdLoad(ad);
            l.onFullScreenVideoCached();
            l.onFullScreenVideoCached(ad);
        });
    }

    /** Fills at once, so the timeout is never reached. */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener l, int timeout) {
        CSJAdError e = check(slot);
        main.post(() -> {
            if (e != null) {
                l.onSplashLoadFail(e);
                return;
            }

            CSJSplashAd ad = new CSJSplashAd(context, slot.getCodeId());
            l.onSplashLoadSuccess(ad);
            l.onSplashRenderSuccess(ad);
        });
    }
}
