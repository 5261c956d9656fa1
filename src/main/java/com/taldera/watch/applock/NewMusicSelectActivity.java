package com.taldera.watch.applock;

import android.view.MenuItem;

import com.taldera.watch.applock.com.ImportExportTask.ImportAsyncTask;
import com.taldera.watch.applock.fakeVault.fragments.AudioFragmentVaultFake;
import com.taldera.watch.applock.vaultFragments.AudioFragmentVaultReal;

import java.util.ArrayList;

/**
 * The local twin of NewMusicSelectActivityCloud: the songs of one folder, hidden into the vault
 * (the decoy vault when isFake) instead of the cloud vault. This screen hears the import itself,
 * so back waits for it and the end closes with the refresh result.
 */
public class NewMusicSelectActivity extends NewMusicSelectActivityCloud {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.item_lock || adapter == null || adapter.getSelectedPaths().isEmpty())
            return super.onOptionsItemSelected(item);
        new ImportAsyncTask(this, adapter.getSelectedPaths(), deleteAfterImport, currentPath, this, 4, false,
                getIntent().getBooleanExtra("isFake", false)).execute();
        return true;
    }

    @Override
    public void onComplete(OperationStatus status, int success, int failed, ArrayList<String> deletePaths, ArrayList<String> alreadyExists) {
        try {
            if (AudioFragmentVaultReal.reference != null)
                AudioFragmentVaultReal.reference.refreshLocalDatas();
            if (AudioFragmentVaultFake.reference != null)
                AudioFragmentVaultFake.reference.refreshLocalDatas();
        } catch (Exception e) {
        }
        super.onComplete(status, success, failed, deletePaths, alreadyExists);
    }
}
