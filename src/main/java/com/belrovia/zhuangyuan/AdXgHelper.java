/*
 * Drives the game's ads from the Unity side through the AnyThink SDK: rewarded video,
 * interstitial, bottom banner and splash. It also builds a JSON bundle of device identifiers. Each
 * load method builds a fresh SDK ad object and listener. Rewarded and interstitial ads each keep a
 * first-load flag: the first request loads and shows on completion, later requests show an ad that
 * is already ready, and each close starts a reload. Rewarded-video outcomes go back to Unity as
 * comma-separated strings sent to OnTpRewardBack. The banner and splash paths cast the Activity to
 * UnityPlayerActivity to reach the player view.
 */
package com.belrovia.zhuangyuan;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;
import com.belrovia.zhuangyuan.util.PhoneUtils;

import java.util.HashMap;
import java.util.Map;

public class AdXgHelper {

    private static final String TAG = "AdXgHelper";
    /**
     * Name of the Unity GameObject that receives every OnTpRewardBack message. The first field of
     * each message is a status code: 1 failure, 2 reward granted, 3 clicked, 4 closed.
     */
    private static final String UnityObjName = "(SDK_CONNECT)";

    // 横幅广告
    private ATBannerView mBannerView;
    /**
     * True from the moment a banner view is added until hideTopOnBannerAd removes it. loadBannerAd
     * returns early while it is set, so this instance attaches at most one banner view at a time.
     */
    private boolean bannerAdShowing = false;

    /**
     * Unity player view that hosts the banner. It is set by loadBannerAd and stays null if no
     * banner was ever requested, which hideTopOnBannerAd checks before removing.
     */
    private FrameLayout rootView;

    private Activity context;

    /**
     * While true, the next completed rewarded load shows the ad at once. It is cleared by the
     * first onRewardedVideoAdLoaded and set again when a later request finds no ready ad.
     */
    private boolean isFirstLoadReward = true;
    /**
     * Same role as isFirstLoadReward, for interstitials.
     */
    private boolean isFirstLoadInterstitial = true;

    private String currentRewardKey = "";
    /**
     * Set by setRewardTimeout and cleared at the start of each reward request. When it is set, a
     * pending first load finishes without showing the ad.
     */
    private boolean loadTimeout = false;

    private boolean clickAd = false;// 是否点击广告
    private ATSplashAd splashAd;
    private String mRewardUnitId = "";

    /**
     * Clicks recorded during the current rewarded ad; reset per request and reported on close.
     */
    private int clickCount = 0;

    public AdXgHelper(Activity context) {
        this.context = context;
    }

    // 加载激励视频
    public void loadTopOnRewardVideoAd(String unitId, String userId, String userCustomData) {
        mRewardUnitId = unitId;
        // Resetting the per-request state first keeps a timeout or click count left from a
        // previous ad from affecting this one.
        this.loadTimeout = false;
        this.clickAd = false;
        clickCount = 0;
        showRewardVideo(unitId, userId, userCustomData);
    }

    private void showRewardVideo(String unitId, String userId, String userCustomData) {
        // A new ad object is built on every request. The listener below captures this instance, so
        // the show on load and the reload on close both act on it.
        ATRewardVideoAd mRewardVideoAd = new ATRewardVideoAd(context, unitId);

        // 设置本地参数
        Map<String, Object> localMap = new HashMap<String, Object>();
        // The user id and custom data are attached to this ad object as local extras.
        localMap.put("user_id", userId);
        localMap.put("user_custom_data", userCustomData);
        mRewardVideoAd.setLocalExtra(localMap);

        mRewardVideoAd.setAdListener(new ATRewardVideoExListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                /*
                 * 广告加载成功回调
                 * 第一次加载完成且未超时时展示广告
                 * */
                if (isFirstLoadReward) {
                    isFirstLoadReward = false;
                    // Example: Unity calls setRewardTimeout before the load completes, so
                    // loadTimeout is true and nothing is shown. isFirstLoadReward is still
                    // cleared, so the next request takes the isAdReady path.
                    if (!loadTimeout) {
                        // 展示广告
                        mRewardVideoAd.show(context);
                    }
                }
            }

            // A load failure has no ad info, so the message leaves both placement fields empty:
            // status 1, two empty fields, then the SDK error code.
            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                /*
                 * 广告加载失败回调
                 * */
                UnityPlayer.UnitySendMessage(UnityObjName, "OnTpRewardBack", "1" + ",," + "," + adError.getCode());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                // 广告开始播放时调用
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                // 广告播放结束回调
            }

