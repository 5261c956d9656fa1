/*
 * Animates a ProgressBar from one value to another by setting its progress on each animation
 * frame.
 */
package com.taldera.watch.applock;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public class ProgressBarAnimation extends Animation{
	    private ProgressBar progressBar;
	    private float from;
	    private float  to;
	 
	    public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
	        super();
	        this.progressBar = progressBar;
	        this.from = from;
	        this.to = to;
	    }
	 
	    @Override
	    protected void applyTransformation(float interpolatedTime, Transformation t) {
	        super.applyTransformation(interpolatedTime, t);
	        // Linear blend by interpolated time: from 20 to 80 at 0.5 gives 50; the cast drops any
	        // fraction, so 49.9 sets 49.
	        float value = from + (to - from) * interpolatedTime;
	        progressBar.setProgress((int) value);
	    }
	 
}
