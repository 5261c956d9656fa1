/*
 * Shows the fake vault's document folders and a native ad. A background task scans the fake
 * documents directory and fills an infinite-cycle pager with the first document of each non-empty
 * folder, or shows an empty-state panel that opens the local documents screen in fake mode.
 * Separately, Appodeal is initialised in onCreateView, and onViewCreated starts a 5-second poll on
 * the main thread that fills the ad container. When no ad comes back, the poll posts itself again,
 * so it repeats every 5 seconds until onDestroyView removes pending callbacks. All ad work needs
 * VaultMainActivityFake.reference to be non-null.
 */
package com.taldera.watch.applock.fakeVault.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.taldera.watch.applock.ActivityLocalDocumnets;
import com.taldera.watch.applock.Appodeal.NativeListAdapter;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.com.custompicturesgallery.ImagesImageModel;
import com.taldera.watch.applock.com.helper.AdsUtils;
import com.taldera.watch.applock.com.helper.RemoveAds;
import com.taldera.watch.applock.com.helper.Utils;
import com.taldera.watch.applock.fakeVault.activity.VaultMainActivityFake;
import com.taldera.watch.applock.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.taldera.watch.applock.vaultFragments.HorizontalPagerAdapterLocalDocuments;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Appodeal's NativeCallbacks; of these callbacks only onNativeFailedToLoad does
 * anything.
 */
public class OtherFragmentVaultFake extends Fragment implements NativeCallbacks {


    // Native Ads
    private List<NativeAd> nativeAds = new ArrayList<>();
    /**
     * Holds the same inflated layout as mainView; displayFacebookAds passes it to the poll instead
     * of the view given to onViewCreated.
     */
    View rootView;
    LinearLayout facebookNativeAdContainer;
    /**
     * Placement passed to registerView when an ad view is bound.
     */
    public String mPlacementName = "default";
    public RelativeLayout appodealNativeAdsContainer;
    public View mainView;

    public SharedPreferences prefs;
    public SharedPreferences.Editor edit;


    /**
     * These three are bound in onViewCreated; refreshLocalDatas skips the fetch while viewPager is
     * still null.
     */
    RelativeLayout noDocsLayout;
    TextView countText;
    HorizontalInfiniteCycleViewPager viewPager;


    /**
     * Static handle to the live instance, set in both the constructor and onCreateView and cleared
     * in onDestroy.
     */
    public static OtherFragmentVaultFake reference = null;

    /**
     * Bound to the main looper, so posted runnables run on the UI thread; onDestroyView clears it
     * so a pending poll cannot touch a destroyed view.
     */
    private final Handler pollHandler = new Handler(Looper.getMainLooper());

    public OtherFragmentVaultFake() {
        reference = OtherFragmentVaultFake.this;
    }


