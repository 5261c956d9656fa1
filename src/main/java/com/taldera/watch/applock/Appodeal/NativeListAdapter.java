/*
 * Keeps a list of Appodeal native ads and renders every one of them as a child of a single
 * LinearLayout, instead of acting as an Android adapter. mType selects the template: 0 is a custom
 * layout with an icon, 1 to 3 are SDK-built views, and 4 is a custom layout without an icon. The
 * layout only changes when rebuild is called, so adding ads or changing the template shows nothing
 * until then. clear destroys the ads but leaves their views in place; a later rebuild then empties
 * the layout.
 */
package com.taldera.watch.applock.Appodeal;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeAdView;
import com.appodeal.ads.NativeIconView;
import com.appodeal.ads.NativeMediaView;
import com.appodeal.ads.native_ad.views.NativeAdViewAppWall;
import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;
import com.appodeal.ads.native_ad.views.NativeAdViewNewsFeed;
import com.taldera.watch.applock.R;

import java.util.LinkedList;
import java.util.List;

public class NativeListAdapter {
    /**
     * A LinkedList, so getItem(position) walks the list from one end.
     */
    public List<NativeAd> mAds;
    public final LinearLayout mNativeListView;
    /**
     * Passed to the SDK-built views and to registerView. It stays "default" because no method
     * changes it.
     */
    public String mPlacementName;
    public int mType;

    public NativeListAdapter(Activity activity, LinearLayout nativeListView, int defaultType) {
        this.mAds = new LinkedList<>();
        this.mType = 0;
        this.mPlacementName = "default";
        this.mNativeListView = nativeListView;
        this.mType = defaultType;
    }

    public void setTemplate(int value) {
        this.mType = value;
    }

    public void addNativeAd(NativeAd ad) {
        this.mAds.add(ad);
    }

    /**
     * Removing all children first keeps repeated calls from duplicating views. Each call builds a
     * fresh view for every ad, in list order.
     */
    public void rebuild() {
        this.mNativeListView.removeAllViews();
        for (NativeAd nativeAd : this.mAds) {
            this.mNativeListView.addView(getView(nativeAd));
        }
    }

    /**
     * Destroys each ad and then replaces the list rather than clearing it. Views already added to
     * mNativeListView remain until the next rebuild.
     */
    public void clear() {
        for (NativeAd nativeAd : this.mAds) {
            nativeAd.destroy();
        }
        this.mAds = new LinkedList<>();
    }

    public int getCount() {
        return this.mAds.size();
    }

    public Object getItem(int position) {
        return this.mAds.get(position);
    }

    /**
     * Only types 0 to 4 produce a view; any other value returns null.
     */
    public View getView(NativeAd ad) {
        int type = this.mType;
        if (type == 0) {
            return fillCustomNativeAdView(ad);
        }
        if (type == 1) {
            return new NativeAdViewNewsFeed(this.mNativeListView.getContext(), ad, this.mPlacementName);
        }
        if (type == 2) {
            return new NativeAdViewAppWall(this.mNativeListView.getContext(), ad, this.mPlacementName);
        }
        if (type == 3) {
            return new NativeAdViewContentStream(this.mNativeListView.getContext(), ad, this.mPlacementName);
        }
        if (type == 4) {
            return fillCustomWithoutIconNativeAdView(ad);
        }
        return null;
    }

