/*
 * Contract for a view that binds itself to a TutorialFrontActivity through attachView.
 */
package com.telrofen.welcome_sdk.ui.tutorial

interface FrontTutorialView {

    fun attachView(activity: TutorialFrontActivity)
}
