package com.taldera.watch.applock;

/**
 * Kind of a file, as Utils.getFileType tells it from the file name's extension.
 */
public enum MediaType {
    PHOTO, VIDEO, AUDIO, TEXT, DOC, CONTACTS, PDF, APP, EXCEL, UNKNOWN
}
