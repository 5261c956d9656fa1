/*
 * Hosts a four-tab vault screen and decides whether to show a full-screen ad when the user leaves
 * it. Each onCreate adds one to a local visit counter kept in the default shared preferences.
 * Leaving through the back key or the toolbar home button goes through passBack, which picks an ad
 * type by priority and then compares the local counter with a server-set counter, resetting it and
 * possibly showing an interstitial. The tabs come from the inner PagerAdapter, whose titles also
 * label a scrollable tab strip tied to the ViewPager.
 */
package com.taldera.watch.applock;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.taldera.watch.applock.Appodeal.InterstialHelper;
import com.taldera.watch.applock.com.helper.AdsUtils;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.helper.RemoveAds;
import com.taldera.watch.applock.dachshundtablayout.DachshundTabLayout;
import com.taldera.watch.applock.dachshundtablayout.indicators.LineMoveIndicator;
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;
import com.taldera.watch.applock.vaultFragments.AudioFragmentVaultReal;
import com.taldera.watch.applock.vaultFragments.OtherFragmentVaultReal;
import com.taldera.watch.applock.vaultFragments.PictureFragmentVaultReal;
import com.taldera.watch.applock.vaultFragments.VideoFragmentVaultReal;

public class VaultMainActivityReal extends AppCompatActivity {
    /**
     * Titles in tab order. getCount uses this length, so getItem's switch needs a case for each
     * entry.
     */
    private static final String[] pageTitles = {"Photo", "Video", "Document", "Audio"};
    /**
     * Points at the live instance from onCreate until that same instance's onDestroy.
     */
    public static VaultMainActivityReal reference;
    private ViewPager viewPager;
    private DachshundTabLayout tabLayout;
    /**
     * Both are assigned in onCreate, and the ad methods read and write the interstitial counters
     * through them.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;


    /**
     * Resets the local counter to 0 once it has reached or passed the server counter, but shows an
     * ad only on an exact match. For example, with a server value of 3, a local 3 gives a reset
     * and an ad, a local 5 gives a reset only, and a local 2 is left untouched. Nothing happens if
     * ads were bought off or the allow flag is false, and any exception is dropped.
     */
    private void showCounterInterstial() {

        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {

                boolean isInterstialAllowed = preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false);
                if (isInterstialAllowed) {
                    Log.e("interstialAppoDeal", "Updated currentCounter YES ADS--------------- " + preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                    int currentCounter = preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialAppoDeal", "currentCounter LOCAL--------------- " + currentCounter);
                    Log.e("interstialAppoDeal", "currentCounter SERVER-------------- " + preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));

                    if (currentCounter == preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {


                        // The reset is committed before the ad call, so the next visit counts from
                        // zero even if showing the ad throws.
                        editor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        editor.commit();


                        InterstialHelper.showInterstial(this, "appodeal", "INTERSTIAL", "VaultMainActivityReal");

                    } else if (currentCounter > preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        editor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        editor.commit();
                    }
                } else {
                    Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }
            }
        }catch (Exception e){}
    }

    /**
     * Checks only the purchase status and the allow flag, with no counter. The "fan" path calls it
     * after doing its own counter check.
     */
    private void showInterstialIfAllowed() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                boolean isInterstialAllowed = preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false);
                if (isInterstialAllowed) {


                    InterstialHelper.showInterstial(this, "appodeal", "INTERSTIAL", "VaultMainActivityReal");

                } else {
                    Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }
            }
        }catch (Exception e){}
    }

    /**
     * Does nothing while the network is unavailable. The type "fan" goes to the screen method at
     * the end of the class, and any other type goes to showCounterInterstial. Both paths end in
     * the same counter rule.
     */
    public void displayCustomizableInterstial(String typeAd) {


        if (NetworkUtil.isNetworkAvailable(this)) {
            if (typeAd.equals("fan")) {
                Log.e("interstial", "========typeAd   FACEBOOK-------------- " + typeAd);
                try {
                    showFacebookInterstialScreen();
                } catch (Exception e) {

                }
            } else {

                try {
                    showCounterInterstial();
                } catch (Exception e) {
                }

            }
        }
    }


    /**
     * Tries the ad types of priorities 2, 3 and 4 in that order and uses the first one not equal
     * to "iron". If all three are "iron", no ad is shown. Skipped entirely when ads were bought
     * off or the KEY_FREMIUM_STATUS preference is true.
     */
    public void displayInterstialAds() {
        if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {

            if (!preferences.getBoolean(Utils.KEY_FREMIUM_STATUS, false)) {
                String typeAd;

                typeAd = AdsUtils.getAdsPriority2Interstial(this);

                if (!typeAd.equals("iron")) {
                    displayCustomizableInterstial(typeAd);

                } else {
                    typeAd = AdsUtils.getAdsPriority3Interstial(this);
                    if (!typeAd.equals("iron")) {
                        displayCustomizableInterstial(typeAd);
                    } else {
                        typeAd = AdsUtils.getAdsPriority4Interstial(this);
                        if (!typeAd.equals("iron")) {
                            displayCustomizableInterstial(typeAd);
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Routed through passBack so the back key gets the same ad step as the toolbar arrow.
        passBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reference = this;
        setContentView(R.layout.activity_vault_main);
        new RemoveAds(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
try{
        // Counts this visit by reading the local counter, falling back to the parsed
        // interstial_count_default resource, then adding one and committing it; a stored 2 becomes
        // 3. If the resource does not parse as an int, the exception is dropped, the counter stays
        // as it was and setup continues.
        int currentCounter = preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
        Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);
        currentCounter =  currentCounter + 1;
        editor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, currentCounter);
        editor.commit();
        Log.e("interstial", "****** Updated currentCounter--------------- " + currentCounter);

}catch (Exception e){}


        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Vault");
        setSupportActionBar(toolbar);
        // Shows the up arrow, whose click arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = findViewById(R.id.view_pager);


        // The tab layout set up below takes its tabs and titles from this adapter.
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));


        tabLayout = findViewById(R.id.tab_layout);
        LineMoveIndicator indicator = new LineMoveIndicator(tabLayout);
        tabLayout.setAnimatedIndicator(indicator);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        destroyFragments_Ads_Client();
        // Clears the shared pointer only if a newer instance has not already replaced it.
        if (reference == this) {
            reference = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
          // After passBack, the call still falls through to the superclass handler.
          passBack();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    protected void onStop() {

        destroyFragments_Ads_Client();
        super.onStop();
    }

    /**
     * The ad decision runs before super.onBackPressed, which normally finishes the activity, so
     * the ad is requested while this activity is still the context.
     */
    public void passBack(){
        destroyFragments_Ads_Client();
        displayInterstialAds();
        super.onBackPressed();

    }

    /**
     * Builds a fresh fragment for each request. FragmentStatePagerAdapter may destroy off-screen
     * pages, save their state and call getItem again to recreate them.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions follow pageTitles: 0 is Photo, 1 Video, 2 Document and 3 Audio. Any other
            // position returns null.
            switch (position) {
                case 0:
                    return new PictureFragmentVaultReal();
                case 1:
                    return new VideoFragmentVaultReal();
                case 2:
                    return new OtherFragmentVaultReal();
                case 3:
                    return new AudioFragmentVaultReal();
                default:
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }


    /**
     * Uses the same counter rule as showCounterInterstial. On an exact match the ad is shown
     * through showInterstialIfAllowed, which repeats the purchase and allow-flag checks.
     */
    public  void showFacebookInterstialScreen(){


        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                boolean isInterstialAllowed = preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false);
                if (isInterstialAllowed) {
                    Log.e("interstialFacebook", "Updated currentCounter YES ADS--------------- " + preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                    int currentCounter = preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialFacebook", "currentCounter LOCAL--------------- " + currentCounter);
                    Log.e("interstialFacebook", "currentCounter SERVER-------------- " + preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));

                    if (currentCounter == preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        editor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        editor.commit();
                        showInterstialIfAllowed();
                    } else if (currentCounter > preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        editor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        editor.commit();
                    }
                } else {
                    Log.e("interstialFacebook", "Updated currentCounter NO ADS--------------- " + preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }
            }
        }catch (Exception e){}


    }
    public void destroyFragments_Ads_Client(){
    }
}
