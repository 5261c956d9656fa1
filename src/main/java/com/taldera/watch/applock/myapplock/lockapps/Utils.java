/*
 * Static helpers for the app-lock code: downsampled bitmap loading from assets, dp/pixel
 * conversion, finding the foreground package, device-state checks (screen, ringing, accessibility
 * service, installed package) and closing the app's open screens. Foreground detection picks its
 * strategy by API level: usage events or the process list from Lollipop on, the running-task list
 * before that. The two finishAllActivity overloads act on static activity references held by other
 * screen classes, so they depend on those fields being set while those screens are alive. Apart
 * from public static fields, the class keeps no state.
 */
package com.taldera.watch.applock.myapplock.lockapps;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.taldera.watch.applock.AdvancedSettings;
import com.taldera.watch.applock.ManageSpaceActivity;
import com.taldera.watch.applock.SettingActivity;
import com.taldera.watch.applock.VaultMainActivityReal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;

public class Utils {

	/**
	 * Package name to ARGB color, all fully opaque (alpha 0xFF); the double-brace initializer
	 * creates an anonymous subclass, which is why it declares serialVersionUID, and LinkedHashMap
	 * keeps iteration in insertion order.
	 */
	public static LinkedHashMap<String,Integer> mapColorsSocials=new LinkedHashMap<String,Integer>(){
		private static final long serialVersionUID = 1L;
	{
		put("com.whatsapp", 0xFF30B844);
		put("com.facebook.katana",0xFF3B5998);
		put("com.tencent.mm",0xFF00D20D);
		put("com.facebook.orca",0xFF0084FF);
		put("com.viber.voip",0xFF8F5DB7);
		put("jp.naver.line.android",0xFF00C300);
		put("com.imo.android.imoim",0xFF1F59AE);
		put("com.google.android.apps.messaging",0xFF00ABF7);
		put("com.instagram.android",0xFFE1306C);
		put("com.snapchat.android",0xFFfffc00);
		put("com.twitter.android",0xFF55acee);
		put("org.telegram.messenger",0xFF0088CC);
		put("com.skype.raider",0xFF00ADED);
		put("com.bsb.hike",0xFF3DB1FB);
		put("com.nimbuzz",0xFFFF9C1C);
		put("com.tinder",0xFFF16464);
		put("com.bbm",0xFF414141);
	}};

	public static String ACTION_REMOVE_APP="com.secret.vault.removeapp";
	public static String ACTION_UPDATE="applock.secret.refreshList";
	public static String ACTION_STOP_SELF="applock.secret.stopself";
	// Signature permission that receivers of the app's own broadcasts require, so other apps cannot send them.
	public static final String BROADCAST_PERMISSION="com.taldera.watch.applock.permission.INTERNAL_BROADCAST";

