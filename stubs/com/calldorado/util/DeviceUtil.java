// Stand-in for the Calldorado after-call SDK's device helpers: dp to pixels, phone number formatting
// for the device's country, hiding the keyboard.
package com.calldorado.util;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.calldorado.data.Search;

import java.util.Locale;

public class DeviceUtil {
    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The number as given when it cannot be formatted. */
    public static String formatPhoneNumber(Context context, String number, Search search) {
        String formatted = PhoneNumberUtils.formatNumber(number, Locale.getDefault().getCountry());
        return formatted != null ? formatted : number;
    }

    public static void hideKeyboard(Context context, EditText editText) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
