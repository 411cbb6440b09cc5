// Stand-in for the TopOn (AnyThink) ad SDK, not the SDK (see README).
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.AdLoader;

public class ATInterstitial extends AdLoader {
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    /** Shows the filled interstitial until it is closed: none is shown while offline. */
    public void show(Activity activity, String scenario) {
        if (!isOnline(activity)) {
            listener.onInterstitialAdVideoError(offline());
            return;
        }
        ATAdInfo info = take();
        listener.onInterstitialAdShow(info);
        listener.onInterstitialAdClose(info);
    }

    @Override
    protected void onLoaded() {
        listener.onInterstitialAdLoaded();
    }

    @Override
    protected void onFailed(AdError error) {
        listener.onInterstitialAdLoadFail(error);
    }
}
