/*
 * Shows the fake vault's picture screen. A background task lists the folders under the fake locker
 * picture directory and takes the first picture of each non-empty folder as its cover. The covers
 * go to an infinite cycle pager, or, when there are none, a tappable empty layout opens
 * ActivityLocalPictureFake. Alongside this, onCreateView initializes the Appodeal SDK, and
 * onViewCreated decides whether to show a native ad, which is read after a 5 second delay and
 * polled again until one arrives or the view goes away. The static reference, the nativeAds list
 * shared by the poll and showNativeAd, and rootView, which is used for retries, tie the parts
 * together.
 */
package com.taldera.watch.applock.fakeVault.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeAdView;
import com.appodeal.ads.NativeCallbacks;
import com.appodeal.ads.NativeIconView;
import com.appodeal.ads.NativeMediaView;
import com.appodeal.ads.UserSettings;
import com.taldera.watch.applock.Appodeal.NativeListAdapter;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.com.custompicturesgallery.ImagesImageModel;
import com.taldera.watch.applock.com.helper.AdsUtils;
import com.taldera.watch.applock.com.helper.RemoveAds;
import com.taldera.watch.applock.com.helper.Utils;
import com.taldera.watch.applock.fakeVault.activity.ActivityLocalPictureFake;
import com.taldera.watch.applock.fakeVault.activity.VaultMainActivityFake;
import com.taldera.watch.applock.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.taldera.watch.applock.vaultFragments.HorizontalPagerAdapterLocalPictures;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Of the native ad callbacks, only onNativeFailedToLoad acts, by scheduling another poll through
 * displayFacebookAds(2); the others only log or do nothing.
 */
public class PictureFragmentVaultFake extends Fragment implements NativeCallbacks{
    public SharedPreferences prefs;
    public SharedPreferences.Editor edit;
    public View mainView;
    /**
     * onDestroy clears this only when it still points at the instance being destroyed, so a newer
     * fragment's assignment survives an older one's teardown.
     */
    public static PictureFragmentVaultFake reference = null;
    View rootView;
    HorizontalInfiniteCycleViewPager localPager;
    RelativeLayout noImageLayout;
    TextView localCountView;

    /**
     * Each poll replaces this whole list with the result of Appodeal.getNativeAds(3), so it holds
     * at most the three ads last requested; showNativeAd reads it to fill the adapter.
     */
    private List<NativeAd> nativeAds = new ArrayList<>();
    /**
     * Carries the delayed ad polls; onDestroyView removes every pending one, so no poll runs after
     * the view is torn down.
     */
    private final Handler nativeAdHandler = new Handler();
    /**
     * Passed to registerView when a native ad is bound to its view.
     */
    public String mPlacementName = "default";
    public RelativeLayout appodealNativeAdsContainer;
    public PictureFragmentVaultFake() {
        // The static reference points at the most recently constructed instance until that
        // instance is destroyed. onCreateView sets it again.
        reference = this;
    }


