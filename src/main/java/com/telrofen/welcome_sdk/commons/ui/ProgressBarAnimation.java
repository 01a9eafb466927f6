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

    private ProgressBarAnimation(ProgressBar progressBar, float f, float f2) {
        this.bar = progressBar;
        this.startValue = f;
        this.endValue = f2;
    }

    public static void animateTo(ProgressBar progressBar, int i) {
        int i2 = lastTick + 123;
        tickCount = i2 % 128;
        int i5 = i2 % 2;
        int max = progressBar.getMax();
        int progress = progressBar.getProgress();
        int i3 = i - progress;
        if (i3 > 0) {
            float abs = ((float) Math.abs(i3)) / max;
            Animation progressBarAnimation = new ProgressBarAnimation(progressBar, progress, i);
            progressBarAnimation.setDuration((long) (abs * 500.0f));
            progressBar.startAnimation(progressBarAnimation);
            int i4 = lastTick + 9;
            tickCount = i4 % 128;
            if (i4 % 2 == 0) {
                return;
            }
            throw null;
        }
        progressBar.setProgress(i);
    }

    @Override
    protected void applyTransformation(float f, Transformation transformation) {
        float f2;
        int i = lastTick + 77;
        tickCount = i % 128;
        if (i % 2 == 0) {
            super.applyTransformation(f, transformation);
            f2 = this.startValue;
            f2 += (this.endValue - f2) * f;
        } else {
            super.applyTransformation(f, transformation);
            f2 = this.startValue;
            f2 /= (this.endValue + f2) % f;
        }
        this.bar.setProgress((int) f2);
    }
}
