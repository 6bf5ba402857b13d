// Stand-in for the TopOn (AnyThink) ad SDK, not the real SDK: a plain network that fills every valid request.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerExListener listener;
    private boolean destroyed = false;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Unlike the TopOn SDK, which fetches banners over the network, this stub fills any
        // non-empty placement with a colored view on the next looper turn.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            if (TextUtils.isEmpty(placementId)) {
                listener.onBannerFailed(new AdError(AdError.EMPTY_PLACEMENT));
                return;
            }
            View placeholder = new View(getContext());
            placeholder.setBackgroundColor(Color.rgb(255, 160, 0));
            removeAllViews();
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            Log.i("TopOn", "banner shown: " + placementId);
            listener.onBannerLoaded();
            listener.onBannerShow(new ATAdInfo(placementId));
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
