/*
 * Keeps the attached view between onAttach and onDettach; getView returns null afterwards, so
 * presenters must check it before use.
 */
package net.quarerio.pif.presentation.ui.base

import android.app.Activity

open class BasePresenter<V : BaseView> : IBasePresenter<V> {

    private var view: V? = null

    override fun onAttach(view: V) {
        this.view = view
    }

    override fun onDettach() {
        view = null
    }

    fun getView(): V? = view

    override fun onClear() {
    }

    override fun fullScreen(activity: Activity) {

    }

}
