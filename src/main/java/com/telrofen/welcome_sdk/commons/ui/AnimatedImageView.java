/*
 * A view that starts hidden, shows and hides itself with fade animations, and reports whether a
 * point lies within 80 dp of its top-left corner. The constructor calls setup once to load the
 * image, both animations and the screen density. fadeIn, fadeOut and isOutsideRange then reuse
 * those fields. isOutsideRange reads the view's position from FrameLayout margins, so it only
 * works while the view sits in a FrameLayout.
 */
package com.telrofen.welcome_sdk.commons.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.telrofen.welcome_sdk.AnimResources;
import com.telrofen.welcome_sdk.DrawableResources;

public class AnimatedImageView extends AppCompatImageView {
    /**
     * Cached by setup and used to scale the 80-unit radius in isOutsideRange into pixels, so a
     * density-2 screen gives 160 px.
     */
    private float density;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private static int lastTick = 1;
    private static int tickCount;

    public AnimatedImageView(Context context) {
        super(context);
        setup();
    }

    private void setup() {
        int i = tickCount + 113;
        lastTick = i % 128;
        int i1 = i % 2;
        // The view stays hidden until fadeIn is called, even though its image is already set.
        setVisibility(INVISIBLE);
        density = getResources().getDisplayMetrics().density;
        setImageResource(DrawableResources.animatedImage);
        // Each animation is loaded once here and reused by every later fadeIn or fadeOut call.
        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), AnimResources.fadeIn);
        fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), AnimResources.fadeOut);
        int i2 = lastTick + 101;
        tickCount = i2 % 128;
        int i3 = i2 % 2;
    }

    private static double distance(int x1, int y1, int x2, int y2) {
        int i5 = tickCount + 27;
        lastTick = i5 % 128;
        int i6 = i5 % 2;
        // Straight-line distance between the two points, so (0,0) to (3,4) gives 5.
        double hypot = Math.hypot(x1 - x2, y1 - y2);
        int i7 = tickCount + 77;
        lastTick = i7 % 128;
        if (i7 % 2 != 0) {
            return hypot;
        }
        throw null;
    }

    public final void fadeOut() {
        int visibility;
        int i = tickCount + 37;
        lastTick = i % 128;
        if (i % 2 == 0) {
            startAnimation(fadeOutAnimation);
            visibility = 5;
        } else {
            startAnimation(fadeOutAnimation);
            visibility = INVISIBLE;
        }
        setVisibility(visibility);
        int i2 = lastTick + 1;
        tickCount = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 69 / 0;
        }
    }

    public final boolean isOutsideRange(int x, int y) {
        // This cast throws ClassCastException when the parent gives any layout params other than
        // FrameLayout's.
        ViewGroup.MarginLayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        // The distance is measured from the left and top margins, which is the view's top-left
        // corner and not its centre.
        double distance = distance(layoutParams.leftMargin, layoutParams.topMargin, x, y);
        double d = density * 80.0F;
        if (distance < d) {
            int i3 = tickCount + 123;
            lastTick = i3 % 128;
            return i3 % 2 != 0;
        }
        int i4 = tickCount + 95;
        lastTick = i4 % 128;
        int i5 = i4 % 2;
        // A point at least 80 dp away gives false.
        return false;
    }

    public final void fadeIn() {
        int i = tickCount + 9;
        lastTick = i % 128;
        if (i % 2 != 0) {
            startAnimation(fadeInAnimation);
            setVisibility(VISIBLE);
        } else {
            startAnimation(fadeInAnimation);
            setVisibility(1);
        }
    }
}
