// Stand-in for the TopOn (AnyThink) ad SDK, not the SDK (see README).
package com.anythink.nativead.api;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdLoader;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

public class NativeAd extends CustomNativeAd {
    private final ATAdInfo info;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private boolean impressed;

    NativeAd(ATAdInfo info) {
        super("Ad", "A placeholder native ad", "Open");
        this.info = info;
    }

    public void setNativeEventListener(ATNativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    /** Drops the listeners, so the ad reports nothing more. */
    public void destroy() {
        eventListener = null;
        dislikeListener = null;
    }

    /** Puts the renderer's view into adView, with a close button that reports the dislike. */
    public void renderAdView(ATNativeAdView adView, ATNativeAdRenderer<CustomNativeAd> renderer) {
        View view = renderer.createView(adView.getContext(), 0);
        renderer.renderAdView(view, this);
        adView.addView(view);
        adView.addView(AdLoader.closeButton(adView.getContext(), v -> dislikeListener.onAdCloseButtonClick(adView, info)),
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Makes each click view report a click, and reports the impression once. */
    public void prepare(ATNativeAdView adView, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> eventListener.onAdClicked(adView, info));
        }
        if (!impressed) {
            impressed = true;
            eventListener.onAdImpressed(adView, info);
        }
    }
}
