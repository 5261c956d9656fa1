// Stand-in for the Calldorado after-call SDK's round caller image: a plain ImageView.
package com.calldorado.android.ui.views;

import android.content.Context;
import android.widget.ImageView;

public class CircleImageView extends ImageView {
    public CircleImageView(Context context) {
        super(context);
    }
}