            // A playback failure reports status 1 with the TopOn and network placement ids and the
            // error code.
            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                // 广告无法正常展示回调
                UnityPlayer.UnitySendMessage(UnityObjName, "OnTpRewardBack", "1" + "," + entity.getTopOnPlacementId() + "," + entity.getNetworkPlacementId() + "," + adError.getCode());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                // 广告关闭回调
                if (clickCount > 0) {
                    // Sent before the close message and only after at least one click; two clicks
                    // give status 3, the two placement ids and a count of 2.
                    UnityPlayer.UnitySendMessage(UnityObjName, "OnTpRewardBack", "3" + "," + entity.getTopOnPlacementId() + "," + entity.getNetworkPlacementId() + "," + clickCount);
                }
                // Status 4 is sent on every close. The load afterwards prepares the next ad
                // without showing it, because isFirstLoadReward is already false.
                UnityPlayer.UnitySendMessage(UnityObjName, "OnTpRewardBack", "4" + "," + entity.getTopOnPlacementId() + "," + entity.getNetworkPlacementId());
                // 重新加载激励视频
                mRewardVideoAd.load();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                // 广告点击时调用
                Log.i(TAG, "onRewardedVideoAdPlayClicked:");
                // Counted per request; loadTopOnRewardVideoAd zeroes it.
                clickCount++;
            }

            // Status 2 tells Unity to grant the reward; it is sent separately from the close
            // message.
            @Override
            public void onReward(ATAdInfo entity) {
                // 发放奖励回调
                UnityPlayer.UnitySendMessage(UnityObjName, "OnTpRewardBack", "2" + "," + entity.getTopOnPlacementId() + "," + entity.getNetworkPlacementId());
            }

            @Override
            public void onAgainReward(ATAdInfo entity) {
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {
                // 点击deeplink跳转回调
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkConfirmInfo) {
                // 下载安装二次确认
            }

            @Override
            public void onRewardedVideoAdAgainPlayStart(ATAdInfo adinfo) {
                // 广告开始播放时调用
            }

            @Override
            public void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity) {
                // 广告播放结束回调
            }

            @Override
            public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo entity) {
                // 广告无法正常展示回调
            }

            @Override
            public void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity) {
                // 广告点击时调用
            }
        });

        // Covers the first request, or a request made after an earlier one found nothing ready:
        // load now and let onRewardedVideoAdLoaded show the result.
        if (isFirstLoadReward) {
            // 如果是第一次加载，就直接请求广告
            mRewardVideoAd.load();
        } else {
            // 如果不是第一次，就先判断广告有没有准备好，准备好就直接展示出来，没有准备好就先请求广告
            if (mRewardVideoAd.isAdReady()) {
                mRewardVideoAd.show(context);// 展示激励
            } else {
                // Re-arming the flag makes the coming onRewardedVideoAdLoaded show the ad instead
                // of only caching it.
                isFirstLoadReward = true;
                mRewardVideoAd.load();// 加载激励
            }
        }
    }

    // 加载TopOn横幅广告
    public void loadBannerAd(String placementId) {
        // A second call while a banner is attached does nothing, so the existing view is not
        // duplicated.
        if (bannerAdShowing) return;
        // The cast throws for any Activity that is not a UnityPlayerActivity.
        rootView = ((UnityPlayerActivity) context).getUnityPlayer();

        //展示广告的唯一标识ID ，通过TopOn平台配置来获取 PlacementID
        mBannerView = new ATBannerView(context);
        mBannerView.setPlacementId(placementId);
        // The banner takes the full width and a tenth of the height of the player view, pinned to
        // the bottom: a 1080x2400 view gives a 1080x240 banner. The view must already be laid out,
        // otherwise both sizes read 0.
        final FrameLayout.LayoutParams mBannerLayoutParams = new FrameLayout.LayoutParams(rootView.getWidth(), rootView.getHeight() / 10);
        mBannerLayoutParams.gravity = Gravity.BOTTOM;
        mBannerView.setLayoutParams(mBannerLayoutParams);
        rootView.addView(mBannerView);
        // Set before the listener and the load, so a repeated call made while the banner is still
        // loading is also rejected.
        bannerAdShowing = true;

        //添加广告监听器
        mBannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onDeeplinkCallback(boolean isSuccess, ATAdInfo adInfo, boolean isRefresh) {
                // 点击deeplink跳转回调
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkConfirmInfo) {
                // 下载安装二次确认
            }

            @Override
            public void onBannerLoaded() {
                // 广告加载完毕回调
            }

            @Override
            public void onBannerFailed(AdError adError) {
                //广告加载失败回调
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                //广告被点击回调，entity为广告相关信息
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                //广告展示成功回调，entity为广告相关信息
            }

            // A user close detaches the banner and clears bannerAdShowing, which lets a later
            // loadBannerAd create a fresh view.
            @Override
            public void onBannerClose(ATAdInfo entity) {
                //广告被关闭回调，entity为广告相关信息
                hideTopOnBannerAd();
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                //广告自动刷新成功回调，entity为广告相关信息
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                //广告自动刷新失败回调
            }
        });
        //请求广告
        mBannerView.loadAd();
    }

    // 隐藏横幅广告
    public void hideTopOnBannerAd() {
        // Removes the view from the player, then clears the flag so the next loadBannerAd builds a
        // new ATBannerView instead of reusing this one.
        if (rootView != null)
            rootView.removeView(mBannerView);
        if (mBannerView != null) {
            bannerAdShowing = false;
            mBannerView.loadAd();
            mBannerView.destroy();
        }
    }

    // 加载TopOn插页广告
    public void loadTopOnInterstitialAd(String placementId) {
        // Same first-load pattern as the reward video: the first call loads and shows on
        // completion, and later calls show a ready ad straight away.
        ATInterstitial mInterstitialAd = new ATInterstitial(context, placementId);
        mInterstitialAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {
                // 点击deeplink跳转回调
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkConfirmInfo) {
                // 下载安装二次确认
            }

            @Override
            public void onInterstitialAdLoaded() {
                // 广告加载成功回调
                if (isFirstLoadInterstitial) {
                    // Cleared on the first load, so later loads only cache the ad until a request
                    // shows it.
                    isFirstLoadInterstitial = false;
                    mInterstitialAd.show(context);
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                // 广告加载失败回调
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                // 广告点击时回调
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                // 广告展示时回调
            }

            // Reload after each close. With isFirstLoadInterstitial already false, this load does
            // not show anything by itself.
            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                // 广告关闭时回调
                mInterstitialAd.load();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo adInfo) {
                // 广告开始播放时调用
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo adInfo) {
                // 广告播放结束回调
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                // 广告播放出错回调
            }
        });
        // Interstitials have no timeout flag: whenever isFirstLoadInterstitial is set, the
        // completed load is shown.
        if (isFirstLoadInterstitial) {
            mInterstitialAd.load();
        } else {
            // Shows the ad cached by the reload in onInterstitialAdClose; if none is ready, loads
            // again and shows on completion.
            if (mInterstitialAd.isAdReady()) {
                mInterstitialAd.show(context);
            } else {
                isFirstLoadInterstitial = true;
                mInterstitialAd.load();
            }
        }
    }

    // 加载 ToponSplash
    public void loadTopOnSplashAd(String placementId) {
        //获得SplashAd实例
        splashAd = new ATSplashAd(context, placementId, new CustomATSplashExListener(), 5000);

        //设置广告加载所需的尺寸信息
        Map<String, Object> localExtras = new HashMap<>();
        // Size hints for the splash are taken from the Unity player's layout params.
        localExtras.put("key_width", ((UnityPlayerActivity) context).getUnityPlayer().getLayoutParams().width);
        localExtras.put("key_height", ((UnityPlayerActivity) context).getUnityPlayer().getLayoutParams().height);

        localExtras.put("ad_click_confirm_status", true);
        splashAd.setLocalExtra(localExtras);

        //加载广告
        splashAd.loadAd();
    }

    // 设置激励视频超时
    public void setRewardTimeout() {
        // Called when Unity stops waiting. It only affects a rewarded first load that is still
        // pending, and the next loadTopOnRewardVideoAd clears it.
        loadTimeout = true;
    }

    // 展示 ToponSplash
    public void showTopOnSplashAd() {
        // Does nothing until loadTopOnSplashAd has created the ad; the ad is shown inside the
        // Unity player view.
        if (splashAd != null) {
            splashAd.show(context, ((UnityPlayerActivity) context).getUnityPlayer());
        }
    }

    /**
     * Each completed splash load is shown at once. Each dismissal starts a new load, which again
     * ends in onAdLoaded.
     */
    public class CustomATSplashExListener implements ATSplashExListener {
        @Override
        public void onAdLoaded(boolean b) {
            //开屏广告加载结束
            showTopOnSplashAd();
        }

        @Override
        public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
            // 点击deeplink跳转回调
        }

        @Override
        public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            // 下载安装二次确认
        }

        @Override
        public void onAdLoadTimeout() {
            //开屏广告timeout
        }

        @Override
        public void onNoAdError(AdError adError) {
            //开屏广告没有填充
        }

        @Override
        public void onAdShow(ATAdInfo atAdInfo) {
            //开屏广告展示，atAdInfo为该条广告信息
        }

        @Override
        public void onAdClick(ATAdInfo atAdInfo) {
            //开屏广告点击回调，atAdInfo为该条广告信息
        }

        @Override
        public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
            //开屏广告消失，重新加载广告
            splashAd.loadAd();
        }
    }

    /**
     * Builds the identifier JSON with Gson from IdJsonBean. The IMEI is read only when isAgree is
     * true and is an empty string otherwise. The Android ID and user agent fall back to empty
     * strings on their own. Any other exception, for example from the MAC or OAID lookup, makes
     * the whole result an empty string rather than partial JSON.
     */
    public String getIdJson(boolean isAgree) {
        IdJsonBean idJsonBean = new IdJsonBean();
        try {
            idJsonBean.setImei(isAgree ? PhoneUtils.getIMEI() : "");// IMEI号
            idJsonBean.setAndroId(getAndroidId());
            MacAddressUtil mac = new MacAddressUtil();
            idJsonBean.setMac(mac.getMac(context));
            idJsonBean.setOaid(XgApp.instance.getAppOAID());
            idJsonBean.setUa(getUaId());
            return new Gson().toJson(idJsonBean);
        } catch (Exception e) {
            return "";
        }
    }

    private String getUaId() {
        try {
            // From API 17 the default user agent is read without creating a view. Older versions
            // build a WebView just to read its settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return WebSettings.getDefaultUserAgent(context);
            } else {
                return new WebView(context).getSettings().getUserAgentString();
            }
        } catch (Exception e) {
            return "";
        }
    }

    private String getAndroidId() {
        try {
            String androidId = Settings.System.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // Empty results and the literal strings null and NULL count as missing and become an
            // empty string, as does any exception.
            if (!TextUtils.isEmpty(androidId) && !androidId.equals("null") && !androidId.equals("NULL")) {
                return androidId;
            }
        } catch (Exception e) {
        }
        return "";
    }
}
