package com.taldera.watch.applock.com.custompicturesgallery;

/**
 * A picture or video file of a grid, or an album (path = its parent folder, fileName = its name).
 * isSelection marks the grid's selection mode and isChecked the picked items.
 */
public class ImagesImageModel {

    public String path;
    public String fileName;
    public boolean isChecked;
    public boolean isSelection;
    private String bucketId;
    private boolean fromSdCard;

    /**
     * Callers pass the two flags true for a file and false for an album; nothing reads them back.
     */
    public ImagesImageModel(String path, boolean isFile, String fileName, boolean isMedia) {
        this.path = path;
        this.fileName = fileName;
    }

    public boolean getchecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public boolean getFromSdCard() {
        return fromSdCard;
    }

    public void setFromSDCARD(boolean fromSdCard) {
        this.fromSdCard = fromSdCard;
    }
}
