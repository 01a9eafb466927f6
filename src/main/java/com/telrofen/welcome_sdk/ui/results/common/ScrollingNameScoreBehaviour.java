/*
 * Drives a two-child header from an AppBarLayout's collapse offset. The Behavior overrides cast
 * the raw View to V and pass it to attachAppBar, detachAppBar and setupChildViews. Those register
 * the listener on the first bar, unregister it on removal, and capture the child, its two inner
 * views and the display density. On each offset event, the child scrolls by up to 68dp. Once that
 * cap is reached, the name view switches from its name text to its score text, while the score
 * view fades over the whole collapse range.
 */
package com.telrofen.welcome_sdk.ui.results.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Detects scrolling of AppBarLayout by dependency
 * on that widget and alters 'hidden' child views:
 * name score layout content and opacity. The name
 * layout content changes from just name to name and
 * score result.
 */

public class ScrollingNameScoreBehaviour<V extends ViewGroup> extends CoordinatorLayout.Behavior {

    private int scrollRange = -1;
    private V child;
    private AppBarLayout appBar;
    private AppBarLayout.OnOffsetChangedListener offsetListener;
    private TextViewName nameView;
    private TextView  scoreView;
    /**
     * Starts false, so the first event below the cap calls showName; after that, each switch
     * happens only when the scroll crosses the cap.
     */
    private boolean nameShown;
    private float density;

    public ScrollingNameScoreBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOffsetListener();
    }

    public ScrollingNameScoreBehaviour() {
        super();
        initOffsetListener();
    }

    private void initOffsetListener() {
        offsetListener = (appBarLayout, verticalOffset) -> onOffsetChanged(appBarLayout, verticalOffset);
    }

    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        // 68dp in pixels: at density 2.0 this is 136, and it is 0 until setupChildViews has read
        // the density.
        int progressCharMax = (int)(density * 68.0f);

        if (scrollRange == -1) {
            scrollRange = appBarLayout.getTotalScrollRange();
        }

        // Uses the full range, not the 68dp cap, so the score keeps fading after the name text has
        // switched.
        float alpha = scrollRange > 0 ? (float) -verticalOffset / scrollRange : 0;

        // Offset -200 at density 2.0 gives min(200, 136) = 136, which reaches the cap, so hideName
        // is false and the score text is shown.
        int scrollY = Math.min(-verticalOffset, progressCharMax);

        if (child != null) {
            child.setScrollY(scrollY);
        }

        boolean hideName = scrollY < progressCharMax;
        if (nameView != null) {
            if (hideName && !nameShown) {
                showName();
                nameShown = true;
            } else if (!hideName && nameShown) {
                showScore();
                nameShown = false;
            }
        }
        if (scoreView != null) {
            scoreView.setAlpha(1 - alpha);
        }

    }

    private void showName() {
        nameView.showName();
        // The score view is made visible together with the name text and hidden again when the
        // name view shows the score.
        scoreView.setVisibility(View.VISIBLE);
    }

    private void showScore() {
        nameView.showScore();
        scoreView.setVisibility(View.INVISIBLE);
    }

    public boolean attachAppBar(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View dependency){
        if (dependency instanceof AppBarLayout) {
            // Unlike ScrollingAlphaBehaviour, this returns false for the already attached bar on
            // later calls.
            if(appBar == null){
                appBar = (AppBarLayout) dependency;
                appBar.addOnOffsetChangedListener(offsetListener);
                return true;
            }
        }
        return false;
    }

    public void detachAppBar(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View view){
        if(view == appBar){
            appBar.removeOnOffsetChangedListener(offsetListener);
            appBar = null;
            scrollRange = -1;
        }
    }

    public boolean setupChildViews(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection){
        this.child = child;

        if (child != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            this.child.getDisplay().getMetrics(metrics);
            density = metrics.density;
        }

        // Expects the first inner view to be a TextViewName and the second a TextView; any other
        // type throws ClassCastException here.
        nameView = (TextViewName) this.child.getChildAt(0);
        scoreView = (TextView) this.child.getChildAt(1);

        // Passes on the base Behavior's layout result after the views are captured.
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return attachAppBar(parent, (V) child, dependency);
    }

    @Override
    public void onDependentViewRemoved(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View view) {
        detachAppBar(parent, (V) child, view);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        return setupChildViews(parent, (V) child, layoutDirection);
    }
}
