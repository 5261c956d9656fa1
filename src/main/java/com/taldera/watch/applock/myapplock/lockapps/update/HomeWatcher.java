/*
 * Watches ACTION_CLOSE_SYSTEM_DIALOGS broadcasts to detect presses of the home and recent-apps
 * keys. startWatch registers the inner receiver on the stored context, and stopWatch removes it;
 * errors from either call are swallowed. A "homekey" reason goes to the listener's onHomePressed.
 * A "recentapps" reason calls StartUtil.confirmPin only when the "recent_task" preference is true.
 * Both cases need a listener to be set, and onHomeLongPressed is never called from here.
 */
package com.taldera.watch.applock.myapplock.lockapps.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class HomeWatcher {

    private Context context;
    private IntentFilter filter;
    private OnHomePressedListener listener;
    private InnerRecevier receiver;
    SharedPreferences preferences;
    public HomeWatcher(Context context) {
        this.context = context;
        this.receiver = new InnerRecevier();
        this.filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    /**
     * This also creates a new receiver. Call it before startWatch, so that stopWatch unregisters
     * the same receiver that was registered.
     */
    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
        this.receiver = new InnerRecevier();
    }

    public void startWatch() {
        if (receiver != null) {
            try {
                context.registerReceiver(receiver, filter);
            } catch (Exception e) {
            }
        }
    }

    public void stopWatch() {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
            }
        }
    }

    public class InnerRecevier extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {

            // Preferences are read on each broadcast, so a change to "recent_task" takes effect
            // from the next key press.
            preferences = PreferenceManager.getDefaultSharedPreferences(context);

            String action = intent.getAction();
            Log.e("hg", "action----------" + action + ",reason-------" + intent.getStringExtra("reason"));
            if(Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)){
                String reason = intent.getStringExtra("reason");
                // Broadcasts with no reason extra are ignored, and so are reasons other than the
                // two key names.
                if(reason!=null) {
                    Log.e("hg", "-----------reason------/ "+reason);
                    if(listener!=null){
                        if(reason.equals("homekey")) {
                            Log.e("hg", "----------- if if if if if------" );
                            listener.onHomePressed();
                        } else if(reason.equals("recentapps")) {
                            Log.e("hg", "-----------else if else if else if------");
                            if(preferences.getBoolean("recent_task", false)) {
                                Log.e("hg", "-----------recent button clicked by user------/ TRUE");
                                StartUtil.confirmPin(context, "com.android.recenttask", false, true, 0);
                            } else {
                                Log.e("hg", "-----------recent button clicked by user------/ FALSE");
                            }
                        }
                    }
                }
            }
        }
    }

    // 监听Home键的回调接口
    public interface OnHomePressedListener{
        public void onHomePressed();
        public void onHomeLongPressed();
    }

}
