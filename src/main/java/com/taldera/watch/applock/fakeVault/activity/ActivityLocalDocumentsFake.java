package com.taldera.watch.applock.fakeVault.activity;

import android.os.Bundle;

import com.taldera.watch.applock.ActivityLocalDocumnets;

/**
 * The decoy vault's documents: ActivityLocalDocumnets in fake mode, which lists and hides into
 * FVault/Documents.
 */
public class ActivityLocalDocumentsFake extends ActivityLocalDocumnets {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("isFake", true);
        super.onCreate(savedInstanceState);
    }
}
