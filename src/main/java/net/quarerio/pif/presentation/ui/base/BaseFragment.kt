/*
 * Base fragment that hands every view, dialog, analytics and PIF flow request to its hosting
 * BaseActivity. onAttach stores the host only if it is a BaseActivity, and onDetach clears it.
 * While the fragment is detached or hosted elsewhere, the forwards silently do nothing, except
 * isNetworkConnected, which throws. onViewCreated passes the new view to the subclass setUp. The
 * cancel and credit calls also finish the host after forwarding.
 */
package net.quarerio.pif.presentation.ui.base

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import net.quarerio.pif.domain.entities.analitics.Analitic
import net.quarerio.pif.presentation.di.component.ActivityComponent
import net.quarerio.pif.presentation.utils.AlertDialogButtonsListener
import net.quarerio.pif.presentation.utils.PIFViewControllerDelegate

abstract class BaseFragment : Fragment(), BaseView, PIFViewControllerDelegate {

    /**
     * Shadows Fragment.getActivity with a narrower type; it is set only between onAttach and
     * onDetach.
     */
    private var activity: BaseActivity? = null

    /**
     * Null when the fragment is detached, or before the host's onCreate has built the component.
     */
    val activityComponent: ActivityComponent?
        get() = activity?.activityComponent

    /**
     * Uses the host's focused view, so nothing happens when no view has focus; hideKeyboard uses
     * this fragment's root view instead.
     */
    fun dissmisKeyBoard() {
        val view: View? = activity?.currentFocus
        if (view != null) {
            val imm: InputMethodManager? =
                activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    open fun hasPermission(permission: String?): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Checks against the host through requireActivity, which throws if the fragment is not
            // attached; a null permission on API 23 or above throws at !!.
            return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(requireActivity(), permission!!)
        }
        return true
    }

    override fun hideKeyboard() {
        val imm: InputMethodManager? =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // requireView throws if this is called before onCreateView or after the view is destroyed.
        imm?.hideSoftInputFromWindow(requireView().windowToken, 0)
    }

    override fun hideLoader() {
        activity?.hideLoader()
    }

    protected abstract fun init()

    /**
     * Throws when there is no BaseActivity host, because the null from the safe call reaches !!.
     */
    override fun isNetworkConnected(): Boolean = activity?.isNetworkConnected()!!

    /**
     * Sends the fixed event name error_PIF with option set to "error PIF"; the other entries are
     * copied from the Analitic, and a null field is stored as a null entry.
     */
    fun logEventErrorToAnalitics(analitic: Analitic) {
        val params = Bundle()
        params.putString("screenName", analitic.screenName)
        params.putString("step", analitic.step)
        params.putString("option", "error PIF")
        params.putString("tipoPrograma", analitic.tipoPrograma)
        params.putString("ult4Dig", analitic.ult4Dig)
        params.putString("rango_edad_pif", analitic.rango_edad_pif)
        params.putString("valorLineaCredito", analitic.valorLineaCredito)
        params.putString("status", analitic.status)
        params.putString("codStatus", analitic.codStatus)
        params.putString("sistemaStatus", analitic.sistemaStatus)

        // Goes through the host, which forwards to its delegate; if the host has no delegate, the
        // event is dropped.
        activity?.logEventToAnalytics("error_PIF", params)
    }

    override fun logEventToAnalytics(name: String, parameters: Bundle) {
        activity?.logEventToAnalytics(name, parameters)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity) {
            activity = context
        }
    }

    override fun onDetach() {
        // Cleared so that later calls become no-ops instead of reaching the departed host.
        activity = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subclasses bind their views in setUp; the view passed here is never null, even though
        // setUp accepts null.
        setUp(view)
    }

    /**
     * Notifies the host's delegate, then finishes the host activity.
     */
    override fun pifPresentMiCredito() {
        activity?.pifPresentMiCredito()
        activity?.finish()
    }

    /**
     * Unlike the cancel and credit calls, this leaves the host activity running.
     */
    override fun pifPresentPortalSeguros() {
        activity?.pifPresentPortalSeguros()
    }

    override fun pifProcessDidCancel() {
        activity?.pifProcessDidCancel()
        activity?.finish()
    }

    abstract fun setUp(view: View?)

    override fun showAlertDialog(title: String, message: String) {
        activity?.showAlertDialog(title, message)
    }

    override fun showAlertDialogAndFinish(title: String, message: String) {
        activity?.showAlertDialogAndFinish(title, message)
    }

    override fun showAlertDialogPositiveNegative(
        title: String,
        message: String,
        listener: AlertDialogButtonsListener
    ) {
        activity?.showAlertDialogPositiveNegative(title, message, listener)
    }

    override fun showLoader() {
        activity?.showLoader()
    }

    override fun showMessage(message: String) {
        activity?.showMessage(message)
    }

    override fun showAlertDialog(titleId: Int, messageId: Int) {
        activity?.showAlertDialog(titleId, messageId)
    }

    override fun showAlertDialogAndFinish(titleId: Int, messageId: Int) {
        activity?.showAlertDialogAndFinish(titleId, messageId)
    }

    override fun showAlertDialogPositiveNegative(
        titleId: Int,
        messageId: Int,
        listener: AlertDialogButtonsListener
    ) {
        activity?.showAlertDialogPositiveNegative(titleId, messageId, listener)
    }

    override fun showMessage(messageId: Int) {
        activity?.showMessage(messageId)
    }

}
