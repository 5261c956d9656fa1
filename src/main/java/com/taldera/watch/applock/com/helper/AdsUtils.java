/*
 * Fetches ad settings and custom ad images from remote JSON endpoints, caches them, and exposes
 * readers that return fixed defaults. Settings go into the app's default SharedPreferences and
 * images go into two static lists. Each nested AsyncTask takes its URL from a string resource and
 * calls makeServiceCall in doInBackground, which builds the body with convertStreamToString, then
 * parses the JSON and stores whatever it reads. Every task returns "done" whether or not the fetch
 * or parse worked. The custom-image tasks then call back, on the UI thread, into a static
 * MainActivity or LockActivity reference. The static getters read the keys the tasks write, so
 * before the first successful fetch callers get true for banner status, 3 for the count and "fan"
 * for each priority.
 */
package com.taldera.watch.applock.com.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.taldera.watch.applock.CustomAdsLargeBanner;
import com.taldera.watch.applock.CustomAdsUrl;
import com.taldera.watch.applock.LockActivity;
import com.taldera.watch.applock.MainActivity;
import com.taldera.watch.applock.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state. Every member is static, so the two lists and unity_test_ads_mode are
 * shared by every caller in the process and keep their contents until the process ends.
 */
public class AdsUtils {

    /**
     * Filled only by getAdsCustomSlides. Its constructor clears the list on the thread that builds
     * the task, and doInBackground appends one CustomAdsUrl per JSON item in server order, without
     * checking for repeated ids. Readers see an empty list from construction until the fetch ends,
     * and it stays empty if the fetch fails before the first item.
     */
    public static ArrayList<CustomAdsUrl> customAdsUrls = new ArrayList<>();
    /**
     * Only getAdsCustomSlidesBig fills this list, and it clears the list when the task is built and
     * again after a non-null response.
     */
    public static ArrayList<CustomAdsLargeBanner> customAdsUrlsBigBanners = new ArrayList<>();
    /**
     * Returned unchanged by getUnityTestAdsModes. It is false unless some caller assigns it, since
     * the field is public and not final.
     */
    public static boolean unity_test_ads_mode = false;
    /**
     * A preference key name grouped with the others. Unlike the KEY_ constants it is not final, so
     * an assignment anywhere changes the key that every later reader uses.
     */
    public static String ODD_EVEN_ADS_TRIGGER = "odd_even_ads_trigger";

    //interstial
    public static final String KEY_AD_STATUS_INTERSTIAL_PREVIOUS_TIME = "interstial_ads_surprise_previous_time";
    /**
     * Read by getAdsDurationSurpriseInterstial, which returns 8 whenever this key has not been
     * stored.
     */
    public static final String KEY_AD_STATUS_INTERSTIAL_SURPRISE_TIME = "interstial_ads_Status_from_server_surprise_time";
    /**
     * Read by getAdsStatusSurpriseInterstial, which treats an absent value as true.
     */
    public static final String KEY_AD_STATUS_INTERSTIAL_SURPRISE = "interstial_ads_Status_from_server_surprise";
    /**
     * Written by getAdsStatusFromServerInterstial from the "status" field of the "ads" object.
     * CloudUtil.KEY_INTERSTIAL_ALLOW gets the same value in the same commit, so after that commit
     * both keys hold one response's status.
     */
    public static final String KEY_AD_STATUS_INTERSTIAL = "interstial_ads_Status_from_server";
    /**
     * Holds the "count" field of the large-banner response only, and getAdsCount returns 3 while
     * it is unset. The interstitial count is stored under CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER
     * instead. The small-banner count is parsed but kept nowhere.
     */
    public static final String KEY_AD_COUNT = "ads_count";
    //admob ids
    public static final String KEY_ADMOB_INTERSTIAL_ID = "admob_interstial_id";
    /**
     * The admob interstitial and rewarded ids are written by getAllAdsIdsFromServerNew only after
     * every required admob native field has parsed. If any of those fields is missing, both ids
     * keep whatever value an earlier run stored.
     */
    public static final String KEY_ADMOB_REWARD_ID = "admob_raward_id";
    /**
     * Filled from the optional "adclient" section. Any failure in that section leaves both ids at
     * their earlier values, while the admob and fan ids from the same response are still stored.
     */
    public static final String KEY_AD_CLIENT_INTERSTIAL_ID = "AD_CLIENT_interstial_id";
    public static final String KEY_AD_CLIENT_REWARD_ID = "AD_CLIENT_raward_id";
    //facebook ids
    public static final String KEY_FACEBOOK_INTERSTIAL_ID = "facebook_interstial_id";
    /**
     * Filled from the "fan" section's "interstitial" and "rewarded" fields. These are read after
     * every required fan native id, so a missing fan native field leaves both keys unchanged.
     */
    public static final String KEY_FACEBOOK_REWARD_ID = "facebook_raward_id";
    //mopub ids
    public static final String KEY_MOPUB_INTERSTIAL_ID = "mopub_interstial_id";
    public static final String KEY_MOPUB_REWARD_ID = "mopub_raward_id";
    public static final String KEY_MOPUB_SMALL_BANNER_ID = "mopub_small_banner_id";
    public static final String KEY_MOPUB_LARGE_BANNER_ID = "mopub_large_banner_id";
    //unity-3d ids
    public static final String KEY_UNITY_INTERSTIAL_ID = "unity_3d_interstial_id";
    public static final String KEY_UNITY_REWARD_ID = "unity_3d_raward_id";
    //small banner priorities
    public static final String KEY_AD_PRIORITY_1_SMALL_BANNER = "ads_priority_1_small_banner";
    /**
     * Each priority key holds a provider string the server sends as priority1 to priority4. The
     * getters return "fan" when a key is absent, and getAdTypeFromPriorityString turns "fan" into
     * 1 and any other non-null string into 2.
     */
    public static final String KEY_AD_PRIORITY_2_SMALL_BANNER = "ads_priority_2_small_banner";
    public static final String KEY_AD_PRIORITY_3_SMALL_BANNER = "ads_priority_3_small_banner";
    public static final String KEY_AD_PRIORITY_4_SMALL_BANNER = "ads_priority_4_small_banner";
    /**
     * Written by getAdsStatusSmallBanner from "status". getAdsStatusFromServerSmallBanner reads it
     * back with true as the default.
     */
    public static final String KEY_AD_STATUS_SMALL_BANNER = "small_banner_ads_Status_from_server";
    //large banner priorities
    public static final String KEY_AD_PRIORITY_1_LARGE_BANNER = "ads_priority_1_large_banner";
    public static final String KEY_AD_PRIORITY_2_LARGE_BANNER = "ads_priority_2_large_banner";
    public static final String KEY_AD_PRIORITY_3_LARGE_BANNER = "ads_priority_3_large_banner";
    public static final String KEY_AD_PRIORITY_4_LARGE_BANNER = "ads_priority_4_large_banner";
    /**
     * Written by the getAdsStatusFromServerLargeBanner task. The static method of the same name
     * reads it back, with true when nothing has been stored yet.
     */
    public static final String KEY_AD_STATUS_LARGE_BANNER = "large_banner_ads_Status_from_server";
    //small banner priorities (first two)
    public static final String KEY_AD_PRIORITY_1_SMALL_BANNER_FIRST_TWO = "ads_priority_1_small_banner_first_two";
    public static final String KEY_AD_PRIORITY_2_SMALL_BANNER_FIRST_TWO = "ads_priority_2_small_banner_first_two";
    public static final String KEY_AD_PRIORITY_3_SMALL_BANNER_FIRST_TWO = "ads_priority_3_small_banner_first_two";
    public static final String KEY_AD_PRIORITY_4_SMALL_BANNER_FIRST_TWO = "ads_priority_4_small_banner_first_two";
    //rewards priorities
    public static final String KEY_AD_PRIORITY_1_REWARD = "ads_priority_1_reward";
    /**
     * The reward priorities are written only by getAdsStatusFromServerRewardVideo, which reads no
     * status or count. So among these keys reward ads have priorities but no stored on or off
     * flag.
     */
    public static final String KEY_AD_PRIORITY_2_REWARD = "ads_priority_2_reward";
    public static final String KEY_AD_PRIORITY_3_REWARD = "ads_priority_3_reward";
    public static final String KEY_AD_PRIORITY_4_REWARD = "ads_priority_4_reward";
    //interstial priorities
    public static final String KEY_AD_PRIORITY_1_INTERSTIAL = "ads_priority_1_interstial";
    /**
     * Written in order 1 to 4 by getAdsStatusFromServerInterstial, each with its own commit. A
     * response missing priority3 therefore updates 1 and 2 and leaves 3 and 4 as they were.
     */
    public static final String KEY_AD_PRIORITY_2_INTERSTIAL = "ads_priority_2_interstial";
    public static final String KEY_AD_PRIORITY_3_INTERSTIAL = "ads_priority_3_interstial";
    public static final String KEY_AD_PRIORITY_4_INTERSTIAL = "ads_priority_4_interstial";

    //native ad ids...
    //admob...
    public static final String KEY_ADMOB_NATIVE_ADMIN_PERMISSION_ACTIVITY_BIG_NATIVE = "KEY_ADMOB_NATIVE_ADMIN_PERMISSION_ACTIVITY_BIG_NATIVE";
    /**
     * Each admob native key stores one id from the "admob" section of the ids response, one key
     * per screen or service. getAllAdsIdsFromServerNew maps a JSON field such as
     * "clock_activity_native" to the matching key, here KEY_ADMOB_NATIVE_CLOCK_ACTIVITY.
     */
    public static final String KEY_ADMOB_NATIVE_ADVANCE_SETTING_ACTIVITY_BIG_NATIVE = "KEY_ADMOB_NATIVE_ADVANCE_SETTING_ACTIVITY_BIG_NATIVE";
    public static final String KEY_ADMOB_NATIVE_APPLOCK_SERVICE = "KEY_ADMOB_NATIVE_APPLOCK_SERVICE";
    public static final String KEY_ADMOB_NATIVE_APP_INTRUDER_ACTIVITY = "KEY_ADMOB_NATIVE_APP_INTRUDER_ACTIVITY";
    public static final String KEY_ADMOB_NATIVE_APP_LOCK_ACTIVITY = "KEY_ADMOB_NATIVE_APP_LOCK_ACTIVITY";
    public static final String KEY_ADMOB_NATIVE_AUDIO_FRAGMENT_VAULT_FAKE_NATIVE = "KEY_ADMOB_NATIVE_AUDIO_FRAGMENT_VAULT_FAKE_NATIVE";
    public static final String KEY_ADMOB_NATIVE_AUDIO_FRAGMENT_VAULT_REAL_NATIVE = "KEY_ADMOB_NATIVE_AUDIO_FRAGMENT_VAULT_REAL_NATIVE";
    public static final String KEY_ADMOB_NATIVE_CABINET_ACTIVITY_BIG_NATIVE = "KEY_ADMOB_NATIVE_CABINET_ACTIVITY_BIG_NATIVE";
    public static final String KEY_ADMOB_NATIVE_CHANGE_ICON_ACTIVITY = "KEY_ADMOB_NATIVE_CHANGE_ICON_ACTIVITY";
    public static final String KEY_ADMOB_NATIVE_CLOCK_ACTIVITY = "KEY_ADMOB_NATIVE_CLOCK_ACTIVITY";
    /**
     * Optional in the response. The task reads it inside its own try, so a missing field leaves
     * this key unchanged and does not stop the fields after it.
     */
    public static final String KEY_ADMOB_NATIVE_CLOUD_DATA_ACTIVITY = "KEY_ADMOB_NATIVE_CLOUD_DATA_ACTIVITY";
    public static final String KEY_ADMOB_NATIVE_DISGUIDE_ACTIVITY = "KEY_ADMOB_NATIVE_DISGUIDE_ACTIVITY";
    public static final String KEY_ADMOB_NATIVE_DISGUISE_FORCE_CLOSE_ACTIVITY = "KEY_ADMOB_NATIVE_DISGUISE_FORCE_CLOSE_ACTIVITY";
    /**
     * The admob field "fake_password_activity_big_native" is stored under this key, which has no
     * _BIG_NATIVE suffix. The fan and adclient sections store the same field under keys that do
     * end in _BIG_NATIVE, so readers must pick the key that matches the network.
     */
    public static final String KEY_ADMOB_NATIVE_FAKE_PASSWORD_ACTIVITY = "KEY_ADMOB_NATIVE_FAKE_PASSWORD_ACTIVITY";
    public static final String KEY_ADMOB_NATIVE_INTRUDER_SETTING_ACTIVITY = "KEY_ADMOB_NATIVE_INTRUDER_SETTING_ACTIVITY";
    public static final String KEY_ADMOB_NATIVE_LIST_APPLICATION_ACTIVITY = "KEY_ADMOB_NATIVE_LIST_APPLICATION_ACTIVITY";
    public static final String KEY_ADMOB_NATIVE_MAIN_ACTIVITY_BIG_NATIVE = "KEY_ADMOB_NATIVE_MAIN_ACTIVITY_BIG_NATIVE";
    public static final String KEY_ADMOB_NATIVE_NEW_APP_ACTIVITY = "KEY_ADMOB_NATIVE_NEW_APP_ACTIVITY";
    public static final String KEY_ADMOB_NATIVE_NEW_APP_DIALOG_ACTIVITY = "KEY_ADMOB_NATIVE_NEW_APP_DIALOG_ACTIVITY";
    public static final String KEY_ADMOB_NATIVE_NEW_APP_SERVICE = "KEY_ADMOB_NATIVE_NEW_APP_SERVICE";
    public static final String KEY_ADMOB_NATIVE_OTHER_FRAGMENT_VAULT_FAKE_NATIVE = "KEY_ADMOB_NATIVE_OTHER_FRAGMENT_VAULT_FAKE_NATIVE";
    public static final String KEY_ADMOB_NATIVE_OTHER_FRAGMENT_VAULT_REAL_NATIVE = "KEY_ADMOB_NATIVE_OTHER_FRAGMENT_VAULT_REAL_NATIVE";
    public static final String KEY_ADMOB_NATIVE_PICTURE_FRAGMENT_VAULT_FAKE_NATIVE = "KEY_ADMOB_NATIVE_PICTURE_FRAGMENT_VAULT_FAKE_NATIVE";
    public static final String KEY_ADMOB_NATIVE_PICTURE_FRAGMENT_VAULT_REAL_NATIVE = "KEY_ADMOB_NATIVE_PICTURE_FRAGMENT_VAULT_REAL_NATIVE";
    public static final String KEY_ADMOB_NATIVE_PICTURE_VIEWER_SETTING_ACTIVITY_BIG_NATIVE = "KEY_ADMOB_NATIVE_PICTURE_VIEWER_SETTING_ACTIVITY_BIG_NATIVE";
    public static final String KEY_ADMOB_NATIVE_PLAYER_MUSIC_ACTIVITY = "KEY_ADMOB_NATIVE_PLAYER_MUSIC_ACTIVITY";
    public static final String KEY_ADMOB_NATIVE_SECURITY_QUESTION_ACTIVITY = "KEY_ADMOB_NATIVE_SECURITY_QUESTION_ACTIVITY";
    public static final String KEY_ADMOB_NATIVE_SECURITY_SETUP_ACTIVITY_BIG_NATIVE = "KEY_ADMOB_NATIVE_SECURITY_SETUP_ACTIVITY_BIG_NATIVE";
    public static final String KEY_ADMOB_NATIVE_SET_EMAIL_ACTIVITY = "KEY_ADMOB_NATIVE_SET_EMAIL_ACTIVITY";
    public static final String KEY_ADMOB_NATIVE_UNLOCK_SETTING_ACTIVITY_BIG_NATIVE = "KEY_ADMOB_NATIVE_UNLOCK_SETTING_ACTIVITY_BIG_NATIVE";
    public static final String KEY_ADMOB_NATIVE_VIDEO_FRAGMENT_VAULT_FAKE_NATIVE = "KEY_ADMOB_NATIVE_VIDEO_FRAGMENT_VAULT_FAKE_NATIVE";
    public static final String KEY_ADMOB_NATIVE_VIDEO_FRAGMENT_VAULT_REAL_NATIVE = "KEY_ADMOB_NATIVE_VIDEO_FRAGMENT_VAULT_REAL_NATIVE";

