/*
 * Static helpers for an app-lock screen: they create the private vault folder tree under the app's
 * internal files directory, check whether usage-stats access is granted, and build the app's modal
 * dialogs (usage permission, SD-card choice, manual delete and unhide notes, rating, uninstall
 * warning, password recovery). Most dialogs inflate a layout into a themed Dialog, wire each
 * button to dismiss and/or report a boolean through SelectSdCardDialogButtonClickListener, and
 * then show through showSafely. The SD-card dialog stores its callback in the static listener
 * field, and the manual-delete dialog reads that field when it reopens the SD-card dialog.
 * Password recovery passes a URL to RequestTask, which sends the HTTP request off the main thread,
 * reports the outcome in a Toast, and resets pattern-lock preferences on success.
 */
package com.taldera.watch.applock.myapplock.lockapps;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldera.watch.applock.MainActivity;
import com.taldera.watch.applock.R;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class DialogUtils {

    public static Dialog di;

    /**
     * Callers get no signal when show() throws; the dialog simply does not appear and execution
     * continues.
     */
    private static void showSafely(Dialog dialog) {
        try {
            dialog.show();
        } catch (Exception ex) {
            // ignore, showing can fail when the window is no longer valid
        }
    }

    /**
     * Creates nine folders under filesDir/lockerVault: a local and a Cloud variant for Pictures,
     * Videos, Documents and Audios, plus Ads. mkdirs also creates the lockerVault parent on the
     * first call. Repeated calls only create what is missing. The mkdirs results are never
     * checked, so the method returns true even if creation failed.
     */
    public static boolean createInitialFolders(Activity activity) {

        String basePath = activity.getFilesDir().getAbsolutePath();

        File picturesDir = new File(basePath + "/lockerVault/Pictures");
        if (!picturesDir.exists()) {
            // Only the Pictures folder is logged, at error level, whether it is created or already
            // present.
            Log.e("stateIntitial", "          f1.exists()      " + picturesDir.exists());
            picturesDir.mkdirs();
            Log.e("stateIntitial", "           make new one    " + picturesDir.getAbsolutePath());
        } else {
            Log.e("stateIntitial", "           make new No need   " + picturesDir.getAbsolutePath());
        }

        File cloudPicturesDir = new File(basePath + "/lockerVault/CloudPictures");
        if (!cloudPicturesDir.exists()) cloudPicturesDir.mkdirs();

        File videosDir = new File(basePath + "/lockerVault/Videos");
        if (!videosDir.exists()) videosDir.mkdirs();

        File cloudVideosDir = new File(basePath + "/lockerVault/CloudVideos");
        if (!cloudVideosDir.exists()) cloudVideosDir.mkdirs();

        File documentsDir = new File(basePath + "/lockerVault/Documents");
        if (!documentsDir.exists()) documentsDir.mkdirs();

        File cloudDocumentsDir = new File(basePath + "/lockerVault/CloudDocuments");
        if (!cloudDocumentsDir.exists()) cloudDocumentsDir.mkdirs();

        File audiosDir = new File(basePath + "/lockerVault/Audios");
        if (!audiosDir.exists()) audiosDir.mkdirs();

        File cloudAudiosDir = new File(basePath + "/lockerVault/CloudAudios");
        if (!cloudAudiosDir.exists()) cloudAudiosDir.mkdirs();

        File adsDir = new File(basePath + "/lockerVault/Ads");
        if (!adsDir.exists()) adsDir.mkdirs();

        return true;
    }

    /**
     * Decoy counterpart of createInitialFolders with four folders under filesDir/FVault and no
     * Cloud or Ads folders. Like the other method, it returns true unconditionally, whatever
     * mkdirs reports.
     */
    public static boolean createInitialFoldersInDecoy(Activity activity) {

        String basePath = activity.getFilesDir().getAbsolutePath();

        File picturesDir = new File(basePath + "/FVault/Pictures");
        if (!picturesDir.exists()) picturesDir.mkdirs();
        File videosDir = new File(basePath + "/FVault/Videos");
        if (!videosDir.exists()) videosDir.mkdirs();
        File documentsDir = new File(basePath + "/FVault/Documents");
        if (!documentsDir.exists()) documentsDir.mkdirs();
        File audiosDir = new File(basePath + "/FVault/Audios");
        if (!audiosDir.exists()) audiosDir.mkdirs();

        return true;
    }

    /**
     * The single-argument Html.fromHtml is deprecated from API 24 (N) onward.
     * FROM_HTML_MODE_LEGACY keeps the older block spacing, so the text renders the same on both
     * branches.
     */
    public static Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }


    /**
     * Usage access is granted by the user in system settings and is tracked as an app op.
     * checkOpNoThrow returns a mode instead of throwing. Only MODE_ALLOWED yields true;
     * MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all yield false.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean hasApplockPermission(Context context) {
        // below Lollipop no usage access permission is needed, so return true
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow("android:get_usage_stats",
                android.os.Process.myUid(), context.getPackageName());
        return (mode == AppOpsManager.MODE_ALLOWED);
    }

    /**
     * Explains why usage access is needed and offers one button. That button dismisses the dialog
     * and then asks the running MainActivity to open the settings screen.
     */
    public static void showApplockPermissionDialog(final Activity activity) {

        final Dialog dialog = new Dialog(activity, R.style.CustomDialogTheme);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.usage_permission_dialog, null);

        ImageView appIcon = (ImageView) dialogView.findViewById(R.id.appIcon);
        // The launcher icon is set as the view's background rather than its image source.
        appIcon.setBackgroundResource(R.drawable.ic_launcher);
        TextView appName = (TextView) dialogView.findViewById(R.id.appName);

        appName.setText(activity.getResources().getString(R.string.lock_name));

        dialog.setContentView(dialogView);
        dialogView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // MainActivity.reference is a static handle that can be null when that activity is
                // not alive; in that case the click only dismisses the dialog.
                MainActivity reference = MainActivity.reference;
                if (reference != null)
                    reference.startSettingIntent();
            }
        });

        showSafely(dialog);

    }


    /**
     * Non-cancelable, so back press cannot close it and the user must choose. tvHowToDelete
     * reports false without dismissing, so this dialog stays open beneath whatever the listener
     * opens. tvGotIt reports true and closes it.
     */
    public static void showDeleteManuallyDialog(final Activity activity, final SelectSdCardDialogButtonClickListener listener) {

        final Dialog dialog = new Dialog(activity, R.style.CustomDialogTheme);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.manual_delete_dialog, null);

        TextView message_tv = (TextView) dialogView.findViewById(R.id.tvMsg);
        message_tv.setText(fromHtml(activity.getString(R.string.manually_delete_description)));

        dialog.setContentView(dialogView);
        dialog.setCancelable(false);

        // Opens the SD-card picker with its default wording (newPermission false) and then
        // dismisses this dialog.
        dialogView.findViewById(R.id.tvSelectSdCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectSDCardDialog(activity, DialogUtils.listener, false);
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.tvHowToDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClicked(false);
            }
        });

        dialogView.findViewById(R.id.tvGotIt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClicked(true);
                dialog.dismiss();
            }
        });

        showSafely(dialog);
    }


    /**
     * Purely informational; back press is disabled, so the OK button is the only way to close it.
     */
    public static void showHowToDeleteDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.CustomDialogTheme);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.howto_delete_dialog, null);

        TextView message_tv = (TextView) dialogView.findViewById(R.id.tvMsg);
        message_tv.setText(fromHtml(activity.getString(R.string.how_to_delete_message)));

        dialog.setContentView(dialogView);
        dialog.setCancelable(false);

        dialogView.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        showSafely(dialog);
    }

    /**
     * Same pattern as the manual-delete dialog, but with a single button that always reports true.
     * A null callback is tolerated, and the dialog is still dismissed.
     */
    public static void showKitkatDeleteDialog (final Activity activity, final SelectSdCardDialogButtonClickListener callback) {

        final Dialog dialog = new Dialog(activity, R.style.CustomDialogTheme);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.kitkat_manual_delete_dialog, null);
        TextView message_tv = (TextView) dialogView.findViewById(R.id.tvMsg);

        message_tv.setText(fromHtml(activity.getString(R.string.kitkat_manually_delete_description)));

        dialog.setContentView(dialogView);
        dialog.setCancelable(false);

        dialogView.findViewById(R.id.tvGotIt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClicked(true);
                }
                dialog.dismiss();
            }
        });

        showSafely(dialog);
    }


    /**
     * Uses the full_screen_dialog style instead of CustomDialogTheme. Its only button dismisses
     * without notifying anyone.
     */
    public static void showKitkatUnhideDialog (final Activity activity) {

        final Dialog dialog = new Dialog(activity, R.style.full_screen_dialog);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.kitkat_manual_unhide_dialog, null);
        TextView message_tv = (TextView) dialogView.findViewById(R.id.tvMsg);

        message_tv.setText(fromHtml(activity.getString(R.string.kitkat_manually_unhide_description)));

        dialog.setContentView(dialogView);
        dialog.setCancelable(false);

        dialogView.findViewById(R.id.tvGotIt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        showSafely(dialog);
    }

    /**
     * The whole PrettyDialog build and show sit inside a try, so any failure while constructing or
     * showing it leaves the user with no dialog. The positive button opens the store listing for
     * this package; the other button only dismisses.
     */
    public static void showRateDialog(final Activity activity, final SharedPreferences.Editor editor) {

        try {
            final PrettyDialog dialog = new PrettyDialog(activity);

            dialog.setTitle(activity.getResources().getString(R.string.rate))
                    .setMessage(
                            activity.getResources().getString(R.string.rate_us_desc))
                    .setIcon(R.drawable.ic_like_us_dialog,
                            R.color.primary,
                            null
                    )
                    .addButton(
                            activity.getResources().getString(R.string.sure_take_me_there),
                            R.color.white,
                            R.color.primary,
                            new PrettyDialogCallback() {
                                @Override
                                public void onClick() {
                                    dialog.dismiss();
                                    // A market: URI resolves only if some app handles that scheme.
                                    // When none does, startActivity throws
                                    // ActivityNotFoundException and the same listing opens as a
                                    // web URL instead.
                                    try {
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                                    } catch (ActivityNotFoundException e) {
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));

                                    }
                                }
                            }
                    )
                    .addButton(
                            activity.getResources().getString(R.string.remind_me_later),
                            R.color.pdlg_color_white,
                            R.color.red,
                            new PrettyDialogCallback() {
                                @Override
                                public void onClick() {
                                    dialog.dismiss();
                                }
                            }
                    );
            dialog.show();
        } catch (Exception ex) {
        }
    }

    /**
     * Records the user's answers in SharedPreferences. Yes once sets rateCount 2 and yesCount 1; a
     * second Yes (yesCount 1) sets neverRate. No once sets rateCount 0 and noCount 1; a second No
     * sets neverRate. The neutral button writes nothing.
     */
    public static void showRatingDialog(final Activity activity, SharedPreferences prefs) {
        final SharedPreferences.Editor editor = prefs.edit();

        AlertDialog.Builder builder;

        // On Lollipop and newer, the stacked style is used together with the vertical
        // reorientation after show().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(activity, R.style.StackedAlertDialogStyle);
        } else {
            builder = new AlertDialog.Builder(activity);
        }

        builder.setTitle(activity.getResources().getString(R.string.rate_dialog_title));

        builder.setMessage(activity.getResources().getString(R.string.rate_dialog_message));

        // The prefs parameter is not final, so it is copied into a final local that the anonymous
        // listeners can capture.
        final SharedPreferences finalPrefs = prefs;
        builder.setPositiveButton(activity.getString(R.string.rate_dialog_ok), new Dialog.OnClickListener() {

            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
                if (finalPrefs.getInt("yesCount", 0) > 0) {
                    editor.putBoolean("neverRate", true);
                } else {
                    editor.putInt("rateCount", 2);
                    editor.putInt("yesCount", 1);
                }

                // commit() writes synchronously, so the counters are stored before the store
                // activity takes over.
                editor.commit();
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            }
        });

        builder.setNegativeButton(activity.getString(R.string.rate_dialog_no), new Dialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
                if (finalPrefs.getInt("noCount", 0) > 0) {
                    editor.putBoolean("neverRate", true);
                } else {
                    editor.putInt("rateCount", 0);
                    editor.putInt("noCount", 1);
                }

                editor.commit();
            }
        });
        builder.setNeutralButton(activity.getString(R.string.rate_dialog_cancel), new Dialog.OnClickListener() {

            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
            }
        });
        final AlertDialog dialog = builder.create();

        try {
            dialog.show();
        } catch (Exception ex) {
        }
        // Buttons exist only after show() has built the dialog, so this must follow show(). The
        // button bar is turned vertical so the three long labels stack. If show failed, getButton
        // returned null, or the parent is not a LinearLayout, the exception is swallowed and the
        // default layout stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (dialog != null) {
                try {
                    LinearLayout parent = (LinearLayout) dialog.getButton(DialogInterface.BUTTON_POSITIVE).getParent();
                    parent.setOrientation(LinearLayout.VERTICAL);
                } catch (Exception e) {
                }
            }

        }


    }


    /**
     * Written by every showSelectSDCardDialog call, so the most recent caller's callback wins. It
     * stays set after that dialog closes, and showDeleteManuallyDialog passes it back in when it
     * reopens the picker.
     */
    public static SelectSdCardDialogButtonClickListener listener;


    /**
     * When newPermission is true, the title and the secondary button get fixed English texts
     * instead of the layout defaults. tvDeleteManually reports false and tvSet reports true. Each
     * calls the callback before dismissing, so a dialog the callback opens appears while this one
     * is still closing.
     */
    public static void showSelectSDCardDialog(final Activity activity, final SelectSdCardDialogButtonClickListener callback,boolean newPermission) {
        final Dialog dialog = new Dialog(activity, R.style.CustomDialogTheme);
        listener =  callback;
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.select_sd_layout, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);

        TextView textview = (TextView) dialogView.findViewById(R.id.textView1);
        TextView deletemanual = (TextView) dialogView.findViewById(R.id.tvDeleteManually);

        if(newPermission){
            textview.setText("Write Permission Required");
            deletemanual.setText("USE INTERNAL INSTEAD");
        }

        dialogView.findViewById(R.id.tvDeleteManually).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClicked(false);
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.tvSet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClicked(true);
                dialog.dismiss();
            }
        });

        showSafely(dialog);
    }

    /**
     * The message is the recovery description, three newlines, and then the mail address. Send
     * checks connectivity first; without it, only a Toast is shown. Every PrettyDialog step is
     * inside a try, so a failure shows nothing.
     */
    public static void showSendMailDialogForPasscode(final Context context, final String mailId, final String password, final String lockType) {

        Log.e("forgotted", "mailId==========/ " + mailId);
        try {
            String msg_initial = context.getResources().getString(R.string.password_recovery_desc) + "\n\n\n";

            final String msg = msg_initial + mailId;

            final PrettyDialog dialog = new PrettyDialog(context);

            dialog.setTitle(context.getResources().getString(R.string.password_recovery_title)).setMessage(msg).setIcon(R.drawable.ic_email_dialog, R.color.primary, null)
                    .addButton(
                            context.getResources().getString(R.string.send_mail),
                            R.color.white,
                            R.color.primary,
                            new PrettyDialogCallback() {
                                @Override
                                public void onClick() {
                                    dialog.dismiss();
                                    if (com.taldera.watch.applock.Utils.checkConnection(context)) {
                                        RequestTask requestTask = new RequestTask(context, lockType);
                                        String url = context.getResources().getString(R.string.forgot_password_url) + Uri.encode(mailId) + "&password=" + Uri.encode(password);
                                        requestTask.execute(url);
                                        dialog.dismiss();
                                    } else {
                                        Toast.makeText(context, "Please connect to internet", Toast.LENGTH_LONG).show();
                                    }

                                }
                            }
                    ).addButton(
                            context.getResources().getString(R.string.cancel),
                            R.color.pdlg_color_white,
                            R.color.red,
                            new PrettyDialogCallback() {
                                @Override
                                public void onClick() {

                                    dialog.dismiss();
                                }
                            }
                    );
            dialog.show();

        } catch (Exception ex) {
        }
    }

    /**
     * A pair of callbacks, each receiving a directory path as a String.
     */
    public interface onNewDirAddListener {
        void onDirSelected(String path);

        void onDirAdded(String path);
    }

    /**
     * Runs one HTTP request per execute() call; an AsyncTask instance cannot be executed twice.
     * The prefs and editor are taken from the default SharedPreferences when the task is
     * constructed.
     */
    public static class RequestTask extends AsyncTask<String, String, String> {
        Context context;
        SharedPreferences prefs;
        SharedPreferences.Editor editor;
        String lockType;

        public RequestTask(Context context, String type) {
            this.context = context;
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            editor = prefs.edit();
            lockType = type;
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread, which is why a Toast can be shown here before
            // the background work starts.
            Toast.makeText(context, "Sending mail..", Toast.LENGTH_LONG).show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... uri) {
            HttpURLConnection con = null;
            String responseString = null;
            try {
                URL url = new URL(uri[0]);
                con = (HttpURLConnection) url.openConnection();
                con.connect();
                int responseCode = con.getResponseCode();
                // 2xx and 3xx responses count as success
                if (responseCode < 200 || responseCode > 399) {
                    responseString = con.getErrorStream().toString();
                } else {
                    if (lockType.equals("pattern")) {
                        editor.putBoolean("pattern_status", false);
                        editor.putInt("locktype", 0);
                        editor.commit();
                    }
                    return "password has been sent. you will receive your mail soon.";
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every exit, including the early success return above, so the connection
                // is always released once opened.
                if (con != null) {
                    con.disconnect();
                }
            }
            return responseString;
        }

        /**
         * Runs on the UI thread. A null result comes only from the exception path. A non-null
         * result is shown as-is, either the success text or the value from the error branch.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null) {
                Toast.makeText(context, "Failed. check your internet connection.", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, "" + result, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Single-button warning with a literal English label. Any failure while building or showing it
     * is swallowed.
     */
    public static void showUninstallDialog(final Activity activity) {

        try {
            final PrettyDialog dialog = new PrettyDialog(activity);

            dialog.setTitle(activity.getResources().getString(R.string.important_message)).setMessage(activity.getResources().getString(R.string.app_protection_text)).setIcon(R.drawable.ic_error_dialog, R.color.primary, null)
                    .addButton(
                            "OK GOT IT !",
                            R.color.white,
                            R.color.primary,
                            new PrettyDialogCallback() {
                                @Override
                                public void onClick() {

                                    dialog.dismiss();
                                }
                            }
                    );
            dialog.show();
        } catch (Exception ex) {
        }

    }


    /**
     * The meaning of status depends on the dialog that calls it: the set and got-it buttons pass
     * true, while the delete-manually and how-to-delete buttons pass false.
     */
    public interface SelectSdCardDialogButtonClickListener {
        void onClicked(boolean status);
    }
}
