/*
 * Shows the decoy vault's audio tab. Once the view exists, a background task lists the fake audio
 * root's subfolders and takes the first audio file from each folder that has one. The result goes
 * to a horizontal cycling pager, or, when nothing is found, to a tappable empty panel that opens
 * the local music picker in fake mode. Alongside, the fragment initializes the Appodeal SDK.
 * Unless ads were bought off or the server setting turns them off, it fetches native ads five
 * seconds later and renders the first one into the view's ad list. Every ad path reads the
 * activity through the static VaultMainActivityFake.reference and stops when it is null.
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
import com.taldera.watch.applock.ActivityLocalMusics;
import com.taldera.watch.applock.Appodeal.NativeListAdapter;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.com.custompicturesgallery.ImagesImageModel;
import com.taldera.watch.applock.com.helper.AdsUtils;
import com.taldera.watch.applock.com.helper.RemoveAds;
import com.taldera.watch.applock.com.helper.Utils;
import com.taldera.watch.applock.fakeVault.activity.VaultMainActivityFake;
import com.taldera.watch.applock.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.taldera.watch.applock.vaultFragments.HorizontalPagerAdapterLocalMusics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioFragmentVaultFake extends Fragment implements NativeCallbacks {

    /**
     * Holds the same inflated layout as mainView; displayFacebookAds places ads into rootView, so
     * onCreateView must have run before it is called.
     */
    View rootView;
    public View mainView;
    HorizontalInfiniteCycleViewPager viewPager;
    RelativeLayout noAudioLayout;
    TextView countLabel;
    public SharedPreferences.Editor edit;
    public SharedPreferences prefs;
    /**
     * Not assigned in this class; it is only written to a log line.
     */
    LinearLayout facebookAdContainer;
    public RelativeLayout appodealNativeAdsContainer;
    /**
     * Replaced with a fresh list by each delayed fetch; populateNativeAd reads it to feed the list
     * adapter.
     */
    private List<NativeAd> nativeAds = new ArrayList<>();
    public String mPlacementName = "default";
    /**
     * Set by the constructor to the newest instance; onDestroy clears it only while it still
     * points to this instance, so an older fragment's teardown cannot wipe a newer fragment's
     * handle.
     */
    public static AudioFragmentVaultFake reference;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment;
     * onDestroyView drops its queued ad runs.
     */
    private final Handler adHandler = new Handler();

    public AudioFragmentVaultFake() {
        reference = this;
    }

    @Override
    public void onResume() {
        Log.e("resumeOf", "---------   onResume() OFFFF AudioFragmentVaultFake-------- ");
        super.onResume();
    }

    /**
     * Binds one ad's title, description, rating, call to action, icon, provider view, age label
     * and media view into a new NativeAdView and registers it under mPlacementName. The list
     * itself is filled by a NativeListAdapter built over listView. Any exception is swallowed,
     * leaving the container as it was at that point.
     */
    private void populateNativeAd(NativeAd nativeAd, View adContainer) {
        try {
            // Both the provider view and the list adapter need the activity as context.
            if (VaultMainActivityFake.reference == null) return;
            appodealNativeAdsContainer.setVisibility(View.VISIBLE);

            Log.e("appodeal", "nativeAd 1111111111111 ____________________ " + nativeAd);
            LinearLayout listView = adContainer.findViewById(R.id.nativeAdsListView);
            // Clearing first keeps repeated calls from stacking old ad rows.
            listView.removeAllViews();

            // Instantiate ad view instance
            NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.include_native_ads, listView, false);
            // Fill present native ad views with their respective data
            TextView titleView = nativeAdView.findViewById(R.id.tv_title);
            titleView.setText(nativeAd.getTitle());
            nativeAdView.setTitleView(titleView);
            TextView descriptionView = nativeAdView.findViewById(R.id.tv_description);
            descriptionView.setText(nativeAd.getDescription());
            nativeAdView.setDescriptionView(descriptionView);
            RatingBar ratingView = nativeAdView.findViewById(R.id.rb_rating);
            // A rating of exactly 0 counts as no rating; INVISIBLE rather than GONE keeps the
            // bar's space in the layout.
            if (nativeAd.getRating() == 0.0f) {
                ratingView.setVisibility(View.INVISIBLE);
            } else {
                ratingView.setVisibility(View.VISIBLE);
                // A step of 0.1 lets a rating such as 4.3 show as a partial star instead of
                // snapping to the default half-star step.
                ratingView.setStepSize(0.1f);
                ratingView.setRating(nativeAd.getRating());
            }
            nativeAdView.setRatingView(ratingView);
            Button callToActionView = nativeAdView.findViewById(R.id.b_cta);
            callToActionView.setText(nativeAd.getCallToAction());
            nativeAdView.setCallToActionView(callToActionView);
            NativeIconView nativeIconView = nativeAdView.findViewById(R.id.icon);
            nativeAdView.setNativeIconView(nativeIconView);
            View providerView = nativeAd.getProviderView(VaultMainActivityFake.reference);
            if (providerView != null) {
                // Detach the provider view from any previous parent before adding it here
                if (providerView.getParent() != null && providerView.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) providerView.getParent();
                    parent.removeView(providerView);
                }
                FrameLayout providerViewContainer = nativeAdView.findViewById(R.id.provider_view);
                providerViewContainer.addView(providerView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            nativeAdView.setProviderView(providerView);
            TextView ageRestrictionsView = nativeAdView.findViewById(R.id.tv_age_restriction);
            String ageRestrictions = nativeAd.getAgeRestrictions();
            // A null restriction hides the label with GONE, so it takes no space.
            if (ageRestrictions != null) {
                ageRestrictionsView.setText(ageRestrictions);
                ageRestrictionsView.setVisibility(View.VISIBLE);
            } else {
                ageRestrictionsView.setVisibility(View.GONE);
            }
            Log.e("appodeal", "nativeAd 22222222 ____________________ " + nativeAd);

            NativeMediaView nativeMediaView = nativeAdView.findViewById(R.id.appodeal_media_view_content);
            nativeAdView.setNativeMediaView(nativeMediaView);
            // Register view object with native ad
            nativeAdView.registerView(nativeAd, mPlacementName);

            nativeAdView.setVisibility(View.VISIBLE);
            Log.e("appodeal", "nativeAdView 333333333 ________________________ " + nativeAdView);
            // Only the first loaded native ad is handed to the list adapter
            NativeListAdapter nativeListAdapter = new NativeListAdapter(VaultMainActivityFake.reference, listView, 3);
            // The flag drops after the first pass, so for three fetched ads only index 0 is added,
            // the same ad passed in as nativeAd; an empty list adds nothing.
            boolean isAdForSet = true;
            for (NativeAd ns : nativeAds) {
                if (isAdForSet) {
                    nativeListAdapter.addNativeAd(ns);
                    isAdForSet = false;
                }
            }
            // Storing the adapter as the list's tag keeps it reachable from the view.
            listView.setTag(nativeListAdapter);
            nativeListAdapter.rebuild();

        } catch (Exception e) {
        }
    }

    /**
     * Load events trigger nothing; ads are picked up only by the delayed poll in
     * displayNative_APPODEAL_NATIVE_AD.
     */
    @Override
    public void onNativeLoaded() {
    }

    /**
     * Each failure reported after this fragment is registered as the callback schedules another
     * fetch five seconds later, through displayFacebookAds and rootView.
     */
    @Override
    public void onNativeFailedToLoad() {
        try {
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
     * Returns early when the no-ads purchase is active or the server setting turns large banners
     * off. Priority type 1 goes through displayFacebookAds, which fetches into rootView; any other
     * type fetches into adContainer. Both paths end in the same delayed Appodeal fetch.
     */
    public void displayBigNativeAdsForFragments(View adContainer) {
        try {
            if (RemoveAds.isStatusInAppPurchaseNoAds(VaultMainActivityFake.reference)
                    || !AdsUtils.getAdsStatusFromServerLargeBanner(VaultMainActivityFake.reference)) {
                return;
            }
            int typeAd = AdsUtils.getAdTypeFromPriorityString(AdsUtils.getAdsPriority1LargeBanner(VaultMainActivityFake.reference));
            if (typeAd == 1) {
                Log.e("checkup", "========typeAd   FACEBOOK-------------- " + typeAd);
                displayFacebookAds(1);
            } else {
                displayNative_APPODEAL_NATIVE_AD(adContainer);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The argument i is not read; the method logs and then delegates to the Appodeal fetch using
     * rootView as the container.
     */
    public void displayFacebookAds(final int i) {

        try {
            if (VaultMainActivityFake.reference == null) {
                return;
            }
            Log.e("checkup", "========displayFacebookAds()-------------- ");
            Log.e("checkup", "========FacebooknativeAdContainer--------- " + facebookAdContainer);
            displayNative_APPODEAL_NATIVE_AD(rootView);
        } catch (Exception e) {
        }


    }

    /**
     * Queues one run after 5000 ms; each call queues another, so several quick calls each fetch
     * and repopulate in turn. Both branches of the isLoaded check request up to three native ads,
     * register this fragment as the callback and show the first ad if any came back, so the check
     * changes only the log output.
     */
    public void displayNative_APPODEAL_NATIVE_AD(final View adContainer) {

        try {
            if (VaultMainActivityFake.reference == null) {
                return;
            }
            Log.e("appodeal", "displayNative_APPODEAL_NATIVE_AD ____________________ ");
            adHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("appodeal", "nativeAds.size() 0000000000000 ____________________ " + nativeAds.size());
                    Log.e("appodeal", "Appodeal.isLoaded(Appodeal.NATIVE) ____________________ " + Appodeal.isLoaded(Appodeal.NATIVE));
                    if (Appodeal.isLoaded(Appodeal.NATIVE)) {
                        nativeAds = Appodeal.getNativeAds(3);
                        Log.e("appodeal", "nativeAds.size() 1111111111111 ____________________ " + nativeAds.size());

                        // Registering inside the delayed run means this fragment receives native
                        // callbacks only once the first run has happened.
                        Appodeal.setNativeCallbacks(AudioFragmentVaultFake.this);
                        if (nativeAds.size() > 0) {
                            populateNativeAd(nativeAds.get(0), adContainer);
                        }
                    } else {
                        nativeAds = Appodeal.getNativeAds(3);
                        Log.e("appodeal", "nativeAds.size() 222222222222 ____________________ " + nativeAds.size());

                        Appodeal.setNativeCallbacks(AudioFragmentVaultFake.this);
                        if (nativeAds.size() > 0) {
                            populateNativeAd(nativeAds.get(0), adContainer);
                        }
                    }
                }
            }, 5000);
        } catch (Exception e) {
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // The queued runs capture adContainer; removing them stops a run from populating a view
        // that is already destroyed.
        adHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();


    }

    @Override
    public void onDestroy() {
        // Cleared only while the static handle still points to this instance.
        if (reference == this) reference = null;

        super.onDestroy();
    }

    /**
     * Lists the direct entries of image.path + "/" + image.fileName and keeps only the
     * non-directories, without recursing; for path "/a" and fileName "b" it lists "/a/b". The
     * folder must exist and be readable: otherwise listFiles returns null and the files.length
     * check throws NullPointerException.
     */
    public ArrayList<File> getAllFiles(ImagesImageModel image) {
        String rootPath = image.path;

        Log.e("hjhjhjk", "rootPath-------------------------------" + rootPath);
        Log.e("hjhjhjk", "rootPath with Directory----------------" + rootPath + "/" + image.fileName);
        File[] files = new File(rootPath + "/" + image.fileName).listFiles();
        Log.e("hjhjhjk", "files-------------------" + files);
        ArrayList<File> audiosModelsLocal = new ArrayList<>();
        // An empty folder falls through to the else branch and returns an empty list.
        if (files.length > 0) {
            Log.e("hjhjhjk", "files.length > 0-------------------" + files.length);
            for (int j = 0; j < files.length; j++) {
                if (!files[j].isDirectory()) {
                    Log.e("hjhjhjk", "files[j].getAbsolutePath()-------------------" + files[j].getAbsolutePath());
                    audiosModelsLocal.add(files[j]);
                }
            }
        } else {
            Log.e("hjhjhjk", "files.length == 0-------------------" + files.length);
        }
        return audiosModelsLocal;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = mainView = inflater.inflate(R.layout.fragment_vault_audio_fake, container, false);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        edit = prefs.edit();
        RelativeLayout adsCustomizationView = mainView.findViewById(R.id.adsCustomizationView);

        try {
            // When the fragment is no longer attached, SDK setup and the orientation lock are
            // skipped and the plain layout is returned.
            if (getActivity() == null) {
                return mainView;
            }
            // Fixed targeting values, age 25 and male, are set before both initialize calls.
            Appodeal.getUserSettings(getActivity())
                    .setAge(25)
                    .setGender(UserSettings.Gender.MALE);
            Appodeal.initialize(getActivity(), getString(R.string.APP_KEY_APPODEAL), Appodeal.NATIVE, true);
            Appodeal.initialize(getActivity(), getString(R.string.APP_KEY_APPODEAL), Appodeal.INTERSTITIAL, true);
            // NOSENSOR ignores the rotation sensor and keeps the activity in the device's natural
            // orientation.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        } catch (Exception e) {

        }
        return mainView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (HorizontalInfiniteCycleViewPager) view.findViewById(R.id.hicvp1);
        // The task starts before noAudioLayout and countLabel are looked up. This works because
        // onPostExecute is posted to the main thread and runs only after this method returns.
        refreshLocalDatas();
        noAudioLayout = (RelativeLayout) view.findViewById(R.id.layoutNoAudioLocal);
        countLabel = (TextView) view.findViewById(R.id.tvCountLocal);
        // With no audio, tapping the empty panel opens the music picker with isFake set, so picks
        // go to the fake vault.
        noAudioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent audioS = new Intent(getActivity(), ActivityLocalMusics.class);
                audioS.putExtra("isFake", true);
                getActivity().startActivity(audioS);
            }
        });

        appodealNativeAdsContainer = (RelativeLayout) view.findViewById(R.id.appodealNativeAdsContainer);
        // The container is shown before any ad arrives; populateNativeAd sets it visible again
        // when an ad is bound.
        appodealNativeAdsContainer.setVisibility(View.VISIBLE);
        displayBigNativeAdsForFragments(view);
    }

    /**
     * Does nothing before onViewCreated has set viewPager. Each call starts a new task on the
     * shared thread pool, so overlapping calls run in parallel and each one replaces the pager
     * adapter when it finishes.
     */
    public void refreshLocalDatas() {

        if (viewPager != null) {
            new AsyncFetchFileLocal(viewPager).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    /**
     * Runs on the fragment's activity through getActivity; if the fragment is detached while the
     * task runs, the Utils calls can throw, and the task then returns "error".
     */
    public class AsyncFetchFileLocal extends AsyncTask<String, String, String> {
        HorizontalInfiniteCycleViewPager pager;
        /**
         * Starts at the folder count and loses one for each folder without audio, so five folders
         * with two empty ones leave 3 and a label of "3 D".
         */
        public int directoryCounter = 0;

        public AsyncFetchFileLocal(HorizontalInfiniteCycleViewPager viewPager) {
            this.pager = viewPager;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            firstAudioFiles.clear();
        }

        /**
         * Written only in doInBackground and read in onPostExecute; AsyncTask makes writes from
         * the background step visible to the result step.
         */
        ArrayList<File> firstAudioFiles = new ArrayList<File>();

        @Override
        protected String doInBackground(String... params) {
            try {
                String path = Utils.getLockerAudioDirectoryFake(getActivity());
                Log.e("fakeAudio", "--------path--------------" + path);

                ArrayList<File> files = Utils.getListFolders(path);// get folders
                Log.e("fakeAudio", "------dataDirecory.length--------" + files.size());

                directoryCounter = files.size();
                // Collect the first audio file of each folder
                for (int q = 0; q < files.size(); q++) {
                    Log.d("fakeAudio", "---------sub FileFolder------" + files.get(q));
                    // Each folder is listed up to three times: once for this check, once for the
                    // log and once for the add.
                    if (Utils.getListFilesAudiosOnly(getActivity(),
                            files.get(q).getAbsolutePath()).isEmpty()) {
                        directoryCounter--;
                        continue;
                    }
                    Log.d("fakeAudio", "---------0 index file path------" + Utils.getListFilesAudiosOnly(getActivity(),
                            files.get(q).getAbsolutePath()).get(0));
                    // Folders that hold no audio files are skipped above, so get(0) has an item.
                    // If anything else throws, the catch returns "error", but the files collected
                    // for earlier folders stay in the list, and onPostExecute ignores the result
                    // string, so they are still shown.
                    firstAudioFiles.add(Utils.getListFilesAudiosOnly(getActivity(),
                            files.get(q).getAbsolutePath()).get(0));

                }
                return "done";
            } catch (Exception e) {
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // An empty list shows "0" and the empty panel. Because directoryCounter is set to
                // the full folder count before the loop, an exception while checking the second of
                // four folders leaves a label of "4 D" over one collected file.
                if ((firstAudioFiles != null) && (firstAudioFiles.size() == 0)) {
                    countLabel.setText("0");
                    noAudioLayout.setVisibility(View.VISIBLE);
                    pager.setVisibility(View.GONE);
                } else {
                    countLabel.setText(String.valueOf(directoryCounter) + " D");
                    noAudioLayout.setVisibility(View.GONE);
                    pager.setVisibility(View.VISIBLE);
                    // A new adapter is built on each result, so the pager always shows the latest
                    // scan.
                    HorizontalPagerAdapterLocalMusics adapter = new HorizontalPagerAdapterLocalMusics(getActivity(), getContext(), firstAudioFiles, true);
                    pager.setAdapter(adapter);
                }
            } catch (Exception e) {
            }


        }
    }
}
