/*
 * Shows a row or column of plain child views as page indicators and animates selection changes
 * between them. The constructor reads styled attributes into a config, and i uses it to set sizes,
 * drawables, orientation, gravity and four animators. f then rebuilds the children and snaps each
 * one to its selected or unselected look. b animates a move from the stored position o to a new
 * one. Each animator is shared by all children and is retargeted on every call.
 */
package me.relex.circleindicator;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

/**
 * Row of indicator views that can be laid out horizontally or vertically.
 */
class a extends LinearLayout {

    // indicator margin
    protected int d_3 = -1;
    // indicator width
    protected int e_3 = -1;
    // indicator height
    protected int f = -1;

    // animators for selected / unselected indicators
    protected Animator k;
    protected Animator l;

    // zero-duration animators for selected / unselected indicators
    protected Animator m;
    protected Animator n;

    // drawables for selected / unselected indicators
    protected int g;
    protected int h;

    // tints for selected / unselected indicators
    protected ColorStateList i;
    protected ColorStateList j;

    // current selected position
    protected int o = -1;

    public a(Context context, AttributeSet attrs) {
        super(context, attrs);
        h(context, attrs);
    }

    /**
     * Margin d_3 goes on both sides along the layout axis, so with 5 px two neighbouring
     * indicators sit 10 px apart.
     */
    protected void a(int orientation) {
        if (orientation == HORIZONTAL) {
            View indicator = new View(getContext());
            LayoutParams params = generateDefaultLayoutParams();
            params.width = e_3;
            params.height = f;
            params.rightMargin = params.leftMargin = d_3;
            addView(indicator, params);
        } else {
            View indicator = new View(getContext());
            LayoutParams params = generateDefaultLayoutParams();
            params.width = e_3;
            params.height = f;
            params.bottomMargin = params.topMargin = d_3;
            addView(indicator, params);
        }
    }

    /**
     * With a tint list the drawable is mutated first, so the tint stays on this copy rather than
     * on state shared with other uses of the resource.
     */
    private void c(View indicator, @DrawableRes int drawableResId, @Nullable ColorStateList tintList) {
        if (tintList != null) {
            Drawable unselectedDrawable = ContextCompat.getDrawable(getContext(), drawableResId).mutate();
            unselectedDrawable = DrawableCompat.wrap(unselectedDrawable);
            DrawableCompat.setTintList(unselectedDrawable, tintList);
            ViewCompat.setBackground(indicator, unselectedDrawable);
        } else {
            indicator.setBackgroundResource(drawableResId);
        }
    }

    public void b(int position) {
        if (o == position) {
            return;
        }

        // stop previous animation
        if (l.isRunning()) {
            // Calling end() before retargeting lets the indicator still being animated land on its
            // final values instead of freezing half-way.
            l.end();
            l.cancel();
        }
        if (k.isRunning()) {
            k.end();
            k.cancel();
        }

        // do next animation
        final View currentIndicator;
        // o is -1 before any selection, and getChildAt gives null past the last child; in either
        // case nothing is reverted.
        if (o >= 0 && (currentIndicator = getChildAt(o)) != null) {
            c(currentIndicator, h, j);
            l.setTarget(currentIndicator);
            l.start();
        }
        View selectIndicator = getChildAt(position);
        if (selectIndicator != null) {
            c(selectIndicator, g, i);
            k.setTarget(selectIndicator);
            k.start();
        }
        o = position;
    }

    /**
     * Absent size attributes read as -1, which i treats as unset. An unselected animator of 0
     * means the selected one is reused in reverse, and the unselected drawable defaults to the
     * selected one.
     */
    private me.relex.circleindicator.b g(Context context, AttributeSet attrs) {

        final me.relex.circleindicator.b config = new me.relex.circleindicator.b();

        if (attrs == null) {
            return config;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, e.t);
        config.a = typedArray.getDimensionPixelSize(e.C, -1);
        config.b = typedArray.getDimensionPixelSize(e.z, -1);
        config.c_3 = typedArray.getDimensionPixelSize(e.A, -1);

        config.d_3 = typedArray.getResourceId(e.u, c.a);
        config.e = typedArray.getResourceId(e.v, 0);

        config.f = typedArray.getResourceId(e.w, d.a);
        config.g = typedArray.getResourceId(e.x, config.f);

        config.h = typedArray.getInt(e.B, -1);

        config.i = typedArray.getInt(e.y, -1);

        typedArray.recycle();

        return config;
    }

