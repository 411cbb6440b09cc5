/*
 * Renders a native ad as a vertical white column of title, description and call-to-action button
 * built in code. createView builds the views and keeps them in fields, renderAdView fills them
 * from the ad and records them as the click targets, and getClickView hands out that list. So
 * createView must run before renderAdView, and renderAdView before the click views are read.
 */
package com.tallanex.tools;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.ArrayList;
import java.util.List;

/** Builds the native ad's view in code: a title, a description and a call-to-action button. */
public class MyNativeRender implements ATNativeAdRenderer<CustomNativeAd> {
    private final Context context;
    private final List<View> clickViews = new ArrayList<>();
    private TextView titleView;
    private TextView descriptionView;
    private Button callToActionView;

    public MyNativeRender(Context context) {
        this.context = context;
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        // The views use the constructor's context; the context argument and networkFirmId are
        // ignored.
        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        titleView = new TextView(this.context);
        titleView.setTextColor(Color.BLACK);
        descriptionView = new TextView(this.context);
        descriptionView.setTextColor(Color.DKGRAY);
        callToActionView = new Button(this.context);
        layout.addView(titleView);
        layout.addView(descriptionView);
        layout.addView(callToActionView);
        return layout;
    }

    @Override
    public void renderAdView(View view, CustomNativeAd ad) {
        titleView.setText(ad.getTitle());
        descriptionView.setText(ad.getDescriptionText());
        callToActionView.setText(ad.getCallToActionText());
        // Cleared first so rendering again does not add the same views twice.
        clickViews.clear();
        clickViews.add(titleView);
        clickViews.add(descriptionView);
        clickViews.add(callToActionView);
    }

    /**
     * Returns the live list, which the next renderAdView refills.
     */
    public List<View> getClickView() {
        return clickViews;
    }
}