	public static int h;
	public static int w;
	/**
	 * Returns a power of two for BitmapFactory.Options.inSampleSize, so options must already hold
	 * outWidth and outHeight from a bounds-only decode. Example: 4000x3000 image, 500x500
	 * requested, halves are 2000x1500; 1500>500 and 2000>500 gives 2, 750>500 and 1000>500 gives
	 * 4, 375>500 fails, so 4 is returned and the decoded 1000x750 bitmap is never smaller than
	 * requested.
	 */
	public static int calculateInSampleSize(
			BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// Half of the raw height and width
			final int heightRatio = height / 2;
			final int widthRatio = width / 2;

			// Largest power of two that keeps both halved dimensions larger
			// than the requested height and width.
			while ((heightRatio / inSampleSize) > reqHeight && (widthRatio / inSampleSize) > reqWidth ) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	public static float convertDpToPixel(float dp, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// densityDpi/160 is the scale against the 160 dpi baseline; at 480 dpi the factor is 3, so
		// 10 dp becomes 30 px.
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}
	public static float convertPixelsToDp(float px, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

	/**
	 * Two-pass decode: the first pass only fills the options with dimensions and yields no bitmap,
	 * the second decodes with the computed sample size. On an IOException the result is null.
	 */
	public static Bitmap decodeSampledBitmapFromAsset(Context context, String fileName, int reqWidth, int reqHeight){		
		Bitmap bmp= null;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds=true;
		try {
			InputStream in = context.getAssets().open(fileName);
			try {
				bmp=BitmapFactory.decodeStream(in,new Rect(),options);
			} finally {
				in.close();
			}
			options.inSampleSize=calculateInSampleSize(options,reqWidth,reqHeight);
			options.inJustDecodeBounds=false;		
			in = context.getAssets().open(fileName);
			try {
				bmp=BitmapFactory.decodeStream(in,new Rect(),options);
			} finally {
				in.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}		
		return bmp;

	}

	/**
	 * Finishes the vault, settings and advanced settings screens through their static references,
	 * then the caller's whole task affinity, optionally launches ManageSpaceActivity with
	 * CLEAR_TOP and NO_HISTORY so it does not remain in the back stack, and finishes the caller.
	 * Each stage has its own try so a failure in one does not skip the rest.
	 */
	public static  void finishAllActivity(Activity context, boolean topActivity) {
		try {
			if(VaultMainActivityReal.reference!=null)
				VaultMainActivityReal.reference.finish();
			if(SettingActivity.act!=null)
				SettingActivity.act.finish();
			if(AdvancedSettings.act!=null)
				AdvancedSettings.act.finish();
		} catch (Exception e) {
		}
		try {
			context.finishAffinity();
		}catch (Exception e){}
		try {	

			if(topActivity) {
				Intent i = new Intent(context, ManageSpaceActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				context.startActivity(i);
			}
			context.finish();

		} catch (Exception e) {
		}
	}
	public static int folderSize(File directory) {
		// Integer division by 1048576 (1024*1024) truncates to whole megabytes; for example
		// 5,500,000 bytes gives 5.
		return (int )(folderBytes(directory) /1048576) ;
	}
	/**
	 * Sums file lengths recursively, descending into every nested subdirectory.
	 */
	private static long folderBytes(File directory) {
		long length = 0;
		for (File file : directory.listFiles()) {
			if (file.isFile())
				length += file.length();
			else
				length += folderBytes(file);
		}
		return length;
	}
	public static Spanned fromHtml(String html) {
		return Html.fromHtml(html);
	}
	/**
	 * Lollipop and later use the process list; earlier versions use the running-task list.
	 */
	public static String getInActivityProcess(Context context) throws Exception {
		String currentApp = null;
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			currentApp = getProcessMoreThanLol(context);			
		} else {
			currentApp=getProcessOld(context);
		}
		return currentApp;
	}
	/**
	 * Chooses the first process that is foreground, has an unknown importance reason and whose
	 * hidden processState equals PROCESS_STATE_TOP, and returns its processName. If nothing
	 * matches, currentInfo stays null, the access throws, and the empty string is returned.
	 */
	public static String getProcessMoreThanLol(Context context){
		String packageName="";
		int PROCESS_STATE_TOP = 2;
		ActivityManager.RunningAppProcessInfo currentInfo = null;
		// processState is not public, so it is read by reflection
		Field field = null;
		try {
			field = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
		} catch (Exception e) {
		}
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> appList = am.getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo processInfo : appList) {
				if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && processInfo.importanceReasonCode == ActivityManager.RunningAppProcessInfo.REASON_UNKNOWN) {
					Integer state = null;
					try {
						// If the reflective lookup failed, field is null, the exception is
						// swallowed, state stays null and this process is skipped.
						state = field.getInt(processInfo);
					} catch (Exception e) {
					}
					if (state != null && state == PROCESS_STATE_TOP) {
						currentInfo = processInfo;
						break;
					}
				}
			}
			packageName = currentInfo.processName;
		} catch (Exception e) {

		}
		return packageName;

	}

