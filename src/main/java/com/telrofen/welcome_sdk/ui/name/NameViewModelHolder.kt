/*
 * Wraps a NameView and hands that same instance back through getViewModel.
 */
package com.telrofen.welcome_sdk.ui.name

class NameViewModelHolder {

    private val viewModel: NameView

    constructor(viewModel: NameView) {
        this.viewModel = viewModel
    }

    fun getViewModel(): NameView {
        return viewModel
    }
}
