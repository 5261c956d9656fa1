/*
 * Starts testActivity with a "phone_number" extra and checks that it shows full screen and stays
 * open rather than finishing.
 */
package com.taldera.watch.applock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    @Test
    public void callerScreenOpensFullScreenForTheNumberItIsGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), testActivity.class).putExtra("phone_number", "555");
        testActivity activity = Robolectric.buildActivity(testActivity.class, intent).setup().get();
        // A non-zero masked result means FLAG_FULLSCREEN is set on the window.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertFalse(activity.isFinishing());
    }
}
