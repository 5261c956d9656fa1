/*
 * Holds one MediaPlayer at a time: play(index) releases the old player, then builds, prepares and
 * starts a new one, and the buttons and the completion callback all go through it. A Handler loop,
 * started after the first play, moves the seek bar every half second until onDestroy removes it.
 * onStop schedules a one-off check one second later that can close the vault screens.
 */
package com.taldera.watch.applock;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.taldera.watch.applock.com.swipebacklayout.SwipeBackActivity;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Plays the hidden audio files of a folder: the caller fills items with their paths and gives the
 * one to start with as the extra "position". Each track is followed by the next one; previous and
 * next step through the list, and the seek bar follows and moves the play position.
 */
public class PlayeMusicActivity extends SwipeBackActivity implements MediaPlayer.OnCompletionListener {
    /**
     * Static, so it outlives this screen. play reads it on every call and needs at least one
     * entry: with none, its modulo by items.size() throws ArithmeticException.
     */
    public static ArrayList<String> items = new ArrayList<>();
    MediaPlayer mediaPlayer;
    /**
     * Index into items of the current track; after play it is always between 0 and size-1.
     */
    int position;
    TextView songName;
    ImageButton playPauseButton;
    SeekBar seekBar;
    Handler handler = new Handler();
    PowerManager powerManager;
    TelephonyManager telephonyManager;

    /**
     * Reposts itself every 500 ms. Errors from the player are ignored, so the loop never stops by
     * itself; only removeCallbacks in onDestroy ends it.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
            } catch (Exception e) {
            }
            handler.postDelayed(this, 500);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playe_music);
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Audio");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        songName = findViewById(R.id.tvSongName);
        seekBar = findViewById(R.id.seekBar);
        playPauseButton = findViewById(R.id.btnPlayPause);
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the player's own state, so the icon follows what the player is
                // actually doing.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playPauseButton.setImageResource(android.R.drawable.ic_media_play);
                } else {
                    mediaPlayer.start();
                    playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
                }
            }
        });
        findViewById(R.id.btnPrevious).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previous from the first track wraps to the last one; play does the wrapping.
                play(position - 1);
            }
        });
        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(position + 1);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek. The progress set by progressUpdater also fires this
                // listener, with fromUser false, and must not seek the player back.
                if (fromUser)
                    mediaPlayer.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // Without the extra, playback starts at index 0.
        play(getIntent().getIntExtra("position", 0));
        // Started after play, so the first tick already finds a player.
        handler.post(progressUpdater);
    }

    /**
     * Plays items[index]; the list wraps round at both ends.
     */
    void play(int index) {
        // Adding size before the modulo keeps negative steps in range. With 5 items, index -1
        // gives (-1+5)%5 = 4, the last track, and index 5 gives 10%5 = 0, the first. This holds
        // for any index from -size upward.
        position = (index + items.size()) % items.size();
        // The previous player is released before it is replaced, so only one player holds the
        // audio output and its resources.
        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        songName.setText(new File(items.get(position)).getName());
        playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
        try {
            mediaPlayer.setDataSource(items.get(position));
            // prepare() is synchronous and blocks the main thread until the file is ready.
            // getDuration is valid only after it and is in milliseconds, the same unit as
            // getCurrentPosition, which progressUpdater feeds to the seek bar.
            mediaPlayer.prepare();
            seekBar.setMax(mediaPlayer.getDuration());
            mediaPlayer.start();
        } catch (Exception e) {
            // On any failure, such as a missing file or an unsupported format, the new player
            // stays unprepared; the user sees a toast and can step to another track.
            Toast.makeText(getApplicationContext(), "Can't play this file", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Auto-advance stops at the last track, unlike the buttons, which wrap. After the last
        // track ends, only the icon switches back to play.
        if (position < items.size() - 1)
            play(position + 1);
        else
            playPauseButton.setImageResource(android.R.drawable.ic_media_play);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Stops the seek bar loop so it no longer touches a released player or this destroyed
        // screen.
        handler.removeCallbacks(progressUpdater);
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // As on the other vault screens: one second later, a ringing call or another app in front
        // closes the vault, and a screen turned off closes it back to the lock.
        final Timer timer = new Timer();
        // The task runs on the Timer's own background thread, not on the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    // left is true when a call is ringing or the process in front is not this
                    // app's package.
                    boolean left = com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager) || !com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(getApplicationContext()).equals(getPackageName());
                    boolean screenOff = !com.taldera.watch.applock.myapplock.lockapps.Utils.isScreenOn(powerManager);
                    if (left || screenOff) {
                        if (VaultMainActivityReal.reference != null)
                            VaultMainActivityReal.reference.finish();
                        if (MainActivity.reference != null)
                            MainActivity.reference.finish();
                        // screenOff is passed on so finishAllActivity can tell the two cases
                        // apart.
                        com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(PlayeMusicActivity.this, screenOff);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached whether or not the check threw, since the exception is caught above;
                // cancelling ends the timer's thread after this single run.
                timer.cancel();
            }
        }, 1000);
        super.onStop();
    }
}
