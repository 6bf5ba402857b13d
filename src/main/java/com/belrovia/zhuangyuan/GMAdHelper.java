/*
 * Connects the ad SDK's reward-video, banner, full-screen-video and splash ads to Unity. Each
 * public entry point builds an AdSlot, loads it through a new TTAdNative, and shows the ad from
 * the load callback. Results go to Unity as comma-separated strings through UnitySendMessage. The
 * current ad objects, the banner and splash containers, and flags such as loadTimeout, bannerHide,
 * rewardVerify and splashShowing are instance fields shared by the callbacks, and they decide
 * whether a late callback may still show or report. The splash flow runs loadSplash, then
 * showSplashAd, then dismissSplashAd, and a delayed Handler message checks whether it should be
 * removed.
 */
package com.belrovia.zhuangyuan;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.unity3d.player.UnityPlayer;

import java.util.List;

public class GMAdHelper {
    private static final String LOG_TAG = GMAdHelper.class.getSimpleName();

    /**
     * Name of the Unity GameObject that receives every UnitySendMessage call in this class. Unity
     * routes each message by this name, so it must match the object in the scene.
     */
    private static final String UnityObjName = "(SDK_CONNECT)";
    /**
     * The message 'what' value for the delayed splash check; dismissSplashAd removes any pending
     * one.
     */
    private final static int WHAT_SPLASH = 5;

