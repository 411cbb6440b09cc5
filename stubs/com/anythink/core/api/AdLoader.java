// Stand-in for the TopOn (AnyThink) ad SDK, not the SDK (see README).
package com.anythink.core.api;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import java.util.Map;

/** The request logic that every ad type shares: each request is answered later on the main thread. */
public abstract class AdLoader {
    private static int fills;
    private final Context context;
    private final String placementId;
    private Map<String, Object> localExtra;
    private boolean loading;
    private ATAdInfo filled;

    protected AdLoader(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading);
    }

    public boolean isAdReady() {
        return filled != null;
    }

    /** Fills the request while a network is connected, else fails it; either answer comes later. */
    public void load() {
        loading = true;
        boolean online = isOnline(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (online) {
                filled = new ATAdInfo("source-" + ++fills, placementId);
                onLoaded();
            } else {
                onFailed(offline());
            }
        });
    }

    /** Hands the filled ad once: null when there is none. */
    protected ATAdInfo take() {
        ATAdInfo info = filled;
        filled = null;
        return info;
    }

    protected abstract void onLoaded();

    protected abstract void onFailed(AdError error);

    protected static boolean isOnline(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    protected static AdError offline() {
        return new AdError("network error: the device has no connected network");
    }

    /** The close button that banner and native placeholders carry. */
    public static Button closeButton(Context context, View.OnClickListener onClick) {
        Button close = new Button(context);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(onClick);
        return close;
    }
}
