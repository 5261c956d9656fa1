package com.taldera.watch.applock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Shows no screen of its own. It copies the CHANGE, FromSecurityWay and byFake extras into an
 * intent for ClockActivity, finishes itself and starts that activity in a new, cleared task.
 * Missing extras count as false, and FromSecurityWay is passed on only when true.
 */
public class ManageSpaceActivity extends Activity {
    boolean animEnabled;
    boolean changePasscode;
    public SharedPreferences.Editor edit;
    public SharedPreferences prefs;

    
    public boolean ByFake = false;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("TESTINGGGG", "------------ManageSpaceActivity-------------------");
        this.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        this.edit = this.prefs.edit();
        

        ByFake = getIntent().getBooleanExtra("byFake", false);
        

        this.animEnabled = getIntent().getBooleanExtra("animEnable", false);
        this.changePasscode = getIntent().getBooleanExtra("CHANGE", false);
        getIntent().getStringExtra("CHANGE_FAKE_PASSCODE");
        boolean FromSecurityWay = getIntent().getBooleanExtra("FromSecurityWay", false);
        Intent main = new Intent(getApplicationContext(), ClockActivity.class);
        if(this.changePasscode){
        	main.putExtra("CHANGE", true);
        }else{
        	main.putExtra("CHANGE", false);
        }
        if(FromSecurityWay){
        	main.putExtra("FromSecurityWay", true);
        }
        
        if (ByFake) {
            main.putExtra("byFake", true);
        } else {
            main.putExtra("byFake", false);
        }
        
        
        finish();
        try {
            // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK,
            // which is added below; any failure to start is caught and dropped.
            main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            main.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            main.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(main);
        } catch (Exception e) {
        }
        // super.onCreate is called last, after finish and the start request.
        super.onCreate(savedInstanceState);
    }
}
