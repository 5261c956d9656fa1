/*
 * Gives every RecyclerView item the same fixed pixel offsets on all four sides. Neighbouring items
 * are therefore separated by the sum of the facing offsets: for example, right 8 plus left 8
 * leaves 16 px between columns.
 */
package com.taldera.watch.applock.custom.adapters;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The same space in pixels around every item of a grid.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int left, top, right, bottom;

    public SpacesItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
