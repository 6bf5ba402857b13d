/*
 * Tests the GroMore ad helper's reward video, banner, full-screen video and splash in the launched
 * app. Results appear as messages to Unity, as "GroMore" log lines, and as children of the content
 * view or the Unity player. Each test calls the helper and then runs posted callbacks with idle.
 * The splash closes once three seconds of delayed work have run.
 */
package com.belrovia.zhuangyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

public class GMAdHelperTest extends AppTest {
    private GMAdHelper helper;
    private ViewGroup content;

    @Before
    public void createHelper() {
        helper = new GMAdHelper(activity);
        // content already holds the Unity player as child 0, so an added banner container becomes
        // child 1.
        content = activity.findViewById(android.R.id.content);
    }

    @Test
    public void rewardVideoShowsOnceCachedAndRewards() {
        helper.loadAndShowRewardVideo("c1", "u1", "{}");
        idle(0);
        // One call loads and shows: two OnCloseWait messages with empty bodies, then reward code 2
        // with the code id in two fields and an empty last field.
        assertEquals(List.of("OnCloseWait ", "OnCloseWait ", "OnGmRewardBack 2,c1,c1,"), unityMessages());
    }

    @Test
    public void rewardVideoReportsLoadErrorsAndStaysUnshownAfterTimeout() {
        // An empty code id gives a single message with code 0 and empty fields.
        helper.loadAndShowRewardVideo("", "u1", "{}");
        idle(0);
        assertEquals(1, unityMessages().size());
        assertTrue(unityMessages().get(0).startsWith("OnGmRewardBack 0,,,"));

        helper.loadAndShowRewardVideo("c2", "u1", "{}");
        // The timeout is set before the looper runs the load, and no further message reaches
        // Unity.
        helper.setRewardTimeout();
        idle(0);
        assertEquals(1, unityMessages().size());
    }

    @Test
    public void bannerSitsInTheBottomTenthUntilDestroyedAndHidden() {
        helper.loadAndShowBannerVideo("b1");
        idle(0);
        // The banner container is added beside the Unity player, not inside it.
        assertEquals(2, content.getChildCount());
        ViewGroup container = (ViewGroup) content.getChildAt(1);
        assertTrue(content.getHeight() > 0);
        assertEquals(content.getHeight() / 10, container.getLayoutParams().height);
        // The container is a tenth of the content height and sits nine tenths down; 1000-pixel
        // content gives a 100-pixel banner at y 900.
        assertEquals(content.getHeight() * 9 / 10, container.getY(), 0f);
        View ad = container.getChildAt(0);

        // destroyBanner detaches the ad view but leaves the empty container in content; hideBanner
        // then removes the container.
        helper.destroyBanner();
        assertNull(ad.getParent());
        assertSame(content, container.getParent());
        helper.hideBanner();
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void noBannerWhileASplashShows() {
        helper.loadSplash("s1");
        idle(0);
        // While a splash is showing, a banner request adds no container.
        helper.loadAndShowBannerVideo("b1");
        idle(0);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void fullScreenVideoShowsOnceCached() {
        helper.loadAndShowInterstitialFullVideo("f1", "u1");
        // Nothing is logged before the looper runs, so the video shows only after its load
        // callback arrives.
        assertEquals(List.of(), logs("GroMore"));
        idle(0);
        assertTrue(logs("GroMore").contains("full-screen video shown: f1"));
    }

    @Test
    public void splashShowsInTheUnityViewThenClosesItself() {
        helper.loadSplash("s1");
        idle(0);
        // The loaded splash sends OnGmSplashBack 1 and sits in the Unity player; three seconds
        // later it has closed, sent 2 and left the player empty.
        assertEquals(List.of("OnGmSplashBack 1"), unityMessages());
        assertEquals(1, activity.getUnityPlayer().getChildCount());
        idle(3000);
        assertEquals(List.of("OnGmSplashBack 1", "OnGmSplashBack 2"), unityMessages());
        assertEquals(0, activity.getUnityPlayer().getChildCount());
    }

    @Test
    public void splashFailureDismissesThenReportsIt() {
        helper.loadSplash("");
        idle(0);
        // On failure, dismissal code 2 is sent before failure code 0.
        assertEquals(List.of("OnGmSplashBack 2", "OnGmSplashBack 0"), unityMessages());
    }
}
