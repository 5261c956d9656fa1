package com.taldera.watch.applock.com.ImportExportTask;

import com.taldera.watch.applock.OperationStatus;

import java.util.ArrayList;

/**
 * Progress of an import, restore or delete task. onComplete gets the task's two path lists: for an
 * import the originals still to delete on the SD card and the vault paths written.
 */
public interface ImportExportListener {

    void onImportStart();

    void onItemMoved(String path);

    void onComplete(OperationStatus status, int successCount, int failCount, ArrayList<String> pendingPaths, ArrayList<String> donePaths);
}
