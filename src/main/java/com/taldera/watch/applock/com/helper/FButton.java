package com.taldera.watch.applock.com.helper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Flat button of the vault screens: a Button without the raised shadow that Material buttons
 * gain when pressed.
 */
public class FButton extends AppCompatButton {

    public FButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStateListAnimator(null);
    }
}
