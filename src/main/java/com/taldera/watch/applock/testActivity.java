/*
 * A full-screen activity that, as it is created, reads the "phone_number" extra from its launching
 * intent and passes it to a Calldorado phone number search.
 */
package com.taldera.watch.applock;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.calldorado.Calldorado;
import com.calldorado.manual_search.CDOPhoneNumber;

import java.util.ArrayList;

public class testActivity extends AppCompatActivity {
    public ArrayList<String> tPath = new ArrayList<>();


    public void brCallback(String callerNumber) {
        Log.d("BroadcastReceiver",String.valueOf(callerNumber));
       // String.valueOf turns a null number into the literal text "null", which is then searched.
       String tPhoneNumber = String.valueOf(callerNumber);
        Calldorado.search(this,new CDOPhoneNumber(tPhoneNumber));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.callerscreen_activity_select_button);
        // The launching intent must carry extras, because getExtras() is dereferenced directly.
        brCallback(getIntent().getExtras().getString("phone_number"));

    }


}