    //adclient...
    public static final String KEY_AD_CLIENT_NATIVE_ADMIN_PERMISSION_ACTIVITY_BIG_NATIVE = "KEY_AD_CLIENT_NATIVE_ADMIN_PERMISSION_ACTIVITY_BIG_NATIVE";
    /**
     * Written only when the "adclient" object exists and its required fields parse. The task
     * commits the fourteen small-native ids first and the thirteen big-native ids after, so a
     * failure in the big group still keeps the small-native ids already committed.
     */
    public static final String KEY_AD_CLIENT_NATIVE_ADVANCE_SETTING_ACTIVITY_BIG_NATIVE = "KEY_AD_CLIENT_NATIVE_ADVANCE_SETTING_ACTIVITY_BIG_NATIVE";
    public static final String KEY_AD_CLIENT_NATIVE_APPLOCK_SERVICE = "KEY_AD_CLIENT_NATIVE_APPLOCK_SERVICE";
    public static final String KEY_AD_CLIENT_NATIVE_APP_INTRUDER_ACTIVITY = "KEY_AD_CLIENT_NATIVE_APP_INTRUDER_ACTIVITY";
    public static final String KEY_AD_CLIENT_NATIVE_APP_LOCK_ACTIVITY = "KEY_AD_CLIENT_NATIVE_APP_LOCK_ACTIVITY";
    public static final String KEY_AD_CLIENT_NATIVE_AUDIO_FRAGMENT_VAULT_FAKE_NATIVE = "KEY_AD_CLIENT_NATIVE_AUDIO_FRAGMENT_VAULT_FAKE_NATIVE";
    public static final String KEY_AD_CLIENT_NATIVE_AUDIO_FRAGMENT_VAULT_REAL_NATIVE = "KEY_AD_CLIENT_NATIVE_AUDIO_FRAGMENT_VAULT_REAL_NATIVE";
    public static final String KEY_AD_CLIENT_NATIVE_CABINET_ACTIVITY_BIG_NATIVE = "KEY_AD_CLIENT_NATIVE_CABINET_ACTIVITY_BIG_NATIVE";
    public static final String KEY_AD_CLIENT_NATIVE_CHANGE_ICON_ACTIVITY = "KEY_AD_CLIENT_NATIVE_CHANGE_ICON_ACTIVITY";
    public static final String KEY_AD_CLIENT_NATIVE_CLOCK_ACTIVITY = "KEY_AD_CLIENT_NATIVE_CLOCK_ACTIVITY";
    public static final String KEY_AD_CLIENT_NATIVE_CLOUD_DATA_ACTIVITY = "KEY_AD_CLIENT_NATIVE_CLOUD_DATA_ACTIVITY";
    public static final String KEY_AD_CLIENT_NATIVE_DISGUIDE_ACTIVITY = "KEY_AD_CLIENT_NATIVE_DISGUIDE_ACTIVITY";
    public static final String KEY_AD_CLIENT_NATIVE_DISGUISE_FORCE_CLOSE_ACTIVITY = "KEY_AD_CLIENT_NATIVE_DISGUISE_FORCE_CLOSE_ACTIVITY";
    public static final String KEY_AD_CLIENT_NATIVE_FAKE_PASSWORD_ACTIVITY_BIG_NATIVE = "KEY_AD_CLIENT_NATIVE_FAKE_PASSWORD_ACTIVITY_BIG_NATIVE";
    public static final String KEY_AD_CLIENT_NATIVE_INTRUDER_SETTING_ACTIVITY = "KEY_AD_CLIENT_NATIVE_INTRUDER_SETTING_ACTIVITY";
    public static final String KEY_AD_CLIENT_NATIVE_LIST_APPLICATION_ACTIVITY = "KEY_AD_CLIENT_NATIVE_LIST_APPLICATION_ACTIVITY";
    public static final String KEY_AD_CLIENT_NATIVE_MAIN_ACTIVITY_BIG_NATIVE = "KEY_AD_CLIENT_NATIVE_MAIN_ACTIVITY_BIG_NATIVE";
    public static final String KEY_AD_CLIENT_NATIVE_NEW_APP_ACTIVITY = "KEY_AD_CLIENT_NATIVE_NEW_APP_ACTIVITY";
    public static final String KEY_AD_CLIENT_NATIVE_NEW_APP_DIALOG_ACTIVITY = "KEY_AD_CLIENT_NATIVE_NEW_APP_DIALOG_ACTIVITY";
    public static final String KEY_AD_CLIENT_NATIVE_NEW_APP_SERVICE = "KEY_AD_CLIENT_NATIVE_NEW_APP_SERVICE";
    public static final String KEY_AD_CLIENT_NATIVE_OTHER_FRAGMENT_VAULT_FAKE_NATIVE = "KEY_AD_CLIENT_NATIVE_OTHER_FRAGMENT_VAULT_FAKE_NATIVE";
    public static final String KEY_AD_CLIENT_NATIVE_OTHER_FRAGMENT_VAULT_REAL_NATIVE = "KEY_AD_CLIENT_NATIVE_OTHER_FRAGMENT_VAULT_REAL_NATIVE";
    public static final String KEY_AD_CLIENT_NATIVE_PICTURE_FRAGMENT_VAULT_FAKE_NATIVE = "KEY_AD_CLIENT_NATIVE_PICTURE_FRAGMENT_VAULT_FAKE_NATIVE";
    public static final String KEY_AD_CLIENT_NATIVE_PICTURE_FRAGMENT_VAULT_REAL_NATIVE = "KEY_AD_CLIENT_NATIVE_PICTURE_FRAGMENT_VAULT_REAL_NATIVE";
    public static final String KEY_AD_CLIENT_NATIVE_PICTURE_VIEWER_SETTING_ACTIVITY_BIG_NATIVE = "KEY_AD_CLIENT_NATIVE_PICTURE_VIEWER_SETTING_ACTIVITY_BIG_NATIVE";
    public static final String KEY_AD_CLIENT_NATIVE_PLAYER_MUSIC_ACTIVITY = "KEY_AD_CLIENT_NATIVE_PLAYER_MUSIC_ACTIVITY";
    public static final String KEY_AD_CLIENT_NATIVE_SECURITY_QUESTION_ACTIVITY = "KEY_AD_CLIENT_NATIVE_SECURITY_QUESTION_ACTIVITY";
    public static final String KEY_AD_CLIENT_NATIVE_SECURITY_SETUP_ACTIVITY_BIG_NATIVE = "KEY_AD_CLIENT_NATIVE_SECURITY_SETUP_ACTIVITY_BIG_NATIVE";
    public static final String KEY_AD_CLIENT_NATIVE_SET_EMAIL_ACTIVITY = "KEY_AD_CLIENT_NATIVE_SET_EMAIL_ACTIVITY";
    public static final String KEY_AD_CLIENT_NATIVE_UNLOCK_SETTING_ACTIVITY_BIG_NATIVE = "KEY_AD_CLIENT_NATIVE_UNLOCK_SETTING_ACTIVITY_BIG_NATIVE";
    public static final String KEY_AD_CLIENT_NATIVE_VIDEO_FRAGMENT_VAULT_FAKE_NATIVE = "KEY_AD_CLIENT_NATIVE_VIDEO_FRAGMENT_VAULT_FAKE_NATIVE";
    public static final String KEY_AD_CLIENT_NATIVE_VIDEO_FRAGMENT_VAULT_REAL_NATIVE = "KEY_AD_CLIENT_NATIVE_VIDEO_FRAGMENT_VAULT_REAL_NATIVE";

