/*
 * Wraps the AnyThink SDK's rewarded video, interstitial, native and banner ads for one activity.
 * It passes their outcomes to AndroidCocos2dxBridge.adCallback as an ad type ("videos", "inters",
 * "native", "banner"), an event ("adFail", "adSuccess", "adReward") and an ad source id or an
 * empty string. The constructor starts loading the rewarded and interstitial ads, and their close
 * callbacks reload them so a later show call can find one ready. Native ads need loadNativeAd
 * before renderNative, because renderNative reads the scenario, position and size that
 * loadNativeAd stores. Each showBannerAd builds a new banner after closing the earlier one.
 */
package com.tallanex.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.tallanex.AndroidCocos2dxBridge;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * One instance holds at most one native ad (the old one is destroyed when replaced) and one banner
 * (closed before a new one is made), alongside the single rewarded and interstitial objects
 * created in the constructor.
 */
public class TopOnAdHelper {
    public static final String TAG = "TopOnAdHelper";
    //激励视频广告位ID
    public static final String rewardTopOnPlacementID = "YOUR_REWARD_PLACEMENT_ID";
    //插屏广告位ID
    public static final String interstitialTopOnPlacementID = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    //原生广告位ID
    public static final String nativeTopOnPlacementID = "YOUR_NATIVE_PLACEMENT_ID";
    //横幅广告位ID
    public static final String bannerTopOnPlacementID = "YOUR_BANNER_PLACEMENT_ID";
    //开屏广告位ID
    public static final String splashTopOnPlacementID = "YOUR_SPLASH_PLACEMENT_ID";

    private WeakReference<Activity> activityWeakReference;
    /**
     * Scenario from the latest loadNativeAd call, passed to getNativeAd in renderNative; it stays
     * null until loadNativeAd runs.
     */
    private String nativeScenario;
    private ATNative atNative;
    /**
     * Native ad now on screen; destroyed when renderNative replaces it or closeNative runs.
     */
    private NativeAd mNativeAd;
    /**
     * View that hosts the native ad; initContainer adds it to the activity content, and
     * closeNative or the next initContainer detaches it and clears the field.
     */
    private ATNativeAdView anyThinkNativeAdView;

    private ATRewardVideoAd mRewardVideoAd;
    private ATInterstitial mInterstitialAd;
    private String userId;
    private FrameLayout bannerAdContainer;
    /**
     * Shared by initContainer and initBannerContainer; each call overwrites it with its own layout
     * params.
     */
    private FrameLayout.LayoutParams containerParam;
    private ATBannerView mBannerView;
    /**
     * Set by loadNativeAd and read by initContainer: x and y become the native view's position,
     * width and height its layout size. Width and height are also sent as the key_width and
     * key_height extras.
     */
    private int x, y, adViewWidth, adViewHeight;


    /**
     * Field initializers run before this body, so the listener fields are already assigned when
     * they are attached here. Both loads start at once, so an ad may be ready before the first
     * show call.
     */
    public TopOnAdHelper( @NonNull Activity activity, @NonNull String userId) {
        this.userId=userId;
        mRewardVideoAd = new ATRewardVideoAd(activity, rewardTopOnPlacementID);
        Map<String, Object> extra = new HashMap<>();
        extra.put("user_id", userId);
        // user_custom_data is JSON built by concatenation; userId "u1" gives {"userId":"u1",...}
        // followed by the fixed custom placement value. The same extras are rebuilt before every
        // reload of this ad.
        extra.put("user_custom_data", "{\"userId\":\"" + userId + "\",\"rewardTopOnPlacementID\":\"YOUR_REWARD_CUSTOM_PLACEMENT_ID\"}");
        mRewardVideoAd.setLocalExtra(extra);
        mRewardVideoAd.setAdListener(atRewardVideoListener);
        mRewardVideoAd.load();

        mInterstitialAd = new ATInterstitial(activity, interstitialTopOnPlacementID);
        mInterstitialAd.setAdListener(atInterstitialListener);
        mInterstitialAd.load();

    }


