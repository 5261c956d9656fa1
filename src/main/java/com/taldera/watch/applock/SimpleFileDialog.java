package com.taldera.watch.applock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A plain file chooser for the Android versions without the system document picker: a list of
 * the current folder, starting at the storage root, where ".." goes up, a folder opens and a file
 * is chosen. The app uses it only in the "FileOpen" mode.
 */
public class SimpleFileDialog {

    public interface SimpleFileDialogListener {
        void onChosenDir(String chosenDir);
    }

    public String Default_File_Name = "";
    private Context context;
    private SimpleFileDialogListener listener;
    private File currentDir = Environment.getExternalStorageDirectory();

    public SimpleFileDialog(Context context, String selectType, SimpleFileDialogListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void chooseFile_or_Dir() {
        final ArrayList<File> entries = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        if (currentDir.getParentFile() != null) {
            entries.add(currentDir.getParentFile());
            names.add("..");
        }
        File[] files = currentDir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                entries.add(file);
                names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
            }
        }
        new AlertDialog.Builder(context)
                .setTitle(currentDir.getAbsolutePath())
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        File chosen = entries.get(which);
                        if (chosen.isDirectory()) {
                            currentDir = chosen;
                            chooseFile_or_Dir();
                        } else {
                            listener.onChosenDir(chosen.getAbsolutePath());
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
