// Stand-in for the Calldorado after-call SDK's caller image builder: a 62dp image of the generic
// contact picture on the colour scheme's background (no contact photo is looked up).
package com.calldorado.android.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.data.Search;
import com.calldorado.util.DeviceUtil;

public class CalldoradoCircleImageViewHelper {
    private final CircleImageView circleImageView;

    public CalldoradoCircleImageViewHelper(Context context) {
        circleImageView = new CircleImageView(context);
        int size = DeviceUtil.dpToPx(62, context);
        circleImageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
    }

    public void setup(boolean darkMode, Search search, int type) {
        setCallerImage(darkMode, search, type);
    }

    public void setCallerImage(boolean darkMode, Search search, int type) {
        circleImageView.setImageResource(android.R.drawable.sym_contact_card);
        circleImageView.setBackgroundColor(CalldoradoApplication.getInstance(circleImageView.getContext())
                .getColorScheme().getBackgroundColor(darkMode));
    }

    public View getView() {
        return circleImageView;
    }

    public CircleImageView getCircleImageView() {
        return circleImageView;
    }
}
