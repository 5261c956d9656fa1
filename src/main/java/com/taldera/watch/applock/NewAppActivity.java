/*
 * Shows a full-screen overlay dialog asking whether to lock a newly installed app, whose package
 * name arrives as the "packName" intent extra. onCreate checks the "instaLock" preference,
 * inflates dialogView, shows it through showLockDialog, and then lets setView fill in the app
 * label and wire the buttons. The Lock button saves the package to DbAppsHelper and then either
 * adds it to MyAccessibilityService.locked_list or sends Utils.ACTION_UPDATE, depending on the
 * "isAccess" preference. Every exit path (back, stop, cancel, lock) dismisses the dialog and
 * finishes this activity. Most exit paths also finish MainActivity and VaultMainActivityReal
 * through their static references.
 */
package com.taldera.watch.applock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taldera.watch.applock.com.helper.AdsUtils;
import com.taldera.watch.applock.com.helper.RemoveAds;
import com.taldera.watch.applock.myapplock.lockapps.DbAppsHelper;
import com.taldera.watch.applock.myapplock.lockapps.ListApplicationActivity;
import com.taldera.watch.applock.myapplock.lockapps.MyAccessibilityService;
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;
import com.taldera.watch.applock.myapplock.lockapps.Utils;

import java.util.ArrayList;

public class NewAppActivity extends AppCompatActivity {

    SharedPreferences preferences;
    /**
     * Static flag that is true from onCreate until onStop or onDestroy clears it, so other classes
     * can see whether this prompt is currently alive.
     */
    public static boolean isON = false;
    View dialogView;
    Dialog dialog;
    RelativeLayout adsContainer;


