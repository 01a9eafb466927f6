/*
 * Presenter lifecycle contract tied to one BaseView type: attach, detach and clear.
 */
package net.quarerio.pif.presentation.ui.base

import android.app.Activity

interface IBasePresenter<V: BaseView> {

    fun onAttach(view: V)
    fun onDettach()
    fun onClear()
    fun fullScreen(activity: Activity)

}
