package com.taldera.watch.applock.com.VideoPlayer;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * VidPlayerActivity's player: a VideoView with the standard media controller. It tells its
 * ToggleController when the controller shows or hides and when playback fails. Once
 * enableSwipeGestures has been called, a vertical drag on the right half sets the music volume
 * and on the left half the window's brightness.
 */
public class MyVideoPlayer extends FrameLayout {

    public interface ToggleController {
        void onShow();

        void onHide();

        void onError(int what, int extra);
    }

    private final VideoView videoView;
    private final AudioManager audioManager;
    private final GestureDetector gestureDetector;
    private ToggleController toggleController;
    private Window window;
    private int startVolume;
    private float startBrightness;

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                toggleController.onError(what, extra);
                return true;
            }
        });
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // A negative brightness means the system setting: the drag starts from the middle.
                startBrightness = window.getAttributes().screenBrightness < 0 ? 0.5f : window.getAttributes().screenBrightness;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A drag over the whole height moves from none to full.
                float change = (e1.getY() - e2.getY()) / getHeight();
                if (e1.getX() > getWidth() / 2f) {
                    int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    int volume = Math.max(0, Math.min(max, startVolume + Math.round(change * max)));
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
                } else {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.screenBrightness = Math.max(0.01f, Math.min(1f, startBrightness + change));
                    window.setAttributes(attributes);
                }
                return true;
            }
        });
    }

    public void enableSwipeGestures(Window window) {
        this.window = window;
    }

    public void controllerVisibilityChangeListener(ToggleController toggleController) {
        this.toggleController = toggleController;
    }

    /** Opens the video with a new media controller over this view; the title is not shown. */
    public void setUp(String path, String title, Activity activity) {
        videoView.setMediaController(new MediaController(activity) {
            @Override
            public void show(int timeout) {
                boolean wasShowing = isShowing();
                super.show(timeout);
                if (!wasShowing) toggleController.onShow();
            }

            @Override
            public void hide() {
                boolean wasShowing = isShowing();
                super.hide();
                if (wasShowing) toggleController.onHide();
            }
        });
        videoView.setVideoPath(path);
    }

    public void startPlayer() {
        videoView.start();
    }

    public void pauseVideo() {
        videoView.pause();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /** Stops and releases playback; the controller's play button opens the video again. */
    public void onStop() {
        videoView.stopPlayback();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return window != null && gestureDetector.onTouchEvent(event);
    }
}
