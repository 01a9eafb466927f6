/*
 * Contract for a view that binds itself to a TutorialPassportActivity through attachView.
 */
package com.telrofen.welcome_sdk.ui.tutorial

interface PassportTutorialView {

    fun attachView(activity: TutorialPassportActivity)
}