	/**
	 * Same API-level dispatch as getInActivityProcess, but the newer path reads usage events
	 * instead of the process list.
	 */
	public static String getProcess(UsageStatsManager mUsageStatsManager, Context c) throws Exception {
		String currentApp = null;
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			currentApp = getProcessNew(mUsageStatsManager, c);

		} else {
			currentApp=getProcessOld(c);
		}
		return currentApp;
	}
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static String getProcessNew(UsageStatsManager mUsageStatsManager,Context c) throws Exception {
		String topPackageName =null;
		try {
			long time = System.currentTimeMillis();
			UsageEvents usageEvents= mUsageStatsManager.queryEvents(
					time-100000,time
			);
			UsageEvents.Event event=new UsageEvents.Event();
			while (usageEvents.hasNextEvent()){
				usageEvents.getNextEvent(event);
			}
			// When no event was read, the fresh Event has a null package name, which leads to a
			// null result.
			if(event.getPackageName()!=null) {
				if(event.getEventType()==UsageEvents.Event.MOVE_TO_FOREGROUND)
					topPackageName = event.getPackageName();
			}
		} catch (Exception e) {
			Log.d("main", "Wxxxxexx " + e);
		}
		return topPackageName;
	}

	public static String getProcessOld(Context c) throws Exception {
		// Asks for at most one running task.
		ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
		// The first in the list of RunningTasks is always the foreground task.
		List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
		if (runningTaskInfo != null) return runningTaskInfo.get(0).topActivity.getPackageName();
		else return null;
	}
	public static boolean isAccessibilitySettingsOn(Context mContext) {
		int accessibilityEnabled = 0;
		// The expected entry has the form "package/fully.qualified.ServiceClass" for
		// MyAccessibilityService.
		final String service = mContext.getPackageName() + "/" + MyAccessibilityService.class.getCanonicalName();
		try {
			// If the setting is missing, accessibilityEnabled stays 0 and the method returns
			// false.
			accessibilityEnabled = Settings.Secure.getInt(
					mContext.getApplicationContext().getContentResolver(),
					Settings.Secure.ACCESSIBILITY_ENABLED);
		} catch (Settings.SettingNotFoundException e) {
		}
		// ENABLED_ACCESSIBILITY_SERVICES is a colon-separated list; entries are compared without
		// regard to case.
		TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');
		if (accessibilityEnabled == 1) {
			String settingValue = Settings.Secure.getString(
					mContext.getApplicationContext().getContentResolver(),
					Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
			if (settingValue != null) {
				mStringColonSplitter.setString(settingValue);
				while (mStringColonSplitter.hasNext()) {
					String accessibilityService = mStringColonSplitter.next();
					if (accessibilityService.equalsIgnoreCase(service)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
		try {
			// A successful lookup means installed; NameNotFoundException maps to false.
			packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	public static boolean isRinging(TelephonyManager telMgr)
	{
		final int callState = telMgr.getCallState();
		return callState == TelephonyManager.CALL_STATE_RINGING;
	}
	@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
	public static boolean isScreenOn(PowerManager powerManager) {

		boolean screenOn = false;
		// isInteractive exists from API 20 (KITKAT_WATCH); older versions fall back to the
		// deprecated isScreenOn.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT_WATCH) {
			//noinspection deprecation
			screenOn = powerManager.isScreenOn();
		} else {
			screenOn = powerManager.isInteractive();
		}
		return screenOn;
	}
	public static String replace(String p) {
		// Removes every lowercase "m", for example "m12m" becomes "12".
		return p.replace("m","");
	}
	/**
	 * Same as the Activity overload, except that finishAffinity and finishing the caller are left
	 * out, because a plain Context has neither.
	 */
	public static void finishAllActivity(Context context,boolean topActivity) {
		try {
			if(VaultMainActivityReal.reference!=null)
				VaultMainActivityReal.reference.finish();
			if(SettingActivity.act!=null)
				SettingActivity.act.finish();
			if(AdvancedSettings.act!=null)
				AdvancedSettings.act.finish();
		} catch (Exception e) {
		}
		try {	

			if(topActivity) {
				Intent i = new Intent(context, ManageSpaceActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				context.startActivity(i);
			}

		} catch (Exception e) {
		}
	}
	public static void homePress() {
	}

	public static String getSignature(){
		return "308201dd30820146020101300d06092a864886f70d010105050030373116301406035504030c0d416e64726f69642044656275673110300e060355040a0c07416e64726f6964310b3009060355040613025553301e170d3137303532393134343035355a170d3437303532323134343035355a30373116301406035504030c0d416e64726f69642044656275673110300e060355040a0c07416e64726f6964310b300906035504061302555330819f300d06092a864886f70d010101050003818d00308189028181008e2e4425643c978f0f9643ba828c63d4c8dd72fa0fde85a11d8ec213061ca51b375cda75b94fabf30f2206272098eac7ab7ca4dbc7933461d556d5d7733826ca9f302d546107a4dec40508b05d0213f8cb340d0b0269a37068ca382ce3ee9a025a87d38d64d61812b61e6cebe2aad987d8c4cccb530a24768941ef19d47f61eb0203010001300d06092a864886f70d0101050500038181007b9fbee53bc13d81faf481c01b794149910a182611e43e5ef6540478f2d8ec561df545eb9a96b7a329c3213ce22eda8b6d4f0c60fec8587b18e81994b078bd13c4d69db73dc9e59b7a07ade64be464670fa9b61df116aa020b5b412488a32e7b89044aa537c08ecc3fd763ffaa55bb023354b4a7cdcda1880770c5a9f4ec620b";
	}
}
