// Stand-in for the TopOn (AnyThink) ad SDK, not the SDK (see README).
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.AdLoader;

public class ATBannerView extends FrameLayout {
    private AdLoader loader;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        loader = new AdLoader(getContext(), placementId) {
            @Override
            protected void onLoaded() {
                if (listener != null) {
                    show(take());
                }
            }

            @Override
            protected void onFailed(AdError error) {
                if (listener != null) {
                    listener.onBannerFailed(error);
                }
            }
        };
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loader.load();
    }

    /** Drops the creative, the listener and any answer still to come. */
    public void destroy() {
        removeAllViews();
        listener = null;
    }

    /** Fills the banner with a placeholder creative and its close button. */
    private void show(ATAdInfo info) {
        TextView creative = new TextView(getContext());
        creative.setText("Ad");
        creative.setTextColor(Color.WHITE);
        creative.setBackgroundColor(Color.rgb(21, 101, 192));
        creative.setGravity(Gravity.CENTER);
        creative.setMinHeight(120);
        addView(creative, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(AdLoader.closeButton(getContext(), v -> listener.onBannerClose(info)),
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        listener.onBannerLoaded();
        listener.onBannerShow(info);
    }
}
