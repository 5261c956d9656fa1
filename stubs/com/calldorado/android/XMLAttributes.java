// Stand-in for the Calldorado after-call SDK's look-and-feel attributes: the app's own icon (as PNG
// bytes) serves as notification icon and as logo; sizes are in dp.
package com.calldorado.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

public class XMLAttributes {
    private final Context context;

    private XMLAttributes(Context context) {
        this.context = context;
    }

    public static XMLAttributes getInstance(Context context) {
        return new XMLAttributes(context.getApplicationContext());
    }

    public byte[] getIconBytes() {
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 96, 96);
        icon.draw(new Canvas(bitmap));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public boolean isUseLogo() {
        return true;
    }

    public byte[] getLogo() {
        return getIconBytes();
    }

    public int getLogoWidth() {
        return 40;
    }

    public int getLogoHeight() {
        return 40;
    }

    public int getWicMinHeight() {
        return 100;
    }

    public int getNameTextSize() {
        return 20;
    }

    public int getDetailTextSize() {
        return 14;
    }

    public int getUnfoldedNameTextSize() {
        return 22;
    }
}
