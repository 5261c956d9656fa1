package com.taldera.watch.applock.myapplock.lockapps.update;

import android.Manifest;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.fingerprint.FingerprintManager;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeCallbacks;
import com.taldera.watch.applock.FingerprintHandler;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.Utils;
import com.taldera.watch.applock.myapplock.lockapps.DialogUtils;
import com.taldera.watch.applock.myapplock.lockapps.IntruderPreview;
import com.taldera.watch.applock.myapplock.lockapps.MyAppLockService;
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;
import com.taldera.watch.applock.mysqlite.dbdata.DbSelfiPaths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AppLockService extends Service implements TakeSelfieSaveCallBack,NativeCallbacks {

    private WindowManager windowManager;
    private View rootView;

    private Dialog lockDialog;

    private HomeWatcher homeWatcher;
    String selectedPackage;

    private boolean inputLocked;
    private FingerprintHandler fingerprintHelper;

    FingerprintHandler fingerprintHandler;

    String enteredPasscode = "";

    private boolean recentMode=false;
    int layoutId;
    String selfieDirectory;
    boolean selfieCaptured;
    protected int firstX, lastX;
    private int swipeThreshold, captureCounter;
    int tryCount;
    long lastPressTime;

    private KeyguardManager keyguardManager;
    private FingerprintManager.CryptoObject cryptoObject;
    public static final int MAX_RETRY = 5;
    private int wrongAttempts = 0;
    boolean muteEnabled;
    private Intent startIntent;
    IntruderPreview intruderPreview;
    int photoRotation;
    Camera camera;
    LinearLayout backgroundLayout,fingerprintLayout;
    LinearLayout dotsLayout,stiffLayout;
    FrameLayout pinLayout;
    private ImageView overlayView;
    int dotSize;
    int screenWidth;
    int dotMargin;
    int dotDrawableRes = R.drawable.shape_circle;

    SharedPreferences.Editor prefsEditor;
    String passcode;
    boolean started = false;
    private KeyStore keyStore;
    public static AppLockService reference;
    boolean touchArmed = false;
    boolean unlockRequested;
    long pressStartTime=0;
    private KeyGenerator keyGenerator;
    private Cipher cipher;

    int screenHeight;
    Vibrator vibrator;

    RelativeLayout adsContainer;

    SharedPreferences prefs;

    Animation wrongPassAnimation;

    long lastReleaseTime;

    boolean stopOnScreenOff;

    private void checkPasscode() {
        if (enteredPasscode.equals(passcode)) {
            if(prefsEditor==null||prefs==null){
                prefs= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                prefsEditor = prefs.edit();
            }

            finish();
        }
    }

    private void dismissLock() {
        finish();
    }

    private String encodeBitmapBase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 10, baos);
        byte[] b = baos.toByteArray();
        String encImage = Base64.encodeToString(b, Base64.DEFAULT);

        return encImage;
    }

    private class IconLoadTask extends AsyncTask<Void, Void, Drawable> {
        @Override
        protected Drawable doInBackground(Void... params) {
            if (recentMode)
                return ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_green_recent);
            else
                return ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_launcher);
        }

        @Override
        protected void onPostExecute(Drawable result) {
            if (result != null) {
                ImageView iconView = rootView.findViewById(R.id.iv_appicon);
                iconView.setBackgroundDrawable(result);
            }

            super.onPostExecute(result);
        }
    }


    private void mailIntruderPhoto(String mailId, Bitmap mBitmap) {
        if (mailId != null && mBitmap != null) {
            try {
                String url = getResources().getString(R.string.email_intruder_url);
                OkHttpClient.Builder newBuilder = new OkHttpClient.Builder();
                newBuilder.connectTimeout(5, TimeUnit.MINUTES);
                newBuilder.writeTimeout(5, TimeUnit.MINUTES);
                newBuilder.readTimeout(5, TimeUnit.MINUTES);
                OkHttpClient client = newBuilder.build();
                FormBody.Builder formBuilder = new FormBody.Builder();
                String encodeBitmapBase64 = encodeBitmapBase64(mBitmap);
                Log.e("image", "" + encodeBitmapBase64);
                formBuilder.add("image", encodeBitmapBase64);
                formBuilder.add("name", "Vault");
                formBuilder.add("email", mailId);
                long time = System.currentTimeMillis();
                Date resultdate = new Date(time);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                formBuilder.add("date", sdf.format(resultdate));
                formBuilder.add("fileName", new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(resultdate) + ".jpg");
                formBuilder.add("numCounts", "" + tryCount);
                FormBody formBody = formBuilder.build();
                Request request = new Request.Builder().url(url).post(formBody).header("Connection", "close").build();
                try {
                    client.newCall(request).execute().close();
                } catch (IOException e) {
                    Log.e("123456", "mailIntruderPhoto: IOEXception " + e);
                }
            } catch (Exception ignored) {
            }
        }
    }

    private Bitmap rotateBitmap(Bitmap bitmap, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    WindowManager.LayoutParams createOverlayParams() {
        WindowManager.LayoutParams overlayParams = new WindowManager.LayoutParams();
        overlayParams.width = 0;
        overlayParams.height = 0;
        overlayParams.gravity = Gravity.BOTTOM;
        overlayParams.format = PixelFormat.TRANSPARENT;
        overlayParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        overlayParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        overlayParams.x = 0;
        overlayParams.y = 0;
        return overlayParams;
    }

    public void onBackPressed() {
        Log.e("backback", "onBackPressed------------/ ");
        MyAppLockService.loadService = false;
        goToHome();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        System.out.println("hg############ AppLockService----------------");

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        reference = this;

        layoutId = prefs.getInt("layoutId",R.layout.lock_theme_extra);

        Log.e("hg", "-------layoutId Get------------/ " + layoutId);

        rootView = LayoutInflater.from(this).inflate(layoutId,null);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        backgroundLayout = rootView.findViewById(R.id.linearlayout);
        stiffLayout = rootView.findViewById(R.id.layoutStiff);
        stiffLayout.setVisibility(View.VISIBLE);
        fingerprintLayout = rootView.findViewById(R.id.fingerPrintLayout);
        fingerprintLayout.setVisibility(View.GONE);
        pinLayout = rootView.findViewById(R.id.rlPin);
        pinLayout.setVisibility(View.GONE);


        try {
            overlayView = new ImageView(this);
            overlayView.setVisibility(View.GONE);
            WindowManager.LayoutParams overlayParams = createOverlayParams();
            windowManager.addView(overlayView, overlayParams);
            overlayParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            windowManager.updateViewLayout(overlayView, overlayParams);
            overlayView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        PowerManager powerManager = (PowerManager) this.getSystemService(POWER_SERVICE);
        final TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        try {
            adsContainer = rootView.findViewById(R.id.parentAdsContainer);
            if (NetworkUtil.isNetworkAvailable(this)) {
                RelativeLayout facebookAdsLayout=rootView.findViewById(R.id.facebookAdsLayout);
                displayAds();

            } else {
                adsContainer.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }


        showLockDialog();

    }

    @Override
    public void onDestroy() {
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            System.gc();
            unregisterReceiver(selfieReceiver);
            unregisterReceiver(screenOffReceiver);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (lockDialog != null && lockDialog.isShowing()) {
                lockDialog.dismiss();
            }

            if (prefs.getBoolean("isFinger",true)&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (fingerprintHelper != null) {
                    fingerprintHelper.stopAuth();
                }
            }

            homeWatcher.stopWatch();
            windowManager.removeView(overlayView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (selfieCaptured && prefs.getBoolean("showSelfie", false)) {
            Intent in = new Intent(AppLockService.this, ShowSelfieService.class);
            startService(in);
        }

        try {
            if (MyAppLockService.pack != null && MyAppLockService.locked_list != null)
                MyAppLockService.locked_list.remove(MyAppLockService.pack);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    public void displayAds() {
        adsContainer.setVisibility(View.GONE);
    }

    @Override
    public void onSaveSelfie(String mAppPath, String mIntruderTime, String mAppName) {
        selfieCaptured = true;
        if (selectedPackage != null) {
            prefsEditor.putString("filePath", mAppPath);
            prefsEditor.putString("fileTime", mIntruderTime);
            prefsEditor.putString("appName", mAppName);
            prefsEditor.putString("appPackage", selectedPackage);
            prefsEditor.putBoolean("showSelfie", true);
            prefsEditor.commit();
        }
    }

    @Override
    public void onNativeLoaded() {

    }

    @Override
    public void onNativeFailedToLoad() {

    }

    @Override
    public void onNativeShown(NativeAd nativeAd) {

    }

    @Override
    public void onNativeShowFailed(NativeAd nativeAd) {

    }

    @Override
    public void onNativeClicked(NativeAd nativeAd) {

    }

    @Override
    public void onNativeExpired() {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!started) {
            started = true;

            startIntent = intent;
            setStart();

            IntentFilter screenStateFilter = new IntentFilter();
            screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(screenOffReceiver, screenStateFilter);

            return super.onStartCommand(intent, flags, startId);
        } else {
            return super.onStartCommand(intent, flags, startId);
        }
    }

    View.OnClickListener digitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (inputLocked) {
                return;
            }

            switch (view.getId()) {
                case R.id.rl1:
                    enteredPasscode += "1";
                    break;
                case R.id.rl2:
                    enteredPasscode += "2";
                    break;
                case R.id.rl3:
                    enteredPasscode += "3";
                    break;
                case R.id.rl4:
                    enteredPasscode += "4";
                    break;
                case R.id.rl5:
                    enteredPasscode += "5";
                    break;

                case R.id.rl6:
                    enteredPasscode += "6";
                    break;

                case R.id.rl7:
                    enteredPasscode += "7";
                    break;

                case R.id.rl8:
                    enteredPasscode += "8";
                    break;

                case R.id.rl9:
                    enteredPasscode += "9";
                    break;

                case R.id.rl0:
                    enteredPasscode += "0";
                    break;
            }

            addDot();
        }
    };
    View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            enteredPasscode = enteredPasscode.replaceFirst(".$", "");
            removeLastDot();
        }
    };

    View.OnClickListener forgotClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (prefs.getString("regEmail", "").length() > 3)
                DialogUtils.showSendMailDialogForPasscode(AppLockService.this, prefs.getString("regEmail", ""), passcode, "pin");
            else
                Toast.makeText(getApplicationContext(), "Sorry, you did not save any email address to receive password.", Toast.LENGTH_LONG).show();

        }
    };


    // A method that creates a new key in the Android Keystore for fingerprint authentication.
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void generateKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException |
                NoSuchProviderException e) {
            throw new RuntimeException("Failed to get KeyGenerator instance", e);
        }

        try {
            keyStore.load(null);
            keyGenerator.init(new
                    KeyGenParameterSpec.Builder("example_key",
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException |
                InvalidAlgorithmParameterException
                | CertificateException | IOException exc) {
            throw new RuntimeException(exc);
        }
    }

    // A method that creates a new Cipher for encryption.
    public boolean cipherInit() {
        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException |
                NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }
        try {
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("example_key", null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Failed to init Cipher", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public void setStart() {

        recentMode = startIntent.getBooleanExtra("isRecent", false);
        selectedPackage = startIntent.getStringExtra("packName");

        final IconLoadTask iconLoadTask = new IconLoadTask();
        iconLoadTask.execute();

        selfieDirectory = getFilesDir() + "/selfieVault/";
        muteEnabled = prefs.getBoolean("isMute", true);
        tryCount = prefs.getInt("tryCount", 3);

        RelativeLayout mainLayout = rootView.findViewById(R.id.rll_main);

        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        Typeface tf = Typeface.createFromAsset(getAssets(), "tf.ttf");

        TextView tvNum1 = rootView.findViewById(R.id.textView1);

        TextView tvNum2 = rootView.findViewById(R.id.textView2);

        TextView tvNum3 = rootView.findViewById(R.id.textView3);

        TextView tvNum4 = rootView.findViewById(R.id.textView4);

        TextView tvNum5 = rootView.findViewById(R.id.textView5);

        TextView tvNum6 = rootView.findViewById(R.id.textView6);

        TextView tvNum7 = rootView.findViewById(R.id.textView7);

        TextView tvNum8 = rootView.findViewById(R.id.textView8);

        TextView tvNum9 = rootView.findViewById(R.id.textView9);

        TextView tvNum0 = rootView.findViewById(R.id.textView0);



        dotsLayout = rootView.findViewById(R.id.ll_dots);
        dotSize = (int) com.taldera.watch.applock.myapplock.lockapps.Utils.convertDpToPixel((screenWidth < 481)
                ? 8f : 10f, getApplicationContext());
        dotMargin = (int) com.taldera.watch.applock.myapplock.lockapps.Utils.convertDpToPixel((screenWidth < 481)
                ? 5f : 8f, getApplicationContext());

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);



        passcode = prefs.getString("passcode", "0000");
        prefs.getBoolean("vib_flag_app", false);

        (rootView.findViewById(R.id.rl1)).setOnClickListener(digitClickListener);
        (rootView.findViewById(R.id.rl2)).setOnClickListener(digitClickListener);
        (rootView.findViewById(R.id.rl3)).setOnClickListener(digitClickListener);
        (rootView.findViewById(R.id.rl4)).setOnClickListener(digitClickListener);
        (rootView.findViewById(R.id.rl5)).setOnClickListener(digitClickListener);
        (rootView.findViewById(R.id.rl6)).setOnClickListener(digitClickListener);
        (rootView.findViewById(R.id.rl7)).setOnClickListener(digitClickListener);
        (rootView.findViewById(R.id.rl8)).setOnClickListener(digitClickListener);
        (rootView.findViewById(R.id.rl9)).setOnClickListener(digitClickListener);
        (rootView.findViewById(R.id.rl0)).setOnClickListener(digitClickListener);


        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                (rootView.findViewById(R.id.rlDelete)).setOnClickListener(deleteClickListener);
                (rootView.findViewById(R.id.rlDelete)).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        enteredPasscode = "";
                        dotsLayout.removeAllViews();
                        return false;
                    }
                });
                (rootView.findViewById(R.id.tvForget)).setOnClickListener(forgotClickListener);

        final TextView forgetView = (TextView) rootView.findViewById(R.id.tvForget);
        forgetView.setTypeface(tf);

        wrongPassAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.wrong_pass_shake);
        wrongPassAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dotsLayout.removeAllViews();
                inputLocked = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        if (prefs.getBoolean("isFakeCover", false)) {
            final ViewStub stub = rootView.findViewById(R.id.stub1);

            if (!prefs.getBoolean("isFakeCoverFinger", false)) {
                final View coverView = stub.inflate();
                String fakeFormat = "Unfortunately, " + "Recent Task" + " has stopped";
                final TextView tvFakeMsg = coverView.findViewById(R.id.textView1);
                tvFakeMsg.setText(fakeFormat);
                final Button okButton = coverView.findViewById(R.id.button1);

                okButton.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeThreshold = (okButton.getWidth() * 45) / 100;
                    }
                });

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                if (prefs.getBoolean("isFirstFake", true)) {
                    Toast.makeText(getApplicationContext(), "Swipe from right to left on button.", Toast.LENGTH_SHORT).show();
                    prefsEditor.putBoolean("isFirstFake", false);
                    prefsEditor.commit();
                } else {
                    onBackPressed();
                }
            }
        });

        // A right-to-left swipe hides the button; any other release leaves the lock.
        okButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        firstX = (int) event.getX();
                        if (swipeThreshold < 50)
                            swipeThreshold = 80;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        lastX = (int) event.getX();
                        if (firstX - lastX >= swipeThreshold)
                            okButton.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_UP:
                        lastX = (int) event.getX();
                        if (firstX - lastX <= swipeThreshold) {
                            onBackPressed();
                            return false;
                        } else {
                            return true;

                        }
                }
                return true;
            }

        });

            } else {
                stub.setLayoutResource(R.layout.applock_fingprint_cover);
                final View coverView = stub.inflate();
                ImageView ivFingerSimulator = coverView.findViewById(R.id.ivFingerSimulator);

                ImageView ivScanLine = coverView.findViewById(R.id.iv_scan_line);

                Animation slide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fingerscanning_line);
                ivScanLine.startAnimation(slide);

                // A quick tap followed by a held press hides the fake fingerprint cover.
                ivFingerSimulator.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            pressStartTime = System.currentTimeMillis();
                            lastPressTime = pressStartTime;
                            if (pressStartTime - lastReleaseTime > 500) {
                                touchArmed = false;
                            }
                            if (touchArmed) {
                                final long pressTime = pressStartTime;
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (lastReleaseTime < pressTime) {
                                            coverView.setVisibility(View.GONE);
                                        }
                                    }
                                }, 500);
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            lastReleaseTime = System.currentTimeMillis();
                            if (touchArmed) {
                                long timeNow = System.currentTimeMillis();
                                if (timeNow - pressStartTime >= 1000) {
                                    unlockRequested = true;
                                    touchArmed = false;
                                    return true;
                                }
                                touchArmed = false;

                            } else {
                                unlockRequested = false;
                                touchArmed = true;
                            }
                        }
                        return true;
                    }


                });

            }
        }

        final IntentFilter screenStateFilter = new IntentFilter("APPLOCK_CLOCK_SELFIE");
        registerReceiver(selfieReceiver, screenStateFilter);


        try {
            Log.e("tocktock", "-------STATUS------------- " + prefs.getBoolean("isFinger", true));

            if (prefs.getBoolean("isFinger", true)) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // Initializing both Android Keyguard Manager and Fingerprint Manager
                    FingerprintManager fingerprintManager;

                    try {
                        fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
                        Log.e("tocktock", "-----------------fingerprintManager------------" + fingerprintManager);

                        if (!fingerprintManager.isHardwareDetected()) {
                            Log.e("tocktock", "-----------------000------------Device doesn't support fingerprint authentication");
                        } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                            Log.e("tocktock", "-----------------111------------User hasn't enrolled any fingerprints to authenticate with");
                        } else {
                            keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                            Log.e("tocktock", "-----------------keyguardManager------------" + keyguardManager);

                            fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
                            Log.e("tocktock", "-----------------fingerprintManager------------" + fingerprintManager);


                            if (!fingerprintManager.isHardwareDetected()) {
                            } else if (!keyguardManager.isKeyguardSecure() && !fingerprintManager.hasEnrolledFingerprints()) {
                                Toast.makeText(this, "Register at least one fingerprint in Settings", Toast.LENGTH_LONG).show();
                            } else {
                                try {
                                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                                        Toast.makeText(this, "Fingerprint authentication permission not enabled", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                } catch (Exception e) {
                                    Log.e("tocktock", "-----------------checkSelfPermission error------------" + e.getMessage());
                                }

                                generateKey();
                                if (cipherInit()) {
                                    cryptoObject = new FingerprintManager.CryptoObject(cipher);
                                    Log.e("tocktock", "---------------cryptoObject------" + cryptoObject);
                                fingerprintHelper = fingerprintHandler = new FingerprintHandler(this);
                                Log.e("tocktock", "---------------helper------------" + fingerprintHandler);

                                fingerprintHandler.startAuth(fingerprintManager, cryptoObject, new FingerprintHandler.onFingerScanListener() {
                                    @Override
                                    public void onAuthFailed() {
                                        Log.e("tocktock", "----------------------onAuthFailed()------------------------");

                                        if (prefs.getBoolean("vib_flag_app", false)) {
                                            vibrator.vibrate(200);
                                        }
                                        captureSelfie(true);

                                        try {
                                            View lensLayout = rootView.findViewById(R.id.linearlayout);
                                            lensLayout.setBackgroundColor(getResources().getColor(R.color.red));
                                            final Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        backgroundLayout.setBackgroundColor(getResources().getColor(R.color.primary));
                                                    } catch (Exception es) {
                                                    }
                                                }
                                            }, 1500);

                                        } catch (Exception es) {
                                        }

                                    }

                                    @Override
                                    public void onAuthSucceed() {
                                        Log.e("tocktock", "----------------------onAuthSucceed()------------------------");
                                        dismissLock();

                                    }
                                });
                            }}
                        }

                    } catch (Exception e) {
                    Log.e("tocktock", "Exceptions tocktock------------- "  + e.getMessage());

                    }
                }
            }
        } catch (Exception e) {
        }

    }



    public void captureSelfie(boolean isFinger) {
        if (isFinger == false) {
            if (++wrongAttempts >= MAX_RETRY) {
                wrongAttempts = 0;
                captureCounter = 0;
                Toast.makeText(getApplicationContext(), "Maximum Try Over", Toast.LENGTH_SHORT).show();
                goToHome();
                return;
            }
        }

        if (++captureCounter == tryCount) {
            if (prefs.getBoolean("isSelfie", true)) {
                try {
                    ViewStub stubby = rootView.findViewById(R.id.viewStub1);
                    View inflated = stubby.inflate();
                    FrameLayout vg = rootView.findViewById(R.id.flMain);
                    intruderPreview = new IntruderPreview(this, (SurfaceView) inflated.findViewById(R.id.KutCameraFragment));

                    vg.addView(intruderPreview);
                    intruderPreview.setKeepScreenOn(true);
                    if (camera == null) {
                        int cam = 0;
                        if (Camera.getNumberOfCameras() >= 2)
                            cam = 1;
                        camera = Camera.open(cam);
                        Camera.CameraInfo info = new Camera.CameraInfo();
                        Camera.getCameraInfo(cam, info);

                        int degrees = windowManager.getDefaultDisplay().getRotation() * 90;
                        photoRotation = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                                ? (info.orientation + degrees) % 360
                                : (info.orientation - degrees + 360) % 360;

                        camera.startPreview();
                        final int cameraId = cam;
                        camera.setErrorCallback(new Camera.ErrorCallback() {
                            @Override
                            public void onError(int i, Camera camera) {
                                AppLockService.this.camera.release();
                                AppLockService.this.camera = Camera.open(cameraId);
                            }
                        });

                    }

                    if (camera != null) {
                        intruderPreview.setCamera(camera);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            if (!muteEnabled) {
                                AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                                audio.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                            }
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                return;
                            }
                        }

                        try {
                            AppLockService.this.takeFocusedPicture();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000);
            }
        }
    }

    public void takeFocusedPicture() {
        camera.autoFocus(autoFocusCallback);
    }

    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            try {
                camera.takePicture(shutterCallback, null, pictureCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        public void onShutter() {

        }
    };

    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            AsyncTask<Void, Void, Void> saveAndEmail = new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    File fileDir = new File(selfieDirectory);
                    if (!fileDir.exists())
                        fileDir.mkdirs();

                    String intruderTime = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss").format(Calendar.getInstance().getTime());
                    String newPath = selfieDirectory + intruderTime + ".jpg";

                    try (FileOutputStream fos = new FileOutputStream(newPath)) {
                        fos.write(data);
                        fos.close();
                        fos.flush();
                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                    }

                    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                    bmOptions.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(data, 0, data.length, bmOptions);
                    bmOptions.inSampleSize = Utils.calculateInSampleSize(bmOptions, screenWidth, screenHeight - 100);
                    bmOptions.inJustDecodeBounds = false;
                    bmOptions.inPurgeable = true;
                    bmOptions.inInputShareable = true;

                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, bmOptions);
                    try {
                        bitmap = rotateBitmap(bitmap, photoRotation);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        FileOutputStream fos = new FileOutputStream(newPath);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                        fos.close();
                        fos.flush();

                        DbSelfiPaths dbSelfiPaths = DbSelfiPaths.getInstance(getApplicationContext());
                        dbSelfiPaths.setSelfieCallBack(AppLockService.this);
                        dbSelfiPaths.insertPath(newPath, intruderTime, "" + selectedPackage);
                        prefsEditor.putBoolean("isNew", true);
                        prefsEditor.commit();

                        if (prefs.getBoolean("mailIntru", true)) {
                            if (prefs.getString("mailIdIntru", "").length() > 1) {
                                mailIntruderPhoto(prefs.getString("mailIdIntru", ""), bitmap);
                            } else if (prefs.getString("regEmail", "").length() > 1) {
                                mailIntruderPhoto(prefs.getString("regEmail", ""), bitmap);
                            } else {
                                bitmap.recycle();
                            }
                        } else {
                            bitmap.recycle();
                        }

                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    if (!muteEnabled) {
                        try {
                            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                            audio.setStreamMute(AudioManager.STREAM_SYSTEM, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            };

            saveAndEmail.execute();

        }
    };

    void addDot() {
        ImageView dotView = new ImageView(getApplicationContext());

        LinearLayout.LayoutParams flParams = new LinearLayout.LayoutParams(dotSize, dotSize);
        flParams.setMargins(dotMargin, 2, dotMargin, 2);

        FrameLayout frameLayout = new FrameLayout(getApplicationContext());
        frameLayout.setLayoutParams(flParams);

        dotView.setBackgroundResource(dotDrawableRes);
        frameLayout.addView(dotView);

        if (dotsLayout.getChildCount() < 4) {
            dotsLayout.addView(frameLayout);
            dotView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.insert_dot_animation));
            checkPasscode();
        }
        if (dotsLayout.getChildCount() >= 4 && !enteredPasscode.equals(passcode)) {
            inputLocked = true;
            enteredPasscode = "";
            dotsLayout.startAnimation(wrongPassAnimation);
            vibrator.vibrate(300);
            captureSelfie(false);
            try {

                backgroundLayout.setBackgroundColor(getResources().getColor(R.color.red));
                adsContainer.setBackgroundColor(getResources().getColor(R.color.red));

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backgroundLayout.setBackgroundColor(getResources().getColor(R.color.primary));
                        adsContainer.setBackgroundColor(getResources().getColor(R.color.primary));
                    }
                }, 1500);
            } catch (Exception es) {
            }

        }
    }

    void removeLastDot() {
        try {
            final FrameLayout lastDot = (FrameLayout) dotsLayout.getChildAt(dotsLayout.getChildCount() - 1);
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.remove_dot_anim);
            lastDot.getChildAt(0).startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dotsLayout.removeView(lastDot);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finish() {
        Log.e("callsChanged", "--------------finish()------------");

        stopLockService(true);
    }

    void showLockDialog() {
        WindowManager.LayoutParams lockParam = null;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            lockParam = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        } else {
            lockParam = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }

        if (lockDialog != null) {
            if (lockDialog.isShowing()) {
                return;
            }
        }

        lockDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        lockDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        lockDialog.setCanceledOnTouchOutside(false);
        lockDialog.setCancelable(false);
        lockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            lockDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            lockDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
        }

        lockDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        lockDialog.addContentView(rootView, lockParam);
        lockDialog.getWindow().setGravity(Gravity.CENTER);
        lockDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lockDialog.show();

        homeWatcher = new HomeWatcher(getApplicationContext());

        homeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomeLongPressed() {
                stopLockService(false);
            }

            @Override
            public void onHomePressed() {
                goToHome();
            }
        });

        homeWatcher.startWatch();

        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

    }

    void stopLockService(boolean isFinish) {
        try {
            if (isFinish)
                stopSelf();
            else {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopSelf();
                    }
                }, 300);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopOnScreenOff = true;
            stopLockService(true);
        }
    };

    BroadcastReceiver selfieReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("APPLOCK_CLOCK_SELFIE")) {
                captureSelfie(false);
            }
        }
    };

    void goToHome() {
        Intent goToHome = new Intent(Intent.ACTION_MAIN);
        goToHome.addCategory(Intent.CATEGORY_HOME);
        goToHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(goToHome);

        stopLockService(false);
    }
}
