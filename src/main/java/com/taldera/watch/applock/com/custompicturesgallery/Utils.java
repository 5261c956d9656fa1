package com.taldera.watch.applock.com.custompicturesgallery;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the picture grids. imagePositionArray maps a viewer page to its position in the
 * grid: it holds the grid positions of the image files, in order.
 */
public class Utils {

    public static List<Integer> imagePositionArray = new ArrayList<>();

    public static int dpToPx(Context context, int dp) {
        return com.taldera.watch.applock.Utils.dpToPx(context, dp);
    }

    /**
     * Adds the position of each item whose file is an image; the caller clears the array first.
     */
    public static void notifyDataIsChange(Context context, List<ImagesImageModel> items) {
        for (int i = 0; i < items.size(); i++) {
            try {
                if (com.taldera.watch.applock.Utils.isImageFile(context, new File(items.get(i).path).getName()))
                    imagePositionArray.add(i);
            } catch (Exception e) {
            }
        }
    }
}
