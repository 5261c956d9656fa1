/*
 * Keeps a list of Appodeal native ads and renders them as views inside one LinearLayout container.
 * Callers add ads with addNativeAd and pick a layout with the constructor or setTemplate. They
 * then call rebuild, which empties the container and appends one view per ad, built by getView
 * according to mType. The three fill methods inflate an app layout, copy the ad's title,
 * description, rating, call-to-action, age label and provider mark into it, hand each sub-view to
 * the NativeAdView, and register the ad last. clear destroys the held ads but leaves views already
 * added to the container in place until the next rebuild.
 */
package com.taldera.watch.applock.Appodeal;

import android.app.Activity;
import android.graphics.Color;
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

public class NativeListAdapterForAppLock {
    /**
     * Container that receives every rendered ad view; it is also the source of the Context and the
     * parent whose layout params the inflated views use.
     */
    public final LinearLayout mNativeListView;
    /**
     * Ads in insertion order; rebuild renders them in this order, so the first ad added becomes
     * the topmost view.
     */
    public List<NativeAd> mAds = new LinkedList<>();
    /**
     * Layout selector read by getView at render time: 0 is the custom layout with icon, 1 to 3 are
     * the library templates, 4 is custom without icon and 5 is the small banner; any other value
     * makes getView return null.
     */
    public int mType = 0;
    /**
     * Placement name passed to the library template constructors and to every registerView call.
     */
    public String mPlacementName = "default";
    public NativeListAdapterForAppLock(Activity activity, LinearLayout container, int type) {
        mNativeListView = container;
        // The activity argument is not stored; views take their Context from the container
        // instead.
        mType = type;
    }


    public void addNativeAd(NativeAd ad) {
        mAds.add(ad);
    }
    /**
     * Calls destroy on each held ad before swapping in a fresh empty list; views already in the
     * container stay until rebuild is called.
     */
    public void clear() {
        for (NativeAd ad: mAds) {
            ad.destroy();
        }
        mAds = new LinkedList<>();
    }
    public int getCount() {
        return mAds.size();
    }
    /**
     * Indexes a linked list, walking it from one end, and throws IndexOutOfBoundsException when
     * position is outside 0 to getCount()-1.
     */
    public Object getItem(int position) {
        return mAds.get(position);
    }

    /**
     * Only changes the stored type; views already shown keep their old layout until rebuild runs.
     */
    public void setTemplate(int template){
        mType = template;
    }

    /**
     * Reads mType at call time, so one rebuild uses a single layout for all ads; for example,
     * mType 4 sends every ad through fillCustomWithoutIconNativeAdView.
     */
    public View getView(NativeAd ad) {
        switch (mType) {
            case 0:
                return fillCustomNativeAdView(ad);
            case 1:
                return new NativeAdViewNewsFeed(mNativeListView.getContext(), ad, mPlacementName);

            case 2:
                return new NativeAdViewAppWall(mNativeListView.getContext(), ad, mPlacementName);
            case 3:
                return new NativeAdViewContentStream(mNativeListView.getContext(), ad, mPlacementName);
            case 4:
                return fillCustomWithoutIconNativeAdView(ad);
            case 5:
                return fillCustomWithoutIconNativeAdView_SMALL_BANNER(ad);
        }

        return null;
    }
    /**
     * Removes all children first so that repeated calls do not stack duplicate views, then adds
     * one view per ad in list order.
     */
    public void rebuild() {
        mNativeListView.removeAllViews();
        for (NativeAd ad: mAds) {
            mNativeListView.addView(getView(ad));
        }
    }

