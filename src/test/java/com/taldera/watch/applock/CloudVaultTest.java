/*
 * Runs the four cloud screens, for pictures, videos, audio and documents, against a Drive server
 * on loopback. It checks uploading vault files, restoring Drive files into the vault, and linking
 * an account while offline. Setup grants the premium entitlement and points "drive.rootUrl" at the
 * server. It also adds a Google account, marks that account as the linked cloud, and installs Play
 * services packages so the library accepts the device. Each test builds a screen, waits for it to
 * start its sync service, runs that service directly, and drives the main looper until the
 * expected result appears.
 */
package com.taldera.watch.applock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.tabs.TabLayout;
import com.taldera.watch.applock.CloudServices.SyncServiceDocumentsDownload;
import com.taldera.watch.applock.CloudServices.SyncServiceDocumentsUpload;
import com.taldera.watch.applock.CloudServices.SyncServiceMusicsDownload;
import com.taldera.watch.applock.CloudServices.SyncServiceMusicsUpload;
import com.taldera.watch.applock.CloudServices.SyncServicePictureDownload;
import com.taldera.watch.applock.CloudServices.SyncServicePicturesUpload;
import com.taldera.watch.applock.CloudServices.SyncServiceVideoDownload;
import com.taldera.watch.applock.CloudServices.SyncServiceVideosUpload;

import com.revenuecat.purchases.PaidPurchaser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import driveserver.DriveServer;

/** The cloud vault against the Drive stand-in on loopback, signed in, with Play services on the device. */
@RunWith(RobolectricTestRunner.class)
public class CloudVaultTest {
    /**
     * The single account name used for the device account, the linked cloud email, and the account
     * chooser's result.
     */
    private static final String ACCOUNT = "vault.owner@gmail.com";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new server is started before each test and stopped after it.
     */
    private DriveServer drive;
    private File vault;

