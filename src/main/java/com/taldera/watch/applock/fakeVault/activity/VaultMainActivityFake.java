/*
 * Shows a four-tab pager of photo, video, document and audio fragments and decides whether to show
 * an interstitial ad when the user leaves. Each onCreate adds one to a launch counter kept in
 * default SharedPreferences. Leaving, by the back key or the toolbar up button, goes through
 * passBack, which takes the first ad source not set to "disable" from three priority lookups and
 * passes it to displayCustomizableInterstial. The counted paths compare the local counter with a
 * server target: if they are equal, the counter resets and an ad shows; if the counter is higher,
 * it only resets. prefs and prefsEditor come from onCreate, so every ad method needs onCreate to
 * have run.
 */
package com.taldera.watch.applock.fakeVault.activity;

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

import com.taldera.watch.applock.Appodeal.InterstialHelper;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.Utils;
import com.taldera.watch.applock.com.helper.AdsUtils;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.helper.RemoveAds;
import com.taldera.watch.applock.dachshundtablayout.DachshundTabLayout;
import com.taldera.watch.applock.dachshundtablayout.indicators.LineMoveIndicator;
import com.taldera.watch.applock.fakeVault.fragments.AudioFragmentVaultFake;
import com.taldera.watch.applock.fakeVault.fragments.OtherFragmentVaultFake;
import com.taldera.watch.applock.fakeVault.fragments.PictureFragmentVaultFake;
import com.taldera.watch.applock.fakeVault.fragments.VideoFragmentVaultFake;
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;

/**
 ** Fake Vault main class
 */
public class VaultMainActivityFake extends AppCompatActivity {

    /**
     * The order must match the getItem switch. getCount reads this length, so a title added
     * without a matching case makes getItem return null.
     */
    private static final String[] tabTitles = new String[]{
            "Photo",
            "Video",
            "Document",
            "Audio",
    };
    /**
     * Holds the most recently created instance. It is assigned in onCreate and cleared in
     * onDestroy while it still points to that instance.
     */
    public static VaultMainActivityFake reference;
    private ViewPager viewPager;
    private DachshundTabLayout tabLayout;
    /**
     * This is shared by every ad method in the class and stays null until onCreate assigns it.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Back goes through passBack so the ad check runs before the activity finishes.
     */
    @Override
    public void onBackPressed() {
        passBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reference = this;
        setContentView(R.layout.activity_vault_main);
        new RemoveAds(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();


        // The default comes from a string resource parsed as an int. If that fails, the exception
        // is swallowed and the counter stays as it was. For example, a stored 2 becomes 3 and is
        // committed at once.
        try {
            //Counter for Interstial Ads

            int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL,Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- "+currentCounter);
            currentCounter = currentCounter+1;
            prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, currentCounter);
            prefsEditor.commit();

            Log.e("interstial", "****** Updated currentCounter--------------- "+currentCounter);
        }catch (Exception e){}


        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Fake Vault");
        setSupportActionBar(toolbar);
        // The up arrow this enables is handled in onOptionsItemSelected through android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));

        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setAnimatedIndicator(new LineMoveIndicator(tabLayout));
        tabLayout.setTabMode(DachshundTabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);

    }

