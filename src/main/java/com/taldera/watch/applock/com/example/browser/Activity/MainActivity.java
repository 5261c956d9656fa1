/*
 * Runs the browser's main screen. It has a bottom bar, an options sheet, a URL editor with history
 * suggestions and a tab switcher, and it swaps visibility between a home fragment and a web-view
 * fragment. Each TabList entry is tied by view id to a WebView inside WebviewFragment's container,
 * and CurrentOpenId picks the one shown. Most handlers look up that WebView, act on it, then
 * restyle the bar through ItsHome or ItsWeb. onCreate must run first, since it sets the
 * preferences, animations, views and the static act reference that the other methods and the
 * fragments read. When the faceDown preference is on, an accelerometer listener fires one
 * configured action per face-down turn.
 */
package com.taldera.watch.applock.com.example.browser.Activity;

import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldera.watch.applock.R;
import com.taldera.watch.applock.Utils;
import com.taldera.watch.applock.com.example.browser.Adapter.EngineAdapter;
import com.taldera.watch.applock.com.example.browser.Adapter.HistoryAdapter;
import com.taldera.watch.applock.com.example.browser.Adapter.TabListAdapter;
import com.taldera.watch.applock.com.example.browser.Arraylist.DownloadModel;
import com.taldera.watch.applock.com.example.browser.Arraylist.HistoryItem;
import com.taldera.watch.applock.com.example.browser.Arraylist.TabList;
import com.taldera.watch.applock.com.example.browser.Fragment.HistoryFragment;
import com.taldera.watch.applock.com.example.browser.Fragment.HomeFragment;
import com.taldera.watch.applock.com.example.browser.Fragment.VideoViewFragment;
import com.taldera.watch.applock.com.example.browser.Fragment.WebviewFragment;
import com.taldera.watch.applock.com.example.browser.Helper.BrowserDbHelper;
import com.taldera.watch.applock.com.example.browser.Helper.Constants;
import com.taldera.watch.applock.com.example.browser.Helper.VideoEnabledWebview.VideoEnabledWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registered as click, checked-change and text-watch listener on its own views, so onClick and
 * onCheckedChanged branch on the id of the view that fired and onTextChanged receives edits of the
 * URL field.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, TextWatcher {
    /**
     * Static handle set in onCreate; GotoWebview, ItsWeb and the swipe handler read tab state
     * through it, so it refers to the most recently created instance.
     */
    public static MainActivity act;
    public static int counterPhotos;
    /**
     * Bottom-bar counters held statically; ItsHome resets both to "0" and ItsWeb fills them from
     * WebviewFragment's photo list and video list for the open tab.
     */
    public static TextView TVPhotosCounter;
    /**
     * Shows the number of open tabs; the swipe handler rewrites it after each removal.
     */
    public static TextView TVTabs;
    public static TextView TVVideosCounter;
    /**
     * All eight animations are loaded in onCreate and stay null before that, so any method that
     * starts one needs onCreate to have run.
     */
    public Animation option_fade_in;
    public Animation option_fade_out;
    public Animation option_slide_down;
    public Animation option_slide_up;
    public Animation right_in;
    public Animation right_out;
    public Animation left_out;
    public Animation left_in;
    public FrameLayout BTNBack;
    public FrameLayout BTNNext;
    public FrameLayout BTNHome;
    public ImageView BTNBookmark;
    public RelativeLayout RLOption;
    public ImageView ivEngine;
    public View urlEditor;
    public View urlSuggestion;
    public ViewGroup videoLayout;
    /**
     * Read from Constants in onCreate and flipped by the FLNight_Mode click; boxed, so it is null
     * until onCreate assigns it.
     */
    public Boolean Night_Mode;
    HistoryAdapter historyAdapter;
    public LinearLayout LLBottomBar;
    SharedPreferences preferences;
    public EditText etAddMain;
    SharedPreferences.Editor prefsEditor;
    public FrameLayout FLOption_Shed;
    /**
     * Only read in onBackPressed here: when true and VideoViewFragment's root is visible, back
     * goes to that fragment instead of the web view.
     */
    public Boolean VideoFragment;
    /**
     * Set true by openHistory and cleared by onBackPressed, which then lets the default back
     * handling pop the history fragment.
     */
    public Boolean HistoryFragment_2;
    /**
     * Set true by GotoWebview each time it loads text.
     */
    public Boolean ClearHistory;
    /**
     * Set when night mode is toggled while the home page is hidden; GoTOHome then retakes the home
     * snapshot once its 300 ms delay ends, so the tab preview matches the new colours.
     */
    public Boolean UpdateHome;
    /**
     * View id of the WebView for the open tab; every tab lookup compares TabList entries' getId()
     * against it.
     */
    public int CurrentOpenId;
    public int LastAdded;
    /**
     * DownloadModel entries tagged with a WebView id; closing a tab by swipe removes every entry
     * carrying that tab's id while holding this list's lock.
     */
    public ArrayList<DownloadModel> iurl;
    /**
     * One entry per tab, shared by reference with TabListAdapter, so any add, remove or move here
     * must be followed by a notify call on the adapter.
     */
    public ArrayList<TabList> TabList;
    /**
     * Index order matches the engine names in showEngineChooser and the stored enginePos value, 0
     * to 5.
     */
    int[] engineIcons;
    public TabListAdapter TabListAdapter;
    public RecyclerView RVTabList;
    RecyclerView recyclerVisited;
    /**
     * Reloaded from the database by OpenSearch and reversed there, so the newest visit comes
     * first.
     */
    ArrayList<HistoryItem> allHistory;
    /**
     * Snapshot of allHistory that onTextChanged filters; starting empty makes onTextChanged skip
     * filtering before OpenSearch has built historyAdapter.
     */
    ArrayList<HistoryItem> historyCopy;
    /**
     * Colour strings for the night overlay, indexed by the night-mode SeekBar progress or by the
     * saved transparency value.
     */
    public ArrayList<String> transparentcode;
    BrowserDbHelper dbHelper;
    public TelephonyManager tmanager;
    public PowerManager manager;
    public SensorManager sensorManager;
    /**
     * Latch for the face-down action: set when it fires and cleared by a face-up reading, so
     * holding the phone face down triggers it once.
     */
    boolean faceDownHandled;
    /**
     * Holds the URL read from the URL_Name preference for the open-URL action.
     */
    String pendingUrl;
    /**
     * Face-down action read from selectedPos in onCreate: 0 goes to the home screen, 1 launches
     * the saved package and 2 opens the saved URL; other values do nothing.
     */
    public int newPosition;
    public Sensor accelerometerSensor;
    public SensorEventListener accelerometerListener;
    public Bitmap picture;
    /**
     * Builds only the collections and the sensor listener; views, preferences and the sensor
     * manager are set in onCreate, and the listener is registered only after preferences exist.
     */
    public MainActivity() {
        this.iurl = new ArrayList();
        this.engineIcons = new int[]{R.drawable.google, R.drawable.yahoo, R.drawable.bing, R.drawable.duckgo, R.drawable.ask, R.drawable.aol};
        this.VideoFragment = Boolean.valueOf(false);
        this.HistoryFragment_2 = Boolean.valueOf(false);
        this.ClearHistory = Boolean.valueOf(false);
        this.UpdateHome = Boolean.valueOf(false);
        this.TabList = new ArrayList();
        this.allHistory = new ArrayList();
        // Copy of a list that is still empty, so onTextChanged's isEmpty check holds until
        // OpenSearch fills it.
        this.historyCopy = new ArrayList(this.allHistory);
        this.transparentcode = new ArrayList();
        this.accelerometerListener = new SensorEventListener() {
            public void onSensorChanged(SensorEvent sensorEvent) {
                // Any exception from the launch calls, such as ActivityNotFoundException when no
                // app handles the intent, is caught and dropped so later sensor events still
                // arrive.
                try {
                    // values[2] is acceleration along the screen's z axis in m/s².
                    float zAcceleration = sensorEvent.values[2];
                    // Face up, e.g. z = 9.81, takes no action and re-arms the face-down action.
                    if (zAcceleration > 9.0f && zAcceleration < 10.0f) {
                        MainActivity.this.faceDownHandled = false;
                        return;
                    }
                    // Face-down window, e.g. z = -9.8. A reading between the two windows, e.g. 4.0
                    // while tilted, changes nothing, so the latch keeps its last value.
                    if (zAcceleration > -10.0f && zAcceleration < -9.0f) {
                        if (MainActivity.this.faceDownHandled) {
                            return;
                        }
                        // Set before acting, so a stream of face-down readings fires the action
                        // once. Turning the phone face up clears it again.
                        MainActivity.this.faceDownHandled = true;
                        // Three separate checks on newPosition; at most one matches, since it
                        // holds a single value.
                        if (MainActivity.this.newPosition == 1) {
                            com.taldera.watch.applock.Utils.launchApp(MainActivity.this.getApplicationContext(), MainActivity.this.getPackageManager(), MainActivity.this.preferences.getString("Package_Name", null));
                        }
                        if (MainActivity.this.newPosition == 2) {
                            MainActivity.this.pendingUrl = MainActivity.this.preferences.getString("URL_Name", null);
                            MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(MainActivity.this.pendingUrl)));
                        }
                        if (MainActivity.this.newPosition == 0) {
                            // An ACTION_MAIN intent with CATEGORY_HOME opens the launcher, which
                            // puts the browser in the background; NEW_TASK lets the launcher start
                            // in its own task.
                            Intent intent = new Intent("android.intent.action.MAIN");
                            intent.addCategory("android.intent.category.HOME");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MainActivity.this.startActivity(intent);
                        }
                    }
                } catch (Exception ignored) {

                }

            }

            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
    }

    /**
     * Does nothing unless the sheet is showing. Otherwise it starts the fade and slide, keeps both
     * views visible while they play, and after 200 ms sets them GONE and clears the animations.
     */
    private void hideOptions() {
        if (this.RLOption.getVisibility() == View.VISIBLE) {
            this.FLOption_Shed.startAnimation(this.option_fade_out);
            this.RLOption.startAnimation(this.option_slide_down);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    MainActivity.this.FLOption_Shed.setVisibility(View.GONE);
                    MainActivity.this.RLOption.setVisibility(View.GONE);
                    MainActivity.this.RLOption.clearAnimation();
                    MainActivity.this.FLOption_Shed.clearAnimation();
                }
            }, 200);
        }
    }


    /**
     * Dialog whose SeekBar picks the night overlay's opacity. Dragging tints the overlay live
     * through transparentcode, and the value is stored only when the finger lifts.
     */
    private void showNightModeDialog() {
        final Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
        View view = getLayoutInflater().inflate(R.layout.night_mode_dialog, null);
        dialog.setContentView(view);
        final TextView tvPercentage = (TextView) view.findViewById(R.id.TVPercentage);
        tvPercentage.setText(String.valueOf(Constants.CurrentTransparency(getApplicationContext())));
        SeekBar sb = (SeekBar) view.findViewById(R.id.SBNightMode);
        sb.setProgress(Constants.CurrentTransparency(getApplicationContext()));
        // Restyles the dialog's texts and background when night mode is on, matching the rest of
        // the screen.
        if (Constants.NightModeStatus(getApplicationContext())) {
            ((TextView) view.findViewById(R.id.tv_dialogText)).setTextColor(getResources().getColor(R.color.night_text));
            ((TextView) view.findViewById(R.id.tvOk)).setTextColor(getResources().getColor(R.color.night_text));
            ((TextView) view.findViewById(R.id.TVBritness)).setTextColor(getResources().getColor(R.color.night_text));
            tvPercentage.setTextColor(getResources().getColor(R.color.night_text));
            view.findViewById(R.id.LLMain).setBackgroundResource(R.drawable.dialog_bg_with_header_deep_grey_night_mode);
        }
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvPercentage.setText(String.valueOf(progress) + "%");
                // Progress is used directly as the index into transparentcode, so the SeekBar's
                // range must stay within the list size; e.g. progress 40 sets the overlay to
                // transparentcode.get(40).
                MainActivity.this.findViewById(R.id.Night_Mode).setBackgroundColor(Color.parseColor(MainActivity.this.transparentcode.get(progress)));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // Stores the final progress when dragging ends rather than on every step; UpdateUI
                // reads it back with the one-argument CurrentTransparency call to tint the
                // overlay.
                Constants.CurrentTransparency(MainActivity.this.getApplicationContext(), seekBar.getProgress());
            }
        });
        view.findViewById(R.id.rlExit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void openDownloads() {
        startActivity(new Intent(this, DownloadActivity.class));
    }

    /**
     * Replaces RLOtherFragment with a new history fragment and pushes the change onto the back
     * stack, so onBackPressed can pop it through the default handling once HistoryFragment_2 is
     * set.
     */
    private void openHistory() {
        this.HistoryFragment_2 = Boolean.valueOf(true);
        HistoryFragment fragment = new HistoryFragment();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.RLOtherFragment, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Replaces the home container with a new HomeFragment on the back stack; onCreate calls this
     * before openWebview.
     */
    private void openHome() {
        HomeFragment fragment = new HomeFragment();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.RLHomeFragment, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Replaces the web-view container with a new WebviewFragment on the back stack; this fragment
     * owns RLWebviewContainer, where every tab's WebView is looked up by id.
     */
    private void openWebview() {
        WebviewFragment fragment = new WebviewFragment();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.RLWebviewFragment, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    private List<HistoryItem> filterHistory(List<HistoryItem> list, String query) {
        query = query.toLowerCase();
        List<HistoryItem> filteredModelList = new ArrayList();
        for (HistoryItem model : list) {
            if (model.url.toLowerCase().contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }


    /**
     * Shows the engine list with the stored choice marked. Tapping row i stores that engine's
     * query prefix under searchString and i under enginePos, then swaps the engine icon.
     * GotoWebview appends the typed text to that prefix.
     */
    private void showEngineChooser() {
        final String[] engineNames = new String[]{"Google", "Yahoo", "Bing", "DuckDuckGo", "Ask", "AOL"};
        final String searchURL = "https://www.google.com/search?q=";
        final String yahooURL = "https://search.yahoo.com/mobile/s?p=";
        final String bingURL = "http://www.bing.com/search?q=";
        final String duckduckgoURL = "https://duckduckgo.com/?q=";
        final String askURL = "http://www.ask.com/web?q=";
        final String aolURL = "http://search.aol.com/aol/search?s_chn=prt_bon-mobile&q=";
        final Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_engine_chooser, null);
        ListView ListDirs = (ListView) dialogView.findViewById(R.id.lvDirs);
        if (Constants.NightModeStatus(getApplicationContext())) {
            dialogView.findViewById(R.id.dialog_bg).setBackgroundResource(R.drawable.night_edit_text_bg);
        }
        // The adapter gets the stored enginePos, default 0, to mark the current engine.
        final EngineAdapter adapter = new EngineAdapter(this, engineNames, this.engineIcons, this.preferences.getInt("enginePos", 0));
        ListDirs.setAdapter(adapter);
        ListDirs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                dialog.dismiss();
                // Row index follows engineNames order; e.g. tapping row 3 stores the DuckDuckGo
                // prefix and enginePos 3, and sets ivEngine to engineIcons[3].
                String key = "searchString";
                if (i == 0) {
                    MainActivity.this.prefsEditor.putString(key, searchURL);
                }
                if (i == 1) {
                    MainActivity.this.prefsEditor.putString(key, yahooURL);
                }
                if (i == 2) {
                    MainActivity.this.prefsEditor.putString(key, bingURL);
                }
                if (i == 3) {
                    MainActivity.this.prefsEditor.putString(key, duckduckgoURL);
                }
                if (i == 4) {
                    MainActivity.this.prefsEditor.putString(key, askURL);
                }
                if (i == 5) {
                    MainActivity.this.prefsEditor.putString(key, aolURL);
                }
                MainActivity.this.prefsEditor.putInt("enginePos", i);
                // commit writes at once, so a search right after the dialog closes already reads
                // the new prefix.
                MainActivity.this.prefsEditor.commit();
                adapter.setSelectedEngine(i);
                dialog.dismiss();
                MainActivity.this.ivEngine.setImageResource(MainActivity.this.engineIcons[i]);
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Opened when incognito is switched off from the menu. Cancel only turns incognito off, while
     * Exit also destroys every tab's WebView, empties the tab list, creates a fresh tab and
     * returns home.
     */
    private void showIncognitoDialog() {
        final Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
        View view = getLayoutInflater().inflate(R.layout.incognito_dialog, null);
        dialog.setContentView(view);
        TextView tv_dialogText = (TextView) view.findViewById(R.id.tv_dialogText);
        TextView tvOk = (TextView) view.findViewById(R.id.tvOk);
        tvOk.setTypeface(Constants.tff(getApplicationContext()));
        tv_dialogText.setTypeface(Constants.tff(getApplicationContext()));
        ((TextView) view.findViewById(R.id.tvCancel)).setTypeface(Constants.tff(getApplicationContext()));
        if (Constants.NightModeStatus(getApplicationContext())) {
            view.findViewById(R.id.dialog_bg).setBackgroundResource(R.drawable.dialog_bg_with_header_deep_grey_night_mode);
            ((TextView) view.findViewById(R.id.tvCancel)).setTextColor(getResources().getColor(R.color.night_text));
            ((TextView) view.findViewById(R.id.TVDes)).setTextColor(getResources().getColor(R.color.night_text));
            tv_dialogText.setTextColor(getResources().getColor(R.color.night_text));
            tvOk.setTextColor(getResources().getColor(R.color.night_text));
        }
        view.findViewById(R.id.rlCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Constants.SaveIncognitoStatus(MainActivity.this.getApplicationContext(), Boolean.valueOf(false));
                MainActivity.this.setIncognito((ImageView) MainActivity.this.findViewById(R.id.BTNIncognito));
                dialog.dismiss();
                Toast.makeText(MainActivity.this, "Incognito Browsing is off", Toast.LENGTH_SHORT).show();
            }
        });
        view.findViewById(R.id.rlExit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Constants.SaveIncognitoStatus(MainActivity.this.getApplicationContext(), Boolean.valueOf(false));
                MainActivity.this.setIncognito((ImageView) MainActivity.this.findViewById(R.id.BTNIncognito));
                // Each tab's WebView is found by its id and destroyed before TabList is cleared,
                // since the ids come from the list.
                for (int i = 0; i < MainActivity.this.TabList.size(); i++) {
                    TabList tabList = MainActivity.this.TabList.get(i);
                    ((VideoEnabledWebView) WebviewFragment.act.RLWebviewContainer.findViewById(tabList.getId())).destroy();
                }
                // The adapter shares this list, so it is notified right after the clear.
                MainActivity.this.TabList.clear();
                MainActivity.this.TabListAdapter.notifyDataSetChanged();
                // A new tab is created before GoTOHome, which marks the tab matching CurrentOpenId
                // as a home page.
                WebviewFragment.act.NewWebview();
                MainActivity.this.GoTOHome();
                dialog.dismiss();
                Toast.makeText(MainActivity.this, "Incognito Browsing is off", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    /**
     * Fades out the tab switcher and makes it unclickable at once, so taps during the fade do
     * nothing; after 200 ms it hides the list, the switcher and the new-tab button.
     */
    public void CloseTabLayout() {
        findViewById(R.id.BLVTab).startAnimation(this.option_fade_out);
        findViewById(R.id.BLVTab).setClickable(false);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MainActivity.this.findViewById(R.id.RVTabList).setVisibility(View.GONE);
                MainActivity.this.findViewById(R.id.BLVTab).setVisibility(View.GONE);
                MainActivity.this.findViewById(R.id.FLNewTab).setVisibility(View.GONE);
            }
        }, 200);
    }

    /**
     * Takes the home fragment's drawing cache and crops it to Utils.w by Utils.w / 1.3 after 2100
     * ms. With w = 1080 the crop is 1080 × 830. That bitmap becomes the preview of every tab whose
     * home-page flag is set.
     */
    public void GetHomeScreenSnapShot() {
        final RelativeLayout screen = (RelativeLayout) findViewById(R.id.RLHomeFragment);
        screen.setDrawingCacheEnabled(true);
        screen.buildDrawingCache();
        // The 2100 ms delay gives the home view time to lay out and draw before its cache is read.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MainActivity.this.picture = screen.getDrawingCache();
                if (MainActivity.this.picture != null) {
                    try {
                        // createBitmap throws IllegalArgumentException when the crop is larger
                        // than the cached image, e.g. a home view shorter than 830 px at w = 1080;
                        // that is caught below and the previews keep their old bitmaps.
                        MainActivity.this.picture = Bitmap.createBitmap(MainActivity.this.picture, 0, 0, Utils.w, (int) (((double) Utils.w) / 1.3d));
                        for (int i = 0; i < MainActivity.this.TabList.size(); i++) {
                            TabList tabList = MainActivity.this.TabList.get(i);
                            if (tabList.getHomePage()) {
                                tabList.setbitmap(MainActivity.this.picture);
                            }
                        }
                        MainActivity.this.TabListAdapter.notifyDataSetChanged();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 2100);
    }

    /**
     * Slides the web view out and the home view in, marks the open tab as showing its home page
     * and updates the bar through ItsHome at once. After 300 ms it hides the web root, refreshes
     * the tab image and retakes the snapshot if UpdateHome is set.
     */
    public void GoTOHome() {
        WebviewFragment.act.rootView.startAnimation(this.right_out);
        HomeFragment.act.rootView.setVisibility(View.VISIBLE);
        HomeFragment.act.rootView.startAnimation(this.left_in);
        for (int i = 0; i < this.TabList.size(); i++) {
            TabList tab = this.TabList.get(i);
            if (tab.getId() == this.CurrentOpenId) {
                tab.setHomePage(Boolean.valueOf(true));
                // For the open tab with a non-empty URL, FLRight is hidden; with an empty URL its
                // visibility is left unchanged.
                if (!tab.getUrl().equals("")) {
                    findViewById(R.id.FLRight).setVisibility(View.GONE);
                }
            }
        }
        // The 300 ms delay lets the slide-out animation play before the web root is set GONE.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                WebviewFragment.act.rootView.setVisibility(View.GONE);
                WebviewFragment.act.setimage();
                if (MainActivity.this.UpdateHome.booleanValue()) {
                    MainActivity.this.GetHomeScreenSnapShot();
                }
            }
        }, 300);
        ItsHome();
    }

    /**
     * Shows the current tab's WebView. When bool is true, text is loaded first, either as a URL or
     * as a search query. When bool is false, the page is only revealed.
     */
    public void GotoWebview(String text, Boolean bool) {
        // Hides every tab's WebView and then shows the current one, so exactly one is visible;
        // each TabList id must exist in the container, or the lookup returns null.
        for (int i = 0; i < act.TabList.size(); i++) {
            WebviewFragment.act.RLWebviewContainer.findViewById(act.TabList.get(i).getId()).setVisibility(View.GONE);
        }
        WebviewFragment.act.RLWebviewContainer.findViewById(this.CurrentOpenId).setVisibility(View.VISIBLE);
        VideoEnabledWebView webView = (VideoEnabledWebView) WebviewFragment.act.RLWebviewContainer.findViewById(this.CurrentOpenId);
        if (bool.booleanValue()) {
            this.ClearHistory = Boolean.valueOf(true);
            WebviewFragment.act.TVSearch.setText(text);
            // bool is reused here to mean "treat text as a URL".
            if (Utils.isValidUrl(text)) {
                bool = Boolean.valueOf(true);
            } else {
                bool = Boolean.valueOf(false);
            }
            if (text.contains(".com")) {
                if (!text.contains("http")) {
                    text = "http://" + text;
                }
                bool = Boolean.valueOf(true);
            }
            if (bool.booleanValue()) {
                webView.loadUrl(text);
            } else {
                webView.loadUrl(this.preferences.getString("searchString", "https://www.google.com/search?q=") + text);
            }
            webView.setVisibility(View.GONE);
        }
        // Clears the editor's focus and hides the keyboard, which also hides the suggestion list
        // through the focus listener set in onCreate.
        this.etAddMain.clearFocus();
        ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(this.etAddMain.getWindowToken(), 0);
        // Swaps the refresh button for the stop button, since a load may be in progress.
        WebviewFragment.act.btnRefresh.setVisibility(View.GONE);
        WebviewFragment.act.btnStop.setVisibility(View.VISIBLE);
        // Copies the open WebView's current URL into its tab entry when it has one and marks the
        // tab as no longer on its home page; the loop stops at the first id match.
        for (int i = 0; i < this.TabList.size(); i++) {
            TabList tab = this.TabList.get(i);
            if (tab.getId() == this.CurrentOpenId) {
                WebView newwebview = (VideoEnabledWebView) WebviewFragment.act.rootView.findViewById(this.CurrentOpenId);
                if (newwebview.getUrl() != null) {
                    tab.setUrl(newwebview.getUrl());
                }
                tab.setHomePage(Boolean.valueOf(false));
                break;
            }
        }
        // The slide transition runs only when coming from the home page; if the web view is
        // already showing, only the load and the bar update happen.
        if (HomeFragment.act.rootView.getVisibility() == View.VISIBLE) {
            HomeFragment.act.rootView.startAnimation(this.left_out);
            WebviewFragment.act.rootView.setVisibility(View.VISIBLE);
            WebviewFragment.act.rootView.startAnimation(this.right_in);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    HomeFragment.act.rootView.setVisibility(View.GONE);
                    WebviewFragment.act.setimage();
                }
            }, 300);
        }
        // Switches the bottom bar to its web-page layout and recounts photos and videos for this
        // tab.
        ItsWeb();
    }

    /**
     * Shows the home-only buttons, resets the bookmark icon to its unpressed image for the current
     * theme, and zeroes both media counters, since the home page has no detected media.
     */
    public void ItsHome() {
        findViewById(R.id.FLLeft).setVisibility(View.VISIBLE);
        findViewById(R.id.FLBookmarkh).setVisibility(View.VISIBLE);
        if (Constants.NightModeStatus(getApplicationContext())) {
            this.BTNBookmark.setImageResource(R.drawable.night_bookmark_unpress);
        } else {
            this.BTNBookmark.setImageResource(R.drawable.bookmark_unpress);
        }
        findViewById(R.id.FLHome).setVisibility(View.VISIBLE);
        TVPhotosCounter.setText("0");
        TVVideosCounter.setText("0");
    }

    /**
     * Hides the home-only buttons and recomputes bar state for the open tab. The bookmark icon is
     * only switched to pressed here, so an unbookmarked tab keeps the icon ItsHome or UpdateUI
     * last set.
     */
    public void ItsWeb() {
        findViewById(R.id.FLLeft).setVisibility(View.GONE);
        findViewById(R.id.FLBookmarkh).setVisibility(View.GONE);
        for (int i = 0; i < this.TabList.size(); i++) {
            TabList tab = this.TabList.get(i);
            if (tab.getId() == this.CurrentOpenId) {
                if (Constants.NightModeStatus(getApplicationContext())) {
                    if (tab.getBookmarked()) {
                        this.BTNBookmark.setImageResource(R.drawable.night_bookmark_pressed);
                    }
                } else if (tab.getBookmarked()) {
                    this.BTNBookmark.setImageResource(R.drawable.bookmark_pressed);
                }
            }
        }
        findViewById(R.id.FLHome).setVisibility(View.GONE);
        // FLRight is shown first and hidden again only when the current WebView can go forward.
        findViewById(R.id.FLRight).setVisibility(View.VISIBLE);
        if (((VideoEnabledWebView) findViewById(this.CurrentOpenId)).canGoForward()) {
            findViewById(R.id.FLRight).setVisibility(View.GONE);
        }
        for (int j = 0; j < act.iurl.size(); j++) {
            int id = act.iurl.get(j).id;
            int openId = act.CurrentOpenId;
        }
        // The photo counter is the size of WebviewFragment's list. The video counter counts
        // CurrentPageVideo entries whose webViewId equals CurrentOpenId; e.g. three entries, two
        // for this tab, show "2".
        TVPhotosCounter.setText(String.valueOf(WebviewFragment.act.getArrayList().size()));
        int count = 0;
        for (int i = 0; i < WebviewFragment.act.CurrentPageVideo.size(); i++) {
            if (WebviewFragment.act.CurrentPageVideo.get(i).getwebViewId() == act.CurrentOpenId) {
                count++;
            }
        }
        TVVideosCounter.setText("" + count);
    }

    /**
     * Opens the URL editor with keyboard and focus and loads the visit history newest first. The
     * field is cleared only when opened from the home page, so from a web page it keeps its text.
     */
    public void OpenSearch() {
        this.urlEditor.setVisibility(View.VISIBLE);
        this.etAddMain.requestFocus();
        ((InputMethodManager) getSystemService("input_method")).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
        this.allHistory = this.dbHelper.getAllHistory();
        if (HomeFragment.act.rootView.getVisibility() == View.VISIBLE) {
            this.etAddMain.setText("");
        }
        Collections.reverse(this.allHistory);
        this.historyCopy = new ArrayList(this.allHistory);
        // With no history the suggestion list is hidden and no adapter is built; historyCopy is
        // empty too, so onTextChanged skips filtering.
        if (this.allHistory.isEmpty()) {
            this.recyclerVisited.setVisibility(View.GONE);
            return;
        }
        // Both item callbacks do the same thing. If the web view is hidden they go through
        // GotoWebview, which loads the URL and slides the page in; otherwise they load it straight
        // into the open WebView. Then they close the editor.
        this.historyAdapter = new HistoryAdapter(getApplicationContext(), this.allHistory, new HistoryAdapter.ItemClickListner() {
            public void onBookmarkClicked(HistoryItem button) {
                if (WebviewFragment.act.rootView.getVisibility() != View.VISIBLE) {
                    MainActivity.this.GotoWebview(button.url, Boolean.valueOf(true));
                } else {
                    ((VideoEnabledWebView) WebviewFragment.act.RLWebviewContainer.findViewById(MainActivity.this.CurrentOpenId)).loadUrl(button.url);
                }
                MainActivity.this.urlEditor.setVisibility(View.GONE);
                MainActivity.this.urlSuggestion.setVisibility(View.GONE);
            }
        }, null, new HistoryAdapter.ivActionClickListner() {
            public void onActionClicked(HistoryItem button) {
                if (WebviewFragment.act.rootView.getVisibility() != View.VISIBLE) {
                    MainActivity.this.GotoWebview(button.url, Boolean.valueOf(true));
                } else {
                    ((VideoEnabledWebView) WebviewFragment.act.RLWebviewContainer.findViewById(MainActivity.this.CurrentOpenId)).loadUrl(button.url);
                }
                MainActivity.this.urlEditor.setVisibility(View.GONE);
                MainActivity.this.urlSuggestion.setVisibility(View.GONE);
            }
        });
        this.recyclerVisited.setAdapter(this.historyAdapter);
    }

    /**
     * Restyles the bar, options sheet, URL editor, overlay and status bar for night or day, then
     * refreshes the incognito image through setIncognito, which reads the saved night-mode status
     * rather than the night argument.
     */
    public void UpdateUI(Boolean night) {
        if (night.booleanValue()) {
            boolean previousTabIconSet = false;
            findViewById(R.id.LLBottomBar).setBackgroundColor(getResources().getColor(R.color.night_bottom_bar));
            findViewById(R.id.RLOption).setBackgroundColor(getResources().getColor(R.color.night_bottom_bar));
            findViewById(R.id.BTNHome).setBackgroundResource(R.drawable.night_home);
            findViewById(R.id.BTNMenu).setBackgroundResource(R.drawable.night_menu);
            findViewById(R.id.BTNTab).setBackgroundResource(R.drawable.night_add_pages);
            findViewById(R.id.BTNLeft).setBackgroundResource(R.drawable.night_left);
            findViewById(R.id.BTNRight).setBackgroundResource(R.drawable.night_right);
            findViewById(R.id.BTNHistory).setBackgroundResource(R.drawable.night_history);
            findViewById(R.id.BTNNight_Mode).setBackgroundResource(R.drawable.night_night);
            findViewById(R.id.BTNDownload).setBackgroundResource(R.drawable.night_downloads);
            this.BTNBookmark.setBackground(null);
            // The bookmark icon shows pressed only when the open tab is bookmarked and the home
            // page is hidden; a bookmarked tab viewed on its home page gets the unpressed icon.
            for (int i = 0; i < this.TabList.size(); i++) {
                TabList tab = this.TabList.get(i);
                if (tab.getId() == this.CurrentOpenId) {
                    if (tab.getBookmarked()) {
                        if (HomeFragment.act.rootView.getVisibility()!= View.VISIBLE) {
                            previousTabIconSet = true;
                        }
                        if (previousTabIconSet) {
                            this.BTNBookmark.setImageResource(R.drawable.night_bookmark_pressed);
                        } else {
                            this.BTNBookmark.setImageResource(R.drawable.night_bookmark_unpress);
                        }
                    } else {
                        this.BTNBookmark.setImageResource(R.drawable.night_bookmark_unpress);
                    }
                }
            }
            if (Constants.IncognitoStatus(getApplicationContext())) {
                findViewById(R.id.BTNIncognito).setBackgroundResource(R.drawable.night_incognito_on);
            } else {
                findViewById(R.id.BTNIncognito).setBackgroundResource(R.drawable.night_incognito);
            }
            findViewById(R.id.VMenu_dividerTop).setBackgroundColor(getResources().getColor(R.color.night_search_bar));
            findViewById(R.id.FLDividerCenter).setBackgroundColor(getResources().getColor(R.color.night_search_bar));
            findViewById(R.id.VMenu_divider).setBackgroundColor(getResources().getColor(R.color.night_search_bar));
            ((TextView) findViewById(R.id.TVVideoStart)).setTextColor(getResources().getColor(R.color.night_tab_text));
            ((TextView) findViewById(R.id.TVVideoEnd)).setTextColor(getResources().getColor(R.color.night_tab_text));
            ((TextView) findViewById(R.id.TVPhotoStart)).setTextColor(getResources().getColor(R.color.night_tab_text));
            ((TextView) findViewById(R.id.TVPhotoEnd)).setTextColor(getResources().getColor(R.color.night_tab_text));
            TVPhotosCounter.setTextColor(getResources().getColor(R.color.night_tab_text));
            TVVideosCounter.setTextColor(getResources().getColor(R.color.night_tab_text));
            TVTabs.setTextColor(getResources().getColor(R.color.night_tab_text));
            // The overlay colour comes from the saved transparency index into transparentcode,
            // while the day branch sets it fully transparent.
            findViewById(R.id.Night_Mode).setBackgroundColor(Color.parseColor(this.transparentcode.get(Constants.CurrentTransparency(getApplicationContext()))));
            findViewById(R.id.FLRight).setBackgroundColor(Color.parseColor("#CC353D45"));
            findViewById(R.id.FLLeft).setBackgroundColor(Color.parseColor("#CC353D45"));
            findViewById(R.id.FLHome).setBackgroundColor(Color.parseColor("#CC353D45"));
            findViewById(R.id.FLBookmarkh).setBackgroundColor(Color.parseColor("#CC353D45"));
            // The status bar colour is set through the window flags shown; setStatusBarColor
            // exists from Lollipop onward, so older versions keep the theme's status bar.
            Window window = getWindow();
            // Both flags must be set this way for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(getResources().getColor(R.color.night_status_bar));
            }
            this.urlEditor.setBackgroundColor(getResources().getColor(R.color.night_bg));
            findViewById(R.id.etSearch).setBackgroundColor(getResources().getColor(R.color.night_bg));
            ((EditText) findViewById(R.id.etSearch)).setTextColor(getResources().getColor(R.color.night_text));
            ((EditText) findViewById(R.id.etSearch)).setHintTextColor(getResources().getColor(R.color.night_text));
            ((TextView) findViewById(R.id.tvGo)).setTextColor(getResources().getColor(R.color.night_tab_text));
            ((TextView) findViewById(R.id.tvwww)).setTextColor(getResources().getColor(R.color.night_text));
            ((TextView) findViewById(R.id.tvcom)).setTextColor(getResources().getColor(R.color.night_text));
            ((TextView) findViewById(R.id.tvslash)).setTextColor(getResources().getColor(R.color.night_text));
            this.urlSuggestion.setBackgroundColor(getResources().getColor(R.color.night_bg));
        } else {
            boolean previousTabIconSet = false;
            findViewById(R.id.LLBottomBar).setBackgroundColor(getResources().getColor(R.color.colorAccent));
            findViewById(R.id.RLOption).setBackgroundColor(getResources().getColor(R.color.colorAccent));
            findViewById(R.id.BTNHome).setBackgroundResource(R.drawable.home);
            findViewById(R.id.BTNMenu).setBackgroundResource(R.drawable.menu);
            findViewById(R.id.BTNTab).setBackgroundResource(R.drawable.add_pages);
            findViewById(R.id.BTNLeft).setBackgroundResource(R.drawable.left);
            findViewById(R.id.BTNRight).setBackgroundResource(R.drawable.right);
            findViewById(R.id.BTNHistory).setBackgroundResource(R.drawable.history);
            findViewById(R.id.BTNNight_Mode).setBackgroundResource(R.drawable.night);
            findViewById(R.id.BTNDownload).setBackgroundResource(R.drawable.downloads);
            this.BTNBookmark.setBackground(null);
            for (int i = 0; i < this.TabList.size(); i++) {
                TabList tab = this.TabList.get(i);
                if (tab.getId() == this.CurrentOpenId) {
                    if (tab.getBookmarked()) {
                        if (HomeFragment.act.rootView.getVisibility() != View.VISIBLE) {
                            previousTabIconSet = true;
                        }
                        if (previousTabIconSet) {
                            this.BTNBookmark.setImageResource(R.drawable.bookmark_pressed);
                        } else {
                            this.BTNBookmark.setImageResource(R.drawable.bookmark_unpress);
                        }
                    } else {
                        this.BTNBookmark.setImageResource(R.drawable.bookmark_unpress);
                    }
                }
            }
            if (Constants.IncognitoStatus(getApplicationContext())) {
                findViewById(R.id.BTNIncognito).setBackgroundResource(R.drawable.incognito_on);
            } else {
                findViewById(R.id.BTNIncognito).setBackgroundResource(R.drawable.incognito);
            }
            findViewById(R.id.VMenu_dividerTop).setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            findViewById(R.id.FLDividerCenter).setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            findViewById(R.id.VMenu_divider).setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            ((TextView) findViewById(R.id.TVVideoStart)).setTextColor(getResources().getColor(R.color.text_black));
            ((TextView) findViewById(R.id.TVVideoEnd)).setTextColor(getResources().getColor(R.color.text_black));
            ((TextView) findViewById(R.id.TVPhotoStart)).setTextColor(getResources().getColor(R.color.text_black));
            ((TextView) findViewById(R.id.TVPhotoEnd)).setTextColor(getResources().getColor(R.color.text_black));
            TVPhotosCounter.setTextColor(getResources().getColor(R.color.text_black));
            TVVideosCounter.setTextColor(getResources().getColor(R.color.text_black));
            TVTabs.setTextColor(getResources().getColor(R.color.text_blackb));
            findViewById(R.id.Night_Mode).setBackgroundColor(Color.parseColor("#00000000"));
            findViewById(R.id.FLRight).setBackgroundColor(Color.parseColor("#CCFFFFFF"));
            findViewById(R.id.FLLeft).setBackgroundColor(Color.parseColor("#CCFFFFFF"));
            findViewById(R.id.FLHome).setBackgroundColor(Color.parseColor("#CCFFFFFF"));
            findViewById(R.id.FLBookmarkh).setBackgroundColor(Color.parseColor("#CCFFFFFF"));
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
            this.urlEditor.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            findViewById(R.id.etSearch).setBackgroundColor(getResources().getColor(R.color.colorAccent));
            ((TextView) findViewById(R.id.tvGo)).setTextColor(getResources().getColor(R.color.text_brownb));
            ((EditText) findViewById(R.id.etSearch)).setTextColor(getResources().getColor(R.color.text_brownb));
            ((EditText) findViewById(R.id.etSearch)).setHintTextColor(getResources().getColor(R.color.text_brownb));
            ((TextView) findViewById(R.id.tvwww)).setTextColor(getResources().getColor(R.color.text_blackb));
            ((TextView) findViewById(R.id.tvcom)).setTextColor(getResources().getColor(R.color.text_blackb));
            ((TextView) findViewById(R.id.tvslash)).setTextColor(getResources().getColor(R.color.text_blackb));
            this.urlSuggestion.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
        setIncognito((ImageView) findViewById(R.id.BTNIncognito));
    }

    /**
     * Back is handled in priority order: tab switcher, options sheet, URL editor, history
     * fragment, then the web view, or the video fragment when it is flagged and visible. Only with
     * none of these showing does it leave, either through the exit dialog or directly.
     */
    public void onBackPressed() {
        if (findViewById(R.id.BLVTab).getVisibility() == View.VISIBLE) {
            CloseTabLayout();
        } else if (this.RLOption.getVisibility() == View.VISIBLE) {
            this.FLOption_Shed.startAnimation(this.option_fade_out);
            this.RLOption.startAnimation(this.option_slide_down);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    MainActivity.this.FLOption_Shed.setVisibility(View.GONE);
                    MainActivity.this.RLOption.setVisibility(View.GONE);
                    MainActivity.this.RLOption.clearAnimation();
                    MainActivity.this.FLOption_Shed.clearAnimation();
                }
            }, 200);
        } else if (this.urlEditor.getVisibility() == View.VISIBLE) {
            this.urlEditor.setVisibility(View.GONE);
        } else if (this.HistoryFragment_2.booleanValue()) {
            this.HistoryFragment_2 = Boolean.valueOf(false);
            if (HistoryFragment.act.rootView.getVisibility() == View.VISIBLE) {
                HistoryFragment.act.rootView.startAnimation(act.right_out);
            }
            // The default back handling pops the history fragment's back-stack entry added by
            // openHistory.
            super.onBackPressed();
        } else if (WebviewFragment.act.rootView.getVisibility() == View.VISIBLE) {
            if (!this.VideoFragment.booleanValue() || VideoViewFragment.rootViews.getVisibility() != View.VISIBLE) {
                WebviewFragment.act.onBackPressed();
            } else {
                VideoViewFragment.onBackPressed();
            }
        } else if (!Constants.Remaining_Status(getApplicationContext())) {
            showExitDialog();
        } else {
            if (Constants.HistoryClearStatus(getApplicationContext())) {
                this.dbHelper.clearHistory();
            }
            CookieManager.getInstance().removeAllCookie();
            finish();
        }
    }

    /**
     * Saves the exit dialog's checkbox states under cbHistory and cbReminded, which showExitDialog
     * reads to restore them; any other view id only commits the editor.
     */
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (compoundButton.getId()) {
            case R.id.clrHistory:
                this.prefsEditor.putBoolean("cbHistory", checked);
                break;
            case R.id.clrReminded:
                this.prefsEditor.putBoolean("cbReminded", checked);
                break;
        }
        this.prefsEditor.commit();
    }

    /**
     * Single click dispatcher for the bar, menu and editor views registered in onCreate; most menu
     * actions first close the options sheet through hideOptions.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.BTNBack:
                hideOptions();
                // The current tab's WebView is looked up by CurrentOpenId. If it has history,
                // WebviewFragment's itsBack flag is set before goBack, and otherwise the tab
                // returns to its home page.
                WebView webView = (VideoEnabledWebView) WebviewFragment.act.RLWebviewContainer.findViewById(this.CurrentOpenId);
                if (webView.canGoBack()) {
                    WebviewFragment.act.itsBack = Boolean.valueOf(true);
                    webView.goBack();
                    return;
                }
                GoTOHome();
                return;
            case R.id.BTNNext:
                hideOptions();
                WebView wv = (VideoEnabledWebView) WebviewFragment.act.RLWebviewContainer.findViewById(this.CurrentOpenId);
                // From the home page, Next reveals the current tab without loading anything
                // (false); on a web page it goes forward when the WebView can.
                if (WebviewFragment.act.rootView.getVisibility() == View.GONE) {
                    GotoWebview("", Boolean.valueOf(false));
                    return;
                } else if (wv.canGoForward()) {
                    wv.goForward();
                    return;
                } else {
                    return;
                }
            case R.id.BTNBookmark:
            case R.id.FLBookmark:
                hideOptions();
                WebviewFragment.act.BookmarkClick();
                return;
            case R.id.FLDownload:
                hideOptions();
                openDownloads();
                return;
            case R.id.FLHistory:
                hideOptions();
                openHistory();
                return;
            case R.id.FLHomec:
                hideOptions();
                GoTOHome();
                return;
            case R.id.FLIncognito:
                // When incognito is on, a dialog offers turning it off; when off, it is turned on
                // directly and the icon refreshed.
                if (Constants.IncognitoStatus(getApplicationContext())) {
                    showIncognitoDialog();
                } else {
                    Toast.makeText(this, "Incognito Browsing is on", Toast.LENGTH_SHORT).show();
                    Constants.SaveIncognitoStatus(getApplicationContext(), Boolean.valueOf(true));
                    setIncognito((ImageView) findViewById(R.id.BTNIncognito));
                }
                hideOptions();
                return;
            case R.id.FLMenu:
                // Toggles the options sheet: a second tap closes it, and otherwise the sheet and
                // shade slide and fade in with their animations cleared after 300 ms.
                if (this.RLOption.getVisibility() == View.VISIBLE) {
                    hideOptions();
                    return;
                }
                this.FLOption_Shed.setVisibility(View.VISIBLE);
                this.RLOption.setVisibility(View.VISIBLE);
                this.FLOption_Shed.startAnimation(this.option_fade_in);
                this.RLOption.startAnimation(this.option_slide_up);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        MainActivity.this.RLOption.clearAnimation();
                        MainActivity.this.FLOption_Shed.clearAnimation();
                    }
                }, 300);
                return;
            case R.id.FLNewTab:
                // Creates a WebView for the new tab, closes the switcher, shows the home page and
                // makes FLRight visible again.
                WebviewFragment.act.NewWebview();
                CloseTabLayout();
                GoTOHome();
                findViewById(R.id.FLRight).setVisibility(View.VISIBLE);
                return;
            case R.id.FLNight_Mode:
                hideOptions();
                // The status is saved before WebviewFragment.UpdateUI and this UpdateUI run, and
                // setIncognito and showNightModeDialog read the saved status, so the save must
                // come before them.
                Night_Mode = Boolean.valueOf(!this.Night_Mode.booleanValue());
                HomeFragment.act.UpdateUI(this.Night_Mode);
                Constants.SaveNightModeStatus(getApplicationContext(), this.Night_Mode);
                WebviewFragment.act.UpdateUI(this.Night_Mode);
                UpdateUI(this.Night_Mode);
                if (this.Night_Mode.booleanValue()) {
                    showNightModeDialog();
                    Toast.makeText(this, "Night Mode is on", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Night Mode is off", Toast.LENGTH_SHORT).show();
                }
                // The home snapshot is retaken at once when the home page is showing; otherwise
                // UpdateHome defers it to the next GoTOHome.
                if (HomeFragment.act.rootView.getVisibility() == View.VISIBLE) {
                    GetHomeScreenSnapShot();
                    return;
                } else {
                    this.UpdateHome = Boolean.valueOf(true);
                    return;
                }
            case R.id.FLOption_Shed:
                hideOptions();
                return;
            case R.id.FLTab:
                // Refreshes the open tab's image, then shows the switcher, enables its clicks and
                // rebinds the list so previews are current.
                WebviewFragment.act.setimage();
                findViewById(R.id.BLVTab).setVisibility(View.VISIBLE);
                findViewById(R.id.FLNewTab).setVisibility(View.VISIBLE);
                findViewById(R.id.RVTabList).setVisibility(View.VISIBLE);
                findViewById(R.id.BLVTab).startAnimation(this.option_fade_in);
                findViewById(R.id.BLVTab).setClickable(true);
                this.TabListAdapter.notifyDataSetChanged();
                return;
            case R.id.LLDetectedPhotos:
                hideOptions();
                startActivity(new Intent(this, ImageListActivity.class));
                return;
            case R.id.LLDetectedVideos:
                hideOptions();
                WebviewFragment.act.onCreateDialog();
                return;
            case R.id.ivEngine:
                showEngineChooser();
                return;
            case R.id.tvGo:
                // Blank or whitespace-only input, e.g. "   ", shows a toast; any other text goes
                // to GotoWebview and the editor closes.
                String text = "" + this.etAddMain.getText();
                if (text.trim().length() > 0) {
                    GotoWebview(text, Boolean.valueOf(true));
                    this.urlEditor.setVisibility(View.GONE);
                    this.urlSuggestion.setVisibility(View.GONE);
                    return;
                }
                Toast.makeText(getApplicationContext(), "Please enter keywords or URL", Toast.LENGTH_LONG).show();
                return;
            case R.id.tvcom:
                // Each shortcut appends its text and moves the cursor to the end, so typing
                // continues after the insert.
                this.etAddMain.setText(this.etAddMain.getText() + ".com");
                this.etAddMain.setSelection(this.etAddMain.getText().length());
                return;
            case R.id.tvslash:
                this.etAddMain.setText(this.etAddMain.getText() + "/");
                this.etAddMain.setSelection(this.etAddMain.getText().length());
                return;
            case R.id.tvwww:
                this.etAddMain.setText(this.etAddMain.getText() + "www.");
                this.etAddMain.setSelection(this.etAddMain.getText().length());
                return;
            default:
                return;
        }
    }

    /**
     * Sets up the screen in an order later steps rely on: screen size into Utils before any
     * snapshot crop, transparentcode before UpdateUI, and preferences before the engine icon and
     * sensor settings are read.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Utils.w sets the snapshot crop width and height; e.g. a 1080-pixel-wide screen gives
        // 1080 × 830 previews.
        Utils.w = metrics.widthPixels;
        Utils.h = metrics.heightPixels;
        counterPhotos = 0;
        // Copied then reversed, so index 0 reads Constants.transparentCode's last entry.
        Collections.addAll(this.transparentcode, Constants.transparentCode);
        Collections.reverse(this.transparentcode);
        this.tmanager = (TelephonyManager) getSystemService("phone");
        this.manager = (PowerManager) getSystemService("power");
        this.Night_Mode = Constants.NightModeStatus(getApplicationContext());
        act = this;
        this.dbHelper = BrowserDbHelper.getInstance(this);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        this.prefsEditor = this.preferences.edit();
        openHome();
        this.option_slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.option_slide_up);
        this.option_slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.option_slide_down);
        this.option_fade_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.option_fade_in);
        this.option_fade_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.option_fade_out);
        this.right_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_in);
        this.right_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_out);
        this.left_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_out);
        this.left_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_in);
        this.RLOption = (RelativeLayout) findViewById(R.id.RLOption);
        this.FLOption_Shed = (FrameLayout) findViewById(R.id.FLOption_Shed);
        TVTabs = (TextView) findViewById(R.id.TVTabs);
        this.urlEditor = findViewById(R.id.urlEditor);
        this.urlSuggestion = findViewById(R.id.urlSuggestions);
        this.BTNBack = (FrameLayout) findViewById(R.id.BTNBack);
        this.BTNNext = (FrameLayout) findViewById(R.id.BTNNext);
        this.BTNHome = (FrameLayout) findViewById(R.id.FLHomec);
        this.BTNBookmark = (ImageView) findViewById(R.id.BTNBookmark);
        this.etAddMain = (EditText) findViewById(R.id.etSearch);
        this.LLBottomBar = (LinearLayout) findViewById(R.id.LLBottomBar);
        this.ivEngine = (ImageView) findViewById(R.id.ivEngine);
        this.videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        TVPhotosCounter = (TextView) findViewById(R.id.TVPhotosCounter);
        TVVideosCounter = (TextView) findViewById(R.id.TVVideosCounter);
        this.etAddMain.addTextChangedListener(this);
        Bundle extras = getIntent().getExtras();
        // With no extras, or cdo_aftercall equal to "open_search", the keyboard's Done action
        // submits the field; otherwise the phone_number string extra is passed straight to
        // GotoWebview and no Done handler is set.
        if (extras == null || "open_search".equals(extras.getString("cdo_aftercall"))) {
            this.etAddMain.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    // Other actions fall through to the default handling.
                    if (actionId != EditorInfo.IME_ACTION_DONE) {
                        return false;
                    }
                    String text = "" + MainActivity.this.etAddMain.getText();
                    if (text.trim().length() > 0) {
                        MainActivity.this.urlEditor.setVisibility(View.GONE);
                        MainActivity.this.urlSuggestion.setVisibility(View.GONE);
                        MainActivity.this.GotoWebview(text, Boolean.valueOf(true));
                    } else {
                        Toast.makeText(MainActivity.this.getApplicationContext(), "Please enter keywords or URL", Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
            });
        } else {
            GotoWebview(extras.getString("phone_number"), Boolean.valueOf(true));
        }
        // The suggestion list follows the field's focus; recyclerVisited is assigned further down,
        // before any focus change can fire this.
        this.etAddMain.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                MainActivity.this.recyclerVisited.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        openWebview();
        this.urlEditor = findViewById(R.id.urlEditor);
        this.urlSuggestion = findViewById(R.id.urlSuggestions);
        // Shows the suggestion panel while the keyboard is judged visible from the editor's height
        // changes.
        setKeyboardVisibilityListener(new KeyboardVisibilityListener() {
            public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
                MainActivity.this.urlSuggestion.setVisibility(keyboardVisible ? View.VISIBLE : View.GONE);
            }
        });
        TextView tvGo = (TextView) findViewById(R.id.tvGo);
        tvGo.setTypeface(Constants.tff(getApplicationContext()));
        tvGo.setOnClickListener(this);
        this.recyclerVisited = (RecyclerView) findViewById(R.id.recyclerVisited);
        this.recyclerVisited.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        setKeyboardVisibilityListener(new KeyboardVisibilityListener() {
            public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
                MainActivity.this.urlSuggestion.setVisibility(keyboardVisible ? View.VISIBLE : View.GONE);
            }
        });
        findViewById(R.id.FLMenu).setOnClickListener(this);
        findViewById(R.id.FLHistory).setOnClickListener(this);
        findViewById(R.id.BTNBookmark).setOnClickListener(this);
        findViewById(R.id.FLOption_Shed).setOnClickListener(this);
        findViewById(R.id.FLLeft).setOnClickListener(this);
        findViewById(R.id.FLRight).setOnClickListener(this);
        findViewById(R.id.FLBookmark).setOnClickListener(this);
        findViewById(R.id.FLBookmarkh).setOnClickListener(this);
        findViewById(R.id.FLHome).setOnClickListener(this);
        findViewById(R.id.FLIncognito).setOnClickListener(this);
        findViewById(R.id.FLTab).setOnClickListener(this);
        findViewById(R.id.FLNewTab).setOnClickListener(this);
        findViewById(R.id.FLDownload).setOnClickListener(this);
        findViewById(R.id.FLNight_Mode).setOnClickListener(this);
        findViewById(R.id.tvwww).setOnClickListener(this);
        findViewById(R.id.tvslash).setOnClickListener(this);
        findViewById(R.id.tvcom).setOnClickListener(this);
        findViewById(R.id.LLDetectedPhotos).setOnClickListener(this);
        findViewById(R.id.LLDetectedVideos).setOnClickListener(this);
        this.BTNBack.setOnClickListener(this);
        this.BTNNext.setOnClickListener(this);
        this.BTNHome.setOnClickListener(this);
        this.ivEngine.setOnClickListener(this);
        // The stored engine index picks the icon, so the default 0 shows the first engine icon.
        this.ivEngine.setImageResource(this.engineIcons[this.preferences.getInt("enginePos", 0)]);
        setNextButton(Boolean.valueOf(false));
        setIncognito((ImageView) findViewById(R.id.BTNIncognito));
        this.RVTabList = (RecyclerView) findViewById(R.id.RVTabList);
        // The adapter shares TabList itself; the reversed layout places item 0 at the bottom, so
        // the newest tab appears at the top.
        this.TabListAdapter = new TabListAdapter(act.TabList);
        this.RVTabList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setReverseLayout(true);
        this.RVTabList.setLayoutManager(layoutManager);
        this.RVTabList.setItemAnimator(new DefaultItemAnimator());
        this.RVTabList.setAdapter(this.TabListAdapter);
        // Attaches drag-to-reorder and swipe-to-close to the tab list.
        new ItemTouchHelper(new TabTouchHelper(this.TabListAdapter)).attachToRecyclerView(this.RVTabList);
        // Takes the first home snapshot, which lands 2100 ms later.
        GetHomeScreenSnapShot();
        UpdateUI(this.Night_Mode);
        try {
            // The sensor is registered only when the faceDown preference is on, and the action is
            // read once here, so a new selectedPos takes effect on the next onCreate.
            if(preferences.getBoolean("faceDown", false)) {
                newPosition = preferences.getInt("selectedPos", 0);
                this.sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                // getSensorList returns an empty list on a device without an accelerometer, so
                // get(0) throws there; the catch below skips the feature in that case.
                this.accelerometerSensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(accelerometerListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        getIntent();
    }

    /**
     * Pauses every tab's WebView before the activity pauses.
     */
    public void onPause() {
        for (int i = 0; i < this.TabList.size(); i++) {
            ((VideoEnabledWebView) WebviewFragment.act.RLWebviewContainer.findViewById(this.TabList.get(i).getId())).onPause();
        }
        super.onPause();
    }

    /**
     * Resumes each tab's WebView separately, so a lookup that fails for one tab does not stop the
     * rest.
     */
    public void onResume() {
        for (int i = 0; i < this.TabList.size(); i++) {
            try {
                ((VideoEnabledWebView) WebviewFragment.act.RLWebviewContainer.findViewById(this.TabList.get(i).getId())).onResume();
            } catch (Exception e) {
            }
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // sensorManager is only set when the face-down feature was registered in onCreate, so a
        // null check guards the unregister.
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this.accelerometerListener);
        }
        super.onDestroy();
    }

    /**
     * Filters the snapshot, not allHistory, on each edit, so deleting characters brings earlier
     * matches back, then scrolls the list to the top.
     */
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (!this.historyCopy.isEmpty()) {
            this.historyAdapter.animateTo(filterHistory(this.historyCopy, "" + charSequence));
            this.recyclerVisited.scrollToPosition(0);
        }
    }

    /**
     * Picks one of four images from the saved night-mode and incognito statuses; night mode is
     * checked first.
     */
    public void setIncognito(ImageView incognito) {
        if (Constants.NightModeStatus(getApplicationContext())) {
            if (Constants.IncognitoStatus(getApplicationContext())) {
                incognito.setImageResource(R.drawable.night_incognito_on);
                return;
            } else {
                incognito.setImageResource(R.drawable.night_incognito);
                return;
            }
        }
        if (Constants.IncognitoStatus(getApplicationContext())) {
            incognito.setImageResource(R.drawable.incognito_on);
        } else {
            incognito.setImageResource(R.drawable.incognito);
        }
    }


    /**
     * Infers keyboard visibility from the editor's height on each layout pass. The first pass only
     * records the height, a drop such as 1200 to 700 reports visible, a rise reports hidden, and
     * an equal height reports nothing.
     */
    public void setKeyboardVisibilityListener(final KeyboardVisibilityListener keyboardVisibilityListener) {
        this.urlEditor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int previousHeight;

            public void onGlobalLayout() {
                int visibleHeight = MainActivity.this.urlEditor.getHeight();
                if (this.previousHeight != 0) {
                    if (this.previousHeight > visibleHeight) {
                        keyboardVisibilityListener.onKeyboardVisibilityChanged(true);
                    } else if (this.previousHeight < visibleHeight) {
                        keyboardVisibilityListener.onKeyboardVisibilityChanged(false);
                    }
                }
                this.previousHeight = visibleHeight;
            }
        });
    }

    /**
     * true hides FLRight, false shows it; onCreate starts with it visible.
     */
    public void setNextButton(Boolean value) {
        if (value.booleanValue()) {
            findViewById(R.id.FLRight).setVisibility(View.GONE);
        } else {
            findViewById(R.id.FLRight).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Exit confirmation whose checkboxes start from the cbHistory and cbReminded preferences.
     * Tapping a row toggles its box and saves the choice through Constants, and the toggle also
     * fires onCheckedChanged. Exit clears history when ticked, removes all cookies and finishes.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
        View view = getLayoutInflater().inflate(R.layout.exit_browser_dialog, null);
        dialog.setContentView(view);
        TextView tv_dialogText = (TextView) view.findViewById(R.id.tv_dialogText);
        TextView tvOk = (TextView) view.findViewById(R.id.tvOk);
        tvOk.setTypeface(Constants.tff(getApplicationContext()));
        tv_dialogText.setTypeface(Constants.tff(getApplicationContext()));
        ((TextView) view.findViewById(R.id.tvCancel)).setTypeface(Constants.tff(getApplicationContext()));
        ((TextView) view.findViewById(R.id.tvclrHistory)).setTypeface(Constants.tff(getApplicationContext()));
        ((TextView) view.findViewById(R.id.tvclrReminded)).setTypeface(Constants.tff(getApplicationContext()));
        final CheckBox clrHistory = (CheckBox) view.findViewById(R.id.clrHistory);
        final CheckBox clrReminded = (CheckBox) view.findViewById(R.id.clrReminded);
        clrHistory.setChecked(this.preferences.getBoolean("cbHistory", false));
        clrReminded.setChecked(this.preferences.getBoolean("cbReminded", false));
        clrHistory.setOnCheckedChangeListener(this);
        clrReminded.setOnCheckedChangeListener(this);
        if (Constants.NightModeStatus(getApplicationContext())) {
            view.findViewById(R.id.dialog_bg).setBackgroundResource(R.drawable.dialog_bg_with_header_deep_grey_night_mode);
            ((TextView) view.findViewById(R.id.tvCancel)).setTextColor(getResources().getColor(R.color.night_text));
            ((TextView) view.findViewById(R.id.tvclrHistory)).setTextColor(getResources().getColor(R.color.night_text));
            ((TextView) view.findViewById(R.id.tvclrReminded)).setTextColor(getResources().getColor(R.color.night_text));
            tv_dialogText.setTextColor(getResources().getColor(R.color.night_text));
            tvOk.setTextColor(getResources().getColor(R.color.night_text));
        }
        view.findViewById(R.id.flReminded).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clrReminded.setChecked(!clrReminded.isChecked());
                // onBackPressed shows this dialog only while Constants.Remaining_Status is false.
                Constants.SaveRemainingStatuss(MainActivity.this.getApplicationContext(), clrReminded.isChecked());
            }
        });
        view.findViewById(R.id.flHistory).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clrHistory.setChecked(!clrHistory.isChecked());
                Constants.SaveHistortClearStatus(MainActivity.this.getApplicationContext(), clrHistory.isChecked());
            }
        });
        view.findViewById(R.id.rlCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.rlExit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                if (clrHistory.isChecked()) {
                    MainActivity.this.dbHelper.clearHistory();
                }
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                MainActivity.this.finish();}
        });
        dialog.show();
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }


    /**
     * Callback for setKeyboardVisibilityListener, told true when the editor shrinks and false when
     * it grows.
     */
    public interface KeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(boolean keyboardVisible);
    }

    /**
     * Lets tabs be dragged up and down to reorder them and swiped left or right to close them.
     */
    public class TabTouchHelper extends ItemTouchHelper.SimpleCallback {
        private TabListAdapter tabAdapter;

        public TabTouchHelper(TabListAdapter tabAdapter) {
            super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
            this.tabAdapter = tabAdapter;
        }


        /**
         * Moves the dragged tab from its position to the target's; e.g. dragging position 0 onto 2
         * in [A, B, C] gives [B, C, A]. Vibrates for 78 ms when vib_flag_app is set.
         */
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            TabList fromTabsItems = MainActivity.this.TabList.get(viewHolder.getAdapterPosition());
            MainActivity.this.TabList.remove(viewHolder.getAdapterPosition());
            MainActivity.this.TabList.add(target.getAdapterPosition(), fromTabsItems);
            this.tabAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            try {
                if (MainActivity.this.preferences.getBoolean("vib_flag_app", false)) {
                    ((Vibrator) MainActivity.this.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(78);
                }
            } catch (Exception ignored) {

            }
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            // The swiped tab's WebView is fetched before the list changes, since its id is used to
            // remove its iurl entries and then destroy it.
            WebView wv = (VideoEnabledWebView) WebviewFragment.act.RLWebviewContainer.findViewById(MainActivity.this.TabList.get(viewHolder.getAdapterPosition()).getId());
            int index = 0;
            // i-- after remove keeps the index on the element that shifted into the removed slot,
            // so adjacent matches are not skipped.
            synchronized (MainActivity.act.iurl) {
                for (int i = 0; i < MainActivity.act.iurl.size(); i++) {
                    if (MainActivity.act.iurl.get(i).id == wv.getId()) {
                        MainActivity.act.iurl.remove(i);
                        i--;
                    }
                }
            }
            wv.setVisibility(View.GONE);
            wv.destroy();
            // If the closed tab was the open one, a neighbour takes over: the tab just below in
            // list order, or position 1 when closing position 0. E.g. closing the open tab at 2 of
            // 4 opens 1, and at 0 of 3 opens 1.
            if (MainActivity.this.CurrentOpenId == MainActivity.this.TabList.get(viewHolder.getAdapterPosition()).getId()) {
                Log.e("possss", String.valueOf(viewHolder.getAdapterPosition()));
                if (viewHolder.getAdapterPosition() != 0) {
                    index = viewHolder.getAdapterPosition() - 1;
                    wv = (VideoEnabledWebView) WebviewFragment.act.RLWebviewContainer.findViewById(MainActivity.this.TabList.get(index).getId());
                    // A neighbour on its home page sends the screen home before its URL, title and
                    // icon are copied into the bar.
                    if (MainActivity.this.TabList.get(index).getHomePage()) {
                        MainActivity.this.GoTOHome();
                    }
                    MainActivity.act.etAddMain.setText(wv.getUrl());
                    WebviewFragment.act.TVSearch.setText(wv.getTitle());
                    try {
                        WebviewFragment.act.ivWebIcon.setImageBitmap(wv.getFavicon());
                    } catch (Exception e) {
                        // getFavicon can be null; setImageBitmap accepts null, so this fallback
                        // runs only if the call throws, and then shows the globe image.
                        WebviewFragment.act.ivWebIcon.setImageBitmap(BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.browser_globe));
                    }
                    Boolean itsVideo = Boolean.valueOf(false);
                    // The download button is shown only if a detected video matches both the tab's
                    // WebView id and its current URL.
                    for (int j = 0; j < WebviewFragment.act.CurrentPageVideo.size(); j++) {
                        if (wv.getId() == WebviewFragment.act.CurrentPageVideo.get(j).getwebViewId() && wv.getUrl().equals(WebviewFragment.act.CurrentPageVideo.get(j).getwebViewUrl())) {
                            WebviewFragment.act.FBDownload.setVisibility(View.VISIBLE);
                            itsVideo = Boolean.valueOf(true);
                            break;
                        }
                    }
                    if (!itsVideo.booleanValue()) {
                        WebviewFragment.act.FBDownload.setVisibility(View.GONE);
                    }
                    wv.setVisibility(View.VISIBLE);
                    MainActivity.this.CurrentOpenId = wv.getId();
                    this.tabAdapter.notifyItemChanged(index);
                } else if (MainActivity.this.TabList.size() != 1) {
                    index = viewHolder.getAdapterPosition() + 1;
                    wv = (VideoEnabledWebView) WebviewFragment.act.RLWebviewContainer.findViewById(MainActivity.this.TabList.get(index).getId());
                    if (MainActivity.this.TabList.get(index).getHomePage()) {
                        MainActivity.this.GoTOHome();
                    }
                    wv.setVisibility(View.VISIBLE);
                    MainActivity.act.etAddMain.setText(wv.getUrl());
                    WebviewFragment.act.TVSearch.setText(wv.getTitle());
                    try {
                        WebviewFragment.act.ivWebIcon.setImageBitmap(wv.getFavicon());
                    } catch (Exception e2) {
                        WebviewFragment.act.ivWebIcon.setImageBitmap(BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.browser_globe));
                    }
                    Boolean itsVideo = Boolean.valueOf(false);
                    for (int j = 0; j < WebviewFragment.act.CurrentPageVideo.size(); j++) {
                        if (wv.getId() == WebviewFragment.act.CurrentPageVideo.get(j).getwebViewId() && wv.getUrl().equals(WebviewFragment.act.CurrentPageVideo.get(j).getwebViewUrl())) {
                            WebviewFragment.act.FBDownload.setVisibility(View.VISIBLE);
                            itsVideo = Boolean.valueOf(true);
                            break;
                        }
                    }
                    if (!itsVideo.booleanValue()) {
                        WebviewFragment.act.FBDownload.setVisibility(View.GONE);
                    }
                    MainActivity.this.CurrentOpenId = wv.getId();
                    this.tabAdapter.notifyItemChanged(index);
                }
            }
            // The swiped entry is removed only after the neighbour lookup, so the neighbour
            // indices above still point at the right tabs.
            MainActivity.this.TabList.remove(viewHolder.getAdapterPosition());
            this.tabAdapter.notifyItemRemoved(viewHolder.getAdapterPosition());
            // Closing the last tab leaves a fresh empty tab on the home page with the switcher
            // closed.
            if (MainActivity.this.TabList.size() == 0) {
                WebviewFragment.act.NewWebview();
                MainActivity.this.GoTOHome();
                MainActivity.this.CloseTabLayout();
            }
            MainActivity.TVTabs.setText(String.valueOf(MainActivity.this.TabList.size()));
            // Reattaching the adapter after 1000 ms rebinds every row once the removal animation
            // has played.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    MainActivity.this.RVTabList.setAdapter(TabTouchHelper.this.tabAdapter);
                }
            }, 1000);
        }
    }
}
