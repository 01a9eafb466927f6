/*
 * Copies a text to the system clipboard through the activity of the fragment that ScreenManager
 * reports as current, then shows a success alert through the analytics tracker. Any exception
 * along the way, such as a fragment not attached to an activity, shows the error alert instead.
 */
package mx.com.mitedor.shoppingapp.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import mx.com.mitedor.shoppingapp.common.AppSession
import util.navigation2.ScreenManager

object ClipboardUtils {
    @JvmStatic
    fun copyToClipboard(text: String?, successMessage: String?, errorMessage: String?) {
        try {
            val clipboard: ClipboardManager = ScreenManager.getInstance().getCurrentFragment().requireActivity().getSystemService(
                Context.CLIPBOARD_SERVICE
            ) as ClipboardManager
            val clip = ClipData.newPlainText("CODE", text)
            clipboard.setPrimaryClip(clip)
            AppSession.getInstance().getAnalyticsTracker().showDoneAlertNotification(successMessage, Toast.LENGTH_SHORT)
        } catch (e: Exception) {
            AppSession.getInstance().getAnalyticsTracker().showErrorAlertNotification(errorMessage)
        }
    }
}