    //facebook ....
    public static final String KEY_FB_NATIVE_ADMIN_PERMISSION_ACTIVITY_BIG_NATIVE = "KEY_FB_NATIVE_ADMIN_PERMISSION_ACTIVITY_BIG_NATIVE";
    /**
     * Written from the required "fan" object. A missing "fan" object or required fan field ends
     * the whole task, but the admob ids already committed stay stored.
     */
    public static final String KEY_FB_NATIVE_ADVANCE_SETTING_ACTIVITY_BIG_NATIVE = "KEY_FB_NATIVE_ADVANCE_SETTING_ACTIVITY_BIG_NATIVE";
    public static final String KEY_FB_NATIVE_APPLOCK_SERVICE = "KEY_FB_NATIVE_APPLOCK_SERVICE";
    public static final String KEY_FB_NATIVE_APP_INTRUDER_ACTIVITY = "KEY_FB_NATIVE_APP_INTRUDER_ACTIVITY";
    public static final String KEY_FB_NATIVE_APP_LOCK_ACTIVITY = "KEY_FB_NATIVE_APP_LOCK_ACTIVITY";
    public static final String KEY_FB_NATIVE_AUDIO_FRAGMENT_VAULT_FAKE_NATIVE = "KEY_FB_NATIVE_AUDIO_FRAGMENT_VAULT_FAKE_NATIVE";
    public static final String KEY_FB_NATIVE_AUDIO_FRAGMENT_VAULT_REAL_NATIVE = "KEY_FB_NATIVE_AUDIO_FRAGMENT_VAULT_REAL_NATIVE";
    public static final String KEY_FB_NATIVE_CABINET_ACTIVITY_BIG_NATIVE = "KEY_FB_NATIVE_CABINET_ACTIVITY_BIG_NATIVE";
    public static final String KEY_FB_NATIVE_CHANGE_ICON_ACTIVITY = "KEY_FB_NATIVE_CHANGE_ICON_ACTIVITY";
    public static final String KEY_FB_NATIVE_CLOCK_ACTIVITY = "KEY_FB_NATIVE_CLOCK_ACTIVITY";
    public static final String KEY_FB_NATIVE_CLOUD_DATA_ACTIVITY = "KEY_FB_NATIVE_CLOUD_DATA_ACTIVITY";
    public static final String KEY_FB_NATIVE_DISGUIDE_ACTIVITY = "KEY_FB_NATIVE_DISGUIDE_ACTIVITY";
    public static final String KEY_FB_NATIVE_DISGUISE_FORCE_CLOSE_ACTIVITY = "KEY_FB_NATIVE_DISGUISE_FORCE_CLOSE_ACTIVITY";
    public static final String KEY_FB_NATIVE_FAKE_PASSWORD_ACTIVITY_BIG_NATIVE = "KEY_FB_NATIVE_FAKE_PASSWORD_ACTIVITY_BIG_NATIVE";
    public static final String KEY_FB_NATIVE_INTRUDER_SETTING_ACTIVITY = "KEY_FB_NATIVE_INTRUDER_SETTING_ACTIVITY";
    public static final String KEY_FB_NATIVE_LIST_APPLICATION_ACTIVITY = "KEY_FB_NATIVE_LIST_APPLICATION_ACTIVITY";
    public static final String KEY_FB_NATIVE_MAIN_ACTIVITY_BIG_NATIVE = "KEY_FB_NATIVE_MAIN_ACTIVITY_BIG_NATIVE";
    public static final String KEY_FB_NATIVE_NEW_APP_ACTIVITY = "KEY_FB_NATIVE_NEW_APP_ACTIVITY";
    public static final String KEY_FB_NATIVE_NEW_APP_DIALOG_ACTIVITY = "KEY_FB_NATIVE_NEW_APP_DIALOG_ACTIVITY";
    public static final String KEY_FB_NATIVE_NEW_APP_SERVICE = "KEY_FB_NATIVE_NEW_APP_SERVICE";
    public static final String KEY_FB_NATIVE_OTHER_FRAGMENT_VAULT_FAKE_NATIVE = "KEY_FB_NATIVE_OTHER_FRAGMENT_VAULT_FAKE_NATIVE";
    public static final String KEY_FB_NATIVE_OTHER_FRAGMENT_VAULT_REAL_NATIVE = "KEY_FB_NATIVE_OTHER_FRAGMENT_VAULT_REAL_NATIVE";
    public static final String KEY_FB_NATIVE_PICTURE_FRAGMENT_VAULT_FAKE_NATIVE = "KEY_FB_NATIVE_PICTURE_FRAGMENT_VAULT_FAKE_NATIVE";
    public static final String KEY_FB_NATIVE_PICTURE_FRAGMENT_VAULT_REAL_NATIVE = "KEY_FB_NATIVE_PICTURE_FRAGMENT_VAULT_REAL_NATIVE";
    public static final String KEY_FB_NATIVE_PICTURE_VIEWER_SETTING_ACTIVITY_BIG_NATIVE = "KEY_FB_NATIVE_PICTURE_VIEWER_SETTING_ACTIVITY_BIG_NATIVE";
    public static final String KEY_FB_NATIVE_PLAYER_MUSIC_ACTIVITY = "KEY_FB_NATIVE_PLAYER_MUSIC_ACTIVITY";
    public static final String KEY_FB_NATIVE_SECURITY_QUESTION_ACTIVITY = "KEY_FB_NATIVE_SECURITY_QUESTION_ACTIVITY";
    public static final String KEY_FB_NATIVE_SECURITY_SETUP_ACTIVITY_BIG_NATIVE = "KEY_FB_NATIVE_SECURITY_SETUP_ACTIVITY_BIG_NATIVE";
    public static final String KEY_FB_NATIVE_SET_EMAIL_ACTIVITY = "KEY_FB_NATIVE_SET_EMAIL_ACTIVITY";
    public static final String KEY_FB_NATIVE_UNLOCK_SETTING_ACTIVITY_BIG_NATIVE = "KEY_FB_NATIVE_UNLOCK_SETTING_ACTIVITY_BIG_NATIVE";
    public static final String KEY_FB_NATIVE_VIDEO_FRAGMENT_VAULT_FAKE_NATIVE = "KEY_FB_NATIVE_VIDEO_FRAGMENT_VAULT_FAKE_NATIVE";
    public static final String KEY_FB_NATIVE_VIDEO_FRAGMENT_VAULT_REAL_NATIVE = "KEY_FB_NATIVE_VIDEO_FRAGMENT_VAULT_REAL_NATIVE";


