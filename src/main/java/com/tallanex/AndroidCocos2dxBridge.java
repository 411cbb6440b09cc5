/*
 * Receives ad requests from the game's script as static calls, moves each onto the activity's UI
 * thread, and hands it to one TopOnAdHelper; results go back as a window.adCallback script
 * evaluated on the GL thread. init must run before any other call, since every request uses the
 * stored activity, and initAd's task must have run before any show, load, render or close task,
 * since those dereference adHelper. Both fields are static, so one activity and one helper serve
 * the process.
 */
package com.tallanex;

import android.app.Activity;

import com.tallanex.tools.TopOnAdHelper;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The bridge between the game's scripts and Java: the scripts call the static methods by
 * reflection, and each ad result goes back to the script's window.adCallback.
 */
public class AndroidCocos2dxBridge {
    private static Activity activity;
    private static TopOnAdHelper adHelper;

    public static void init(Activity activity) {
        AndroidCocos2dxBridge.activity = activity;
    }

    public static void adCallback(String adType, String adState, String adInfo) {
        // Each argument becomes a quoted script string, so adCallback("videos", "adSuccess",
        // "source-1") evaluates window.adCallback("videos","adSuccess","source-1").
        String js = "window.adCallback(" + literal(adType) + "," + literal(adState) + "," + literal(adInfo) + ")";
        Cocos2dxHelper.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString(js));
    }

    /**
     * Backslashes are escaped before quotes, so the backslash added in front of each quote is not
     * doubled: a"b becomes "a\"b". A null value throws NullPointerException.
     */
    private static String literal(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void initAd(String userId) {
        // The helper is assigned inside the UI-thread task, so later requests posted to the same
        // thread find it set.
        activity.runOnUiThread(() -> adHelper = new TopOnAdHelper(activity, userId));
    }

    public static void showRewardVideoAd(String scenario) {
        activity.runOnUiThread(() -> adHelper.showRewardVideoAd(activity, scenario));
    }

    public static void showIntersAd(String scenario) {
        activity.runOnUiThread(() -> adHelper.showIntersAd(activity, scenario));
    }

    public static void loadNativeAd(String scenario, int x, int y, int adViewWidth, int adViewHeight) {
        activity.runOnUiThread(() -> adHelper.loadNativeAd(activity, scenario, x, y, adViewWidth, adViewHeight));
    }

    public static void renderNative() {
        activity.runOnUiThread(() -> adHelper.renderNative(activity));
    }

    public static void closeNative() {
        activity.runOnUiThread(() -> adHelper.closeNative());
    }

    public static void showBannerAd(String scenario) {
        activity.runOnUiThread(() -> adHelper.showBannerAd(activity, scenario));
    }

    public static void closeBannerAd() {
        activity.runOnUiThread(() -> adHelper.closeBannerAd());
    }
}
