/*
 * Runs a repeating animation of placeholder images dropped at random, non-overlapping spots inside
 * the padded area of the layout. onLayout sizes each image from the placeholder drawable and
 * shrinks the random range so an image always fits. markBusy starts a cycle once:
 * scheduleAnimations clears the old views, places new ones, posts staggered fade-in and fade-out
 * calls, and posts restartPlacement to repeat. release clears the busy flag, so the next scheduled
 * cycle only removes the views and posts no further restart.
 */
package com.telrofen.welcome_sdk.commons.ui;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.telrofen.welcome_sdk.AnimRes;
import com.telrofen.welcome_sdk.DialogRes;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Place non overlapping views randomly within the parent
 * Animate the placed views and remove them after animation finishes
 */
public class RandomPlacementLayout extends FrameLayout {
    /**
     * Upper bound on views per cycle; fewer are added when no free position is found.
     */
    private int itemCount = 6;

    /**
     * Static, so every instance shares it and each init overwrites it; it pads the restart delay
     * so the last fade can finish.
     */
    private static long animDuration;

    private Random random;
    private List<AnimatedImageView> children;
    private boolean running;
    private Drawable placeholder;
    private int maskWidth;
    private int maskHeight;
    private int availableWidth;
    private int availableHeight;

    private static int seedCounter = 1;
    private static int stateCounter;

    /**
     * Gate for the animation loop: markBusy sets it atomically and release clears it, which ends
     * the loop at the next restart.
     */
    private final AtomicBoolean busy = new AtomicBoolean(false);

