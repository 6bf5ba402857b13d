// Stand-in for the GroMore/Pangle ad SDK, not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/** A banner whose view is a solid placeholder of the accepted size. */
public class TTNativeExpressAd {
    private View view;

    TTNativeExpressAd(Context context, int width, int height) {
        view = new View(context);
        view.setBackgroundColor(Color.rgb(0, 170, 90));
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderSuccess(View view, float width, float height);
        void onRenderFail(View view, String msg, int code);
    }

    /** The placeholder reports nothing, so the listener is not kept. */
    public void setExpressInteractionListener(ExpressAdInteractionListener l) {
    }

    public View getExpressAdView() {
        return view;
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        view = null;
    }
}
