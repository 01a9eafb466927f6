/*
 * Disables a view and posts a callback on it that re-enables it after a delay: one second for
 * disableTemporarily and disable, three seconds for disableBriefly.
 */
package util.view

import android.view.View

object ViewDisabler {
    @JvmStatic
    fun disableTemporarily(button: View) {
        disableForDelay(button, 1000)
    }

    /** Same as [disableTemporarily]; the id-type chooser's buttons call it under this name. */
    @JvmStatic
    fun disable(button: View) = disableTemporarily(button)

    @JvmStatic
    fun disableBriefly(button: View) {
        disableForDelay(button, 3000)
    }

    private fun disableForDelay(button: View, delay: Long) {
        // An already disabled view is skipped, so overlapping calls don't post extra re-enable
        // callbacks.
        if (!button.isEnabled) return
        button.isEnabled = false
        button.postDelayed({ enableView(button) }, delay)
    }

    private fun enableView(button: View) {
        button.isEnabled = true
    }
}