    public RandomPlacementLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        setClipToPadding(false);
        random = new Random();
        animDuration = AnimationUtils.loadAnimation(getContext(), AnimRes.placedItemAnimation).computeDurationHint();
        placeholder = getResources().getDrawable(DialogRes.placedItemDrawable);
        children = new ArrayList<>();
        int step = seedCounter + 65;
        stateCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int step = seedCounter + 73;
        stateCounter = step % 128;
        int parity = step % 2;
        super.onLayout(changed, left, top, right, bottom);
        // Usable area is the measured size minus padding, clamped at zero so heavy padding cannot
        // make it negative.
        availableWidth = Math.max(getMeasuredWidth() - getPaddingStart() - getPaddingEnd(), 0);
        availableHeight = Math.max(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), 0);
        computeMaskSize();
        // Subtracting the image size keeps a whole image inside the area, e.g. width 500, padding
        // 20 and 20, image 60 gives 460 then 400, so margins in [0, 400) end at most at 460.
        availableWidth = Math.max(availableWidth - maskWidth , 0);
        availableHeight = Math.max(availableHeight - maskHeight , 0);

        int step2 = seedCounter + 97;
        stateCounter = step2 % 128;
        int parity2 = step2 % 2;

    }

    private void computeMaskSize() {
        int step = stateCounter + 13;
        seedCounter = step % 128;
        int parity = step % 2;
        // Without a drawable the image size stays zero and no scaling is done.
        if (placeholder != null) {
            maskWidth = placeholder.getIntrinsicWidth();
            maskHeight = placeholder.getIntrinsicHeight();

            if (availableWidth < maskWidth) {
                int step2 = seedCounter + 79;
                stateCounter = step2 % 128;
                int parity2 = step2 % 2;
                // Scales both sides by the same ratio to keep the aspect, e.g. a 200x100 drawable
                // in 100 of width becomes 100x50.
                float scaleRatio = (float) availableWidth / maskWidth;
                maskWidth = (int) (maskWidth * scaleRatio);
                maskHeight = (int) (maskHeight * scaleRatio);
                int step3 = stateCounter + 13;
                seedCounter = step3 % 128;
                int parity3 = step3 % 2;
            }

            // Checked after the width step using the already scaled height, e.g. 100x50 with 40 of
            // height gives ratio 0.8 and 80x40.
            if (availableHeight < maskHeight) {
                float scaleRatio = (float) availableHeight / maskHeight;
                maskWidth = (int) (maskWidth * scaleRatio);
                maskHeight = (int) (maskHeight * scaleRatio);
            }
        }
    }

    /**
     * Adds up to itemCount views at free positions.
     * Does nothing while a placement is already active.
     */
    private synchronized void startPlacement() {
        // Re-entry guard: running stays true until clearChildren resets it, even when the loop
        // below stops early.
        if (running) return;
        AnimatedImageView child;

        running = true;

        for (int i = 0; i < itemCount; i++) {
            int step = seedCounter + 107;
            stateCounter = step % 128;
            if (step % 2 != 0) {
                child = createPlacedView(children, availableWidth, availableHeight);
                int trap = 79 / 0;
                // A null means no free spot was found, so placement ends with the views added so
                // far.
                if (child == null) return;
            } else {
                child = createPlacedView(children, availableWidth, availableHeight);
                if (child == null) return;
            }
            int step2 = stateCounter + 43;
            seedCounter = step2 % 128;
            int parity = step2 % 2;

            // Adding to children before the next pass makes later positions get checked against
            // this one.
            children.add(child);
            addView(child);
        }
    }

    private AnimatedImageView createPlacedView(List<AnimatedImageView> children, int parentWidth, int parentHeight) {

        int step = seedCounter + 35;
        stateCounter = step % 128;
        int parity = step % 2;
        Point position = findFreePosition(children, parentWidth, parentHeight);

        if (position != null) {
            AnimatedImageView view = new AnimatedImageView(getContext());
            // Margins act as offsets from the padded top-left corner, since FrameLayout lays out
            // children from the padding edge.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(maskWidth, maskHeight);
            params.leftMargin = position.x;
            params.topMargin = position.y;

            view.setLayoutParams(params);

            return view;
        }
        int step2 = stateCounter + 61;
        seedCounter = step2 % 128;
        if (step2 % 2 != 0) {
            return null;
        }
        int trap = 35 / 0;
        return null;
    }

    /**
     * Removes all placed views and allows a new placement.
     */
    private synchronized void clearChildren() {
        int step = stateCounter + 55;
        seedCounter = step % 128;
        int parity = step % 2;

        // Animations are cleared before removal so a running fade does not keep a removed view in
        // play.
        for (AnimatedImageView view : children) {
            int step2 = seedCounter + 49;
            stateCounter = step2 % 128;
            int parity2 = step2 % 2;
            view.clearAnimation();
            this.removeView(view);
        }
        children.clear();
        // Reset so the next startPlacement call is not skipped by its guard.
        running = false;
        int step3 = stateCounter + 75;
        seedCounter = step3 % 128;
        if (step3 % 2 == 0) {
            throw null;
        }
    }

    private Point findFreePosition(List<AnimatedImageView> children, int parentWidth, int parentHeight) {
        int x = 0;
        int y = 0;

        int attempts = 0;

        while (true) {
            // A zero range would make Random.nextInt throw, so that coordinate stays at 0 instead.
            if (parentWidth > 0) {
                int widthStep = stateCounter + 123;
                seedCounter = widthStep % 128;
                if (widthStep % 2 == 0) {
                    random.nextInt(parentWidth);
                    throw null;
                }
                x = random.nextInt(parentWidth);
            }
            if (parentHeight > 0) {
                y = random.nextInt(parentHeight);
            }
            attempts++;
            // A draw counts as taken when any existing child's isOutsideRange returns true for it,
            // and then another draw is tried while attempts stays under the limit.
            if (overlapsAny(children, x, y)) {
                int overlapStep = stateCounter + 45;
                seedCounter = overlapStep % 128;
                if (overlapStep % 2 == 0 ? attempts < 32 : attempts < 30) {
                    continue;
                }
            }

            // A point is returned only while attempts is under 30, so a free spot first found on
            // the 30th draw still yields null.
            if (attempts < 30) {
                return new Point(x, y);
            }
            int failStep = stateCounter + 17;
            seedCounter = failStep % 128;
            if (failStep % 2 != 0) {
                return null;
            }
            int trap = 33 / 0;
            return null;
        }
    }

    @SuppressWarnings("SimplifiableIfStatement")
    private static boolean overlapsAny(List<AnimatedImageView> children, int x, int y) {
        for (AnimatedImageView child : children) {
            // Returns at the first hit, so later children are not checked.
            if (child.isOutsideRange(x, y)) {
                int hitStep = seedCounter + 111;
                stateCounter = hitStep % 128;
                int hitParity = hitStep % 2;
                return true;
            }
            int missStep = stateCounter + 13;
            seedCounter = missStep % 128;
            int missParity = missStep % 2;
        }
        return false;
    }

    public final void markBusy() {
        int step = stateCounter + 61;
        seedCounter = step % 128;
        int parity = step % 2;
        // compareAndSet lets only the first call after a release start the loop; calls while busy
        // do nothing.
        if (busy.compareAndSet(false, true)) {
            scheduleAnimations();
        }
        int step2 = seedCounter + 57;
        stateCounter = step2 % 128;
        int parity2 = step2 % 2;
    }

    public final boolean isBusy() {
        int step = seedCounter + 3;
        stateCounter = step % 128;
        int parity = step % 2;
        boolean result = busy.get();
        int step2 = stateCounter + 111;
        seedCounter = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    public final void release() {
        int step = stateCounter + 5;
        seedCounter = step % 128;
        int parity = step % 2;
        // Does not stop posted fades; the loop ends when restartPlacement next runs and finds the
        // flag cleared.
        busy.set(false);
        int step2 = seedCounter + 41;
        stateCounter = step2 % 128;
        if (step2 % 2 == 0) {
            return;
        }
        throw null;
    }

    private void scheduleAnimations() {
        if (busy.get()) {
            int step = stateCounter + 81;
            seedCounter = step % 128;
            int parity = step % 2;
            // Clearing first resets running, so startPlacement places a fresh set each cycle.
            clearChildren();
            startPlacement();

            int index = 0;
            for (final AnimatedImageView child : children) {
                // Each view gets its own random step of 50 to 99 ms, so starts can overlap: index
                // 2 may start at 198 ms and index 3 at 150 ms.
                final int delay = random.nextInt(50) + 50;
                child.postDelayed(() -> animateChild(child), delay * index);
                // Fade-out starts 1400 ms after that view's fade-in call.
                child.postDelayed(() -> hideChild(child), delay * index + 100 + 1300);
                index++;
            }

            // index now equals the number of placed views; with six views the latest fade-out
            // starts at 5*99+1400 = 1895 ms, and the restart at 1900 ms plus animDuration comes
            // after it.
            postDelayed(this::restartPlacement, index * 100 + 1300 + animDuration);
        } else {
            clearChildren();
            int step = stateCounter + 119;
            seedCounter = step % 128;
            int parity = step % 2;
        }
    }

    private void restartPlacement() {

        int step = seedCounter + 39;
        stateCounter = step % 128;
        int parity = step % 2;

        // Repeats the cycle while busy; once release has run this call only clears the views and
        // posts nothing more.
        scheduleAnimations();
        int step2 = stateCounter + 87;
        seedCounter = step2 % 128;
        if (step2 % 2 != 0) {
            return;
        }
        int trap = 13 / 0;
    }

    private static void hideChild(AnimatedImageView child) {

        int step = stateCounter + 93;
        seedCounter = step % 128;
        int parity = step % 2;
        child.fadeOut();
        int step2 = seedCounter + 39;
        stateCounter = step2 % 128;
        int parity2 = step2 % 2;

    }

    private static void animateChild(AnimatedImageView child) {

        int step = stateCounter + 103;
        seedCounter = step % 128;
        boolean odd = step % 2 != 0;

        child.fadeIn();
        if (!odd) {
            int trap = 70 / 0;
        }
        int step2 = seedCounter + 111;
        stateCounter = step2 % 128;
        if (step2 % 2 == 0) {
            return;
        }
        throw null;
    }

}
