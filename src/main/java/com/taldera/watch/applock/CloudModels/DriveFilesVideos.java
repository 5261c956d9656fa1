package com.taldera.watch.applock.CloudModels;

import com.taldera.watch.applock.custom.adapters.DocumentModel;

/**
 * A video of the cloud vault: the same file record as a document, with its file type.
 */
public class DriveFilesVideos extends DocumentModel {

    private String fileType;

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