    private Activity activity;
    private FrameLayout splashContainer;
    private FrameLayout mBannerContainer;
    private TTFullScreenVideoAd mGMInterstitialFullAd;
    private TTNativeExpressAd mGMBannerAd;
    private TTRewardVideoAd mGMRewardAd;
    private CSJSplashAd mSplashAd;
    /**
     * setRewardTimeout sets this flag, and each loadRewardVideo clears it. While it is true,
     * onRewardVideoCached discards the ad instead of storing and showing it.
     */
    private boolean loadTimeout = false;
    /**
     * True while the banner must stay off screen. showBanner attaches the ad view only when this
     * is false, so a hideBanner call made between the request and the load callback keeps a late
     * ad hidden.
     */
    private boolean bannerHide = true;
    private String mRewardUnitId = "";
    private String mUserId = "";
    private String extra;
    /**
     * Set by onVideoComplete or onRewardArrived and cleared by showRewardVideo. onAdClose reads it
     * to choose between code 2 and code 4.
     */
    private boolean rewardVerify = false;
    private boolean splashLoaded = false;
    /**
     * True from splash render success until dismissal. While it is true, banner loading is refused
     * and the timed splash message skips dismissal.
     */
    private boolean splashShowing = false;
    /**
     * Counts bar clicks in one reward session; loadRewardVideo resets it and onAdClose reports it
     * with code 3.
     */
    private int clickCount = 0;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this helper, so
     * that thread must have a Looper.
     */
    private Handler splashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_SPLASH) {
                // When the timed message arrives, the container is removed only if splashShowing
                // has already been cleared. Otherwise the splash's own close callback removes it.
                if (!splashShowing) dismissSplashAd();
            }
        }
    };

    public GMAdHelper(Activity act) {
        this.activity = act;
    }

    /**
     * Returns the activity's content layout, or null when there is no activity. The banner code
     * uses the result directly, so it depends on a non-null activity.
     */
    private ViewGroup getRootLayout(Activity act) {
        if (act == null) return null;
        return act.findViewById(android.R.id.content);
    }

    /**
     * Called by the host when it stops waiting for a reward ad. An ad that finishes caching after
     * this call is dropped, not shown.
     */
    public void setRewardTimeout() {
        loadTimeout = true;
    }

    /**
     * The unit id, user id and extra value are kept in fields because the slot builder and every
     * later callback message read them from there.
     */
    public void loadAndShowRewardVideo(String codeId, String userId, String extra) {
        this.mRewardUnitId = codeId;
        this.mUserId = userId;
        this.extra = extra;
        loadRewardVideo(codeId);
    }

    private void loadRewardVideo(String codeId) {
        // Reset for each request so that an earlier timeout or click count does not carry into
        // this one.
        loadTimeout = false;
        clickCount = 0;
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // The same extra string is attached under several mediation network keys, and the reward
        // is declared with amount 0.
        mTTAdNative.loadRewardVideoAd(new AdSlot.Builder()
                .setCodeId(codeId)
                .setOrientation(1)
                .setUserID(mUserId)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setBidNotify(true)
                        .setExtraObject("pangle", extra)
                        .setExtraObject("gdt", extra)
                        .setExtraObject("sigmob", extra)
                        .setExtraObject("gromoreExtra", extra)
                        .setUseSurfaceView(false)
                        .setRewardName("金币")
                        .setRewardAmount(0)
                        .build())
                .build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load failure is reported as "0,<unitId>,,<code>"; for example, error code 5
                // for unit "u1" sends "0,u1,,5".
                UnityPlayer.UnitySendMessage(UnityObjName, "OnGmRewardBack", 0 + "," + mRewardUnitId + "," + "" + "," + code);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                // The ad arrived after the timeout, so it is ignored without being stored.
                if (loadTimeout) return;
                mGMRewardAd = ad;
                showRewardVideo();
            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    private void showRewardVideo() {
        if (mGMRewardAd != null) {
            rewardVerify = false;
            // Tells Unity to close its waiting state just before playback starts. onRewardArrived
            // sends the same message again.
            UnityPlayer.UnitySendMessage(UnityObjName, "OnCloseWait", "");
            mGMRewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdVideoBarClick() {
                    clickCount++;
                }

                @Override
                public void onAdClose() {
                    // ecpmId stays empty when there is no mediation manager or no shown-ecpm
                    // information.
                    String ecpmId = "";
                    if (mGMRewardAd.getMediationManager() != null) {
                        if (mGMRewardAd.getMediationManager().getShowEcpm() != null) {
                            ecpmId = mGMRewardAd.getMediationManager().getShowEcpm().getSlotId();
                        }
                    }
                    // When the user clicked, code 3 is sent first with the click count as the
                    // fourth field. One close can therefore deliver two messages, for example
                    // "3,u1,s9,2" followed by "2,u1,s9,".
                    if(clickCount>0) {
                        //添加点击的广告看完后回调给unity
                        UnityPlayer.UnitySendMessage(UnityObjName, "OnGmRewardBack",
                                3 + "," + mRewardUnitId + "," + ecpmId + "," + clickCount);
                    }
                    // Code 2 means the video completed or the reward arrived; otherwise code 4 is
                    // sent. Both messages end with an empty fourth field.
                    if (rewardVerify) {
                        UnityPlayer.UnitySendMessage(UnityObjName, "OnGmRewardBack",
                                2 + "," + mRewardUnitId + "," + ecpmId + "," );
                    } else {
                        UnityPlayer.UnitySendMessage(UnityObjName, "OnGmRewardBack",
                                4 + "," + mRewardUnitId + "," + ecpmId + "," );
                    }
                }

                @Override
                public void onVideoComplete() {
                    rewardVerify = true;
                }

                @Override
                public void onVideoError() {
                    // A playback error sends code 1 with an empty ecpm field. It does not change
                    // rewardVerify, so onAdClose still reports its own outcome.
                    UnityPlayer.UnitySendMessage(UnityObjName, "OnGmRewardBack", 1 + "," + mRewardUnitId + "," + "" + ",");
                }

                // The parameter shadows the rewardVerify field. This callback changes no state;
                // only onVideoComplete and onRewardArrived mark the reward.
                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    rewardVerify = true;
                    UnityPlayer.UnitySendMessage(UnityObjName, "OnCloseWait", "");
                }

                @Override
                public void onSkippedVideo() {
                    // A skip sends code 4 at once with an empty ecpm field. If no reward was
                    // marked, onAdClose can send a second code 4.
                    UnityPlayer.UnitySendMessage(UnityObjName, "OnGmRewardBack", 4 + "," + mRewardUnitId + "," + "" + ",");
                }
            });
            // The listener is attached before showing so that the first playback callbacks are
            // received.
            mGMRewardAd.showRewardVideoAd(activity);
        }
    }

    public void loadAndShowBannerVideo(String codeId) {
        // No banner is requested while a splash is on screen.
        if (splashShowing) return;
        loadBanner(codeId);
    }

    private void loadBanner(String codeId) {
        ViewGroup root = getRootLayout(activity);
        // The container is created once and reused. Its size and position come from the root's
        // size at the first call: full width, one tenth of the height, moved down to 9/10 of the
        // height. For example, a 1080x2400 root gives a 1080x240 strip at y=2160.
        if (mBannerContainer == null) {
            mBannerContainer = new FrameLayout(activity);
            FrameLayout.LayoutParams bannerLP = new FrameLayout.LayoutParams(root.getWidth(), root.getHeight() / 10);
            bannerLP.gravity = Gravity.TOP;
            mBannerContainer.setLayoutParams(bannerLP);
            mBannerContainer.setBackgroundColor(Color.rgb(255, 255, 255));
            mBannerContainer.setY(root.getHeight() * 9 / 10);
        }

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdloadSeq(1)
                .setImageAcceptedSize(root.getWidth(), root.getHeight() / 10)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)
                        .setVolume(0.5f)
                        .setBidNotify(true) //需要使用竞价能力时设置
                        .build())
                .build();

        // 请求广告，对请求回调的广告作渲染处理
        bannerHide = false;
        // bannerHide is cleared before the request so the load callback may attach the ad, unless
        // hideBanner runs in the meantime.
        ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On failure the container is emptied, but it is not detached from the root.
                mBannerContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() <= 0) {
                    return;
                }

                // Only the first returned ad is kept, and it replaces the ad stored before.
                mGMBannerAd = ads.get(0);
                mBannerContainer.removeAllViews();

                showBanner();
            }
        });
    }

    private void showBanner() {
        if (mGMBannerAd == null) return;
        mGMBannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure hides the whole banner container.
                hideBanner();
            }
        });

        View adView = mGMBannerAd.getExpressAdView();
        if (adView == null) return;

        // The container is removed and then added again so that it becomes the last child and
        // draws above the Unity view. Removing it first also avoids adding a view that already has
        // a parent, which Android rejects.
        if (!bannerHide) {
            mBannerContainer.removeAllViews();
            mBannerContainer.addView(adView);
            getRootLayout(activity).removeView(mBannerContainer);
            getRootLayout(activity).addView(mBannerContainer);
        }
    }

    /**
     * Setting bannerHide stops a pending load from attaching the ad. The ad object is kept;
     * destroyBanner releases it.
     */
    public void hideBanner() {
        if (mBannerContainer != null) {
            bannerHide = true;
            mBannerContainer.removeAllViews();
            getRootLayout(activity).removeView(mBannerContainer);
        }
    }

    /**
     * After the ad is released, showBanner returns early until a new load succeeds.
     */
    public void destroyBanner() {
        if (mGMBannerAd != null) {
            mGMBannerAd.destroy();
            mGMBannerAd = null;
        }

    }

    /**
     * userId is passed into the slot; no extra value is attached for this ad type.
     */
    public void loadAndShowInterstitialFullVideo(String codeId, String userId) {
        loadInteractionAd(codeId, userId);
    }

    private void loadInteractionAd(String codeId, String userId) {
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setOrientation(1)
                .setImageAcceptedSize(600, 600)
                .setUserID(userId)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)
                        .setVolume(0.5f)
                        .setBidNotify(true)
                        .build())
                .build();
        // Errors are ignored here, and this ad type sends nothing to Unity.
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {


            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // The ad is stored on load but shown only from the cached callback below.
                mGMInterstitialFullAd = ttFullScreenVideoAd;
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                mGMInterstitialFullAd = ttFullScreenVideoAd;
                showInterstitialFullVideo();
            }
        });
    }

    private void showInterstitialFullVideo() {
        if (mGMInterstitialFullAd != null) {

            // Every interaction callback is empty, so playback events are not reported.
            mGMInterstitialFullAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdVideoBarClick() {

                }

                @Override
                public void onAdClose() {

                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onSkippedVideo() {

                }
            });

            mGMInterstitialFullAd.showFullScreenVideoAd(activity);

        }
    }


    //开屏
    public void loadSplash(String codeId) {
        // A new container is built on each call, sized to the Unity player view. The cast requires
        // the activity to be a UnityPlayerActivity.
        splashContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(((UnityPlayerActivity) activity).getUnityPlayer().getWidth(), ((UnityPlayerActivity) activity).getUnityPlayer().getHeight());
        splashContainer.setLayoutParams(lp);
        splashContainer.setBackgroundColor(Color.rgb(255, 255, 255));
        splashContainer.setClickable(true);

        // Logs the screen size that is passed as the accepted image size.
        XgLog.i("onSplashLoadFail" + ScreenUtils.getScreenWidth() + "==" + ScreenUtils.getScreenHeight());
        // The trailing 4000 is the load timeout in milliseconds, after which the SDK reports a
        // failure.
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)
                        .setVolume(0.5f)
                        .setBidNotify(true)
                        .build())
                .build(), new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                mSplashAd = csjSplashAd;
                // The flags are set before showSplashAd is called because it only proceeds when
                // splashLoaded is true.
                splashShowing = true;
                splashLoaded = true;
                showSplashAd();
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                // On failure, dismissSplashAd sends code 2 because the container already exists,
                // and code 0 follows. Unity therefore receives "2" and then "0".
                splashLoaded = false;
                splashShowing = false;
                dismissSplashAd();
                UnityPlayer.UnitySendMessage(UnityObjName, "OnGmSplashBack", 0 + "");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                XgLog.i("onSplashLoadFail" + csjAdError.getMsg());
                splashLoaded = false;
                splashShowing = false;
                dismissSplashAd();
                UnityPlayer.UnitySendMessage(UnityObjName, "OnGmSplashBack", 0 + "");
            }
        }, 4000);
    }

    //移除splash
    private void dismissSplashAd() {
        // The flags are cleared first so the timed message and the banner path both see that no
        // splash is showing.
        splashLoaded = false;
        splashShowing = false;
        // Any exception during teardown is logged and swallowed, so later steps in the block may
        // be skipped.
        try {

            if (mSplashAd != null) {
                if (mSplashAd.getMediationManager() != null) {
                    // Only the mediation manager is destroyed; the mSplashAd reference remains
                    // set.
                    mSplashAd.getMediationManager().destroy();
                }
            }
            if (splashHandler != null) {
                // Cancels the pending timed check so it cannot run after dismissal.
                splashHandler.removeMessages(WHAT_SPLASH);
            }
            if (splashContainer != null) {
                splashContainer.removeAllViews();
                ((UnityPlayerActivity) activity).getUnityPlayer().removeView(splashContainer);
                // Code 2 is sent whenever a container exists, so repeated dismissals send it
                // repeatedly.
                UnityPlayer.UnitySendMessage(UnityObjName, "OnGmSplashBack", 2 + "");
            }
        } catch (Exception e) {
            XgLog.e("splash 异常 " + e.getMessage());
        }
    }

    public void showSplashAd() {
        // Shows the splash only when an ad, a container and the loaded flag are all present.
        if (mSplashAd != null && splashContainer != null && splashLoaded) {
            mSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                @Override
                public void onSplashAdShow(CSJSplashAd csjSplashAd) {

                }

                @Override
                public void onSplashAdClick(CSJSplashAd csjSplashAd) {

                }

                @Override
                public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                    dismissSplashAd();
                }
            });

            // Schedules the 5000 ms check. Because splashShowing is true at this point, that check
            // dismisses only if the flag is cleared before it fires.
            splashHandler.sendEmptyMessageDelayed(WHAT_SPLASH, 5000);
            // The container is detached and emptied before the splash view is added and attached
            // again, so a repeated call does not add it twice.
            splashContainer.removeAllViews();
            ((UnityPlayerActivity) activity).getUnityPlayer().removeView(splashContainer);
            splashContainer.addView(mSplashAd.getSplashView());
            ((UnityPlayerActivity) activity).getUnityPlayer().addView(splashContainer);
            // Code 1 is sent after the splash view is attached.
            UnityPlayer.UnitySendMessage(UnityObjName, "OnGmSplashBack", 1 + "");
        }
    }
}
