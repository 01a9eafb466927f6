/*
 * Fills three pixel dimensions of a ReferredToExecutiveActivity from app resources: the preview
 * frame's horizontal margin, its thickness and the rounded-rectangle corner radius. No views are
 * looked up, so both constructors need only a Context.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.telrofen.welcome_sdk.Dimens;

public final class ReferredToExecutiveActivity_ViewBinding implements Unbinder {
    @Deprecated
    @UiThread
    public ReferredToExecutiveActivity_ViewBinding(ReferredToExecutiveActivity referredToExecutiveActivity, View view) {
        // Only the view's context is used, so this delegates to the Context constructor.
        this(referredToExecutiveActivity, view.getContext());
    }

    @UiThread
    public ReferredToExecutiveActivity_ViewBinding(ReferredToExecutiveActivity referredToExecutiveActivity, Context context) {
        Resources resources = context.getResources();
        // getDimensionPixelSize rounds each value to whole pixels, giving at least 1 for a
        // non-zero size.
        referredToExecutiveActivity.previewFrameMarginX = resources.getDimensionPixelSize(Dimens.previewFrameMarginX);
        referredToExecutiveActivity.previewFrameThickness = resources.getDimensionPixelSize(Dimens.previewFrameThickness);
        referredToExecutiveActivity.roundedRectangleRadius = resources.getDimensionPixelSize(Dimens.roundedRectangleRadius);
    }

    // Only resources are bound, so there is nothing to release.
    @Override
    public void unbind() {
    }
}
