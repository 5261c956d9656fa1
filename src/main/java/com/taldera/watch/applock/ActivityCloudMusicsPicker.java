/*
 * Only the tap handling is overridden here; loading and showing the audio folders stay with the
 * inherited picker, and this class adds a different next screen.
 */
package com.taldera.watch.applock;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.taldera.watch.applock.custom.adapters.MusicClass;

/**
 * The cloud vault's audio folder picker: ActivityLocalMusicsPicker's grid of audio folders, where a
 * folder opens NewMusicSelectActivityCloud, which hides its songs into the cloud vault.
 */
public class ActivityCloudMusicsPicker extends ActivityLocalMusicsPicker {

    @Override
    public void onItemClicked(View view, final int position) {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_view);
        // The next screen starts in onAnimationEnd, so the scale effect plays out before the
        // transition; position is final because the listener reads it only later.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // musicList and currentPath are inherited; the tapped entry's parent path, file
                // name and bucketId describe the folder handed on.
                MusicClass audiofile = musicList.get(position);
                Intent intent = new Intent(getApplicationContext(), NewMusicSelectActivityCloud.class);
                intent.putExtra("albumPath", audiofile.getParentPath());
                intent.putExtra("position", position);
                intent.putExtra("albumName", audiofile.getFilename());
                intent.putExtra("bucketId", audiofile.bucketId);
                intent.putExtra("currentPath", currentPath);
                // These flags are fixed for every tap: opened from an album, not from an SD card,
                // and for the real vault rather than the decoy one.
                intent.putExtra("fromAlbum", true);
                intent.putExtra("fromSdCard", false);
                intent.putExtra("fromSdCard1", false);
                intent.putExtra("isFake", false);
                startActivity(intent);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }
}
