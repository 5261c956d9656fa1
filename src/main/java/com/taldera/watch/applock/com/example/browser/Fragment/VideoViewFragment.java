/*
 * Inflates the video layout, attaches a MediaController and plays the "url" argument at once,
 * raising MainActivity.act.VideoFragment while it shows. onBackPressed stops playback, lowers that
 * flag and pops the fragment back stack. The VideoView sits in a static field, so PlayVideo and
 * onBackPressed act on the most recently created instance's view and need onCreateView to have run
 * first.
 */
package com.taldera.watch.applock.com.example.browser.Fragment;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.taldera.watch.applock.R;
import com.taldera.watch.applock.com.example.browser.Activity.MainActivity;

/**
 * Plays a video found on the page (argument "url") over the page. While it is shown,
 * MainActivity.VideoFragment is set, so that Back closes it.
 */
public class VideoViewFragment extends Fragment {
    public static View rootViews;
    static VideoView videoView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootViews = inflater.inflate(R.layout.fragment_video_view, container, false);
        videoView = rootViews.findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(getActivity()));
        MainActivity.act.VideoFragment = true;
        // Bundle.getString gives null when no "url" argument was put into the arguments.
        PlayVideo(getArguments().getString("url"));
        return rootViews;
    }

    public static void PlayVideo(String url) {
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    public static void onBackPressed() {
        videoView.stopPlayback();
        MainActivity.act.VideoFragment = false;
        MainActivity.act.getFragmentManager().popBackStack();
    }
}
