/*
 * A base view for pluggable custom screens. Subclasses get empty lifecycle hooks to override, an
 * extra context and a snackbar container that are set from outside, helpers that build layouts,
 * and typed storage in a private preference file named "feature_config". saveItem and findItem
 * pick the preference type from the runtime class of the value, so a key written as an Integer
 * must be read back with an Integer default. getPhoneNumber and getContactName read String keys
 * from that same file.
 */
package com.calldorado.android.ui.views.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calldorado.util.DeviceUtil;
import com.calldorado.util.SnackbarUtil;

public class CalldoradoCustomView extends View {

    /**
     * Public, static and not final, so any code can reassign it.
     */
    public static String TAG = CalldoradoCustomView.class.getName();
    /**
     * Held only for subclasses; every helper here uses getContext() and never reads this field.
     */
    private Context calldoradoContext;
    /**
     * Stays null until setSnackBarContainer is called, and showFeedbackMessage uses that to choose
     * between a snackbar and a toast.
     */
    private ViewGroup snackBarContainer;

    public CalldoradoCustomView(Context context) {
        super(context);
    }

    public Context getCalldoradoContext() {
        return calldoradoContext;
    }

    public void setCalldoradoContext(Context calldoradoContext) {
        this.calldoradoContext = calldoradoContext;
    }

    public void setSnackBarContainer(ViewGroup snackBarContainer) {
        this.snackBarContainer = snackBarContainer;
    }

    /**
     * No-op hooks that a subclass overrides as needed; nothing in this class calls them.
     */
    public void executeOnResume() {

    }

    public void executeOnPause() {

    }

    public void executeOnStart() {

    }

    public void executeOnStop() {

    }

    public void executeOnDestroy() {

    }

    protected int convertDpToPixel(int dp) {
        return DeviceUtil.dpToPx(dp, getContext());
    }

    /**
     * Each call returns a new layout that is not attached to any parent and is built on this
     * view's own context.
     */
    public LinearLayout getLinearViewGroup() {
        return new LinearLayout(getContext());
    }

    public RelativeLayout getRelativeViewGroup() {
        return new RelativeLayout(getContext());
    }

    /**
     * A null value, or a type other than the five handled, matches no branch, so commit() runs
     * with an empty edit and nothing is stored. commit() writes synchronously on the calling
     * thread.
     */
    public void saveItem(String key, Object value) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("feature_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }

        editor.commit();
    }

    /**
     * The value is both the default and the type selector: for example, findItem("k", 0) calls
     * getInt. A null or unhandled default returns null. A key stored under a different type makes
     * SharedPreferences throw ClassCastException.
     */
    public Object findItem(String key, Object value) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("feature_config", Context.MODE_PRIVATE);
        if (value instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) value);
        } else if (value instanceof String) {
            return sharedPreferences.getString(key, (String) value);
        } else if (value instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            return sharedPreferences.getLong(key, (Long) value);
        } else if (value instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) value);
        }
        return null;
    }

    /**
     * The String default routes the lookup to getString, which makes the cast hold. An unsaved key
     * yields the default.
     */
    protected String getPhoneNumber() {
        return (String) findItem("phone_number", "");
    }

    protected String getContactName() {
        return (String) findItem("contact_name", "");
    }

    /**
     * The snackbar path needs a container set beforehand; with no container, a short toast is
     * shown instead.
     */
    protected void showFeedbackMessage(String message) {
        if(snackBarContainer != null) {
            SnackbarUtil.showSnackbar(getContext(), snackBarContainer, message);
        } else {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    protected void dismissKeyboard(EditText editText) {
        DeviceUtil.hideKeyboard(getContext(), editText);
    }
}
