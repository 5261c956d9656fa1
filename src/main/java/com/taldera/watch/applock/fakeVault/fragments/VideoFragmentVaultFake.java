/*
 * Shows the fake vault's video screen and a large native ad under it. onViewCreated starts a
 * background scan of the fake locker video directory, keeps the first video of each subfolder, and
 * shows either a horizontal cycling pager of those files or an empty-state layout that opens
 * ActivityLocalVideo. onCreateView sets Appodeal user settings, initializes native and
 * interstitial ads and fixes the orientation. onViewCreated then checks purchase status and server
 * flags, and may schedule a native ad fetch five seconds later on a shared Handler, which renders
 * the first ad returned. Most ad steps require VaultMainActivityFake.reference to be non-null, and
 * exceptions are swallowed throughout, so failures leave the screen unchanged.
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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeAdView;
import com.appodeal.ads.NativeCallbacks;
import com.appodeal.ads.NativeIconView;
import com.appodeal.ads.NativeMediaView;
import com.appodeal.ads.UserSettings;
import com.taldera.watch.applock.ActivityLocalVideo;
import com.taldera.watch.applock.Appodeal.NativeListAdapter;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.com.helper.AdsUtils;
import com.taldera.watch.applock.com.helper.RemoveAds;
import com.taldera.watch.applock.com.helper.Utils;
import com.taldera.watch.applock.fakeVault.activity.VaultMainActivityFake;
import com.taldera.watch.applock.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.taldera.watch.applock.vaultFragments.HorizontalPagerAdapterLocalVideos;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoFragmentVaultFake extends Fragment implements NativeCallbacks {
    /**
     * Points at the most recently constructed or created instance; onDestroy clears it only while
     * it still points at this one.
     */
    public static VideoFragmentVaultFake reference;
    public View mainView;
    public String mPlacementName = "default";
    public SharedPreferences prefs;
    public SharedPreferences.Editor edit;

    RelativeLayout noVideoLayout;
    TextView localCountText;
    HorizontalInfiniteCycleViewPager localVideoPager;
    View rootView;
    LinearLayout facebookNativeAdContainer;
    public RelativeLayout appodealNativeAdsContainer;
    /**
     * Replaced wholesale by each delayed fetch; renderNativeAd reads it to fill the list adapter.
     */
    private List<NativeAd> nativeAds = new ArrayList<>();
    /**
     * Created on first ad request and kept so onDestroyView can cancel every pending delayed fetch
     * at once.
     */
    private Handler adHandler;


    public VideoFragmentVaultFake() {
        reference = this;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_video_vault_fake, container, false);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        edit = prefs.edit();
        // Reassigned here as well as in the constructor so a re-created view makes this instance
        // the current one again.
        reference = this;

        // The ad retry path in displayFacebookAds renders into this root, not into the view passed
        // to other ad methods.
        rootView = mainView;

        try {

            RelativeLayout root = (RelativeLayout) mainView.findViewById(R.id.adsCustomizationView);

        } catch (Exception e) {
        }

        try {
            if (getActivity() != null) {

                UserSettings settings = Appodeal.getUserSettings(getActivity());


                // Fixed targeting values are applied before the ad types are initialized.
                settings
                        .setAge(25)
                        .setGender(UserSettings.Gender.MALE);

                // Native and interstitial ads are initialized by separate calls with the same app
                // key.
                Appodeal.initialize(getActivity(), getString(R.string.APP_KEY_APPODEAL), com.appodeal.ads.Appodeal.NATIVE, true);
                Appodeal.initialize(getActivity(), getString(R.string.APP_KEY_APPODEAL), com.appodeal.ads.Appodeal.INTERSTITIAL, true);

                // Locks the host activity's orientation so that physical rotation of the device no
                // longer changes it.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            }
        } catch (Exception e) {
        }


        return mainView;
    }

    @Override
    public void onDestroy() {
        // The identity check stops an older instance's destruction from clearing a newer instance
        // that already replaced the static reference.
        if (reference == this) reference = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (adHandler != null) {
            // Without this, a fetch posted up to five seconds earlier could still run after the
            // view is gone; the runnable's getView check is a second guard.
            adHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onNativeLoaded() {
    }

    @Override
    public void onNativeFailedToLoad() {
        try {
            // Routes into the same delayed Appodeal fetch used for the ad fallback.
            displayFacebookAds(2);
        } catch (Exception e) {
        }
    }

    @Override
    public void onNativeShown(NativeAd nativeAd) {
    }

    @Override
    public void onNativeShowFailed(NativeAd nativeAd) {
    }

    @Override
    public void onNativeClicked(NativeAd nativeAd) {
    }

    @Override
    public void onNativeExpired() {
    }

    /**
     * Builds a NativeAdView from include_native_ads, binds title, description, rating,
     * call-to-action, icon, provider view, age restriction and media view from the given ad, and
     * registers it. It then fills the list with a NativeListAdapter holding one ad from nativeAds.
     */
    private void renderNativeAd(NativeAd nativeAd, View view) {

        try {
            if (VaultMainActivityFake.reference != null) {


                // The container is made visible before any binding, so it stays visible even if a
                // later step throws.
                appodealNativeAdsContainer.setVisibility(View.VISIBLE);

                Log.e("appodeal", "nativeAd 1111111111111 ____________________ " + nativeAd);
                LinearLayout nativeAdsListView = (LinearLayout) view.findViewById(R.id.nativeAdsListView);
                // Clearing first keeps repeated renders, such as from the retry path, from
                // stacking old ad rows.
                nativeAdsListView.removeAllViews();

                // Inflated with the list as parent only for layout params; attachToRoot is false.
                final NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.include_native_ads, nativeAdsListView, false);

                TextView titleView = (TextView) adView.findViewById(R.id.tv_title);
                titleView.setText(nativeAd.getTitle());
                adView.setTitleView(titleView);

                TextView descriptionView = (TextView) adView.findViewById(R.id.tv_description);
                descriptionView.setText(nativeAd.getDescription());
                adView.setDescriptionView(descriptionView);

                RatingBar ratingView = (RatingBar) adView.findViewById(R.id.rb_rating);
                // A zero rating hides the bar with INVISIBLE, which keeps its space in the layout.
                if (nativeAd.getRating() == 0) {
                    ratingView.setVisibility(View.INVISIBLE);
                } else {
                    ratingView.setVisibility(View.VISIBLE);
                    // A step of 0.1 lets a fractional rating such as 4.3 show as a partly filled
                    // star instead of snapping to a half or whole star.
                    ratingView.setStepSize(0.1f);
                    ratingView.setRating(nativeAd.getRating());
                }
                adView.setRatingView(ratingView);

                Button actionView = (Button) adView.findViewById(R.id.b_cta);
                actionView.setText(nativeAd.getCallToAction());
                adView.setCallToActionView(actionView);

                NativeIconView nativeIconView = (NativeIconView) adView.findViewById(R.id.icon);
                adView.setNativeIconView(nativeIconView);

                View providerView = nativeAd.getProviderView(VaultMainActivityFake.reference);
                // A View can have only one parent, so addView would throw IllegalStateException if
                // the provider view were still attached from an earlier render.
                if (providerView != null) {
                    // Remove provider view from old parent
                    if (providerView.getParent() != null && providerView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) providerView.getParent()).removeView(providerView);
                    }

                    FrameLayout providerViewContainer = (FrameLayout) adView.findViewById(R.id.provider_view);
                    providerViewContainer.addView(providerView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    ));
                }
                adView.setProviderView(providerView);

                TextView ageRestrictionView = (TextView) adView.findViewById(R.id.tv_age_restriction);
                if (nativeAd.getAgeRestrictions() != null) {
                    ageRestrictionView.setText(nativeAd.getAgeRestrictions());
                    ageRestrictionView.setVisibility(View.VISIBLE);
                } else {
                    // GONE removes the row's space when the ad carries no age restriction.
                    ageRestrictionView.setVisibility(View.GONE);
                }

                Log.e("appodeal", "nativeAd 22222222 ____________________ " + nativeAd);
                NativeMediaView nativeMediaView = (NativeMediaView) adView.findViewById(R.id.appodeal_media_view_content);
                adView.setNativeMediaView(nativeMediaView);

                // Binds the ad to this view under the placement name, which is "default" unless
                // changed.
                adView.registerView(nativeAd, mPlacementName);

                adView.setVisibility(View.VISIBLE);

                Log.e("appodeal", "nativeAdView 333333333 ________________________ " + adView);


                NativeListAdapter adapter = new NativeListAdapter(VaultMainActivityFake.reference, nativeAdsListView, 3);

                // Only the first loaded ad is added to the list
                boolean nativeAdadded = false;
                for (NativeAd ad : nativeAds) {
                    if (nativeAdadded == false) {
                        adapter.addNativeAd(ad);
                        nativeAdadded = true;
                    }
                }
                // Storing the adapter as the list's tag keeps it reachable later from the view
                // itself.
                nativeAdsListView.setTag(adapter);
                adapter.rebuild();

            }
        } catch (Exception e) {
        }
    }


    /**
     * Two gates come first: the ad-removal purchase must be absent and the server flag for large
     * banners must be on. A priority type of 1 goes through displayFacebookAds, which here only
     * logs and calls the Appodeal fetch on rootView. Every other type calls that fetch directly
     * with the given view.
     */
    public void displayBigNativeAdsForFragments(View view) {
        if (!RemoveAds.isStatusInAppPurchaseNoAds(VaultMainActivityFake.reference)) {
            if (AdsUtils.getAdsStatusFromServerLargeBanner(VaultMainActivityFake.reference)) {
                int typeAd = AdsUtils.getAdTypeFromPriorityString(AdsUtils.getAdsPriority1LargeBanner(VaultMainActivityFake.reference));
                if (typeAd == 1) {
                    Log.e("checkup", "========typeAd   FACEBOOK-------------- " + typeAd);
                    try {
                        displayFacebookAds(1);
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        displayNative_APPODEAL_NATIVE_AD(view);
                    } catch (Exception e) {
                    }
                }
            }
        }

    }

    /**
     * The body only logs and then schedules another Appodeal fetch on rootView.
     */
    public void displayFacebookAds(int reason) {

        try {

            if (VaultMainActivityFake.reference != null) {

                Log.e("checkup", "========displayFacebookAds()-------------- ");

                Log.e("checkup", "========FacebooknativeAdContainer--------- " + facebookNativeAdContainer);

                displayNative_APPODEAL_NATIVE_AD(rootView);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Schedules one fetch 5000 ms later instead of fetching now. When it runs, it asks Appodeal
     * for up to three native ads and renders the first. An empty result calls displayFacebookAds,
     * which schedules another attempt five seconds later. Attempts therefore repeat while the view
     * exists, until onDestroyView cancels them.
     */
    public void displayNative_APPODEAL_NATIVE_AD(View view) {
        try {
            if (VaultMainActivityFake.reference != null) {
                Log.e("appodeal", "displayNative_APPODEAL_NATIVE_AD ____________________ ");
                if (adHandler == null) {
                    // A Handler built with no Looper argument uses the looper of the thread that
                    // first reaches this line.
                    adHandler = new Handler();
                }
                adHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the fetch if the view was destroyed during the five-second wait.
                        if (getView() == null) {
                            return;
                        }

                        Log.e("appodeal", "nativeAds.size() 0000000000000 ____________________ " + nativeAds.size());

                        Log.e("appodeal", "Appodeal.isLoaded(Appodeal.NATIVE) ____________________ " + Appodeal.isLoaded(com.appodeal.ads.Appodeal.NATIVE));

                        // Both branches ask for up to three ads whether or not isLoaded reports
                        // ready. Only the size of the result decides between rendering and the
                        // fallback.
                        if (Appodeal.isLoaded(com.appodeal.ads.Appodeal.NATIVE)) {

                            nativeAds = Appodeal.getNativeAds(3);

                            Log.e("appodeal", "nativeAds.size() 1111111111111 ____________________ " + nativeAds.size());

                            if (nativeAds.size() > 0) {

                                // With three ads returned, the list adapter still receives only
                                // the first of them.
                                renderNativeAd(nativeAds.get(0), view);

                            } else {
                                /*Fallback from here*/
                                displayFacebookAds(2);
                            }
                        } else {
                            nativeAds = Appodeal.getNativeAds(3);
                            Log.e("appodeal", "nativeAds.size() 222222222222 ____________________ " + nativeAds.size());

                            if (nativeAds.size() > 0) {
                                renderNativeAd(nativeAds.get(0), view);
                            } else {
                                /*Fallback from here*/
                                displayFacebookAds(2);
                            }
                        }

                    }
                }, 5000);
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onResume() {
        Log.e("resumeOf", "---------   onResume() OFFFF  PictureFragmentVaultReal-------- ");
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The pager must be found before refreshLocalDatas, which does nothing while it is null.
        localVideoPager = (HorizontalInfiniteCycleViewPager) view.findViewById(R.id.hicvp1);


        refreshLocalDatas();

        // These are assigned after the scan has started. onPostExecute is posted to the main
        // thread, so it cannot run before this method returns, and by then both fields are set.
        noVideoLayout = (RelativeLayout) view.findViewById(R.id.layoutNoVideoLocal);
        localCountText = (TextView) view.findViewById(R.id.tvCountLocal);


        noVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "layoutNoVideoLocal", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getActivity(), ActivityLocalVideo.class);
                // Tells the opened activity it was started from the fake vault.
                intent.putExtra("isFake", true);
                getActivity().startActivity(intent);
            }
        });


        appodealNativeAdsContainer = (RelativeLayout) view.findViewById(R.id.appodealNativeAdsContainer);
        appodealNativeAdsContainer.setVisibility(View.VISIBLE);


        displayBigNativeAdsForFragments(view);

    }

    /**
     * Each call starts a new task on the shared thread pool with its own file list, so calls made
     * close together can finish in any order, and the last to finish sets the pager.
     */
    public void refreshLocalDatas() {

        if (localVideoPager != null) {
            new AsyncFetchFileLocal(localVideoPager).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    /**
     * A non-static inner class, so it reads the fragment's views and activity through the
     * enclosing instance.
     */
    public class AsyncFetchFileLocal extends AsyncTask<String, String, String> {

        HorizontalInfiniteCycleViewPager pager;
        ArrayList<File> videoFiles = new ArrayList<>();
        /**
         * Starts at the folder count and drops by one per folder with no video. It then matches
         * videoFiles.size() when the scan completes: four folders with one empty give 3 files and
         * the text "3 D".
         */
        public int directoryCounter = 0;


        public AsyncFetchFileLocal(HorizontalInfiniteCycleViewPager pager) {
            this.pager = pager;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // Only the immediate subfolders of this directory are scanned for videos.
                String path = Utils.getLockerVideoDirectoryFake(getActivity());
                Log.e("wwwwwwww", "--------path--------------" + path);

                ArrayList<File> dataDirecory = Utils.getListFolders(path);


                Log.e("wwwwwwww", "------dataDirecory.length--------" + dataDirecory.size());

                directoryCounter = dataDirecory.size();
                // Only the first video of each folder is collected, so videoFiles holds at most
                // one file per folder. A folder with no video is skipped.
                for (int i = 0; i < dataDirecory.size(); i++) {

                    Log.d("wwwwwwww", "---------sub FileFolder------" + dataDirecory.get(i));
                    List<File> folderVideos = Utils.getListFilesVideosOnly(getActivity(), dataDirecory.get(i).getAbsolutePath());
                    if (folderVideos.isEmpty()) {
                        directoryCounter--;
                        continue;
                    }
                    Log.d("wwwwwwww", "---------0 index file path------" + folderVideos.get(0));

                    videoFiles.add(folderVideos.get(0));

                }

                // onPostExecute ignores this string and branches on videoFiles alone.
                return "done";
            } catch (Exception e) {
            }


            // After an exception, any files collected before it are still shown by onPostExecute.
            return "error";

        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            try {
                // No video in any folder shows a count of "0" and the empty-state layout, and
                // hides the pager.
                if (videoFiles.size() == 0) {
                    localCountText.setText("0");
                    noVideoLayout.setVisibility(View.VISIBLE);
                    pager.setVisibility(View.GONE);

                } else {


                    localCountText.setText(String.valueOf(directoryCounter) + " D");
                    noVideoLayout.setVisibility(View.GONE);
                    pager.setVisibility(View.VISIBLE);
                    // A new adapter replaces any earlier one, so each refresh shows only the
                    // latest scan.
                    pager.setAdapter(new HorizontalPagerAdapterLocalVideos(getActivity(), getContext(), videoFiles, true));
                }


            } catch (Exception e) {
            }


        }
    }


}
