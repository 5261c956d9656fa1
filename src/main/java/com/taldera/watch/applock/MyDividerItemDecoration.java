/*
 * Draws the theme's listDivider drawable between RecyclerView items: below each item for
 * VERTICAL_LIST, or to its right for HORIZONTAL_LIST. getItemOffsets reserves the divider's
 * intrinsic height or width after each child, and onDrawOver then paints the divider into that gap
 * after the children are drawn. The inset, given in dp, is trimmed from both ends of every
 * divider.
 */
package com.taldera.watch.applock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;
    private Drawable divider;
    private Context context;
    private int orientation;
    private int inset;

    public MyDividerItemDecoration(Context context, int orientation, int inset) {
        this.context = context;
        this.inset = inset;
        TypedArray styledAttr = context.obtainStyledAttributes(ATTRS);
        divider = styledAttr.getDrawable(0);
        // Only the TypedArray is released here; the drawable read from it is kept.
        styledAttr.recycle();
        // Goes through setOrientation, so an invalid value already throws during construction.
        setOrientation(orientation);
    }

    /**
     * Converts dp to pixels with the screen density and rounds; for example, 16 dp at density 2
     * gives 32 px.
     */
    private int dpToPx(int size) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,size, context.getResources().getDisplayMetrics()));
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts right of the child plus its right margin, and spans the parent's padded
            // height less the inset at the top and bottom.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top + dpToPx(inset), right, bottom - dpToPx(inset));
            divider.draw(c);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child plus its bottom margin; its width is the padded parent width
            // less the inset on each side.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left + dpToPx(inset), top, right - dpToPx(inset), bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == VERTICAL_LIST) {
            // Every child gets the same gap, the last one included.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void setOrientation(int orientation) {
        // Only 0 and 1 are accepted; any other value throws IllegalArgumentException and the
        // previous orientation stays.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }
}
