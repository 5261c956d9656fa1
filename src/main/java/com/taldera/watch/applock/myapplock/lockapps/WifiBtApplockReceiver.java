/*
 * Enforces the Wi-Fi and Bluetooth locks. When a radio is being switched on while its lock
 * preference is set and neither isFrozen nor isQuickUnlocked is set, the receiver switches it back
 * off and, one second later, opens AppLockActivity with a wifiLock or btLock extra if the radio is
 * still off. Flags stored in the default preferences (wifiDisabled, btDisabled, defaulting to
 * true) carry state between broadcasts and gate the interception.
 */
package com.taldera.watch.applock.myapplock.lockapps;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.preference.PreferenceManager;

public class WifiBtApplockReceiver extends BroadcastReceiver
{
	/**
	 * Kept in a field so the delayed Runnable can start the lock screen after onReceive has
	 * returned.
	 */
	private Context context;
	public WifiBtApplockReceiver()
	{
		this.getClass().getSimpleName();
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		this.context = context;
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		boolean wifiLock = settings.getBoolean("wifiLock", false);
		boolean btLock = settings.getBoolean("btLock", false);
		
		if(intent.getAction().equalsIgnoreCase("android.net.wifi.WIFI_STATE_CHANGED") 
				&& wifiLock && !settings.getBoolean("isFrozen", false)
				&& !settings.getBoolean("isQuickUnlocked", false))
		{
			// A missing extra yields WIFI_STATE_UNKNOWN, which falls through to the default case.
			int wifiStateExtra = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
			 switch (wifiStateExtra) 
			 {
			 case WifiManager.WIFI_STATE_DISABLED:
				 // The manager is checked again, so the flag is recorded only when Wi-Fi really is
				 // off.
				 if(!((WifiManager)this.context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled())
				 {
					 editor.putBoolean("wifiDisabled", true);
					 editor.commit();
				 }
				break;
			 case WifiManager.WIFI_STATE_ENABLED:
				 final WifiManager wifiManager = (WifiManager)this.context.getSystemService(Context.WIFI_SERVICE);
				 // When the flag was never stored it defaults to true, so the first turn-on is
				 // intercepted.
				 boolean wifiDisabled = settings.getBoolean("wifiDisabled", true);
				 if(wifiDisabled)
				 {
					 wifiManager.setWifiEnabled(false);					 
					 // After 1000 ms the lock screen appears only if Wi-Fi is still off, meaning
					 // nothing re-enabled it in the meantime.
					 new Handler().postDelayed(new Runnable()
					{
						
						@Override
						public void run()
						{
							
							if(!wifiManager.isWifiEnabled())
							{
								Intent i = new Intent(WifiBtApplockReceiver.this.context, AppLockActivity.class);
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								i.putExtra("wifiLock", true);
								WifiBtApplockReceiver.this.context.startActivity(i);
							}
						}
					}, 1000);
				 }
				break;

			default:
				break;
			}

		}
		else if(intent.getAction().equalsIgnoreCase("android.bluetooth.adapter.action.STATE_CHANGED") 
				&& btLock && !settings.getBoolean("isFrozen", false)
				&& !settings.getBoolean("isQuickUnlocked", false))
		{
			// Integer.MIN_VALUE as the default matches no case, so a missing extra does nothing.
			final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
            switch (state) {
                // Acts on TURNING_ON, before the adapter is fully up. Unlike the Wi-Fi branch, the
                // delayed lock screen is scheduled whether or not btDisabled was set, and it shows
                // whenever the adapter is not enabled after 1000 ms.
                case BluetoothAdapter.STATE_TURNING_ON:
                	final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                	boolean btDisabled = settings.getBoolean("btDisabled", true);
                	if(btDisabled)
                	{
                		adapter.disable();
                	}
                	new Handler().postDelayed(new Runnable()
                	{
						
						@Override
						public void run()
						{
							if(!adapter.isEnabled())
							{
								Intent i = new Intent(WifiBtApplockReceiver.this.context, AppLockActivity.class);
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								i.putExtra("btLock", true);
								WifiBtApplockReceiver.this.context.startActivity(i);
							}
						}
					}, 1000);
					break;
                case BluetoothAdapter.STATE_ON:
                	// Sets btDisabled true once Bluetooth is fully on, so the next turn-on is
                	// intercepted.
                	editor.putBoolean("btDisabled", true);
                	editor.commit();
                    break;
            }

		}
		
		
		
	}

}
