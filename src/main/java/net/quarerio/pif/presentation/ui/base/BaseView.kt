package net.quarerio.pif.presentation.ui.base

import androidx.annotation.StringRes

import net.quarerio.pif.presentation.utils.AlertDialogButtonsListener

/**
 * Screen contract for presenters; BaseActivity implements it directly and BaseFragment forwards
 * each call to its host activity.
 */
interface BaseView {

    /**
     * Show loader
     */
    fun showLoader()

    /**
     * Hide loader
     */
    fun hideLoader()

    /**
     * Show message by id
     *
     * @param messageId
     */
    fun showMessage(@StringRes messageId: Int)

    /**
     * Show message
     *
     * @param message
     */
    fun showMessage(message: String)

    /**
     * Show alert dialog
     *
     * @param titleId
     * @param messageId
     */
    fun showAlertDialog(@StringRes titleId: Int, @StringRes messageId: Int)

    /**
     * Show alert dialog
     *
     * @param title
     * @param message
     */
    fun showAlertDialog(title: String, message: String)

    /**
     * Show alert dialog and finish
     *
     * @param titleId
     * @param messageId
     */
    fun showAlertDialogAndFinish(@StringRes titleId: Int, @StringRes messageId: Int)

    /**
     * Show alert dialog and finish
     *
     * @param title
     * @param message
     */
    fun showAlertDialogAndFinish(title: String, message: String)

    /**
     * Show alert dialog positive negative
     *
     * @param titleId
     * @param messageId
     * @param listener
     */
    fun showAlertDialogPositiveNegative(@StringRes titleId: Int, @StringRes messageId: Int, listener: AlertDialogButtonsListener)

    /**
     * Show alert dialog positive negative
     *
     * @param title
     * @param message
     * @param listener
     */
    fun showAlertDialogPositiveNegative(title: String, message: String, listener: AlertDialogButtonsListener)

    fun isNetworkConnected(): Boolean

    /**
     * The fragment version needs its view created; the activity version does nothing when no view
     * has focus.
     */
    fun hideKeyboard()

}
