// Stands in for com.daasuu:animateHorizontalProgressBar (not served by any registry): a horizontal
// progress bar whose setProgressWithAnim moves to the new value with an animation. Only the members
// the app calls.
package com.daasuu.ahp;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AnimateHorizontalProgressBar extends ProgressBar {

    private static final long ANIM_DURATION = 500;

    public AnimateHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public AnimateHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setProgressWithAnim(int progress) {
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "progress", getProgress(), progress);
        animator.setDuration(ANIM_DURATION);
        animator.start();
    }
}
