package com.taldera.watch.applock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Picks what turning the phone face down does: 0 home screen, 1 an app, 2 a website. The
 * argument "position" is ticked first; OK hands the choice to the activity.
 */
public class RadioDialog extends DialogFragment {
    int position;

    public interface PositiveClickListener {
        void onPositiveClick(int pos);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        position = getArguments().getInt("position");
        return new AlertDialog.Builder(getActivity())
                .setTitle("Face down action")
                .setSingleChoiceItems(new String[]{"Go to home screen", "Launch an app", "Open a website"}, position, (dialog, which) -> position = which)
                .setPositiveButton("OK", (dialog, which) -> ((PositiveClickListener) getActivity()).onPositiveClick(position))
                .setNegativeButton("Cancel", null)
                .create();
    }
}
