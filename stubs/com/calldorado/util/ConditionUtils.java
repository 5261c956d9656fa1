// Stand-in for the Calldorado after-call SDK's server-set conditions: none are set here, so every
// feature is allowed.
package com.calldorado.util;

import android.content.Context;

public class ConditionUtils {
    public static boolean isAllowed(Context context, String feature) {
        return true;
    }
}
