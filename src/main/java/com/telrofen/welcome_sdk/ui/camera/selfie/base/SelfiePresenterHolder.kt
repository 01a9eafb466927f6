/*
 * Keeps one SelfieView, fixed at construction, and returns that same instance from getPresenter.
 */
package com.telrofen.welcome_sdk.ui.camera.selfie.base

class SelfiePresenterHolder(presenter: SelfieView) {

    private val presenter: SelfieView

    init {
        this.presenter = presenter
    }

    fun getPresenter(): SelfieView {
        return presenter
    }

}
