/*
 * Provides no-op cancel, repeat and start callbacks, so subclasses need only implement
 * onAnimationEnd.
 */
package com.telrofen.welcome_sdk.commons.ui

import android.animation.Animator

abstract class AnimatorAdapter : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}