    /**
     * Shows at once if an ad is cached. Otherwise it starts a reload only when none is already in
     * flight, and reports "adFail" right away in both cases, so the game must call again later to
     * show the reloaded ad.
     */
    public void showRewardVideoAd(@NonNull Activity activity, @NonNull String scenario) {
        if (mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(activity, scenario);
        } else {
            if (!mRewardVideoAd.checkAdStatus().isLoading()) {
                Map<String, Object> extra = new HashMap<>();
                extra.put("user_id", userId);
                extra.put("user_custom_data", "{\"userId\":\"" + userId + "\",\"rewardTopOnPlacementID\":\"YOUR_REWARD_CUSTOM_PLACEMENT_ID\"}");
                mRewardVideoAd.setLocalExtra(extra);
                mRewardVideoAd.load();
            }
            AndroidCocos2dxBridge.adCallback("videos","adFail","");
        }
    }


    /**
     * Unlike the rewarded path, nothing is reported when no ad is ready; failures reach the game
     * only through onInterstitialAdLoadFail or onInterstitialAdVideoError.
     */
    public void showIntersAd(@NonNull Activity activity, @NonNull String scenario) {
        if (mInterstitialAd.isAdReady()) {
            mInterstitialAd.show(activity, scenario);
        } else {
            if (!mInterstitialAd.checkAdStatus().isLoading()) {
                mInterstitialAd.load();
            }
        }
    }

    /**
     * Only requests an ad; showing it needs a later renderNative call. Each call overwrites the
     * stored scenario and layout, so renderNative uses the values from the most recent request.
     */
    public void loadNativeAd(@NonNull Activity activity, @NonNull String scenario, int x, int y, int adViewWidth, int adViewHeight){
        this.activityWeakReference =new WeakReference<>(activity);
        this.nativeScenario =scenario;
        this.x=x;
        this.y=y;
        this.adViewWidth=adViewWidth;
        this.adViewHeight=adViewHeight;

        // The ATNative and its network listener are created once; later calls only replace the
        // size extras and issue a new request.
        if (atNative==null){
            atNative = new ATNative(activity, nativeTopOnPlacementID, atNativeNetworkListener);
        }
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", adViewWidth);
        localMap.put("key_height", adViewHeight);
        atNative.setLocalExtra(localMap);
        atNative.makeAdRequest();
    }

    /**
     * Views are removed before the ad is destroyed; once both fields are null, further calls do
     * nothing.
     */
    public void closeNative(){
        if(anyThinkNativeAdView !=null){
            anyThinkNativeAdView.removeAllViews();
            if(anyThinkNativeAdView.getParent()!=null){
                ((ViewGroup)anyThinkNativeAdView.getParent()).removeView(anyThinkNativeAdView);
            }
            anyThinkNativeAdView =null;
        }
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }

    /**
     * The container is rebuilt before checking atNative, so an empty view is added to the
     * activity even when "adFail" is reported.
     */
    public void renderNative(@NonNull Activity activity){
        initContainer(activity);
        if(atNative==null){
            AndroidCocos2dxBridge.adCallback("native", "adFail", "");
            return;
        }
        // Returns null when no native ad is cached for the scenario, for example while the request
        // is still running or after it failed, which leads to "adFail".
        NativeAd nativeAd = atNative.getNativeAd(nativeScenario);
        if (nativeAd != null) {
            // The previously shown ad is destroyed before the field is overwritten, so only one
            // native ad stays alive.
            if (mNativeAd != null) {
                mNativeAd.destroy();
            }
            mNativeAd = nativeAd;
            mNativeAd.setNativeEventListener(atNativeEventListener);
            mNativeAd.setDislikeCallbackListener(atNativeDislikeListener);
            // The same render object fills anyThinkNativeAdView and then supplies the click view
            // to prepare, so clicks register on views from the layout it just rendered.
            MyNativeRender myRender = new MyNativeRender(activity.getApplicationContext());
            nativeAd.renderAdView(anyThinkNativeAdView, myRender);
            nativeAd.prepare(anyThinkNativeAdView, myRender.getClickView(), null);
        } else {
            AndroidCocos2dxBridge.adCallback("native", "adFail", "");
        }
    }


