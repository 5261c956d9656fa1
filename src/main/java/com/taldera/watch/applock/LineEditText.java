package com.taldera.watch.applock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text field drawn like ruled paper: onDraw paints a line under each text row, enough to fill the
 * view's height or to cover every row of text, whichever is more, and then draws the text on top.
 */
public class LineEditText extends EditText {
    private Rect textBounds = new Rect();
    private Paint linePaint = new Paint();

    public LineEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.linePaint.setColor(context.getResources().getColor(R.color.text_brown_light));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a height of 300 with a line height of 50 gives 6 lines; with 8 rows of text it
        // gives 8 lines.
        int lineCount = getHeight() / getLineHeight();
        if (getLineCount() > lineCount) {
            lineCount = getLineCount();
        }

        Rect rect = this.textBounds;
        Paint paint = this.linePaint;

        // getLineBounds fills rect and returns the first row's baseline; each line is drawn one
        // pixel below a baseline, stepping down by the line height and reusing rect's left and
        // right.
        int highlightTop = getLineBounds(0, rect);

        int lineNumber = 0;

        while (lineNumber < lineCount) {
            lineNumber++;
            canvas.drawLine((float) rect.left, (float) (highlightTop + 1), (float) rect.right, (float) (highlightTop + 1), paint);
            highlightTop += getLineHeight();
        }
        super.onDraw(canvas);
    }
}
