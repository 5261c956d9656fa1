/*
 * Checks that the cloud song picker's select-all toggle agrees with rows checked one at a time.
 * Rows are bound by hand from plain views that carry raw_item_song's ids. Each selection change
 * reports the new count to a listener, so the list of counts traces the whole sequence.
 */
package com.taldera.watch.applock;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldera.watch.applock.custom.adapters.MusicClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CloudSongPickerSelectionTest {

    @Test
    public void selectAllFollowsTheRowsCheckedByHand() {
        Context context = RuntimeEnvironment.getApplication();
        List<MusicClass> songs = new ArrayList<>();
        for (String path : new String[]{"/Music/a.mp3", "/Music/b.mp3"}) {
            MusicClass song = new MusicClass();
            song.setFilePath(path);
            songs.add(song);
        }
        GalleryMusicReyclerviewAdapterCloud adapter = new GalleryMusicReyclerviewAdapterCloud(context, songs, false);
        List<Integer> counts = new ArrayList<>();
        // Each selection change appends the current selected count.
        adapter.setOnItemSelectListener(counts::add);
        adapter.getItemCount();

        // Checking the two rows by hand reports 1 and then 2.
        CheckBox first = row(adapter, context, 0);
        first.performClick();
        row(adapter, context, 1).performClick();
        // Every row checked by hand, so select-all now clears them.
        adapter.setAllSelected();
        // The two clicks give 1 and 2, and select-all clearing both gives 0.
        assertEquals(Arrays.asList(1, 2, 0), counts);
        assertEquals(Collections.emptyList(), adapter.getSelectedPaths());

        // On an empty selection, select-all checks both rows and reports 2. Unchecking the first
        // row then reports 1, leaving only b.mp3 selected.
        adapter.setAllSelected();
        first.performClick();
        assertEquals(Arrays.asList(1, 2, 0, 2, 1), counts);
        assertEquals(Collections.singletonList("/Music/b.mp3"), adapter.getSelectedPaths());
    }

    /** A bound row with the views of raw_item_song; returns its check box. */
    private static CheckBox row(GalleryMusicReyclerviewAdapterCloud adapter, Context context, int position) {
        // Builds the row with the same view ids as the layout, with the check box wrapped in a
        // frame.
        LinearLayout item = new LinearLayout(context);
        FrameLayout checkBoxFrame = new FrameLayout(context);
        CheckBox checkBox = new CheckBox(context);
        checkBox.setId(R.id.checkBox1);
        checkBoxFrame.addView(checkBox);
        ImageView thumb = new ImageView(context);
        thumb.setId(R.id.ivAlbumThumb);
        TextView name = new TextView(context);
        name.setId(R.id.tvFileName);
        TextView duration = new TextView(context);
        duration.setId(R.id.tvDuration);
        item.addView(checkBoxFrame);
        item.addView(thumb);
        item.addView(name);
        item.addView(duration);
        // The ViewHolder is an inner class, so it is created through the adapter instance.
        adapter.onBindViewHolder(adapter.new ViewHolder(item), position);
        return checkBox;
    }
}
