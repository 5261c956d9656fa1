/*
 * Shows the cabinet screen. It has two rows that open the intruder-photo list and the browser, an
 * Appodeal native ad slot, and an interstitial that is limited by purchase state, a stored allow
 * flag and a local visit counter. onCreate sets up the ad SDK, adds one to the shared-preferences
 * counter, registers an accelerometer listener when the face-down option is on, and asks for
 * camera permission. When the network is up, native ads are fetched five seconds later on a
 * Handler and drawn by showNativeAd. On stop, a one-shot one-second timer checks for ringing,
 * another foreground package or a dark screen, and finishes activities.
 */
package com.taldera.watch.applock;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeAdView;
import com.appodeal.ads.NativeCallbacks;
import com.appodeal.ads.NativeIconView;
import com.appodeal.ads.NativeMediaView;
import com.appodeal.ads.UserSettings;
import com.google.android.material.snackbar.Snackbar;
import com.taldera.watch.applock.Appodeal.InterstialHelper;
import com.taldera.watch.applock.Appodeal.NativeListAdapter;
import com.taldera.watch.applock.com.helper.AdsUtils;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.helper.RemoveAds;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackActivity;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackLayout;
import com.taldera.watch.applock.myapplock.lockapps.AppIntruderActivity;
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CabinetActivity extends SwipeBackActivity implements View.OnClickListener, NativeCallbacks {
	/**
	 * Static handle to the live instance. onDestroy clears it only while it still points at this
	 * object, so an older instance finishing cannot wipe a newer one's reference.
	 */
	public static CabinetActivity act;
	Sensor sensor;
	/**
	 * Set true on the first face-down reading and never reset in this class, so the face-down
	 * action fires at most once per activity instance.
	 */
	boolean actionTriggered;
	SensorManager sensorManager;
	TelephonyManager telephonyManager;
	boolean browserOpened;
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	PowerManager powerManager;
	String url;
	/**
	 * Action for the face-down gesture, read from "selectedPos" when the option is on. 0 goes to
	 * the home screen, 1 launches the saved package and 2 opens the saved URL; any other value
	 * does nothing.
	 */
	public int newPosition;
	TextView newIntruderText;
	RelativeLayout mainLayout;

    /**
     * Replaced by the list the SDK returns in the delayed runnable. Until then it is empty, so the
     * adapter loop in showNativeAd would add nothing.
     */
    private List<NativeAd> nativeAds = new ArrayList<>();
    /**
     * Handler tied to the thread that creates the activity. onDestroy removes its pending
     * callbacks so the five-second fetch cannot run after the screen is gone.
     */
    private final Handler adsHandler = new Handler();
    RelativeLayout googleAdsLayout;
    RelativeLayout ironBannerLayout;
    public RelativeLayout appodealNativeAdsContainer;
    public String mPlacementName = "default";


    private boolean hasCameraPermission() {
		int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
		return result == PackageManager.PERMISSION_GRANTED;
	}

    /**
     * Binds one ad's title, description, rating, call-to-action, icon, provider view, age label
     * and media view to a new view inflated from include_native_ads, then hands the list container
     * to a NativeListAdapter. Any exception, such as a missing view id, is swallowed, so the
     * screen still opens without the ad.
     */
    private void showNativeAd(NativeAd nativeAd) {
        try {
            appodealNativeAdsContainer.setVisibility(View.VISIBLE);
            Log.e("appodeal", "nativeAd 1111111111111 ____________________ " + nativeAd);
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.nativeAdsListView);
            // Clears earlier children so a second load, for example one scheduled by
            // onNativeFailedToLoad, does not stack ads in the container.
            linearLayout.removeAllViews();
            // The container is passed only to supply layout params; with attachToRoot false this
            // method never adds nativeAdView to it.
            NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.include_native_ads, linearLayout, false);
            TextView titleView = (TextView) nativeAdView.findViewById(R.id.tv_title);
            titleView.setText(nativeAd.getTitle());
            nativeAdView.setTitleView(titleView);
            TextView descriptionView = (TextView) nativeAdView.findViewById(R.id.tv_description);
            descriptionView.setText(nativeAd.getDescription());
            nativeAdView.setDescriptionView(descriptionView);
            RatingBar ratingView = (RatingBar) nativeAdView.findViewById(R.id.rb_rating);
            // A rating of exactly 0.0 counts as no rating. INVISIBLE rather than GONE keeps the
            // bar's space, so the layout does not shift.
            if (nativeAd.getRating() == 0.0f) {
                ratingView.setVisibility(View.INVISIBLE);
            } else {
                ratingView.setVisibility(View.VISIBLE);
                // A 0.1 step lets a rating such as 4.3 show as a partly filled star.
                ratingView.setStepSize(0.1f);
                ratingView.setRating(nativeAd.getRating());
            }
            nativeAdView.setRatingView(ratingView);
            Button callToActionView = (Button) nativeAdView.findViewById(R.id.b_cta);
            callToActionView.setText(nativeAd.getCallToAction());
            nativeAdView.setCallToActionView(callToActionView);
            NativeIconView iconView = (NativeIconView) nativeAdView.findViewById(R.id.icon);
            nativeAdView.setNativeIconView(iconView);
            View providerView = nativeAd.getProviderView(this);
            if (providerView != null) {
                // A view can have only one parent, and the provider view may already be attached
                // from an earlier bind. It is detached first because addView throws
                // IllegalStateException on a view that still has a parent.
                if (providerView.getParent() != null && (providerView.getParent() instanceof ViewGroup)) {
                    ((ViewGroup) providerView.getParent()).removeView(providerView);
                }
                ((FrameLayout) nativeAdView.findViewById(R.id.provider_view)).addView(providerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            nativeAdView.setProviderView(providerView);
            TextView ageRestrictionsView = (TextView) nativeAdView.findViewById(R.id.tv_age_restriction);

            // A null restriction hides the label with GONE, which collapses its space.
            if (nativeAd.getAgeRestrictions() != null) {
                ageRestrictionsView.setText(nativeAd.getAgeRestrictions());
                ageRestrictionsView.setVisibility(View.VISIBLE);
            } else {
                ageRestrictionsView.setVisibility(View.GONE);
            }

            Log.e("appodeal", "nativeAd 22222222 ____________________ " + nativeAd);
            nativeAdView.setNativeMediaView((NativeMediaView) nativeAdView.findViewById(R.id.appodeal_media_view_content));

            // Registers the filled-in view with the ad under mPlacementName, after every child
            // view has been set on it.
            nativeAdView.registerView(nativeAd, mPlacementName);

            nativeAdView.setVisibility(View.VISIBLE);
            Log.e("appodeal", "nativeAdView 333333333 ________________________ " + nativeAdView);


            // The adapter works on the same LinearLayout, and the tag set below lets any code that
            // reaches the container get the adapter back.
            NativeListAdapter nativeAdapter = new NativeListAdapter(this, linearLayout, 3);
            boolean isAdded = false;
            // The isAdded flag means only nativeAds.get(0) is ever added. With three ads loaded,
            // one goes to the adapter; with none, the loop adds nothing.
            for (int i = 0; i < nativeAds.size(); i++) {
                if (!isAdded) {
                    nativeAdapter.addNativeAd(nativeAds.get(i));
                    isAdded = true;

                }
            }

            linearLayout.setTag(nativeAdapter);
            nativeAdapter.rebuild();


        } catch (Exception e) {

        }
    }

	private void requestCameraPermission() {
		// Request code 200 is the value onRequestPermissionsResult checks for.
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 200);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;

		switch (v.getId()) {
			case R.id.rl_intruder:
                displayInterstialAds();
				intent = new Intent(getApplicationContext(), AppIntruderActivity.class);
				startActivity(intent);
				// The "new" badge is cleared on the first visit, and its flag is committed as
				// false, so onCreate keeps it hidden from then on. commit writes synchronously
				// before the next line.
				if(newIntruderText.getVisibility()==View.VISIBLE){
					newIntruderText.setVisibility(View.GONE);
					preferencesEditor.putBoolean("tvNewIntruder", false);
					preferencesEditor.commit();
				}
				break;

			case R.id.browser:
                displayInterstialAds();
				intent = new Intent(getApplicationContext(), com.taldera.watch.applock.com.example.browser.Activity.MainActivity.class);
				startActivity(intent);
				break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_cabinet_activity);
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		// swipe back from the left edge only
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		// Published before the ad and sensor setup, so other classes can reach this instance while
		// onCreate is still running.
		act = this;
		new RemoveAds(this);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(getString(R.string.cabinet));
		setSupportActionBar(toolbar);

		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		preferencesEditor = preferences.edit();

		// The up arrow is handled in onOptionsItemSelected, which routes it through onBackPressed.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // User settings go to the SDK before the initialize calls below.
        Appodeal.getUserSettings(this)
                .setAge(25)
                .setGender(UserSettings.Gender.MALE);

        int type_Interstial = Appodeal.INTERSTITIAL;
        int type_Native = Appodeal.NATIVE;
        // Native and interstitial types are initialised in two calls with the same app key.
        Appodeal.initialize(this, getString(R.string.APP_KEY_APPODEAL), type_Native, true);
        Appodeal.initialize(this, getString(R.string.APP_KEY_APPODEAL), type_Interstial, true);

        //Add COunter for Interstial
        try {
            // Each onCreate adds one to the local counter, starting from the resource default when
            // nothing is stored. A stored 4 becomes 5. If the resource is not an integer, parseInt
            // throws and the catch skips the increment.
            int currentCounter = preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);
            currentCounter = currentCounter + 1;
            preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, currentCounter);
            preferencesEditor.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + currentCounter);
        } catch (Exception e) {

        }

		try {
			// Uses the first accelerometer in the list. If there is none, get(0) throws and
			// registration is skipped, but sensorManager is already set, so onResume still tries
			// to register inside its own try.
			if (preferences.getBoolean("faceDown", false)) {
				newPosition = preferences.getInt("selectedPos", 0);
				sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
				sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
				sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
		} catch (Exception ignored){
			// ignore
		}

		findViewById(R.id.rl_intruder).setOnClickListener(this);
		findViewById(R.id.browser).setOnClickListener(this);
		((TextView) findViewById(R.id.tvFiles)).setTypeface(Utils.tf);
		((TextView) findViewById(R.id.tvDesc)).setTypeface(Utils.tf);
		((TextView) findViewById(R.id.tvIntruder)).setTypeface(Utils.tf);

		newIntruderText = (TextView) findViewById(R.id.tvNewIntruder);
		// The badge defaults to visible (true) until onClick stores false.
		newIntruderText.setVisibility(preferences.getBoolean("tvNewIntruder", true) ? View.VISIBLE : View.GONE);



        try {
            ironBannerLayout = (RelativeLayout) findViewById(R.id.ironBannerLayout);

            RelativeLayout adsCustomizationLayout = (RelativeLayout) findViewById(R.id.adsCustomizationView);
            googleAdsLayout = (RelativeLayout) findViewById(R.id.googleAdsLayout);
            // Only the Appodeal container is made visible. Ads are requested only if the network
            // is available at create time; this code does not retry later if the device is
            // offline.
            googleAdsLayout.setVisibility(View.GONE);
            appodealNativeAdsContainer = (RelativeLayout) findViewById(R.id.appodealNativeAdsContainer);
            appodealNativeAdsContainer.setVisibility(View.VISIBLE);
            if (NetworkUtil.isNetworkAvailable(this)) {
                     displayBigNativeAds();
            }

        } catch (Exception e) {
        }

		// Asked on every create while camera permission is missing; the answer only drives a
		// Snackbar in onRequestPermissionsResult.
		if (!hasCameraPermission()) {
			requestCameraPermission();
		}
	}



    /**
     * Does nothing after a no-ads purchase. If the server status is off, it hides the two layouts.
     * Otherwise "fan", "adClient" and any other priority value all end in
     * displayNative_APPODEAL_NATIVE_AD, with "fan" going through displayFacebookAds.
     */
    public void displayBigNativeAds() {
        if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
            if (AdsUtils.getAdsStatusFromServerLargeBanner(this)) {
                String typeAd = AdsUtils.getAdsPriority1LargeBanner(this);
                Log.e("getAdsPriority", "getAdsPriority1LargeBanner--------------- " + typeAd);

                // Requires getAdsPriority1LargeBanner to return non-null. A null would throw here,
                // and onCreate's catch would absorb it.
                if (typeAd.equals("fan") ) {//facBook first
                    try {
                        displayFacebookAds(1);
                    } catch (Exception e) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());
                    }
                } else {
                    if (typeAd.equals("adClient")) {
                        try {
                            displayNative_APPODEAL_NATIVE_AD();
                        } catch (Exception e) {

                        }
                    } else {
                        try {
                            displayNative_APPODEAL_NATIVE_AD();
                        } catch (Exception e) {
                        }
                    }

                }
            } else {
                googleAdsLayout.setVisibility(View.GONE);
                ironBannerLayout.setVisibility(View.GONE);
            }
        }
    }



    /**
     * Reads the z axis, which is about +9.8 m/s² lying face up and about -9.8 face down. Only
     * readings strictly between -10 and -9 act: z = -9.6 fires, z = -8.5 (tilted) does not, and
     * the face-up band does nothing.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {

			float z_value = event.values[2];
			if (z_value > 9 && z_value < 10) {

			} else if (z_value > -10 && z_value < -9) {
				if (!actionTriggered) {
					actionTriggered = true;
					if (newPosition == 1) {
						String pkg = preferences.getString("Package_Name", null);
						Utils.launchApp(getApplicationContext(), getPackageManager(), pkg);
					}
					if (newPosition == 2) {
						url = preferences.getString("URL_Name", null);
						final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
						startActivity(intent);

						browserOpened = true;
						newPosition = 2;
					}
					// These are separate ifs, but newPosition never changes to a different value
					// inside them, so at most one branch runs per trigger.
					if (newPosition == 0) {
						Intent startMain = new Intent(Intent.ACTION_MAIN);
						startMain.addCategory(Intent.CATEGORY_HOME);
						// FLAG_ACTIVITY_NEW_TASK is set on the home intent so the launcher is
						// brought up as its own task.
						startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(startMain);
					}
				}
			}

		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Home goes through onBackPressed, so the up arrow also tries an interstitial; control
		// then falls through to super.
		switch (item.getItemId()) {
			case android.R.id.home: {
				onBackPressed();
				break;
			}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers the listener again after onStop removed it. sensorManager is non-null only if
		// onCreate took the face-down branch.
		try {
			if (sensorManager != null) {
				sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
		} catch (Exception e){ /*ignore*/ }

	}



    /**
     * Has no body; onDestroy and onBackPressed call it before their other steps.
     */
    public void destroyAdsClient() {
    }



    /**
     * Skipped after a no-ads purchase or when the premium flag is true. Priorities 2, 3 and 4 are
     * tried in order, and the first that is not "iron" is shown. With p2 "iron" and p3 "fan",
     * "fan" is used; if all three are "iron", nothing shows.
     */
    public void displayInterstialAds() {

        if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
            if (!preferences.getBoolean(Utils.KEY_FREMIUM_STATUS, false)) {
                String adType = AdsUtils.getAdsPriority2Interstial(this);
                if (!adType.equals("iron")) {
                    displayCustomizableInterstial(adType);
                } else {
                    adType = AdsUtils.getAdsPriority3Interstial(this);
                    if (!adType.equals("iron")) {
                        displayCustomizableInterstial(adType);
                    } else {
                        adType = AdsUtils.getAdsPriority4Interstial(this);
                        if (!adType.equals("iron")) {
                            displayCustomizableInterstial(adType);
                        }

                    }
                }
            }

        }

    }


    /**
     * Needs the network. "fan" shows whenever the allow flag is set, with no counter check; every
     * other value goes through the visit counter.
     */
    public void displayCustomizableInterstial(String typeAd) {
        if (NetworkUtil.isNetworkAvailable(this)) {//only for Customizable Ads


            if (typeAd.equals("fan") ) {
                Log.e("interstial", "========typeAd   FACEBOOK-------------- " + typeAd);
                try {
                    showFacebookInterstialScreen();
                } catch (Exception e) {

                }

            } else if (typeAd.equals("adClient") ) {
                try {
                    showCounterInterstial();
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

    public void showFacebookInterstialScreen() {

        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                showInterstialIfAllowed();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Compares the local visit count with the server threshold. If they are equal, the count is
     * reset to 0 and the ad is shown; if it is greater, the count is reset with no ad; if it is
     * lower, nothing happens. With threshold 3, visits one and two show no ad and visit three
     * does. Clicks within one visit see the same count, because only onCreate increments it. A
     * missing threshold reads as 0, so any count of 1 or more is reset and no ad is shown.
     */
    private void showCounterInterstial() {

        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(CabinetActivity.this)) {
                if (preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                    Log.e("interstialAppoDeal",    "Updated currentCounter YES ADS--------------- " + preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                    int currentCounter = preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                    Log.e("interstialAppoDeal",    "currentCounter LOCAL--------------- " + currentCounter);
                    Log.e("interstialAppoDeal",    "currentCounter SERVER-------------- " + preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));

                    if (currentCounter == preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        preferencesEditor.commit();
                        InterstialHelper.showInterstial(CabinetActivity.this, "appodeal","INTERSTIAL","CabinetActivity");
                    } else if (currentCounter > preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        preferencesEditor.commit();

                    }
                } else {
                    Log.e("interstialAppoDeal",    "Updated currentCounter NO ADS--------------- " + preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }
            }

        } catch (Exception e) {
        }


    }


    /**
     * Shows the interstitial whenever the allow flag is true, with no counter check.
     */
    private void showInterstialIfAllowed() {
        try {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                if (preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
                    InterstialHelper.showInterstial(this, "appodeal","INTERSTIAL","CabinetActivity");

                } else {
                    Log.e("interstialAppoDeal",    "Updated currentCounter NO ADS--------------- " + preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
                }
            }

        } catch (Exception e) {
        }


    }

    public void displayFacebookAds(int adNumber) {
        displayNative_APPODEAL_NATIVE_AD();
    }

    /**
     * Waits 5000 ms, then both branches do the same thing: fetch up to three native ads, set this
     * activity as the callback target, and show the first ad if one came back. Each failure
     * callback calls back in here, which schedules another fetch five seconds later.
     */
    public void displayNative_APPODEAL_NATIVE_AD() {

        try {
            Log.e("appodeal", "displayNative_APPODEAL_NATIVE_AD ____________________ ");
            adsHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    Log.e("appodeal", "nativeAds.size() 0000000000000 ____________________ " + nativeAds.size());
                    Log.e("appodeal", "Appodeal.isLoaded(Appodeal.NATIVE) ____________________ " + Appodeal.isLoaded(Appodeal.NATIVE));
                    if (Appodeal.isLoaded(Appodeal.NATIVE)) {
                        nativeAds = Appodeal.getNativeAds(3);
                        Log.e("appodeal", "nativeAds.size() 1111111111111 ____________________ " + nativeAds.size());
                        Appodeal.setNativeCallbacks(CabinetActivity.this);
                        if (nativeAds.size() > 0) {
                            showNativeAd(nativeAds.get(0));
                        }
                    } else {
                        nativeAds = Appodeal.getNativeAds(3);
                        Appodeal.setNativeCallbacks(CabinetActivity.this);
                        Log.e("appodeal", "nativeAds.size() 222222222222 ____________________ " + nativeAds.size());
                        if(nativeAds.size()>0){
                            showNativeAd(nativeAds.get(0));
                        }
                    }
                }
            }, 5000);
        } catch (Exception e) {
        }

    }



	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
        destroyAdsClient();
        adsHandler.removeCallbacksAndMessages(null);
        Appodeal.setNativeCallbacks(null);
		if (act == this)
			act = null;
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		try {
			if (sensorManager != null) {
				sensorManager.unregisterListener(sensorListener);
			}
		} catch (Exception ignored) { /*ignore*/ }
		if (telephonyManager != null) {
			final Timer timer = new Timer();
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					try {
						if (com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager) || !com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(getApplicationContext()).equals(getPackageName())) {

							try {
            if (VaultMainActivityReal.reference != null) {
                VaultMainActivityReal.reference.finish();
            }
								com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(CabinetActivity.this, false);
							} catch (Exception ignored) {
                            }
						}

						if (!com.taldera.watch.applock.myapplock.lockapps.Utils.isScreenOn(powerManager)) {
							try {
            if (VaultMainActivityReal.reference != null) {
                VaultMainActivityReal.reference.finish();
            }
								SettingActivity.act.finish();
							} catch (Exception ignored) {
							}
							com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(CabinetActivity.this, true);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					timer.cancel();
				}
			};
			timer.schedule(task, 1000);
		}
		super.onStop();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An empty grantResults, as when the request is interrupted, shows nothing.
		if (requestCode == 200 && grantResults.length > 0) {
			boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
			if (cameraAccepted) {
				Snackbar.make(mainLayout, "Permission Granted, Next we detect every intuder selfie who try to attemp vault with wrong pin", Snackbar.LENGTH_LONG).show();
			} else {
				Snackbar.make(mainLayout, "Permission Denied, Unable to detect intruder selfie", Snackbar.LENGTH_LONG).show();
			}
		}
	}


    @Override
    public void onNativeLoaded() {
        Log.e("nativeCallBack", "onNativeLoaded ___________________ ");
    }

    @Override
    public void onNativeFailedToLoad() {
        Log.e("nativeCallBack", "onNativeFailedToLoad ______________ ");
        // Each load failure starts another delayed fetch through displayFacebookAds.
        displayFacebookAds(1);

    }

    @Override
    public void onNativeShown(NativeAd nativeAd) {
        Log.e("nativeCallBack", "onNativeShown ________________ ");
    }
    @Override
    public void onNativeShowFailed(NativeAd nativeAd) {

    }

    @Override
    public void onNativeClicked(NativeAd nativeAd) {
        Log.e("nativeCallBack", "nativeAd _________________ " + nativeAd);
    }
    @Override
    public void onNativeExpired() {
        Log.e("nativeCallBack", "onNativeExpired ________________ ");
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested before super finishes the activity, while the activity is
        // still alive.
        destroyAdsClient();
        displayInterstialAds();
        super.onBackPressed();

    }
}
