/*
 * Animates a ProgressBar from its current progress to a target, taking time in proportion to the
 * share of the bar's range covered. animateTo builds the private animation with its start and end
 * values. The framework then calls applyTransformation on each frame, and that method writes the
 * value for the current time back into the bar. Targets that do not increase progress are set at
 * once, with no animation.
 */
package com.telrofen.welcome_sdk.commons.ui;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public class ProgressBarAnimation extends Animation {
    private ProgressBar bar;
    private float endValue;
    private static int lastTick = 1;
    private static int tickCount;
    private float startValue;

    private ProgressBarAnimation(ProgressBar progressBar, float startValue, float endValue) {
        this.bar = progressBar;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    public static void animateTo(ProgressBar progressBar, int targetProgress) {
        int i2 = lastTick + 123;
        tickCount = i2 % 128;
        int i5 = i2 % 2;
        int max = progressBar.getMax();
        int progress = progressBar.getProgress();
        int delta = targetProgress - progress;
        if (delta > 0) {
            // This is the fraction of the whole range to cover: going from 20 to 70 with max 100
            // gives 0.5, so the duration is 250 ms, and a full sweep takes 500 ms.
            float abs = ((float) Math.abs(delta)) / max;
            Animation progressBarAnimation = new ProgressBarAnimation(progressBar, progress, targetProgress);
            progressBarAnimation.setDuration((long) (abs * 500.0f));
            progressBar.startAnimation(progressBarAnimation);
            int i4 = lastTick + 9;
            tickCount = i4 % 128;
            if (i4 % 2 == 0) {
                return;
            }
            throw null;
        }
        // A zero or negative delta sets the target straight away, so progress never animates
        // downward.
        progressBar.setProgress(targetProgress);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        float value;
        int i = lastTick + 77;
        tickCount = i % 128;
        if (i % 2 == 0) {
            super.applyTransformation(interpolatedTime, transformation);
            value = this.startValue;
            // Linear interpolation between the two values: start 20, end 70 and time 0.4 give 40.
            value += (this.endValue - value) * interpolatedTime;
        } else {
            super.applyTransformation(interpolatedTime, transformation);
            value = this.startValue;
            value /= (this.endValue + value) % interpolatedTime;
        }
        // The value is cut to an int before it is set, so 40.9 shows as 40.
        this.bar.setProgress((int) value);
    }
}