    /**
     * Discards any earlier native view and adds a new one over the activity content at the stored
     * position and size; loadNativeAd(..., 0, 100, 600, 300) gives a 600×300 view at x=0, y=100.
     */
    @SuppressLint("WrongConstant")
    private void initContainer(@NonNull Activity activity){
        if (anyThinkNativeAdView !=null){
            anyThinkNativeAdView.removeAllViews();
            if (anyThinkNativeAdView.getParent() != null) {
                ((ViewGroup)anyThinkNativeAdView.getParent()).removeView(anyThinkNativeAdView);
            }
            anyThinkNativeAdView =null;
        }
        anyThinkNativeAdView =new ATNativeAdView(activity.getBaseContext());
        containerParam=new FrameLayout.LayoutParams(adViewWidth,adViewHeight);
        anyThinkNativeAdView.setX(x);
        anyThinkNativeAdView.setY(y);
        activity.addContentView(anyThinkNativeAdView,containerParam);
    }



    //初始化悬浮广告
    @SuppressLint("WrongConstant")
    private void initBannerContainer(@NonNull Activity activity){
        // The banner container spans the full width with wrapped height. In landscape it sits at
        // the top, in portrait at the bottom, and for any other orientation value it keeps the
        // default gravity.
        bannerAdContainer =new FrameLayout(activity);
        containerParam=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            containerParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            containerParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        activity.addContentView(bannerAdContainer,containerParam);
    }


