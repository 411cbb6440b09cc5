// Stand-in for the TopOn (AnyThink) ad SDK, not the SDK (see README).
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.AdLoader;

public class ATNative extends AdLoader {
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        super(context, placementId);
        this.listener = listener;
    }

    public void makeAdRequest() {
        load();
    }

    /** Hands the kept ad once: null when there is none. */
    public NativeAd getNativeAd(String scenario) {
        ATAdInfo info = take();
        return info == null ? null : new NativeAd(info);
    }

    @Override
    protected void onLoaded() {
        listener.onNativeAdLoaded();
    }

    @Override
    protected void onFailed(AdError error) {
        listener.onNativeAdLoadFail(error);
    }
}