    /**
     * No ad is requested when the no-ads purchase is active or the server flag for the large
     * banner is off. A priority that maps to type 1 goes through displayFacebookAds(1), and any
     * other type polls directly. Both reach the same poll; from onViewCreated, view is the one
     * onCreateView returned, so both paths use the same root. Any exception in the helpers is
     * swallowed and leaves the screen without an ad.
     */
    public void displayBigNativeAdsForFragments(View view) {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(VaultMainActivityFake.reference)) {
                if (AdsUtils.getAdsStatusFromServerLargeBanner(VaultMainActivityFake.reference)) {
                    int typeAd = AdsUtils.getAdTypeFromPriorityString(AdsUtils.getAdsPriority1LargeBanner(VaultMainActivityFake.reference));
                    if (typeAd == 1) {
                        Log.e("checkup", "========typeAd   FACEBOOK-------------- " + typeAd);
                        displayFacebookAds(1);
                    }
                    else {
                        displayNative_APPODEAL_NATIVE_AD(view);
                    }

                }
            }
        }catch (Exception ex){}

    }

    /**
     * The type argument is not read; callers pass 1 on the first attempt and 2 on retries, and
     * either way this only polls again with rootView while the activity reference exists.
     */
    public void displayFacebookAds(int type) {
        try {
            if (VaultMainActivityFake.reference != null) {
                displayNative_APPODEAL_NATIVE_AD(rootView);
            }
        } catch (Exception e) {
        }
    }

    public void displayNative_APPODEAL_NATIVE_AD(View view) {
        try {
            if (VaultMainActivityFake.reference != null) {
                Log.e("appodeal","displayNative_APPODEAL_NATIVE_AD ____________________ " );
                // Ads are read 5000 ms after this call, not right away. When no ad is returned,
                // displayFacebookAds(2) schedules this method again with rootView. It keeps
                // retrying every 5 seconds while VaultMainActivityFake.reference is non-null and
                // this fragment's view exists.
                nativeAdHandler.postDelayed(new Runnable() {
                    public void run() {
                        // If the view was destroyed before the 5 seconds passed, the poll stops
                        // here and schedules no retry, which ends the retry loop.
                        if (getView() == null) return;
                        Log.e("appodeal","nativeAds.size() 0000000000000 ____________________ " + nativeAds.size());
                        Log.e("appodeal","Appodeal.isLoaded(Appodeal.NATIVE) ____________________ " + Appodeal.isLoaded(Appodeal.NATIVE));

                        // Both branches do the same work, requesting up to three ads, showing the
                        // first or retrying when none came back, so isLoaded only affects which
                        // log line is written.
                        if (Appodeal.isLoaded(Appodeal.NATIVE)) {
                            nativeAds=  Appodeal.getNativeAds(3);
                            Log.e("appodeal","nativeAds.size() 1111111111111 ____________________ " + nativeAds.size());
                            if (nativeAds.size()>0){
                                showNativeAd(nativeAds.get(0),view);
                            }else  displayFacebookAds(2);


                        } else {
                            nativeAds=  Appodeal.getNativeAds(3);
                            Log.e("appodeal","nativeAds.size() 222222222222 ____________________ " + nativeAds.size());
                            if (nativeAds.size()>0){
                                showNativeAd(nativeAds.get(0),view);
                            }else  displayFacebookAds(2);

                        }

                    }
                }, 5000);
            }
        } catch (Exception ex) {
        }
    }


    private void showNativeAd(NativeAd nativeAd, View view) {
        try {
            if (VaultMainActivityFake.reference != null) {
                appodealNativeAdsContainer.setVisibility(View.VISIBLE);
                Log.e("appodeal","nativeAd 1111111111111 ____________________ " + nativeAd );
                boolean isAdded = false;
                LinearLayout nativeAdsListView = (LinearLayout) view.findViewById(R.id.nativeAdsListView);
                // Clearing the list first means a later successful poll replaces the earlier ad
                // and does not stack a second one.
                nativeAdsListView.removeAllViews();
                NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.include_native_ads, nativeAdsListView, false);

                TextView headline = (TextView) nativeAdView.findViewById(R.id.tv_title);
                headline.setText(nativeAd.getTitle());
                nativeAdView.setTitleView(headline);

                TextView description = (TextView) nativeAdView.findViewById(R.id.tv_description);
                description.setText(nativeAd.getDescription());
                nativeAdView.setDescriptionView(description);

                RatingBar rating = (RatingBar) nativeAdView.findViewById(R.id.rb_rating);
                // A rating of 0 hides the bar but keeps its space (INVISIBLE). A rating such as
                // 4.3 is shown with a 0.1 step so the fraction is not rounded to a half star.
                if (nativeAd.getRating() == 0) {
                    rating.setVisibility(View.INVISIBLE);
                } else {
                    rating.setVisibility(View.VISIBLE);
                    rating.setStepSize(0.1f);
                    rating.setRating(nativeAd.getRating());
                }
                nativeAdView.setRatingView(rating);

                Button callToAction = (Button) nativeAdView.findViewById(R.id.b_cta);
                callToAction.setText(nativeAd.getCallToAction());
                nativeAdView.setCallToActionView(callToAction);

                NativeIconView iconView = (NativeIconView) nativeAdView.findViewById(R.id.icon);
                nativeAdView.setNativeIconView(iconView);

                View providerView = nativeAd.getProviderView(VaultMainActivityFake.reference);
                if (providerView != null) {
                    // A view that already has a parent cannot be added to another ViewGroup, so
                    // the provider view is detached from any earlier container before it goes into
                    // provider_view.
                    if (providerView.getParent() != null && (providerView.getParent() instanceof ViewGroup)) {
                        ((ViewGroup) providerView.getParent()).removeView(providerView);
                    }
                    FrameLayout assetView = (FrameLayout) nativeAdView.findViewById(R.id.provider_view);
                    assetView.addView(providerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                nativeAdView.setProviderView(providerView);

                TextView ageRestrictions = (TextView) nativeAdView.findViewById(R.id.tv_age_restriction);
                // Without age restrictions the label is set to GONE, so it takes no space in the
                // layout.
                if (nativeAd.getAgeRestrictions() != null) {
                    ageRestrictions.setText(nativeAd.getAgeRestrictions());
                    ageRestrictions.setVisibility(View.VISIBLE);
                } else {
                    ageRestrictions.setVisibility(View.GONE);
                }
                Log.e("appodeal","nativeAd 22222222 ____________________ " + nativeAd );
                NativeMediaView mediaAssetView = (NativeMediaView) nativeAdView.findViewById(R.id.appodeal_media_view_content);
                nativeAdView.setNativeMediaView(mediaAssetView);

                // Binds the populated title, description, rating, button, icon, provider and media
                // views to this ad under mPlacementName.
                nativeAdView.registerView(nativeAd,mPlacementName);

                nativeAdView.setVisibility(View.VISIBLE);
                Log.e("appodeal","nativeAdView 333333333 ________________________ " + nativeAdView );
                NativeListAdapter nativeAdAdapter = new NativeListAdapter(VaultMainActivityFake.reference, nativeAdsListView, 3);
                // Because isAdded flips on the first pass, only the first ad in nativeAds is added
                // to the adapter, however many the poll returned.
                for (NativeAd nAd : nativeAds) {
                    if (!isAdded) {
                        nativeAdAdapter.addNativeAd(nAd);
                        isAdded = true;
                    }
                }
                // The adapter is stored as the list view's tag before rebuild lays out its ads
                // into nativeAdsListView.
                nativeAdsListView.setTag(nativeAdAdapter);

                nativeAdAdapter.rebuild();
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onNativeLoaded() {
        Log.e("PictureFragmentVaultF", "onNativeLoaded ______________");
    }

    @Override
    public void onNativeFailedToLoad() {
        Log.e("PictureFragmentVaultF","onNativeFailedToLoad ______________");
        try{
            displayFacebookAds(2);
        }catch (Exception e){}

    }

    @Override
    public void onNativeShown(NativeAd nativeAd) {
        Log.e("PictureFragmentVaultF","onNativeShown ______________");
    }

    @Override
    public void onNativeShowFailed(NativeAd nativeAd) {
    }

    @Override
    public void onNativeClicked(NativeAd nativeAd) {

        Log.e("PictureFragmentVaultF","onNativeClicked ______________");
    }

    @Override
    public void onNativeExpired() {
        Log.e("PictureFragmentVaultF","onNativeExpired ______________");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // rootView and mainView refer to the same inflated view; rootView is the one the retry
        // path uses.
        rootView = mainView = inflater.inflate(R.layout.fragment_picture_vault_fake, container,
                false);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        edit = prefs.edit();
        reference = this;
        RelativeLayout adsCustomizationView = mainView.findViewById(R.id.adsCustomizationView);
        try {
            if (getActivity() != null) {
                // The user settings are applied before either initialize call. The SDK is then
                // initialized twice with the same key, once for native ads and once for
                // interstitials. Any failure here, including a missing activity, is swallowed, and
                // the view is still returned.
                Appodeal.getUserSettings(getActivity())
                        .setAge(25)
                        .setGender(UserSettings.Gender.MALE);
                Appodeal.initialize(getActivity(), getString(R.string.APP_KEY_APPODEAL), Appodeal.NATIVE , true);
                Appodeal.initialize(getActivity(), getString(R.string.APP_KEY_APPODEAL), Appodeal.INTERSTITIAL , true);
                // Stops the screen from rotating with the sensor while this fragment is shown.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            }
        }catch (Exception e){}
        return mainView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        localPager = (HorizontalInfiniteCycleViewPager) view.findViewById(R.id.hicvp1);
        // Starting the fetch before noImageLayout and localCountView are found is fine, because
        // onPostExecute runs later on the main thread, after onViewCreated has returned.
        refreshLocalDatas();
        noImageLayout = (RelativeLayout) view.findViewById(R.id.layoutNoImageLocal);
        localCountView = (TextView) view.findViewById(R.id.tvCountLocal);

        noImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), ActivityLocalPictureFake.class);
                // Tells the picture activity that it was opened from the fake vault.
                intent.putExtra("isFake", true);
                getActivity().startActivity(intent);
            }
        });
        appodealNativeAdsContainer = (RelativeLayout) view.findViewById(R.id.appodealNativeAdsContainer);
        // The container is shown before any ad exists; showNativeAd sets it visible again once an
        // ad is bound.
        appodealNativeAdsContainer.setVisibility(View.VISIBLE);
        displayBigNativeAdsForFragments(view);


    }

    /**
     * Does nothing until onViewCreated has found the pager. Each call starts a new task on the
     * thread pool executor, so overlapping refreshes can run at the same time, each with its own
     * file list.
     */
    public void refreshLocalDatas() {
        if (localPager != null) {
            AsyncFetchFileLocal async = new AsyncFetchFileLocal(localPager);
            async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onDestroyView() {
        nativeAdHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        Log.e("resumeOf", "---------   onResume() OFFFF  PictureFragmentVaultFake-------- ");

        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Only clears the static reference if no newer instance has replaced it.
        if (reference == this) reference = null;
        super.onDestroy();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * to fetch the file datas
     */
    public class AsyncFetchFileLocal extends AsyncTask<String, String, String> {
        /**
         * Filled in doInBackground and read in onPostExecute; this task instance owns it.
         */
        ArrayList<File> files = new ArrayList<>();
        HorizontalInfiniteCycleViewPager pager;
        public int directoryCounter =0;

        public AsyncFetchFileLocal(HorizontalInfiniteCycleViewPager pager) {
            this.pager = pager;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing before the background work keeps stale covers out if this task object is
            // ever executed again.
            files.clear();
        }


        @Override
        protected String doInBackground(String... strings) {
            String path = "";
            try {

                // An exception anywhere in the scan, for example from a missing activity, returns
                // "error". onPostExecute ignores the result string and uses whatever covers were
                // collected before the failure.
                path = Utils.getLockerPictureDirectoryFake(getActivity());
                Log.e("fakePicture", "--------path--------------" + path);

                ArrayList<File> dataDirecory = Utils.getListFolders(path);
                Log.e("fakePicture", "------dataDirecory.length--------" + dataDirecory.size());
                // The counter starts at the number of folders and drops for each folder with no
                // picture.
                directoryCounter=dataDirecory.size();
                for (int i = 0; i < dataDirecory.size(); i++) {
                    Log.d("fakePicture", "---------sub FileFolder------" + dataDirecory.get(i));
                    // A folder with no pictures has no cover; it is skipped and not counted.
                    if (Utils.getListFilesPicturesOnly(getActivity(), dataDirecory.get(i).getAbsolutePath()).isEmpty()) {
                        directoryCounter--;
                        continue;
                    }
                    Log.d("fakePicture", "---------0 index file path------" + Utils.getListFilesPicturesOnly(getActivity(), dataDirecory.get(i).getAbsolutePath()).get(0));
                    // The cover is the first entry of the folder's picture-only list.
                    files.add(Utils.getListFilesPicturesOnly(getActivity(), dataDirecory.get(i).getAbsolutePath()).get(0));
                }

                return "done";
            } catch (Exception e) {
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                // For example, 4 folders where 1 is empty give 3 covers and a counter of 3, so the
                // label reads "3 D" and the pager shows. If all 4 are empty, files stays empty,
                // the label reads "0", and only the no-image layout shows.
                if (files.size() == 0) {

                    localCountView.setText("0");
                    noImageLayout.setVisibility(View.VISIBLE);
                    pager.setVisibility(View.GONE);
                } else {
                    localCountView.setText(String.valueOf(directoryCounter)+" D");
                    noImageLayout.setVisibility(View.GONE);
                    pager.setVisibility(View.VISIBLE);

                    // The pager gets the cover files, one per non-empty folder, in the order the
                    // folders were listed.
                    pager.setAdapter(new HorizontalPagerAdapterLocalPictures(getActivity(), getContext(), files, true));

                }
            }catch (Exception e){}

        }
    }

    /**
     * Joins parentDir.path and parentDir.fileName with "/" and returns only the plain files
     * directly inside that folder. Subfolders are skipped and not searched, so a folder holding
     * only subfolders gives an empty list.
     */
    public ArrayList<File> getAllFiles(ImagesImageModel parentDir) {
        Log.e("hjhjhjk", "rootPath-------------------------------" +parentDir.path);
        Log.e("hjhjhjk", "rootPath with Directory----------------" +parentDir.path +"/"+parentDir.fileName);

        File directory = new File(parentDir.path+"/"+parentDir.fileName);
        File[] files = directory.listFiles();
        Log.e("hjhjhjk", "files-------------------" + files);
        ArrayList<File> fileArrayList = new ArrayList<>();
        if (files.length > 0) {
            Log.e("hjhjhjk", "files.length > 0-------------------" +  files.length);
            for (int i = 0; i < files.length; i++) {
                if (!files[i].isDirectory()) {
                    Log.e("hjhjhjk", "files[j].getAbsolutePath()-------------------" +  files[i].getAbsolutePath());
                    fileArrayList.add(files[i]);
                }
            }
        } else {
            Log.e("hjhjhjk", "files.length == 0-------------------" +  files.length);
        }

        return fileArrayList;
    }

}