    //显示悬浮广告
    public void showBannerAd(@NonNull Activity activity, @NonNull String scenario) {
        // Any earlier banner is closed first, so at most one shows.
        closeBannerAd();
        initBannerContainer(activity);
        mBannerView = new ATBannerView(activity);
        mBannerView.setPlacementId(bannerTopOnPlacementID);
        // The banner is sized to the full screen width in pixels, with its height wrapping the
        // loaded creative.
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT));
        bannerAdContainer.addView(mBannerView);
        mBannerView.setBannerAdListener(bannerListener);
        mBannerView.loadAd();
    }

    //关闭悬浮广告
    public void closeBannerAd(){
        // After a close the container field stays set, so a second call finds no parent; the cast
        // call then throws, and the catch only prints the stack trace.
        if (bannerAdContainer !=null){
            bannerAdContainer.removeAllViews();
            mBannerView.destroy();
            try {
                ((ViewGroup) bannerAdContainer.getParent()).removeView(bannerAdContainer);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * A banner show is reported as "adSuccess" and a load failure as "adFail"; auto-refresh
     * failures are only logged.
     */
    private ATBannerListener bannerListener = new ATBannerListener() {
        @Override
        public void onBannerLoaded() {

        }

        @Override
        public void onBannerFailed(AdError adError) {
            AndroidCocos2dxBridge.adCallback("banner","adFail","");
        }

        @Override
        public void onBannerClicked(ATAdInfo entity) {

        }

        @Override
        public void onBannerShow(ATAdInfo entity) {
            AndroidCocos2dxBridge.adCallback("banner","adSuccess","");
        }

        @Override
        public void onBannerClose(ATAdInfo entity) {
            // Detaches the banner view from its container first, then closeBannerAd destroys it
            // and removes the container from the activity.
            if (mBannerView != null && mBannerView.getParent() != null) {
                ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
            }
            closeBannerAd();
        }

        @Override
        public void onBannerAutoRefreshed(ATAdInfo entity) {

        }

        @Override
        public void onBannerAutoRefreshFail(AdError adError) {
            Log.e(TAG,"onBannerAutoRefreshFail:"+adError.getFullErrorInfo());
        }
    };

    /**
     * Load failures are only logged here; the game hears "adFail" from showRewardVideoAd when no
     * ad is ready, or from a failed playback.
     */
    private ATRewardVideoListener atRewardVideoListener = new ATRewardVideoListener() {
        @Override
        public void onRewardedVideoAdLoaded() {

        }

        @Override
        public void onRewardedVideoAdFailed(AdError adError) {
            Log.e(TAG,"onRewardedVideoAdFailed:"+adError.getFullErrorInfo());
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
            Log.e(TAG,"onRewardedVideoAdPlayFailed:"+adError.getFullErrorInfo());
            AndroidCocos2dxBridge.adCallback("videos","adFail","");
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
            // Close is reported as "adSuccess" with the ad source id, apart from "adReward". The
            // ad then reloads with the same extras the constructor used, so the next show can find
            // it ready.
            AndroidCocos2dxBridge.adCallback("videos","adSuccess",adInfo.getAdsourceId());
            Map<String, Object> extra = new HashMap<>();
            extra.put("user_id", userId);
            extra.put("user_custom_data", "{\"userId\":\"" + userId + "\",\"rewardTopOnPlacementID\":\"YOUR_REWARD_CUSTOM_PLACEMENT_ID\"}");
            mRewardVideoAd.setLocalExtra(extra);
            mRewardVideoAd.load();
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {

        }

        // A granted reward is sent as "adReward" with the ad source id; close still sends its own
        // "adSuccess" afterwards.
        @Override
        public void onReward(ATAdInfo adInfo) {
            Log.i(TAG,adInfo.getAdsourceId());
            AndroidCocos2dxBridge.adCallback("videos","adReward",adInfo.getAdsourceId());

        }
    };


    /**
     * Load failures and video errors are reported as "adFail"; a close is reported as "adSuccess"
     * and triggers a reload.
     */
    private ATInterstitialListener atInterstitialListener = new ATInterstitialListener() {
        @Override
        public void onInterstitialAdLoaded() {

        }

        @Override
        public void onInterstitialAdLoadFail(AdError adError) {
            Log.e(TAG,"onInterstitialAdLoadFail:"+adError.getFullErrorInfo());
            AndroidCocos2dxBridge.adCallback("inters","adFail","");
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo entity) {
            Log.d(TAG, entity.toString());
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo entity) {
            Log.d(TAG, entity.toString());
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo entity) {
            AndroidCocos2dxBridge.adCallback("inters","adSuccess",entity.getAdsourceId());
            // Reloading on close keeps an interstitial queued for the next showIntersAd call.
            mInterstitialAd.load();
        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo entity) {
            Log.d(TAG, entity.toString());
        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo entity) {
            Log.d(TAG, entity.toString());
        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            Log.e(TAG,"onInterstitialAdVideoError:"+adError.getFullErrorInfo());
            AndroidCocos2dxBridge.adCallback("inters","adFail","");
        }
    };


    /**
     * Only an impression is reported to the game, as "native" "adSuccess"; clicks and video
     * progress are just logged.
     */
    private ATNativeEventListener atNativeEventListener = new ATNativeEventListener() {
        @Override
        public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
            Log.i(TAG, "native ad onAdImpressed:\n" + atAdInfo.toString());

            AndroidCocos2dxBridge.adCallback("native","adSuccess",atAdInfo.getAdsourceId());
        }

        @Override
        public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
            Log.i(TAG, "native ad onAdClicked:\n" + atAdInfo.toString());
        }

        @Override
        public void onAdVideoStart(ATNativeAdView atNativeAdView) {
            Log.i(TAG, "native ad onAdVideoStart");
        }

        @Override
        public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
            Log.i(TAG, "native ad onAdVideoEnd");
        }

        @Override
        public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {
            Log.i(TAG, "native ad onAdVideoProgress:" + progress);
        }
    };


    /**
     * A finished load is only logged; nothing is shown until the game calls renderNative, while a
     * failed load is reported as "adFail".
     */
    private ATNativeNetworkListener atNativeNetworkListener = new ATNativeNetworkListener() {

        @Override
        public void onNativeAdLoaded() {
            Log.i(TAG, "onNativeAdLoaded");
        }

        @Override
        public void onNativeAdLoadFail(AdError adError) {
            Log.i(TAG, "onNativeAdLoadFail:" + adError.getFullErrorInfo());
            AndroidCocos2dxBridge.adCallback("native","adFail","");
        }
    };
    /**
     * The close button detaches the clicked view from its parent only; mNativeAd and
     * anyThinkNativeAdView keep their values until closeNative or the next renderNative clears
     * them.
     */
    private ATNativeDislikeListener atNativeDislikeListener = new ATNativeDislikeListener() {
        @Override
        public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
            Log.i(TAG, "native ad onAdCloseButtonClick");

            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    };




}
