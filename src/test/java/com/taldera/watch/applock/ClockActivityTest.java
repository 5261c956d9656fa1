/*
 * Exercises ClockActivity as the PIN gate under Robolectric. It covers the first run through the
 * introduction to choosing a PIN, unlocking with the right PIN, setting and using a decoy PIN, and
 * resetting a forgotten PIN through the security question. State passes through the default shared
 * preferences, where "welcome" marks setup as done and "passcode" holds the PIN. Each test reads
 * the next screen from the intent the previous one started.
 */
package com.taldera.watch.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldera.watch.applock.fakeVault.activity.VaultMainActivityFake;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClockActivityTest {
    /**
     * The application's default preferences, where the PIN screens keep their state.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static ClockActivity clock(Intent intent) {
        return Robolectric.buildActivity(ClockActivity.class, intent).setup().get();
    }

    /**
     * Only the text is set and no button is pressed, so the tests rely on the activity acting as
     * the text changes.
     */
    private static void type(Activity clock, String pin) {
        ((EditText) clock.findViewById(R.id.etPin)).setText(pin);
    }

    /**
     * The class name of the next started activity, or null when none was started.
     */
    private static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private void setPin(String pin) {
        // Stores the PIN and marks the welcome flow as done, so the clock does not send the user
        // to the introduction.
        prefs.edit().putBoolean("welcome", true).putString("passcode", pin).commit();
    }

    @Test
    public void firstRunGoesThroughTheIntroductionAndStoresThePin() {
        // Without the "welcome" flag, the clock starts the introduction.
        ClockActivity first = clock(null);
        assertEquals(IntroductionActivity.class.getName(), next(first));
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        intro.findViewById(R.id.start).performClick();
        ClockActivity clock = clock(shadowOf(intro).getNextStartedActivity());
        // The PIN is entered twice, and after the second, matching entry it is stored.
        type(clock, "2580");
        type(clock, "2580");
        assertEquals("2580", prefs.getString("passcode", null));
        // After the PIN is stored, the security question screen and then the email screen are
        // started, in that order.
        assertEquals(SecurityQuestionsActivity.class.getName(), next(clock));
        assertEquals(SetEmailActivity.class.getName(), next(clock));
    }

    @Test
    public void onlyTheRightPinOpensTheHome() {
        setPin("2580");
        ClockActivity clock = clock(null);
        View pinLayout = clock.findViewById(R.id.llPin);
        // The first tap on the clock face hides the PIN pad and the second shows it again.
        clock.findViewById(R.id.clock).performClick();
        assertEquals(View.GONE, pinLayout.getVisibility());
        clock.findViewById(R.id.clock).performClick();
        assertEquals(View.VISIBLE, pinLayout.getVisibility());
        type(clock, "0000");
        // A wrong PIN opens nothing and leaves the clock open.
        assertNull(next(clock));
        assertFalse(clock.isFinishing());
        type(clock, "2580");
        assertEquals(MainActivity.class.getName(), next(clock));
    }

    @Test
    public void decoyPinOpensTheDecoyVault() {
        setPin("2580");
        // The "byFake" extra opens the clock to set a decoy PIN.
        ClockActivity setup = clock(new Intent().putExtra("byFake", true));
        type(setup, "2580");
        assertFalse("the decoy PIN may not be the real one", setup.isFinishing());
        // The decoy PIN is entered twice to confirm it, after which the setup screen finishes.
        type(setup, "1397");
        type(setup, "1397");
        assertTrue(setup.isFinishing());
        ClockActivity clock = clock(null);
        type(clock, "1397");
        assertEquals(VaultMainActivityFake.class.getName(), next(clock));
    }

    @Test
    public void forgotPinAsksTheSecurityQuestionAndTheRightAnswerSetsANewPin() {
        setPin("2580");
        // The stored answer is "rex" in lower case.
        prefs.edit().putString("question", "First pet?").putString(KeyData.KEY_SECURITY_ANSWER, "rex").commit();
        ClockActivity clock = clock(null);
        // Two taps leave the PIN pad visible again before the forgot link is pressed.
        clock.findViewById(R.id.clock).performClick();
        clock.findViewById(R.id.clock).performClick();
        clock.findViewById(R.id.tvForgot).performClick();
        SecurityQuestionsActivity question = Robolectric.buildActivity(SecurityQuestionsActivity.class, shadowOf(clock).getNextStartedActivity()).setup().get();
        assertEquals("First pet?", ((TextView) question.findViewById(R.id.questionSel)).getText().toString());
        EditText answer = question.findViewById(R.id.answer);
        answer.setText("tom");
        question.findViewById(R.id.btn_login).performClick();
        // A wrong answer starts no screen.
        assertNull(next(question));
        // Surrounding spaces and a capital letter are accepted, so the check trims the answer and
        // ignores case.
        answer.setText(" Rex ");
        question.findViewById(R.id.btn_login).performClick();
        // The right answer reopens the clock to choose a new PIN, and after that it goes to the
        // home screen.
        ClockActivity change = clock(shadowOf(question).getNextStartedActivity());
        type(change, "1470");
        type(change, "1470");
        assertEquals("1470", prefs.getString("passcode", null));
        assertEquals(MainActivity.class.getName(), next(change));
    }
}
