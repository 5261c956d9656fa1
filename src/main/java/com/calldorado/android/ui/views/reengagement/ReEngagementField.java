/*
 * Holds one re-engagement entry: a field name, a deeplink, a message, an icon given either as an
 * int taken from the icon enum or as raw image bytes, and a start/end window in epoch
 * milliseconds. The two short constructors set the start to the current time and the end to
 * Long.MAX_VALUE - 1, which leaves the window open-ended. The icon constructor leaves the byte
 * array null, and the byte-array constructor leaves imageId at 0. Setters replace fields without
 * any checks.
 */
package com.calldorado.android.ui.views.reengagement;

import com.calldorado.Calldorado;

import java.util.Calendar;

public class ReEngagementField {
    private String fieldName;
    private String deeplinkUrl;
    private String message;
    /**
     * Is 0 when no icon was given or the icon passed was null.
     */
    private int imageId;
    /**
     * The array reference is stored and returned as given, so changes made by the caller show
     * through.
     */
    private byte[] imageByteArray;
    /**
     * Milliseconds since the epoch, as produced by Calendar.getInstance().getTime().getTime().
     */
    private long startDate;
    private long endDate;

    /**
     * Uses the Arrow icon by default.
     */
    public ReEngagementField(String fieldName, String deeplinkUrl, String message) {
        this(fieldName, deeplinkUrl, message, Calldorado.ReEngagementIcon.Arrow,
                Calendar.getInstance().getTime().getTime(), Long.MAX_VALUE -1);
    }

    public ReEngagementField(String fieldName, String deeplinkUrl, String message, byte[] imageByteArray) {
        this(fieldName, deeplinkUrl, message, imageByteArray,
                Calendar.getInstance().getTime().getTime(), Long.MAX_VALUE -1);
    }

    /**
     * Nothing checks that startDate is not after endDate.
     */
    public ReEngagementField(String fieldName, String deeplinkUrl, String message, byte[] imageByteArray, long startDate, long endDate) {
        this.fieldName = fieldName;
        this.deeplinkUrl = deeplinkUrl;
        this.message = message;
        this.imageByteArray = imageByteArray;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public ReEngagementField(String fieldName, String deeplinkUrl, String message, Calldorado.ReEngagementIcon icon, long startDate, long endDate) {
        this.fieldName = fieldName;
        this.deeplinkUrl = deeplinkUrl;
        this.message = message;
        this.imageId = icon == null ? 0 : icon.getValue();
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public long getEndDate() {
        return endDate;
    }

    public String getFieldName() {
        return fieldName;
    }

    public byte[] getImageByteArray() {
        return imageByteArray;
    }

    public int getImageId() {
        return imageId;
    }

    public String getMessage() {
        return message;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setImageByteArray(byte[] imageByteArray) {
        this.imageByteArray = imageByteArray;
    }

    /**
     * Takes the enum but stores only its int from getValue(), so getImageId returns an int and
     * never the enum.
     */
    public void setImageId(Calldorado.ReEngagementIcon icon) {
        this.imageId = icon == null ? 0 : icon.getValue();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }
}
