package net.quarerio.pif.presentation.utils

import android.os.Bundle

/** Callbacks the PIF flow makes to the host app. */
interface PIFViewControllerDelegate {
    fun pifProcessDidCancel()

    fun pifPresentPortalSeguros()

    fun pifPresentMiCredito()

    fun logEventToAnalytics(name: String, parameters: Bundle)
}
