package com.telrofen.welcome_sdk.commons.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/** The tutorials' animation view; it tells one listener when the animation has played through. */
public class IncodeLottieAnimationView extends LottieAnimationView {
    /** Told when the animation ends. */
    public interface AnimationListener {
        void onAnimationFinished();
    }

    public IncodeLottieAnimationView(Context context) {
        super(context);
    }

    public IncodeLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLottieAnimationEndListener(AnimationListener listener) {
        addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationFinished();
            }
        });
    }
}