    @Before
    public void signedInToDrive() throws Exception {
        PaidPurchaser.grant(MyApplication.PREMIUM_ENTITLEMENT_ID);
        // Port 0 asks for any free port; start returns the root URL, which the app reads from the
        // system property.
        drive = new DriveServer(Files.createTempDirectory("drive").toFile(), 0);
        System.setProperty("drive.rootUrl", drive.start());
        shadowOf(AccountManager.get(app)).addAccount(new Account(ACCOUNT, "com.google"));
        // Marks the cloud as already linked to this account.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("CloudEmail", ACCOUNT).putBoolean("CloudStatus", true).commit();
        // Play services and the Play Store, signed with Google's certificate as the library holds it
        Field certificates = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza");
        certificates.setAccessible(true);
        Method bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf");
        bytes.setAccessible(true);
        // The certificate bytes come by reflection from the library's own table, so the installed
        // packages carry a signature the library recognizes.
        Signature google = new Signature((byte[]) bytes.invoke(((Object[]) certificates.get(null))[0]));
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            // Uses the version code the library is built against, so the services are not reported
            // as out of date.
            info.setLongVersionCode(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
            info.signatures = new Signature[]{google};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // the vault's folders, as made when the vault is set up
        vault = new File(app.getFilesDir(), "lockerVault");
        for (String folder : new String[]{"CloudPictures", "CloudVideos", "CloudAudios", "CloudDocuments"}) {
            new File(vault, folder).mkdirs();
        }
    }

    @After
    public void stopDrive() {
        drive.stop();
        // Clearing the property stops a later run from using this stopped server's URL.
        System.clearProperty("drive.rootUrl");
    }

    @Test
    public void cloudScreensBackUpEveryVaultFileToDrive() throws Exception {
        // Each row gives a screen, its upload service, a vault folder, and two file names to write
        // there.
        Object[][] screens = {
                {ActivityCloudPictures.class, SyncServicePicturesUpload.class, "CloudPictures/Camera", "p1.jpg", "p2.jpg"},
                {ActivityCloudVideos.class, SyncServiceVideosUpload.class, "CloudVideos/Trip", "a.mp4", "b.mp4"},
                {ActivityCloudMusics.class, SyncServiceMusicsUpload.class, "CloudAudios/Album", "c.mp3", "d.mp3"},
                {ActivityDriveDocuments.class, SyncServiceDocumentsUpload.class, "CloudDocuments/Work", "e.pdf", "f.txt"},
        };
        for (Object[] screen : screens) {
            write(screen[2] + "/" + screen[3]);
            write(screen[2] + "/" + screen[4]);
            Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup();
            // Counted before the service runs, so the wait looks for exactly two new files for
            // each screen.
            int count = drive.list("appDataFolder").size(); // before the service starts uploading
            runService(startedService((Class<?>) screen[1]));
            await(() -> drive.list("appDataFolder").size() == count + 2);
        }
        List<String> onDrive = new ArrayList<>();
        for (Properties file : drive.list("appDataFolder")) {
            onDrive.add(file.getProperty("name") + " " + file.getProperty("mimeType") + " " + file.getProperty("size"));
        }
        // Sorted by name, so the check does not depend on the server's listing order.
        onDrive.sort(null);
        // Each size is the length of the file's path, which write uses as its content. For
        // example, "CloudVideos/Trip/a.mp4" is 22 characters and "CloudPictures/Camera/p1.jpg" is
        // 27.
        assertEquals(Arrays.asList("a.mp4 video/* 22", "b.mp4 video/* 22", "c.mp3 audio/* 23", "d.mp3 audio/* 23",
                "e.pdf application/pdf 25", "f.txt text/plain 25", "p1.jpg image/jpeg 27", "p2.jpg image/jpeg 27"), onDrive);
    }

    @Test
    public void cloudScreensRestoreWhatDriveHoldsIntoTheVault() throws Exception {
        // Each Drive file holds its own name as content, so the restore check can compare the
        // bytes with the file name.
        String[][] onDrive = {{"clip.mp4", "video/*"}, {"song.mp3", "audio/*"}, {"notes.pdf", "application/pdf"}, {"photo.jpg", "image/jpeg"}};
        for (String[] file : onDrive) {
            File upload = File.createTempFile("upload", null);
            Files.write(upload.toPath(), file[0].getBytes());
            drive.store(file[0], file[1], "appDataFolder", upload);
        }
        // Each row gives a screen, its download service, and the vault path where the file must
        // land.
        Object[][] screens = {
                {ActivityCloudPictures.class, SyncServicePictureDownload.class, "CloudPictures/Cloud Pictures/photo.jpg"},
                {ActivityCloudVideos.class, SyncServiceVideoDownload.class, "CloudVideos/Cloud Videos/clip.mp4"},
                {ActivityCloudMusics.class, SyncServiceMusicsDownload.class, "CloudAudios/Cloud Audios/song.mp3"},
                {ActivityDriveDocuments.class, SyncServiceDocumentsDownload.class, "CloudDocuments/Cloud Documents/notes.pdf"},
        };
        for (Object[] screen : screens) {
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            runService(startedService((Class<?>) screen[1]));
            File restored = new File(vault, (String) screen[2]);
            await(() -> restored.exists() && Arrays.equals(restored.getName().getBytes(), Files.readAllBytes(restored.toPath())));
            // the screen then lists the restored folder
            RecyclerView tiles = activity.findViewById(R.id.recyclerView);
            await(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() == 1);
        }
    }

    @Test
    public void aCloudLinkedOfflineUsesTheChosenAccountOnceOnline() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().remove("CloudEmail").remove("CloudStatus").commit(); // not linked yet
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The current network is kept for later; setting a null active network makes the app see
        // the device as offline.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        VaultMainActivityReal vault = Robolectric.buildActivity(VaultMainActivityReal.class).setup().get();
        ((TabLayout) vault.findViewById(R.id.tab_layout)).getTabAt(1).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View cloudTile = vault.findViewById(R.id.layoutNoVideoCloud);
        cloudTile.performClick();
        // The tile opens an account chooser for a result; the test answers it with the account
        // name. The queue is then cleared so later waits only see new starts.
        ShadowActivity.IntentForResult chooser = shadowOf(vault).getNextStartedActivityForResult();
        shadowOf(vault).clearNextStartedActivities();
        shadowOf(vault).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, ACCOUNT));
        // While offline, choosing an account only shows this toast and opens nothing.
        assertEquals("Please Check your internet connection", ShadowToast.getTextOfLatestToast());

        // Back online, a second tap opens the video cloud screen and stores the chosen account.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        cloudTile.performClick();
        // A one-element array lets the lambda hand back the intent it found.
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf(vault).getNextStartedActivity()) != null);
        assertEquals(ActivityCloudVideos.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(ACCOUNT, prefs.getString("CloudEmail", null));
        write("CloudVideos/Trip/a.mp4");
        Robolectric.buildActivity(ActivityCloudVideos.class, opened[0]).setup();
        runService(startedService(SyncServiceVideosUpload.class));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Waits for the upload's completion notification, matched by its text.
        await(() -> shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(done -> "Videos saved in Drive.".equals(String.valueOf(done.extras.getCharSequence(Notification.EXTRA_TEXT)))));
        assertEquals("a.mp4", drive.list("appDataFolder").get(0).getProperty("name"));
    }

    /** A vault file whose content is its own path, e.g. "CloudVideos/Trip/a.mp4". */
    private void write(String path) throws Exception {
        File file = new File(vault, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), path.getBytes());
    }

    /** The next start of the given service, as the screen asks for it (after its 5.2 s wait). */
    private Intent startedService(Class<?> service) throws Exception {
        Intent[] started = new Intent[1];
        await(() -> {
            // Drains every started-service intent and keeps the last one for the wanted class;
            // starts of other services are discarded.
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                if (next.getComponent().getClassName().equals(service.getName())) started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    @SuppressWarnings("unchecked")
    private static void runService(Intent intent) throws Exception {
        Class<? extends Service> service = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        // Creates the service and delivers one start with flags 0 and start id 1 on the test
        // thread.
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    /** Runs the main looper (and its clock) until the background work is done. */
    private static void await(Callable<Boolean> done) throws Exception {
        // Gives up after 30 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 30000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round moves the main looper's clock 100 ms ahead so posted delays, such as the
            // screen's 5.2 s wait, elapse; the short sleep gives background threads time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }
}
