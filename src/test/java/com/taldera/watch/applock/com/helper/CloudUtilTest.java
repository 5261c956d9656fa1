/*
 * Checks the cloud quota rule. A file of the given size in MB may be uploaded only if it fits in
 * the limit left after what was already uploaded, and an uploaded total that cannot be read
 * refuses the upload.
 */
package com.taldera.watch.applock.com.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudUtilTest {

    @Test
    public void uploadsFitInWhatIsLeftOfTheCloudLimit() {
        Application app = RuntimeEnvironment.getApplication();
        // A 100 MB limit with 50 MB uploaded leaves 50 MB.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(CloudUtil.KEY_TOTAL_SIZE_DEFAULT, "100")
                .putString(CloudUtil.KEY_TOTAL_SIZE_UPLOADED, "52428800").commit();
        // 52428800 bytes is 50 × 1024 × 1024, so exactly 50 MB fits and 50.5 MB does not; the
        // boundary is inclusive.
        assertTrue(CloudUtil.AllowUpload(app, 50));
        assertFalse(CloudUtil.AllowUpload(app, 50.5));

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(CloudUtil.KEY_TOTAL_SIZE_UPLOADED, "not a number").commit();
        // An uploaded total that does not parse as a number makes even a 1 MB upload fail.
        assertFalse(CloudUtil.AllowUpload(app, 1));
    }
}
