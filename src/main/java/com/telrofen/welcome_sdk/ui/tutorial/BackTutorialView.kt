/*
 * Contract for a view that binds itself to a TutorialBackActivity through attachView.
 */
package com.telrofen.welcome_sdk.ui.tutorial

interface BackTutorialView {

    fun attachView(activity: TutorialBackActivity)
}