    /**
     * make service json call
     */
    public static String makeServiceCall(String url) {
        // Stays null unless the whole body is read. Any failure while building the URL, opening
        // the connection or reading is caught below and logged, so callers only need to check for
        // null. The tasks in this class call it from doInBackground, which keeps the blocking read
        // off the UI thread.
        String response = null;
        try {
            // A string without a known protocol throws MalformedURLException here. The method then
            // returns null without touching the network.
            URL url_ = new URL(url);
            // openConnection does not contact the server yet. The request is actually sent when
            // getInputStream is first called below.
            HttpURLConnection urlConnection = (HttpURLConnection) url_.openConnection();
            urlConnection.setRequestMethod("GET");
            // read the response
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            // convertStreamToString closes the stream once it has read it, so this method does not
            // close it again.
            response = convertStreamToString(in);
        } catch (MalformedURLException e) {
            Log.e("json", "MalformedURLException: " + e.getMessage());
        } catch (ProtocolException e) {
            Log.e("json", "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e("json", "IOException: " + e.getMessage());
        } catch (Exception e) {
            Log.e("json", "Exception: " + e.getMessage());
        }
        // Null means failure. Every caller in this class tests for null before parsing and logs
        // "Couldn't get json from server" instead.
        return response;
    }

    /**
     * convert string for server reponce..
     */
    public static String convertStreamToString(InputStream is) {
        // No charset is passed to InputStreamReader, so bytes are decoded with the platform
        // default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            // readLine strips "\n", "\r" or "\r\n", and the loop adds back a single "\n" after
            // each line. So "a\r\nb" becomes "a\nb\n", any non-empty result ends in "\n", and a
            // stream with no bytes gives a zero-length string.
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            // A read failure keeps what was read before it. The caller gets a truncated body, not
            // null, and the JSON parse of that body then fails and is logged by the task.
            e.printStackTrace();
        } finally {
            try {
                // Closing in finally runs on both the normal and the failed path, so the stream is
                // released even after a read error. A failure to close is only printed and does
                // not change the returned text.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * this is for cutom ads...
     */
    public static class getAdsCustomSlides extends AsyncTask<String, String, String> {
        SharedPreferences prefs;
        /**
         * Used only to resolve the URL string resource in doInBackground. The task keeps the
         * activity until it finishes.
         */
        public Activity activity;

        /**
         * The clear happens here, on the constructing thread, not in doInBackground, so the list
         * is empty from the moment the task is built. Building a second task while one is still
         * running clears items the first may have added, and both then append to the same list.
         */
        public getAdsCustomSlides(Activity activity_) {
            activity = activity_;
            prefs = PreferenceManager.getDefaultSharedPreferences(activity_);
            prefs.edit();
            customAdsUrls.clear();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Blocks on the network in the background thread. jsonStr is null after any connection
            // or read failure.
            String jsonStr = AdsUtils.makeServiceCall(activity.getString(R.string.ads_custom_slides));
            Log.e("uuuuu", "=======jsonStr===========|  " + jsonStr);
            if (jsonStr != null) {
                try {
                    // Expects {"menu":{"items":[{"id":...,"image":...}, ...]}}. A missing "menu"
                    // or "items" throws JSONException, which skips the loop and leaves the list
                    // empty, but the task still reports "done".
                    JSONObject mainObject = new JSONObject(jsonStr);
                    JSONObject menuObject = mainObject.getJSONObject("menu");
                    Log.e("uuuuu", "=======menu===========|  " + menuObject);
                    JSONArray jsonArray = menuObject.getJSONArray("items");
                    // An empty items array adds nothing. onPostExecute then still asks
                    // MainActivity to show the custom ads.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            CustomAdsUrl customAdsUrl = new CustomAdsUrl();
                            JSONObject imgObject = jsonArray.getJSONObject(i);
                            // getString throws when a field is missing, which ends the loop at
                            // that item. With three items where the second lacks "image", only the
                            // first is added and the third is never read.
                            String id = imgObject.getString("id");
                            Log.e("uuuuu", "=======id=======|  " + id);
                            customAdsUrl.setId(id);
                            String url = imgObject.getString("image");
                            Log.e("uuuuu", "=======url======|  " + url);
                            customAdsUrl.setUrl(url);
                            customAdsUrls.add(customAdsUrl);
                        }
                    }
                } catch (JSONException e) {
                    Log.e("uuuuu", "Json parsing error: " + e.getMessage());
                }
            } else {
                Log.e("uuuuu", "Couldn't get json from server.");
            }
            // Returned on every path, even after a failed fetch or parse. onPostExecute cannot
            // tell success from failure, so whoever shows the ads has to check the list itself.
            return "done";
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            // Runs on the UI thread after doInBackground returns. The loop has finished by then,
            // so startShowingCustomAds sees the final list, which may be empty.
            try {
                if (string.equals("done")) {
                    // When no MainActivity has set the static reference, the fetched list is kept
                    // but nothing is told to show it. The catch also swallows any exception thrown
                    // by startShowingCustomAds.
                    if (MainActivity.reference != null) {
                        Log.e("myAddds","MainActivity.reference-----------| "+MainActivity.reference);
                        MainActivity.reference.startShowingCustomAds();
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * this is for cutom ads...
     */
    public static class getAdsCustomSlidesBig extends AsyncTask<String, String, String> {
        SharedPreferences prefs;
        public Activity activity;
        /**
         * Chooses the callback in onPostExecute. Only the exact string "pin" leads to a callback.
         */
        String fromWhere;

        /**
         * Same construction as getAdsCustomSlides, except that the big-banner list is cleared here
         * and fromWhere is kept for onPostExecute.
         */
        public getAdsCustomSlidesBig(Activity activity_, String fromWhere_) {
            activity = activity_;
            prefs = PreferenceManager.getDefaultSharedPreferences(activity_);
            prefs.edit();
            fromWhere = fromWhere_;
            customAdsUrlsBigBanners.clear();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Uses its own resource URL but the same menu and items shape as the small slides.
            // Each item also needs an "appname" field.
            String jsonStr = AdsUtils.makeServiceCall(activity.getString(R.string.ads_custom_slides_big));
            Log.e("uuuuu", "=======jsonStr===========|  " + jsonStr);
            if (jsonStr != null) {
                try {
                    // The banner list is cleared again here after a non-null response. After a
                    // network failure the list stays empty. A parse failure leaves the list
                    // empty or partly filled.
                    customAdsUrlsBigBanners.clear();
                    JSONObject mainObject = new JSONObject(jsonStr);
                    JSONObject menuObject = mainObject.getJSONObject("menu");
                    Log.e("uuuuu", "=======menu===========|  " + menuObject);
                    JSONArray jsonArray = menuObject.getJSONArray("items");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            CustomAdsLargeBanner customAdsUrl = new CustomAdsLargeBanner();
                            JSONObject imgObject = jsonArray.getJSONObject(i);
                            String id = imgObject.getString("id");
                            Log.e("uuuuu", "=======id=======|  " + id);
                            customAdsUrl.setId(id);
                            String url = imgObject.getString("image");
                            Log.e("uuuuu", "=======url======|  " + url);
                            customAdsUrl.setUrl(url);
                            // A missing "appname" ends the loop at that item after its id and url
                            // were set but before it is added. That item is dropped, and the items
                            // before it stay in the list.
                            String name = imgObject.getString("appname");
                            Log.e("uuuuu", "=======name=====|  " + name);
                            customAdsUrl.setName(name);
                            customAdsUrlsBigBanners.add(customAdsUrl);
                        }
                    }
                } catch (JSONException e) {
                    Log.e("uuuuu", "Json parsing error: " + e.getMessage());
                }
            } else {
                Log.e("uuuuu", "Couldn't get json from server.");
            }
            // Returned on every path, so a failed fetch still reaches onPostExecute and the lock
            // screen callback.
            return "done";
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            try {
                if (string.equals("done")) {
                    // A null fromWhere makes equals throw; the surrounding catch swallows it and
                    // no callback runs. Any value other than "pin" also runs nothing.
                    if (fromWhere.equals("pin")) {
                        // LockActivity.refStatic is null when no lock screen has set it. The new
                        // list then waits in the static field until something reads it.
                        if (LockActivity.refStatic != null) {
                            Log.e("myAddds","MainActivity.reference-----------| "+MainActivity.reference);
                            LockActivity.refStatic.startShowingCustomAds();
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * this is for cutom main banner...
     */
    public static class getAdsCustomMainBanner extends AsyncTask<String, String, String> {
        SharedPreferences prefs;
        /**
         * Typed as Context, not Activity, so any Context that can resolve the string resource can
         * start this task.
         */
        public Context activity;
        /**
         * Set by doInBackground and read by onPostExecute. AsyncTask makes background results
         * visible to onPostExecute, so no extra synchronization is needed for these two fields.
         */
        String bannerUrl, bannerId;

        public getAdsCustomMainBanner(Context activity_) {
            activity = activity_;
            prefs = PreferenceManager.getDefaultSharedPreferences(activity_);
            prefs.edit();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String jsonStr = AdsUtils.makeServiceCall(activity.getString(R.string.ads_custom_main_banner));
            Log.e("llllllllllo", "=======jsonStr===========|  " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject mainObject = new JSONObject(jsonStr);
                    JSONObject menuObject = mainObject.getJSONObject("menu");
                    JSONArray jsonArray = menuObject.getJSONArray("items");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        // Each item overwrites both fields, so only the last item counts. With
                        // items {id "a", image "x"} then {id "b", image "y"}, the banner becomes
                        // "b" and "y". If the last item has an "id" but no "image", the exception
                        // leaves bannerId from that item and bannerUrl from the item before it.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject imgObject = jsonArray.getJSONObject(i);
                            bannerId = imgObject.getString("id");
                            Log.e("llllllllllo", "=======id=======|  " + bannerId);
                            bannerUrl = imgObject.getString("image");
                            Log.e("llllllllllo", "=======url======|  " + bannerUrl);
                        }
                    }
                } catch (JSONException e) {
                    Log.e("llllllllllo", "Json parsing error: " + e.getMessage());
                }
            } else {
                Log.e("llllllllllo", "Couldn't get json from server.");
            }
            // Returned on every path, so onPostExecute also runs after a failure and passes
            // whatever the two fields hold.
            return "done";
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            try {
                if (string.equals("done")) {
                    if (MainActivity.reference != null) {
                        Log.e("llllllllllo","MainActivity.reference-----------| "+MainActivity.reference);
                        // Both arguments are null after a failed fetch, a parse failure before the
                        // first id, or an empty array. startShowingSingleBanner is called anyway,
                        // and any exception it throws is swallowed.
                        MainActivity.reference.startShowingSingleBanner(bannerId,bannerUrl);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * get ads status from server
     */
    public static class getAdsStatusFromServerInterstial extends AsyncTask<String, String, String> {
        SharedPreferences prefs;
        Activity activity;
        /**
         * One editor is created in the constructor and reused for every put. Each commit writes
         * all the puts made since the previous commit.
         */
        SharedPreferences.Editor editor;

        public getAdsStatusFromServerInterstial(Activity activity_) {
            activity = activity_;
            prefs = PreferenceManager.getDefaultSharedPreferences(activity_);
            editor = prefs.edit();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // The response is expected as {"ads":{"status":..., "count":..., "priority1":...
            // through "priority4":...}}.
            String jsonStr = AdsUtils.makeServiceCall(activity.getString(R.string.service_interstial_ads_url));
            Log.e("Interrrrrrr", "=======jsonStr===========|  " + jsonStr);
            if (jsonStr != null) {
                try {
                    // A missing "ads" object throws before any put, so every stored value stays as
                    // it was.
                    JSONObject jsonObject = new JSONObject(jsonStr).getJSONObject("ads");
                    boolean adsStatus = jsonObject.getBoolean("status");
                    Log.e("Interrrrrrr", "Interstial=======adsStatus   " + adsStatus);
                    editor.putBoolean(KEY_AD_STATUS_INTERSTIAL, adsStatus);
                    editor.putBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW,adsStatus);
                    editor.commit();
                    // count and the priorities are read after the first commit. If "count" is
                    // missing or not a number, the status is already saved but the counter and all
                    // four priorities keep their earlier values.
                    int count = jsonObject.getInt("count");
                    Log.e("Interrrrrrr", "Interstial=========count   " + count);
                    editor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER,count);
                    editor.commit();
                    // Each priority is committed on its own, so writing stops at the first missing
                    // field. With priority3 absent, priority1 and priority2 are updated, and
                    // priority3 and priority4 are left as they were.
                    String priority_1 = jsonObject.getString("priority1");
                    Log.e("Interrrrrrr", "Interstial=======priority1   " + priority_1);
                    editor.putString(KEY_AD_PRIORITY_1_INTERSTIAL, priority_1);
                    editor.commit();
                    String priority_2 = jsonObject.getString("priority2");
                    Log.e("Interrrrrrr", "Interstial=======priority2   " + priority_2);
                    editor.putString(KEY_AD_PRIORITY_2_INTERSTIAL, priority_2);
                    editor.commit();
                    String priority_3 = jsonObject.getString("priority3");
                    Log.e("Interrrrrrr", "Interstial=======priority3   " + priority_3);
                    editor.putString(KEY_AD_PRIORITY_3_INTERSTIAL, priority_3);
                    editor.commit();
                    String priority_4 = jsonObject.getString("priority4");
                    Log.e("adsStatus", "=======priority4   " + priority_4);
                    editor.putString(KEY_AD_PRIORITY_4_INTERSTIAL, priority_4);
                    editor.commit();
                } catch (JSONException e) {
                    Log.e("json", "Json parsing error: " + e.getMessage());
                }
            } else {
                Log.e("json", "Couldn't get json from server.");
            }
            // Always "done", so onPostExecute gets the same value whether or not anything was
            // stored.
            return "done";
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            string.equals("done");
        }

    }

    /**
     * Fetches the large-banner status, count and priorities in the same "ads" shape as the
     * interstitial task. Each field is committed on its own, so a missing field keeps every field
     * before it.
     */
    public static class getAdsStatusFromServerLargeBanner extends AsyncTask<String, String, String> {
        SharedPreferences prefs;
        Activity activity;
        SharedPreferences.Editor editor;

        public getAdsStatusFromServerLargeBanner(Activity activity_) {
            activity = activity_;
            prefs = PreferenceManager.getDefaultSharedPreferences(activity_);
            editor = prefs.edit();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Uses the big-banner endpoint. The status stored here is what the static
            // getAdsStatusFromServerLargeBanner method reads back.
            String jsonStr = AdsUtils.makeServiceCall(activity.getString(R.string.service_bigbanner_ads_url));
            Log.e("adsStatus", "=======jsonStr===========|  " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr).getJSONObject("ads");
                    boolean adsStatus = jsonObject.getBoolean("status");
                    Log.e("adsStatus", "=======adsStatus   " + adsStatus);
                    editor.putBoolean(KEY_AD_STATUS_LARGE_BANNER, adsStatus);
                    editor.commit();
                    int count = jsonObject.getInt("count");
                    Log.e("adsStatus", "=========count   " + count);
                    // This count is the value getAdsCount returns; it falls back to 3 only while
                    // nothing has been stored.
                    editor.putInt(KEY_AD_COUNT, count);
                    editor.commit();
                    String priority_1 = jsonObject.getString("priority1");
                    Log.e("adsStatus", "=======priority1   " + priority_1);
                    editor.putString(KEY_AD_PRIORITY_1_LARGE_BANNER, priority_1);
                    editor.commit();
                    String priority_2 = jsonObject.getString("priority2");
                    Log.e("adsStatus", "=======priority2   " + priority_2);
                    editor.putString(KEY_AD_PRIORITY_2_LARGE_BANNER, priority_2);
                    editor.commit();
                    String priority_3 = jsonObject.getString("priority3");
                    Log.e("adsStatus", "=======priority3   " + priority_3);
                    editor.putString(KEY_AD_PRIORITY_3_LARGE_BANNER, priority_3);
                    editor.commit();
                    String priority_4 = jsonObject.getString("priority4");
                    Log.e("adsStatus", "=======priority4   " + priority_4);
                    editor.putString(KEY_AD_PRIORITY_4_LARGE_BANNER, priority_4);
                    editor.commit();
                } catch (JSONException e) {
                    Log.e("json", "Json parsing error: " + e.getMessage());
                }
            } else {
                Log.e("json", "Couldn't get json from server.");
            }
            return "done";
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            if (string.equals("done")) {
                MainActivity mainActivity = MainActivity.reference;
            }
        }
    }

    /**
     * Unlike the other status tasks, this one reads only the four priorities under "ads", with no
     * status or count. A response carrying just priority fields is therefore enough.
     */
    public static class getAdsStatusFromServerRewardVideo extends AsyncTask<String, String, String> {
        SharedPreferences prefs;
        Activity activity;
        SharedPreferences.Editor editor;

        public getAdsStatusFromServerRewardVideo(Activity activity_) {
            activity = activity_;
            prefs = PreferenceManager.getDefaultSharedPreferences(activity_);
            editor = prefs.edit();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String jsonStr = AdsUtils.makeServiceCall(activity.getString(R.string.service_reward_video_ads_url));
            Log.e("adsStatus", "=======jsonStr===========|  " + jsonStr);
            if (jsonStr != null) {
                try {
                    // A missing "ads" object leaves all four reward priorities unchanged. After
                    // that point each priority is committed alone, so a missing later field keeps
                    // the earlier ones.
                    JSONObject jsonObject = new JSONObject(jsonStr).getJSONObject("ads");
                    String priority_1 = jsonObject.getString("priority1");
                    Log.e("adsStatus", "=======priority1   " + priority_1);
                    editor.putString(KEY_AD_PRIORITY_1_REWARD, priority_1);
                    editor.commit();
                    String priority_2 = jsonObject.getString("priority2");
                    Log.e("adsStatus", "=======priority2   " + priority_2);
                    editor.putString(KEY_AD_PRIORITY_2_REWARD, priority_2);
                    editor.commit();
                    String priority_3 = jsonObject.getString("priority3");
                    Log.e("adsStatus", "=======priority3   " + priority_3);
                    editor.putString(KEY_AD_PRIORITY_3_REWARD, priority_3);
                    editor.commit();
                    String priority_4 = jsonObject.getString("priority4");
                    Log.e("adsStatus", "=======priority4   " + priority_4);
                    editor.putString(KEY_AD_PRIORITY_4_REWARD, priority_4);
                    editor.commit();
                } catch (JSONException e) {
                    Log.e("json", "Json parsing error: " + e.getMessage());
                }
            } else {
                Log.e("json", "Couldn't get json from server.");
            }
            return "done";
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            string.equals("done");
        }

    }

    /**
     * Same flow as the large-banner task but writing the small-banner status and priorities. The
     * caller-supplied fromWhere is only logged before the request.
     */
    public static class getAdsStatusSmallBanner extends AsyncTask<String, String, String> {
        SharedPreferences prefs;
        public Activity activity;
        SharedPreferences.Editor editor;
        String fromWhere;

        public getAdsStatusSmallBanner(Activity activity_, String fromWhere_) {
            activity = activity_;
            prefs = PreferenceManager.getDefaultSharedPreferences(activity_);
            editor = prefs.edit();
            fromWhere = fromWhere_;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            Log.e("adsStatus", "=======fromWhere===========|  " + fromWhere);
            String jsonStr = AdsUtils.makeServiceCall(activity.getString(R.string.service_smallbanner_ads_url));
            Log.e("adsStatus", "=======jsonStr===========|  " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr).getJSONObject("ads");
                    boolean adsStatus = jsonObject.getBoolean("status");
                    Log.e("adsStatus", "=======adsStatus   " + adsStatus);
                    editor.putBoolean(KEY_AD_STATUS_SMALL_BANNER, adsStatus);
                    editor.commit();
                    // "count" must be present and numeric even though its value is only logged. If
                    // it is missing, the status is saved but none of the four priorities are.
                    int count = jsonObject.getInt("count");
                    Log.e("adsStatus", "=========count   " + count);
                    String priority_1 = jsonObject.getString("priority1");
                    Log.e("adsStatus", "=======priority1   " + priority_1);
                    editor.putString(KEY_AD_PRIORITY_1_SMALL_BANNER, priority_1);
                    editor.commit();
                    String priority_2 = jsonObject.getString("priority2");
                    Log.e("adsStatus", "=======priority2   " + priority_2);
                    editor.putString(KEY_AD_PRIORITY_2_SMALL_BANNER, priority_2);
                    editor.commit();
                    String priority_3 = jsonObject.getString("priority3");
                    Log.e("adsStatus", "=======priority3   " + priority_3);
                    editor.putString(KEY_AD_PRIORITY_3_SMALL_BANNER, priority_3);
                    editor.commit();
                    String priority_4 = jsonObject.getString("priority4");
                    Log.e("adsStatus", "=======priority4   " + priority_4);
                    editor.putString(KEY_AD_PRIORITY_4_SMALL_BANNER, priority_4);
                    editor.commit();
                } catch (JSONException e) {
                    Log.e("json", "Json parsing error: " + e.getMessage());
                }
            } else {
                Log.e("json", "Couldn't get json from server.");
            }
            return "done";
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            try {
                if (string.equals("done")) {
                    fromWhere.equals("pin");
                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * this is get all ids of ads from server and store ids into prefrences..
     */
    public static class getAllAdsIdsFromServerNew extends AsyncTask<String, String, String> {
        SharedPreferences prefs;
        public Activity activity;
        /**
         * One editor is shared by the whole parse. Only the explicit commits below write to
         * storage, so puts made after the last commit before a failure are never stored.
         */
        SharedPreferences.Editor editor;

        public getAllAdsIdsFromServerNew(Activity activity_) {
            activity = activity_;
            prefs = PreferenceManager.getDefaultSharedPreferences(activity_);
            editor = prefs.edit();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // The response holds three objects, "admob", "fan" and "adclient". The first two are
            // required and read in that order; the third is read last and may be absent.
            String jsonStr = AdsUtils.makeServiceCall(activity.getString(R.string.service_ads_ids_new));
            Log.e("wellMorning", "=======jsonStr===========|  " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject mainJson = new JSONObject(jsonStr);
                    // A missing "admob" object throws straight to the outer catch, so no id from
                    // any section is stored on that run.
                    JSONObject admob = mainJson.getJSONObject("admob");
                    String clockActivityAdmob = admob.getString("clock_activity_native");
                    Log.e("wellMorning", "KEY_ADMOB_NATIVE_CLOCK_ACTIVITY_ID-----------------------------|  " + clockActivityAdmob);
                    // These fourteen small-native ids go into the editor and reach storage only at
                    // the commit after new_app_dialog_activity_native. A missing field before that
                    // throws, and the pending puts are lost.
                    editor.putString(KEY_ADMOB_NATIVE_CLOCK_ACTIVITY, clockActivityAdmob);
                    String newAppActivityAdmob = admob.getString("new_app_activity_native");
                    Log.e("wellMorning", "KEY_ADMOB_NATIVE_NEW_APP_ACTIVITY_ID-----------------------------|  " + newAppActivityAdmob);
                    editor.putString(KEY_ADMOB_NATIVE_NEW_APP_ACTIVITY, newAppActivityAdmob);
                    String playerMusicActivity = admob.getString("player_music_activity_native");
                    Log.e("wellMorning", "KEY_ADMOB_NATIVE_PLAYER_MUSIC_ACTIVITY_ID-----------------------------|  " + playerMusicActivity);
                    editor.putString(KEY_ADMOB_NATIVE_PLAYER_MUSIC_ACTIVITY, playerMusicActivity);
                    String setEmailActivity = admob.getString("set_email_activity_native");
                    Log.e("wellMorning", "KEY_ADMOB_NATIVE_SET_EMAIL_ACTIVITY_ID-----------------------------|  " + setEmailActivity);
                    editor.putString(KEY_ADMOB_NATIVE_SET_EMAIL_ACTIVITY, setEmailActivity);
                    String securityQuesActivity = admob.getString("security_question_activity_native");
                    Log.e("wellMorning", "KEY_ADMOB_NATIVE_SECURITY_QUESTION_ACTIVITY_ID-----------------------------|  " + securityQuesActivity);
                    editor.putString(KEY_ADMOB_NATIVE_SECURITY_QUESTION_ACTIVITY, securityQuesActivity);
                    String changeIconActivity = admob.getString("change_icon_activity_native");
                    Log.e("wellMorning", "KEY_ADMOB_NATIVE_CHANGE_ICON_ACTIVITY_ID-----------------------------|  " + changeIconActivity);
                    editor.putString(KEY_ADMOB_NATIVE_CHANGE_ICON_ACTIVITY, changeIconActivity);
                    String lockServiceActivity = admob.getString("applock_service_native");
                    Log.e("wellMorning", "KEY_ADMOB_NATIVE_APPLOCK_SERVICE_ID-----------------------------|  " + lockServiceActivity);
                    editor.putString(KEY_ADMOB_NATIVE_APPLOCK_SERVICE, lockServiceActivity);
                    String newAppServiceActivity = admob.getString("new_app_service_native");
                    Log.e("wellMorning", "KEY_ADMOB_NATIVE_NEW_APP_SERVICE_ID-----------------------------|  " + newAppServiceActivity);
                    editor.putString(KEY_ADMOB_NATIVE_NEW_APP_SERVICE, newAppServiceActivity);
                    String intruderActivity = admob.getString("app_intruder_activity_native");
                    Log.e("wellMorning", "KEY_ADMOB_NATIVE_APP_INTRUDER_ACTIVITY_ID-----------------------------|  " + intruderActivity);
                    editor.putString(KEY_ADMOB_NATIVE_APP_INTRUDER_ACTIVITY, intruderActivity);
                    String applockActivity = admob.getString("app_lock_activity_native");
                    Log.e("wellMorning", "KEY_ADMOB_NATIVE_APP_LOCK_ACTIVITY_ID-----------------------------|  " + applockActivity);
                    editor.putString(KEY_ADMOB_NATIVE_APP_LOCK_ACTIVITY, applockActivity);
                    String disguiseForceCloseActivity = admob.getString("disguise_force_close_activity_native");
                    Log.e("wellMorning", "KEY_ADMOB_NATIVE_DISGUISE_FORCE_CLOSE_ACTIVITY_ID-----------------------------|  " + disguiseForceCloseActivity);
                    editor.putString(KEY_ADMOB_NATIVE_DISGUISE_FORCE_CLOSE_ACTIVITY, disguiseForceCloseActivity);
                    String intruderSettingActivity = admob.getString("intruder_setting_activity_native");
                    Log.e("wellMorning", "KEY_ADMOB_NATIVE_INTRUDER_SETTING_ACTIVITY_ID-----------------------------|  " + intruderSettingActivity);
                    editor.putString(KEY_ADMOB_NATIVE_INTRUDER_SETTING_ACTIVITY, intruderSettingActivity);
                    String listAppActivity = admob.getString("list_application_activity_native");
                    Log.e("wellMorning", "KEY_ADMOB_NATIVE_LIST_APPLICATION_ACTIVITY_ID-----------------------------|  " + listAppActivity);
                    editor.putString(KEY_ADMOB_NATIVE_LIST_APPLICATION_ACTIVITY, listAppActivity);
                    String newAppDialog = admob.getString("new_app_dialog_activity_native");
                    Log.e("wellMorning", "KEY_ADMOB_NATIVE_NEW_APP_DIALOG_ACTIVITY_ID-----------------------------|  " + newAppDialog);
                    editor.putString(KEY_ADMOB_NATIVE_NEW_APP_DIALOG_ACTIVITY, newAppDialog);
                    // First commit point: the fourteen admob small-native ids are stored together
                    // here, before any big-native field is read.
                    editor.commit();

                    // The thirteen big-native ids below are committed together after
                    // disguise_activity_big_native. A missing field among them loses that whole
                    // group and stops the task before the fan section.
                    String permission_activity_big = admob.getString("admin_permission_activity_big_native");
                    Log.e("wellMorning", "KEY_ADMOB_NATIVE_ADMIN_PERMISSION_ACTIVITY_BIG_NATIVE_ID-----------------------------|  " + permission_activity_big);
                    editor.putString(KEY_ADMOB_NATIVE_ADMIN_PERMISSION_ACTIVITY_BIG_NATIVE, permission_activity_big);

                    String advance_setting_activity_big = admob.getString("advance_setting_activity_big_native");
                    Log.e("wellMorning", "KEY_ADMOB_NATIVE_ADVANCE_SETTING_ACTIVITY_BIG_NATIVE_ID-----------------------------|  " + advance_setting_activity_big);
                    editor.putString(KEY_ADMOB_NATIVE_ADVANCE_SETTING_ACTIVITY_BIG_NATIVE, advance_setting_activity_big);

                    String cabinet_activity_big = admob.getString("cabinet_activity_big_native");
                    Log.e("wellMorning", "KEY_ADMOB_NATIVE_CABINET_ACTIVITY_BIG_NATIVE_ID-----------------------------|  " + cabinet_activity_big);
                    editor.putString(KEY_ADMOB_NATIVE_CABINET_ACTIVITY_BIG_NATIVE, cabinet_activity_big);

                    String fake_password_activity_big = admob.getString("fake_password_activity_big_native");
                    Log.e("wellMorning", "KEY_ADMOB_NATIVE_FAKE_PASSWORD_ACTIVITY_ID-----------------------------|  " + fake_password_activity_big);
                    editor.putString(KEY_ADMOB_NATIVE_FAKE_PASSWORD_ACTIVITY, fake_password_activity_big);

                    String main_activity_big = admob.getString("main_activity_big_native");
                    Log.e("wellMorning", "KEY_ADMOB_NATIVE_MAIN_ACTIVITY_BIG_NATIVE-----------------------------|  " + main_activity_big);
                    editor.putString(KEY_ADMOB_NATIVE_MAIN_ACTIVITY_BIG_NATIVE, main_activity_big);

                    // The JSON field is picture_viewer_activity_big_native, while the key has
                    // SETTING in its name. The server supplies the field, and readers use the key.
                    String picture_viewer_setting_activity_big = admob.getString("picture_viewer_activity_big_native");
                    Log.e("wellMorning", "KEY_ADMOB_NATIVE_PICTURE_VIEWER_SETTING_ACTIVITY_BIG_NATIVE_ID-----------------------------|  " + picture_viewer_setting_activity_big);
                    editor.putString(KEY_ADMOB_NATIVE_PICTURE_VIEWER_SETTING_ACTIVITY_BIG_NATIVE, picture_viewer_setting_activity_big);

                    String security_setup_activity_big = admob.getString("security_setup_activity_big_native");
                    Log.e("wellMorning", "KEY_ADMOB_NATIVE_SECURITY_SETUP_ACTIVITY_ID-----------------------------|  " + security_setup_activity_big);
                    editor.putString(KEY_ADMOB_NATIVE_SECURITY_SETUP_ACTIVITY_BIG_NATIVE, security_setup_activity_big);

                    String unlock_setting_activity_big = admob.getString("unlock_setting_activity_big_native");
                    Log.e("wellMorning", "KEY_ADMOB_NATIVE_UNLOCK_SETTING_ACTIVITY_BIG_NATIVE_ID-----------------------------|  " + unlock_setting_activity_big);
                    editor.putString(KEY_ADMOB_NATIVE_UNLOCK_SETTING_ACTIVITY_BIG_NATIVE, unlock_setting_activity_big);

                    String picture_fragment_vault_real_big = admob.getString("picture_fragment_vault_real_big_native");
                    Log.e("wellMorning", "KEY_ADMOB_NATIVE_PICTURE_FRAGMENT_VAULT_REAL_NATIVE_ID-----------------------------|  " + picture_fragment_vault_real_big);
                    editor.putString(KEY_ADMOB_NATIVE_PICTURE_FRAGMENT_VAULT_REAL_NATIVE, picture_fragment_vault_real_big);

                    String video_fragment_vault_real_big = admob.getString("video_fragment_vault_real_big_native");
                    Log.e("wellMorning", "KEY_ADMOB_NATIVE_VIDEO_FRAGMENT_VAULT_REAL_NATIVE_ID-----------------------------|  " + video_fragment_vault_real_big);
                    editor.putString(KEY_ADMOB_NATIVE_VIDEO_FRAGMENT_VAULT_REAL_NATIVE, video_fragment_vault_real_big);

                    String other_fragment_vault_real_big = admob.getString("other_fragment_vault_real_big_native");
                    Log.e("wellMorning", "KEY_ADMOB_NATIVE_OTHER_FRAGMENT_VAULT_REAL_NATIVE_ID-----------------------------|  " + other_fragment_vault_real_big);
                    editor.putString(KEY_ADMOB_NATIVE_OTHER_FRAGMENT_VAULT_REAL_NATIVE, other_fragment_vault_real_big);

                    String audio_fragment_vault_real_big = admob.getString("audio_fragment_vault_real_big_native");
                    Log.e("wellMorning", "KEY_ADMOB_NATIVE_AUDIO_FRAGMENT_VAULT_REAL_NATIVE_ID-----------------------------|  " + audio_fragment_vault_real_big);
                    editor.putString(KEY_ADMOB_NATIVE_AUDIO_FRAGMENT_VAULT_REAL_NATIVE, audio_fragment_vault_real_big);

                    String disguise_activity_big = admob.getString("disguise_activity_big_native");
                    Log.e("wellMorning", "KEY_ADMOB_NATIVE_DISGUIDE_ACTIVITY_ID-----------------------------|  " + disguise_activity_big);
                    editor.putString(KEY_ADMOB_NATIVE_DISGUIDE_ACTIVITY, disguise_activity_big);
                    editor.commit();

                    // cloud_data_activity_big_native is optional. Its own catch means a missing
                    // field skips only this key, and the commit inside keeps it separate from the
                    // groups around it.
                    try {
                        String cloud_data_activity_big = admob.getString("cloud_data_activity_big_native");
                        Log.e("wellMorning", "KEY_ADMOB_NATIVE_CLOUD_DATA_ACTIVITY-----------------------------|  " + cloud_data_activity_big);
                        editor.putString(KEY_ADMOB_NATIVE_CLOUD_DATA_ACTIVITY, cloud_data_activity_big);
                        editor.commit();
                    } catch (Exception e) {

                    }

                    // Optional block, read in order. The first missing field ends the block and
                    // skips the fields after it, while the rest of the task carries on.
                    try {
                        String picture_fake_activity_big = admob.getString("picture_fragment_vault_fake_big_native");
                        Log.e("wellMorning", "KEY_ADMOB_NATIVE_PICTURE_FRAGMENT_VAULT_FAKE_NATIVE-----------------------------|  " + picture_fake_activity_big);
                        editor.putString(picture_fake_activity_big, picture_fake_activity_big);
                        editor.commit();

                        String video_fake_activity_big = admob.getString("video_fragment_vault_fake_big_native");
                        Log.e("wellMorning", "KEY_ADMOB_NATIVE_VIDEO_FRAGMENT_VAULT_FAKE_NATIVE-----------------------------|  " + video_fake_activity_big);
                        editor.putString(video_fake_activity_big, video_fake_activity_big);
                        editor.commit();

                        String other_fake_activity_big = admob.getString("other_fragment_vault_fake_big_native");
                        Log.e("wellMorning", "KEY_ADMOB_NATIVE_OTHER_FRAGMENT_VAULT_FAKE_NATIVE-----------------------------|  " + other_fake_activity_big);
                        editor.putString(other_fake_activity_big, other_fake_activity_big);
                        editor.commit();

                        String music_fake_activity_big = admob.getString("music_fragment_vault_fake_big_native");
                        Log.e("wellMorning", "KEY_ADMOB_NATIVE_MUSIC_FRAGMENT_VAULT_FAKE_NATIVE-----------------------------|  " + music_fake_activity_big);
                        editor.putString(music_fake_activity_big, music_fake_activity_big);
                        editor.commit();
                    } catch (Exception e) {

                    }

                    // The admob interstitial and rewarded ids come after all the required natives,
                    // so they are saved only when every required admob field parsed. Both are
                    // committed together here.
                    String intAdmob = admob.getString("interstitial");
                    Log.e("wellMorning", "KEY_ADMOB_INTERSTIAL_ID-----------------------------|  " + intAdmob);
                    editor.putString(KEY_ADMOB_INTERSTIAL_ID, intAdmob);
                    String rewAdmob = admob.getString("rewarded");
                    Log.e("wellMorning", "KEY_ADMOB_REWARD_ID-----------------------------|  " + rewAdmob);
                    editor.putString(KEY_ADMOB_REWARD_ID, rewAdmob);
                    editor.commit();

                    // A missing "fan" object or required fan field throws to the outer catch. All
                    // admob commits above are kept, but nothing from fan or adclient is stored on
                    // this run.
                    JSONObject fb = mainJson.getJSONObject("fan");
                    String clockActivityFacebook = fb.getString("clock_activity_native");
                    Log.e("wellMorning", "KEY_FB_NATIVE_CLOCK_ACTIVITY_ID-----------------------------|  " + clockActivityFacebook);
                    // Field names in "fan" match those in "admob". Each is stored under the
                    // KEY_FB_ constant for the same screen.
                    editor.putString(KEY_FB_NATIVE_CLOCK_ACTIVITY, clockActivityFacebook);
                    String newAppActivityFacebook = fb.getString("new_app_activity_native");
                    Log.e("wellMorning", "KEY_FB_NATIVE_NEW_APP_ACTIVITY_ID-----------------------------|  " + newAppActivityFacebook);
                    editor.putString(KEY_FB_NATIVE_NEW_APP_ACTIVITY, newAppActivityFacebook);
                    String playerMusicActivityFB = fb.getString("player_music_activity_native");
                    Log.e("wellMorning", "KEY_FB_NATIVE_PLAYER_MUSIC_ACTIVITY_ID-----------------------------|  " + playerMusicActivityFB);
                    editor.putString(KEY_FB_NATIVE_PLAYER_MUSIC_ACTIVITY, playerMusicActivityFB);
                    String setEmailActivityFB = fb.getString("set_email_activity_native");
                    Log.e("wellMorning", "KEY_FB_NATIVE_SET_EMAIL_ACTIVITY_ID-----------------------------|  " + setEmailActivityFB);
                    editor.putString(KEY_FB_NATIVE_SET_EMAIL_ACTIVITY, setEmailActivityFB);
                    String securityQuestionActivityFB = fb.getString("security_question_activity_native");
                    Log.e("wellMorning", "KEY_FB_NATIVE_SECURITY_QUESTION_ACTIVITY_ID-----------------------------|  " + securityQuestionActivityFB);
                    editor.putString(KEY_FB_NATIVE_SECURITY_QUESTION_ACTIVITY, securityQuestionActivityFB);
                    String changeIconActivityFB = fb.getString("change_icon_activity_native");
                    Log.e("wellMorning", "KEY_FB_NATIVE_CHANGE_ICON_ACTIVITY_ID-----------------------------|  " + changeIconActivityFB);
                    editor.putString(KEY_FB_NATIVE_CHANGE_ICON_ACTIVITY, changeIconActivityFB);
                    String applockServiceFB = fb.getString("applock_service_native");
                    Log.e("wellMorning", "KEY_FB_NATIVE_APPLOCK_SERVICE_ID-----------------------------|  " + applockServiceFB);
                    editor.putString(KEY_FB_NATIVE_APPLOCK_SERVICE, applockServiceFB);
                    String newAppServiceFB = fb.getString("new_app_service_native");
                    Log.e("wellMorning", "KEY_FB_NATIVE_NEW_APP_SERVICE_ID-----------------------------|  " + newAppServiceFB);
                    editor.putString(KEY_FB_NATIVE_NEW_APP_SERVICE, newAppServiceFB);
                    String intruderActivityFB = fb.getString("app_intruder_activity_native");
                    Log.e("wellMorning", "KEY_FB_NATIVE_APP_INTRUDER_ACTIVITY_ID-----------------------------|  " + intruderActivityFB);
                    editor.putString(KEY_FB_NATIVE_APP_INTRUDER_ACTIVITY, intruderActivityFB);
                    String applockActivityFB = fb.getString("app_lock_activity_native");
                    Log.e("wellMorning", "KEY_FB_NATIVE_APP_LOCK_ACTIVITY_ID-----------------------------|  " + applockActivityFB);
                    editor.putString(KEY_FB_NATIVE_APP_LOCK_ACTIVITY, applockActivityFB);
                    String disguiseForceCloseActivityFB = fb.getString("disguise_force_close_activity_native");
                    Log.e("wellMorning", "KEY_FB_NATIVE_DISGUISE_FORCE_CLOSE_ACTIVITY_ID-----------------------------|  " + disguiseForceCloseActivityFB);
                    editor.putString(KEY_FB_NATIVE_DISGUISE_FORCE_CLOSE_ACTIVITY, disguiseForceCloseActivityFB);
                    String intruderSettingActivityFB = fb.getString("intruder_setting_activity_native");
                    Log.e("wellMorning", "KEY_FB_NATIVE_INTRUDER_SETTING_ACTIVITY_ID-----------------------------|  " + intruderSettingActivityFB);
                    editor.putString(KEY_FB_NATIVE_INTRUDER_SETTING_ACTIVITY, intruderSettingActivityFB);
                    String listAppActivityFB = fb.getString("list_application_activity_native");
                    Log.e("wellMorning", "KEY_FB_NATIVE_LIST_APPLICATION_ACTIVITY_ID-----------------------------|  " + listAppActivityFB);
                    editor.putString(KEY_FB_NATIVE_LIST_APPLICATION_ACTIVITY, listAppActivityFB);
                    String newAppDialogFB = fb.getString("new_app_dialog_activity_native");
                    Log.e("wellMorning", "KEY_FB_NATIVE_NEW_APP_DIALOG_ACTIVITY_ID-----------------------------|  " + newAppDialogFB);
                    editor.putString(KEY_FB_NATIVE_NEW_APP_DIALOG_ACTIVITY, newAppDialogFB);
                    // Commits the fourteen fan small-native ids before the fan big-native group is
                    // read, so a later failure cannot undo them.
                    editor.commit();
                    String permission_activity_big_fb = fb.getString("admin_permission_activity_big_native");
                    Log.e("wellMorning", "KEY_FB_NATIVE_ADMIN_PERMISSION_ACTIVITY_BIG_NATIVE_ID-----------------------------|  " + permission_activity_big_fb);
                    editor.putString(KEY_FB_NATIVE_ADMIN_PERMISSION_ACTIVITY_BIG_NATIVE, permission_activity_big_fb);

                    String advance_setting_activity_big_fb = fb.getString("advance_setting_activity_big_native");
                    Log.e("wellMorning", "KEY_FB_NATIVE_ADVANCE_SETTING_ACTIVITY_BIG_NATIVE_ID-----------------------------|  " + advance_setting_activity_big_fb);
                    editor.putString(KEY_FB_NATIVE_ADVANCE_SETTING_ACTIVITY_BIG_NATIVE, advance_setting_activity_big_fb);

                    String cabinet_activity_big_fb = fb.getString("cabinet_activity_big_native");
                    Log.e("wellMorning", "KEY_FB_NATIVE_CABINET_ACTIVITY_BIG_NATIVE_ID-----------------------------|  " + cabinet_activity_big_fb);
                    editor.putString(KEY_FB_NATIVE_CABINET_ACTIVITY_BIG_NATIVE, cabinet_activity_big_fb);

                    String fake_password_activity_big_fb = fb.getString("fake_password_activity_big_native");
                    Log.e("wellMorning", "KEY_FB_NATIVE_FAKE_PASSWORD_ACTIVITY_BIG_NATIVE_ID-----------------------------|  " + fake_password_activity_big_fb);
                    editor.putString(KEY_FB_NATIVE_FAKE_PASSWORD_ACTIVITY_BIG_NATIVE, fake_password_activity_big_fb);

                    String main_activity_big_fb = fb.getString("main_activity_big_native");
                    Log.e("wellMorning", "KEY_FB_NATIVE_MAIN_ACTIVITY_BIG_NATIVE-----------------------------|  " + main_activity_big_fb);
                    editor.putString(KEY_FB_NATIVE_MAIN_ACTIVITY_BIG_NATIVE, main_activity_big_fb);

                    String picture_viewer_setting_activity_big_fb = fb.getString("picture_viewer_activity_big_native");
                    Log.e("wellMorning", "KEY_FB_NATIVE_PICTURE_VIEWER_SETTING_ACTIVITY_BIG_NATIVE_ID-----------------------------|  " + picture_viewer_setting_activity_big_fb);
                    editor.putString(KEY_FB_NATIVE_PICTURE_VIEWER_SETTING_ACTIVITY_BIG_NATIVE, picture_viewer_setting_activity_big_fb);

                    String security_setup_activity_big_fb = fb.getString("security_setup_activity_big_native");
                    Log.e("wellMorning", "KEY_FB_NATIVE_SECURITY_SETUP_ACTIVITY_ID-----------------------------|  " + security_setup_activity_big_fb);
                    editor.putString(KEY_FB_NATIVE_SECURITY_SETUP_ACTIVITY_BIG_NATIVE, security_setup_activity_big_fb);

                    String unlock_setting_activity_big_fb = fb.getString("unlock_setting_activity_big_native");
                    Log.e("wellMorning", "KEY_FB_NATIVE_UNLOCK_SETTING_ACTIVITY_BIG_NATIVE_ID-----------------------------|  " + unlock_setting_activity_big_fb);
                    editor.putString(KEY_FB_NATIVE_UNLOCK_SETTING_ACTIVITY_BIG_NATIVE, unlock_setting_activity_big_fb);

                    String picture_fragment_vault_real_big_fb = fb.getString("picture_fragment_vault_real_big_native");
                    Log.e("wellMorning", "KEY_FB_NATIVE_PICTURE_FRAGMENT_VAULT_REAL_NATIVE_ID-----------------------------|  " + picture_fragment_vault_real_big_fb);
                    editor.putString(KEY_FB_NATIVE_PICTURE_FRAGMENT_VAULT_REAL_NATIVE, picture_fragment_vault_real_big_fb);

                    String video_fragment_vault_real_big_fb = fb.getString("video_fragment_vault_real_big_native");
                    Log.e("wellMorning", "KEY_FB_NATIVE_VIDEO_FRAGMENT_VAULT_REAL_NATIVE_ID-----------------------------|  " + video_fragment_vault_real_big_fb);
                    editor.putString(KEY_FB_NATIVE_VIDEO_FRAGMENT_VAULT_REAL_NATIVE, video_fragment_vault_real_big_fb);

                    String other_fragment_vault_real_big_fb = fb.getString("other_fragment_vault_real_big_native");
                    Log.e("wellMorning", "KEY_FB_NATIVE_OTHER_FRAGMENT_VAULT_REAL_NATIVE_ID-----------------------------|  " + other_fragment_vault_real_big_fb);
                    editor.putString(KEY_FB_NATIVE_OTHER_FRAGMENT_VAULT_REAL_NATIVE, other_fragment_vault_real_big_fb);

                    String audio_fragment_vault_real_big_fb = fb.getString("audio_fragment_vault_real_big_native");
                    Log.e("wellMorning", "KEY_FB_NATIVE_AUDIO_FRAGMENT_VAULT_REAL_NATIVE_ID-----------------------------|  " + audio_fragment_vault_real_big_fb);
                    editor.putString(KEY_FB_NATIVE_AUDIO_FRAGMENT_VAULT_REAL_NATIVE, audio_fragment_vault_real_big_fb);

                    String disguise_activity_big_fb = fb.getString("disguise_activity_big_native");
                    Log.e("wellMorning", "KEY_FB_NATIVE_DISGUIDE_ACTIVITY_ID-----------------------------|  " + disguise_activity_big_fb);
                    editor.putString(KEY_FB_NATIVE_DISGUIDE_ACTIVITY, disguise_activity_big_fb);
                    // The thirteen fan big-native ids are committed together here. A missing field
                    // among them drops this group and also skips the fan interstitial and rewarded
                    // ids read further down.
                    editor.commit();

                    // Optional, like the admob cloud data block. A missing field is ignored and
                    // the task goes on to the next block.
                    try {
                        String cloud_data_activity_big_fb = admob.getString("cloud_data_activity_big_native");
                        Log.e("wellMorning", "KEY_FB_NATIVE_CLOUD_DATA_ACTIVITY-----------------------------|  " + cloud_data_activity_big_fb);
                        editor.putString(KEY_FB_NATIVE_CLOUD_DATA_ACTIVITY, cloud_data_activity_big_fb);
                        editor.commit();
                    } catch (Exception e) {

                    }
                    // Optional block. Its first missing field ends the block without affecting the
                    // code after it.
                    try {

                        String picture_fake_activity_big_fb = admob.getString("picture_fragment_vault_fake_big_native");
                        Log.e("wellMorning", "KEY_FB_NATIVE_PICTURE_FRAGMENT_VAULT_FAKE_NATIVE-----------------------------|  " + picture_fake_activity_big_fb);
                        editor.putString(picture_fake_activity_big_fb, picture_fake_activity_big_fb);
                        editor.commit();

                        String video_fake_activity_big_fb = admob.getString("video_fragment_vault_fake_big_native");
                        Log.e("wellMorning", "KEY_FB_NATIVE_VIDEO_FRAGMENT_VAULT_FAKE_NATIVE-----------------------------|  " + video_fake_activity_big_fb);
                        editor.putString(video_fake_activity_big_fb, video_fake_activity_big_fb);
                        editor.commit();

                        String other_fake_activity_big_fb = admob.getString("other_fragment_vault_fake_big_native");
                        Log.e("wellMorning", "KEY_FB_NATIVE_OTHER_FRAGMENT_VAULT_FAKE_NATIVE-----------------------------|  " + other_fake_activity_big_fb);
                        editor.putString(other_fake_activity_big_fb, other_fake_activity_big_fb);
                        editor.commit();

                        String music_fake_activity_big_fb = admob.getString("music_fragment_vault_fake_big_native");
                        Log.e("wellMorning", "KEY_FB_NATIVE_MUSIC_FRAGMENT_VAULT_FAKE_NATIVE-----------------------------|  " + music_fake_activity_big_fb);
                        editor.putString(music_fake_activity_big_fb, music_fake_activity_big_fb);
                        editor.commit();
                    } catch (Exception e) {

                    }

                    // Read only after every required fan field. Stored together with the rewarded
                    // id at the commit that follows.
                    String intFan = fb.getString("interstitial");
                    Log.e("wellMorning", "KEY_FB_INTERSTIAL_DATA-----------------------------|  " + intFan);
                    editor.putString(KEY_FACEBOOK_INTERSTIAL_ID, intFan);
                    String rewFan = fb.getString("rewarded");
                    Log.e("wellMorning", "KEY_FB_REWARD_ID-----------------------------|  " + rewFan);
                    editor.putString(KEY_FACEBOOK_REWARD_ID, rewFan);
                    editor.commit();

                    // failures in the adclient section are ignored silently
                    try {
                        // Admob and fan ids were committed before this point, so a failure here
                        // can lose only adclient values. With no "adclient" object, getJSONObject
                        // throws at once and no adclient key changes.
                        JSONObject adClient = mainJson.getJSONObject("adclient");
                        String clockActivityAdclient = adClient.getString("clock_activity_native");
                        Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_CLOCK_ACTIVITY_ID-----------------------------|  " + clockActivityAdclient);
                        editor.putString(KEY_AD_CLIENT_NATIVE_CLOCK_ACTIVITY, clockActivityAdclient);
                        String newAppActivityAdClient = adClient.getString("new_app_activity_native");
                        Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_NEW_APP_ACTIVITY_ID-----------------------------|  " + newAppActivityAdClient);
                        editor.putString(KEY_AD_CLIENT_NATIVE_NEW_APP_ACTIVITY, newAppActivityAdClient);
                        String playerMusicActivityAdClient = adClient.getString("player_music_activity_native");
                        Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_PLAYER_MUSIC_ACTIVITY_ID-----------------------------|  " + playerMusicActivityAdClient);
                        editor.putString(KEY_AD_CLIENT_NATIVE_PLAYER_MUSIC_ACTIVITY, playerMusicActivityAdClient);
                        String setEmailActivityAdClient = adClient.getString("set_email_activity_native");
                        Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_SET_EMAIL_ACTIVITY_ID-----------------------------|  " + setEmailActivityAdClient);
                        editor.putString(KEY_AD_CLIENT_NATIVE_SET_EMAIL_ACTIVITY, setEmailActivityAdClient);
                        String securityQuestionActivityAdClient = adClient.getString("security_question_activity_native");
                        Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_SECURITY_QUESTION_ACTIVITY_ID-----------------------------|  " + securityQuestionActivityAdClient);
                        editor.putString(KEY_AD_CLIENT_NATIVE_SECURITY_QUESTION_ACTIVITY, securityQuestionActivityAdClient);
                        String changeIconActivityAdClient = adClient.getString("change_icon_activity_native");
                        Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_CHANGE_ICON_ACTIVITY_ID-----------------------------|  " + changeIconActivityAdClient);
                        editor.putString(KEY_AD_CLIENT_NATIVE_CHANGE_ICON_ACTIVITY, changeIconActivityAdClient);
                        String applockServiceAdClient = adClient.getString("applock_service_native");
                        Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_APPLOCK_SERVICE_ID-----------------------------|  " + applockServiceAdClient);
                        editor.putString(KEY_AD_CLIENT_NATIVE_APPLOCK_SERVICE, applockServiceAdClient);
                        String newAppServiceAdClient = adClient.getString("new_app_service_native");
                        Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_NEW_APP_SERVICE_ID-----------------------------|  " + newAppServiceAdClient);
                        editor.putString(KEY_AD_CLIENT_NATIVE_NEW_APP_SERVICE, newAppServiceAdClient);
                        String intruderActivityAdClient = adClient.getString("app_intruder_activity_native");
                        Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_APP_INTRUDER_ACTIVITY_ID-----------------------------|  " + intruderActivityAdClient);
                        editor.putString(KEY_AD_CLIENT_NATIVE_APP_INTRUDER_ACTIVITY, intruderActivityAdClient);
                        String applockActivityAdClient = adClient.getString("app_lock_activity_native");
                        Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_APP_LOCK_ACTIVITY_ID-----------------------------|  " + applockActivityAdClient);
                        editor.putString(KEY_AD_CLIENT_NATIVE_APP_LOCK_ACTIVITY, applockActivityAdClient);
                        String disguiseForceCloseActivityAdClient = adClient.getString("disguise_force_close_activity_native");
                        Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_DISGUISE_FORCE_CLOSE_ACTIVITY_ID-----------------------------|  " + disguiseForceCloseActivityAdClient);
                        editor.putString(KEY_AD_CLIENT_NATIVE_DISGUISE_FORCE_CLOSE_ACTIVITY, disguiseForceCloseActivityAdClient);
                        String intruderSettingActivityAdClient = adClient.getString("intruder_setting_activity_native");
                        Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_INTRUDER_SETTING_ACTIVITY_ID-----------------------------|  " + intruderSettingActivityAdClient);
                        editor.putString(KEY_AD_CLIENT_NATIVE_INTRUDER_SETTING_ACTIVITY, intruderSettingActivityAdClient);
                        String listAppActivityAdClient = adClient.getString("list_application_activity_native");
                        Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_LIST_APPLICATION_ACTIVITY_ID-----------------------------|  " + listAppActivityAdClient);
                        editor.putString(KEY_AD_CLIENT_NATIVE_LIST_APPLICATION_ACTIVITY, listAppActivityAdClient);
                        String newAppDialogAdClient = adClient.getString("new_app_dialog_activity_native");
                        Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_NEW_APP_DIALOG_ACTIVITY_ID-----------------------------|  " + newAppDialogAdClient);
                        editor.putString(KEY_AD_CLIENT_NATIVE_NEW_APP_DIALOG_ACTIVITY, newAppDialogAdClient);
                        // Commit point for the fourteen adclient small-native ids. They stay
                        // stored even if the adclient big-native group fails later.
                        editor.commit();

                        String permission_activity_big_adclient = adClient.getString("admin_permission_activity_big_native");
                        Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_ADMIN_PERMISSION_ACTIVITY_BIG_NATIVE_ID-----------------------------|  " + permission_activity_big_adclient);
                        editor.putString(KEY_AD_CLIENT_NATIVE_ADMIN_PERMISSION_ACTIVITY_BIG_NATIVE, permission_activity_big_adclient);

                        String advance_setting_activity_big_adclient = adClient.getString("advance_setting_activity_big_native");
                        Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_ADVANCE_SETTING_ACTIVITY_BIG_NATIVE_ID-----------------------------|  " + advance_setting_activity_big_adclient);
                        editor.putString(KEY_AD_CLIENT_NATIVE_ADVANCE_SETTING_ACTIVITY_BIG_NATIVE, advance_setting_activity_big_adclient);

                        String cabinet_activity_big_adclient = adClient.getString("cabinet_activity_big_native");
                        Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_CABINET_ACTIVITY_BIG_NATIVE_ID-----------------------------|  " + cabinet_activity_big_adclient);
                        editor.putString(KEY_AD_CLIENT_NATIVE_CABINET_ACTIVITY_BIG_NATIVE, cabinet_activity_big_adclient);

                        String fake_password_activity_big_adclient = adClient.getString("fake_password_activity_big_native");
                        Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_FAKE_PASSWORD_ACTIVITY_BIG_NATIVE_ID-----------------------------|  " + fake_password_activity_big_adclient);
                        editor.putString(KEY_AD_CLIENT_NATIVE_FAKE_PASSWORD_ACTIVITY_BIG_NATIVE, fake_password_activity_big_adclient);

                        String main_activity_big_adclient = adClient.getString("main_activity_big_native");
                        Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_MAIN_ACTIVITY_BIG_NATIVE-----------------------------|  " + main_activity_big_adclient);
                        editor.putString(KEY_AD_CLIENT_NATIVE_MAIN_ACTIVITY_BIG_NATIVE, main_activity_big_adclient);

                        String picture_viewer_setting_activity_big_adclient = adClient.getString("picture_viewer_activity_big_native");
                        Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_PICTURE_VIEWER_SETTING_ACTIVITY_BIG_NATIVE_ID-----------------------------|  " + picture_viewer_setting_activity_big_adclient);
                        editor.putString(KEY_AD_CLIENT_NATIVE_PICTURE_VIEWER_SETTING_ACTIVITY_BIG_NATIVE, picture_viewer_setting_activity_big_adclient);

                        String security_setup_activity_big_adclient = adClient.getString("security_setup_activity_big_native");
                        Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_SECURITY_SETUP_ACTIVITY_ID-----------------------------|  " + security_setup_activity_big_adclient);
                        editor.putString(KEY_AD_CLIENT_NATIVE_SECURITY_SETUP_ACTIVITY_BIG_NATIVE, security_setup_activity_big_adclient);

                        String unlock_setting_activity_big_adclient = adClient.getString("unlock_setting_activity_big_native");
                        Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_UNLOCK_SETTING_ACTIVITY_BIG_NATIVE_ID-----------------------------|  " + unlock_setting_activity_big_adclient);
                        editor.putString(KEY_AD_CLIENT_NATIVE_UNLOCK_SETTING_ACTIVITY_BIG_NATIVE, unlock_setting_activity_big_adclient);

                        String picture_fragment_vault_real_big_adclient = adClient.getString("picture_fragment_vault_real_big_native");
                        Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_PICTURE_FRAGMENT_VAULT_REAL_NATIVE_ID-----------------------------|  " + picture_fragment_vault_real_big_adclient);
                        editor.putString(KEY_AD_CLIENT_NATIVE_PICTURE_FRAGMENT_VAULT_REAL_NATIVE, picture_fragment_vault_real_big_adclient);

                        String video_fragment_vault_real_big_adclient = adClient.getString("video_fragment_vault_real_big_native");
                        Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_VIDEO_FRAGMENT_VAULT_REAL_NATIVE_ID-----------------------------|  " + video_fragment_vault_real_big_adclient);
                        editor.putString(KEY_AD_CLIENT_NATIVE_VIDEO_FRAGMENT_VAULT_REAL_NATIVE, video_fragment_vault_real_big_adclient);

                        String other_fragment_vault_real_big_adclient = adClient.getString("other_fragment_vault_real_big_native");
                        Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_OTHER_FRAGMENT_VAULT_REAL_NATIVE_ID-----------------------------|  " + other_fragment_vault_real_big_adclient);
                        editor.putString(KEY_AD_CLIENT_NATIVE_OTHER_FRAGMENT_VAULT_REAL_NATIVE, other_fragment_vault_real_big_adclient);

                        String audio_fragment_vault_real_big_adclient = adClient.getString("audio_fragment_vault_real_big_native");
                        Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_AUDIO_FRAGMENT_VAULT_REAL_NATIVE_ID-----------------------------|  " + audio_fragment_vault_real_big_adclient);
                        editor.putString(KEY_AD_CLIENT_NATIVE_AUDIO_FRAGMENT_VAULT_REAL_NATIVE, audio_fragment_vault_real_big_adclient);

                        String disguise_activity_big_adclient = adClient.getString("disguise_activity_big_native");
                        Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_DISGUIDE_ACTIVITY_ID-----------------------------|  " + disguise_activity_big_adclient);
                        editor.putString(KEY_AD_CLIENT_NATIVE_DISGUIDE_ACTIVITY, disguise_activity_big_adclient);
                        // Commit point for the thirteen adclient big-native ids. The optional
                        // blocks and the interstitial and rewarded ids after it are read only when
                        // all of them parsed.
                        editor.commit();
                        try {
                            // Optional. A missing cloud data field skips only this key and does
                            // not end the adclient section.
                            String cloud_data_activity_big_adclient = adClient.getString("cloud_data_activity_big_native");
                            Log.e("wellMorning", "KEY_AD_CLIENT_KEY_AD_CLIENT_NATIVE_CLOUD_DATA_ACTIVITY-----------------------------|  " + cloud_data_activity_big_adclient);
                            editor.putString(KEY_AD_CLIENT_NATIVE_CLOUD_DATA_ACTIVITY, cloud_data_activity_big_adclient);
                            editor.commit();
                        } catch (Exception e) {

                        }

                        // Optional block. The first missing field stops it, and the adclient
                        // interstitial and rewarded ids are still read afterwards.
                        try {

                            String picture_fake_activity_big_adclient = admob.getString("picture_fragment_vault_fake_big_native");
                            Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_PICTURE_FRAGMENT_VAULT_FAKE_NATIVE-----------------------------|  " + picture_fake_activity_big_adclient);
                            editor.putString(picture_fake_activity_big_adclient, picture_fake_activity_big_adclient);
                            editor.commit();

                            String video_fake_activity_big_adclient = admob.getString("video_fragment_vault_fake_big_native");
                            Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_VIDEO_FRAGMENT_VAULT_FAKE_NATIVE-----------------------------|  " + video_fake_activity_big_adclient);
                            editor.putString(video_fake_activity_big_adclient, video_fake_activity_big_adclient);
                            editor.commit();

                            String other_fake_activity_big_adclient = admob.getString("other_fragment_vault_fake_big_native");
                            Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_OTHER_FRAGMENT_VAULT_FAKE_NATIVE-----------------------------|  " + other_fake_activity_big_adclient);
                            editor.putString(other_fake_activity_big_adclient, other_fake_activity_big_adclient);
                            editor.commit();

                            String music_fake_activity_big_adclient = admob.getString("music_fragment_vault_fake_big_native");
                            Log.e("wellMorning", "KEY_AD_CLIENT_NATIVE_MUSIC_FRAGMENT_VAULT_FAKE_NATIVE-----------------------------|  " + music_fake_activity_big_adclient);
                            editor.putString(music_fake_activity_big_adclient, music_fake_activity_big_adclient);
                            editor.commit();
                        } catch (Exception e) {

                        }

                        // The adclient interstitial and rewarded ids are stored only when every
                        // required adclient field above parsed.
                        String intAdClient = adClient.getString("interstitial");
                        Log.e("wellMorning", "KEY_AD_CLIENT_INTERSTIAL_DATA-----------------------------|  " + intAdClient);
                        editor.putString(KEY_AD_CLIENT_INTERSTIAL_ID, intAdClient);
                        String rewAdClient = adClient.getString("rewarded");
                        Log.e("wellMorning", "KEY_AD_CLIENT_REWARD_DATA-----------------------------|  " + rewAdClient);
                        editor.putString(KEY_AD_CLIENT_REWARD_ID, rewAdClient);
                        editor.commit();
                    } catch (Exception e) {

                    }


                } catch (final JSONException e) {
                    // Reached only from failures in the admob or fan sections. Whatever was
                    // committed before the failing field stays stored, and puts made since the
                    // last commit are lost.
                    Log.e("wellMorning", "Json parsing error----------------------     " + e.getMessage());
                }
            } else {
                Log.e("wellMorning", "Couldn't get json from server.......");
            }
            // Returned on every path, so onPostExecute always just logs completion and cannot
            // report that only part of the ids were stored.
            return "done";
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            try {
                if (string.equals("done")) {
                    Log.e("wellMorning", "_______________________________done_____________________________________");
                }
            } catch (Exception e) {

            }
        }

    }

    /**
     * Reads the value that the task of the same name stores. Returns true when nothing has been
     * fetched, so large banners count as enabled until a response says otherwise.
     */
    public static boolean getAdsStatusFromServerLargeBanner(Context context) {
        SharedPreferences prefs;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit();
        boolean isAdsActivated = prefs.getBoolean(KEY_AD_STATUS_LARGE_BANNER, true);
        return isAdsActivated;
    }

    /**
     * Reads the status stored by getAdsStatusSmallBanner. It is true until a response with
     * "status" false has been committed.
     */
    public static boolean getAdsStatusFromServerSmallBanner(Context context) {
        SharedPreferences prefs;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit();
        boolean isAdsActivated = prefs.getBoolean(KEY_AD_STATUS_SMALL_BANNER, true);
        return isAdsActivated;
    }

    /**
     * Returns the large-banner response's count, or 3 when none has been stored.
     */
    public static int getAdsCount(Context context) {
        SharedPreferences prefs;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit();
        int count = prefs.getInt(KEY_AD_COUNT, 3);
        return count;
    }

    /**
     * The four interstitial priority getters read keys written by getAdsStatusFromServerInterstial
     * and fall back to "fan". Before the first fetch, every slot therefore gives ad type 1 through
     * getAdTypeFromPriorityString.
     */
    public static String getAdsPriority1Interstial(Context context) {
        SharedPreferences prefs;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit();
        String priorityFromServer = prefs.getString(KEY_AD_PRIORITY_1_INTERSTIAL, "fan");
        return priorityFromServer;
    }

    public static String getAdsPriority2Interstial(Context context) {
        SharedPreferences prefs;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit();
        String priorityFromServer = prefs.getString(KEY_AD_PRIORITY_2_INTERSTIAL, "fan");
        return priorityFromServer;
    }

    public static String getAdsPriority3Interstial(Context context) {
        SharedPreferences prefs;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit();
        String priorityFromServer = prefs.getString(KEY_AD_PRIORITY_3_INTERSTIAL, "fan");
        return priorityFromServer;
    }

    public static String getAdsPriority4Interstial(Context context) {
        SharedPreferences prefs;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit();
        String priorityFromServer = prefs.getString(KEY_AD_PRIORITY_4_INTERSTIAL, "fan");
        return priorityFromServer;
    }

    /**
     * The reward getters read what getAdsStatusFromServerRewardVideo stored. An absent key gives
     * "fan", as with the other priority getters.
     */
    public static String getAdsPriority1Reward(Context context) {
        SharedPreferences prefs;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit();
        String priorityFromServer = prefs.getString(KEY_AD_PRIORITY_1_REWARD, "fan");
        return priorityFromServer;
    }

    public static String getAdsPriority2Reward(Context context) {
        SharedPreferences prefs;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit();
        String priorityFromServer = prefs.getString(KEY_AD_PRIORITY_2_REWARD, "fan");
        return priorityFromServer;
    }

    public static String getAdsPriority3Reward(Context context) {
        SharedPreferences prefs;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit();
        String priorityFromServer = prefs.getString(KEY_AD_PRIORITY_3_REWARD, "fan");
        return priorityFromServer;
    }

    public static String getAdsPriority4Reward(Context context) {
        SharedPreferences prefs;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit();
        String priorityFromServer = prefs.getString(KEY_AD_PRIORITY_4_REWARD, "fan");
        return priorityFromServer;
    }

    /**
     * The small-banner priorities come from getAdsStatusSmallBanner, which stores them only when
     * "status" and "count" both parsed first.
     */
    public static String getAdsPriority1SmallBanner(Context context) {
        SharedPreferences prefs;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit();
        String priorityFromServer = prefs.getString(KEY_AD_PRIORITY_1_SMALL_BANNER, "fan");
        return priorityFromServer;
    }

    public static String getAdsPriority2SmallBanner(Context context) {
        SharedPreferences prefs;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit();
        String priorityFromServer = prefs.getString(KEY_AD_PRIORITY_2_SMALL_BANNER, "fan");
        return priorityFromServer;
    }

    public static String getAdsPriority3SmallBanner(Context context) {
        SharedPreferences prefs;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit();
        String priorityFromServer = prefs.getString(KEY_AD_PRIORITY_3_SMALL_BANNER, "fan");
        return priorityFromServer;
    }

    public static String getAdsPriority4SmallBanner(Context context) {
        SharedPreferences prefs;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit();
        String priorityFromServer = prefs.getString(KEY_AD_PRIORITY_4_SMALL_BANNER, "fan");
        return priorityFromServer;
    }

    /**
     * The large-banner priorities come from the large-banner task, which commits each one
     * separately. A stored priority1 can therefore come from a newer response than priority4 after
     * a partial one.
     */
    public static String getAdsPriority1LargeBanner(Context context) {
        SharedPreferences prefs;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit();
        String priorityFromServer = prefs.getString(KEY_AD_PRIORITY_1_LARGE_BANNER, "fan");
        return priorityFromServer;
    }

    public static String getAdsPriority2LargeBanner(Context context) {
        SharedPreferences prefs;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit();
        String priorityFromServer = prefs.getString(KEY_AD_PRIORITY_2_LARGE_BANNER, "fan");
        return priorityFromServer;
    }

    public static String getAdsPriority3LargeBanner(Context context) {
        SharedPreferences prefs;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit();
        String priorityFromServer = prefs.getString(KEY_AD_PRIORITY_3_LARGE_BANNER, "fan");
        return priorityFromServer;
    }

    public static String getAdsPriority4LargeBanner(Context context) {
        SharedPreferences prefs;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit();
        String priorityFromServer = prefs.getString(KEY_AD_PRIORITY_4_LARGE_BANNER, "fan");
        return priorityFromServer;
    }

    /**
     * Returns true whenever this key has not been stored. The tasks above write no value to it.
     */
    public static boolean getAdsStatusSurpriseInterstial(Context context) {
        SharedPreferences prefs;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isAdsActivated = prefs.getBoolean(KEY_AD_STATUS_INTERSTIAL_SURPRISE, true);
        return isAdsActivated;
    }

    /**
     * Returns the stored int for the surprise duration key, or 8 when the key is absent.
     */
    public static int getAdsDurationSurpriseInterstial(Context context) {
        SharedPreferences prefs;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int durationFromServer = prefs.getInt(KEY_AD_STATUS_INTERSTIAL_SURPRISE_TIME, 8);
        return durationFromServer;
    }

    /**
     * Turns two millisecond timestamps into a whole-hour gap, returned as a decimal string. The
     * result is "0" for equal times or for any gap under one hour.
     */
    public static String getTimeGapForSurpriseInterstial(long currentTime, long previousTime) {
        long difference = 0;
        // Equal times return "0" before any arithmetic, which also covers two zero arguments.
        if (currentTime != previousTime) {
            difference = currentTime - previousTime;
        } else {
            return "0";
        }

        // Integer division truncates toward zero. A gap of 9,000,000 ms gives 2 hours, and 150
        // minutes modulo 60 gives 30 minutes, so the method returns "2". A previous time later
        // than the current one gives a negative difference: -5,400,000 ms returns "-1".
        int hours = (int) (difference / (1000 * 60 * 60));
        // Minutes are only logged, and the return value carries whole hours alone. So a gap of
        // 3,540,000 ms, which is 59 minutes, returns "0".
        int minutes = (int) (difference / (1000 * 60) % 60);
        Log.e("finalism","-----hours---------"+hours);
        Log.e("finalism","-----mins----------"+minutes);
        Log.e("finalism","-----*************"+" "+hours+": "+minutes);
        return String.valueOf(hours);
    }

    /**
     * Maps a priority string to an ad type. Exactly "fan" gives 1, and null also gives 1. Any
     * other string gives 2, including "admob" or "Fan", since equals is case-sensitive.
     */
    public static int getAdTypeFromPriorityString(String priority) {
        int adType = 1;
        if (priority != null) {
            if (priority.equals("fan")) {
                adType = 1;
            } else {
                adType = 2;
            }
        }
        return adType;
    }

    /**
     * Reads the public static flag at call time, so a later assignment to unity_test_ads_mode is
     * seen by every later call.
     */
    public static boolean getUnityTestAdsModes() {
        return unity_test_ads_mode;
    }

    /**
     * The Flurry getters each return a fixed ad-space name. Nothing is read from preferences, so
     * the server fetches above never change them.
     */
    public static String getFlurryAdsNative() {
        return "StaticVideoNativeTest";
    }

    public static String getFlurryBannerAdSpace() {
        return "StandardBannerTestAd";
    }

    public static String getFlurryAdsStateInterstial() {
        return "InterstitialTest";
    }

    public static String getFlurryAdsStateRewardVideo() {
        return "UnskippableVideoTest";
    }

    public static String getFlurryAdsStateSkippableVideo() {
        return "SkippableVideoTest";
    }

    public static String getFlurryAdsStateTestModeVideo() {
        return "TestModeVideoTest";
    }


}
