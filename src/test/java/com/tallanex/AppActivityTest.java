/*
 * Runs the app's activity under Robolectric and drives each ad type through the static bridge
 * methods, checking the script calls that come back and the views added to the activity's content.
 * Script calls are read from the log tag the Cocos stub writes evalString to. Ad loads are
 * answered only when the test idles the main looper, which separates a request from its later
 * answer. start runs init through onCreate, then initAd, and idles so the work initAd posts has
 * finished before each test.
 */
package com.tallanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the game's activity and drives each ad job as the game's script does. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private AppActivity activity;
    private ViewGroup content;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        AndroidCocos2dxBridge.initAd("player-1");
        idle();
    }

    @Test
    public void rewardVideoRewardsThenFailsWhileLoadingOrOffline() {
        AndroidCocos2dxBridge.showRewardVideoAd("s");
        // The first call carries the filled ad's source id, read back rather than fixed.
        String id = sourceId(script().get(0));
        assertTrue(!id.isEmpty());
        assertEquals(List.of(call("videos", "adReward", id), call("videos", "adSuccess", id)), script());

        // With no idle since the last show, no new load has been answered, so this show fails with
        // empty info.
        AndroidCocos2dxBridge.showRewardVideoAd("s");
        assertEquals(call("videos", "adFail", ""), script().get(2));

        // Idling before going offline lets the pending load finish, so this failure comes from
        // showing offline.
        idle();
        goOffline();
        AndroidCocos2dxBridge.showRewardVideoAd("s");
        assertEquals(call("videos", "adFail", ""), script().get(3));
    }

    @Test
    public void interstitialShowsOnceReadyAndFailsOffline() {
        AndroidCocos2dxBridge.showIntersAd("s");
        String id = sourceId(script().get(0));
        assertEquals(List.of(call("inters", "adSuccess", id)), script());

        // A second show before idling adds no script call, and idling afterwards still adds none.
        AndroidCocos2dxBridge.showIntersAd("s");
        idle();
        assertEquals(1, script().size());

        goOffline();
        // A fresh initAd while offline makes its load fail, reported as the second call.
        AndroidCocos2dxBridge.initAd("player-1");
        idle();
        assertEquals(call("inters", "adFail", ""), script().get(1));
    }

    @Test
    public void bannerShowsAtBottomInPortraitAndCloses() {
        FrameLayout container = showBanner();
        // Portrait puts the banner container at bottom centre; the landscape test expects top.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertEquals(List.of(call("banner", "adSuccess", "")), script());
        AndroidCocos2dxBridge.closeBannerAd();
        assertEquals(0, content.getChildCount());

        // Child 1 is the stub's close button, added after the creative; clicking it removes the
        // banner.
        ViewGroup banner = (ViewGroup) showBanner().getChildAt(0);
        banner.getChildAt(1).performClick();
        assertEquals(0, content.getChildCount());

        // Each of the two shows above logged one adSuccess, so the offline failure is the third
        // call.
        goOffline();
        AndroidCocos2dxBridge.showBannerAd("s");
        idle();
        assertEquals(call("banner", "adFail", ""), script().get(2));
    }

    @Test
    @Config(qualifiers = "land")
    public void bannerShowsAtTopInLandscape() {
        FrameLayout container = showBanner();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
    }

    @Test
    public void nativeAdRendersWhereTheGameAsksAndCloses() {
        // Rendering before any load reports a native adFail with empty info.
        AndroidCocos2dxBridge.renderNative();
        assertEquals(List.of(call("native", "adFail", "")), script());

        AndroidCocos2dxBridge.loadNativeAd("s", 10, 20, 300, 200);
        idle();
        // The ad view sits at the x, y and size passed to loadNativeAd, and its first child is the
        // renderer's column, whose title the stub sets to Ad.
        AndroidCocos2dxBridge.renderNative();
        assertEquals(1, content.getChildCount());
        ViewGroup adView = (ViewGroup) content.getChildAt(0);
        assertEquals(10f, adView.getX(), 0);
        assertEquals(20f, adView.getY(), 0);
        assertEquals(300, adView.getLayoutParams().width);
        assertEquals(200, adView.getLayoutParams().height);
        assertEquals("Ad", ((TextView) ((ViewGroup) adView.getChildAt(0)).getChildAt(0)).getText().toString());
        // The expected call is built from its own id, so this checks the call's shape and the next
        // line checks the id is non-empty.
        assertEquals(call("native", "adSuccess", sourceId(script().get(1))), script().get(1));
        assertTrue(!sourceId(script().get(1)).isEmpty());
        AndroidCocos2dxBridge.closeNative();
        assertEquals(0, content.getChildCount());

        // Child 1 of the ad view is the stub's close button; clicking it removes the ad.
        AndroidCocos2dxBridge.loadNativeAd("s", 10, 20, 300, 200);
        idle();
        AndroidCocos2dxBridge.renderNative();
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(0, content.getChildCount());

        goOffline();
        // The second render's success is the third call, so the offline load failure is the
        // fourth.
        AndroidCocos2dxBridge.loadNativeAd("s", 10, 20, 300, 200);
        idle();
        assertEquals(call("native", "adFail", ""), script().get(3));
    }

    private FrameLayout showBanner() {
        AndroidCocos2dxBridge.showBannerAd("s");
        idle();
        assertEquals(1, content.getChildCount());
        return (FrameLayout) content.getChildAt(0);
    }

    private void goOffline() {
        // Clearing the active network makes the stub loaders' isOnline check false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, where stub loads are answered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What reached the game's script, in order. */
    private static List<String> script() {
        List<String> calls = new ArrayList<>();
        // Relies on the Cocos stub logging each evalString script under this tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            calls.add(item.msg);
        }
        return calls;
    }

    private static String call(String adType, String adState, String adInfo) {
        // Matches the string adCallback builds only for values without quotes or backslashes.
        return "window.adCallback(\"" + adType + "\",\"" + adState + "\",\"" + adInfo + "\")";
    }

    private static String sourceId(String call) {
        // The greedy prefix keeps what sits between the last ," and the closing "), so
        // ...,"source-1") gives source-1.
        return call.replaceAll(".*,\"(.*)\"\\)", "$1");
    }
}