    /**
     * Binds one ad's assets into a freshly inflated NativeAdView, then builds a NativeListAdapter
     * over the list view; any exception is caught and ignored, leaving the container as it was.
     */
    private void populateNativeAd(NativeAd nativeAd, View v) {
        try {
            if (VaultMainActivityFake.reference != null) {
                appodealNativeAdsContainer.setVisibility(View.VISIBLE);
                Log.e("appodeal", "nativeAd 1111111111111 ____________________ " + nativeAd);
                LinearLayout nativeAdsListView = (LinearLayout) v.findViewById(R.id.nativeAdsListView);
                // Clears earlier content so repeated polls do not stack ad views in the list.
                nativeAdsListView.removeAllViews();
                NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.include_native_ads, nativeAdsListView, false);


                TextView title = (TextView) nativeAdView.findViewById(R.id.tv_title);
                title.setText(nativeAd.getTitle());
                nativeAdView.setTitleView(title);

                TextView description = (TextView) nativeAdView.findViewById(R.id.tv_description);
                description.setText(nativeAd.getDescription());
                nativeAdView.setDescriptionView(description);

                RatingBar rating = (RatingBar) nativeAdView.findViewById(R.id.rb_rating);
                // A rating of 0 hides the bar with INVISIBLE rather than GONE, so the layout keeps
                // its space.
                if (nativeAd.getRating() == 0) {
                    rating.setVisibility(View.INVISIBLE);
                } else {
                    rating.setVisibility(View.VISIBLE);
                    // Step 0.1 lets a fractional rating such as 4.3 show as drawn instead of
                    // snapping to the RatingBar default half-star step.
                    rating.setStepSize(0.1f);
                    rating.setRating(nativeAd.getRating());

                }
                nativeAdView.setRatingView(rating);

                Button cta = (Button) nativeAdView.findViewById(R.id.b_cta);
                cta.setText(nativeAd.getCallToAction());
                nativeAdView.setCallToActionView(cta);

                NativeIconView iconView = (NativeIconView) nativeAdView.findViewById(R.id.icon);
                nativeAdView.setNativeIconView(iconView);

                View providerView = nativeAd.getProviderView(VaultMainActivityFake.reference);
                if (providerView != null) {
                    // A View can have only one parent, so the provider view is detached first;
                    // otherwise addView would throw IllegalStateException.
                    if ((providerView.getParent() != null) && (providerView.getParent() instanceof ViewGroup)) {
                        ViewGroup parent = (ViewGroup) providerView.getParent();
                        parent.removeView(providerView);
                    }
                    FrameLayout providerViewContainer = (FrameLayout) nativeAdView.findViewById(R.id.provider_view);
                    providerViewContainer.addView(providerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                nativeAdView.setProviderView(providerView);

                TextView age = (TextView) nativeAdView.findViewById(R.id.tv_age_restriction);
                // With no age restriction the label is GONE and takes no space.
                if (nativeAd.getAgeRestrictions() != null) {
                    age.setText(nativeAd.getAgeRestrictions());
                    age.setVisibility(View.VISIBLE);
                } else {
                    age.setVisibility(View.GONE);
                }
                Log.e("appodeal", "nativeAd 22222222 ____________________ " + nativeAd);
                nativeAdView.setNativeMediaView((NativeMediaView) nativeAdView.findViewById(R.id.appodeal_media_view_content));
                // Registers the bound views with the ad under mPlacementName, after every asset
                // view has been set.
                nativeAdView.registerView(nativeAd,mPlacementName);

                nativeAdView.setVisibility(View.VISIBLE);
                Log.e("appodeal", "nativeAdView 333333333 ________________________ " + nativeAdView);


                // Feeds the adapter from the whole nativeAds list, not just the ad bound above.
                NativeListAdapter mAdapter = new NativeListAdapter(VaultMainActivityFake.reference,
                        nativeAdsListView, 3);
                // Only the first loaded ad is added to the list
                boolean check = false;
                for (NativeAd appodealNativeAd : nativeAds) {
                    if (check) {
                        break;
                    }
                    mAdapter.addNativeAd(appodealNativeAd);
                    check = true;

                }
                // Tags the list view with its adapter so the adapter stays reachable from that
                // view.
                nativeAdsListView.setTag(mAdapter);
                mAdapter.rebuild();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows ads only when the no-ads purchase is absent and the server flag for large banners is
     * on; both checks use the activity's static reference.
     */
    public void displayBigNativeAdsForFragments(final View v) {


        if (!RemoveAds.isStatusInAppPurchaseNoAds(VaultMainActivityFake.reference)) {

            if (AdsUtils.getAdsStatusFromServerLargeBanner(VaultMainActivityFake.reference)) {
                int typeAd;

                // The first priority string is mapped to a type; type 1 only adds a
                // displayFacebookAds call.
                typeAd = AdsUtils.getAdTypeFromPriorityString(AdsUtils.getAdsPriority1LargeBanner(VaultMainActivityFake.reference));
                if (typeAd == 1) {
                    Log.e("checkup", "========typeAd   FACEBOOK-------------- " + typeAd);

                    try {
                        displayFacebookAds(1);
                    } catch (Exception e) {

                    }

                }
                // Runs for every type, so with type 1 two polls are posted, one on rootView and
                // one on v.
                try {
                    displayNative_APPODEAL_NATIVE_AD(v);
                } catch (Exception e) {

                }

            }
        }
    }

    /**
     * Starts another Appodeal poll on rootView. The poll's empty branches and onNativeFailedToLoad
     * call this, which keeps polling every 5 seconds while no ad arrives.
     */
    public void displayFacebookAds(int status) {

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
     * Posts a single check 5000 ms later rather than waiting on a load callback. A found ad is
     * bound into v; an empty result re-enters through displayFacebookAds.
     */
    public void displayNative_APPODEAL_NATIVE_AD(final View v) {

        try {
            if (VaultMainActivityFake.reference != null) {

                Log.e("appodeal", "displayNative_APPODEAL_NATIVE_AD ____________________ ");
                // The Handler is bound to the main looper, so the runnable runs on the main thread
                // and can touch views.
                pollHandler.postDelayed(new Runnable() { // method for setting timer
                    public void run() {

                        Log.e("appodeal", "nativeAds.size() 0000000000000 ____________________ " + nativeAds.size());

                        Log.e("appodeal", "Appodeal.isLoaded(Appodeal.NATIVE) ____________________ " + Appodeal.isLoaded(Appodeal.NATIVE));
                        // Both branches do the same thing: take ads with a count of 3 and fall
                        // back to another poll when none come back.
                        if (Appodeal.isLoaded(Appodeal.NATIVE)) {
                            nativeAds = Appodeal.getNativeAds(3);
                            Log.e("appodeal", "nativeAds.size() 1111111111111 ____________________ " + nativeAds.size());
                            if (nativeAds.size() > 0) {
                                // Only the first ad is bound; nativeAds keeps the rest for the
                                // adapter.
                                populateNativeAd(nativeAds.get(0), v);
                            } else {

                                displayFacebookAds(2);

                            }
                        } else {
                            nativeAds = Appodeal.getNativeAds(3);
                            Log.e("appodeal", "nativeAds.size() 222222222222 ____________________ " + nativeAds.size());
                            if (nativeAds.size() > 0) {
                                populateNativeAd(nativeAds.get(0), v);
                            } else {

                                displayFacebookAds(2);

                            }

                        }
                    }
                }, 5000);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Lists the plain files directly inside path/fileName. For a folder holding two files and a
     * subfolder it returns the two files; subfolders are not entered.
     */
    public ArrayList<File> getAllFiles(ImagesImageModel infoModel) {


        Log.e("hjhjhjk", "rootPath-------------------------------" + infoModel.path);
        Log.e("hjhjhjk", "rootPath with Directory----------------" + infoModel.path + "/" + infoModel.fileName);
        File dataDirecory = new File(infoModel.path + "/" + infoModel.fileName);
        File[] dataDirecoryList = dataDirecory.listFiles();
        Log.e("hjhjhjk", "files-------------------" + dataDirecoryList);
        // listFiles gives null when the path is not a readable directory; an empty list is
        // returned in that case.
        if (dataDirecoryList == null) {
            return new ArrayList<File>();
        }


        ArrayList<File> inFiles = new ArrayList<File>();
        if (dataDirecoryList.length > 0) {


            Log.e("hjhjhjk", "files.length > 0-------------------" + dataDirecoryList.length);

            for (int j = 0; j < dataDirecoryList.length; j++) {
                File file = dataDirecoryList[j];
                if (!dataDirecoryList[j].isDirectory()) {
                    Log.e("hjhjhjk", "files[j].getAbsolutePath()-------------------" + dataDirecoryList[j].getAbsolutePath());


                    inFiles.add(file);
                }
            }

        } else {
            Log.e("hjhjhjk", "files.length == 0-------------------" + dataDirecoryList.length);

        }


        return inFiles;
    }


    /**
     * Inner class, so it reads and writes the fragment's countText and noDocsLayout fields
     * directly.
     */
    public class AsyncFetchFileLocal extends AsyncTask<String, String, String> {

        HorizontalInfiniteCycleViewPager pager;
        ArrayList<File> fileList = new ArrayList<>();
        public int directoryCounter = 0;

        public AsyncFetchFileLocal(HorizontalInfiniteCycleViewPager pager) {
            this.pager = pager;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // Cleared on the UI thread before the background work starts, so a reused list never
            // carries covers from an earlier run.
            fileList.clear();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {

                // Called from the background thread; if the fragment is detached the activity may
                // be null, and any exception leads to the "error" result.
                String locPath = Utils.getLockerDocumentsDirectoryFake(getActivity());
                Log.e("fakeDocuments", "--------path--------------" + locPath);

                ArrayList<File> dataDirecoryListLoc = Utils.getListFolders(locPath);
                Log.e("fakeDocuments", "------dataDirecory.length--------" + dataDirecoryListLoc.size());
                // The count shown later is folders found, less those with no document, so it
                // matches the covers collected.
                directoryCounter = dataDirecoryListLoc.size();
                for (int j = 0; j < dataDirecoryListLoc.size(); j++) {

                    Log.d("fakeDocuments", "---------sub FileFolder------" + dataDirecoryListLoc.get(j));

                    List<File> docs = Utils.getListFilesDocumentsOnly(getActivity(), dataDirecoryListLoc.get(j).getAbsolutePath());
                    if (docs.isEmpty()) {
                        directoryCounter--;
                        continue;
                    }
                    Log.d("fakeDocuments", "---------0 index file path------" + docs.get(0));
                    // The first document in each folder is its cover. A folder with no documents
                    // is skipped and not counted.
                    File file = docs.get(0);
                    fileList.add(file);

                }


                // onPostExecute ignores this string and acts only on fileList, which may be partly
                // filled after an error.
                return "done";
            } catch (Exception e) {
                return "error";
            }
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {

                // No covers means the empty panel is shown with a count of 0 and the pager is
                // hidden.
                if (fileList.size() == 0) {

                    countText.setText(0 + "");
                    noDocsLayout.setVisibility(View.VISIBLE);
                    pager.setVisibility(View.GONE);

                } else {
                    countText.setText(directoryCounter + " D");
                    noDocsLayout.setVisibility(View.GONE);
                    pager.setVisibility(View.VISIBLE);
                    // A new adapter is built on every fetch, so each resume rebuilds the pager
                    // from the fresh list.
                    HorizontalPagerAdapterLocalDocuments pagerAdapter = new HorizontalPagerAdapterLocalDocuments(getActivity(), getContext(), fileList, true);
                    pager.setAdapter(pagerAdapter);
                }
            } catch (Exception e) {

            }


        }

    }

    /**
     * Each call starts a new task on the shared thread pool, so a fetch from onViewCreated and one
     * from onResume can run side by side.
     */
    public void refreshLocalDatas() {


        if (viewPager != null) {
            AsyncFetchFileLocal asyncFileFetch = new AsyncFetchFileLocal(viewPager);
            asyncFileFetch.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // rootView and mainView point to the same view.
        rootView = mainView = inflater.inflate(R.layout.fragment_vault_other_fake, container, false);

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        edit = prefs.edit();


        reference = OtherFragmentVaultFake.this;


        RelativeLayout adsCustomizationView = (RelativeLayout) mainView.findViewById(R.id.adsCustomizationView);
        try {
            // Appodeal setup needs an activity context and is skipped when the fragment is not
            // attached.
            if (getActivity() != null) {
                // Appodeal For Native ADs object
                UserSettings settings = Appodeal.getUserSettings(getActivity());
                // Sets age 25 and gender male on Appodeal's user settings before initialisation.
                UserSettings settings2 = settings.setAge(25).setGender(UserSettings.Gender.MALE);
                // NATIVE and INTERSTITIAL are initialised in separate calls with the same app key.
                Appodeal.initialize(getActivity(), getString(R.string.APP_KEY_APPODEAL), Appodeal.NATIVE, true);

                Appodeal.initialize(getActivity(), getString(R.string.APP_KEY_APPODEAL), Appodeal.INTERSTITIAL, true);
                // NOSENSOR stops the activity from rotating with the device's orientation sensor.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            }

        } catch (Exception e) {

        }
        return mainView;
    }

    @Override
    public void onDestroy() {
        // Clears the static handle only if it still points here, so a newer instance that has
        // already set it keeps its handle.
        if (reference == this) reference = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pollHandler.removeCallbacksAndMessages(null);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    @Override
    public void onNativeLoaded() {

    }

    /**
     * A failed native load starts another poll through displayFacebookAds.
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

    @Override
    public void onResume() {
        Log.e("resumeOf", "---------   onResume() OFFFF  OtherFragmentVaultFake-------- ");

        try {
            // Refreshes the folder list on every resume so changes made in other screens show up;
            // errors are swallowed.
            refreshLocalDatas();
            Log.e("resumeOf", "---------   onResume() OFFFF  OtherFragmentVaultFake refreshLocalDatas Called-------- ");

        } catch (Exception e) {

        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // refreshLocalDatas runs before noDocsLayout and countText are bound. This works because
        // onPostExecute is delivered on the main thread, which cannot run it until this method
        // returns.
        viewPager = (HorizontalInfiniteCycleViewPager) view.findViewById(R.id.hicvp1);
        refreshLocalDatas();
        noDocsLayout = (RelativeLayout) view.findViewById(R.id.layoutNoDocsLocal);
        countText = (TextView) view.findViewById(R.id.tvCountLocal);
        // Tapping the empty panel opens the local documents screen with isFake set to true.
        noDocsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ActivityLocalDocumnets.class);
                i.putExtra("isFake", true);
                getActivity().startActivity(i);
            }
        });

        // Native Ads Code

        appodealNativeAdsContainer = (RelativeLayout) view.findViewById(R.id.appodealNativeAdsContainer);

        // The container is made visible before any ad is ready, and populateNativeAd sets it
        // visible again once one is bound.
        appodealNativeAdsContainer.setVisibility(View.VISIBLE);
        displayBigNativeAdsForFragments(view);

    }
}
