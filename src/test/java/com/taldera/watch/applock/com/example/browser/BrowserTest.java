/*
 * Exercises the in-app browser through its own views under Robolectric, against a plain HTTP
 * server on loopback that is started once for the class. The server returns PHOTO's bytes for any
 * .jpg path and a small titled HTML page for anything else. Before each test the BrowserDbHelper
 * singleton is cleared through reflection and a new MainActivity is set up. The tests cover
 * opening the browser from the cabinet and after-call screens, history, incognito and bookmarks.
 * They also save a long-pressed image into lockerVault/Downloads, polling with waitFor because the
 * download runs on other threads.
 */
package com.taldera.watch.applock.com.example.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.sun.net.httpserver.HttpServer;
import com.taldera.watch.applock.AftercallFragment;
import com.taldera.watch.applock.CabinetActivity;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.com.example.browser.Activity.DownloadActivity;
import com.taldera.watch.applock.com.example.browser.Activity.MainActivity;
import com.taldera.watch.applock.com.example.browser.Arraylist.Downloadlist;
import com.taldera.watch.applock.com.example.browser.Fragment.HistoryFragment;
import com.taldera.watch.applock.com.example.browser.Fragment.HomeFragment;
import com.taldera.watch.applock.com.example.browser.Helper.BrowserDbHelper;
import com.taldera.watch.applock.com.example.browser.service.DownloadService;
import com.taldera.watch.applock.myapplock.lockapps.DialogUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    /**
     * Filled with i mod 256, e.g. byte 256 is 0 again, so a truncated or reordered copy fails
     * assertArrayEquals.
     */
    static final byte[] PHOTO = new byte[40000];
    static HttpServer server;
    static String site;

    Application app;
    MainActivity browser;
    WebView webView;

    @BeforeClass
    public static void startSite() throws Exception {
        for (int i = 0; i < PHOTO.length; i++) {
            PHOTO[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Path suffix decides the body: 40000 photo bytes for .jpg, otherwise the HTML page.
            byte[] body = exchange.getRequestURI().getPath().endsWith(".jpg") ? PHOTO : "<html><title>Page</title></html>".getBytes();
            // under /unsized/ the length is left out (a chunked body), and no path honours a Range
            exchange.sendResponseHeaders(200, exchange.getRequestURI().getPath().startsWith("/unsized/") ? 0 : body.length);
            // Closing the body ends the exchange; a client that disconnects early makes the write
            // throw, and that exception is swallowed so the handler carries on.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            } catch (Exception probeClosedEarly) {
            }
        });
        server.start();
        // Base address from the bound loopback IP and chosen port; every test builds its URLs from
        // it.
        site = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopSite() {
        server.stop(0);
    }

    @Before
    public void openBrowser() throws Exception {
        // each test has new app storage, while the single helper would keep the last test's
        Field instance = BrowserDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        browser = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The WebView is found by the id the activity keeps in CurrentOpenId.
        webView = browser.findViewById(browser.CurrentOpenId);
    }

    /** Types the address on the home page and goes; the WebView then reports the page's title. */
    private void visit(String url) {
        // The home search field is tapped first, then the address text is set and Go is pressed;
        // the loaded URL must be the typed one.
        HomeFragment.act.rootView.findViewById(R.id.tvHomeSearch).performClick();
        browser.etAddMain.setText(url);
        browser.findViewById(R.id.tvGo).performClick();
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // Robolectric's WebView fetches nothing, so the chrome client's title callback is invoked
        // directly with "Page".
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Page");
    }

    @Test
    public void cabinetRowOpensTheBrowser() {
        CabinetActivity cabinet = Robolectric.buildActivity(CabinetActivity.class).setup().get();
        cabinet.findViewById(R.id.browser).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(cabinet).getNextStartedActivity().getComponent().getClassName());
    }

    /** The after-call SDK (the host) makes the app's view and shows its root; the rest is the app's. */
    @Test
    public void afterCallSearchBarOpensTheBrowserReadyToSearch() {
        View afterCall = new AftercallFragment(app).getRootView();
        // The search bar starts MainActivity from the application context, so the started intent
        // is read from the app's shadow.
        afterCall.findViewById(R.id.RLSearchBar).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());

        browser = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        webView = browser.findViewById(browser.CurrentOpenId);
        browser.etAddMain.setText(site + "/page.html");
        // The Done editor action on the address field must load the typed URL just as Go does.
        browser.etAddMain.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(site + "/page.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void typedAddressesAreListedInHistoryNewestFirstUntilCleared() {
        visit(site + "/page.html");
        // Going back between visits returns to the home page, where visit() starts again.
        browser.onBackPressed();
        visit(site + "/next.html");

        browser.findViewById(R.id.FLHistory).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rvHistory = HistoryFragment.act.rootView.findViewById(R.id.rvHistory);
        // Measuring and laying out the list at 1000×1000 makes it create child views; without this
        // getChildAt(0) would be null.
        rvHistory.measure(0, 0);
        rvHistory.layout(0, 0, 1000, 1000);
        assertEquals(2, rvHistory.getAdapter().getItemCount());
        // Newest first: row 0 holds next.html, the second address visited.
        assertEquals(site + "/next.html", ((TextView) rvHistory.getChildAt(0).findViewById(R.id.tvHistoryUrl)).getText().toString());

        HistoryFragment.act.rootView.findViewById(R.id.tvClearHistory).performClick();
        // Clearing must empty both the adapter and the database.
        assertEquals(0, rvHistory.getAdapter().getItemCount());
        assertTrue(BrowserDbHelper.getInstance(app).getAllHistory().isEmpty());
    }

    @Test
    public void incognitoKeepsNoHistory() {
        // Incognito is turned on before the visit, so no history row may appear.
        browser.findViewById(R.id.FLIncognito).performClick();
        visit(site + "/page.html");

        assertTrue(BrowserDbHelper.getInstance(app).getAllHistory().isEmpty());
    }

    @Test
    public void pageIsBookmarkedOnHomeThenRemoved() {
        visit(site + "/page.html");

        // The first press bookmarks the page with a saved icon file; the second asks in a dialog,
        // and rlExit confirms, removing the row and the icon file.
        browser.findViewById(R.id.FLBookmark).performClick();
        assertEquals(1, HomeFragment.act.bookmarklist.size());
        assertEquals(site + "/page.html", HomeFragment.act.bookmarklist.get(0).getUrl());
        File icon = new File(HomeFragment.act.bookmarklist.get(0).getIconPath());
        assertTrue(icon.exists());

        browser.findViewById(R.id.FLBookmark).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rlExit).performClick();
        assertTrue(HomeFragment.act.bookmarklist.isEmpty());
        assertFalse(BrowserDbHelper.getInstance(app).CheckIsDataAlreadyInDBorNot(site + "/page.html"));
        assertFalse(icon.exists());
    }

    /** Long-presses a photo at the address, picks "Save image" and waits until the download completes. */
    private void saveImage(String url) throws Exception {
        // The hit test reports an image at the URL, so the WebView's own context-menu listener
        // offers the image actions.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        ContextMenuBuilder menu = new ContextMenuBuilder(browser);
        webView.createContextMenu(menu);
        assertTrue(menu.performIdentifierAction(342, 0)); // "Save image"

        // DownloadSetup asks the server for the length, then hands the download to the service
        Intent download = waitFor(() -> shadowOf(app).getNextStartedService());
        // Robolectric only records startService, so the recorded intent is run through a
        // DownloadService built by hand with flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        // Polls until GetDownloadDetails(false) returns entries.
        waitFor(() -> BrowserDbHelper.getInstance(app).GetDownloadDetails(false).isEmpty() ? null : true);
    }

    @Test
    public void longPressedPhotoIsSavedPrivatelyAndListed() throws Exception {
        DialogUtils.createInitialFolders(browser);
        saveImage(site + "/photo.jpg");
        // The saved bytes must equal PHOTO exactly, under lockerVault/Downloads with the URL's
        // file name.
        assertArrayEquals(PHOTO, Files.readAllBytes(new File(app.getFilesDir(), "lockerVault/Downloads/photo.jpg").toPath()));

        ListView list = Robolectric.buildActivity(DownloadActivity.class).setup().get().findViewById(R.id.lvDownloads);
        assertEquals(1, list.getAdapter().getCount());
        Downloadlist row = (Downloadlist) list.getAdapter().getItem(0);
        assertEquals("photo.jpg", row.getFileName());
        assertEquals(4, row.getStatus());
    }

    @Test
    public void aPartlySavedPhotoIsReplacedWhenTheServerSendsItWholeWithNoLength() throws Exception {
        DialogUtils.createInitialFolders(browser);
        File photo = new File(app.getFilesDir(), "lockerVault/Downloads/photo.jpg");
        photo.getParentFile().mkdirs();
        // 100 bytes stand in for a partial download; since the server sends no length and ignores
        // Range, the file must end as the full 40000 bytes, not those 100 followed by the whole
        // body.
        Files.write(photo.toPath(), Arrays.copyOf(PHOTO, 100));
        saveImage(site + "/unsized/photo.jpg");
        assertArrayEquals(PHOTO, Files.readAllBytes(photo.toPath()));
    }

    /**
     * Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds of real
     * time; returns the first non-null value or fails with "timed out". Real sleeps are needed
     * because the download work runs on threads outside the looper.
     */
    private static <T> T waitFor(Supplier<T> result) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = result.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