    public NativeAdView fillCustomNativeAdView(NativeAd nativeAd) {
        // Inflated with the list as parent but not attached, so the parent's layout params apply
        // while rebuild does the actual adding.
        NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(this.mNativeListView.getContext()).inflate(R.layout.include_native_ads, this.mNativeListView, false);
        TextView titleView = (TextView) nativeAdView.findViewById(R.id.tv_title);
        titleView.setText(nativeAd.getTitle());
        nativeAdView.setTitleView(titleView);
        TextView descriptionView = (TextView) nativeAdView.findViewById(R.id.tv_description);
        descriptionView.setText(nativeAd.getDescription());
        nativeAdView.setDescriptionView(descriptionView);
        RatingBar ratingBar = (RatingBar) nativeAdView.findViewById(R.id.rb_rating);
        // A rating of exactly 0 is treated as none. INVISIBLE keeps the bar's space, unlike the
        // age text below, which uses GONE.
        if (nativeAd.getRating() == 0.0f) {
            ratingBar.setVisibility(View.INVISIBLE);
        } else {
            ratingBar.setVisibility(View.VISIBLE);
            // A 0.1 step lets a fractional rating such as 4.3 be drawn as 4.3 instead of snapped
            // to a coarser step.
            ratingBar.setStepSize(0.1f);
            ratingBar.setRating(nativeAd.getRating());
        }
        nativeAdView.setRatingView(ratingBar);
        Button ctaButton = (Button) nativeAdView.findViewById(R.id.b_cta);
        ctaButton.setText(nativeAd.getCallToAction());
        nativeAdView.setCallToActionView(ctaButton);
        nativeAdView.setNativeIconView((NativeIconView) nativeAdView.findViewById(R.id.icon));
        View providerView = nativeAd.getProviderView(this.mNativeListView.getContext());
        if (providerView != null) {
            // A View can have only one parent. The provider view may still sit in a frame from an
            // earlier rebuild, so it is detached before being added here.
            if (providerView.getParent() != null && (providerView.getParent() instanceof ViewGroup)) {
                ((ViewGroup) providerView.getParent()).removeView(providerView);
            }
            ((FrameLayout) nativeAdView.findViewById(R.id.provider_view)).addView(providerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Called even when providerView is null, so the SDK receives whatever the ad returned.
        nativeAdView.setProviderView(providerView);
        TextView ageRestrictionsView = (TextView) nativeAdView.findViewById(R.id.tv_age_restriction);
        if (nativeAd.getAgeRestrictions() != null) {
            ageRestrictionsView.setText(nativeAd.getAgeRestrictions());
            ageRestrictionsView.setVisibility(View.VISIBLE);
        } else {
            ageRestrictionsView.setVisibility(View.GONE);
        }
        nativeAdView.setNativeMediaView((NativeMediaView) nativeAdView.findViewById(R.id.appodeal_media_view_content));
        // Runs after every asset view has been assigned to nativeAdView, binding the ad to this
        // view under mPlacementName.
        nativeAdView.registerView(nativeAd, this.mPlacementName);
        nativeAdView.setVisibility(View.VISIBLE);
        return nativeAdView;
    }

    /**
     * Builds the same ad view as fillCustomNativeAdView from the native_ads_without_icon layout,
     * with the one difference that no icon view is looked up or assigned.
     */
    public NativeAdView fillCustomWithoutIconNativeAdView(NativeAd nativeAd) {
        NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(this.mNativeListView.getContext()).inflate(R.layout.native_ads_without_icon, this.mNativeListView, false);
        TextView titleView = (TextView) nativeAdView.findViewById(R.id.tv_title);
        titleView.setText(nativeAd.getTitle());
        nativeAdView.setTitleView(titleView);
        TextView descriptionView = (TextView) nativeAdView.findViewById(R.id.tv_description);
        descriptionView.setText(nativeAd.getDescription());
        nativeAdView.setDescriptionView(descriptionView);
        RatingBar ratingBar = (RatingBar) nativeAdView.findViewById(R.id.rb_rating);
        if (nativeAd.getRating() == 0.0f) {
            ratingBar.setVisibility(View.INVISIBLE);
        } else {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setStepSize(0.1f);
            ratingBar.setRating(nativeAd.getRating());
        }
        nativeAdView.setRatingView(ratingBar);
        Button ctaButton = (Button) nativeAdView.findViewById(R.id.b_cta);
        ctaButton.setText(nativeAd.getCallToAction());
        nativeAdView.setCallToActionView(ctaButton);
        View providerView = nativeAd.getProviderView(this.mNativeListView.getContext());
        if (providerView != null) {
            if (providerView.getParent() != null && (providerView.getParent() instanceof ViewGroup)) {
                ((ViewGroup) providerView.getParent()).removeView(providerView);
            }
            ((FrameLayout) nativeAdView.findViewById(R.id.provider_view)).addView(providerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        nativeAdView.setProviderView(providerView);
        TextView ageRestrictionsView = (TextView) nativeAdView.findViewById(R.id.tv_age_restriction);
        if (nativeAd.getAgeRestrictions() != null) {
            ageRestrictionsView.setText(nativeAd.getAgeRestrictions());
            ageRestrictionsView.setVisibility(View.VISIBLE);
        } else {
            ageRestrictionsView.setVisibility(View.GONE);
        }
        nativeAdView.setNativeMediaView((NativeMediaView) nativeAdView.findViewById(R.id.appodeal_media_view_content));
        nativeAdView.registerView(nativeAd, this.mPlacementName);
        nativeAdView.setVisibility(View.VISIBLE);
        return nativeAdView;
    }
}
