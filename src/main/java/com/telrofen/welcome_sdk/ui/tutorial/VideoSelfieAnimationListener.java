/*
 * Restarts the button animation on the captured TutorialVideoSelfieActivity through its static
 * restartButtonAnimation, each time the animation view reports that its animation has finished.
 */
package com.telrofen.welcome_sdk.ui.tutorial;

import com.telrofen.welcome_sdk.commons.ui.IncodeLottieAnimationView;

public final class VideoSelfieAnimationListener implements IncodeLottieAnimationView.AnimationListener {
    public final TutorialVideoSelfieActivity activity;

    public VideoSelfieAnimationListener(TutorialVideoSelfieActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationFinished() {
        TutorialVideoSelfieActivity.restartButtonAnimation(activity);
    }
}
