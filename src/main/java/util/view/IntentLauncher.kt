/*
 * Starts an activity through BaseActivity2's own launchActivity when the context is one, and
 * through the plain Context startActivity otherwise.
 */
package util.view

import android.content.Context
import android.content.Intent
import util.ui2.BaseActivity2

object IntentLauncher {

    @JvmStatic
    fun launchIntent(context: Context, intent: Intent) {
        if (context is BaseActivity2) {
            context.launchActivity(intent)
        } else {
            context.startActivity(intent)
        }
    }
}
