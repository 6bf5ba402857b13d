/*
 * Exercises AdXgHelper's TopOn reward video, banner, interstitial and splash calls inside the
 * launched app. It checks the messages sent to Unity, the "TopOn" log lines and the children of
 * the Unity player view. Each test calls the helper, then runs the main looper with idle so that
 * posted load and show callbacks fire before the assertions. Unity messages and logs accumulate
 * from the clear in AppTest's setup, so counts include earlier calls in the same test unless the
 * test clears the log itself.
 */
package com.belrovia.zhuangyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class AdXgHelperTest extends AppTest {
    private AdXgHelper helper;
    private FrameLayout unityView;

    @Before
    public void createHelper() {
        // Each test gets a fresh helper on the activity AppTest launched; unityView is the player
        // view that banner and splash views are added to.
        helper = new AdXgHelper(activity);
        unityView = activity.getUnityPlayer();
    }

    @Test
    public void rewardVideoRewardsClosesAndServesTheCachedAdNext() {
        helper.loadTopOnRewardVideoAd("p1", "u1", "d");
        idle(0);
        // One call both loads and plays: the two OnTpRewardBack messages carry codes 2 then 4,
        // each with the placement and its network id, which ATAdInfo forms as "net_" plus the
        // placement (p1 gives net_p1).
        List<String> played = List.of("OnTpRewardBack 2,p1,net_p1", "OnTpRewardBack 4,p1,net_p1");
        assertEquals(played, unityMessages());

        // After the clear, the second call's log lines and messages are checked on their own, so
        // an expected list equal to played means the second ad gave the same two callbacks.
        ShadowLog.clear();
        helper.loadTopOnRewardVideoAd("p1", "u1", "d");
        // The show log is already there before any idle, so the second ad plays at once from the
        // ad cached after the first instead of waiting for a new load.
        assertEquals(List.of("reward video shown: p1"), logs("TopOn"));
        idle(0);
        assertEquals(played, unityMessages());
    }

    @Test
    public void rewardVideoReportsLoadFailureAndStaysUnshownAfterTimeout() {
        // An empty placement fails to load: one message with code 1 and empty placement fields.
        helper.loadTopOnRewardVideoAd("", "u1", "d");
        idle(0);
        assertEquals(1, unityMessages().size());
        assertTrue(unityMessages().get(0).startsWith("OnTpRewardBack 1,,,"));

        helper.loadTopOnRewardVideoAd("p2", "u1", "d");
        // The timeout is set before the looper runs the posted load, and the assertions then see
        // no new Unity message and no show log.
        helper.setRewardTimeout();
        idle(0);
        assertEquals(1, unityMessages().size());
        assertEquals(List.of(), logs("TopOn"));
    }

    @Test
    public void bannerShowsOnceAtTheBottomTenthAndHides() {
        // Hiding before any banner exists must add or leave nothing, as the later child count of
        // one shows.
        helper.hideTopOnBannerAd();
        helper.loadBannerAd("b1");
        // The repeat load of the same placement still leaves one child in the Unity view, so
        // banners are not stacked.
        helper.loadBannerAd("b1");
        idle(0);
        assertEquals(1, unityView.getChildCount());
        ViewGroup banner = (ViewGroup) unityView.getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertTrue(unityView.getHeight() > 0);
        // The banner is a tenth of the player's height by integer division; a player 805 pixels
        // tall gives an 80-pixel banner.
        assertEquals(unityView.getHeight() / 10, params.height);
        // The banner container holds exactly one ad view.
        assertEquals(1, banner.getChildCount());

        // Hiding removes the banner from the Unity view once the looper runs.
        helper.hideTopOnBannerAd();
        idle(0);
        assertEquals(0, unityView.getChildCount());
    }

    @Test
    public void interstitialLoadsThenShowsAndLaterCallsShowAReadyAdOrLoadOne() {
        // The first call only starts a load; the show log appears after the posted load callback
        // runs, so the interstitial is shown as soon as it loads.
        helper.loadTopOnInterstitialAd("i1");
        assertEquals(List.of(), logs("TopOn"));
        idle(0);
        assertEquals(List.of("interstitial shown: i1"), logs("TopOn"));

        helper.loadTopOnInterstitialAd("i1");
        // The second i1 call adds a log line before any idle, and only ATInterstitial.show logs,
        // so this call reaches show immediately.
        assertEquals(2, logs("TopOn").size());

        // A placement with no ready ad logs its show only after the looper runs its load, as the
        // third entry.
        helper.loadTopOnInterstitialAd("i2");
        idle(0);
        assertEquals("interstitial shown: i2", logs("TopOn").get(2));
    }

    @Test
    public void splashShowsInTheUnityViewOnceLoadedAndReturnsAfterDismissal() {
        // Showing before any splash has loaded adds nothing to the Unity view.
        helper.showTopOnSplashAd();
        assertEquals(0, unityView.getChildCount());

        helper.loadTopOnSplashAd("s1");
        idle(0);
        assertEquals(1, unityView.getChildCount());
        idle(3000);
        assertEquals(1, unityView.getChildCount());
        // Three seconds later the splash view is still the one child and "splash shown: s1" is
        // logged twice, so the splash comes back after being dismissed.
        assertEquals(2, logs("TopOn").stream().filter(l -> l.equals("splash shown: s1")).count());
    }

    @Test
    public void idJsonCarriesEveryDeviceId() {
        // The assertion in the loop expects getIdJson to return exactly this value under androId.
        Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        for (boolean agreed : new boolean[]{true, false}) {
            JsonObject ids = JsonParser.parseString(helper.getIdJson(agreed)).getAsJsonObject();
            // For both consent values the JSON holds the same five keys in this order; Gson's
            // JsonObject keeps insertion order, so copying keySet keeps it too.
            assertEquals(List.of("imei", "oaid", "androId", "mac", "ua"), List.copyOf(ids.keySet()));
            assertTrue(ids.get("ua").getAsString().length() > 0);
            assertEquals("a1b2c3", ids.get("androId").getAsString());
        }
        // Without consent, the IMEI field is an empty string.
        assertEquals("", JsonParser.parseString(helper.getIdJson(false)).getAsJsonObject().get("imei").getAsString());
    }
}
