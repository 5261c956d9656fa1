// Stand-in for the Calldorado after-call SDK's caller-id screen, the target of the call reminder
// notification: the SDK's screen is not available here, so it is an empty activity.
package com.calldorado.android.ui;

import android.app.Activity;

public class CallerIdActivity extends Activity {
}