    /**
     * Without a separate unselected animator, the selected one is inflated and played backwards
     * through b, so deselection undoes the selection animation.
     */
    protected Animator d(me.relex.circleindicator.b config) {
        // Whether use default animator ( unselected and selected animator are the same )
        final Animator animator;
        if (config.e == 0) {
            animator = AnimatorInflater.loadAnimator(getContext(), config.d_3);
            animator.setInterpolator(new b());
        } else {
            animator = AnimatorInflater.loadAnimator(getContext(), config.e);
        }
        return animator;
    }

    protected Animator e(me.relex.circleindicator.b config) {
        return AnimatorInflater.loadAnimator(getContext(), config.d_3);
    }

    private void h(Context context, AttributeSet attrs) {
        final me.relex.circleindicator.b config = g(context, attrs);
        i(config);
        // Layout editor previews get three sample indicators with the second one selected.
        if (this.isInEditMode()) {
            f(3, 1);
        }
    }

    /**
     * Restyles without animation. Excess children are removed from the end and missing ones are
     * appended via a. A currentItem outside 0..count-1 leaves every indicator unselected.
     */
    public void f(int count, int currentItem) {
        if (m.isRunning()) {
            m.end();
            m.cancel();
        }
        if (n.isRunning()) {
            n.end();
            n.cancel();
        }
        int childCount = getChildCount();
        if (count < childCount) {
            removeViews(count, childCount - count);
        } else if (count > childCount) {
            int orientation = getOrientation();
            for (int i = 0, addCount = count - childCount; i < addCount; i++) {
                a(orientation);
            }
        }
        for (int i = 0; i < count; i++) {
            View indicator = getChildAt(i);
            if (currentItem == i) {
                // this.i is needed because the loop variable i shadows the tint field.
                c(indicator, g, this.i);
                m.setTarget(indicator);
                m.start();
                // Ending right after start applies the final values at once; with zero duration
                // nothing visibly plays.
                m.end();
            } else {
                c(indicator, h, j);
                n.setTarget(indicator);
                n.start();
                n.end();
            }
            if (p != null) {
                p.a(indicator, i);
            }
        }
        o = currentItem;
    }

    @Nullable
    private a_2 p;

    public void setIndicatorCreatedListener(@Nullable a_2 onIndicatorCreatedListener) {
        this.p = onIndicatorCreatedListener;
    }

    public interface a_2 {
        void a(View indicator, int position);
    }

    /**
     * Negative sizes fall back to 5 dp, rounded by adding 0.5 before truncation: at density 2.0
     * that is 10.0 + 0.5, so 10 px.
     */
    public void i(me.relex.circleindicator.b config) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int defaultSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, displayMetrics) + 0.5f);
        e_3 = config.a < 0 ? defaultSize : config.a;
        f = config.b < 0 ? defaultSize : config.b;
        d_3 = config.c_3 < 0 ? defaultSize : config.c_3;

        // Each call inflates a separate instance, so setDuration(0) on m and n leaves k and l at
        // the resource's own duration.
        k = e(config);
        m = e(config);
        m.setDuration(0);
        l = d(config);
        n = d(config);
        n.setDuration(0);

        g = config.f == 0 ? d.a : config.f;
        h = config.g == 0 ? config.f : config.g;

        // Any value other than VERTICAL, including the -1 default, gives a horizontal row; a
        // negative gravity centres the indicators.
        setOrientation(config.h == VERTICAL ? VERTICAL : HORIZONTAL);
        setGravity(config.i < 0 ? Gravity.CENTER : config.i);
    }

    /**
     * Runs an animation backwards.
     */
    protected static class b implements Interpolator {

        @Override
        public float getInterpolation(float value) {
            // Mirrors progress so the animation runs backwards: 0 becomes 1 and 0.25 becomes 0.75.
            return Math.abs(1.0f - value);
        }
    }
}
