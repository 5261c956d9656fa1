package com.taldera.watch.applock.myapplock.lockapps.update;

/**
 * Told when DbSelfiPaths has stored an intruder selfie.
 */
public interface TakeSelfieSaveCallBack {
    void onSaveSelfie(String filePath, String fileTime, String appName);
}
