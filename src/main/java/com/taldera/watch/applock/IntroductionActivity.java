package com.taldera.watch.applock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Intro screen that records in shared preferences whether the user went on through its start
 * button. Pressing the button sets "byIntro" to true and starts ClockActivity. Back, stop and
 * destroy set "byIntro" to false unless "welcome" was already true when the screen was created.
 */
public class IntroductionActivity extends AppCompatActivity {
    SharedPreferences.Editor prefsEditor;
    Button startButton;

    public SharedPreferences sharedpreferences;
    boolean welcomeShown;

    @Override
    public void onBackPressed() {
        if (!welcomeShown) {
            this.prefsEditor.putBoolean("byIntro", false);
            this.prefsEditor.commit();
        }
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;

        // Sizes are in pixels and both must be small: 480 by 800 gets the small layout, while 480
        // by 960 or 720 by 1280 get the large one.
        if (screenWidth <= 480 && screenHeight <= 900) { //check whether phone is small screen or large screen
            // Small screen.
            setContentView(R.layout.introduction_layout_smallscreen);
        } else {
            // Large screen.
            setContentView(R.layout.introduction_layout);
        }
        this.prefsEditor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        this.sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        this.prefsEditor = sharedpreferences.edit();
        // Read once here, so a "welcome" value written later takes effect only when the screen is
        // created again.
        this.welcomeShown = this.sharedpreferences.getBoolean("welcome", false);
        this.setupViews();
    }

    @Override
    protected void onDestroy() {
        if (!this.welcomeShown) {
            this.prefsEditor.putBoolean("byIntro", false);
            this.prefsEditor.commit();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // onStop also runs once the started ClockActivity covers this screen, so without "welcome"
        // the true written by the start button is set back to false at that point.
        if (!this.welcomeShown) {
            this.prefsEditor.putBoolean("byIntro", false);
            this.prefsEditor.commit();
        }
        super.onStop();
    }

    public void setupViews() {
        TextView stepOne = (TextView) findViewById(R.id.step_one);
        this.startButton = (Button) findViewById(R.id.start);
        this.startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                prefsEditor.putBoolean("byIntro", true);
                // commit writes synchronously, so the flag is stored before ClockActivity is
                // started.
                prefsEditor.commit();
                Intent intent = new Intent(IntroductionActivity.this, ClockActivity.class);
                IntroductionActivity.this.startActivity(intent);
            }
        });
    }
}