    /**
     * Builds and shows the dialog around the already-inflated dialogView, so dialogView must be
     * set before this is called. Any exception is logged and swallowed, which leaves the activity
     * open with no dialog.
     */
    void showLockDialog(){

        WindowManager.LayoutParams paramsNew=null;
        int LAYOUT_FLAG;
        // Android O and later use TYPE_APPLICATION_OVERLAY, and older versions use TYPE_PHONE; the
        // same split is applied to the dialog window below.
        int currentApiVersion = Build.VERSION.SDK_INT;
        if(currentApiVersion < Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
            paramsNew = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT,LAYOUT_FLAG,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,PixelFormat.TRANSLUCENT);

        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            paramsNew = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT , LAYOUT_FLAG, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,PixelFormat.TRANSLUCENT);

        }

        try {

            // Returns early if a dialog is already showing, so a repeated call does not stack a
            // second overlay.
            if (dialog != null && dialog.isShowing())
                return;

            dialog = new Dialog(NewAppActivity.this,R.style.CustomDialogTheme);
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            // The dialog can't be dismissed by touching outside or by cancel; only the Cancel and
            // Lock buttons, back, or onStop close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // Android requires window features to be requested before setContentView, so this call
            // has to come first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


            // The type chosen here replaces the TYPE_SYSTEM_ALERT set a few lines above, so the
            // final window type depends only on the API level.
            if(currentApiVersion >= Build.VERSION_CODES.O) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);

            // Uses MATCH_PARENT with a transparent background, so the inflated layout decides what
            // is visible while the window covers the whole screen.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            dialog.setContentView(dialogView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            Log.e("NewAppDialogActivity","4444444 dialog.show()-------- ");


        }catch (Exception e){
            Log.e("NewAppDialogActivity","sssssssss-------- "+e.getMessage());

        }



    }
    /**
     * Hides adsContainer when the no-ads purchase is active. Otherwise it tries banner priorities
     * 1 to 4 in order and passes the first value that is not "disable" to
     * displayCustomizableBanners. For example, if priority 1 is "disable" and priority 2 is any
     * other value, only priority 2 is used; if all four are "disable", nothing is shown.
     */
    public void displayAds(View view) {

        try {
            if(RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                adsContainer.setVisibility(View.GONE);
            } else {

                String AdPriorityString="";

                AdPriorityString = AdsUtils.getAdsPriority1SmallBanner(this);

                Log.e("typeAd","AdPriorityString------------- "+AdPriorityString);
                if (!AdPriorityString.equals("disable")) {
                    displayCustomizableBanners(view,AdPriorityString);
                }
                else {

                    AdPriorityString = AdsUtils.getAdsPriority2SmallBanner(this);

                    if (!AdPriorityString.equals("disable")) {
                        displayCustomizableBanners(view,AdPriorityString);
                    } else {

                        AdPriorityString = AdsUtils.getAdsPriority3SmallBanner(this);

                        if (!AdPriorityString.equals("disable")) {
                            displayCustomizableBanners(view,AdPriorityString);
                        } else {
                            AdPriorityString = AdsUtils.getAdsPriority4SmallBanner(this);
                            if (!AdPriorityString.equals("disable")) {
                                displayCustomizableBanners(view, AdPriorityString);
                            }
                        }
                    }
                }



            }


        }catch (Exception e){}





    }
    public void displayCustomizableBanners(View view, String AdPriorityString) {
        // Nothing happens here unless the server-side banner status is true and a network
        // connection is available.
        boolean AdsStatus =  AdsUtils.getAdsStatusFromServerSmallBanner(this);

        if(AdsStatus && NetworkUtil.isNetworkAvailable(this)) {

            boolean AdsStatusSurprise = AdsUtils.getAdsStatusSurpriseInterstial(this);

        }
    }
    @Override
    public void onBackPressed() {
        // Each finish attempt has its own try block, so a failure in one still lets the later
        // steps run. Back therefore closes the main and vault screens as well as this prompt.
        try {
            if(MainActivity.reference != null)
                MainActivity.reference.finish();
        } catch (Exception e){}
        try {
            if(VaultMainActivityReal.reference != null)
                VaultMainActivityReal.reference.finish();
        }catch (Exception e){}

        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        }catch (Exception e){

        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the preference check, so isON is briefly true even when the prompt is turned
        // off and finish() runs right away.
        isON = true;

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        // The settings switch "Ask to lock newly installed apps" turns this prompt off.
        if (!preferences.getBoolean("instaLock", true)) {
            finish();
            return;
        }



        try{
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // The view is inflated here rather than in setView because showLockDialog needs it as
            // the dialog content; setView then finds its child views in the same instance.
            dialogView = inflater.inflate(R.layout.new_app_installed_dialog_layout, null);
            Log.e("NewAppDialogActivity","tttt dialogView-------- "+dialogView);

            showLockDialog();
            setView();
        }catch (Exception e){}


    }

    @Override
    protected void onDestroy() {
        isON = false;
        super.onDestroy();
    }

    /**
     * Leaving the screen tears everything down the same way back does, so the prompt never stays
     * waiting in the background.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isON = false;
        try {
            if(MainActivity.reference != null)
                MainActivity.reference.finish();
        } catch (Exception e){}
        try {
            if(VaultMainActivityReal.reference != null)
                VaultMainActivityReal.reference.finish();
        }catch (Exception e){}

        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        }catch (Exception e){

        }
        finish();
    }

    public void setView(){
        // If the package can't be resolved, the exception is logged and the label falls back to
        // "(unknown)". For example, a missing package produces the lock_new_app_desc text followed
        // by " '(unknown)' ?".
        String packName = getIntent().getStringExtra("packName");


        Log.e("NewAppDialogActivity","NewAppActivity packName-------- "+packName);

        PackageManager packageManager = getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(packName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("NewAppDialogActivity","NewAppActivity NameNotFoundException-------- "+e.getMessage());
        }
        final String applicationName = (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "(unknown)");

        TextView desc = dialogView.findViewById(R.id.desc);


        desc.setText(getResources().getString(R.string.lock_new_app_desc) + " '"+applicationName+"' ?");




        try
        {
            // These lookups only prepare the ad area; displayAds reads adsContainer later, and a
            // failure here is logged without stopping the button setup below.
            adsContainer = (RelativeLayout)dialogView.findViewById(R.id.parentAdsContainer);
            RelativeLayout appCompatTextViewFb = (RelativeLayout)dialogView.findViewById(R.id.facebookAdsLayout);
            Log.e("wow","dialog testing displayAds----------------------");
        }catch (Exception e){
            Log.e("wow","dialog testing first exceptions--------------- "+e.getMessage());
        }



        // Cancel stores nothing. It also finishes ListApplicationActivity.act, which the back key,
        // onStop and Lock do not.
        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if(MainActivity.reference != null)
                        MainActivity.reference.finish();
                } catch (Exception e){}
                try {
                    if(ListApplicationActivity.act != null)
                        ListApplicationActivity.act.finish();
                } catch (Exception e){}
                try {
                    if(VaultMainActivityReal.reference != null)
                        VaultMainActivityReal.reference.finish();
                }catch (Exception e){}

                try {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                }catch (Exception e){

                }


                finish();
            }
        });

        // packName is captured by this listener, so it must stay effectively final in setView.
        dialogView.findViewById(R.id.lock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    if(MainActivity.reference != null)
                        MainActivity.reference.finish();
                } catch (Exception e){}
                try {
                    if(VaultMainActivityReal.reference != null)
                        VaultMainActivityReal.reference.finish();
                }catch (Exception e){}
                try {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                }catch (Exception e){

                }
                // 1 marks the app as locked
                DbAppsHelper.getInstance(NewAppActivity.this).insertApp(packName,1);

                // When "isAccess" is true, the running accessibility service's in-memory list gets
                // the package directly, provided that list exists. Otherwise the ACTION_UPDATE
                // broadcast is sent so that receivers can pick up the new database row.
                if(preferences.getBoolean("isAccess",false)){
                    if(MyAccessibilityService.locked_list != null)
                        MyAccessibilityService.locked_list.add(packName);
                }else {
                    Intent updateAppIntent = new Intent(Utils.ACTION_UPDATE);
                    sendBroadcast(updateAppIntent);
                }

                finish();
            }
        });
    }
}