    /**
     * Builds the variant with an icon; any exception thrown while finding, casting or filling the
     * sub-views is caught, and the method then returns null instead of throwing.
     */
    public NativeAdView fillCustomNativeAdView(NativeAd ad) {
        try {
            // Inflating with the container as parent but attachToRoot false gives the root the
            // container's layout params without adding it; rebuild does the adding.
            NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(mNativeListView.getContext()).inflate(R.layout.include_native_ads_white_text, mNativeListView, false);
            TextView titleView = (TextView) nativeAdView.findViewById(R.id.tv_title);
            titleView.setText(ad.getTitle());
            titleView.setTextColor(Color.WHITE);
            nativeAdView.setTitleView(titleView);
            TextView descriptionTextView = (TextView) nativeAdView.findViewById(R.id.tv_description);
            descriptionTextView.setTextColor(Color.WHITE);
            descriptionTextView.setText(ad.getDescription());
            nativeAdView.setDescriptionView(descriptionTextView);
            RatingBar ratingBar = (RatingBar) nativeAdView.findViewById(R.id.rb_rating);
            // A rating of exactly 0 hides the bar with INVISIBLE, which keeps its space so the row
            // layout does not shift.
            if (ad.getRating() == 0.0f) {
                ratingBar.setVisibility(View.INVISIBLE);
            } else {
                ratingBar.setVisibility(View.VISIBLE);
                // A 0.1 step lets a rating such as 4.3 be drawn as given instead of snapping to
                // the RatingBar default half-star step.
                ratingBar.setStepSize(0.1f);
                ratingBar.setRating(ad.getRating());
            }
            nativeAdView.setRatingView(ratingBar);
            Button callButton = (Button) nativeAdView.findViewById(R.id.b_cta);
            callButton.setText(ad.getCallToAction());
            nativeAdView.setCallToActionView(callButton);
            NativeIconView nativeIconView = (NativeIconView) nativeAdView.findViewById(R.id.icon);
            nativeAdView.setNativeIconView(nativeIconView);
            View providerView = ad.getProviderView(mNativeListView.getContext());
            // When the ad supplies no provider view, the container is left empty and null is
            // passed to setProviderView.
            if (providerView != null) {
                // A View can have only one parent, so it is detached first; otherwise addView
                // throws IllegalStateException when the provider view is still attached elsewhere.
                if (providerView.getParent() != null && providerView.getParent() instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) providerView.getParent();
                    viewGroup.removeView(providerView);
                }
                FrameLayout providerViewContainer = (FrameLayout) nativeAdView.findViewById(R.id.provider_view);
                providerViewContainer.addView(providerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            nativeAdView.setProviderView(providerView);
            TextView ageRestrictionsTextView = (TextView) nativeAdView.findViewById(R.id.tv_age_restriction);
            ageRestrictionsTextView.setTextColor(Color.WHITE);
            // Unlike the rating, a missing age label uses GONE, so it takes no space at all.
            String ageRestrictions = ad.getAgeRestrictions();
            if (ageRestrictions != null) {
                ageRestrictionsTextView.setText(ageRestrictions);
                ageRestrictionsTextView.setVisibility(View.VISIBLE);
            } else {
                ageRestrictionsTextView.setVisibility(View.GONE);
            }
            NativeMediaView nativeMediaView = (NativeMediaView) nativeAdView.findViewById(R.id.appodeal_media_view_content);
            nativeAdView.setNativeMediaView(nativeMediaView);
            // Comes after all the setter calls above, binding the ad to the sub-views they
            // assigned.
            nativeAdView.registerView(ad, mPlacementName);
            nativeAdView.setVisibility(View.VISIBLE);
            return nativeAdView;
        }catch (Exception e){
            return null;
        }
    }
    /**
     * Follows the same steps as fillCustomNativeAdView with a layout that has no icon and no
     * setNativeIconView call; there is no try/catch here, so a missing or mistyped sub-view throws
     * to the caller.
     */
    public NativeAdView fillCustomWithoutIconNativeAdView(NativeAd ad) {


        NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(mNativeListView.getContext()).inflate(R.layout.native_ads_without_icon_white_text, mNativeListView, false);
        TextView titleView = (TextView) nativeAdView.findViewById(R.id.tv_title);
        titleView.setTextColor(Color.WHITE);
        titleView.setText(ad.getTitle());
        nativeAdView.setTitleView(titleView);
        TextView descriptionTextView = (TextView) nativeAdView.findViewById(R.id.tv_description);
        descriptionTextView.setTextColor(Color.WHITE);
        descriptionTextView.setText(ad.getDescription());
        nativeAdView.setDescriptionView(descriptionTextView);
        RatingBar ratingBar = (RatingBar) nativeAdView.findViewById(R.id.rb_rating);
        if (ad.getRating() == 0.0f) {
            ratingBar.setVisibility(View.INVISIBLE);
        } else {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setStepSize(0.1f);
            ratingBar.setRating(ad.getRating());
        }
        nativeAdView.setRatingView(ratingBar);
        Button callButton = (Button) nativeAdView.findViewById(R.id.b_cta);
        callButton.setText(ad.getCallToAction());
        nativeAdView.setCallToActionView(callButton);

        View providerView = ad.getProviderView(mNativeListView.getContext());
        if (providerView != null) {
            if (providerView.getParent() != null && providerView.getParent() instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) providerView.getParent();
                viewGroup.removeView(providerView);
            }
            FrameLayout providerViewContainer = (FrameLayout) nativeAdView.findViewById(R.id.provider_view);
            providerViewContainer.addView(providerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        nativeAdView.setProviderView(providerView);
        // This age label keeps the text color from its layout, since no setTextColor call is made
        // on it.
        TextView ageRestrictionsTextView = (TextView) nativeAdView.findViewById(R.id.tv_age_restriction);
        String ageRestrictions = ad.getAgeRestrictions();
        if (ageRestrictions != null) {
            ageRestrictionsTextView.setText(ageRestrictions);
            ageRestrictionsTextView.setVisibility(View.VISIBLE);
        } else {
            ageRestrictionsTextView.setVisibility(View.GONE);
        }
        NativeMediaView nativeMediaView = (NativeMediaView) nativeAdView.findViewById(R.id.appodeal_media_view_content);
        nativeAdView.setNativeMediaView(nativeMediaView);
        nativeAdView.registerView(ad, mPlacementName);
        nativeAdView.setVisibility(View.VISIBLE);
        return nativeAdView;
    }

    /**
     * Fills the small banner layout in the same sequence as the icon variant, including the icon
     * view; like the no-icon builder, it lets exceptions propagate to the caller.
     */
    public NativeAdView fillCustomWithoutIconNativeAdView_SMALL_BANNER(NativeAd ad) {


        NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(mNativeListView.getContext()).inflate(R.layout.appodeal_native_banner_white_text_color, mNativeListView, false);
        // Add title text.
        TextView titleView = (TextView) nativeAdView.findViewById(R.id.tv_title);
        titleView.setText(ad.getTitle());
        titleView.setTextColor(Color.WHITE);
        nativeAdView.setTitleView(titleView);
        // Add description text.
        TextView descriptionTextView = (TextView) nativeAdView.findViewById(R.id.tv_description);
        descriptionTextView.setTextColor(Color.WHITE);
        descriptionTextView.setText(ad.getDescription());
        nativeAdView.setDescriptionView(descriptionTextView);
        // Add rating bar.
        RatingBar ratingBar = (RatingBar) nativeAdView.findViewById(R.id.rb_rating);
        if (ad.getRating() == 0.0f) {
            ratingBar.setVisibility(View.INVISIBLE);
        } else {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setStepSize(0.1f);
            ratingBar.setRating(ad.getRating());
        }
        nativeAdView.setRatingView(ratingBar);
        // Add Call button.
        Button callButton = (Button) nativeAdView.findViewById(R.id.b_cta);
        callButton.setText(ad.getCallToAction());
        nativeAdView.setCallToActionView(callButton);
        // Add icon.
        NativeIconView nativeIconView = (NativeIconView) nativeAdView.findViewById(R.id.icon);
        nativeAdView.setNativeIconView(nativeIconView);
        // Add provider's trademark.
        View providerView = ad.getProviderView(mNativeListView.getContext());
        if (providerView != null) {
            if (providerView.getParent() != null && providerView.getParent() instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) providerView.getParent();
                viewGroup.removeView(providerView);
            }
            // The provider container must be a FrameLayout in this layout, or the cast throws.
            FrameLayout providerViewContainer = (FrameLayout) nativeAdView.findViewById(R.id.provider_view);
            providerViewContainer.addView(providerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        nativeAdView.setProviderView(providerView);
        // Add age restrictions rating text.
        TextView ageRestrictionsTextView = (TextView) nativeAdView.findViewById(R.id.tv_age_restriction);
        ageRestrictionsTextView.setTextColor(Color.WHITE);
        String ageRestrictions = ad.getAgeRestrictions();
        if (ageRestrictions != null) {
            ageRestrictionsTextView.setText(ageRestrictions);
            ageRestrictionsTextView.setVisibility(View.VISIBLE);
        } else {
            ageRestrictionsTextView.setVisibility(View.GONE);
        }
        // Add video or image placeholder.
        NativeMediaView nativeMediaView = (NativeMediaView) nativeAdView.findViewById(R.id.appodeal_media_view_content);
        nativeAdView.setNativeMediaView(nativeMediaView);
        // Register view
        nativeAdView.registerView(ad, mPlacementName);
        nativeAdView.setVisibility(View.VISIBLE);
        return nativeAdView;
    }
}