    /***
     * get Interstial Ad
     * if interstials are allowed, show one when the local counter reaches the server counter
     */
    private void showCountedInterstial() {

        // The counter check works like this with a server target of 5: a local 5 resets to 0 and
        // shows an ad, a local 7 resets to 0 without an ad, and a local 3 leaves everything
        // unchanged. In this class the counter only rises in onCreate, so each new instance moves
        // it one step.
        try {

            // Once the no-ads purchase status is set, every other step is skipped, including the
            // counter reset.
            if (RemoveAds.isStatusInAppPurchaseNoAds(VaultMainActivityFake.this)) {

            } else {
                // Ads stay off until something stores true under this key, because the default is
                // false.
                boolean shouldShowInterstial = prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW,false);

                if (shouldShowInterstial) {

                    Log.e("interstialAppoDeal","Updated currentCounter YES ADS--------------- "+prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW,false));
                    int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL,Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialAppoDeal","currentCounter LOCAL--------------- "+currentCounter);
                    Log.e("interstialAppoDeal","currentCounter SERVER-------------- "+prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));

                    // The server target defaults to 0. With no target stored, onCreate has already
                    // raised the local value to at least 1 after a reset, so the higher branch
                    // wins, resets the counter, and no ad shows.
                    if(currentCounter == prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)){
                        //RESET COUNTER
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        // The reset is committed before the ad call, so it holds even if
                        // showInterstial throws.
                        prefsEditor.commit();

                        InterstialHelper.showInterstial(VaultMainActivityFake.this, "appodeal", "INTERSTIAL", "VaultMainActivityFake");

                    }else  if(currentCounter>prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)){
                        //RESET COUNTER
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();
                    }
                }else{
                    //NO Interstial
                    Log.e("interstialAppoDeal","Updated currentCounter NO ADS--------------- "+prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW,false));
                }
            }
        } catch (Exception e) { }
    }

    /**
     * This skips the counter, checking only the no-ads status and the allow flag. The Facebook
     * path calls it after its own counter match.
     */
    private void showInterstialNow() {
        try {

            if (RemoveAds.isStatusInAppPurchaseNoAds(VaultMainActivityFake.this)) {

            } else {
                    boolean shouldShowInterstial = prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW,false);
                    if (shouldShowInterstial) {

                        InterstialHelper.showInterstial(VaultMainActivityFake.this, "appodeal", "INTERSTIAL", "VaultMainActivityFake");
                    }else{
                        //NO Interstial
                        Log.e("interstialAppoDeal","Updated currentCounter NO ADS--------------- "+prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW,false));
                    }

            }
        } catch (Exception e) { }
    }


    /***
     * Display Ad according to the ad type
     * @param typeAd
     */
    public void displayCustomizableInterstial(String typeAd){

        // With no network, nothing happens and the counter keeps its value for the next attempt.
        if (NetworkUtil.isNetworkAvailable(VaultMainActivityFake.this)) {

            Log.e("interstial", "But Freemium status catalogs-------------- " + prefs.getBoolean(Utils.KEY_FREMIUM_STATUS, false));
            // Freemium users get no ad, and their counter is reset to 0 each time.
            if (prefs.getBoolean(Utils.KEY_FREMIUM_STATUS, false)) {
                prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                prefsEditor.commit();
            } else {
                //ADS ALLOWED, SHOW INTERSTIALS

                if (typeAd.equals("fan")) {
                    // "fan" goes to the Facebook method, while "adClient" and any other value use
                    // showCountedInterstial. Both end in the same InterstialHelper call with
                    // "appodeal".
                    Log.e("interstial", "========typeAd   FACEBOOK-------------- " + typeAd);

                    //FACEBOOK ADS--------------------------------------------------------
                    try {
                        showFacebookInterstialScreen();
                    } catch (Exception facebookAdsExceptions) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + facebookAdsExceptions.getMessage());
                    }

                } else if (typeAd.equals("adClient")) {
                    //CLIENT SIDE ADS------------------------------------------------------
                    try {
                        showCountedInterstial();
                    } catch (Exception exception) {
                    }

                } else{ //OtherAds
                    try {
                        showCountedInterstial();

                    } catch (Exception e) {
                    }
                }
            }


        }
    }


    /**
     * The sources are checked in priority order. For example, if priority 1 is "disable" and
     * priority 2 is "fan", it calls displayCustomizableInterstial("fan"). If all three are
     * "disable", no ad path runs. A no-ads purchase or freemium status skips the lookups entirely.
     */
    public void displayInterstialAds() {

        if (RemoveAds.isStatusInAppPurchaseNoAds(VaultMainActivityFake.this)) {
        } else {

            Boolean isFreemium = prefs.getBoolean(Utils.KEY_FREMIUM_STATUS, false);

            //=====IF FREEMIUM, NO NEED TO SHOW INSTERISLASSSS
            if (!isFreemium) {//Not Freemium

                String AdPriorityString = AdsUtils.getAdsPriority1Interstial(this);
                Log.e("interstial", "AdPriorityString**------------- " + AdPriorityString);
                //=======================================================================
                if (!AdPriorityString.equals("disable")) {
                   displayCustomizableInterstial(AdPriorityString);
                } else {
                    // Priority2 ------------------------------------------------------------------
                    AdPriorityString = AdsUtils.getAdsPriority2Interstial(this);
                    if (!AdPriorityString.equals("disable")) {
                        displayCustomizableInterstial(AdPriorityString);
                    } else {
                        // Priority3 ------------------------------------------------------------------
                        AdPriorityString = AdsUtils.getAdsPriority3Interstial(this);
                        if (!AdPriorityString.equals("disable")) {
                            displayCustomizableInterstial(AdPriorityString);
                        }
                    }
                }

            }


        }

    }

    @Override
    protected void onDestroy() {
        destroyFragments_Ads_Client();
        // The field is cleared only if it still points here, so a newer instance that already
        // replaced it keeps its reference.
        if (reference == this) {
            reference = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The up button takes the same route as the back key, and the superclass still
            // receives the item afterward.
            passBack();
        }
        return super.onOptionsItemSelected(menuItem);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The ad logic runs first, then super.onBackPressed finishes the activity. Calling the super
     * method, not this.onBackPressed, is needed because the override calls back into passBack and
     * would recurse.
     */
    public void passBack() {
        displayInterstialAds();
        destroyFragments_Ads_Client();
        super.onBackPressed();
    }

    /**
     * FB Interstial
     */
    public void showFacebookInterstialScreen() {

        // This uses the same equal, higher and lower counter rule as showCountedInterstial. On a
        // match it hands off to showInterstialNow, which checks the no-ads status and the allow
        // flag again.
        try {

            if (RemoveAds.isStatusInAppPurchaseNoAds(VaultMainActivityFake.this)) {

            } else {
                boolean shouldShowInterstial = prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW,false);

                if (shouldShowInterstial) {

                    Log.e("interstialFacebook","Updated currentCounter YES ADS--------------- "+prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW,false));
                    int currentCounter = prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL,Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialFacebook","currentCounter LOCAL--------------- "+currentCounter);
                    Log.e("interstialFacebook","currentCounter SERVER-------------- "+prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));

                    if(currentCounter == prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)){
                        //RESET COUNTER
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();

                        showInterstialNow();

                    }else  if(currentCounter>prefs.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)){
                        //RESET COUNTER
                        prefsEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        prefsEditor.commit();
                    }
                }else{
                    //NO Interstial
                    Log.e("interstialFacebook","Updated currentCounter NO ADS--------------- "+prefs.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW,false));
                }
            }
        } catch (Exception e) { }

    }

    /**
     * The body is empty. Both passBack and onDestroy call it, so code added here runs twice when
     * back is pressed.
     */
    public void destroyFragments_Ads_Client() {
    }

    /**
     * It is declared as an inner class, so each adapter holds a reference to its activity
     * instance. A new adapter is created in every onCreate.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        public PagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int id) {
            Log.e("Beagle", "Beagle-----fragment postion------| " + id);

            // Positions follow tabTitles: the "Document" tab at index 2 is served by
            // OtherFragmentVaultFake.
            switch (id) {
                case 0:
                    return new PictureFragmentVaultFake();
                case 1:
                    return new VideoFragmentVaultFake();
                case 2:
                    return new OtherFragmentVaultFake();
                case 3:
                    return new AudioFragmentVaultFake();
            }
            // This is reached only for positions outside 0 to 3, which getCount keeps the pager
            // from asking for.
            return null;
        }

        @Override
        public CharSequence getPageTitle(int i) {
            // The index runs from 0 to getCount minus 1, so it always lands inside tabTitles.
            return tabTitles[i];
        }
    }
}
