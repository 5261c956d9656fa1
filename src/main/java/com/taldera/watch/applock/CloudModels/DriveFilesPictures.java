package com.taldera.watch.applock.CloudModels;

/**
 * A picture of the cloud vault; the same record as a cloud video.
 */
public class DriveFilesPictures extends DriveFilesVideos {
}
