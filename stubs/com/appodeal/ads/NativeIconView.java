// Stand-in for the Appodeal ads SDK's native ad icon view, used in the native ad layouts: an empty frame.
package com.appodeal.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeIconView extends FrameLayout {
    public NativeIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
