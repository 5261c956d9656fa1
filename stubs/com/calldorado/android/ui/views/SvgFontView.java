// Stand-in for the Calldorado after-call SDK's icon-font view: shows the glyph as text.
package com.calldorado.android.ui.views;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public class SvgFontView extends TextView {
    public SvgFontView(Context context, String glyph) {
        super(context);
        setText(glyph);
    }

    /** The glyph is drawn as it is, without a round backdrop. */
    public void setDrawAsCircle(boolean drawAsCircle) {
    }

    public void setSize(int sizeDp) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }

    public void setColor(int color) {
        setTextColor(color);
    }
}
