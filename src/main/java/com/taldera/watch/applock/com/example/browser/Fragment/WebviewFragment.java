/*
 * Hosts the browser's tabs as WebView instances stacked in one container, each tied to a
 * MainActivity.act.TabList entry by its view id, with MainActivity.act.CurrentOpenId choosing the
 * tab the UI acts on. NewWebview builds and registers a tab and wires a chrome client (progress,
 * titles, icons, file choosers, fullscreen) and PageWebViewClient (navigation, media detection,
 * bookmark state). Pages are scanned by JavaScript from callScript, which reports URLs back
 * through WebAppInterface into the shared MainActivity.act.iurl list, while onLoadResource gathers
 * video URLs into CurrentPageVideo for the download dialog. A timer sets scriptPending every ten
 * seconds and the next touch rescans the page. State is shared through the static act fields of
 * this class and MainActivity, so onCreateView must run before the other methods.
 */
package com.taldera.watch.applock.com.example.browser.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.taldera.watch.applock.ManageSpaceActivity;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.Utils;
import com.taldera.watch.applock.VaultMainActivityReal;
import com.taldera.watch.applock.com.example.browser.Activity.DownloadActivity;
import com.taldera.watch.applock.com.example.browser.Activity.MainActivity;
import com.taldera.watch.applock.com.example.browser.Arraylist.Bookmarklist;
import com.taldera.watch.applock.com.example.browser.Arraylist.CurrentPageVideo;
import com.taldera.watch.applock.com.example.browser.Arraylist.DownloadModel;
import com.taldera.watch.applock.com.example.browser.Arraylist.Downloadlist;
import com.taldera.watch.applock.com.example.browser.Arraylist.TabList;
import com.taldera.watch.applock.com.example.browser.Helper.BrowserDbHelper;
import com.taldera.watch.applock.com.example.browser.Helper.Constants;
import com.taldera.watch.applock.com.example.browser.Helper.VideoEnabledWebview.VideoEnabledWebChromeClient;
import com.taldera.watch.applock.com.example.browser.Helper.VideoEnabledWebview.VideoEnabledWebView;
import com.taldera.watch.applock.com.example.browser.Helper.progress.DisplayManager;
import com.taldera.watch.applock.com.example.browser.Helper.progress.HorizontalProgressBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebviewFragment extends Fragment implements View.OnClickListener {
    /**
     * Static handle to the live fragment, set in onCreateView; the WebAppInterface video counter
     * and onPageStarted reach this instance through it.
     */
    public static WebviewFragment act;
    public FloatingActionButton FBDownload;
    public LinearLayout LLProgress;
    public RelativeLayout RLWebviewContainer;
    public TextView TVSearch;
    /**
     * Favicon of the current tab: reset to the globe drawable in NewWebview, replaced in
     * onReceivedIcon when the icon belongs to the current tab, and written to disk as PNG by
     * BookmarkClick.
     */
    Bitmap pageIcon;
    BrowserDbHelper dbHelper;
    public FrameLayout btnRefresh;
    public FrameLayout btnStop;
    LinearLayout topBar;
    public VideoListAdapter currentVideoAdapter;
    Animation zoomInAnim;
    WebAppInterface webAppInterface;
    /**
     * Repeating timer created in onCreateView and cancelled and nulled in onDestroyView so its
     * background thread does not outlive the view.
     */
    Timer refreshTimer;
    public ImageView ivWebIcon;
    /**
     * URL of the last page start; onPageStarted runs its slide animation only when the new URL
     * differs from it.
     */
    String lastPageUrl;
    /**
     * Pending callback from onShowFileChooser; onActivityResult answers it and sets it back to
     * null on API 21 and above.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * "file:" URI string of the temporary camera photo, used as the chosen file when the camera
     * returns no data intent.
     */
    private String cameraImagePath;
    public View loadingView;
    /**
     * Callback from the legacy openFileChooser overloads; answered in onActivityResult only on API
     * 19 and below.
     */
    private ValueCallback<Uri> uploadMessage;
    public HorizontalProgressBar mHorizontalProgress;
    public View nonVideoLayout;
    public View rootView;
    public VideoEnabledWebView webView;
    /**
     * Title of the current tab from onReceivedTitle; while it is still null BookmarkClick returns
     * without doing anything.
     */
    public String pageTitle = null;
    /**
     * When true, the next onPageStarted with a new URL plays the right_out animation instead of
     * left_out and resets the flag.
     */
    public Boolean itsBack = false;
    /**
     * True once the first sub-100 progress callback has jumped the bar to 79; cleared when loading
     * reaches 100.
     */
    public boolean progressStarted = false;
    /**
     * Set when a callback between 81 and 99 is drawn directly, which keeps later callbacks on the
     * completion branch.
     */
    public boolean progressNearlyDone = false;
    /**
     * Set true when progress reaches 100 and false in onPageStarted.
     */
    public boolean Speed = false;
    /**
     * Video resource URLs seen by onLoadResource across all tabs, each tagged with its tab id and
     * the page URL it loaded under; onCreateDialog and the WebAppInterface counter filter it by
     * the current tab and page.
     */
    public ArrayList<CurrentPageVideo> CurrentPageVideo = new ArrayList<>();
    /**
     * Copies of the current tab's videos, rebuilt on each onCreateDialog; the dialog adapter edits
     * the checked flags of these copies, not of CurrentPageVideo.
     */
    public ArrayList<CurrentPageVideo> info = new ArrayList<>();
    Dialog dialog = null;
    /**
     * Last value passed to setProgress; the completion loop in onProgressChanged fills the bar
     * from here to 100.
     */
    public int Performed_progress = 0;
    /**
     * Written from the Timer thread and read and cleared by the touch listener on the UI thread.
     */
    Boolean scriptPending = false;
    /**
     * Placeholder task; onCreateView replaces it with a new instance before scheduling.
     */
    TimerTask scriptTask = new TimerTask() {
        public void run() {
            scriptPending = true;
        }
    };
    /**
     * Output URI given to the camera by the legacy chooser, returned to uploadMessage when the
     * result has no data intent.
     */
    private Uri cameraUri = null;


    /**
     * Takes the text after the last '.', lowercased, and checks it against R.array.audio_types;
     * with no dot lastIndexOf gives -1, so the whole string is tested. Example: "song.MP3" gives
     * "mp3", while "song.mp3?x=1" gives "mp3?x=1", which matches only if the array holds that
     * exact string.
     */
    public static boolean isAudioFile(Context context, String path) {
        return new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.audio_types))).contains(path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase());
    }

    /**
     * Plain substring test, so it also matches URLs such as "clip.mp4?token=1" whose text after
     * the last dot is not a bare extension.
     */
    public static boolean isHiddenVideoFile(String path) {
        return path.contains(".mp4");
    }

    /**
     * Same extension rule as isAudioFile, checked against R.array.image_types.
     */
    public static boolean isImageFile(Context context, String path) {
        return new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.image_types))).contains(path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase());
    }

    /**
     * Same extension rule as isAudioFile, checked against R.array.video_types; used both on file
     * names and on raw resource URLs.
     */
    public static boolean isVideoFile(Context context, String path) {
        return new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.video_types))).contains(path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase());
    }

    /**
     * File.createTempFile adds its own random digits between the "JPEG_<timestamp>_" prefix and
     * ".jpg", so two calls in the same second still get distinct files; throws IOException if the
     * public Pictures directory cannot be written.
     */
    private File createImageFile() throws IOException {
        return File.createTempFile("JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_", ".jpg", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
    }

    /**
     * Asks before removing the current tab's URL from the bookmark table. removeBookmark returns
     * the stored icon path; the bookmark button and the tab's bookmarked flag are reset only when
     * that file exists and is deleted, while the home screen list is refreshed in every case.
     */
    private void showRemoveBookmarkDialog() {
        final Dialog exit_dialog = new Dialog(getActivity(), R.style.CustomDialogThemeb);
        View layout = getActivity().getLayoutInflater().inflate(R.layout.exit_dialogb, null);
        exit_dialog.setContentView(layout);
        TextView tvDialogText = layout.findViewById(R.id.tv_dialogText);
        TextView tvOk = layout.findViewById(R.id.tvOk);
        tvOk.setText("REMOVE");
        tvOk.setTypeface(Constants.tff(getActivity()));
        tvOk.setTextColor(getResources().getColor(R.color.deep_grey_dark));
        tvDialogText.setText("Remove from bookmarks?");
        tvDialogText.setTypeface(Constants.tff(getActivity()));
        // Night mode swaps the dialog background and all three text colours; the REMOVE label
        // colour set just above is overwritten here.
        if (Constants.NightModeStatus(getActivity())) {
            layout.findViewById(R.id.LLMain).setBackgroundResource(R.drawable.night_edit_text_bg);
            ((TextView) layout.findViewById(R.id.tvOk)).setTextColor(getResources().getColor(R.color.night_text));
            tvDialogText.setTextColor(getResources().getColor(R.color.night_text));
            ((TextView) layout.findViewById(R.id.tvCancel)).setTextColor(getResources().getColor(R.color.night_text));
        }
        ((TextView) layout.findViewById(R.id.tvCancel)).setTypeface(Constants.tff(getActivity()));
        layout.findViewById(R.id.rlCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                exit_dialog.dismiss();
            }
        });
        layout.findViewById(R.id.rlExit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                exit_dialog.dismiss();
                // The current tab is found by its view id inside the container, the same key
                // TabList uses.
                WebView webView = (VideoEnabledWebView) RLWebviewContainer.findViewById(MainActivity.act.CurrentOpenId);
                final String url = webView.getUrl();
                File iconPath = new File(dbHelper.removeBookmark(url));
                // The button and TabList updates depend on the icon file being deleted, so a
                // bookmark whose icon file is already gone leaves the pressed button state in
                // place.
                if (iconPath.exists() && iconPath.delete()) {
                    MainActivity.act.BTNBookmark.setBackground(null);
                    if (Constants.NightModeStatus(WebviewFragment.this.getActivity())) {
                        MainActivity.act.BTNBookmark.setImageResource(R.drawable.night_bookmark_unpress);
                    } else {
                        MainActivity.act.BTNBookmark.setImageResource(R.drawable.bookmark_unpress);
                    }
                    // Every TabList entry with the current id is cleared; ids are assigned from
                    // LastAdded, so normally one entry matches.
                    for (int h = 0; h < MainActivity.act.TabList.size(); h++) {
                        TabList tabList = MainActivity.act.TabList.get(h);
                        if (tabList.getId() == MainActivity.act.CurrentOpenId) {
                            tabList.setBookmarked(false);
                        }
                    }
                }
                // Runs whether or not the icon was deleted, so the home list reflects the database
                // after removeBookmark.
                HomeFragment.act.UpdateBookmark();
            }
        });
        exit_dialog.show();
    }

    /**
     * Shows a three-row action list whose labels come from mediaType: 342 means image, 64 means
     * audio, any other value video (callers pass 541). Row 0 opens the URL in the current tab and
     * row 1 starts a download into private storage; the selection handler acts only on those two
     * positions after dismissing.
     */
    private void showMediaActionDialog(final String url, final int mediaType) {
        final ArrayList<String> items = new ArrayList<>();
        items.add(mediaType == 342 ? "View image" : mediaType == 64 ? "Play audio" : "Play video");
        items.add("Save " + (mediaType == 342 ? "image" : mediaType == 64 ? "audio" : "video"));
        items.add("Save " + (mediaType == 342 ? "image to.." : mediaType == 64 ? "audio to.." : "video to.."));
        final Dialog chooser = new Dialog(MainActivity.act, R.style.CustomDialogTheme);
        View v = MainActivity.act.getLayoutInflater().inflate(R.layout.dialog_restore_chooser, null);
        TextView title = (TextView) v.findViewById(R.id.textView1);
        title.setText("Select Action");
        title.setTypeface(Utils.tfBold);
        ListView dirList = (ListView) v.findViewById(R.id.lvDirs);
        dirList.setAdapter(new ChoiceListAdapter(items));
        dirList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                chooser.dismiss();
                if (position == 0) {
                    ((VideoEnabledWebView) RLWebviewContainer.findViewById(MainActivity.act.CurrentOpenId)).loadUrl(url);
                } else if (position == 1) {
                    // Lives under the app's internal files directory; mkdir creates only the last
                    // path level and its result is not checked before the download starts.
                    String path = MainActivity.act.getFilesDir().getAbsolutePath() + "/lockerVault/Downloads";
                    new File(path).mkdir();
                    new DownloadActivity.DownloadSetup().execute(url, path);
                }
            }
        });
        chooser.setContentView(v);
        chooser.show();
    }

    /**
     * Toggles the bookmark for the current tab. The tab's bookmarked flag is read from TabList; if
     * it is false the page icon is saved as PNG and a row inserted, otherwise the remove dialog is
     * shown. Nothing happens until pageTitle is set by onReceivedTitle.
     */
    public void BookmarkClick() {
        String name;
        int i = 0;
        WebView webView = (VideoEnabledWebView) RLWebviewContainer.findViewById(MainActivity.act.CurrentOpenId);
        if (this.pageTitle == null) {
            return;
        }
        Boolean add = null;
        int j;
        // The loop does not break, so the last TabList entry with the current id decides add.
        for (j = 0; j < MainActivity.act.TabList.size(); j++) {
            TabList tabList = MainActivity.act.TabList.get(j);
            if (tabList.getId() == MainActivity.act.CurrentOpenId) {
                add = tabList.getBookmarked();
            }
        }
        if (!add) {
            final String title = this.pageTitle;
            final String url = webView.getUrl();
            // Pages that never delivered a favicon are saved with the globe drawable.
            if (this.pageIcon == null) {
                this.pageIcon = BitmapFactory.decodeResource(getResources(), R.drawable.browser_globe);
            }
            File appThumsDir = new File(MainActivity.act.getFilesDir() + "/bookmarks");
            if (!appThumsDir.exists()) {
                appThumsDir.mkdir();
            }
            // The icon file name is the title's first word, with path separators replaced, plus
            // the URL hash. Example: title "My Page" and url.hashCode() 12345 give "My12345.png";
            // a negative hash keeps its minus sign.
            if (title.contains(" ")) {
                name = title.substring(0, title.indexOf(" "));
            } else {
                name = title;
            }
            name = name.replace(File.separatorChar, '_');
            File fileToSaveIcon = new File(appThumsDir, name + url.hashCode() + ".png");
            // try-with-resources closes the stream; a write failure is only logged and the row is
            // still inserted with this path.
            try (FileOutputStream iconOut = new FileOutputStream(fileToSaveIcon)) {
                this.pageIcon.compress(Bitmap.CompressFormat.PNG, 100, iconOut);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A non-zero status marks success and is also used as the initial colour code and as
            // the fallback colour for the palette.
            final int status = this.dbHelper.insertBookmark(title, url, fileToSaveIcon.getAbsolutePath(), 0);
            if (status != 0) {
                i = 1;
            }
            Bookmarklist bl = new Bookmarklist();
            bl.setColorCode(status);
            bl.setIconPath(fileToSaveIcon.getAbsolutePath());
            bl.setName(title);
            bl.setUrl(url);
            bl.setAdd(false);
            // The entry is added to the home list before the status is checked, so it is appended
            // even when status is 0.
            HomeFragment.act.bookmarklist.add(bl);
            if (i != 0) {
                HomeFragment.act.UpdateBookmark();
                MainActivity.act.BTNBookmark.setBackground(null);
                if (Constants.NightModeStatus(getActivity())) {
                    MainActivity.act.BTNBookmark.setImageResource(R.drawable.night_bookmark_pressed);
                } else {
                    MainActivity.act.BTNBookmark.setImageResource(R.drawable.bookmark_pressed);
                }
                for (int h = 0; h < MainActivity.act.TabList.size(); h++) {
                    TabList tabList = MainActivity.act.TabList.get(h);
                    if (tabList.getId() == MainActivity.act.CurrentOpenId) {
                        tabList.setBookmarked(true);
                    }
                }
                // Palette runs asynchronously; when it finishes, the vibrant colour, or status if
                // none is found, is stored for this URL, and any exception in that callback is
                // dropped.
                Palette.from(this.pageIcon).generate(new Palette.PaletteAsyncListener() {
                    public void onGenerated(Palette palette) {
                        try {
                            int bg = palette.getVibrantColor(status);
                            dbHelper.updateBookmarkColor(url, bg);
                        } catch (Exception e) {
                        }
                    }
                });
                return;
            }
            return;
        }
        showRemoveBookmarkDialog();
    }

    public int CheckDownload(String Url) {
        int i = 0;
        BrowserDbHelper db = BrowserDbHelper.getInstance(getActivity());
        ArrayList<Downloadlist> List = db.GetDownloadDetails(true);
        for (int h = 0; h < List.size(); h++) {
            if (List.get(h).getFileName().equals(new File(Url).getName().replace("%20", " "))) {
                return 0;
            }
        }
        ArrayList<Downloadlist> CompleteListAdapter = db.GetDownloadDetails(false);
        while (i < CompleteListAdapter.size()) {
            if (CompleteListAdapter.get(i).getFileName().equals(new File(Url).getName().replace("%20", " "))) {
                return 1;
            }
            i++;
        }
        return 2;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void NewWebview() {
        // LastAdded is bumped first because it becomes the new view id, the TabList id and the new
        // CurrentOpenId.
        MainActivity.act.LastAdded++;
        this.pageIcon = BitmapFactory.decodeResource(MainActivity.act.getResources(), R.drawable.browser_globe);
        if (this.pageIcon != null) {
            ((ImageView) this.rootView.findViewById(R.id.ivWebIcon)).setImageBitmap(this.pageIcon);
        }
        // Assigned before WebAppInterface is constructed, so that object's webView field captures
        // this new tab.
        this.webView = new VideoEnabledWebView(getActivity());

        // Images are blocked during the first load and switched back on in onPageFinished for this
        // view.
        webView.getSettings().setBlockNetworkImage(true);
        webView.getSettings().setLoadsImagesAutomatically(false);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.webView.setLayoutParams(lp);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setSupportMultipleWindows(true);
        // This id links the view, its TabList entry and the DownloadModel and CurrentPageVideo
        // entries recorded for it.
        this.webView.setId(MainActivity.act.LastAdded);
        this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        WebSettings settings = this.webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setLightTouchEnabled(true);
        // Dark background so an unstyled page does not flash white before the night CSS is
        // injected.
        if (Constants.NightModeStatus(getActivity())) {
            this.webView.setBackgroundColor(Color.parseColor("#000000"));
        }
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // This client is replaced by the PageWebViewClient set further down; the later call is the
        // one in effect.
        this.webView.setWebViewClient(new PageWebViewClient());
        // The name "AndroidInterface" must match the object the injected scripts in callScript
        // call.
        webView.addJavascriptInterface(new WebAppInterface(getActivity()), "AndroidInterface");
        // When the timer has set scriptPending, the first touch rescans and clears the flag;
        // returning false lets the WebView still handle the touch. The scan targets the fragment's
        // webView field, which holds the most recently created tab.
        this.webView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (scriptPending) {
                    callScript(webView);
                    scriptPending = false;
                }
                return false;
            }
        });
        // The views passed in are what the chrome client shows and hides around fullscreen video;
        // loadingView is shown while video buffers.
        final VideoEnabledWebChromeClient chromeClient = new VideoEnabledWebChromeClient(this.nonVideoLayout, this.topBar, MainActivity.act.LLBottomBar, MainActivity.act.videoLayout, this.loadingView, this.webView) {
            // Each callback refreshes every tab thumbnail and reapplies night CSS; only the
            // current tab drives the shared progress bar. Example: callbacks 30, 60, 100 move the
            // bar to 79 on 30, leave it on 60, then fill 79 to 100 on 100 and reset both flags.
            public void onProgressChanged(WebView webView, int newProgress) {
                setimage();
                if (Constants.NightModeStatus(MainActivity.act)) {
                    webView.loadUrl("javascript:!function(d){d.head.appendChild(d.createElement(\"style\")).innerText=\"html,img,video{-webkit-filter:invert(1)hue-rotate(180deg);filter:invert(1)hue-rotate(180deg)}body{background:#000}\"}(document);document.getElementsByTagName('body')[0].setAttribute('style', 'background-color: black;');");
                }
                if (webView.getId() == MainActivity.act.CurrentOpenId) {
                    // The first callback below 100 runs setProgress through 0 to 79, leaving the
                    // bar and Performed_progress at 79; a first callback of 100 only makes the
                    // view visible.
                    if (!progressStarted) {
                        if (newProgress != 100) {
                            for (int h = 0; h < 80; h++) {
                                setProgress(h);
                            }
                            progressStarted = true;
                        } else {
                            webView.setVisibility(View.VISIBLE);
                        }
                    } else if (mHorizontalProgress.getProgress() <= 80 || newProgress == 100 || newProgress <= 80 || progressNearlyDone) {
                        if (newProgress == 100) {
                            Speed = true;
                            for (int h = Performed_progress; h < 101; h++) {
                                setProgress(h);
                            }
                            progressStarted = false;
                            progressNearlyDone = false;
                            webView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        setProgress(newProgress);
                        progressNearlyDone = true;
                    }
                }
            }

            // Handles pages that open a new window: the opener is hidden, the link URL comes from
            // its hit test, and a new tab is created, animated in and marked as a non-home page.
            // The URL loads 200 ms later by plain loadUrl; resultMsg is handed to the superclass,
            // not to the new view.
            public boolean onCreateWindow(WebView _view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                _view.setVisibility(View.GONE);
                final String url = _view.getHitTestResult().getExtra();
                NewWebview();
                final WebView newWebView = (VideoEnabledWebView) rootView.findViewById(MainActivity.act.CurrentOpenId);
                RLWebviewContainer.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                newWebView.setVisibility(View.VISIBLE);
                newWebView.startAnimation(zoomInAnim);
                for (int m = 0; m < MainActivity.act.TabList.size(); m++) {
                    TabList tabList = MainActivity.act.TabList.get(m);
                    if (MainActivity.act.CurrentOpenId == tabList.getId()) {
                        tabList.setHomePage(false);
                        tabList.setUrl(url);
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        newWebView.loadUrl(url);
                    }
                }, 200);
                return super.onCreateWindow(_view, isDialog, isUserGesture, resultMsg);
            }

            // The generic scan script makes every link call alert('Clicked'); that message drops
            // this tab's gathered URLs and rescans. Any other alert, such as the data-store values
            // from the second script branch, is only logged. result.confirm() plus returning true
            // means no alert dialog is ever shown.
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Log.e("msg", message);
                try {
                    if (message.equals("Clicked")) {
                        // Locked because fetchJSONusingJavaScript changes the same list from a
                        // WebView background thread; i-- after remove re-checks the element that
                        // shifted into index i.
                        synchronized (MainActivity.act.iurl) {
                            for (int i = 0; i < MainActivity.act.iurl.size(); i++) {
                                if (MainActivity.act.iurl.get(i).id == view.getId()) {
                                    MainActivity.act.iurl.remove(i);
                                    i--;
                                }
                            }
                        }
                        callScript(view);
                    }
                } catch (Exception e) {
                }
                result.confirm();
                return true;
            }

            // If the icon is the very object already held in pageIcon, the globe is shown;
            // otherwise the current tab adopts it and every TabList entry for the reporting view
            // stores it. A null icon shows the globe. The superclass receives pageIcon, not the
            // icon parameter.
            public void onReceivedIcon(WebView webView, Bitmap icon) {
                if (icon != null) {
                    if (icon == pageIcon) {
                        ivWebIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.browser_globe));
                    } else {
                        if (webView.getId() == MainActivity.act.CurrentOpenId) {
                            pageIcon = icon;
                            ivWebIcon.setImageBitmap(icon);
                        }
                        for (int h = 0; h < MainActivity.act.TabList.size(); h++) {
                            if (MainActivity.act.TabList.get(h).getId() == webView.getId()) {
                                MainActivity.act.TabList.get(h).setIcon(icon);
                            }
                        }
                    }
                } else {
                    ivWebIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.browser_globe));
                }
                super.onReceivedIcon(webView, pageIcon);
            }

            // Pages titled "Webpage not available" are made visible even if an animation hid them.
            // Only the current tab updates pageTitle and the search bar, while history is written
            // for any tab unless incognito mode is on.
            public void onReceivedTitle(WebView webView, String title) {
                if (title.equals("Webpage not available")) {
                    webView.setVisibility(View.VISIBLE);
                }
                if (MainActivity.act.CurrentOpenId == webView.getId()) {
                    pageTitle = title;
                    TVSearch.setText(title);
                }
                if (!Constants.IncognitoStatus(getActivity())) {
                    dbHelper.insertHistory(title, webView.getUrl());
                }
                super.onReceivedTitle(webView, title);
            }


            // WebView expects each file chooser callback to be answered once, so any earlier
            // pending one is answered with null first. The chooser offers image content plus, when
            // a temp file could be made, a camera capture writing to it; request code 1 is what
            // onActivityResult checks.
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> newFilePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                Intent takePictureIntent;
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = newFilePathCallback;
                Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                        // This extra is set before cameraImagePath is updated for this call, so it
                        // carries the previous value or null.
                        cameraIntent.putExtra("PhotoPath", cameraImagePath);
                    } catch (IOException ex) {
                        Log.e("Error ImageFile", "Unable to create Image File", ex);
                    }
                    if (photoFile != null) {
                        cameraImagePath = "file:" + photoFile.getAbsolutePath();
                        cameraIntent.putExtra("output", Uri.fromFile(photoFile));
                        takePictureIntent = cameraIntent;
                    } else {
                        takePictureIntent = null;
                    }
                } else {
                    takePictureIntent = cameraIntent;
                }
                Intent contentSelectionIntent = new Intent("android.intent.action.GET_CONTENT");
                contentSelectionIntent.addCategory("android.intent.category.OPENABLE");
                contentSelectionIntent.setType("image/*");
                Intent[] intentArray = takePictureIntent != null ? new Intent[]{takePictureIntent} : new Intent[0];
                Intent chooserIntent = new Intent("android.intent.action.CHOOSER");
                chooserIntent.putExtra("android.intent.extra.INTENT", contentSelectionIntent);
                chooserIntent.putExtra("android.intent.extra.TITLE", "Image Chooser");
                chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", intentArray);
                startActivityForResult(chooserIntent, 1);
                return true;
            }

            // Legacy chooser entry points; the one- and three-argument overloads delegate to the
            // two-argument form and the accept type is not used.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            // Stores the callback and sets cameraUri to a timestamped JPEG in
            // Pictures/AndroidExampleFolder, which the capture intent writes and onActivityResult
            // returns when no data intent comes back.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AndroidExampleFolder");
                if (!imageStorageDir.exists()) {
                    imageStorageDir.mkdirs();
                }
                File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
                cameraUri = Uri.fromFile(file);
                Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                captureIntent.putExtra("output", cameraUri);
                Intent i = new Intent("android.intent.action.GET_CONTENT");
                i.addCategory("android.intent.category.OPENABLE");
                i.setType("image/*");
                Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
                chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", new Parcelable[]{captureIntent});
                startActivityForResult(chooserIntent, 1);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }
        };
        // Entering fullscreen sets FLAG_FULLSCREEN and FLAG_KEEP_SCREEN_ON with |= and hides the
        // top bar; leaving clears both with &= ~ and shows the bar. Clearing FLAG_KEEP_SCREEN_ON
        // also drops the flag onCreateView added for the whole window.
        chromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @SuppressLint("WrongConstant")
            public void toggledFullscreen(boolean fullscreen) {
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getActivity().getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                    topBar.setVisibility(View.GONE);
                } else {
                    WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getActivity().getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                    topBar.setVisibility(View.VISIBLE);
                }
            }
        });
        // The VideoEnabledWebView receives the same chrome client so it can drive the fullscreen
        // toggling.
        this.webView.setWebChromeClient(chromeClient);
        final PageWebViewClient client = new PageWebViewClient();
        this.webView.setWebViewClient(client);
        // New tabs are added on top of the earlier ones in the RelativeLayout; other tabs stay in
        // the container and are hidden by visibility.
        RLWebviewContainer.addView(this.webView);

        // Long presses on this view reach onCreateContextMenu.
        registerForContextMenu(webView);
        // A new tab starts as a home page with an empty URL and the shared placeholder picture; it
        // goes in at index 0 so the newest tab is first.
        TabList tabList = new TabList();
        tabList.setId(MainActivity.act.LastAdded);
        tabList.setUrl("");
        tabList.setBookmarked(false);
        tabList.setHomePage(true);
        tabList.setbitmap(MainActivity.act.picture);
        MainActivity.act.TabList.add(0, tabList);
        // The new tab becomes current before the counter and UI refresh, so everything keyed by
        // CurrentOpenId now targets it.
        MainActivity.act.CurrentOpenId = MainActivity.act.LastAdded;
        MainActivity.TVTabs.setText(String.valueOf(MainActivity.act.TabList.size()));
        setimage();
        // MainActivity's UpdateUI takes the activity's night-mode flag and reapplies the theme.
        MainActivity.act.UpdateUI(MainActivity.act.Night_Mode);
    }

    /**
     * Switches the fragment chrome and every open tab between night and day look, then swaps in a
     * new progress bar. Tabs are found by TabList id; in the day branch an error on one tab is
     * swallowed and the loop moves on.
     */
    public void UpdateUI(Boolean nightMode) {
        if (nightMode) {
            this.rootView.findViewById(R.id.nonVideoLayout).setBackgroundColor(getResources().getColor(R.color.night_bg));
            this.rootView.findViewById(R.id.BTNRefresh).setBackgroundResource(R.drawable.night_refresh);
            this.rootView.findViewById(R.id.BTNCancle).setBackgroundResource(R.drawable.night_cance_searchl);
            this.rootView.findViewById(R.id.TVSearch).setBackgroundColor(getResources().getColor(R.color.night_bg));
            this.RLWebviewContainer.setBackgroundColor(getResources().getColor(R.color.night_bg));
            for (int h = 0; h < MainActivity.act.TabList.size(); h++) {
                VideoEnabledWebView wv = (VideoEnabledWebView) RLWebviewContainer.findViewById(MainActivity.act.TabList.get(h).getId());
                // Appends a style element applying invert(1) hue-rotate(180deg) to html, img and
                // video and forces a black body; media is inverted twice and so stays close to its
                // normal colours. clearCache(true) also deletes disk cache files.
                wv.loadUrl("javascript:!function(d){d.head.appendChild(d.createElement(\"style\")).innerText=\"html,img,video{-webkit-filter:invert(1)hue-rotate(180deg);filter:invert(1)hue-rotate(180deg)}body{background:#000000}\"}(document);document.getElementsByTagName('body')[0].setAttribute('style', 'background-color: black;');");
                wv.clearCache(true);
            }
        } else {
            this.rootView.findViewById(R.id.nonVideoLayout).setBackgroundColor(getResources().getColor(R.color.colorAccent));
            this.rootView.findViewById(R.id.BTNRefresh).setBackgroundResource(R.drawable.refresh);
            this.rootView.findViewById(R.id.BTNCancle).setBackgroundResource(R.drawable.cance_searchl);
            this.rootView.findViewById(R.id.TVSearch).setBackgroundResource(R.drawable.edit_text_bg);
            this.RLWebviewContainer.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            for (int h = 0; h < MainActivity.act.TabList.size(); h++) {
                try {
                    VideoEnabledWebView wv = (VideoEnabledWebView) RLWebviewContainer.findViewById(MainActivity.act.TabList.get(h).getId());
                    // The day script adds a second style with invert(0) and a white body, which
                    // takes the place of an earlier night style because it comes later in the
                    // head.
                    wv.loadUrl("javascript:!function(d){d.head.appendChild(d.createElement(\"style\")).innerText=\"html,img,video{-webkit-filter:invert(0)hue-rotate(0deg);filter:invert(0)hue-rotate(0deg)}body{background:#FFFFFF}\"}(document);document.getElementsByTagName('body')[0].setAttribute('style', 'background-color: white;');");
                    wv.clearCache(true);
                } catch (Exception e) {
                }
            }
        }
        // The old bar is removed and a new 4 dp bar aligned to the bottom is added;
        // mHorizontalProgress now points at it, so later setProgress calls reach the visible bar.
        this.LLProgress.removeAllViews();
        this.mHorizontalProgress = new HorizontalProgressBar(getActivity());
        RelativeLayout.LayoutParams mProgressParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayManager.dipToPixel(4.0f));
        mProgressParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.LLProgress.addView(this.mHorizontalProgress, mProgressParam);
    }

    /**
     * Waits one second through a Handler and then injects one of three scan scripts chosen by
     * substrings of the view's current URL. The Handler is bound to the calling thread's Looper,
     * so this is called from UI-thread callbacks. Scan results return through
     * AndroidInterface.fetchJSONusingJavaScript, and link clicks return through alerts handled by
     * onJsAlert.
     */
    public void callScript(final WebView view) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (view.getUrl().contains("google")) {
                    // Gathers the src of every img element as objects with an "href" key and sends
                    // the JSON array string to the interface.
                    view.loadUrl("javascript:var srcNodeList = document.getElementsByTagName('img');\n" +
                            "var arr = [];\n" +
                            "for (var i = 0; i < srcNodeList.length; i++) {\n" +
                            " var item = srcNodeList[i]; \n" +
                            "   subitem = {};\n" +
                            "   subitem ['href'] = item.src;\n" +
                            "   arr.push(subitem);\n" +
                            "}\n" +
                            "jsonString = JSON.stringify(arr);" +
                            "AndroidInterface.fetchJSONusingJavaScript(jsonString);");
                } else if (view.getUrl().contains("facebook")) {
                    // Sends nothing to the interface; it pairs elements of two class names by
                    // index and attaches click handlers that alert the data-store attribute of the
                    // paired element.
                    view.loadUrl("javascript:var vclick = document.getElementsByClassName('_1o0y');" +
                            "var vtag = document.getElementsByClassName('_53mw');" +
                            "var varr = [];" +
                            "for(var i = 0; i < vclick.length; i++){" +
                            "var vurl = vtag[i].getAttribute('data-store');" +
                            "varr.push(vurl);" +
                            "vclick[i].id = i;" +
                            "vclick[i].addEventListener('click', function(){ var b=this.id; alert(varr[b]); }, false);" +
                            "}");
                } else {
                    // Gathers every src attribute and every href attribute as objects with a "src"
                    // key, sends them as JSON, then attaches a handler to each link that alerts
                    // 'Clicked' so onJsAlert can reset and rescan. Each run adds handlers again to
                    // links that already have one.
                    view.loadUrl("javascript:var srcNodeList = document.querySelectorAll('[src]');var arr = [];for (var i = 0; i < srcNodeList.length; i++) {  var item_picture = srcNodeList[i];           subitem = {};           subitem ['src'] = item_picture.getAttribute('src');           arr.push(subitem);}var hrefNodeList = document.querySelectorAll('[href]');for (var h = 0; h < hrefNodeList.length; h++) {   var itemh = hrefNodeList[h];   subitem = {};   subitem ['src'] = itemh.getAttribute('href');   arr.push(subitem);}jsonString = JSON.stringify(arr);AndroidInterface.fetchJSONusingJavaScript(jsonString);var z = document.getElementsByTagName('a');for(var i = 0; i < z.length; i++){   z[i].addEventListener('click', function(){alert('Clicked');}, false);}");
                }
            }
        }, 1000);
    }

    /**
     * Linear search by exact filePath equality; used to keep iurl free of repeated URLs.
     */
    public boolean contains(ArrayList<DownloadModel> arrayList, String url) {
        for (DownloadModel videoModel : arrayList) {
            if (videoModel.filePath.equals(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A match needs both the same URL and the same tab id, so one video loaded in two tabs is
     * stored twice.
     */
    public boolean containsvideo(ArrayList<CurrentPageVideo> arrayList, String url, int webviewId) {
        for (CurrentPageVideo videoModel : arrayList) {
            if (videoModel.getUrl().equals(url) && videoModel.getwebViewId() == webviewId) {
                Log.d("zxczxc" + videoModel.getUrl(), url);
                return true;
            }
        }
        return false;
    }

    /**
     * Works only after onCreateDialog has assigned dialog; it starts as null.
     */
    protected Dialog dismissDialog() {
        dialog.dismiss();
        return dialog;
    }

    /**
     * Copies the iurl entries whose id equals the current tab, under the same lock the writers
     * use; its size becomes the photo counter.
     */
    public ArrayList<DownloadModel> getArrayList() {
        ArrayList<DownloadModel> mDownload = new ArrayList<>();
        synchronized (MainActivity.act.iurl) {
            for (int h = 0; h < MainActivity.act.iurl.size(); h++) {
                if (MainActivity.act.iurl.get(h).id == MainActivity.act.CurrentOpenId) {
                    mDownload.add(MainActivity.act.iurl.get(h));
                }
            }
        }
        return mDownload;
    }

    /**
     * Delivers the chooser result to whichever callback the running API level uses. On API 21 and
     * above, with request code 1 and a pending callback, RESULT_OK with no data intent yields the
     * camera path, a data string yields that URI, and anything else yields null; the callback is
     * always answered and cleared. On API 19 and below uploadMessage gets the data URI or
     * cameraUri.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri[] results = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode != 1 || this.filePathCallback == null) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    String imagePath = this.cameraImagePath;
                    if (imagePath != null) {
                        results = new Uri[]{Uri.parse(imagePath)};
                    }
                } else {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            this.filePathCallback.onReceiveValue(results);
            this.filePathCallback = null;
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            if (requestCode == 1 && this.uploadMessage != null) {
                if (requestCode != 1 || this.uploadMessage == null) {
                    return;
                }
                Uri result = null;
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // A null data intent means the camera wrote to cameraUri; any exception is
                        // shown as a toast and reported as null.
                        result = data == null ? this.cameraUri : data.getData();
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "activity :" + e, Toast.LENGTH_LONG).show();
                        result = null;
                    }
                }
                this.uploadMessage.onReceiveValue(result);
                this.uploadMessage = null;
                return;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Steps back in the current tab's history; when there is none, control goes to MainActivity's
     * home screen.
     */
    public void onBackPressed() {
        WebView currentWebView = (VideoEnabledWebView) RLWebviewContainer.findViewById(MainActivity.act.CurrentOpenId);
        if (currentWebView.canGoBack()) {
            currentWebView.goBack();
        } else {
            MainActivity.act.GoTOHome();
        }
    }

    /**
     * Click dispatcher for the download button, search bar, refresh and stop. The current tab is
     * resolved before the switch even for the cases that do not use it.
     */
    public void onClick(View view) {
        WebView currentWebView = (VideoEnabledWebView) RLWebviewContainer.findViewById(MainActivity.act.CurrentOpenId);

        switch (view.getId()) {
            case R.id.FBDownloads:
                onCreateDialog();
                return;
            case R.id.TVSearch:
                MainActivity.act.OpenSearch();
                return;
            // Refresh and stop swap which of the two buttons is visible; onPageStarted also shows
            // stop.
            case R.id.btnRefresh:
                currentWebView.reload();
                this.btnRefresh.setVisibility(View.GONE);
                this.btnStop.setVisibility(View.VISIBLE);
                return;
            case R.id.btnStop:
                currentWebView.stopLoading();
                this.btnRefresh.setVisibility(View.VISIBLE);
                this.btnStop.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    /**
     * Builds the long-press menu from the current tab's hit test. Item ids: 123 opens the link in
     * this tab, 111 in a new tab, 342/64/541 download the target, and 456/987/789 (the "to.."
     * entries) are consumed with no action. The handler reads result, the hit test captured when
     * the menu was built.
     */
    public void onCreateContextMenu(ContextMenu menu, final View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        final String imgUrl;
        final VideoEnabledWebView webView = (VideoEnabledWebView) RLWebviewContainer.findViewById(MainActivity.act.CurrentOpenId);
        final WebView.HitTestResult result = webView.getHitTestResult();
        final MenuItem.OnMenuItemClickListener handler = new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                String extra;
                // The downloads for image, audio and video all go to the same private
                // lockerVault/Downloads folder.
                if (item.getItemId() == 342 || item.getItemId() == 64 || item.getItemId() == 541) {
                    String path = MainActivity.act.getFilesDir().getAbsolutePath() + "/lockerVault/Downloads";
                    File directory = new File(path);
                    if (!directory.exists()) {
                        directory.mkdir();
                    }
                    new DownloadActivity.DownloadSetup().execute(new String[]{result.getExtra(), path});
                } else if (item.getItemId() == 123) {
                    extra = result.getExtra();
                    webView.loadUrl(extra);
                } else if (item.getItemId() == 456 || item.getItemId() == 987 || item.getItemId() == 789) {
                    return true;
                } else {
                    // Opening in a new tab follows the same steps as onCreateWindow: hide this
                    // tab, create one, animate it in, mark it non-home, then load after 200 ms.
                    if (item.getItemId() == 111) {
                        webView.setVisibility(View.GONE);
                        String url = webView.getHitTestResult().getExtra();
                        NewWebview();
                        final WebView newWebView = (VideoEnabledWebView) rootView.findViewById(MainActivity.act.CurrentOpenId);
                        RLWebviewContainer.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        newWebView.setVisibility(View.VISIBLE);
                        newWebView.startAnimation(zoomInAnim);
                        for (int h = 0; h < MainActivity.act.TabList.size(); h++) {
                            TabList tabList = MainActivity.act.TabList.get(h);
                            if (MainActivity.act.CurrentOpenId == tabList.getId()) {
                                tabList.setHomePage(false);
                                tabList.setUrl(url);
                            }
                        }
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                newWebView.loadUrl(url);
                            }
                        }, 200);
                    }
                }
                return true;
            }
        };
        String imgUrl2 = "";
        // For image hits, the header shows the file name, or "<millis>.jpg" when its extension is
        // not a known image type. The menu is added only when the text after the last dot is
        // longer than one character. Example: ".../cat.png" gives ext "png" and header "cat.png".
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            imgUrl = result.getExtra();
            String imgName = new File(imgUrl).getName();
            String ext = imgName.substring(imgName.lastIndexOf(".") + 1, imgName.length());
            if (!isImageFile(MainActivity.act, imgName)) {
                imgName = System.currentTimeMillis() + ".jpg";
            }
            if (!(ext == null || ext.length() <= 1)) {
                menu.setHeaderTitle(imgName);
                menu.add(0, 123, 0, "Open Link").setOnMenuItemClickListener(handler);
                menu.add(0, 111, 0, "Open Link In New Tab").setOnMenuItemClickListener(handler);
                menu.add(0, 342, 1, "Save image").setOnMenuItemClickListener(handler);
                menu.add(0, 456, 2, "Save image to..").setOnMenuItemClickListener(handler);
            }
        } else if (result.getType() == WebView.HitTestResult.ANCHOR_TYPE || result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
            imgUrl2 = result.getExtra();
            String imgName = new File(imgUrl2).getName();
            String ext = imgName.substring(imgName.lastIndexOf(".") + 1, imgName.length());
            if (ext != null && ext.length() > 1) {
                if (isImageFile(MainActivity.act, imgName)) {
                    String temp = imgName.replace("%20", " ");
                    if (temp.length() > 30) {
                        menu.setHeaderTitle(temp.substring(0, 30) + ".." + ext);
                    } else {
                        menu.setHeaderTitle(temp);
                    }
                    menu.add(0, 123, 0, "Open Link").setOnMenuItemClickListener(handler);
                    menu.add(0, 111, 0, "Open Link In New Tab").setOnMenuItemClickListener(handler);
                    menu.add(0, 342, 1, "Save image").setOnMenuItemClickListener(handler);
                    menu.add(0, 456, 2, "Save image to..").setOnMenuItemClickListener(handler);
                } else if (isVideoFile(MainActivity.act, imgName)) {
                    String temp = imgName.replace("%20", " ");
                    if (temp.length() > 30) {
                        menu.setHeaderTitle(temp.substring(0, 30) + ".." + ext);
                    } else {
                        menu.setHeaderTitle(temp);
                    }
                    menu.add(0, 123, 0, "Open Link").setOnMenuItemClickListener(handler);
                    menu.add(0, 111, 0, "Open Link In New Tab").setOnMenuItemClickListener(handler);
                    menu.add(0, 541, 1, "Save video").setOnMenuItemClickListener(handler);
                    menu.add(0, 789, 2, "Save video to..").setOnMenuItemClickListener(handler);
                } else if (isAudioFile(MainActivity.act, imgName)) {
                    String temp = imgName.replace("%20", " ");
                    if (temp.length() > 30) {
                        menu.setHeaderTitle(temp.substring(0, 30) + ".." + ext);
                    } else {
                        menu.setHeaderTitle(temp);
                    }
                    menu.add(0, 123, 0, "Open Link").setOnMenuItemClickListener(handler);
                    menu.add(0, 111, 0, "Open Link In New Tab").setOnMenuItemClickListener(handler);
                    menu.add(0, 64, 1, "Save audio").setOnMenuItemClickListener(handler);
                    menu.add(0, 987, 2, "Save audio to..").setOnMenuItemClickListener(handler);
                }
            }
        }
    }

    /**
     * Opens the detected-videos dialog for the current tab. info is refilled with copies of
     * CurrentPageVideo entries matching both the current tab id and the tab's current URL, and the
     * counter shows how many. With none, the list, download and play rows and the floating button
     * are hidden and the "no video" text and OK row are shown.
     */
    public Dialog onCreateDialog() {
        this.info.clear();
        WebView wv = (WebView) this.RLWebviewContainer.findViewById(MainActivity.act.CurrentOpenId);
        for (int h = 0; h < this.CurrentPageVideo.size(); h++) {
            CurrentPageVideo item = this.CurrentPageVideo.get(h);
            if (item.getwebViewId() == MainActivity.act.CurrentOpenId && item.getwebViewUrl().equals(wv.getUrl())) {
                CurrentPageVideo temp = new CurrentPageVideo();
                temp.setUrl(item.getUrl());
                temp.setwebViewId(item.getwebViewId());
                temp.setwebViewUrl(item.getwebViewUrl());
                temp.setCheked(item.getCheked());
                this.info.add(temp);
            }
        }
        this.dialog = new Dialog(MainActivity.act, R.style.CustomDialogThemeb);
        View layout = getActivity().getLayoutInflater().inflate(R.layout.video_detect_dialog, null);
        this.dialog.setContentView(layout);
        MainActivity.TVVideosCounter.setText("" + this.info.size());
        if (Constants.NightModeStatus(MainActivity.act)) {
            layout.findViewById(R.id.dialog_bg).setBackgroundResource(R.drawable.dialog_bg_with_header_deep_grey_night_mode);
            ((TextView) layout.findViewById(R.id.tvOk)).setTextColor(getResources().getColor(R.color.night_text));
            ((TextView) layout.findViewById(R.id.tvCancel)).setTextColor(getResources().getColor(R.color.night_text));
            ((TextView) layout.findViewById(R.id.TVNoVideo)).setTextColor(getResources().getColor(R.color.night_text));
            ((TextView) layout.findViewById(R.id.tvokk)).setTextColor(getResources().getColor(R.color.night_text));
        }
        RelativeLayout rlDownload = (RelativeLayout) this.dialog.findViewById(R.id.rlDownload);
        RelativeLayout rlPlay = (RelativeLayout) this.dialog.findViewById(R.id.rlPlay);
        RecyclerView rvVideoList = (RecyclerView) this.dialog.findViewById(R.id.RVVideoList);
        // An empty result also hides FBDownload; onLoadResource shows it again when a video loads
        // in the current tab.
        if (this.info.size() == 0) {
            rvVideoList.setVisibility(View.GONE);
            this.FBDownload.setVisibility(View.GONE);
            layout.findViewById(R.id.TVNoVideo).setVisibility(View.VISIBLE);
            rlDownload.setVisibility(View.GONE);
            rlPlay.setVisibility(View.GONE);
            layout.findViewById(R.id.rlok).setVisibility(View.VISIBLE);
        }
        this.currentVideoAdapter = new VideoListAdapter(this.info);
        rvVideoList.setHasFixedSize(true);
        rvVideoList.setLayoutManager(new LinearLayoutManager(MainActivity.act));
        rvVideoList.setItemAnimator(new DefaultItemAnimator());
        rvVideoList.setAdapter(this.currentVideoAdapter);
        // Acts on the first checked video: unknown ones (2) open the video action dialog and close
        // this one, while known ones show a running or complete toast and leave the dialog open.
        // The toast asking for a selection appears only when nothing is checked.
        rlDownload.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                boolean showToast = true;
                for (int h = 0; h < info.size(); h++) {
                    CurrentPageVideo item = info.get(h);
                    if (item.getCheked()) {
                        // Each branch calls CheckDownload again, so one click can cost up to three
                        // pairs of database queries.
                        if (CheckDownload(item.getUrl()) == 2) {
                            showMediaActionDialog(item.getUrl(), 541);
                            dismissDialog();
                            showToast = false;
                            break;
                        } else if (CheckDownload(item.getUrl()) == 1) {
                            Toast.makeText(getActivity(), "Download Complate", Toast.LENGTH_SHORT).show();
                            showToast = false;
                            break;
                        } else if (CheckDownload(item.getUrl()) == 0) {
                            Toast.makeText(getActivity(), "Download Running", Toast.LENGTH_SHORT).show();
                            showToast = false;
                            break;
                        }
                    }
                }
                if (showToast) {
                    Toast.makeText(MainActivity.act, "Please Select Video", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Plays the first checked video: when MainActivity's VideoFragment flag is false a
        // VideoViewFragment is pushed onto the back stack with the URL in its arguments, otherwise
        // the static PlayVideo is called.
        rlPlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                boolean showToast = true;
                for (int h = 0; h < info.size(); h++) {
                    if (info.get(h).getCheked()) {
                        if (!MainActivity.act.VideoFragment) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", info.get(h).getUrl());
                            Fragment fragment = new VideoViewFragment();
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            transaction.replace(R.id.RLOtherFragment, fragment);
                            transaction.addToBackStack(null);
                            transaction.commit();
                            fragment.setArguments(bundle);
                        } else {
                            VideoViewFragment.PlayVideo(info.get(h).getUrl());
                        }
                        dismissDialog();
                        showToast = false;
                        break;
                    }
                }
                if (showToast) {
                    Toast.makeText(MainActivity.act, "Please Select Video", Toast.LENGTH_SHORT).show();
                }
            }
        });
        layout.findViewById(R.id.rlok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismissDialog();
            }
        });
        this.dialog.show();
        return this.dialog;
    }

    /**
     * Sets up the fragment: keeps the screen on, publishes act, binds views, installs the progress
     * bar and creates the first tab with the current theme, swallowing any error from that. The
     * root stays hidden here, and a timer is started that marks the page for rescanning every ten
     * seconds.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        this.rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        act = this;
        this.webAppInterface = new WebAppInterface(getActivity());
        this.zoomInAnim = AnimationUtils.loadAnimation(MainActivity.act, R.anim.zoom_in);

        this.btnRefresh = (FrameLayout) this.rootView.findViewById(R.id.btnRefresh);
        this.btnStop = (FrameLayout) this.rootView.findViewById(R.id.btnStop);
        this.ivWebIcon = (ImageView) this.rootView.findViewById(R.id.ivWebIcon);
        this.TVSearch = (TextView) this.rootView.findViewById(R.id.TVSearch);
        this.LLProgress = (LinearLayout) this.rootView.findViewById(R.id.LLProgress);
        this.btnStop.setOnClickListener(this);
        this.btnRefresh.setOnClickListener(this);
        this.mHorizontalProgress = new HorizontalProgressBar(getActivity());
        RelativeLayout.LayoutParams mProgressParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayManager.dipToPixel(4.0f));
        mProgressParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.LLProgress.addView(this.mHorizontalProgress, mProgressParam);
        this.dbHelper = BrowserDbHelper.getInstance(getActivity());
        this.RLWebviewContainer = (RelativeLayout) this.rootView.findViewById(R.id.RLWebviewContainer);
        this.FBDownload = (FloatingActionButton) this.rootView.findViewById(R.id.FBDownloads);
        this.FBDownload.setOnClickListener(this);
        this.nonVideoLayout = this.rootView.findViewById(R.id.nonVideoLayout);
        this.loadingView = getActivity().getLayoutInflater().inflate(R.layout.view_loading_video, null);
        topBar = (LinearLayout) this.rootView.findViewById(R.id.LLTopBar);

        if (Constants.NightModeStatus(getActivity())) {
            this.RLWebviewContainer.setBackgroundColor(getResources().getColor(R.color.night_bg));
        }
        // Starts hidden; this class never makes it visible again, so other code decides when the
        // browser is shown.
        this.rootView.setVisibility(View.GONE);
        this.rootView.findViewById(R.id.TVSearch).setOnClickListener(this);
        try {
            NewWebview();
            UpdateUI(MainActivity.act.Night_Mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A TimerTask can be scheduled only once, so a fresh task is made each time the view is
        // created.
        this.scriptTask = new TimerTask() {
            public void run() {
                scriptPending = true;
            }
        };
        this.refreshTimer = new Timer();
        // First run after 10 s and every 10 s after, on the Timer's own thread; it only sets the
        // flag and the scan waits for the next touch on the UI thread.
        this.refreshTimer.scheduleAtFixedRate(this.scriptTask, 10000, 10000);
        return this.rootView;
    }

    /**
     * Cancelling stops the timer thread; nulling it keeps a second onDestroyView from calling
     * cancel again.
     */
    public void onDestroyView() {
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * Unregisters the accelerometer listener, then checks one second later on a one-shot Timer: a
     * ringing phone or another package in the foreground finishes the vault and browser
     * activities, and a screen that is off also finishes both and starts ManageSpaceActivity with
     * CLEAR_TOP. Every exception in the check is dropped, and the timer cancels itself after the
     * single run.
     */
    public void onStop() {
        try {
            if (MainActivity.act.sensorManager != null) {
                MainActivity.act.sensorManager.unregisterListener(MainActivity.act.accelerometerListener);
            }
        } catch (Exception e) {
        }
        if (MainActivity.act.tmanager != null) {
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                public void run() {
                    try {
                        if (com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(MainActivity.act.tmanager) || !com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(MainActivity.act).equals(MainActivity.act.getPackageName())) {
                            if (VaultMainActivityReal.reference != null) {
                                VaultMainActivityReal.reference.finish();
                            }
                            if (MainActivity.act != null) {
                                MainActivity.act.finish();
                            }
                        }
                        if (!com.taldera.watch.applock.myapplock.lockapps.Utils.isScreenOn(MainActivity.act.manager)) {
                            if (VaultMainActivityReal.reference != null) {
                                VaultMainActivityReal.reference.finish();
                            }
                            if (MainActivity.act != null) {
                                MainActivity.act.finish();
                            }
                            Intent i = new Intent(MainActivity.act, ManageSpaceActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }
                    } catch (Exception e) {
                    }
                    timer.cancel();
                }
            };
            timer.schedule(task, 1000);
        }
        super.onStop();
    }

    /**
     * Renders a page Picture into a bitmap as wide as the screen with height width / 1.3, in
     * RGB_565 to halve memory. Example: 1080 px gives 1080 x 830 (830.77 truncated). The picture
     * is drawn unscaled at the origin, so the thumbnail shows the top-left of the page.
     */
    public Bitmap pictureDrawable2Bitmap(PictureDrawable pictureDrawable) {
        int i = getResources().getDisplayMetrics().widthPixels;
        Bitmap bitmap = Bitmap.createBitmap(i, (int) (((double) i) / 1.3d), Bitmap.Config.RGB_565);
        new Canvas(bitmap).drawPicture(pictureDrawable.getPicture());
        return bitmap;
    }

    /**
     * Keeps Performed_progress in step with the bar so the completion fill in onProgressChanged
     * starts from the last drawn value.
     */
    public void setProgress(int progress) {
        this.mHorizontalProgress.setProgress(progress);
        this.Performed_progress = progress;
    }

    /**
     * Refreshes every tab's thumbnail: home-page tabs get MainActivity's placeholder, others a
     * capture of their view. It runs on each progress callback and page finish, so its cost grows
     * with the number of tabs; errors in the conversion are dropped and the old bitmap kept.
     */
    public void setimage() {
        for (int g = 0; g < MainActivity.act.TabList.size(); g++) {
            TabList ss = MainActivity.act.TabList.get(g);
            if (ss.getHomePage()) {
                ss.setbitmap(MainActivity.act.picture);
            } else {
                WebView wv = (WebView) RLWebviewContainer.findViewById(ss.getId());
                Picture picture = wv.capturePicture();
                if (picture != null) {
                    try {
                        ss.setbitmap(pictureDrawable2Bitmap(new PictureDrawable(picture)));
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public String url(String imgurl) {
        try {
            return URLDecoder.decode(imgurl, "UTF-8").split("&")[0].replace("/imgres?imgurl=", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "Not Decode";
        }
    }

    public class WebAppInterface {
        Context context;
        // the tab whose page calls this interface
        VideoEnabledWebView webView = WebviewFragment.this.webView;

        /**
         * Only the context is stored here; the tab is captured by the field initializer, which
         * runs before this body.
         */
        public WebAppInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void fetchJSONusingJavaScript(String jsonData) {
            Log.e("BrosweR", "jsonData*****              ------------| " + jsonData);
            int index = 0;
            try {
                if (jsonData != null) {
                    Log.e("BrosweR", "7777777   IIIIFFFFFF------------| " + jsonData);
                    JSONArray myListsAll = null;
                    try {
                        Log.e("BrosweR", "myListsAll* ------------| " + myListsAll);
                        // If parsing fails the error is only logged and myListsAll stays null, so
                        // the loop below throws and the outer catch ends the processing of the
                        // array.
                        myListsAll = new JSONArray(jsonData);
                        Log.e("BrosweR", "myListsAll**  ------------| " + myListsAll.length());
                    } catch (Exception e) {
                        Log.e("BrosweR", "Exception**  ------------| " + e.getMessage());
                    }
                    for (int i = 0; i < myListsAll.length(); i++) {
                        JSONObject jsonobject = (JSONObject) myListsAll.get(i);
                        Log.e("jsonobject", "jsonobject  ------------| " + jsonobject.toString());
                        // The first script branch sends "href" keys and the generic one sends
                        // "src", so href is tried first with src as fallback.
                        String hrefurl = jsonobject.optString("href", jsonobject.optString("src"));
                        Log.e("BrosweR", "href  --------------| " + hrefurl);
                        Log.e("BrosweR", "image   ------------| " + hrefurl);
                        // Same lock as onJsAlert and getArrayList, which read and prune the list
                        // on the UI thread.
                        synchronized (MainActivity.act.iurl) {
                            if (hrefurl.contains("http") && !contains(MainActivity.act.iurl, hrefurl)) {
                                DownloadModel mDownload = new DownloadModel(hrefurl, webView.getId());
                                MainActivity.act.iurl.add(mDownload);
                                Log.e("zzzzzzzz", "zzzz---------------| " + hrefurl);
                                Log.e("zzzzzzzz", "zzzzzzz------------| " + mDownload);
                            }
                            if (hrefurl.contains("http") && !contains(MainActivity.act.iurl, hrefurl)) {
                                DownloadModel mDownload = new DownloadModel(hrefurl, webView.getId());
                                MainActivity.act.iurl.add(mDownload);
                                Log.e("zzzzzzzz", "zzzz---------------| " + hrefurl);
                                Log.e("zzzzzzzz", "zzzzzzz------------| " + mDownload);
                            }
                        }
                        // The static counter is computed here on the background thread and written
                        // to the TextView only inside runOnUiThread.
                        MainActivity.counterPhotos = getArrayList().size();
                        MainActivity.act.runOnUiThread(new Runnable() {
                            public void run() {
                                Log.e("myCountert", "Counter* 1111111111111111------------------| " + String.valueOf(MainActivity.counterPhotos));
                                MainActivity.TVPhotosCounter.setText(String.valueOf(MainActivity.counterPhotos));
                                Log.e("myCountert", "Counter* 2222222222222222------------------| " + String.valueOf(MainActivity.counterPhotos));
                            }
                        });
                    }
                } else {
                    Log.e("BrosweR", "222222   EEELLLLLSSSSSEEEE------------| ");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int k = 0; k < MainActivity.act.iurl.size(); k++) {
                int id = MainActivity.act.iurl.get(k).id;
                int currentId = MainActivity.act.CurrentOpenId;
            }
            // Counts CurrentPageVideo entries for the current tab whose page URL equals this
            // interface's tab URL; webView.getUrl() is called on the UI thread here. A count of 0
            // also hides the download button.
            MainActivity.act.runOnUiThread(() -> {
            int counter = 0;
            for (int g = 0; g < WebviewFragment.act.CurrentPageVideo.size(); g++) {
                CurrentPageVideo item = WebviewFragment.act.CurrentPageVideo.get(g);
                if (item.getwebViewId() == MainActivity.act.CurrentOpenId && item.getwebViewUrl().equals(webView.getUrl())) {
                    counter++;
                }
            }
            MainActivity.TVVideosCounter.setText("" + counter);
            if (counter == 0) {
                FBDownload.setVisibility(View.GONE);
                MainActivity.TVVideosCounter.setText("0");
            }
            MainActivity.TVVideosCounter.setText("" + counter);
            });
            // The same reset-and-rescan as onJsAlert, reached when a page sends the literal
            // "Clicked" through this method.
            if (jsonData.equals("Clicked")) {
                synchronized (MainActivity.act.iurl) {
                    for (; index < MainActivity.act.iurl.size(); index++) {
                        if (MainActivity.act.iurl.get(index).id == webView.getId()) {
                            MainActivity.act.iurl.remove(index);
                            index--;
                        }
                    }
                }
                callScript(webView);
            }
        }

        /**
         * Shows any string from page JavaScript as a short toast.
         */
        @JavascriptInterface
        public void showAndroidVersion(String apiName) {
            Toast.makeText(this.context, apiName, Toast.LENGTH_SHORT).show();
        }

        /**
         * Lets page JavaScript read the device API level.
         */
        @JavascriptInterface
        public int getAndroidVersion() {
            return Build.VERSION.SDK_INT;
        }
    }

    /**
     * Single-choice list over the list it is given (info in onCreateDialog); selection is kept in
     * each item's checked flag, not in the row views.
     */
    class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {
        private ArrayList<CurrentPageVideo> videos;

        VideoListAdapter(ArrayList<CurrentPageVideo> dataSet) {
            this.videos = dataSet;
        }

        public void onBindViewHolder(final VideoViewHolder holder, final int position) {
            final CurrentPageVideo mMedia = this.videos.get(position);
            // The row's click handler is set again on each bind, so a recycled row always acts on
            // the item now bound to it.
            if (mMedia != null) {
                holder.fileNameView.setText(new File(mMedia.getUrl()).getName());
                if (Constants.NightModeStatus(getActivity())) {
                    holder.fileNameView.setTextColor(getResources().getColor(R.color.night_text));
                }
                holder.checkBox.setChecked(mMedia.getCheked());
                // Tapping a checked row clears every item; tapping an unchecked row checks each
                // item with the same URL and unchecks the rest. The refresh goes through the
                // fragment's currentVideoAdapter, which onCreateDialog set to this adapter.
                holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (holder.checkBox.isChecked()) {
                            for (int h = 0; h < videos.size(); h++) {
                                videos.get(h).setCheked(false);
                            }
                        } else {
                            for (int h = 0; h < videos.size(); h++) {
                                CurrentPageVideo item = videos.get(h);
                                if (item.getUrl().equals(mMedia.getUrl())) {
                                    item.setCheked(true);
                                } else {
                                    item.setCheked(false);
                                }
                            }
                        }
                        currentVideoAdapter.notifyDataSetChanged();
                    }
                });
            }
        }

        /**
         * Inflates one row per holder; RecyclerView reuses them for later positions.
         */
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowlayout_currvideolist, parent, false);
            return new VideoViewHolder(itemView);
        }

        public int getItemCount() {
            return this.videos.size();
        }

        /**
         * Caches the name text, radio button and clickable row; the length view is looked up but
         * not kept.
         */
        class VideoViewHolder extends RecyclerView.ViewHolder {
            TextView fileNameView;
            RadioButton checkBox;
            LinearLayout mainLayout;

            VideoViewHolder(View itemView) {
                super(itemView);
                this.fileNameView = (TextView) itemView.findViewById(R.id.TVFileName);
                TextView fileLengthView = (TextView) itemView.findViewById(R.id.TVLength);
                this.checkBox = (RadioButton) itemView.findViewById(R.id.CBCheckBox);
                this.mainLayout = (LinearLayout) itemView.findViewById(R.id.MainLL);
                itemView.getContext();
            }
        }
    }

    /**
     * Minimal adapter for the action dialog's string rows; getItem returns null, so the click
     * listener works from the position alone.
     */
    private class ChoiceListAdapter extends BaseAdapter {
        ArrayList<String> items;
        LayoutInflater inflater;

        public ChoiceListAdapter(ArrayList<String> items) {
            this.items = items;
            this.inflater = LayoutInflater.from(MainActivity.act);
        }

        public int getCount() {
            return this.items.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return (long) position;
        }

        /**
         * Reuses convertView when given and keeps the text view in the row's tag to avoid repeated
         * lookups.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ChoiceItemHolder holder;
            View rowView = convertView;
            if (rowView == null) {
                holder = new ChoiceItemHolder();
                rowView = this.inflater.inflate(R.layout.list_item_layout, null);
                holder.titleView = (TextView) rowView.findViewById(R.id.textView1);
                rowView.setTag(holder);
            } else {
                holder = (ChoiceItemHolder) rowView.getTag();
            }
            holder.titleView.setText(this.items.get(position));
            return rowView;
        }

        class ChoiceItemHolder {
            TextView titleView;

            ChoiceItemHolder() {
            }
        }
    }

    /**
     * Navigation callbacks shared by every tab; each callback gets the view that raised it, and
     * the view id tells which tab it is.
     */
    private class PageWebViewClient extends WebViewClient {
        /**
         * One-shot flag; when true, the next onPageFinished clears the current tab's history and
         * resets it. It starts false and nothing in this class sets it.
         */
        private boolean clearHistoryOnFinish = false;

        /**
         * Each resource load updates the forward button. Resources that look like video, by known
         * extension or by containing ".mp4", are recorded once per URL and tab together with the
         * page URL, and the download button appears when the loading tab is the current one.
         */
        public void onLoadResource(WebView webView, String url) {
            MainActivity.act.setNextButton(webView.canGoForward());
            if ((WebviewFragment.isVideoFile(MainActivity.act, url) || WebviewFragment.isHiddenVideoFile(url)) && !containsvideo(CurrentPageVideo, url, webView.getId())) {
                CurrentPageVideo video = new CurrentPageVideo();
                video.setUrl(url);
                video.setwebViewId(webView.getId());
                video.setwebViewUrl(webView.getUrl());
                CurrentPageVideo.add(video);
                if (webView.getId() == MainActivity.act.CurrentOpenId) {
                    FBDownload.setVisibility(View.VISIBLE);
                }
            }
            super.onLoadResource(webView, url);
        }

        /**
         * Shows the final URL in the address bar, applies MainActivity's one-shot history clear,
         * refreshes thumbnails, reapplies night CSS, shows the view once progress is 100, turns
         * image loading back on and schedules a scan. Any tab finishing a load writes to the
         * address bar.
         */
        public void onPageFinished(WebView view, String url) {
            MainActivity.act.etAddMain.setText(url);
            if (MainActivity.act.ClearHistory) {
                view.clearHistory();
                MainActivity.act.ClearHistory = false;
            }
            setimage();
            if (Constants.NightModeStatus(MainActivity.act)) {
                view.loadUrl("javascript:!function(d){d.head.appendChild(d.createElement(\"style\")).innerText=\"html,img,video{-webkit-filter:invert(1)hue-rotate(180deg);filter:invert(1)hue-rotate(180deg)}body{background:#000}\"}(document);document.getElementsByTagName('body')[0].setAttribute('style', 'background-color: black;');");
            }
            if (view.getProgress() == 100) {
                view.setVisibility(View.VISIBLE);
            }
            // Undoes the image blocking set in NewWebview, so later pages in this tab load images
            // from the start.
            view.getSettings().setBlockNetworkImage(false);
            view.getSettings().setLoadsImagesAutomatically(true);
            if (this.clearHistoryOnFinish) {
                final WebView webView = (VideoEnabledWebView) RLWebviewContainer.findViewById(MainActivity.act.CurrentOpenId);
                this.clearHistoryOnFinish = false;
                webView.clearHistory();
            }
            WebviewFragment.this.callScript(view);
            super.onPageFinished(view, url);
        }

        public void onPageStarted(final WebView webView, final String url, Bitmap favicon) {
            MainActivity.TVPhotosCounter.setText("0");
            MainActivity.TVVideosCounter.setText("0");
            WebviewFragment.act.Speed = false;
            ivWebIcon.setImageBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.browser_globe));
            for (int h = 0; h < MainActivity.act.TabList.size(); h++) {
                TabList tabList = MainActivity.act.TabList.get(h);
                if (tabList.getId() == webView.getId()) {
                    tabList.setUrl(url);
                    break;
                }
            }
            if (Constants.NightModeStatus(MainActivity.act)) {
                webView.loadUrl("javascript:!function(d){d.head.appendChild(d.createElement(\"style\")).innerText=\"html,img,video{-webkit-filter:invert(1)hue-rotate(180deg);filter:invert(1)hue-rotate(180deg)}body{background:#000}\"}(document);document.getElementsByTagName('body')[0].setAttribute('style', 'background-color: black;');");
            }
            // Comparing with lastPageUrl keeps repeated starts of the same URL, such as redirects
            // back to it or reloads, from running the animation again.
            if (!url.equals(lastPageUrl)) {
                if (itsBack) {
                    itsBack = false;
                    RLWebviewContainer.startAnimation(MainActivity.act.right_out);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            webView.setVisibility(View.GONE);
                        }
                    }, 300);
                } else {
                    RLWebviewContainer.startAnimation(MainActivity.act.left_out);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (url.contains("www.")) {
                                webView.setVisibility(View.GONE);
                            }
                        }
                    }, 300);
                }
                lastPageUrl = url;
            }
            btnRefresh.setVisibility(View.GONE);
            btnStop.setVisibility(View.VISIBLE);
            // The bookmark flag is looked up by the exact URL string, so an address that differs
            // only by a trailing slash counts as a different page.
            Boolean bookmarked = dbHelper.CheckIsDataAlreadyInDBorNot(url);
            for (int h = 0; h < MainActivity.act.TabList.size(); h++) {
                TabList tabList = MainActivity.act.TabList.get(h);
                if (tabList.getId() == webView.getId()) {
                    tabList.setBookmarked(bookmarked);
                }
            }
            if (Constants.NightModeStatus(MainActivity.act)) {
                if (bookmarked) {
                    MainActivity.act.BTNBookmark.setImageResource(R.drawable.night_bookmark_pressed);
                } else {
                    MainActivity.act.BTNBookmark.setImageResource(R.drawable.night_bookmark_unpress);
                }
            } else if (bookmarked) {
                MainActivity.act.BTNBookmark.setImageResource(R.drawable.bookmark_pressed);
            } else {
                MainActivity.act.BTNBookmark.setImageResource(R.drawable.bookmark_unpress);
            }
            WebviewFragment.this.LLProgress.setVisibility(View.VISIBLE);
            super.onPageStarted(webView, url, favicon);
        }

        /**
         * Always returns true, so the WebView never navigates on its own and every load it allows
         * is started here with loadUrl. "tel:" opens the dialer, other non-http schemes go to an
         * external VIEW intent, and http or https URLs whose file name looks like video, audio or
         * image go to the download checks instead of loading.
         */
        public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
            if (url.startsWith("tel:")) {
                Intent intent = new Intent("android.intent.action.DIAL");

                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else if (!url.startsWith("http")) {
                // When no app handles the scheme, startActivity throws and the URL falls through
                // to the same media checks and, failing those, to loading in this view.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    File pathF = new File(url);
                    if (WebviewFragment.isVideoFile(MainActivity.act, pathF.getName())) {
                        // 2 means the file is not known to the download tables and opens the
                        // action dialog; 1 and 0 only show toasts. The media type passed in
                        // decides the dialog labels.
                        if (CheckDownload(url) == 2) {
                            showMediaActionDialog(url, 541);
                        } else if (CheckDownload(url) == 1) {
                            Toast.makeText(getActivity(), "Download Complate", Toast.LENGTH_SHORT).show();
                        } else if (CheckDownload(url) == 0) {
                            Toast.makeText(getActivity(), "Download Running", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    } else if (WebviewFragment.isAudioFile(MainActivity.act, pathF.getName())) {
                        if (CheckDownload(url) == 2) {
                            showMediaActionDialog(url, 64);
                        } else if (CheckDownload(url) == 1) {
                            Toast.makeText(getActivity(), "Download Complate", Toast.LENGTH_SHORT).show();
                        } else if (CheckDownload(url) == 0) {
                            Toast.makeText(getActivity(), "Download Running", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    } else if (WebviewFragment.isImageFile(MainActivity.act, pathF.getName())) {
                        if (CheckDownload(url) == 2) {
                            showMediaActionDialog(url, 342);
                        } else if (CheckDownload(url) == 1) {
                            Toast.makeText(getActivity(), "Download Complate", Toast.LENGTH_SHORT).show();
                        } else if (CheckDownload(url) == 0) {
                            Toast.makeText(getActivity(), "Download Running", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    } else if (WebviewFragment.isHiddenVideoFile(url)) {
                        if (CheckDownload(url) == 2) {
                            showMediaActionDialog(url, 541);
                        } else if (CheckDownload(url) == 1) {
                            Toast.makeText(getActivity(), "Download Complate", Toast.LENGTH_SHORT).show();
                        } else if (CheckDownload(url) == 0) {
                            Toast.makeText(getActivity(), "Download Running", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    } else {
                        MainActivity.act.etAddMain.setText(url);
                        setimage();
                        webView.loadUrl(url);
                    }
                }
            } else {
                File path = new File(url);
                if (WebviewFragment.isVideoFile(MainActivity.act, path.getName())) {
                    if (CheckDownload(url) == 2) {
                        showMediaActionDialog(url, 541);
                    } else if (CheckDownload(url) == 1) {
                        Toast.makeText(getActivity(), "Download Complate", Toast.LENGTH_SHORT).show();
                    } else if (CheckDownload(url) == 0) {
                        Toast.makeText(getActivity(), "Download Running", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                } else if (WebviewFragment.isAudioFile(MainActivity.act, path.getName())) {
                    if (CheckDownload(url) == 2) {
                        showMediaActionDialog(url, 64);
                    } else if (CheckDownload(url) == 1) {
                        Toast.makeText(getActivity(), "Download Complate", Toast.LENGTH_SHORT).show();
                    } else if (CheckDownload(url) == 0) {
                        Toast.makeText(getActivity(), "Download Running", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                } else if (WebviewFragment.isImageFile(MainActivity.act, path.getName())) {
                    if (CheckDownload(url) == 2) {
                        showMediaActionDialog(url, 342);
                    } else if (CheckDownload(url) == 1) {
                        Toast.makeText(getActivity(), "Download Complate", Toast.LENGTH_SHORT).show();
                    } else if (CheckDownload(url) == 0) {
                        Toast.makeText(getActivity(), "Download Running", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                } else if (WebviewFragment.isHiddenVideoFile(url)) {
                    if (CheckDownload(url) == 2) {
                        showMediaActionDialog(url, 541);
                    } else if (CheckDownload(url) == 1) {
                        Toast.makeText(getActivity(), "Download Complate", Toast.LENGTH_SHORT).show();
                    } else if (CheckDownload(url) == 0) {
                        Toast.makeText(getActivity(), "Download Running", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                } else {
                    // Plain pages update the address bar and thumbnails before loading in the same
                    // view.
                    MainActivity.act.etAddMain.setText(url);
                    setimage();
                    webView.loadUrl(url);
                }
            }
            return true;
        }
    }
}
