/*
 * Ties a child view to an AppBarLayout's collapse offset, so that the child scrolls by the same
 * distance and fades out as the bar collapses. layoutDependsOn registers one offset listener on
 * the first AppBarLayout it sees. onLayoutChild records the child, and each offset event then
 * updates that child. onDependentViewRemoved unregisters the listener and clears the cached scroll
 * range, so a later bar measures its own.
 */
package com.telrofen.welcome_sdk.ui.results.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Detects scrolling of AppBarLayout by dependency
 * on that widget and alters 'hidden' child with help
 * of setScrollY() and setAlpha().
 */

public class ScrollingAlphaBehaviour<V extends View> extends CoordinatorLayout.Behavior<V> {

    /**
     * -1 means the range has not been read yet; it is cached on the first offset event and reset
     * when the bar is removed.
     */
    private int scrollRange = -1;
    private V child;
    private AppBarLayout appBar;
    private AppBarLayout.OnOffsetChangedListener  offsetListener;

    public ScrollingAlphaBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOffsetListener();
    }

    public ScrollingAlphaBehaviour() {
        super();
        initOffsetListener();
    }

    private void initOffsetListener() {
        offsetListener = (appBarLayout, verticalOffset) -> onOffsetChanged(appBarLayout, verticalOffset);
    }

    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        if (scrollRange == -1) {
            scrollRange = appBarLayout.getTotalScrollRange();
        }

        if (child != null) {
            // Collapse fraction: offset -150 with range 300 gives 0.5, so the child ends at alpha
            // 0.5; a range of zero or less skips the division and leaves the child fully opaque.
            float alpha = scrollRange <= 0 ? 0 : (float) -verticalOffset / scrollRange;

            // AppBarLayout offsets run from 0 down to minus the total range, so negating gives a
            // non-negative scroll.
            child.setScrollY(-verticalOffset);
            child.setAlpha(1 - alpha);
        }
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View dependency) {
        if (dependency instanceof AppBarLayout) {
            // Only the first AppBarLayout gets the listener; it stays a dependency, any other one returns false.
            if(appBar == null){
                appBar = (AppBarLayout) dependency;
                appBar.addOnOffsetChangedListener(offsetListener);
                return true;
            }
            return dependency == appBar;
        }
        return false;
    }

    @Override
    public void onDependentViewRemoved(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View view) {
        if(view == appBar){
            appBar.removeOnOffsetChangedListener(offsetListener);
            appBar = null;
            scrollRange = -1;
        }
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        // Offset events that arrive before the first layout leave the child untouched because of
        // the null check.
        this.child = child;
        return super.onLayoutChild(parent, child, layoutDirection);
    }
}
